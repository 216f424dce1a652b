package com.teltetec.android.utils;

/**
 * Constant names are the status strings the server and the conversations table use; EMPTY stands
 * for the search list.
 */
public enum ConversationStatus {
    open,
    pending,
    closed,
    EMPTY
}

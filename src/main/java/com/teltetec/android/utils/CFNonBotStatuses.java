package com.teltetec.android.utils;

import java.util.Locale;

/**
 * Status message types not sent by a bot; toString gives the message_type string the server sends.
 */
public enum CFNonBotStatuses {
    ASSIGNMENT_RULE,
    CONVERSATION_ASSIGNMENT,
    CONVERSATION_STATUS_UPDATE,
    PRIORITY;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}

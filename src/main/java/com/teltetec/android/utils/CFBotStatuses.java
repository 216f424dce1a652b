package com.teltetec.android.utils;

import java.util.Locale;

/**
 * Bot message types; toString gives the message_type string the server sends.
 */
public enum CFBotStatuses {
    BOT_CONVERSATION_ENDED,
    BOT_GOAL_REACHED,
    LEAD_BOT_ATTRIBUTE_MAPPING,
    QUALIFICATION_PROPERTY;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}

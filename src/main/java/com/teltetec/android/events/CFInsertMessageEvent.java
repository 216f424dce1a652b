/*
 * Holds one message string, given to the constructor, with a getter and no setter.
 */
package com.teltetec.android.events;

public class CFInsertMessageEvent {
    private String message;

    public CFInsertMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Immutable carrier of a single status string, fixed when the event is constructed.
 */
package com.teltetec.android.events;

public class CFConversationDBEvent {
    private String status;

    public CFConversationDBEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}

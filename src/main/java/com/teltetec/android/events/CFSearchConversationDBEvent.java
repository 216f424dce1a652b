/*
 * Event that wraps one status string, set once at construction and exposed read-only.
 */
package com.teltetec.android.events;

public class CFSearchConversationDBEvent {
    private String status;

    public CFSearchConversationDBEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}

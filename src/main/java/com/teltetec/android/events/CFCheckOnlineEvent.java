/*
 * Event object that carries one status string, set by the constructor and only read afterwards.
 */
package com.teltetec.android.events;

public class CFCheckOnlineEvent {
    private String status;

    public CFCheckOnlineEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}

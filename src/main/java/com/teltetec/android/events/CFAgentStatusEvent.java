/*
 * Carries one agent status string, which is set once and read through getAgentStatus.
 */
package com.teltetec.android.events;

public class CFAgentStatusEvent {
    private String status;

    public CFAgentStatusEvent(String status) {
        this.status = status;
    }

    public String getAgentStatus() {
        return status;
    }
}

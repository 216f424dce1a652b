/*
 * Event carrying a conversation status string and a flag saying whether that status changed; both
 * can be replaced after construction.
 */
package com.teltetec.android.events;

public class CFTabSelectionEvent {
    private boolean isStatusChanged;
    private String conversationStatus;

    /**
     * The status parameter is stored as conversationStatus, and neither value is validated.
     */
    public CFTabSelectionEvent(boolean isStatusChanged, String status) {
        this.isStatusChanged = isStatusChanged;
        conversationStatus = status;
    }

    public String getConversationStatus() {
        return conversationStatus;
    }

    public boolean isStatusChanged() {
        return isStatusChanged;
    }

    public void setStatusChanged(boolean statusChanged) {
        isStatusChanged = statusChanged;
    }

    public void setConversationStatus(String conversationStatus) {
        this.conversationStatus = conversationStatus;
    }
}

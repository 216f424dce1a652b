/*
 * Holds a fixed set of open, closed and pending conversation counts, and registers itself with the
 * CFChatManager singleton as it is built.
 */
package com.teltetec.android.events;

import com.teltetec.android.helper.CFChatManager;

public class CFSetConversationsCountEvent {
    private int openCount, closedCount, pendingCount;

    public CFSetConversationsCountEvent(int openCount, int closedCount, int pendingCount) {
        this.openCount = openCount;
        this.closedCount = closedCount;
        this.pendingCount = pendingCount;
        // Each new instance replaces the manager's stored event; this runs after all three counts
        // are assigned.
        CFChatManager.getInstance().setConversationsCountEvent(this);
    }

    public int getOpenCount() {
        return openCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getClosedCount() {
        return closedCount;
    }
}

/*
 * Carries a status string and a flag that asks receivers to move to the top position. Both values
 * are set at construction and can be replaced through setters.
 */
package com.teltetec.android.events;

public class CFLocalConversationDBEvent {
    /**
     * Package-private fields, so classes in this package can bypass the accessors.
     */
    String status;
    boolean moveToTopPosition;

    public CFLocalConversationDBEvent(String status, boolean moveToTopPosition) {
        this.status = status;
        this.moveToTopPosition = moveToTopPosition;
    }

    public boolean isMoveToTopPosition() {
        return moveToTopPosition;
    }

    public void setMoveToTopPosition(boolean moveToTopPosition) {
        this.moveToTopPosition = moveToTopPosition;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

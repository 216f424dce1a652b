/*
 * Wraps one boolean about conversation assignment. The flag is set at construction and can be
 * changed afterwards through its setter.
 */
package com.teltetec.android.events;

public class CFAssignConversationEvent {
    boolean hasAssignConversation;

    public CFAssignConversationEvent(boolean hasAssignConversation) {
        this.hasAssignConversation = hasAssignConversation;
    }

    public boolean isHasAssignConversation() {
        return hasAssignConversation;
    }

    public void setHasAssignConversation(boolean hasAssignConversation) {
        this.hasAssignConversation = hasAssignConversation;
    }
}

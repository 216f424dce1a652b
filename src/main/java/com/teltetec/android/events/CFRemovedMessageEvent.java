/*
 * Carries one conversation identifier string. The identifier is stored as it was given, and it can
 * be replaced through the setter.
 */
package com.teltetec.android.events;

public class CFRemovedMessageEvent {
    /**
     * May be null if the sender passes null, because the constructor does not check it.
     */
    private String conversationIdentifier;

    public CFRemovedMessageEvent(String conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public String getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(String conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }
}

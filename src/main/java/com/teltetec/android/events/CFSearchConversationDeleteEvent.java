/*
 * Carries one CFConversations object as the payload of an event; it is set at construction, can be
 * replaced through the setter, and the class adds no other behavior.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFConversations;

public class CFSearchConversationDeleteEvent {
    private CFConversations conversation;

    public CFSearchConversationDeleteEvent(CFConversations conversation){
        this.conversation = conversation;
    }

    public CFConversations getConversation() {
        return conversation;
    }

    public void setConversation(CFConversations conversation) {
        this.conversation = conversation;
    }
}

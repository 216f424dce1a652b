/*
 * Carries a single CFConversations object by reference. The setter lets a holder of the event
 * replace it later.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFConversations;

public class CFDBDeleteConversationEvent {
    private CFConversations conversation;

    public CFDBDeleteConversationEvent(CFConversations conversation) {
        this.conversation = conversation;
    }

    public CFConversations getConversation() {
        return conversation;
    }

    public void setConversation(CFConversations conversation) {
        this.conversation = conversation;
    }
}

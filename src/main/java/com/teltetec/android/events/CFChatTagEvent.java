/*
 * Carries a list of CFChatTag. The list reference is kept as it was given, so a change one side
 * makes to the list is seen by the other.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFChatTag;

import java.util.List;

public class CFChatTagEvent {
    private List<CFChatTag> chatTags;

    public CFChatTagEvent(List<CFChatTag> chatTags) {
        this.chatTags = chatTags;
    }

    public List<CFChatTag> getChatTags() {
        return chatTags;
    }

    public void setChatTags(List<CFChatTag> chatTags) {
        this.chatTags = chatTags;
    }
}

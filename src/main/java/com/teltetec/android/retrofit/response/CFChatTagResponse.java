/*
 * Holds the "chat_tags" array parsed into CFChatTag objects; when the key is missing the list
 * stays null rather than empty, so iterating it needs a null check.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFChatTagResponse {

    @SerializedName("chat_tags")
    @Expose
    private List<CFChatTag> chatTags = null;

    public List<CFChatTag> getChatTags() {
        return chatTags;
    }

    public void setChatTags(List<CFChatTag> chatTags) {
        this.chatTags = chatTags;
    }

}

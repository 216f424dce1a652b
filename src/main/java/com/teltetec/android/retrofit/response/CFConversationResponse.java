/*
 * Wraps a single conversation under the JSON key "conversation"; the nested object becomes one
 * CFConversations, which is null if the key is missing.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFConversationResponse {
    @SerializedName("conversation")
    @Expose
    private CFConversations conversation;

    public CFConversations getConversation() {
        return conversation;
    }

    public void setConversation(CFConversations conversation) {
        this.conversation = conversation;
    }

}

/*
 * Unwraps the outer "data" object of a conversation list reply into CFConversationData, which is
 * null when the key is missing.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFConversationsResponse {

    @SerializedName("data")
    @Expose
    private CFConversationData conversationData;

    public CFConversationData getConversationData() {
        return conversationData;
    }

    public void setConversationData(CFConversationData conversationData) {
        this.conversationData = conversationData;
    }
}

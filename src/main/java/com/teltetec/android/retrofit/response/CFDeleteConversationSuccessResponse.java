/*
 * Parses a delete reply that carries conversation data under "data" and a text "message"; each
 * stays null when its key is missing, and neither is derived from the other.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFDeleteConversationSuccessResponse {
    @SerializedName("data")
    @Expose
    private CFConversationData conversationData;
    @SerializedName("message")
    @Expose
    private String message;

    public CFConversationData getConversationData() {
        return conversationData;
    }

    public void setConversationData(CFConversationData conversationData) {
        this.conversationData = conversationData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}

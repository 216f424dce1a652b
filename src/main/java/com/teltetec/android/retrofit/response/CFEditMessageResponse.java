/*
 * Parses the edited message from the "message" key, which here is an object mapped to
 * CFChatMessageDetails, not a string.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFEditMessageResponse {

    @SerializedName("message")
    @Expose
    private CFChatMessageDetails message;

    public CFChatMessageDetails getMessage() {
        return message;
    }

    public void setMessage(CFChatMessageDetails message) {
        this.message = message;
    }


}

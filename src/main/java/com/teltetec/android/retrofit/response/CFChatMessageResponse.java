/*
 * Top-level Gson envelope for a chat message call: the data key becomes a CFChatMessageData, or
 * stays null if absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFChatMessageResponse {

    @SerializedName("data")
    @Expose
    private CFChatMessageData data;

    public CFChatMessageData getData() {
        return data;
    }

    public void setData(CFChatMessageData data) {
        this.data = data;
    }

}

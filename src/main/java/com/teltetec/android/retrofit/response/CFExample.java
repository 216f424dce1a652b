/*
 * Reads a doubly wrapped reply: the outer "data" holds CFConversationsResponse, whose own "data"
 * holds CFConversationData.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFExample {

    @SerializedName("data")
    @Expose
    private CFConversationsResponse data;

    public CFConversationsResponse getData() {
        return data;
    }

    public void setData(CFConversationsResponse data) {
        this.data = data;
    }

}

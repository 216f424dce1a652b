/*
 * Gson target for a reply whose "message_tags" object is decoded into a single CFMessageTags
 * value, read and replaced through the getter and setter pair.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFMessageTagResponse {
    @SerializedName("message_tags")
    @Expose
    private CFMessageTags messageTags;

    public CFMessageTags getMessageTags() {
        return messageTags;
    }

    public void setMessageTags(CFMessageTags messageTags) {
        this.messageTags = messageTags;
    }
}

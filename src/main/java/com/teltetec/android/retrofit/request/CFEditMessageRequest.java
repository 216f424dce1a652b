/*
 * Body for editing a message: the new content and its content type, sent as message_content and
 * message_content_type.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFEditMessageRequest {

    @SerializedName("message_content_type")
    @Expose
    private String messageContentType;

    @SerializedName("message_content")
    @Expose
    String messageContent;

    /**
     * Takes content first, then type, which is the reverse of the order in which the fields are
     * declared.
     */
    public CFEditMessageRequest(String messageContent, String messageContentType) {
        this.messageContent = messageContent;
        this.messageContentType = messageContentType;
    }
}

/*
 * Body for a reply message: content, content type and an is_gif flag under snake_case keys, the
 * same as CFSendNotesRequest but without user_ids.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSendReplyRequest {

    @SerializedName("message_content_type")
    @Expose
    private String messageContentType;

    @SerializedName("message_content")
    @Expose
    private String messageContent;

    @SerializedName("is_gif")
    @Expose
    private boolean isGif;

    /**
     * Content comes first and content type last, and since both are Strings the compiler will not
     * catch them being swapped.
     */
    public CFSendReplyRequest(String messageContent, boolean isGif, String messageContentType) {
        this.messageContent = messageContent;
        this.isGif = isGif;
        this.messageContentType = messageContentType;
    }


}

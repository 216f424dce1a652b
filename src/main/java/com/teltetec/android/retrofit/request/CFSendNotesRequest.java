/*
 * Body for sending notes: the content, its content type, an is_gif flag and the list of recipient
 * user ids under user_ids.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFSendNotesRequest {
    @SerializedName("message_content_type")
    @Expose
    private String messageContentType;
    @SerializedName("message_content")
    @Expose
    private String messageContent;
    @SerializedName("user_ids")
    @Expose
    private List<Integer> userIds;

    /**
     * A primitive, so is_gif is always written, as false when not set.
     */
    @SerializedName("is_gif")
    @Expose
    private boolean isGif;

    /**
     * The argument order differs from the field order: content, user ids, gif flag, then content
     * type. Swapping the two String arguments would still compile.
     */
    public CFSendNotesRequest(String messageContent, List<Integer> userIds, boolean isGif, String messageContentType) {
        this.messageContent = messageContent;
        this.userIds = userIds;
        this.isGif = isGif;
        this.messageContentType = messageContentType;
    }

}

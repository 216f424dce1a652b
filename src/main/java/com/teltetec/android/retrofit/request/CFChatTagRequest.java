package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tag names to add to a message, under "tags" as in CFPeopleTagRequest.
 */
public class CFChatTagRequest {
    @SerializedName("tags")
    @Expose
    private List<String> tags;

    public CFChatTagRequest(List<String> tags) {
        this.tags = tags;
    }
}

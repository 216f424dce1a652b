/*
 * Parses the "tags" array into CFChatTag objects. getTags returns that list, or null if the key is
 * absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFMessageTags {
    @SerializedName("tags")
    @Expose
    private List<CFChatTag> tags;

    public List<CFChatTag> getTags() {
        return tags;
    }
}

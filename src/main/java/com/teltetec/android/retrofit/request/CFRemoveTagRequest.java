/*
 * Body that sends integer tag ids as a JSON array under "tag_ids", built from the list given to
 * the constructor.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFRemoveTagRequest {
    @SerializedName("tag_ids")
    @Expose
    private List<Integer> tagIds;

    public CFRemoveTagRequest(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }
}

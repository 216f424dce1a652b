/*
 * Parses a "tags" array of CFPeopleTag objects. getTags returns that list, which is null if the
 * key is absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFPeopleTagData {
    @SerializedName("tags")
    @Expose
    private List<CFPeopleTag> tags;

    public List<CFPeopleTag> getTags() {
        return tags;
    }
}

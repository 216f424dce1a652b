/*
 * One page of people notes: Gson fills the "people_notes" list and a separate "total_count" from
 * the same object.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFPeopleData {

    @SerializedName("people_notes")
    @Expose
    private List<CFPersonNotes> peopleNotes = null;
    /**
     * Read from its own key, not from the list size. For example, a page holding 20 notes can
     * report a total of 150. It is null when the key is missing.
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    public List<CFPersonNotes> getPeopleNotes() {
        return peopleNotes;
    }

    public void setPeopleNotes(List<CFPersonNotes> peopleNotes) {
        this.peopleNotes = peopleNotes;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}

/*
 * Gson model with an integer id and a "full_name" string mapped to fullName. The setters let it be
 * filled in outside of parsing.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The agent who created or last updated a contact note.
 */
public class CFCreatedOrUpdatedBy {

    /**
     * Boxed, so a missing id is null, not 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("full_name")
    @Expose
    private String fullName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}

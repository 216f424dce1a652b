package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * rating is 1 to 5; both fields are null until the visitor answers.
 */
public class CFSatisfactionRating {
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("comment")
    @Expose
    private String comment;

    public Integer getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }
}

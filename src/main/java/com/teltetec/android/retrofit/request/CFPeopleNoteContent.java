/*
 * Holds note text under the JSON key "content", and CFCreateNoteRequest nests it under
 * "people_note".
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFPeopleNoteContent {

    @SerializedName("content")
    @Expose
    private String content;

    public CFPeopleNoteContent(String content) {
        setContent(content);
    }


    public void setContent(String content) {
        this.content = content;
    }
}

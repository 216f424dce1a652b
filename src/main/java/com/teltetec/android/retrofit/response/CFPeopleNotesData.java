/*
 * Outer wrapper whose "data" object Gson decodes into CFPeopleData, which holds the notes list and
 * its total count.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFPeopleNotesData {
    @Expose
    @SerializedName("data")
    private CFPeopleData data;

    public CFPeopleData getData() {
        return data;
    }

    public void setData(CFPeopleData data) {
        this.data = data;
    }
}

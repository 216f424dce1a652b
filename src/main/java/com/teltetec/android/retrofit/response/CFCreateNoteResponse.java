/*
 * Wraps the "data" object of the response, parsed into CFSinglePeopleData and returned as it is by
 * getData.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFCreateNoteResponse {
    @SerializedName("data")
    @Expose
    private CFSinglePeopleData data;

    public CFSinglePeopleData getData() {
        return data;
    }
}

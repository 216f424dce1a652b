/*
 * Outer wrapper that Gson fills from a reply's "data" object, decoded into a single
 * CFPeopleTagData value.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFPeopleTagResponse {
    @SerializedName("data")
    @Expose
    private CFPeopleTagData data;

    public CFPeopleTagData getData() {
        return data;
    }

    public void setData(CFPeopleTagData data) {
        this.data = data;
    }
}

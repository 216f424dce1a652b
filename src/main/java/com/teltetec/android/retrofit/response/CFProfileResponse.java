/*
 * Outer wrapper that Gson fills from the reply's "data" object, decoded into CFProfileData, which
 * in turn holds the CFProfile block.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFProfileResponse {
    @SerializedName("data")
    @Expose
    private CFProfileData data;

    public CFProfileData getData() {
        return data;
    }

    public void setData(CFProfileData data) {
        this.data = data;
    }
}

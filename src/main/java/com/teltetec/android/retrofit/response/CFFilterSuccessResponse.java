/*
 * Unwraps the "data" object of the response into CFFilterData, which getData returns unchanged.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFFilterSuccessResponse {
    @SerializedName("data")
    @Expose
    private CFFilterData data;

    public CFFilterData getData() {
        return data;
    }
}

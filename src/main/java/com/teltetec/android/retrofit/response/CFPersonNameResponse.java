/*
 * Unwraps the "data" object into CFAssociateVisitor, from which callers then read the person name.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFPersonNameResponse {
    @SerializedName("data")
    @Expose
    private CFAssociateVisitor data;

    public CFAssociateVisitor getData() {
        return data;
    }
}

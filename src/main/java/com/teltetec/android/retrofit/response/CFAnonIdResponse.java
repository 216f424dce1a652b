/*
 * Maps the JSON key "anon_id" onto the field id, which getId returns.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFAnonIdResponse {
    @SerializedName("anon_id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}

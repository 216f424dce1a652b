/*
 * Gson model of a tag removal reply; the "data" object is parsed into a CFChatTagResponse and is
 * null when absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSuccessRemoveTags {
    @SerializedName("data")
    @Expose
    private CFChatTagResponse data;

    public CFChatTagResponse getData() {
        return data;
    }
}

/*
 * Wraps one "url" string from the JSON, exposed only through getUrl.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFMedia {
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Holds the "page_url" string from the JSON, read through getPageUrl. It is null when the key is
 * absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFProfileActivityObject {
    @SerializedName("page_url")
    @Expose
    private String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }
}

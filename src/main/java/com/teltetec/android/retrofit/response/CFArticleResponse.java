/*
 * Outer Gson envelope whose data key holds a CFArticleData, which in turn carries the article
 * list; data stays null if absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFArticleResponse {

    @SerializedName("data")
    @Expose
    private CFArticleData data;

    public CFArticleData getData() {
        return data;
    }

    public void setData(CFArticleData data) {
        this.data = data;
    }

}

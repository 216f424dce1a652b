/*
 * Unwraps the outer "data" object of a chat tag reply, so the tag list sits one level down in
 * CFChatTagResponse.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFChatTagDataResponse {

    @SerializedName("data")
    @Expose
    private CFChatTagResponse data;

    public CFChatTagResponse getData() {
        return data;
    }

    public void setData(CFChatTagResponse data) {
        this.data = data;
    }

}

/*
 * Request body that Gson serializes as {"block": value}. The constructor stores the value
 * unchanged, and nothing here checks it.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * block is "USER" or "IP".
 */
public class CFBlockConversationRequest {
    @SerializedName("block")
    @Expose
    private String block;

    public CFBlockConversationRequest(String block) {
        this.block = block;
    }

    public String getBlock() {
        return block;
    }
}

/*
 * Wraps a CFAgentStatusDetails so that Gson writes it under a top-level "data" key, which gives a
 * body shaped like {"data": {...}}.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFAgentStatusRequest {


    @SerializedName("data")
    @Expose
    private CFAgentStatusDetails data;

    public CFAgentStatusRequest(CFAgentStatusDetails data) {
        this.data = data;
    }

    public CFAgentStatusDetails getData() {
        return data;
    }

    public void setData(CFAgentStatusDetails data) {
        this.data = data;
    }
}

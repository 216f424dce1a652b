/*
 * Serializes as {"priority": true} or {"priority": false}. The field is a primitive boolean, so
 * the key is never written as null.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFSetPriorityRequest {
    @SerializedName("priority")
    @Expose
    private boolean priority;

    public CFSetPriorityRequest(boolean priority) {
        this.priority = priority;
    }
}

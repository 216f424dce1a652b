/*
 * Wraps a CFChangePassword under the JSON key "user", and the nested object's own mapping decides
 * the inner keys. With no setter, the value is fixed at construction.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFChangePasswordRequest {
    @SerializedName("user")
    @Expose
    private CFChangePassword changePassword;

    public CFChangePasswordRequest(CFChangePassword changePassword) {
        this.changePassword = changePassword;
    }

}

/*
 * Wraps a CFProfileDetails under the JSON key "person", so the profile fields are sent as one
 * nested object fixed at construction.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFEditProfileRequest {

    @SerializedName("person")
    @Expose
    private CFProfileDetails cfProfileCredentials;

    public CFEditProfileRequest(CFProfileDetails cfProfileCredentials) {
        this.cfProfileCredentials = cfProfileCredentials;
    }
}

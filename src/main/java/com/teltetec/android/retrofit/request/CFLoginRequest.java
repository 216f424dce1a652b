/*
 * Login body that nests a CFLoginCredentials under the JSON key "user".
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFLoginRequest {
    @SerializedName("user")
    @Expose
    private CFLoginCredentials loginCredentials;

    public CFLoginRequest(CFLoginCredentials loginCredentials) {
        setUser(loginCredentials);
    }

    /**
     * Named after the JSON key rather than the field, and the constructor also calls it.
     */
    public void setUser(CFLoginCredentials loginCredentials) {
        this.loginCredentials = loginCredentials;
    }
}

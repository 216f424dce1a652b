/*
 * Gson model of a token refresh reply, whose one field is filled from the "auth_token" key and
 * stays null when that key is absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFRefreshTokenResponse {
    @SerializedName("auth_token")
    @Expose
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}

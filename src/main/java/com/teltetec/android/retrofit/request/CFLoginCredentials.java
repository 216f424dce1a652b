/*
 * Login request body that Gson serializes as {"email": ..., "password": ...}. Both fields are set
 * only through the constructor.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFLoginCredentials {
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;

    public CFLoginCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }
}

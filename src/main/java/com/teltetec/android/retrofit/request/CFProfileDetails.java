/*
 * Profile update body that Gson writes with the keys "name" and "email". The constructor sets
 * both, and there are no setters.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFProfileDetails {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;

    public CFProfileDetails(String name, String email) {
        this.name = name;
        this.email = email;
    }
}

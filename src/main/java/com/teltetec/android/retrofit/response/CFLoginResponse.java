/*
 * Gson target for a login reply whose only mapped key is "user", decoded into a CFUser that stays
 * null when the key is missing.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFLoginResponse {
    @Expose
    @SerializedName("user")
    private CFUser user=null;

    public CFUser getUser() {
        return user;
    }

    public void setUser(CFUser user) {
        this.user = user;
    }
}

/*
 * Request body for a password change. Gson writes the new password, its confirmation and the
 * current password under snake_case keys. There are no getters, so only serialization reads these
 * values.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFChangePassword {
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("password_confirmation")
    @Expose
    private String passwordConfirmation;
    @SerializedName("current_password")
    @Expose
    private String currentPassword;

    public CFChangePassword(String password, String passwordConfirmation, String currentPassword) {
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.currentPassword = currentPassword;
    }
}

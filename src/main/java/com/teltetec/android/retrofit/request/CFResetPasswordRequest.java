/*
 * Password-reset body that nests a CFResetPassword under the JSON key "user", giving {"user":
 * {"email": ...}}.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFResetPasswordRequest {
    @SerializedName("user")
    @Expose
    private CFResetPassword resetPassword;

    public CFResetPasswordRequest(CFResetPassword resetPassword) {
        setUser(resetPassword);
    }

    /**
     * The constructor routes through this setter, so both set the same field.
     */
    public void setUser(CFResetPassword resetPasswordEmail) {
        this.resetPassword = resetPasswordEmail;
    }


}

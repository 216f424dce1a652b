/*
 * Holds the address for a password reset under the JSON key "email", and CFResetPasswordRequest
 * nests it under "user".
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFResetPassword {

    @SerializedName("email")
    @Expose
    private String emailId;

    public CFResetPassword(String emailId) {
        setEmailId(emailId);
    }


    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * For an emailId of x this returns user{emailId='x}. Gson does not use it when serializing the
     * object.
     */
    @Override
    public String toString() {
        return "user{" +
                "emailId='" + emailId + '}';
    }
}

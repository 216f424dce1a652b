package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Push notification setting of one case. mobile is "true" or "false" as text; loading
 * marks a change still waiting for the server and is stored locally with the setting.
 */
public class CFPushNotificationSettings {

    @SerializedName("mobile")
    @Expose
    private String mobile;

    private boolean loading;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}

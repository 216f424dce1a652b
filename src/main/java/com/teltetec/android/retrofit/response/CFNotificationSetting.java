/*
 * Wrapper for a reply whose "notification_setting" object holds the CFNotification preferences.
 * CFNotificationSettingSuccess uses the same key and type alongside a success message.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFNotificationSetting{
    @Expose
    @SerializedName("notification_setting")
    private CFNotification notificationSetting;

    public CFNotification getNotificationSetting() {
        return notificationSetting;
    }

    public void setNotificationSetting(CFNotification notificationSetting) {
        this.notificationSetting = notificationSetting;
    }
}

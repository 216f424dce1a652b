/*
 * Sends notification settings as a free-form map under "notification_setting", and Gson writes
 * each entry according to its value's runtime type.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CFNotificationRequest {

    @SerializedName("notification_setting")
    @Expose(deserialize = false)
    private HashMap<String, Object> notificationSetting;

    public CFNotificationRequest(HashMap<String, Object> notificationSetting) {
        this.notificationSetting = notificationSetting;
    }

    public HashMap<String, Object> getNotificationSetting() {
        return notificationSetting;
    }
}

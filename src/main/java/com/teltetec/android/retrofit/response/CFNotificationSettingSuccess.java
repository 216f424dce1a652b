/*
 * Reply shape that carries two keys at once. "success" is decoded into CFSuccessMessageResponse,
 * and "notification_setting" into the same CFNotification that CFNotificationSetting uses. The two
 * are decoded independently, so one can be present while the other is null.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFNotificationSettingSuccess {
    /**
     * The key is "success", but the field is a whole CFSuccessMessageResponse, so Gson expects a
     * JSON object here; a bare boolean value fails to decode.
     */
    @Expose
    @SerializedName("success")
    private CFSuccessMessageResponse successMessageResponse;

    @Expose
    @SerializedName("notification_setting")
    private CFNotification notificationSetting;

    public CFSuccessMessageResponse getSuccessMessageResponse() {
        return successMessageResponse;
    }

    public void setSuccessMessageResponse(CFSuccessMessageResponse successMessageResponse) {
        this.successMessageResponse = successMessageResponse;
    }

    public CFNotification getNotificationSetting() {
        return notificationSetting;
    }

    public void setNotificationSetting(CFNotification notificationSetting) {
        this.notificationSetting = notificationSetting;
    }
}

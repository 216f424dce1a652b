/*
 * Request body that describes this device: its type, token, project id and app version. Gson
 * writes them as device_type, device_token, project_id and app_version. The constructor supplies
 * all four.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFDevice {
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("project_id")
    @Expose
    private String projectId;
    @SerializedName("app_version")
    @Expose
    private String appVersion;

    public CFDevice(String deviceType, String deviceToken, String projectId, String appVersion) {
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.projectId = projectId;
        this.appVersion = appVersion;
    }
}

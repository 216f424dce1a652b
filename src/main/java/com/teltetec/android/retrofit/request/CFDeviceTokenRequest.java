/*
 * Wraps a CFDevice under the JSON key "device". The constructor goes through setDevice, so both
 * paths store the value the same way.
 */
package com.teltetec.android.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFDeviceTokenRequest {

    @SerializedName("device")
    @Expose
    private CFDevice device;

    public CFDeviceTokenRequest(CFDevice device) {
        setDevice(device);
    }

    public CFDevice getDevice() {
        return device;
    }

    public void setDevice(CFDevice device) {
        this.device = device;
    }
}

/*
 * Carries one CFProfileData. The constructor routes through setData, so any logic later added to
 * the setter also applies at construction.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFProfileData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFDBProfileEvent {
    /**
     * A plain new Gson() ignores Expose; SerializedName would still name the JSON key "data" if
     * this event were serialized.
     */
    @Expose
    @SerializedName("data")
    private CFProfileData data;

    public CFDBProfileEvent(CFProfileData data) {
        setData(data);
    }

    public CFProfileData getData() {
        return data;
    }

    public void setData(CFProfileData data) {
        this.data = data;
    }
}

/*
 * Outer wrapper for the meeting-link reply: Gson decodes the "data" object into CFMeetingData,
 * which in turn holds the link list.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFMeetingLinkResponse {
    @Expose
    @SerializedName("data")
    private CFMeetingData data;

    public CFMeetingData getData() {
        return data;
    }

    public void setData(CFMeetingData data) {
        this.data = data;
    }
}

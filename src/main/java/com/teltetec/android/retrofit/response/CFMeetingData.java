/*
 * Carries the "meeting_links" array of a meeting reply as a list of CFMeetingLink. The field
 * starts null and stays null if the JSON has no such key, so callers must check it before
 * iterating.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFMeetingData {

    @SerializedName("meeting_links")
    @Expose
    private List<CFMeetingLink> meetingLinks = null;

    public List<CFMeetingLink> getMeetingLinks() {
        return meetingLinks;
    }

    public void setMeetingLinks(List<CFMeetingLink> meetingLinks) {
        this.meetingLinks = meetingLinks;
    }

}

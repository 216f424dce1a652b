/*
 * Carries one CFMeetingLink by reference. The receiver gets the sender's object, which the setter
 * can replace.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFMeetingLink;

public class CFScheduleMeetingEvent {
    CFMeetingLink meetingLink;

    public CFScheduleMeetingEvent(CFMeetingLink meetingLink) {
        this.meetingLink = meetingLink;
    }

    public CFMeetingLink getMeetingLink() {
        return meetingLink;
    }

    public void setMeetingLink(CFMeetingLink meetingLink) {
        this.meetingLink = meetingLink;
    }
}

/*
 * Carries a list of CFMeetingLink together with a placeholder flag. Both values are mutable
 * through setters.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFMeetingLink;

import java.util.List;

public class CFDBMeetingLinkEvent {
    private List<CFMeetingLink> meetingLinkList;
    /**
     * Set independently of the list, so a receiver cannot infer it from the list's size; an empty
     * list with false is a valid combination.
     */
    private boolean hasToShowPlaceHolder;

    public CFDBMeetingLinkEvent(List<CFMeetingLink> meetingLinkList,boolean hasToShowPlaceHolder) {
        this.meetingLinkList = meetingLinkList;
        this.hasToShowPlaceHolder = hasToShowPlaceHolder;
    }

    public List<CFMeetingLink> getMeetingLinkList() {
        return meetingLinkList;
    }

    public void setMeetingLinkList(List<CFMeetingLink> meetingLinkList) {
        this.meetingLinkList = meetingLinkList;
    }

    public boolean isHasToShowPlaceHolder() {
        return hasToShowPlaceHolder;
    }

    public void setHasToShowPlaceHolder(boolean hasToShowPlaceHolder) {
        this.hasToShowPlaceHolder = hasToShowPlaceHolder;
    }
}

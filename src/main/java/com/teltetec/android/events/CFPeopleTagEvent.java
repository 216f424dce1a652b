/*
 * Carries a list of CFPeopleTag by reference. The list is not copied, so changes either side makes
 * to it are visible to the other.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFPeopleTag;

import java.util.List;

public class CFPeopleTagEvent {
    private List<CFPeopleTag> peopleTagList;

    public CFPeopleTagEvent(List<CFPeopleTag> peopleTagList) {
        this.peopleTagList = peopleTagList;
    }

    public List<CFPeopleTag> getPeopleTagList() {
        return peopleTagList;
    }

    public void setPeopleTagList(List<CFPeopleTag> peopleTagList) {
        this.peopleTagList = peopleTagList;
    }
}

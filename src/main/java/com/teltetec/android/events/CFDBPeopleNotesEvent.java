/*
 * Carries a list of CFPersonNotes along with a flag for whether the request came from the people
 * list. The flag lets one receiver handle both sources.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFPersonNotes;

import java.util.List;

public class CFDBPeopleNotesEvent {
    private List<CFPersonNotes> personNotes;
    /**
     * The getter is named isFromPeopleList and the setter setFromPeopleList, in the style Java
     * bean tools expect for a boolean property.
     */
    private boolean isFromPeopleList;

    public CFDBPeopleNotesEvent(List<CFPersonNotes> personNotes,boolean isFromPeopleList) {
        this.personNotes = personNotes;
        this.isFromPeopleList = isFromPeopleList;
    }

    public boolean isFromPeopleList() {
        return isFromPeopleList;
    }

    public void setFromPeopleList(boolean fromPeopleList) {
        isFromPeopleList = fromPeopleList;
    }

    public List<CFPersonNotes> getPersonNotes() {
        return personNotes;
    }

    public void setPersonNotes(List<CFPersonNotes> personNotes) {
        this.personNotes = personNotes;
    }
}

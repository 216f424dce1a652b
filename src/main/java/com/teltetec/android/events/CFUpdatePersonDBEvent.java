/*
 * Event wrapping one CFPerson that can be read or replaced.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFPerson;

public class CFUpdatePersonDBEvent {
    /**
     * This field is package-private, so other classes in the events package can read it without
     * the getter.
     */
    CFPerson person;

    public CFUpdatePersonDBEvent(CFPerson person) {
        this.person = person;
    }

    public CFPerson getPerson() {
        return person;
    }

    public void setPerson(CFPerson person) {
        this.person = person;
    }
}

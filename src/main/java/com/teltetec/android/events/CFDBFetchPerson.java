/*
 * Wraps one CFPerson by reference, so receivers work on the sender's object and not on a copy.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFPerson;

public class CFDBFetchPerson {
    CFPerson person;

    public CFDBFetchPerson(CFPerson person) {
        this.person = person;
    }

    public CFPerson getPerson() {
        return person;
    }

    public void setPerson(CFPerson person) {
        this.person = person;
    }
}

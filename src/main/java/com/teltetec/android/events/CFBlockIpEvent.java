/*
 * Carries one CFIPBlocked object. The reference is stored as it was given, so the sender and the
 * receivers share the same object.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFIPBlocked;

public class CFBlockIpEvent {
    CFIPBlocked ipBlocked;

    public CFBlockIpEvent(CFIPBlocked ipBlocked) {
        this.ipBlocked = ipBlocked;
    }

    public CFIPBlocked getIpBlocked() {
        return ipBlocked;
    }

    public void setIpBlocked(CFIPBlocked ipBlocked) {
        this.ipBlocked = ipBlocked;
    }
}

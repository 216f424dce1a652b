/*
 * Wraps one boolean flag about pinging. The value is given at construction and can be changed
 * through the setter.
 */
package com.teltetec.android.events;

public class CFPingEvent {
    private boolean hasToPing;

    public CFPingEvent(boolean hasToPing) {
        this.hasToPing = hasToPing;
    }

    public boolean isHasToPing() {
        return hasToPing;
    }

    public void setHasToPing(boolean hasToPing) {
        this.hasToPing = hasToPing;
    }
}

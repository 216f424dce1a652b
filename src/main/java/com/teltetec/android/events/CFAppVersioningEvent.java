/*
 * Carries two strings about the app version, an update value and a message to show. Both are set
 * at construction and can be replaced through setters.
 */
package com.teltetec.android.events;

/**
 * Fields are package-private, so code in this package can also read them directly.
 */
public class CFAppVersioningEvent {
    String update;
    String versionMessage;

    public CFAppVersioningEvent(String update, String versionMessage) {
        this.update = update;
        this.versionMessage = versionMessage;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getVersionMessage() {
        return versionMessage;
    }

    public void setVersionMessage(String versionMessage) {
        this.versionMessage = versionMessage;
    }
}

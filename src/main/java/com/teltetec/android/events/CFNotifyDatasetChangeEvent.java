/*
 * Carries one boolean telling receivers whether to scroll after a data refresh.
 */
package com.teltetec.android.events;

public class CFNotifyDatasetChangeEvent {
    private boolean hasToScroll;


    /**
     * The no-argument form defaults to scrolling, so only callers that want no scroll need to pass
     * false.
     */
    public CFNotifyDatasetChangeEvent() {
        this.hasToScroll = true;
    }

    public CFNotifyDatasetChangeEvent(boolean hasToScroll) {
        this.hasToScroll = hasToScroll;
    }

    public boolean isHasToScroll() {
        return hasToScroll;
    }

    public void setHasToScroll(boolean hasToScroll) {
        this.hasToScroll = hasToScroll;
    }
}

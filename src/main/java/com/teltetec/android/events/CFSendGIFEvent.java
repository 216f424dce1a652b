/*
 * Carries a single GIF URL string, set by the constructor and never changed.
 */
package com.teltetec.android.events;

public class CFSendGIFEvent {
    private String gifURL;

    public CFSendGIFEvent(String gifURL) {
        this.gifURL = gifURL;
    }

    public String getGifURL() {
        return gifURL;
    }
}

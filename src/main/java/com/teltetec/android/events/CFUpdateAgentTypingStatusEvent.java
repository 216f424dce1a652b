/*
 * Fixed event holding one boolean, read through getIsTypingStarted, that says whether typing
 * started.
 */
package com.teltetec.android.events;

public class CFUpdateAgentTypingStatusEvent {

    private boolean isTypingStarted;

    public CFUpdateAgentTypingStatusEvent(boolean isTypingStarted) {
        this.isTypingStarted = isTypingStarted;
    }

    public boolean getIsTypingStarted(){
        return isTypingStarted;
    }
}

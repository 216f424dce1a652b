/*
 * Marker event with no fields; receiving it is the signal.
 */
package com.teltetec.android.events;

public class CFConversationCountUpdateEvent {
    public CFConversationCountUpdateEvent() {

    }
}

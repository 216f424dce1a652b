/*
 * Marker event with no fields; receiving one is the whole signal.
 */
package com.teltetec.android.events;

public class CFApiCallEvent {
    public CFApiCallEvent() {

    }
}

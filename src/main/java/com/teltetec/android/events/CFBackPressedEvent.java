/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.teltetec.android.events;

public class CFBackPressedEvent {
    public CFBackPressedEvent() {

    }
}

/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.teltetec.android.events;

public class CFFragmentVisibleEvent {
    public CFFragmentVisibleEvent() {

    }
}

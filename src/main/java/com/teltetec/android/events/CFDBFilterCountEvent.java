/*
 * Marker event with no fields; its type is the whole message.
 */
package com.teltetec.android.events;

public class CFDBFilterCountEvent {
    public CFDBFilterCountEvent(){}
}

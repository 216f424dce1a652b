/*
 * Contains no state; its class alone identifies the event to receivers.
 */
package com.teltetec.android.events;

public class CFUpdateConversationEvent {
    public CFUpdateConversationEvent() {
    }
}

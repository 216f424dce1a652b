/*
 * Carries one CFChatMessageDetails by reference. Receivers see the same object the sender holds,
 * and it can be swapped through the setter.
 */
package com.teltetec.android.events;

import com.teltetec.android.retrofit.response.CFChatMessageDetails;

public class CFDBMessageTagEvent {
    CFChatMessageDetails messageDetails;

    public CFDBMessageTagEvent(CFChatMessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }

    public CFChatMessageDetails getMessageDetails() {
        return messageDetails;
    }

    public void setMessageDetails(CFChatMessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }
}

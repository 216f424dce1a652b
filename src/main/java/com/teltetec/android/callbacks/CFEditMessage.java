/*
 * Callback that passes the chat message chosen for editing to its listener.
 */
package com.teltetec.android.callbacks;

import com.teltetec.android.retrofit.response.CFChatMessageDetails;

public interface CFEditMessage {
    void getEditableMessage(CFChatMessageDetails editableMessage);
}

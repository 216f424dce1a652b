/*
 * Callback that hands a listener a chosen name together with its chat user.
 */
package com.teltetec.android.callbacks;

import com.teltetec.android.retrofit.response.CFChatMessageUser;

public interface CFAgentSuggestion {
    void getDetailsOfSelected(String name, CFChatMessageUser chatUser);
}

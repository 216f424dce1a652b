/*
 * Callback that passes one selected saved reply object to its listener.
 */
package com.teltetec.android.callbacks;

import com.teltetec.android.retrofit.response.CFSavedReply;

public interface CFSavedRepliesSuggestion {
    void getIdFromSelectedTitle(CFSavedReply name);
}

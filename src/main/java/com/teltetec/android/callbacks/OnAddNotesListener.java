/*
 * Callback carrying a person note plus the person id, secret key and user id.
 */
package com.teltetec.android.callbacks;

import com.teltetec.android.retrofit.response.CFPersonNotes;

public interface OnAddNotesListener {
    void onAddNotesClicked(CFPersonNotes notes, Integer personId, String secretKey, Integer userId);

}

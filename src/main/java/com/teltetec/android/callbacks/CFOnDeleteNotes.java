/*
 * Callback that delivers one person note to a listener when delete is triggered.
 */
package com.teltetec.android.callbacks;

import com.teltetec.android.retrofit.response.CFPersonNotes;

public interface CFOnDeleteNotes {
    void onDeleteNotesClicked(CFPersonNotes notes);

}

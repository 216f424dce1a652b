/*
 * Reads the largest stored message id off the main thread, then assigns it to the shared
 * CFUtilities.maximumId field on the main thread once the query finishes.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.utils.CFUtilities;

public class AsyncMaxId extends AsyncTask<Void, Void, Integer> {

    @Override
    protected Integer doInBackground(Void... voids) {

        return CFApplication.getDatabase().cfChatMessagesDao().getMaximumMessageID();

    }

    @Override
    protected void onPostExecute(Integer maximumID) {
        super.onPostExecute(maximumID);
        CFUtilities.maximumId = maximumID;
    }
}

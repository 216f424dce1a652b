/*
 * Reads the largest stored message id and, once the task completes, assigns it to the static
 * CFUtilities.maximumId.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.utils.CFUtilities;

/**
 * <h1>CFAsyncMaxId </h1>
 * Reads the highest stored message id into {@link CFUtilities#maximumId}.
 */
public class CFAsyncMaxId extends CFAsyncTaskManager<Void, Void, Integer> {

    @Override
    protected Integer doInBackground(Void... voids) {
        return CFApplication.getDatabase().cfChatMessagesDao().getMaximumMessageID();
    }

    @Override
    protected void onPostExecute(Integer maxId) {
        super.onPostExecute(maxId);
        // Until this runs, readers of maximumId still see its previous value.
        CFUtilities.maximumId =  maxId;
    }
}

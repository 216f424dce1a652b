/*
 * Background task that deletes locally stored chat messages matching a temporary id, with no
 * result or event afterwards.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;

public class CFAsyncDeleteMessages extends CFAsyncTaskManager<Void, Void, Void> {

    /**
     * Temporary id of the local messages to drop.
     */
    private Integer tempId;

    public CFAsyncDeleteMessages(Integer tempId) {
        this.tempId = tempId;
    }


    @Override
    protected Void doInBackground(Void... voids) {

        CFApplication.getDatabase().cfChatMessagesDao().deleteLocalMessages(tempId);

        return null;
    }

    @Override
    protected void onPostExecute(Void status) {
        super.onPostExecute(status);
    }
}

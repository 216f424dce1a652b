/*
 * Background task that loads the stored project for a key and afterwards posts its open, closed
 * and pending counts together as one event.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.retrofit.response.CFProject;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncGetConversationCount extends CFAsyncTaskManager<Void, Void, CFProject> {
    private String secretKey;

    public CFAsyncGetConversationCount(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    protected CFProject doInBackground(Void... voids) {
        return CFApplication.getDatabase().projectDao().getProject(secretKey);
    }

    @Override
    protected void onPostExecute(CFProject cfProject) {
        super.onPostExecute(cfProject);
        // All three counts must be non-null before unboxing; otherwise, or with no stored project,
        // nothing is posted.
        if (cfProject != null && cfProject.getOpenCount() != null && cfProject.getPendingCount() != null && cfProject.getClosedCount() != null) {
            int openCount = cfProject.getOpenCount();
            int openPending = cfProject.getPendingCount();
            int ignoredCount = cfProject.getClosedCount();

            // The event takes the open count, then the closed count, then the pending count.
            EventBus.getDefault().post(new CFSetConversationsCountEvent(openCount, ignoredCount, openPending));
        }
    }
}

/*
 * Writes a project's open, closed and pending counts, then reads the project back by its key in
 * the background. On the main thread it posts a sticky count event, but only when the stored
 * project has all three counts.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFProject;

import org.greenrobot.eventbus.EventBus;

/**
 * AsyncTask to store the conversation status counts from the conversation data in the project.
 */
public class AsyncSetProjectCount extends AsyncTask<Void, Void, CFProject> {

    private CFConversationData conversationData;
    private String secretKey;

    public AsyncSetProjectCount(CFConversationData conversationData, String secretKey) {
        this.conversationData = conversationData;
        this.secretKey = secretKey;
    }

    @Override
    protected CFProject doInBackground(Void... params) {

        // The update is keyed by the secret key alone. The read afterwards returns what is stored,
        // not the incoming data.
        CFApplication.getDatabase().projectDao().updateProjectWithCount(conversationData.getOpenCount(), conversationData.getClosedCount(), conversationData.getPendingCount(), secretKey);
        CFProject project = CFApplication.getDatabase().projectDao().getProject(secretKey);
        return project;
    }

    @Override
    protected void onPostExecute(CFProject cfProject) {
        super.onPostExecute(cfProject);

        if (cfProject != null) {
            // All three counts must be non-null because they are unboxed to int below, where a
            // null would throw.
            if (cfProject.getOpenCount() != null && cfProject.getPendingCount() != null && cfProject.getClosedCount() != null) {
                int openCount = cfProject.getOpenCount();
                int pendingCount = cfProject.getPendingCount();
                int closedCount = cfProject.getClosedCount();

                CFLog.d("RoomDB", "AsyncSetProjectCount");
                // The event takes the counts in open, closed, pending order, which differs from
                // the order of the local variables above. It is sticky, so later subscribers get
                // the latest counts.
                EventBus.getDefault().postSticky(new CFSetConversationsCountEvent(openCount, closedCount, pendingCount));
            }
        }
    }
}

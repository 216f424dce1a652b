/*
 * Writes the open, closed and pending counts from a conversation response into the project row for
 * one secret key, then reads that row back. If all three stored counts are present, it posts them
 * in a sticky CFSetConversationsCountEvent.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFProject;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncSetProjectCount extends
        CFAsyncTaskManager<Void, Void, CFProject> {

    private String secretKey;
    private CFConversationData conversationData;

    public CFAsyncSetProjectCount(CFConversationData conversationData, String secretKey) {
        this.conversationData = conversationData;
        this.secretKey = secretKey;
    }

    @Override
    protected CFProject doInBackground(Void... voids) {
        CFApplication.getDatabase().projectDao().updateProjectWithCount(
                conversationData.getOpenCount(), conversationData.getClosedCount(),
                conversationData.getPendingCount(), secretKey);

        // Reading the row back means the posted counts are the stored ones. If getProject returns
        // null, no event is posted.
        CFProject p = CFApplication.getDatabase().projectDao().getProject(secretKey);
        return p;
    }

    @Override
    protected void onPostExecute(CFProject project) {
        super.onPostExecute(project);
        // The three counts are boxed and unboxed below, so any missing count suppresses the event
        // instead of throwing.
        if (project != null && project.getOpenCount() != null &&
                project.getPendingCount() != null && project.getClosedCount() != null) {
            int openCount = project.getOpenCount();
            int pendingCount = project.getPendingCount();
            int closedCount = project.getClosedCount();

            CFLog.d("RoomDB", "AsyncSetProjectCount");
            // The arguments go in the order open, closed, pending, which differs from the read
            // order above.
            EventBus.getDefault().postSticky(new CFSetConversationsCountEvent(
                    openCount, closedCount, pendingCount));
        }
    }
}

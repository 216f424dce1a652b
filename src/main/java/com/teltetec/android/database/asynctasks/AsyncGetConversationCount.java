/*
 * Loads the stored project row for a secret key in the background and, on the main thread, posts
 * its open, closed and pending counts as a CFSetConversationsCountEvent.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.retrofit.response.CFProject;

import org.greenrobot.eventbus.EventBus;

/**
 * Async task to update count for chat sections
 */
public class AsyncGetConversationCount extends AsyncTask<Void, Void, CFProject> {
  private String secretKey;

  public AsyncGetConversationCount(String secretKey) {
    this.secretKey = secretKey;
  }

  @Override protected CFProject doInBackground(Void... voids) {
    return CFApplication.getDatabase().projectDao().getProject(this.secretKey);
  }

  @Override protected void onPostExecute(CFProject cfProject) {
    super.onPostExecute(cfProject);
    // All three counts must be non-null Integers before they are unboxed; a missing project or any
    // null count means no event is posted, and the checks prevent a NullPointerException on
    // unboxing.
    if (cfProject != null && cfProject.getOpenCount() != null && cfProject.getPendingCount() != null && cfProject.getClosedCount() != null) {
      int openCount = cfProject.getOpenCount();
      int pendingCount = cfProject.getPendingCount();
      int closedCount = cfProject.getClosedCount();
      // The constructor takes open, closed, pending in that order, unlike the open, pending,
      // closed order in which the counts are read above.
      EventBus.getDefault().post(new CFSetConversationsCountEvent(openCount, closedCount, pendingCount));
    }
  }
}

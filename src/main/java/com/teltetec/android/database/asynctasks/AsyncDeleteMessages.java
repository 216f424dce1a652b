/*
 * Deletes the locally stored chat messages that match a temporary id on a background thread, and
 * reports nothing when done.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;

/**
 * Async task to delete message from db
 */
public class AsyncDeleteMessages extends AsyncTask<Void, Void, Void> {
  private Integer tempId;

  /**
   * tempId is passed straight to deleteLocalMessages; the task keeps no other state.
   */
  public AsyncDeleteMessages(Integer tempId) {
    this.tempId = tempId;
  }

  @Override protected Void doInBackground(Void... strings) {
    CFApplication.getDatabase().cfChatMessagesDao().deleteLocalMessages(this.tempId);
    return null;
  }

  @Override protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
  }
}

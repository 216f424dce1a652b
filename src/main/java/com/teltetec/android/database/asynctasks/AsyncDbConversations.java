/*
 * Reloads one status's conversations from the database for a given secret key on a background
 * thread, then announces it on the EventBus. The status is execute's first argument and is
 * returned unchanged. onPostExecute sends a CFSearchConversationDBEvent when it matches
 * ConversationStatus.EMPTY ignoring case, and otherwise a CFLocalConversationDBEvent with the
 * moveToTopPosition flag.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFLog;
import com.teltetec.android.events.CFLocalConversationDBEvent;
import com.teltetec.android.events.CFSearchConversationDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.utils.ConversationStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * Async task to fetch conversations in a particular status from DB
 */
public class AsyncDbConversations extends AsyncTask<String, Void, String> {
  private String secretKey;
  private boolean moveToTopPosition;

  public AsyncDbConversations(String secretKey, boolean moveToTopPosition) {
    this.secretKey = secretKey;
    this.moveToTopPosition = moveToTopPosition;
  }

  @Override protected String doInBackground(String... strings) {
    String status = strings[0];
    // The call's return value, if any, is not kept; only the status string reaches onPostExecute.
    CFChatManager.getConversationsFromDB(status, this.secretKey);
    return status;
  }

  @Override protected void onPostExecute(String s) {
    CFLog.d("RoomDB - AsyncDbConversations", this.secretKey + " status" + s);
    if (s.equalsIgnoreCase(String.valueOf(ConversationStatus.EMPTY))) {
      EventBus.getDefault().post(new CFSearchConversationDBEvent(s));
    } else {
      EventBus.getDefault().post(new CFLocalConversationDBEvent(s, this.moveToTopPosition));
    }
    super.onPostExecute(s);
  }
}

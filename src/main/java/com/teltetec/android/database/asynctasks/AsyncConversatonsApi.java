/*
 * Persists a page of conversations from CFConversationData for a given secret key and then reloads
 * one status list from the database, off the main thread. Unless isRefresh is true, the stored
 * conversations for that status and the stored search conversations for the key are deleted first.
 * Each conversation gets its last message id, search flag and key, and has its messages inserted
 * through CFChatManager before the whole list is inserted in one call. onPostExecute picks the
 * event by status: EMPTY goes out as a search event, any other status as a conversation event.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFConversationDBEvent;
import com.teltetec.android.events.CFSearchConversationDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.utils.ConversationStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * Async task to save list of conversations to DB and send call backs to update
 */
public class AsyncConversatonsApi extends AsyncTask<String, Void, String> {
  private CFConversationData cfConversationData;
  private boolean isRefresh;
  private String secretKey;

  public AsyncConversatonsApi(boolean isRefresh, CFConversationData cfConversationData, String secretKey) {
    this.isRefresh = isRefresh;
    this.cfConversationData = cfConversationData;
    this.secretKey = secretKey;
  }

  @Override protected String doInBackground(String... strings) {
    // The status comes from execute's first argument and is also the task's result.
    String status = strings[0];
    CFDataBase dataBase = CFApplication.getDatabase();
    CFPreference preferences = CFApplication.getInstance().getPrefs();
    // isRefresh false means a replace: both deletes run before the insert so rows from an earlier
    // load don't linger; with isRefresh true the new rows are added to what is stored.
    if (!this.isRefresh) {
      dataBase.cfConversationDao().deleteConversations(status, this.secretKey);
      dataBase.cfConversationDao().deleteSearchConversations(true, this.secretKey);
    }

    // getConversations() is read on every pass and must not be null; an empty list skips the loop,
    // and the bulk insert below still runs with no rows.
    for (int i = 0; i < this.cfConversationData.getConversations().size(); i++) {
      CFConversations cfConversations = this.cfConversationData.getConversations().get(i);

      if (cfConversations.getLastConversationMessage() != null && cfConversations.getLastConversationMessage().getId() != null) {
        cfConversations.setLastMessageId(cfConversations.getLastConversationMessage().getId());
      }

      if (preferences.isSearchActive()) {
        cfConversations.setSearch(true);
      } else {
        cfConversations.setSearch(false);
      }

      cfConversations.setSecretKey(this.secretKey);
      //insert messages
      CFChatManager.getInstance().insertMessages(this.secretKey, cfConversations, true);
    }

    // The bulk insert comes after the loop so that every object already carries its key, search
    // flag and last message id when written.
    dataBase.cfConversationDao().insertConversationList(this.cfConversationData.getConversations());
    //fetch updated list
    CFChatManager.getConversationsFromDB(status, this.secretKey);

    return status;
  }

  @Override protected void onPostExecute(String s) {
    CFLog.d("RoomDB - AsyncConversatonsApi", this.secretKey + " status" + s);
    // If the status equals String.valueOf(ConversationStatus.EMPTY), ignoring case, a
    // CFSearchConversationDBEvent is posted; any other value produces a CFConversationDBEvent.
    if (s.equalsIgnoreCase(String.valueOf(ConversationStatus.EMPTY))) {
      EventBus.getDefault().post(new CFSearchConversationDBEvent(s));
    } else {
      EventBus.getDefault().post(new CFConversationDBEvent(s));
    }

    super.onPostExecute(s);
  }
}

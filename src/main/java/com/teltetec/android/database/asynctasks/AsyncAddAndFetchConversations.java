/*
 * Saves one conversation and its messages under the selected project's secret key in the
 * background, then reloads the conversations of the status passed as execute's first argument. The
 * conversation's last message id and search flag are set on it before insert, and
 * CFChatManager.insertMessages then stores its messages with the same key. onPostExecute posts a
 * sticky CFNotifyDatasetChangeEvent carrying the scroll flag and a plain CFTeamDetailsDBEvent,
 * whether or not a conversation was given.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;

import org.greenrobot.eventbus.EventBus;

/**
 * {@link AsyncTask} to add conversations to db with messages
 */
public class AsyncAddAndFetchConversations extends AsyncTask<String, Void, String> {
  private CFConversations conversation;
  private boolean hasToScroll;

  public AsyncAddAndFetchConversations(CFConversations cfConversation, boolean hasToScroll) {
    this.conversation = cfConversation;
    this.hasToScroll = hasToScroll;
  }

  @Override protected String doInBackground(String... strings) {
    // The status must be passed as execute's first argument; calling execute with no arguments
    // throws ArrayIndexOutOfBoundsException here.
    String status = strings[0];
    String secretKey;
    CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
    if (cfProject == null) {
      secretKey = "";
    } else {
      secretKey = cfProject.getSecretKey();
    }
    CFPreference preferences = CFApplication.getInstance().getPrefs();
    CFDataBase dataBase = CFApplication.getDatabase();

    // With a null conversation nothing is written or reloaded, but the status still reaches
    // onPostExecute and both events are still posted.
    if (this.conversation != null) {
      // lastMessageId is only overwritten when the nested last message and its id are both
      // present; otherwise the value the object already holds is kept.
      if (this.conversation.getLastConversationMessage() != null && this.conversation.getLastConversationMessage().getId() != null) {
        Integer lastMessageId = this.conversation.getLastConversationMessage().getId();
        this.conversation.setLastMessageId(lastMessageId);
      }

      // The search flag mirrors the current preference, so rows saved while a search is active are
      // marked as search results.
      if (preferences.isSearchActive()) {
        this.conversation.setSearch(true);
      } else {
        this.conversation.setSearch(false);
      }
      this.conversation.setSecretKey(secretKey);
      dataBase.cfConversationDao().insertConversation(this.conversation);

      //insert messages
      CFChatManager.getInstance().insertMessages(secretKey, this.conversation, false);

      CFChatManager.getConversationsFromDB(status, secretKey);
    }
    return status;
  }

  @Override protected void onPostExecute(String s) {
    CFLog.d("RoomDB - AsyncAddAndFetchConversations", " " + s);
    // A sticky post keeps the latest event so subscribers that register later still receive it.
    EventBus.getDefault().postSticky((new CFNotifyDatasetChangeEvent(this.hasToScroll)));
    EventBus.getDefault().post(new CFTeamDetailsDBEvent());
    super.onPostExecute(s);
  }
}

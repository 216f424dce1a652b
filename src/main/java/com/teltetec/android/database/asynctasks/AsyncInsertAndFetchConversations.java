/*
 * Saves a list of conversations and their messages under the selected project's secret key in the
 * background, then reloads the conversations for the status passed to execute. Each item gets its
 * last message id, search flag and key set, is inserted on its own, and has its messages stored by
 * CFChatManager.insertMessages with false as the last argument. The reload runs even for a null or
 * empty list. onPostExecute posts a CFSearchConversationDBEvent for the EMPTY status and a
 * CFNotifyDatasetChangeEvent otherwise.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFSearchConversationDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.ConversationStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Async task to add conversations to db and fetch updated list
 */
public class AsyncInsertAndFetchConversations extends AsyncTask<String, Void, String> {
  private List<CFConversations> conversationsList;

  public AsyncInsertAndFetchConversations(List<CFConversations> conversationsList) {
    this.conversationsList = conversationsList;
  }

  @Override protected String doInBackground(String... strings) {
    String status = strings[0];
    String secretKey;
    CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
    if (cfProject == null) {
      secretKey = "";
    } else {
      secretKey = cfProject.getSecretKey();
    }
    CFPreference preferences = CFApplication.getInstance().getPrefs();

    // A null or empty list skips all inserts, but the reload below still runs for the status.
    if (this.conversationsList != null && this.conversationsList.size() > 0) {

      for (int i = 0; i < this.conversationsList.size(); i++) {
        CFConversations conversations = this.conversationsList.get(i);
        if (conversations.getLastConversationMessage() != null && conversations.getLastConversationMessage().getId() != null) {
          Integer lastMessageId = conversations.getLastConversationMessage().getId();
          conversations.setLastMessageId(lastMessageId);
        }
        if (preferences.isSearchActive()) {
          conversations.setSearch(true);
        } else {
          conversations.setSearch(false);
        }
        conversations.setSecretKey(secretKey);
        // Rows are inserted one at a time, each before its messages, unlike the single bulk insert
        // used for a fetched page in AsyncConversatonsApi.
        CFApplication.getDatabase().cfConversationDao().insertConversation(conversations);

        //insert messages
        CFChatManager.getInstance().insertMessages(secretKey, conversations, false);
      }
    }
    CFChatManager.getConversationsFromDB(status, secretKey);
    return status;
  }

  @Override protected void onPostExecute(String s) {
    CFLog.d("RoomDB - AsyncInsertAndFetchConversations", " status" + s);
    // The constant comes first in equalsIgnoreCase, so a null status gives false and goes to the
    // dataset-change branch instead of throwing.
    if (String.valueOf(ConversationStatus.EMPTY).equalsIgnoreCase(s)) {
      EventBus.getDefault().post(new CFSearchConversationDBEvent(s));
    } else {
      EventBus.getDefault().post((new CFNotifyDatasetChangeEvent()));
    }

    super.onPostExecute(s);
  }
}

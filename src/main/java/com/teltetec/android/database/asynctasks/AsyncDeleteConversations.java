/*
 * Removes one conversation from the local database for the selected project and reloads the status
 * list it was in. doInBackground looks up the conversation's identifier in the "open", then
 * "closed", then "pending" lists, stopping at the first match. It then updates conversation counts
 * through CFChatManager, deletes the match by identifier and status, and refreshes that status
 * list. The match, or null, goes to onPostExecute, which posts a delete event that depends on
 * whether a search is active, and always posts a sticky dataset-change event.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFDBDeleteConversationEvent;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFSearchConversationDeleteEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Async task to delete conversation and refresh list from DB
 */
public class AsyncDeleteConversations extends AsyncTask<String, Void, CFConversations> {
  /**
   * The caller's conversation: only its identifier is used for the lookup, while the count update
   * below receives this object rather than the stored row.
   */
  CFConversations conversation;

  public AsyncDeleteConversations(CFConversations conversation) {
    this.conversation = conversation;
  }

  @Override protected CFConversations doInBackground(String... strings) {
    String secretKey;
    CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
    if (cfProject == null) {
      secretKey = "";
    } else {
      secretKey = cfProject.getSecretKey();
    }
    CFDataBase dataBase = CFApplication.getDatabase();
    // The lookup order is open, closed, pending; a match in an earlier list stops the search, so
    // the later lists are not queried.
    List<CFConversations> list = CFApplication.getDatabase().cfConversationDao().getOpenConversations("open", secretKey);
    CFConversations conversationToBeRemoved = getConversationMessage(list, conversation.getConversationIdentifier());

    if (conversationToBeRemoved == null) {
      list = CFApplication.getDatabase().cfConversationDao().getOpenConversations("closed", secretKey);
      conversationToBeRemoved = getConversationMessage(list, conversation.getConversationIdentifier());
      if (conversationToBeRemoved == null) {
        list = CFApplication.getDatabase().cfConversationDao().getOpenConversations("pending", secretKey);
        conversationToBeRemoved = getConversationMessage(list, conversation.getConversationIdentifier());
      }
    }

    // Counts are reloaded before the delete, and even when no stored row matched.
    CFChatManager.getInstance().reloadConversationCountUpdate(cfProject, conversation, true);
    // The delete and the refresh need both an identifier and a status; the status of the stored
    // row, not the caller's object, decides which list is reloaded.
    if (conversationToBeRemoved != null
        && conversationToBeRemoved.getConversationIdentifier() != null
        && conversationToBeRemoved.getStatus() != null) {
      dataBase.cfConversationDao().removeConversation(conversationToBeRemoved.getConversationIdentifier(), conversationToBeRemoved.getStatus());

      //fetch list
      CFChatManager.getConversationsFromDB(conversationToBeRemoved.getStatus(), secretKey);
    }
    // A match with a null status is reported as null, the same as no match.
    if (conversationToBeRemoved != null && conversationToBeRemoved.getStatus() != null) {
      return conversationToBeRemoved;
    } else {
      return null;
    }
  }

  @Override protected void onPostExecute(CFConversations cfConversations) {
    super.onPostExecute(cfConversations);
    // While a search is active, a sticky search-delete event is posted even for a null result;
    // otherwise the delete event is posted only for a real match.
    if (CFApplication.getInstance().getPrefs().isSearchActive()) {
      EventBus.getDefault().postSticky((new CFSearchConversationDeleteEvent(cfConversations)));
    } else {
      if (cfConversations != null) {
        EventBus.getDefault().post((new CFDBDeleteConversationEvent(cfConversations)));
      }
    }

    EventBus.getDefault().postSticky((new CFNotifyDatasetChangeEvent()));
  }

  /**
   * A linear scan that returns the first conversation whose identifier equals conversationId, or
   * null for a null list or no match; it calls equals on each stored identifier, so every listed
   * row is expected to have one.
   */
  private CFConversations getConversationMessage(List<CFConversations> conversations, String conversationId) {
    if (conversations != null) {
      for (int i = 0; i < conversations.size(); i++) {
        if (conversations.get(i).getConversationIdentifier().equals(conversationId)) {
          return conversations.get(i);
        }
      }
      return null;
    }
    return null;
  }
}

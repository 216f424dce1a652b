/*
 * Runs as a task that takes a conversation status as its single argument. It writes each
 * conversation from the constructor's list to the database, together with its messages, the
 * selected project's key and the current search flag. It then has CFChatManager reload the
 * conversations for that status and key. The status is returned so onPostExecute can pick the
 * event to post.
 */
package com.teltetec.android.database.asynctasks;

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
 * <h1>CFAsyncInsertAndFetchConversations </h1>
 * Stores the given conversations and their messages in the database,
 * then reloads the conversations for the given status.
 */
public class CFAsyncInsertAndFetchConversations extends CFAsyncTaskManager<String, Void, String> {

    private List<CFConversations> conversationsList;

    public CFAsyncInsertAndFetchConversations(List<CFConversations> conversationsList) {
        this.conversationsList = conversationsList;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument is read, so callers must pass at least one or the array access
        // throws.
        String conversationStatus = strings[0];
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // With no selected project the key falls back to an empty string instead of null.
        String secretKey = selectedProject == null ? "" : selectedProject.getSecretKey();
        CFPreference prefs = CFApplication.getInstance().getPrefs();

        if (conversationsList != null && conversationsList.size() > 0) {
            for (int i = 0; i < conversationsList.size(); i++) {
                CFConversations conversations = conversationsList.get(i);
                // The embedded last message's id is copied into its own field only when both the
                // message and its id exist.
                if (conversations.getLastConversationMessage() != null && conversations.getLastConversationMessage().getId() != null) {
                    conversations.setLastMessageId(conversations.getLastConversationMessage().getId());
                }

                // Each stored conversation records whether search was active when it was inserted.
                if (prefs.isSearchActive()) {
                    conversations.setSearch(true);
                } else {
                    conversations.setSearch(false);
                }
                conversations.setSecretKey(secretKey);

                // The conversation row is written before its messages, and insertMessages gets
                // false as its third argument.
                CFApplication.getDatabase().cfConversationDao().insertConversation(conversations);
                CFChatManager.getInstance().
                        insertMessages(secretKey, conversations, false);
            }
        }

        // The reload runs even when the list is null or empty.
        CFChatManager.getConversationsFromDB(conversationStatus, secretKey);

        return conversationStatus;
    }

    @Override
    protected void onPostExecute(String s) {
        CFLog.d("RoomDB - AsyncInsertAndFetchConversations", " status" + s);
        // Calling equalsIgnoreCase on the constant keeps a null status from throwing. EMPTY leads
        // to a search event and any other status to a dataset-change event.
        if (String.valueOf(ConversationStatus.EMPTY).equalsIgnoreCase(s)) {
            EventBus.getDefault().post(new CFSearchConversationDBEvent(s));
        } else {
            EventBus.getDefault().post(new CFNotifyDatasetChangeEvent());
        }
        super.onPostExecute(s);
    }

}

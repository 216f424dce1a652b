/*
 * Stores one conversation under a given secret key, after copying the last message id, the current
 * search flag and the key onto it. It then reloads conversations for the status given as the
 * single task argument and posts a sticky CFUpdateConversationEvent.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFPreference;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFConversations;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncSingleConversatonApi extends
        CFAsyncTaskManager<String, Void, String> {

    private String secretKey;
    private CFConversations conversation;

    public CFAsyncSingleConversatonApi(CFConversations conversation, String secretKey) {
        this.conversation = conversation;
        this.secretKey = secretKey;
    }

    @Override
    protected String doInBackground(String... strings) {
        String conversationStatus = strings[0];
        CFDataBase cfDataBase = CFApplication.getDatabase();
        CFPreference prefs = CFApplication.getInstance().getPrefs();

        if (conversation.getLastConversationMessage() != null &&
                conversation.getLastConversationMessage().getId() != null) {
            // Set only when the embedded last message and its id both exist.
            conversation.setLastMessageId(conversation.getLastConversationMessage().getId());
        }

        if (prefs.isSearchActive()) {
            conversation.setSearch(true);
        } else {
            conversation.setSearch(false);
        }

        conversation.setSecretKey(secretKey);

        // Here the messages are written before the conversation row, and insertMessages receives
        // true as its third argument.
        CFChatManager.getInstance().
                insertMessages(secretKey, conversation, true);
        cfDataBase.cfConversationDao().insertConversation(conversation);

        // The reload uses the key passed to the constructor, not the selected project's key.
        CFChatManager.getConversationsFromDB(conversationStatus, secretKey);
        return conversationStatus;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Sticky, so later subscribers still receive the update.
        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
    }
}

/*
 * Prepares one conversation received from the API and stores it with its messages, then reloads
 * the conversation list for a status in the background. The last message id, search flag and key
 * are set on the object before it is written. A sticky update event follows on the main thread.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFPreference;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFConversations;

import org.greenrobot.eventbus.EventBus;

public class AsyncSingleConversatonApi extends AsyncTask<String, Void, String> {

    private CFConversations conversation;
    private String secretKey;

    public AsyncSingleConversatonApi(CFConversations conversation, String secretKey) {
        this.conversation = conversation;
        this.secretKey = secretKey;
    }

    @Override
    protected String doInBackground(String... params) {
        // execute needs at least one argument; the first is the status for the reload.
        String status = params[0];

        CFDataBase cfDataBase = CFApplication.getDatabase();
        CFPreference preference = CFApplication.getInstance().getPrefs();

        // lastMessageId is set only when both the last message and its id are present; otherwise
        // the object's value is left as it was.
        if (conversation.getLastConversationMessage() != null) {
            if (conversation.getLastConversationMessage().getId() != null) {
                conversation.setLastMessageId(conversation.getLastConversationMessage().getId());
            }
        }

        // The search flag mirrors the preference at the moment the task runs.
        if (preference.isSearchActive()) {
            conversation.setSearch(true);
        } else {
            conversation.setSearch(false);
        }

        conversation.setSecretKey(secretKey);

        // Messages are written before the conversation row, with true as the third argument, and
        // both are written before the list is re-read.
        CFChatManager.getInstance().insertMessages(secretKey, conversation, true);
        cfDataBase.cfConversationDao().insertConversation(conversation);
        CFChatManager.getConversationsFromDB(status, secretKey);

        return status;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
    }
}

/*
 * Removes one conversation from the database for a given status and re-reads the conversation list
 * for that status in the background. On the main thread it posts either a search event or a
 * conversation event, then a message-list event. The status is the first execute argument and is
 * passed through unchanged to onPostExecute.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFConversationDBEvent;
import com.teltetec.android.events.CFMessagesDBEvent;
import com.teltetec.android.events.CFSearchConversationDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.ConversationStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * AsyncTask to remove a conversation from the database and reload the conversations.
 */
public class AsyncRemoveAndFetchConversations extends AsyncTask<String, Void, String> {

    CFConversations conversation;

    public AsyncRemoveAndFetchConversations(CFConversations conversation) {
        this.conversation = conversation;
    }

    @Override
    protected String doInBackground(String... params) {
        // execute needs at least one argument; the first is the status for both the removal and
        // the reload.
        String status = params[0];

        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();

        String secretKey;
        if (selectedProject == null) {
            secretKey = "";
        } else {
            secretKey = selectedProject.getSecretKey();
        }

        // Removal is keyed by both the identifier and the status, and it completes before the list
        // is re-read.
        CFApplication.getDatabase().cfConversationDao().removeConversation(conversation.getConversationIdentifier(), status);
        CFChatManager.getConversationsFromDB(status, secretKey);
        return status;
    }

    @Override
    protected void onPostExecute(String status) {

        // The EMPTY status, compared case-insensitively with its string form, gets the search
        // event; any other status gets the regular conversation event.
        if(status.equalsIgnoreCase(String.valueOf(ConversationStatus.EMPTY))) {
            EventBus.getDefault().post(new CFSearchConversationDBEvent(status));
        }else{
            EventBus.getDefault().post(new CFConversationDBEvent(status));
        }

        // A message-list event with all flags false is posted in every case, after the
        // conversation event.
        EventBus.getDefault().post(new CFMessagesDBEvent(false, false, false));

        super.onPostExecute(status);
    }
}

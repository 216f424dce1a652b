/*
 * Saves one conversation and its messages, then reloads the conversation list for a status, all in
 * the background. The status is the first execute argument and is returned unchanged. The key
 * comes from the selected project. A sticky update event follows on the main thread.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;

import org.greenrobot.eventbus.EventBus;

/**
 * AsyncTask to store a conversation with its messages and reload the conversations from the database.
 */
public class AsyncReloadConversations extends AsyncTask<String, Void, String> {

    CFConversations conversation;

    public AsyncReloadConversations(CFConversations conversation) {
        this.conversation = conversation;
    }

    @Override
    protected String doInBackground(String... params) {
        // execute needs at least one argument; the first is the status used for the reload.
        String status = params[0];

        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();

        String secretKey;
        if (selectedProject == null) {
            secretKey = "";
        } else {
            secretKey = selectedProject.getSecretKey();
        }

        // The conversation row and its messages are written before the list is re-read.
        CFApplication.getDatabase().cfConversationDao().insertConversation(conversation);

        CFChatManager.getInstance().insertMessages(secretKey, conversation, false);

        CFChatManager.getConversationsFromDB(status, secretKey);
        return status;
    }

    @Override
    protected void onPostExecute(String status) {


        // Sticky, so a subscriber that registers after the task ends still receives it.
        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
        super.onPostExecute(status);
    }
}

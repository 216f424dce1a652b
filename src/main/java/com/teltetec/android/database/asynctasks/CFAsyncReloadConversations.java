/*
 * Writes one conversation and its messages under the selected project's key. It then has
 * CFChatManager reload the conversations for the status given as the single task argument.
 * Completion is announced with a sticky CFUpdateConversationEvent.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncReloadConversations extends
        CFAsyncTaskManager<String, Void, String> {

    CFConversations conversation;

    public CFAsyncReloadConversations(CFConversations conversation) {
        this.conversation = conversation;
    }

    @Override
    protected String doInBackground(String... strings) {
        String conversationStatus = strings[0];

        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // With no selected project the key is empty rather than null.
        String secretKey = selectedProject == null ? "" : selectedProject.getSecretKey();

        // The conversation is stored as received, and no key or search flag is set on it here.
        CFApplication.getDatabase().cfConversationDao().insertConversation(conversation);
        CFChatManager.getInstance().
                insertMessages(secretKey, conversation, false);

        CFChatManager.getConversationsFromDB(conversationStatus, secretKey);

        return conversationStatus;
    }

    @Override
    protected void onPostExecute(String s) {
        // Sticky, so a subscriber that registers after completion still receives the update.
        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
        super.onPostExecute(s);
    }
}

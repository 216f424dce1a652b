/*
 * Takes a status as the single task argument and passes the conversation's identifier and that
 * status to the removal DAO call. It then reloads that status's conversations for the selected
 * project. On completion it posts a search event for EMPTY or a conversation event for any other
 * status. It then always posts a CFMessagesDBEvent with every flag false.
 */
package com.teltetec.android.database.asynctasks;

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
 * <h1>CFAsyncRemoveAndFetchConversations </h1>
 * Removes a conversation from the database and reloads the
 * conversations for the given status.
 */
public class CFAsyncRemoveAndFetchConversations extends
        CFAsyncTaskManager<String, Void, String> {

    CFConversations conversation;

    public CFAsyncRemoveAndFetchConversations(CFConversations conversation) {
        this.conversation = conversation;
    }

    @Override
    protected String doInBackground(String... strings) {
        String conversationStatus = strings[0];
        CFProject selectedProject =
                CFProjectManager.getInstance().getSelectedProject();
        // With no selected project the key is empty rather than null.
        String secretKey = selectedProject == null ? "" : selectedProject.getSecretKey();

        // The conversation must be non-null, since its identifier is read here.
        CFApplication.getDatabase().cfConversationDao().removeConversation(
                conversation.getConversationIdentifier(), conversationStatus);

        CFChatManager.getConversationsFromDB(conversationStatus, secretKey);

        return conversationStatus;
    }

    @Override
    protected void onPostExecute(String s) {
        // s must be non-null here, because equalsIgnoreCase is called on it.
        if (s.equalsIgnoreCase(String.valueOf(ConversationStatus.EMPTY))) {
            EventBus.getDefault().post(new CFSearchConversationDBEvent(s));
        } else {
            EventBus.getDefault().post(new CFConversationDBEvent(s));
        }
        // Posted for every status, after the conversation or search event.
        EventBus.getDefault().post(new CFMessagesDBEvent(
                false, false, false));
        super.onPostExecute(s);
    }
}

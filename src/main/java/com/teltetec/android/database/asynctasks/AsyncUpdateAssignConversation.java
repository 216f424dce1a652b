/*
 * Sets the assignee from a chat message payload on a conversation and writes the conversation back
 * in the background. No event is posted afterwards.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.teltetec.android.retrofit.response.CFChatMessageData;
import com.teltetec.android.retrofit.response.CFConversations;

public class AsyncUpdateAssignConversation extends AsyncTask<Void, Void, Void> {

    private CFConversations conversation;
    private CFChatMessageAssignedTo assignedTo;

    public AsyncUpdateAssignConversation(CFConversations conversation, CFChatMessageData chatMessageData) {
        this.conversation = conversation;
        // Only the assignee is kept. It is read here in the constructor, so chatMessageData must
        // not be null when the task is created.
        this.assignedTo = chatMessageData.getAssignedTo();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Nothing is written when either the conversation or the assignee is null.
        if(conversation != null && assignedTo != null) {
            conversation.setAssignedTo(assignedTo);
            CFApplication.getDatabase().cfConversationDao().insertConversation(conversation);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}

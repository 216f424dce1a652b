/*
 * Puts the assignee from a chat message response onto a conversation and stores the conversation
 * again. No event is posted on completion.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.teltetec.android.retrofit.response.CFChatMessageData;
import com.teltetec.android.retrofit.response.CFConversations;

public class CFAsyncUpdateAssignConversation extends
        CFAsyncTaskManager<Void, Void, Void> {

    private CFConversations conversation;
    private CFChatMessageAssignedTo assignedTo;

    public CFAsyncUpdateAssignConversation(CFConversations conversation,
                                            CFChatMessageData messageResponse) {
        this.conversation = conversation;
        // Only the assignee is kept from the response, which must be non-null when the task is
        // built.
        this.assignedTo = messageResponse.getAssignedTo();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A missing conversation or assignee leaves the database untouched.
        if (conversation != null && assignedTo != null) {
            conversation.setAssignedTo(assignedTo);
            CFApplication.getDatabase().cfConversationDao().insertConversation(conversation);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void chatMessage) {
        super.onPostExecute(chatMessage);
    }
}

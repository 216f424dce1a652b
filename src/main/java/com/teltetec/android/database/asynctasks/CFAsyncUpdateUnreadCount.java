/*
 * Resets the stored unread count of one conversation to zero; onPostExecute adds nothing beyond
 * the parent's behaviour.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.retrofit.response.CFConversations;

public class CFAsyncUpdateUnreadCount extends CFAsyncTaskManager<Void,Void,Void>{
    private CFConversations conversation;

    public CFAsyncUpdateUnreadCount(CFConversations conversation) {
        this.conversation = conversation;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A null conversation or a null identifier skips the update. The identifier is matched
        // against the id column of conversations.
        if (conversation!=null && conversation.getConversationIdentifier()!=null)
            CFApplication.getDatabase().cfConversationDao().updateUnreadCount(conversation.getConversationIdentifier(),0);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}

/*
 * Background task that reloads the conversation list for one status and project key from the
 * database without writing anything, then posts the result: an empty status yields a search event,
 * any other a local event carrying the move-to-top flag.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFLog;
import com.teltetec.android.events.CFLocalConversationDBEvent;
import com.teltetec.android.events.CFSearchConversationDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.utils.ConversationStatus;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncDbConversations extends CFAsyncTaskManager<String, Void, String> {

    private String secretKey;
    private boolean moveToTopPosition;

    public CFAsyncDbConversations(String secretKey, boolean moveToTopPosition) {
        this.secretKey = secretKey;
        this.moveToTopPosition = moveToTopPosition;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Status is the first task argument and is passed straight through as the result.
        String status = strings[0];

        // Getting the conversation list according to the selected tab.
        CFChatManager.getConversationsFromDB(status, secretKey);
        return status;
    }


    @Override
    protected void onPostExecute(String status) {
        CFLog.d("RoomDB - AsyncDbConversations", secretKey + " status" + status);
        // Status is dereferenced here, so the task must be given a non-null first argument.
        if (status.equalsIgnoreCase(String.valueOf(ConversationStatus.EMPTY)))
            EventBus.getDefault().post(new CFSearchConversationDBEvent(status));
        else {
            EventBus.getDefault().post(new CFLocalConversationDBEvent(status, moveToTopPosition));
        }
        super.onPostExecute(status);
    }
}

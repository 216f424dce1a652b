/*
 * Loads one stored chat message by id and posts it in a CFDBMessageTagEvent when the task
 * completes.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFDBMessageTagEvent;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncMessageForTagIds extends
        CFAsyncTaskManager<Void, Void, CFChatMessageDetails> {

    private Integer messageId;

    public CFAsyncMessageForTagIds(Integer messageId) {
        this.messageId = messageId;
    }

    @Override
    protected CFChatMessageDetails doInBackground(Void... voids) {
        CFDataBase cfDataBase = CFApplication.getDatabase();
        // The message is passed on exactly as getMessage returns it.
        return cfDataBase.cfChatMessagesDao().getMessage(messageId);
    }

    @Override
    protected void onPostExecute(CFChatMessageDetails chatMessage) {
        super.onPostExecute(chatMessage);
        // Posted as a normal, non-sticky event, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(new CFDBMessageTagEvent(chatMessage));
    }
}

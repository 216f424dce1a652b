/*
 * Loads one stored message by id in the background and posts it in a CFDBMessageTagEvent on the
 * default EventBus.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFDBMessageTagEvent;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;

import org.greenrobot.eventbus.EventBus;

public class AsyncMessageForTagIds extends AsyncTask<Void, Void, CFChatMessageDetails> {

    private Integer messageId;

    public AsyncMessageForTagIds(Integer messageId) {
        this.messageId = messageId;
    }


    @Override
    protected CFChatMessageDetails doInBackground(Void... voids) {
        return CFApplication.getDatabase().cfChatMessagesDao().getMessage(messageId);
    }

    @Override
    protected void onPostExecute(CFChatMessageDetails chatMessageDetails) {
        super.onPostExecute(chatMessageDetails);
        // Posted on the main thread with whatever the query returned, so subscribers receive the
        // message only after the load completes.
        EventBus.getDefault().post(new CFDBMessageTagEvent(chatMessageDetails));
    }
}

/*
 * Removes given tag ids from one stored message and writes the message back, all in the
 * background. On the main thread it posts sticky conversation and message update events.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.events.CFUpdateMessageEvent;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AsyncRemoveTagIdsInMessage extends
        AsyncTask<Void, Void, CFChatMessageDetails> {

    private Integer messageId;
    private List<Integer> removableTagIdsList;

    public AsyncRemoveTagIdsInMessage(List<Integer> removableTagIdsList, Integer messageId) {
        this.messageId = messageId;
        this.removableTagIdsList = removableTagIdsList;
    }

    @Override
    protected CFChatMessageDetails doInBackground(Void... voids) {

        CFChatMessageDetails chatMessageDetails = CFApplication.getDatabase().cfChatMessagesDao().getMessage(messageId);

        // A message without a tag list is returned unchanged and nothing is written.
        if (chatMessageDetails.getTagId() != null) {

            // Removes every occurrence of each given id. For example, tags [1, 2, 2, 3] minus [2]
            // become [1, 3].
            chatMessageDetails.getTagId().removeAll(removableTagIdsList);
            CFApplication.getDatabase().cfChatMessagesDao().insertMessage(chatMessageDetails);
        }

        // The field holds the caller's list, not a copy, so the caller's list is emptied when the
        // task runs.
        removableTagIdsList.clear();
        return chatMessageDetails;

    }

    @Override
    protected void onPostExecute(CFChatMessageDetails chatMessageDetails) {
        super.onPostExecute(chatMessageDetails);
        // Both events are sticky, so screens that subscribe later still get them.
        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
        EventBus.getDefault().postSticky(new CFUpdateMessageEvent());
    }
}

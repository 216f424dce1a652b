/*
 * Removes the given tag ids from one stored message's tag list and stores the message again. It
 * then posts sticky conversation and message update events. The list passed in is emptied at the
 * end of the background work.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.events.CFUpdateMessageEvent;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncRemoveTagIdsInMessage extends
        CFAsyncTaskManager<Void, Void, CFChatMessageDetails> {

    private Integer messageId;
    private List<Integer> removableTagIdsList;

    public CFAsyncRemoveTagIdsInMessage(List<Integer> removableTagIdsList, Integer messageId) {
        this.messageId = messageId;
        this.removableTagIdsList = removableTagIdsList;
    }

    @Override
    protected CFChatMessageDetails doInBackground(Void... voids) {
        CFChatMessageDetails chatMessage =
                CFApplication.getDatabase().cfChatMessagesDao().getMessage(messageId);
        // A message that is not stored locally has nothing to update.
        if (chatMessage != null && chatMessage.getTagId() != null) {
            // removeAll drops every occurrence of each listed id, so tags [2, 5, 5, 8] minus [5]
            // leaves [2, 8].
            chatMessage.getTagId().removeAll(removableTagIdsList);
            CFApplication.getDatabase().cfChatMessagesDao().insertMessage(chatMessage);
        }
        // Cleared even when no message was found. The constructor keeps the caller's list object,
        // so the caller sees it emptied.
        removableTagIdsList.clear();
        return chatMessage;
    }

    @Override
    protected void onPostExecute(CFChatMessageDetails chatMessage) {
        super.onPostExecute(chatMessage);
        // Both events are sticky and are posted whether or not a message was updated.
        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
        EventBus.getDefault().postSticky(new CFUpdateMessageEvent());
    }
}

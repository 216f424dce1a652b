/*
 * Adds tag ids to one stored message, merged without duplicates with its current tags, and writes
 * the message back in the background. A sticky message update event follows on the main thread.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFUpdateMessageEvent;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AsyncUpdateMessageWithTagIds extends
        AsyncTask<Void, Void, CFChatMessageDetails> {

    private Integer messageId;
    private List<Integer> tagIds;

    public AsyncUpdateMessageWithTagIds(List<Integer> tagIds, Integer messageId) {
        this.messageId = messageId;
        // Copied so clearing and refilling below never changes the caller's list.
        this.tagIds = new ArrayList<>(tagIds);
    }

    @Override
    protected CFChatMessageDetails doInBackground(Void... voids) {
        CFChatMessageDetails chatMessageDetails = CFApplication.getDatabase().cfChatMessagesDao().getMessage(messageId);

        // An existing tag list is merged with the new ids. For example, [4] plus [4, 5] gives 4
        // and 5 in HashSet order. A message with no tags simply takes the given ids.
        if (chatMessageDetails.getTagId() != null) {
            Set<Integer> set = new HashSet<>();
            set.addAll(tagIds);
            set.addAll(chatMessageDetails.getTagId());

            tagIds.clear();
            tagIds.addAll(set);
            chatMessageDetails.setTagId(tagIds);
        } else {
            chatMessageDetails.setTagId(tagIds);
        }

        // The whole message row is written back whichever branch ran.
        CFApplication.getDatabase().cfChatMessagesDao().insertMessage(chatMessageDetails);

        return chatMessageDetails;
    }

    @Override
    protected void onPostExecute(CFChatMessageDetails chatMessageDetails) {
        super.onPostExecute(chatMessageDetails);
        EventBus.getDefault().postSticky(new CFUpdateMessageEvent());
    }
}

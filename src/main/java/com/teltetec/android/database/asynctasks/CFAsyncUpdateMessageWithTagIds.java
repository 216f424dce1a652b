/*
 * Merges a set of tag ids into one cached chat message and saves it back. doInBackground loads the
 * message, takes the union of the new ids and any it already carries, and writes the row with
 * REPLACE. onPostExecute then posts a sticky CFUpdateMessageEvent, so subscribers that register
 * later still receive it.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFUpdateMessageEvent;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncUpdateMessageWithTagIds extends CFAsyncTaskManager<Void, Void, CFChatMessageDetails> {
    private Integer messageId;
    private List<Integer> tagIds;

    public CFAsyncUpdateMessageWithTagIds(List<Integer> tagIds , Integer messageId) {
        this.messageId = messageId;
        // The list is copied so the later clear() and addAll() in doInBackground never change the
        // caller's list.
        this.tagIds = new ArrayList<>(tagIds);

    }

    @Override
    protected CFChatMessageDetails doInBackground(Void... voids) {
        // getMessage matches on the conversationId column and returns null when nothing matches.
        // That skips the save, but onPostExecute still posts the event.
        CFChatMessageDetails messageDetails = CFApplication.getDatabase().cfChatMessagesDao().getMessage(messageId);
        if (messageDetails == null) {
            return null;
        }
        if (messageDetails.getTagId() != null) {
            // A HashSet drops duplicates, so new [1,2] and stored [2,3] become the three ids 1, 2
            // and 3. Their order afterward is not kept.
            Set<Integer> integerSet  = new HashSet<>();
            integerSet.addAll(tagIds);
            integerSet.addAll(messageDetails.getTagId());

            tagIds.clear();
            tagIds.addAll(integerSet);
            messageDetails.setTagId(tagIds);
        }else {
            messageDetails.setTagId(tagIds);
        }
        CFApplication.getDatabase().cfChatMessagesDao().insertMessage(messageDetails);
        return messageDetails;
    }

    @Override
    protected void onPostExecute(CFChatMessageDetails messageDetails) {
        super.onPostExecute(messageDetails);
        EventBus.getDefault().postSticky(new CFUpdateMessageEvent());
    }
}

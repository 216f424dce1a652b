/*
 * Updates a conversation's tag ids, either merged with its current ones or replacing them, and
 * writes the conversation back in the background. A sticky conversation update event follows on
 * the main thread.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.retrofit.response.CFConversations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AsyncUpdateConversationWithTagIds extends AsyncTask<Void, Void, Void> {

    private List<Integer> tagIds;
    private CFConversations conversation;
    private boolean hasToAddNew;

    public AsyncUpdateConversationWithTagIds(List<Integer> tagIds, CFConversations conversation, boolean hasToAddNew) {
        this.conversation = conversation;
        // Copied so later clearing and refilling never touches the caller's list.
        this.tagIds = new ArrayList<>(tagIds);
        this.hasToAddNew = hasToAddNew;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // With hasToAddNew false and an existing tag list, the ids are merged without duplicates.
        // For example, [1, 2] and [2, 3] give 1, 2 and 3 in HashSet order. Otherwise the given ids
        // replace the list outright.
        if (conversation.getTagId() != null && !hasToAddNew) {
            Set<Integer> set = new HashSet<>();
            set.addAll(tagIds);
            set.addAll(conversation.getTagId());

            tagIds.clear();
            tagIds.addAll(set);
            conversation.setTagId(tagIds);
        } else {
            conversation.setTagId(tagIds);
        }

        CFApplication.getDatabase().cfConversationDao().insertConversation(conversation);

        return null;
    }

    @Override
    protected void onPostExecute(Void chatMessageDetails) {
        super.onPostExecute(chatMessageDetails);
        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
    }
}

/*
 * Writes a tag id list onto a conversation, either merging it with the current tags or replacing
 * them depending on hasToAddNew. It then stores the conversation again and posts a sticky
 * CFUpdateConversationEvent.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.retrofit.response.CFConversations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncUpdateConversationWithTagIds extends
        CFAsyncTaskManager<Void, Void, Void> {

    private List<Integer> tagIds;
    private CFConversations conversation;
    private boolean hasToAddNew;

    public CFAsyncUpdateConversationWithTagIds(List<Integer> tagIds, CFConversations conversation, boolean hasToAddNew) {
        this.conversation = conversation;
        // Copied, so the merge below never changes the caller's list.
        this.tagIds = new ArrayList<>(tagIds);
        this.hasToAddNew = hasToAddNew;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // When hasToAddNew is false and tags exist, the lists are merged without duplicates: [3,
        // 5] with existing [5, 7] gives 3, 5 and 7 in HashSet order. Otherwise the given ids
        // replace the tags.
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
    protected void onPostExecute(Void chatMessage) {
        super.onPostExecute(chatMessage);
        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
    }
}

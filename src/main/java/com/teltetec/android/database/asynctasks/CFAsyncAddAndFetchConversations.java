/*
 * Background task that saves one fetched conversation for the selected project, then reloads the
 * list for the status given as the task argument. Before it and its messages are written, the
 * conversation is tagged with its last message id, the current search flag and the project key.
 * With a null conversation nothing is written or reloaded. Afterwards a sticky dataset-change
 * event carrying the scroll flag and a team-details event are posted.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncAddAndFetchConversations extends CFAsyncTaskManager<String, Void, String> {

    private CFConversations conversation;
    private boolean hasToScroll;

    public CFAsyncAddAndFetchConversations(CFConversations conversations, boolean hasToScroll) {
        this.conversation = conversations;
        this.hasToScroll = hasToScroll;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Status is the first task argument; at least one must be passed or this index throws.
        String status = strings[0];

        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        String secretKey = selectedProject == null ? "" : selectedProject.getSecretKey();

        CFPreference mPrefs = CFApplication.getInstance().getPrefs();

        CFDataBase dataBase = CFApplication.getDatabase();
        // Adding new fetched conversation in the database
        if (conversation != null) {
            if (conversation.getLastConversationMessage() != null &&
                    conversation.getLastConversationMessage().getId() != null) {

                // Copies the nested last message id to a flat field, left untouched when the
                // message or its id is null.
                Integer id = conversation.getLastConversationMessage().getId();
                conversation.setLastMessageId(id);
            }
            // Records whether the row was saved while the search preference was active.
            if (mPrefs.isSearchActive()) {
                conversation.setSearch(true);
            } else {
                conversation.setSearch(false);
            }
            conversation.setSecretKey(secretKey);
            dataBase.cfConversationDao()
                    .insertConversation(conversation);
            CFChatManager.getInstance().insertMessages(secretKey,conversation,false);
            // Getting the conversation list according to the selected tab
            CFChatManager.getConversationsFromDB(status, secretKey);
        }

        return status;
    }

    @Override
    protected void onPostExecute(String status) {
        CFLog.d("RoomDB - AsyncAddAndFetchConversations", " " + status);
        // Sticky, so a subscriber that registers later still receives the latest change event.
        EventBus.getDefault().postSticky(new CFNotifyDatasetChangeEvent(hasToScroll));
        EventBus.getDefault().post(new CFTeamDetailsDBEvent());
        super.onPostExecute(status);
    }
}

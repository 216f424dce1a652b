/*
 * Background task that writes a page of conversations from the API for a given project key and
 * status, then reloads that status list from the database. Unless refreshing, the status's stored
 * conversations and all search-flagged rows for the key are deleted first. Each conversation gets
 * its last message id, search flag and key, and its messages are inserted before the list itself
 * is saved. When done, an empty status posts a search event and any other status posts a
 * conversation event.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFConversationDBEvent;
import com.teltetec.android.events.CFSearchConversationDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.utils.ConversationStatus;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncConversatonsApi extends CFAsyncTaskManager<String, Void, String> {

    private boolean isRefresh;
    private CFConversationData cfConversationData;
    private String secretKey;

    public CFAsyncConversatonsApi(boolean isRefresh, CFConversationData cfConversationData,
                                  String secretKey) {
        this.isRefresh = isRefresh;
        this.cfConversationData = cfConversationData;
        this.secretKey = secretKey;
    }


    @Override
    protected String doInBackground(String... strings) {
        // Status comes from the first task argument, which must be supplied.
        String status = strings[0];

        CFDataBase dataBase = CFApplication.getDatabase();

        CFPreference mPrefs = CFApplication.getInstance().getPrefs();

        // With isRefresh true the existing rows are kept and the new page is added alongside them;
        // false clears them first.
        if (!isRefresh) {
            dataBase.cfConversationDao().deleteConversations(status, secretKey);
            dataBase.cfConversationDao().deleteSearchConversations(true, secretKey);
        }

        // A null list skips all writing, but the reload below still runs.
        if (cfConversationData.getConversations() != null) {
            for (int i = 0; i < cfConversationData.getConversations().size(); i++) {
                CFConversations conversations = cfConversationData.getConversations().get(i);
                if (conversations.getLastConversationMessage() != null
                        && conversations.getLastConversationMessage().getId() != null) {
                    conversations.setLastMessageId(conversations.getLastConversationMessage().getId());
                }
                if (mPrefs.isSearchActive()) {
                    conversations.setSearch(true);
                } else {
                    conversations.setSearch(false);
                }
                conversations.setSecretKey(secretKey);
                CFChatManager.getInstance().insertMessages(secretKey, conversations,true);
            }
            dataBase.cfConversationDao().insertConversationList(cfConversationData.getConversations());
        }
        CFChatManager.getConversationsFromDB(status, secretKey);
        return status;
    }


    @Override
    protected void onPostExecute(String status) {
        CFLog.d("RoomDB - AsyncConversatonsApi", secretKey + " status" + status);
        // Compares case-insensitively with the EMPTY constant's string form; a null status falls
        // to the else branch.
        if (String.valueOf(ConversationStatus.EMPTY).equalsIgnoreCase(status))
            EventBus.getDefault().post(new CFSearchConversationDBEvent(status));
        else
        EventBus.getDefault().post(new CFConversationDBEvent(status));
        super.onPostExecute(status);
    }

}

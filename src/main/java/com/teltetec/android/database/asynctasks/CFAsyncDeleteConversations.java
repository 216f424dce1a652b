/*
 * Background task that removes one conversation from the selected project's local store. It
 * searches the stored open, then closed, then pending lists for a matching identifier, updates the
 * conversation counts, deletes the match under its own status and reloads that status list. The
 * found row, or null, goes to the UI: a sticky search-delete event while searching, otherwise a
 * delete event only for a match, then always a sticky dataset-change event.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFDBDeleteConversationEvent;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFSearchConversationDeleteEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncDeleteConversations extends CFAsyncTaskManager<String, Void, CFConversations> {

    /**
     * Conversation to delete; only its identifier is used for matching, and it is also passed to
     * the count update.
     */
    CFConversations conversation;

    public CFAsyncDeleteConversations(CFConversations conversations) {
        this.conversation = conversations;
    }

    @Override
    protected CFConversations doInBackground(String... strings) {
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        String secretKey = selectedProject == null ? "" : selectedProject.getSecretKey();

        CFDataBase dataBase = CFApplication.getDatabase();

        // Deleting the conversation from the database
        List<CFConversations> conversationListToCompare = CFApplication.getDatabase().cfConversationDao().getOpenConversations("open", secretKey);
        // Example: an identifier stored as pending is missed by the open and closed lookups and
        // found on the third.
        CFConversations deleteConversationMessage = getConversationMessage(conversationListToCompare, conversation.getConversationIdentifier());
        if (deleteConversationMessage == null) {

            conversationListToCompare = CFApplication.getDatabase().cfConversationDao().getOpenConversations("closed", secretKey);
            deleteConversationMessage = getConversationMessage(conversationListToCompare, conversation.getConversationIdentifier());

            if (deleteConversationMessage == null) {
                conversationListToCompare = CFApplication.getDatabase().cfConversationDao().getOpenConversations("pending", secretKey);
                deleteConversationMessage = getConversationMessage(conversationListToCompare, conversation.getConversationIdentifier());

            }
        }
        // Counts are updated whether or not a local row was found.
        CFChatManager.getInstance().reloadConversationCountUpdate(selectedProject, conversation, true);
        // Deletion needs both identifier and status, since removal is keyed on the pair.
        if (deleteConversationMessage != null && deleteConversationMessage.getConversationIdentifier() != null && deleteConversationMessage.getStatus() != null) {
            dataBase.cfConversationDao().removeConversation(deleteConversationMessage.getConversationIdentifier(), deleteConversationMessage.getStatus());
            CFChatManager.getConversationsFromDB(deleteConversationMessage.getStatus(),secretKey);
        }

        // Null tells onPostExecute there was no match, so no delete event is posted outside
        // search.
        if (deleteConversationMessage != null && deleteConversationMessage.getStatus() != null) {
            return deleteConversationMessage;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(CFConversations deleteConversationMessage) {
        super.onPostExecute(deleteConversationMessage);
        if (CFApplication.getInstance().getPrefs()
                .isSearchActive()) {
            EventBus.getDefault().postSticky(new CFSearchConversationDeleteEvent(deleteConversationMessage));
        } else {
                if (deleteConversationMessage != null)
              EventBus.getDefault().post(new CFDBDeleteConversationEvent(deleteConversationMessage));
        }
        EventBus.getDefault().postSticky(new CFNotifyDatasetChangeEvent());
    }

    private CFConversations getConversationMessage(List<CFConversations> conversationList, String id) {
        if (conversationList != null)
            for (int i = 0; i < conversationList.size(); i++) {
                // Stored rows are expected to carry an identifier, since equals is called on it;
                // the first match wins, and a null or empty list gives null.
                if (conversationList.get(i).getConversationIdentifier().equals(id)) {
                    return conversationList.get(i);
                }
            }
        return null;
    }
}

/*
 * Background task that looks up whether the currently selected conversation's IP address has a
 * stored block record for the given project key, and posts that record, or null when none exists.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.events.CFBlockIpEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFIPBlocked;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncFetchIPBlock extends CFAsyncTaskManager<Void, Void, Void> {

    private String secretKey;

    public CFAsyncFetchIPBlock(String secretKey) {
        this.secretKey = secretKey;
    }


    @Override
    protected Void doInBackground(Void... voids) {
        CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
        // With no selected conversation or no IP address, no event is posted at all.
        if (conversations != null && conversations.getIpAddress() != null) {
            CFIPBlocked cfipBlocked = CFApplication.getDatabase().cfDao().getIpBlock(conversations.getIpAddress(), secretKey);
            if (cfipBlocked != null) {
                // Posted from the worker thread; subscribers using EventBus's default posting mode
                // run there, not on the main thread.
                EventBus.getDefault().post(new CFBlockIpEvent(cfipBlocked));
            } else {
                EventBus.getDefault().post(new CFBlockIpEvent(null));
            }
        }

        return null;

    }

    @Override
    protected void onPostExecute(Void ip) {
        super.onPostExecute(ip);
    }
}

/*
 * Applies an agent availability change to the stored chat user for that user and project key, then
 * refreshes CFChatManager's agent list from the database. When the change concerns the signed-in
 * user, it returns that user's stored record. onPostExecute always posts a sticky team-details
 * event, and posts an agent status event only in that own-user case.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.database.dao.CFDao;
import com.teltetec.android.events.CFAgentStatusEvent;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncUpdateAgentStatus extends
        CFAsyncTaskManager<Void, Void, CFChatMessageUser> {

    private CFUserStatus status;

    public CFAsyncUpdateAgentStatus(CFUserStatus status) {
        this.status = status;
    }

    @Override
    protected CFChatMessageUser doInBackground(Void... voids) {
        // Without a user id or project key, nothing is read or written and the task returns null.
        if (status != null && status.getUserId() != null &&
                status.getProjectSecretKey() != null) {
            CFDao cfDao = CFApplication.getDatabase().cfDao();
            CFChatMessageUser chatMessageUser =
                    cfDao.getChatUser(status.getUserId(), status.getProjectSecretKey());

            // Only a user already stored is updated, so an unknown id means no write and a null
            // result.
            if (chatMessageUser != null) {
                chatMessageUser.setAvailabilityStatus(
                        status.getAgentStatus());
                chatMessageUser.setSecretKey(status.getProjectSecretKey());
                CFApplication.getDatabase().cfChatMessagesDao().insertChatMessageUser(
                        chatMessageUser);

                // Reloaded after the write, so the manager receives the list as stored now.
                List<CFChatMessageUser> agentList = cfDao.getAgents(status.getProjectSecretKey());
                CFChatManager.getInstance().setAgentDetails(agentList);

                CFUser user = CFChatManager.getInstance().getUserDetails();
                // The result comes from getUser, a lookup separate from the chat user updated
                // above.
                if (user != null && user.getId() != null && user.getId().equals(status.getUserId())) {
                    return cfDao.getUser(status.getUserId());
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(CFChatMessageUser messageUser) {
        super.onPostExecute(messageUser);
        EventBus.getDefault().postSticky(new CFTeamDetailsDBEvent());
        if (messageUser != null) {
            // Posted only when the change concerned the signed-in user.
            EventBus.getDefault().post(new CFAgentStatusEvent(messageUser.getAvailabilityStatus()));
        }
    }
}

/*
 * Applies an agent's new availability status to the stored user for a project, then refreshes
 * CFChatManager's agent list, in the background. If the change belongs to the user held by
 * CFChatManager, that user is read back and returned. On the main thread, a sticky team event is
 * always posted; an agent status event is posted only for that user.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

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

public class AsyncUpdateAgentStatus extends AsyncTask<Void, Void, CFChatMessageUser> {

    private CFUserStatus userStatus;

    public AsyncUpdateAgentStatus(CFUserStatus userStatus) {
        this.userStatus = userStatus;
    }


    @Override
    protected CFChatMessageUser doInBackground(Void... voids) {

        if(userStatus!=null) {
            // Nothing happens unless the status object, its user id and its project key are all
            // present.
            if (userStatus.getUserId() != null && userStatus.getProjectSecretKey() != null) {

                CFDao cfDao = CFApplication.getDatabase().cfDao();

                CFChatMessageUser chatMessageUser = cfDao.getChatUser(userStatus.getUserId(), userStatus.getProjectSecretKey());

                // Only an already stored user is updated; an unknown id leaves the database
                // untouched and returns null.
                if (chatMessageUser != null) {
                    chatMessageUser.setAvailabilityStatus(userStatus.getAgentStatus());
                    chatMessageUser.setSecretKey(userStatus.getProjectSecretKey());
                    CFApplication.getDatabase().cfChatMessagesDao().insertChatMessageUser(chatMessageUser);

                    // The agent list is re-read after the write, so the manager's copy holds the
                    // new status.
                    List<CFChatMessageUser> agentUser = cfDao.getAgents(userStatus.getProjectSecretKey());

                    CFChatManager.getInstance().setAgentDetails(agentUser);

                    CFUser cfUser = CFChatManager.getInstance().getUserDetails();

                    if (cfUser != null) {
                        if (cfUser.getId() != null) {
                            // The user row is returned only when the id matches the user from
                            // CFChatManager.getUserDetails(); any other agent returns null.
                            if (cfUser.getId().equals(userStatus.getUserId())) {
                                return cfDao.getUser(userStatus.getUserId());
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(CFChatMessageUser cfUser) {
        super.onPostExecute(cfUser);

        // Posted on every run, even when nothing was written.
        EventBus.getDefault().postSticky(new CFTeamDetailsDBEvent());

        if(cfUser!=null) {
            // Carries the availability read back from the database for the matching user.
            EventBus.getDefault().post(new CFAgentStatusEvent(cfUser.getAvailabilityStatus()));
        }

    }

}

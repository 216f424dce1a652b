package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncConversatonsApi;
import com.teltetec.android.database.asynctasks.CFAsyncDbConversations;
import com.teltetec.android.database.asynctasks.CFAsyncGetConversationCount;
import com.teltetec.android.database.asynctasks.CFAsyncMaxId;
import com.teltetec.android.database.asynctasks.CFAsyncSingleConversatonApi;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.events.CFAssignConversationEvent;
import com.teltetec.android.events.CFHideBannerEvent;
import com.teltetec.android.events.CFNotificationSettingDBEvent;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversationResponse;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFConversationsResponse;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CFChatManager {

    private final String TAG = getClass().getSimpleName();
    private Executor threadPoolExecutor;

    private CFConversationData conversationDataMessage;
    private int openCount, closedCount, pendingCount;
    private Boolean isOpenCompleted, isClosedCompleted, isPendingCompleted;

    /**
     * Writes the bot icon URL from a conversations response into the stored project off the
     * calling thread.
     */
    private static class CFAsyncUpdateBotURL extends CFAsyncTaskManager<Void, Void, Void> {

        private String secretKey, botURL;

        private CFAsyncUpdateBotURL(String secretKey, String url) {
            super();
            this.secretKey = secretKey;
            this.botURL = url;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CFDataBase cfdb = CFApplication.getDatabase();
            CFProject cfProject = cfdb.projectDao().getProject(this.secretKey);
            // Nothing happens when no project is stored under the key. The icon URL is stored
            // exactly as the response gave it, including null.
            if (cfProject != null) {
                cfProject.setBotIconUrl(this.botURL);
                // The project is saved before it is passed to setSelectedProject, so the selection
                // receives the updated copy.
                cfdb.projectDao().insertProject(cfProject);
                CFProjectManager.getInstance().setSelectedProject(cfProject, false, true);
            }
            return null;
        }
    }

    /**
     * Writes the magic-type setting from a conversations response into the stored project off the
     * calling thread.
     */
    private static class CFAsyncUpdateMagicType extends CFAsyncTaskManager<Void, Void, Void> {

        private String secretKey;
        private boolean allowMagicType;

        private CFAsyncUpdateMagicType(String secretKey, Boolean allowMagicType) {
            super();
            this.secretKey = secretKey;
            this.allowMagicType = allowMagicType;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CFDataBase cfdb = CFApplication.getDatabase();
            CFProject cfProject = cfdb.projectDao().getProject(this.secretKey);
            // The stored project's key is checked again, ignoring case, so a project whose key
            // differs from the requested one is never changed.
            if (cfProject != null && cfProject.getSecretKey() != null && cfProject.getSecretKey().equalsIgnoreCase(this.secretKey)) {
                cfProject.setAllowMagicType(this.allowMagicType);
                cfdb.projectDao().insertProject(cfProject);
                CFProjectManager.getInstance().setSelectedProject(cfProject, false, true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


    HashMap<Integer, String> typingAgentHashMap;
    HashMap<String, Boolean> typingAgentHistory;

    /**
     * Loads the stored notification settings for a user in the background, then announces them
     * with CFNotificationSettingDBEvent.
     */
    private static class FetchNotificationSetting extends CFAsyncTaskManager<Void, Void, Void> {

        private CFUser user;

        private FetchNotificationSetting(CFUser userDetails) {
            super();
            user = userDetails;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Without a user or user id nothing is loaded, but the event in onPostExecute is still
            // posted.
            if (user != null && user.getId() != null) {
                CFNotification notification = CFApplication.getDatabase().cfDao().getNotificationSettings(user.getId());
                CFChatManager.getInstance().setNotificationSettingResponse(notification);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CFLog.d("RoomDB", "FetchNotificationSetting");
            EventBus.getDefault().post(new CFNotificationSettingDBEvent());
        }
    }


    /**
     * Loads the stored team and agent lists for one project key in the background.
     */
    private static class CFAsyncTeam extends CFAsyncTaskManager<Void, Void, Void> {
        String secretKey;

        CFAsyncTeam(String secretKey) {
            super();
            this.secretKey = secretKey;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<CFTeamDetails> team = CFApplication
                    .getDatabase()
                    .cfDao()
                    .getTeam(secretKey);
            // Team and agents are both set before onPostExecute posts CFTeamDetailsDBEvent.
            CFChatManager.getInstance().setTeamDetails(team);

            List<CFChatMessageUser> agents = CFApplication
                    .getDatabase()
                    .cfDao()
                    .getAgents(secretKey);
            CFChatManager.getInstance().setAgentDetails(agents);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            EventBus.getDefault().post(new CFTeamDetailsDBEvent());
        }
    }

    public void getOfflineTeamDetails(String projectToken) {
        new CFAsyncTeam(projectToken).executeOnExecutor(threadPoolExecutor);
    }

    public void getOfflineNotificationSettings() {
        new FetchNotificationSetting(getUserDetails()).executeOnExecutor(threadPoolExecutor);
    }

    public void getStoredConversationFromDB(final boolean pullToRefresh, final ConversationStatus conversationStatus, String projectToken) {
        // Each call restarts the count task, and a count task still running is cancelled first.
        if (getLocalConversationCountAsynctask != null && getLocalConversationCountAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
            getLocalConversationCountAsynctask.cancel(true);
        }
        getLocalConversationCountAsynctask = new CFAsyncGetConversationCount(projectToken);
        getLocalConversationCountAsynctask.executeOnExecutor(threadPoolExecutor);

        // Each status has its own task field, and a new request cancels only the running task of
        // the same status. A status outside these four queues the count task alone.
        if (ConversationStatus.open.equals(conversationStatus)) {
            if (storedOpenConversationsAsynctask != null && storedOpenConversationsAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                storedOpenConversationsAsynctask.cancel(true);
            }

            storedOpenConversationsAsynctask = new CFAsyncDbConversations(projectToken, pullToRefresh);
            storedOpenConversationsAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));
        } else if (ConversationStatus.closed.equals(conversationStatus)) {
            if (storedClosedConversationsAsynctask != null && storedClosedConversationsAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                storedClosedConversationsAsynctask.cancel(true);
            }

            storedClosedConversationsAsynctask = new CFAsyncDbConversations(projectToken, pullToRefresh);
            storedClosedConversationsAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));
        } else if (ConversationStatus.pending.equals(conversationStatus)) {
            if (storedPendingConversationsAsynctask != null && storedPendingConversationsAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                storedPendingConversationsAsynctask.cancel(true);
            }

            storedPendingConversationsAsynctask = new CFAsyncDbConversations(projectToken, pullToRefresh);
            storedPendingConversationsAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));
        } else if (ConversationStatus.EMPTY.equals(conversationStatus)) {
            if (storedSearchConversationsAsynctask != null && storedSearchConversationsAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                storedSearchConversationsAsynctask.cancel(true);
            }

            storedSearchConversationsAsynctask = new CFAsyncDbConversations(projectToken, pullToRefresh);
            storedSearchConversationsAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));
        }
    }

    /**
     * The event carries whether any assigned conversation remains after the add or remove.
     * Removing an item that is not in the list changes nothing, but the event is still posted.
     */
    private void callEvent(CFConversations assignConversation, boolean shouldAdd) {
        if (shouldAdd) {
            assignConversationList.add(assignConversation);
        } else {
            assignConversationList.remove(assignConversation);
        }
        if (assignConversationList.size() > 0) {
            EventBus.getDefault().post(new CFAssignConversationEvent(true));
        } else {
            EventBus.getDefault().post(new CFAssignConversationEvent(false));
        }
    }

    public CFConversationData getConversationDataMessage() {
        return conversationDataMessage;
    }

    /**
     * Requests one page of conversations for a status, using the current sort order and filters.
     * The response is stored through background tasks before the caller's handlers run.
     */
    public Call<CFConversationsResponse> getConversations(final CFProjectManagerCallback ConversationsCallback, final ConversationStatus conversationStatus,
                                                          final boolean isRefresh, final String query, final String secretKey, boolean isRequestCountApi) {
        // Typing state is dropped on every list request, so indicators from the previous list do
        // not carry over.
        clearTypingIndicatorHashMap();
        return CFApplication.getInstance().getAPIManager().getConversations(new CFRetrofitCallback<CFConversationsResponse>() {

            @Override
            public void onResponse(Call<CFConversationsResponse> call, Response<CFConversationsResponse> response) {
                if (response.body() != null) {
                    new CFAsyncMaxId().executeOnExecutor(threadPoolExecutor);
                    setLoadingConversation(conversationStatus);
                    CFConversationData getConversationData = response.body().getConversationData();

                    if (getConversationData != null) {
                        // Both project updates run as separate background tasks, so their order
                        // against the list tasks below is not fixed.
                        updateProjectWithAllowMagicTyping(getConversationData.isAllowMagicType(), secretKey);

                        new CFAsyncUpdateBotURL(secretKey, getConversationData.getBotIconUrl()).executeOnExecutor(threadPoolExecutor);

                        // Counts are stored only when the response carries all three of them. A
                        // partial set leaves the stored counts as they were.
                        if (getConversationData.getOpenCount() != null && getConversationData.getClosedCount() != null && getConversationData.getPendingCount() != null)
                            setProjectCountFromDatabase(secretKey, getConversationData);

                        conversationDataMessage = getConversationData;
                        // An empty conversation list gives -1 here. The get*Conversation methods
                        // then skip reading a last message and keep the last id they already hold.
                        int lastIndex = getConversationData.getConversations().size() - 1;
                        if (ConversationStatus.open.equals(conversationStatus)) {
                            getOpenConversation(getConversationData, lastIndex, isRefresh, secretKey, conversationStatus);
                        } else if (ConversationStatus.closed.equals(conversationStatus)) {
                            getClosedConversations(getConversationData, lastIndex, isRefresh, secretKey, conversationStatus);
                        } else if (ConversationStatus.pending.equals(conversationStatus)) {
                            getPendingConversations(getConversationData, lastIndex, isRefresh, secretKey, conversationStatus);
                        } else {
                            getSearchConversations(getConversationData, lastIndex, isRefresh, secretKey, conversationStatus);
                        }
                    }
                } else {
                    // Only a 403 without a body calls emptyConversationsCount. Any other bodiless
                    // response leaves the counts untouched.
                    if (response.code() == 403) {
                        emptyConversationsCount(conversationStatus);
                    }
                }
                // The caller's handler runs for every response, with or without a body, after the
                // local work above has been queued.
                ConversationsCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFConversationsResponse> call, Throwable t) {
                // A cancelled request is not reported as an error
                if (!"Canceled".equalsIgnoreCase(t.getMessage())) {
                    // A failed refresh keeps the counts already held, and only a non-refresh load
                    // calls emptyConversationsCount. The count event below is posted in both cases
                    // with whatever values remain.
                    if (!isRefresh) {
                        emptyConversationsCount(conversationStatus);
                    }
                    ConversationsCallback.ProjectManagerErrorHandler(t);
                    EventBus.getDefault().post(new CFSetConversationsCountEvent(openCount,
                            closedCount, pendingCount));
                    // The status is marked complete on failure too, otherwise the banner check
                    // would keep waiting for it.
                    setLoadingConversation(conversationStatus);
                }
            }

            @Override
            public void onNoNetwork() {
                ConversationsCallback.noNetworkErrorHandler();
                // With no network the status is also marked complete, so the banner check can
                // still finish.
                setLoadingConversation(conversationStatus);
            }
        }, conversationStatus, isRefresh, query, secretKey, getSortingOrder(), getTeamId(), getAssignedTeamMate(), isMentioned(), isUnAssigned(), isRequestCountApi);
    }

    private void clearTypingIndicatorHashMap() {
        typingAgentHashMap = new HashMap<>();
        typingAgentHistory = new HashMap<>();
    }

    public void updateProjectWithAllowMagicTyping(boolean allowMagicType, String projectToken) {
        new CFAsyncUpdateMagicType(projectToken, allowMagicType).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Fetches one conversation, stores it, and starts loading its messages.
     */
    public Call<CFConversationResponse> getConversation(final CFProjectManagerCallback ConversationsCallback, final String projectToken,
                                                        final String conversationId) {
        return CFApplication.getInstance().getAPIManager().getSingleConversation(new CFRetrofitCallback<CFConversationResponse>() {

            @Override
            public void onResponse(Call<CFConversationResponse> call, Response<CFConversationResponse> response) {
                if (response.body() != null) {
                    CFConversations getConversation = response.body().getConversation();
                    // A single fetched conversation is always stored under the "open" status.
                    new CFAsyncSingleConversatonApi(getConversation, projectToken).executeOnExecutor(threadPoolExecutor, "open");
                    // Messages are fetched only when the conversation has a person id. That id is
                    // passed on as a string, and agents are requested as well.
                    if (getConversation.getPersonId() != null) {
                        getChatMessages(false, projectToken, conversationId, getConversation.getPersonId(), true);
                    }
                }
                ConversationsCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFConversationResponse> call, Throwable t) {
                // As with the list request, a cancelled call reaches no handler.
                if (!"Canceled".equalsIgnoreCase(t.getMessage())) {
                    ConversationsCallback.ProjectManagerErrorHandler(t);
                }
            }

            @Override
            public void onNoNetwork() {
                ConversationsCallback.noNetworkErrorHandler();
            }
        }, projectToken, conversationId);
    }

    private void getChatMessages(boolean isScrollToTop, String projectToken, String conversationId, Integer personId, boolean fetchAgent) {
        CFChatMessageManager.getInstance().getMessages(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // Only success is logged. Errors and the no-network case are ignored for this
                // background fetch.
                if (response.isSuccessful()) {
                    CFLog.d(TAG, "get message api is successful");
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable t) {

            }

            @Override
            public void noNetworkErrorHandler() {
            }
        }, conversationId, projectToken, isScrollToTop, String.valueOf(personId), fetchAgent);

    }

    /**
     * Every status that is not open or closed counts as the pending list finishing, and that
     * includes the search status.
     */
    private void setLoadingConversation(ConversationStatus conversationStatus) {
        if (ConversationStatus.open.equals(conversationStatus)) {
            isOpenCompleted = true;
        } else if (ConversationStatus.closed.equals(conversationStatus)) {
            isClosedCompleted = true;
        } else {
            isPendingCompleted = true;
        }
        updateEventForShowingBanner();
    }

    private void updateEventForShowingBanner() {
        // The banner is hidden only after open, closed and pending have all reported completion
        // while CFUtilities.showUpdatingConversation is on. Resetting afterwards makes the next
        // refresh cycle wait for all three again.
        if (isOpenCompleted && isClosedCompleted && isPendingCompleted && CFUtilities.showUpdatingConversation) {
            CFLog.d(TAG, "Updating Conversation");
            EventBus.getDefault().post(new CFHideBannerEvent());
            // This also clears CFUtilities.showUpdatingConversation, so the banner is not hidden
            // again until that flag is set once more.
            setStatusToDefalut();
        }
    }

    public void checkStatusToShowBanner() {
        updateEventForShowingBanner();
    }

    /**
     * Clears all three completion flags so the banner check starts over.
     */
    public void setStatusToDefalut() {
        isOpenCompleted = false;
        isClosedCompleted = false;
        isPendingCompleted = false;
        CFUtilities.showUpdatingConversation = false;
    }

    /**
     * Resets the loading flags for all three status lists together.
     */
    public void setLoadingToDefalut() {
        CFUtilities.showOpenFragmentLoading = false;
        CFUtilities.showClosedFragmentLoading = false;
        CFUtilities.showPendingFragmentLoading = false;
    }

    private int searchMessageLastId, pendingMessageLastId,
            closedMessageLastId, openMessageLastId;
    private List<CFConversations> assignConversationList;
    private CFAsyncGetConversationCount getLocalConversationCountAsynctask;
    private CFAsyncDbConversations storedOpenConversationsAsynctask;
    private CFAsyncDbConversations storedClosedConversationsAsynctask;
    private CFAsyncDbConversations storedPendingConversationsAsynctask;
    private CFAsyncDbConversations storedSearchConversationsAsynctask;

    private CFAsyncConversatonsApi openConversationAsynctask, closedConversationAsynctask, pendingConversationAsynctask, searchConversationAsynctask;

    private void getSearchConversations(CFConversationData getConversationData, int lastIndex, boolean isRefresh, String projectToken, ConversationStatus conversationStatus) {
        CFChatMessageDetails chatMessage = null;
        // -1 marks an empty page. If the last conversation has no message or no message id,
        // searchMessageLastId keeps its earlier value.
        if (lastIndex != -1) {
            chatMessage = getConversationData.getConversations().get(lastIndex).getLastConversationMessage();
        }

        if (chatMessage != null && chatMessage.getId() != null) {
            searchMessageLastId = chatMessage.getId();
        }
        // A search task still running is cancelled before the task for this response starts.
        if (searchConversationAsynctask != null && searchConversationAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
            searchConversationAsynctask.cancel(true);
        }
        searchConversationAsynctask = new CFAsyncConversatonsApi(isRefresh, getConversationData, projectToken);
        searchConversationAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));

    }

    private void getPendingConversations(CFConversationData getConversationData, int lastIndex, boolean isRefresh, String projectToken, ConversationStatus conversationStatus) {
        CFChatMessageDetails chatMessage = null;
        // Same rule as search: on an empty page or a missing message id, pendingMessageLastId is
        // left unchanged.
        if (lastIndex != -1) {
            chatMessage = getConversationData.getConversations().get(lastIndex).getLastConversationMessage();
        }
        if (chatMessage != null && chatMessage.getId() != null) {
            pendingMessageLastId = chatMessage.getId();
        }
        if (pendingConversationAsynctask != null && pendingConversationAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
            pendingConversationAsynctask.cancel(true);
        }
        pendingConversationAsynctask = new CFAsyncConversatonsApi(isRefresh, getConversationData, projectToken);
        pendingConversationAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));
    }

    private void getClosedConversations(CFConversationData getConversationData, int lastIndex, boolean isRefresh, String projectToken, ConversationStatus conversationStatus) {
        CFChatMessageDetails chatMessage = null;
        // Same rule as search: on an empty page or a missing message id, closedMessageLastId is
        // left unchanged.
        if (lastIndex != -1) {
            chatMessage = getConversationData.getConversations().get(lastIndex).getLastConversationMessage();
        }
        if (chatMessage != null && chatMessage.getId() != null) {
            closedMessageLastId = chatMessage.getId();
        }
        if (closedConversationAsynctask != null && closedConversationAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
            closedConversationAsynctask.cancel(true);
        }
        closedConversationAsynctask = new CFAsyncConversatonsApi(isRefresh, getConversationData, projectToken);
        closedConversationAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));
    }

    private void getOpenConversation(CFConversationData getConversationData, int lastIndex, boolean isRefresh, String projectToken, ConversationStatus conversationStatus) {

        CFChatMessageDetails chatMessage = null;
        // Same rule as search: on an empty page or a missing message id, openMessageLastId is left
        // unchanged.
        if (lastIndex != -1) {
            chatMessage = getConversationData.getConversations().get(lastIndex).getLastConversationMessage();
        }
        if (chatMessage != null && chatMessage.getId() != null) {
            openMessageLastId = chatMessage.getId();
        }
        if (openConversationAsynctask != null && openConversationAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
            openConversationAsynctask.cancel(true);
        }
        openConversationAsynctask = new CFAsyncConversatonsApi(isRefresh, getConversationData, projectToken);
        openConversationAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));
    }

}

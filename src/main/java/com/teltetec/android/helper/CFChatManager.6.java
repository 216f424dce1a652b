package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.asynctasks.CFAsyncRemoveTagIdsInMessage;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateAgentStatus;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateConversationWithTagIds;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateMessageWithTagIds;
import com.teltetec.android.events.CFChatTagEvent;
import com.teltetec.android.events.CFDBFilterCountEvent;
import com.teltetec.android.events.CFDBMeetingLinkEvent;
import com.teltetec.android.events.CFPeopleTagEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFChatTagRequest;
import com.teltetec.android.retrofit.request.CFPeopleTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveChatTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveTagRequest;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFChatTagDataResponse;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFFilterSuccessResponse;
import com.teltetec.android.retrofit.response.CFMeetingLink;
import com.teltetec.android.retrofit.response.CFMeetingLinkResponse;
import com.teltetec.android.retrofit.response.CFMessageTagResponse;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFPeopleTag;
import com.teltetec.android.retrofit.response.CFPeopleTagResponse;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.retrofit.response.CFSuccessRemoveTags;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUserStatus;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CFChatManager {
    private Executor threadPoolExecutor;
    private CFFilterData filterData;
    private CFConversations selectedConversations;
    private CFAsyncTaskManager<Void, Void, CFFilterData> asyncFilterCount;

    /**
     * This method is to get chat filter count
     *
     * @param managerCallback for all the responses and errors
     */
    public void getFilterCount(final CFProjectManagerCallback managerCallback) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        // The key is captured when the request starts, so the response is stored under the project
        // selected at that moment, even if the selection changes before it arrives. An empty
        // string is used when no project is selected.
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                getFilterCount(new CFRetrofitCallback<CFFilterSuccessResponse>() {
                    @Override
                    public void onResponse(Call<CFFilterSuccessResponse> call, Response<CFFilterSuccessResponse> response) {
                        if (null != response && null != response.body()) {
                            // This local shadows the field. The field is only filled after the DB
                            // round trip in CFAsyncFilterCount.
                            CFFilterData filterData = response.body().getData();
                            if (filterData != null) {
                                updateFilterCountInDB(filterData, secretKey);
                            }
                        }
                        // The callback receives the raw response on every outcome that reaches
                        // onResponse, including a null body. The DB write above is only queued, so
                        // it may not have finished yet.
                        managerCallback.ProjectManagerResponseHandler(response);
                    }

                    @Override
                    public void onFailure(Call<CFFilterSuccessResponse> call, Throwable t) {
                        managerCallback.ProjectManagerErrorHandler(t);
                    }

                    @Override
                    public void onNoNetwork() {
                        managerCallback.noNetworkErrorHandler();
                    }
                }, secretKey);
    }

    /**
     * This method is to get chat tags
     *
     * @param managerCallback for all the responses and errors
     */
    public void getChatTag(final CFProjectManagerCallback managerCallback) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                getChatTag(new CFRetrofitCallback<CFChatTagDataResponse>() {
                    @Override
                    public void onResponse(Call<CFChatTagDataResponse> call, Response<CFChatTagDataResponse> response) {
                        // Each level of the body is checked, so a response without data or chat
                        // tags skips the DB step and still reaches the callback.
                        if (null != response && null != response.body() && null != response.body().getData()) {
                            if (null != response.body().getData().getChatTags()) {
                                List<CFChatTag> chatTags = response.body().getData().getChatTags();
                                for (int i = 0; i < chatTags.size(); i++) {
                                    // Each tag gets the project key so the read-back by
                                    // getChatTagList(secretKey) includes it.
                                    chatTags.get(i).setSecretKey(secretKey);
                                }
                                // Passing true makes the save task post a CFChatTagEvent with the
                                // full stored list once it finishes.
                                new CFAsyncChatTags(chatTags, secretKey, true).executeOnExecutor(threadPoolExecutor);
                            }
                        }
                        managerCallback.ProjectManagerResponseHandler(response);
                    }

                    @Override
                    public void onFailure(Call<CFChatTagDataResponse> call, Throwable t) {
                        managerCallback.ProjectManagerErrorHandler(t);
                    }

                    @Override
                    public void onNoNetwork() {
                        managerCallback.noNetworkErrorHandler();
                    }
                }, secretKey);
    }


    /**
     * This method is to get people tags
     *
     * @param managerCallback for all the responses and errors
     */
    public void getPeopleTag(final CFProjectManagerCallback managerCallback) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                getPeopleTag(new CFRetrofitCallback<CFPeopleTagResponse>() {
                    @Override
                    public void onResponse(Call<CFPeopleTagResponse> call, Response<CFPeopleTagResponse> response) {
                        if (null != response && null != response.body() && null != response.body().getData()) {
                            if (null != response.body().getData().getTags()) {
                                List<CFPeopleTag> peopleTags = response.body().getData().getTags();
                                savePeopleTagsWithSecretKey(peopleTags, secretKey);

                            }
                        }
                        managerCallback.ProjectManagerResponseHandler(response);
                    }

                    @Override
                    public void onFailure(Call<CFPeopleTagResponse> call, Throwable t) {
                        managerCallback.ProjectManagerErrorHandler(t);
                    }

                    @Override
                    public void onNoNetwork() {
                        managerCallback.noNetworkErrorHandler();
                    }
                }, secretKey);
    }

    /**
     * This method is to add people tags
     *
     * @param managerCallback   for all the responses and errors
     * @param peopleTagRequest for request
     * @param tagIds            tag id list
     */
    public void addPeopleTags(final CFProjectManagerCallback managerCallback,
                              final CFPeopleTagRequest peopleTagRequest, final List<Integer> tagIds) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                addPeopleTags(secretKey, peopleTagRequest, new CFRetrofitCallback<CFPeopleTagResponse>() {
                    @Override
                    public void onResponse(Call<CFPeopleTagResponse> call, Response<CFPeopleTagResponse> response) {
                        // The merge and save run only when the body holds a tag list. Otherwise
                        // only the callback is invoked.
                        if (response != null && response.body() != null && response.body().getData() != null
                                && response.body().getData().getTags() != null) {
                            List<CFPeopleTag> peopleTags = response.body().getData().getTags();
                                for (int i = 0; i < peopleTags.size(); i++) {
                                    // The caller's tagIds list is changed in place and kept free
                                    // of duplicates. For example, tagIds [3, 5] and response ids
                                    // [5, 7] give [3, 5, 7], and that merged list is what
                                    // updateTagIds receives.
                                    if (tagIds.contains(peopleTags.get(i).getId())) {
                                        continue;
                                    }
                                    tagIds.add(peopleTags.get(i).getId()); // tag id
                                }
                                CFProfileManager.getInstance().updateTagIds(peopleTagRequest.getPersonId(), tagIds);
                                savePeopleTagsWithSecretKey(peopleTags, secretKey);
                        }
                        managerCallback.ProjectManagerResponseHandler(response);
                    }

                    @Override
                    public void onFailure(Call<CFPeopleTagResponse> call, Throwable throwable) {
                        managerCallback.ProjectManagerErrorHandler(throwable);
                    }

                    @Override
                    public void onNoNetwork() {
                        managerCallback.noNetworkErrorHandler();
                    }
                });
    }

    /**
     * This method is to add chat tags
     *
     * @param managerCallback   for all the responses and errors
     * @param chatTagRequest for request
     * @param tagIds            tag id list
     * @param messageID         id of the tagged message
     */
    public void addChatTags(final CFProjectManagerCallback managerCallback,
                            final CFChatTagRequest chatTagRequest, final List<Integer> tagIds, final Integer messageID) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                addChatTags(secretKey, messageID, chatTagRequest, new CFRetrofitCallback<CFMessageTagResponse>() {
                    @Override
                    public void onResponse(Call<CFMessageTagResponse> call, Response<CFMessageTagResponse> response) {
                        // Without a tag list in the body, neither tagIds nor the stored message
                        // and conversation are changed.
                        if (response != null && response.body() != null && response.body().getMessageTags() != null
                                && response.body().getMessageTags().getTags() != null) {
                            List<CFChatTag> chatTags = response.body().getMessageTags().getTags();
                            for (int i = 0; i < chatTags.size(); i++) {
                                // The key is set before the duplicate check, so tags whose id is
                                // already in tagIds are still stamped and stored with this
                                // project's key.
                                chatTags.get(i).setSecretKey(secretKey);
                                if (tagIds.contains(chatTags.get(i).getId())) {
                                    continue;
                                }
                                tagIds.add(chatTags.get(i).getId());
                            }
                            // Passing false means the chat tags are saved without posting a
                            // CFChatTagEvent. Only the full refresh in getChatTag notifies
                            // listeners.
                            new CFAsyncChatTags(chatTags, secretKey, false).executeOnExecutor(threadPoolExecutor);
                            // The message and the selected conversation both receive the merged id
                            // list, not just the ids returned by this response.
                            new CFAsyncUpdateMessageWithTagIds(tagIds, messageID).executeOnExecutor(threadPoolExecutor);
                            // The conversation is only updated when one is selected. The message
                            // update above runs either way.
                            if (selectedConversations != null) {
                                new CFAsyncUpdateConversationWithTagIds(tagIds, selectedConversations, false).executeOnExecutor(threadPoolExecutor);
                            }
                        }
                        managerCallback.ProjectManagerResponseHandler(response);
                    }

                    @Override
                    public void onFailure(Call<CFMessageTagResponse> call, Throwable throwable) {
                        managerCallback.ProjectManagerErrorHandler(throwable);
                    }

                    @Override
                    public void onNoNetwork() {
                        managerCallback.noNetworkErrorHandler();
                    }
                });
    }

    /**
     * This method is to remove chat tags
     *
     * @param managerCallback for all the responses and errors
     */
    public void removeChatTags(final CFProjectManagerCallback managerCallback,
                               final CFRemoveChatTagRequest removeChatTagRequest, final Integer messageID,
                               final List<Integer> removableTagIdsList) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();

        CFApplication.getInstance().getAPIManager().
                removeChatTags(messageID, secretKey, removeChatTagRequest,
                        new CFRetrofitCallback<CFSuccessRemoveTags>() {
                            @Override
                            public void onResponse(Call<CFSuccessRemoveTags> call, Response<CFSuccessRemoveTags> response) {
                                if (null != response && response.isSuccessful()) {
                                    // Local removal uses the ids the caller asked to remove, and
                                    // runs only for a successful HTTP status, even if the body is
                                    // empty.
                                    new CFAsyncRemoveTagIdsInMessage(removableTagIdsList, messageID).executeOnExecutor(threadPoolExecutor);
                                    if (null != response.body() && null != response.body().getData() && null != response.body().getData().getChatTags()) {
                                        // The conversation update, by contrast, uses the tag ids
                                        // returned in the response body. It passes true where
                                        // addChatTags passes false.
                                        List<Integer> removeChatTagsIdList = new ArrayList<>();
                                        List<CFChatTag> chatTagList = response.body().getData().getChatTags();
                                        for (int i = 0; i < chatTagList.size(); i++) {
                                            removeChatTagsIdList.add(chatTagList.get(i).getId());
                                        }
                                        if (selectedConversations != null) {
                                            new CFAsyncUpdateConversationWithTagIds(removeChatTagsIdList, selectedConversations, true).executeOnExecutor(threadPoolExecutor);
                                        }
                                    }
                                }
                                managerCallback.ProjectManagerResponseHandler(response);
                            }

                            @Override
                            public void onFailure(Call<CFSuccessRemoveTags> call, Throwable throwable) {
                                managerCallback.ProjectManagerErrorHandler(throwable);
                            }

                            @Override
                            public void onNoNetwork() {
                                managerCallback.noNetworkErrorHandler();
                            }
                        });

    }

    /**
     * This method is to remove people tags
     *
     * @param managerCallback for all the responses and errors
     */
    public void removePeopleTags(final CFProjectManagerCallback managerCallback,
                               final CFRemoveTagRequest removeTagRequest, Integer personId) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();

        CFApplication.getInstance().getAPIManager().
                removePeopleTags(personId, secretKey, removeTagRequest, new CFRetrofitCallback<CFSuccessMessageResponse>() {
                    @Override
                    public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                        // Removing people tags only forwards the response. No local tag store or
                        // profile is updated here.
                        managerCallback.ProjectManagerResponseHandler(response);
                    }

                    @Override
                    public void onFailure(Call<CFSuccessMessageResponse> call, Throwable throwable) {
                        managerCallback.ProjectManagerErrorHandler(throwable);
                    }

                    @Override
                    public void onNoNetwork() {
                        managerCallback.noNetworkErrorHandler();
                    }
                });
    }

    /**
     * This changes the given list in place by setting the key on every element before the async
     * insert. With an empty list, the task still runs and posts the stored tags for the key.
     */
    public void savePeopleTagsWithSecretKey(List<CFPeopleTag> peopleTags, String secretKey) {
        for (int i = 0; i < peopleTags.size(); i++) {
            peopleTags.get(i).setSecretKey(secretKey);
        }
        new CFAsyncPeopleTags(peopleTags, secretKey).executeOnExecutor(threadPoolExecutor);
    }

    // DB OPERATION STARTS
    // ASYNC FETCH PEOPLE TAGS
    private static class CFAsyncFetchPeopleTags extends CFAsyncTaskManager<Void, Void, List<CFPeopleTag>> {
        private String secretKey;

        private CFAsyncFetchPeopleTags(String secretKey) {
            this.secretKey = secretKey;
        }

        /**
         * This reads from the DB only, with no network call. The result reaches subscribers
         * through CFPeopleTagEvent.
         */
        @Override
        protected List<CFPeopleTag> doInBackground(Void... voids) {
            return CFApplication.getDatabase()
                    .cfDao()
                    .getPeopleTag(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFPeopleTag> peopleTags) {
            super.onPostExecute(peopleTags);
            // The DAO result is posted as returned, including an empty list when nothing is stored
            // for the key.
            EventBus.getDefault().post(new CFPeopleTagEvent(peopleTags));
        }
    }

    // ASYNC SAVE PEOPLE TAGS
    private static class CFAsyncPeopleTags extends CFAsyncTaskManager<Void, Void, List<CFPeopleTag>> {
        private List<CFPeopleTag> tags;
        private String secretKey;

        private CFAsyncPeopleTags(List<CFPeopleTag> tags, String secretKey) {
            this.tags = tags;
            this.secretKey = secretKey;
        }

        @Override
        protected List<CFPeopleTag> doInBackground(Void... voids) {
            // Insert first, then read back everything stored for the key. The event then carries
            // the whole set for the project, not just the tags in this response.
            CFApplication.getDatabase()
                    .cfDao()
                    .insertPeopleTags(tags);

            return CFApplication.getDatabase()
                    .cfDao()
                    .getPeopleTag(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFPeopleTag> peopleTags) {
            super.onPostExecute(peopleTags);
            EventBus.getDefault().post(new CFPeopleTagEvent(peopleTags));
        }
    }

    private static class CFAsyncFetchChatTags extends CFAsyncTaskManager<Void, Void, List<CFChatTag>> {
        private String secretKey;

        private CFAsyncFetchChatTags(String secretKey) {
            this.secretKey = secretKey;
        }

        /**
         * This is a DB-only read. Its result is always posted as a CFChatTagEvent.
         */
        @Override
        protected List<CFChatTag> doInBackground(Void... voids) {
            return CFApplication.getDatabase()
                    .cfDao()
                    .getChatTagList(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFChatTag> chatTags) {
            super.onPostExecute(chatTags);
            EventBus.getDefault().post(new CFChatTagEvent(chatTags));
        }
    }

    private static class CFAsyncChatTags extends CFAsyncTaskManager<Void, Void, List<CFChatTag>> {
        private List<CFChatTag> tags;
        private String secretKey;
        private boolean notifyActivity;

        private CFAsyncChatTags(List<CFChatTag> tags, String secretKey, boolean notifyActivity) {
            this.tags = tags;
            this.secretKey = secretKey;
            this.notifyActivity = notifyActivity;
        }

        @Override
        protected List<CFChatTag> doInBackground(Void... voids) {
            CFApplication.getDatabase()
                    .cfDao()
                    .insertChatTags(tags);

            // Returns all chat tags for the key after the insert, not only the ones just saved.
            return CFApplication.getDatabase()
                    .cfDao()
                    .getChatTagList(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFChatTag> chatTags) {
            super.onPostExecute(chatTags);
            // Listeners are notified only when the creator asked for it. The DB write happens in
            // both cases.
            if(notifyActivity) {
                EventBus.getDefault().post(new CFChatTagEvent(chatTags));
            }
        }
    }

    /**
     * @param secretKey to get from DB
     */
    public void getPeopleTags(String secretKey) {
        // This is a local read only. Callers get the tags through the posted CFPeopleTagEvent, not
        // a return value.
        new CFAsyncFetchPeopleTags(secretKey).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * @param secretKey to get from DB
     */
    public void getchatTags(String secretKey) {
        // This is a local read only. The result arrives through CFChatTagEvent.
        new CFAsyncFetchChatTags(secretKey).executeOnExecutor(threadPoolExecutor);
    }
    // DB OPERATION ENDS

    // DB OPERATION FOR MEETING LINK STARTS
    // ASYNC FETCH MEETING LINKS
    private static class CFAsyncFetchMeetingLinks extends CFAsyncTaskManager<Void, Void, List<CFMeetingLink>> {
        private Integer userId;
        private boolean hasToShowPlaceHolder;

        /**
         * The id is taken as int and boxed into the Integer field used for the DAO query.
         */
        private CFAsyncFetchMeetingLinks(int userId, boolean hasToShowPlaceHolder) {
            this.userId = userId;
            this.hasToShowPlaceHolder = hasToShowPlaceHolder;
        }

        @Override
        protected List<CFMeetingLink> doInBackground(Void... voids) {
            return CFApplication.getDatabase()
                    .cfChatMessagesDao()
                    .getMeetingLinks(userId);
        }

        @Override
        protected void onPostExecute(List<CFMeetingLink> meetingLinks) {
            super.onPostExecute(meetingLinks);
            // The placeholder flag from the creator is forwarded, so the same fetch can serve the
            // first cached load and the offline fallback.
            EventBus.getDefault().post(new CFDBMeetingLinkEvent(meetingLinks, hasToShowPlaceHolder));
        }
    }
    // DB OPERATION FOR MEETING LINK ENDS

    private static class CFAsyncFilterCount extends CFAsyncTaskManager<Void, Void, CFFilterData> {
        private CFFilterData filterData;
        private String secretKey;

        private CFAsyncFilterCount(CFFilterData filterData, String secretKey) {
            this.filterData = filterData;
            this.secretKey = secretKey;
        }

        @Override
        protected CFFilterData doInBackground(Void... voids) {
            // The insert comes before the read so that the read returns the row just written for
            // this key.
            CFApplication.getDatabase()
                    .projectDao()
                    .insertFilterData(filterData);

            CFFilterData fetchedFilterData = CFApplication.getDatabase()
                    .projectDao()
                    .getFilterData(secretKey);

            // The cache is set here on the background thread, before onPostExecute runs.
            // Subscribers to CFDBFilterCountEvent can therefore read getFilterData() and get the
            // row just stored.
            CFChatManager.getInstance().setFilterData(fetchedFilterData);

            return fetchedFilterData;
        }

        @Override
        protected void onPostExecute(CFFilterData filterData) {
            super.onPostExecute(filterData);
            // The event carries no payload. Listeners are expected to pull the value from
            // getFilterData(), which doInBackground has already set.
            EventBus.getDefault().post(new CFDBFilterCountEvent());
        }
    }

    public void updateFilterCountInDB(CFFilterData filterData, String secretKey) {
        // The filter data is stamped with the project key before the insert, because the task
        // reads the row back with getFilterData(secretKey) and would miss it otherwise.
        filterData.setSecretKey(secretKey);
        if (null != asyncFilterCount) {
            // Only the latest filter-count task is tracked. Cancellation is requested on the
            // previous one before the reference is replaced, so overlapping responses do not both
            // stay referenced.
            asyncFilterCount.cancel(true);
        }
        asyncFilterCount = new CFAsyncFilterCount(filterData, secretKey).execute();
    }

    public void updateAgentStatus(final CFUserStatus userStatus) {
        new CFAsyncUpdateAgentStatus(userStatus).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * This method is to get meeting links
     *
     * @param managerCallback for all the responses and errors
     * @param secretKey
     * @param channel
     * @param userId
     * @param userName
     */
    public void getMeetingLinks(final CFProjectManagerCallback managerCallback, String secretKey,
                                String channel, final int userId, final String userName) {

        // Load the stored meeting links first, then query for the latest data,
        // update the db and then update the placeholder
        new CFAsyncFetchMeetingLinks(userId, false).executeOnExecutor(threadPoolExecutor);

        CFApplication.getInstance().getAPIManager().
                getMeetingLinks(new CFRetrofitCallback<CFMeetingLinkResponse>() {
            @Override
                    public void onResponse(Call<CFMeetingLinkResponse> call, Response<CFMeetingLinkResponse> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().getMeetingLinks() != null) {
                    List<CFMeetingLink> latestMeetingLinks = response.body().getData().getMeetingLinks();
                    // A non-empty list is handed to a task that stores it for this user. An empty
                    // list skips the DB and is posted directly with the placeholder flag set.
                    if (latestMeetingLinks != null && latestMeetingLinks.size() > 0) {
                        new CFAsyncInsertAndFetchMeetingLinks(userId, userName, latestMeetingLinks).executeOnExecutor(threadPoolExecutor);
                    } else {
                        EventBus.getDefault().post(new CFDBMeetingLinkEvent(latestMeetingLinks, true));
                    }
                    managerCallback.ProjectManagerResponseHandler(response);
                }
            }

                    @Override
                    public void onFailure(Call<CFMeetingLinkResponse> call, Throwable throwable) {
                managerCallback.ProjectManagerErrorHandler(throwable);
            }

            @Override
            public void onNoNetwork() {
                // With no network, stored links are read again, this time with the placeholder
                // flag set. The first read in this method used false.
                new CFAsyncFetchMeetingLinks(userId, true).executeOnExecutor(threadPoolExecutor);
                managerCallback.noNetworkErrorHandler();
            }
        }, secretKey, channel, userId);
    }

    /**
     * This method is to get Filter data
     *
     * @return filter data
     */
    public CFFilterData getFilterData() {
        // This is null until a CFAsyncFilterCount task has finished its background work or
        // setFilterData has been called.
        return filterData;
    }

    /**
     * This method is to set Filter data
     *
     * @param filterData
     */
    public void setFilterData(CFFilterData filterData) {
        this.filterData = filterData;
    }

    /**
     * This method is to update Notification Settings database
     *
     * @param notification
     * @param type
     */
    public void updateDatabaseAsynctask(CFNotification notification, String type) {
        new CFAsyncUpdateNotificationSetting(notification, type, getUserDetails())
                .executeOnExecutor(threadPoolExecutor);
    }

    public CFTeamDetailsResponse getTeamDetailsResponse() {
        return teamDetailsResponse;
    }

    public List<CFTeamDetails> getTeamDetails() {
        return teamDetails;
    }

    private void setTeamDetails(List<CFTeamDetails> teamDetails) {
        this.teamDetails = teamDetails;
    }

    public List<CFChatMessageUser> getAgentDetails() {
        return agentDetails;
    }

    public void setAgentDetails(List<CFChatMessageUser> agentDetails) {
        this.agentDetails = agentDetails;
    }
}

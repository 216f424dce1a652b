package com.teltetec.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.asynctasks.CFAsyncAddAndFetchArticles;
import com.teltetec.android.database.asynctasks.CFAsyncFetchArticles;
import com.teltetec.android.database.asynctasks.CFAsyncFetchIPBlock;
import com.teltetec.android.database.asynctasks.CFAsyncReloadConversations;
import com.teltetec.android.database.asynctasks.CFAsyncRemoveAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.events.CFDBFetchPerson;
import com.teltetec.android.events.CFDBSavedMessageEvent;
import com.teltetec.android.events.CFDBSavedReplyEvent;
import com.teltetec.android.events.CFUpdateSearchCountEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFNotificationRequest;
import com.teltetec.android.retrofit.response.CFArticleResponse;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFConversation;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFNotificationSetting;
import com.teltetec.android.retrofit.response.CFNotificationSettingSuccess;
import com.teltetec.android.retrofit.response.CFParseMessageContent;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSavedRepliesData;
import com.teltetec.android.retrofit.response.CFSavedRepliesResponse;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.retrofit.response.CFSavedReplyResponse;
import com.teltetec.android.retrofit.response.CFSnippetData;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps the open, closed, pending and search conversation lists, their last ids and the latest
 * results of several API calls. Network callbacks hand their data to background tasks on
 * threadPoolExecutor.
 */
public class CFChatManager {
    /**
     * The runtime class's simple name, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();
    private List<CFConversations> openConversations;
    /**
     * Each conversation list keeps its own last id, and the search list has one as well;
     * getLastMessageId picks between them by status.
     */
    private int openMessageLastId;
    private int closedMessageLastId;
    private int pendingMessageLastId;
    private int searchMessageLastId;
    private List<CFConversations> closedConversations;
    private List<CFConversations> pendingConversations;
    private List<CFConversations> searchConversations;
    private CFAsyncTaskManager<Void, Void, Void> teamInsertion;
    private CFAsyncAddAndFetchArticles asyncAddAndFetchArticles;
    private CFConversationData conversationDataMessage;
    private CFTeamDetailsResponse teamDetailsResponse;
    private List<CFTeamDetails> teamDetails;
    private CFNotification notificationSettingResponse;
    private CFParseMessageContent snippetParseMessage;
    private CFSavedReply savedReply;
    private CFConversations selectedConversations;
    private CFSavedRepliesData savedRepliesResponse;
    private CFPreference preference;
    private Executor threadPoolExecutor;

    private static class CFAsyncDeleteConversation extends CFAsyncTaskManager<Void, Void, Void> {
        String secretKey;

        CFAsyncDeleteConversation(String secretKey) {
            this.secretKey = secretKey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            CFApplication.getDatabase().cfConversationDao().deleteAllConversations(secretKey);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private static class CFAsyncPerson extends CFAsyncTaskManager<Void, Void, CFPerson> {
        Integer personId;

        CFAsyncPerson(Integer personId) {
            this.personId = personId;
        }

        @Override
        protected CFPerson doInBackground(Void... params) {
            return CFApplication.getDatabase().cfDao().getPerson(personId);
        }

        @Override
        protected void onPostExecute(CFPerson aVoid) {
            super.onPostExecute(aVoid);
            // Posted even when no person was found, so subscribers can receive null.
            EventBus.getDefault().post(new CFDBFetchPerson(aVoid));
        }
    }

    private static class CFAsyncDbSavedReplies extends CFAsyncTaskManager<Void, Void, List<CFSavedReply>> {
        Integer page;

        private CFAsyncDbSavedReplies(Integer defaultPage) {
            this.page = defaultPage;
        }

        @Override
        protected List<CFSavedReply> doInBackground(Void... voids) {
            CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
            String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
            List<CFSavedReply> savedReplyList = CFApplication.getDatabase().cfConversationDao().getSavedRepliesList(secretKey);
            // Runs on the background thread, before the list is posted.
            getSavedReplyUser(savedReplyList);
            return savedReplyList;
        }

        @Override
        protected void onPostExecute(List<CFSavedReply> savedReplies) {
            super.onPostExecute(savedReplies);
            // The event carries false and the page it was created with.
            EventBus.getDefault().post(new CFDBSavedReplyEvent(savedReplies, false, page));
        }
    }
    private static class CFAsyncSavedRepliesDescription extends CFAsyncTaskManager<String, Void, CFSavedReply> {
        Integer savedReplyId;

        CFAsyncSavedRepliesDescription(Integer id) {
            this.savedReplyId = id;
        }

        @Override
        protected CFSavedReply doInBackground(String... strings) {
            // The message must be passed as the first execution argument.
            String message = strings[0];
            // Update first, then read the row back, so the event carries the stored reply.
            CFApplication.getDatabase().cfConversationDao().updateSavedReply(this.savedReplyId, message);

            return CFApplication.getDatabase().cfConversationDao().getSavedReplies(this.savedReplyId);
        }

        @Override
        protected void onPostExecute(CFSavedReply savedReply) {
            super.onPostExecute(savedReply);
            EventBus.getDefault().post(new CFDBSavedMessageEvent(savedReply));
        }
    }
    public void deleteConversationsFromDb() {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        String secretKey = cfProject == null ? "" : cfProject.getSecretKey();

       // Deletes every stored conversation for the selected project's key.
       new CFAsyncDeleteConversation(secretKey).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * The conversation is looked for in the open, then closed, then pending list, and the first
     * list that returns a match wins. newChatMessage must not be null, since its identifier is
     * read unguarded.
     */
    public void removeConversations(final CFChatMessageDetails newChatMessage) {
        String conversationIdentifier = newChatMessage.getConversationIdentifier();
        CFConversations cfConversationOpen = removeMessage(openConversations, conversationIdentifier);
        CFConversations conversations;
        if (cfConversationOpen != null) {
            conversations = cfConversationOpen;
        } else {
            CFConversations cfConversationClosed = removeMessage(closedConversations, conversationIdentifier);
            if (cfConversationClosed != null) {
                conversations = cfConversationClosed;
            } else {
                CFConversations cfConversationPending = removeMessage(pendingConversations, conversationIdentifier);
                conversations = cfConversationPending;
            }
        }
        if (preference.isSearchActive() && isConversationPresent(searchConversations,conversationIdentifier)) {
            CFConversationData conversationData = CFChatManager.getInstance().getConversationDataMessage();
            // The search count is lowered only while it is above zero, so it never goes negative.
            // The event is sticky, so a subscriber that registers later still receives it.
            if (conversationData != null && conversationData.getSearchCount() != null && conversationData.getSearchCount() > 0) {
                conversationData.setSearchCount(conversationData.getSearchCount() - 1);
                EventBus.getDefault().postSticky(new CFUpdateSearchCountEvent());
            }
        }
        // The background task is queued only when a conversation was found and has a status; that
        // status is passed to the task as its parameter.
        if (conversations != null && conversations.getStatus() != null) {
            new CFAsyncRemoveAndFetchConversations(conversations).executeOnExecutor(threadPoolExecutor,conversations.getStatus());
        }
    }

    public void checkReloadConversation(CFConversations conversation, CFChatMessageDetails chatMessageDetails) {
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // Only conversations already listed in one of the open, closed or pending lists are reloaded
        if (conversation != null && (containsCurrentConversation(conversation.getConversationIdentifier(), getOpenConversations())
                || containsCurrentConversation(conversation.getConversationIdentifier(), getClosedConversations())
                || containsCurrentConversation(conversation.getConversationIdentifier(), getPendingConversations()))) {
            // With a selected conversation, the count update, the reload and the removal all run,
            // in that order.
            if (selectedConversations != null) {
                CFChatManager.getInstance().reloadConversationCountUpdate(selectedProject, conversation, false);
                CFChatManager.getInstance().reloadConversations(chatMessageDetails, conversation);
                removeConversations(chatMessageDetails);
            } else if (chatMessageDetails != null) {
                new CFConversation().setStatus(conversation.getStatus());
                // With sorting enabled the conversation is dropped from its list rather than
                // reloaded in place.
                if (CFChatManager.getInstance().isSortingEnabled()) {
                    CFChatManager.getInstance().reloadConversationCountUpdate(selectedProject, conversation, false);
                    removeConversations(chatMessageDetails);
                } else {
                    CFChatManager.getInstance().reloadConversationCountUpdate(selectedProject, conversation, false);
                    CFChatManager.getInstance().reloadConversations(chatMessageDetails, conversation);
                }
            }
        }
    }

    /**
     * Uses the same open, closed, pending lookup order as removeConversations. The matched entry
     * takes its status and times from cfConversation. newChatMessage must not be null.
     */
    public void reloadConversations(final CFChatMessageDetails newChatMessage, CFConversations cfConversation) {
        String conversationIdentifier = newChatMessage.getConversationIdentifier();
        CFConversations cfConversationOpen = removeMessage(openConversations, conversationIdentifier);
        CFConversations conversations;
        if (cfConversationOpen != null) {
            conversations = cfConversationOpen;
        } else {
            CFConversations cfConversationClosed = removeMessage(closedConversations, conversationIdentifier);
            if (cfConversationClosed != null) {
                conversations = cfConversationClosed;
            } else {
                CFConversations cfConversationPending = removeMessage(pendingConversations, conversationIdentifier);
                conversations = cfConversationPending;
            }
        }

        if (conversations != null && conversations.getStatus() != null) {
            // Set the new status before queueing, because the status passed to the task is read
            // from this entry afterwards and so is the updated one.
            conversations.setStatus(cfConversation.getStatus());
            conversations.setUpdatedAt(cfConversation.getUpdatedAt());
            conversations.setCreatedAt(cfConversation.getUpdatedAt());
            new CFAsyncReloadConversations(conversations).executeOnExecutor(threadPoolExecutor, conversations.getStatus());
        }
    }

    /**
     * Removes every key in the "MyPref" file. apply() writes in the background and does not report
     * failure.
     */
    public void deleteSavedPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
    public void getStoredSavedReplies() {
        new CFAsyncDbSavedReplies(CFConstants.DEFAULT_PAGE).executeOnExecutor(threadPoolExecutor);
    }
    public void getStoredArticles() {
        new CFAsyncFetchArticles(CFConstants.DEFAULT_PAGE).executeOnExecutor(threadPoolExecutor);
    }

    public void getStoredPerson(Integer id) {
        new CFAsyncPerson(id).executeOnExecutor(threadPoolExecutor);
    }

    public void checkIpBlock(String secretKey) {
        // Unlike the other tasks here, this one is not given threadPoolExecutor.
        new CFAsyncFetchIPBlock(secretKey).execute();
    }
    public Call<CFSavedRepliesResponse> getSavedReplies(final CFProjectManagerCallback cfProjectManagerCallback, final Integer pages, String pageLimit, String searchQuery, final boolean isLoadMore) {
        return CFApplication.getInstance().getAPIManager().getSavedReplies(new CFRetrofitCallback<CFSavedRepliesResponse>() {
            @Override
            public void onResponse(Call<CFSavedRepliesResponse> call, Response<CFSavedRepliesResponse> response) {
                // Data is stored only when present, but the callback is told of every response,
                // including an empty body.
                if (response.body() != null && response.body().getData() != null) {
                    new CFAsyncSavedReplies(isLoadMore, pages).executeOnExecutor(threadPoolExecutor, response.body().getData());
                }
                cfProjectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSavedRepliesResponse> call, Throwable t) {
                // A failure is only logged; the callback is not told about it.
                CFLog.d(TAG, "api response not successfull");
            }

            @Override
            public void onNoNetwork() {
                cfProjectManagerCallback.noNetworkErrorHandler();
            }
        }, pages, pageLimit, searchQuery);
    }

    public CFSavedRepliesData getSavedRepliesData() {
        return savedRepliesResponse;
    }

    public Call<CFSavedRepliesResponse> getSavedRepliesTitle(final CFProjectManagerCallback cfProjectManagerCallback, String searchQuery) {
        return CFApplication.getInstance().getAPIManager().getSavedRepliesTitle(new CFRetrofitCallback<CFSavedRepliesResponse>() {
            @Override
            public void onResponse(Call<CFSavedRepliesResponse> call, Response<CFSavedRepliesResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // The cached data is replaced only when the response carries data, so an empty
                    // response keeps the previous value.
                    savedRepliesResponse = response.body().getData();
                }
                cfProjectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSavedRepliesResponse> call, Throwable t) {
                CFLog.d(TAG, "api response not successfull");
            }

            @Override
            public void onNoNetwork() {
                cfProjectManagerCallback.noNetworkErrorHandler();
            }
        }, searchQuery);
    }


    public Call<CFArticleResponse> getSearchArticles(final CFProjectManagerCallback cfProjectManagerCallback, String query, final Integer pages, final boolean isLoadMore) {
        return CFApplication.getInstance().getAPIManager().getSearchArticles(new CFRetrofitCallback<CFArticleResponse>() {
            @Override
            public void onResponse(Call<CFArticleResponse> call, Response<CFArticleResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // Checking RUNNING, not just non-null, leaves a finished task alone.
                    if (asyncAddAndFetchArticles != null && asyncAddAndFetchArticles.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                        asyncAddAndFetchArticles.cancel(true);
                    }
                    // Only the latest search result set is tracked. A still-running earlier task
                    // is cancelled first, so that it does not write articles after this newer one.
                    // A task that has not started yet is not cancelled.
                    asyncAddAndFetchArticles = new CFAsyncAddAndFetchArticles(isLoadMore, pages, response.body().getData().getArticles());
                    asyncAddAndFetchArticles.executeOnExecutor(threadPoolExecutor);
                }
                cfProjectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFArticleResponse> call, Throwable t) {
                cfProjectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                cfProjectManagerCallback.noNetworkErrorHandler();
            }
        }, pages, "10", query);
    }
    public Call<CFSavedReplyResponse> getMessageContent(final CFProjectManagerCallback projectManagerCallback,final Integer savedRepliesId) {
        return CFApplication.getInstance().getAPIManager().getMessageContent(new CFRetrofitCallback<CFSavedReplyResponse>() {
            @Override
            public void onResponse(Call<CFSavedReplyResponse> call, Response<CFSavedReplyResponse> response) {
                // The callback is reached only for a non-null response. For one without a saved
                // reply, the callback runs without a database update.
                if (response != null) {
                    if(response.body()!= null && response.body().getData()!=null && response.body().getData().getSavedReply()!=null){
                        savedReply = response.body().getData().getSavedReply();
                        // The stored row for savedRepliesId gets the fetched message, and the task
                        // then posts the stored row.
                        new CFAsyncSavedRepliesDescription(savedRepliesId).executeOnExecutor(threadPoolExecutor, savedReply.getMessage());
                    }
                    projectManagerCallback.ProjectManagerResponseHandler(response);

                }

            }

            @Override
            public void onFailure(Call<CFSavedReplyResponse> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        }, savedRepliesId);

    }
    public Call<CFSnippetData> getSnippetContent(final CFProjectManagerCallback projectManagerCallback, final Integer snippetId, Integer personId, String conversationIdentifier) {
        return CFApplication.getInstance().getAPIManager().getSnippetContent(new CFRetrofitCallback<CFSnippetData>() {
            @Override
            public void onResponse(Call<CFSnippetData> call, Response<CFSnippetData> response) {
                if (response != null) {
                    if(response.body()!= null && response.body().getData()!=null && response.body().getData()!=null){
                        // Kept for getSnippetParseMessage; an empty response leaves the earlier
                        // value in place.
                        snippetParseMessage = response.body().getData();

                    }
                    projectManagerCallback.ProjectManagerResponseHandler(response);

                }

            }

            @Override
            public void onFailure(Call<CFSnippetData> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        }, snippetId, personId, conversationIdentifier);
    }

    public CFParseMessageContent getSnippetParseMessage() {
        return snippetParseMessage;
    }

    public CFSavedReply getMessageData() {
        return savedReply;
    }



    /**
     * Matching is case-insensitive. An empty status selects the search list's last id. Any other
     * value, including null, returns null.
     */
    public Integer getLastMessageId(String conversationStatus) {
        if ("open".equalsIgnoreCase(conversationStatus)) {
            return openMessageLastId;
        } else if ("closed".equalsIgnoreCase(conversationStatus)) {
            return closedMessageLastId;
        } else if ("pending".equalsIgnoreCase(conversationStatus)) {
            return pendingMessageLastId;
        } else if ("".equalsIgnoreCase(conversationStatus)) {
            return searchMessageLastId;
        }
        return null;
    }
    public Call<CFTeamDetailsResponse> getTeamDetails(final String secretKey, final CFProjectManagerCallback managerCallback) {
        // Whether only assigned teams are requested depends on the user permission being
        // "assigned_teams_only", ignoring case.
        return CFApplication.getInstance().getAPIManager().teamDetails(secretKey, "assigned_teams_only".equalsIgnoreCase(getUserPermission()), new CFRetrofitCallback<CFTeamDetailsResponse>() {
            @Override
            public void onResponse(Call<CFTeamDetailsResponse> call, Response<CFTeamDetailsResponse> response) {
                // With no body the callback is never called.
                if (response.body() != null) {
                    teamDetailsResponse = response.body();
                    if (teamDetailsResponse != null) {
                        if (teamInsertion != null) {
                            // Cancel any earlier insertion so that only the team data from the
                            // latest response is written.
                            teamInsertion.cancel(true);
                        }
                        teamInsertion = new TeamInsertion(secretKey, teamDetailsResponse, getUserDetails())
                                .executeOnExecutor(threadPoolExecutor);
                    }
                    // The stored limit changes only when the response includes one.
                    if (response.body().getActiveTimeLimit() != null) {
                        preference.setActiveTimeLimit(response.body().getActiveTimeLimit());
                    }
                    managerCallback.ProjectManagerResponseHandler(response);
                }
            }

            @Override
            public void onFailure(Call<CFTeamDetailsResponse> call, Throwable t) {
                managerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                managerCallback.noNetworkErrorHandler();
            }
        });
    }
    public Call<CFNotificationSetting> getNotificationSetting(final CFProjectManagerCallback managerCallback) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        return CFApplication.getInstance().getAPIManager().getNotificationSetting(new CFRetrofitCallback<CFNotificationSetting>() {

            @Override
            public void onResponse(Call<CFNotificationSetting> call, Response<CFNotificationSetting> response) {
                // The settings are saved and the callback told only when the response holds a
                // notification setting; otherwise the callback hears nothing.
                if (response.body() != null && response.body().getNotificationSetting() != null) {
                    new NotificationSetting(response.body().getNotificationSetting(), getUserDetails()).executeOnExecutor(threadPoolExecutor);
                    managerCallback.ProjectManagerResponseHandler(response);
                }
            }

            @Override
            public void onFailure(Call<CFNotificationSetting> call, Throwable t) {
                managerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                managerCallback.noNetworkErrorHandler();
            }
        }, secretKey);
    }

    public CFNotification getNotificationSettingResponse() {
        return notificationSettingResponse;
    }

    public void setNotificationSettingResponse(CFNotification notificationSettingResponse) {
        this.notificationSettingResponse = notificationSettingResponse;
    }
    public void updateNotificationSetting(final CFProjectManagerCallback projectManagerCallback, CFNotificationRequest jsonObject) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().updateNotificationSetting(jsonObject, new CFRetrofitCallback<CFNotificationSettingSuccess>() {
            @Override
            public void onResponse(Call<CFNotificationSettingSuccess> call, Response<CFNotificationSettingSuccess> response) {
                // The database is updated only when a success message is present, while the
                // callback is told of every response.
                if (response.body() != null && response.body().getSuccessMessageResponse() != null && response.body().getSuccessMessageResponse().getMessage() != null) {
                    CFLog.e("updateNotificationSetting", response.body().getSuccessMessageResponse().getMessage());
                    CFNotification notificationSettingResponse = response.body().getNotificationSetting();
                    updateDatabaseAsynctask(notificationSettingResponse, "api_call");
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFNotificationSettingSuccess> call, Throwable t) {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                projectManagerCallback.noNetworkErrorHandler();
            }
        }, secretKey);
    }


}

package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.conversation_count.CFFilterConversationCounts;
import com.teltetec.android.conversation_count.CFFilterConversationResponseData;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteConversations;
import com.teltetec.android.database.asynctasks.CFAsyncSetProjectCount;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateIPBlocked;
import com.teltetec.android.database.asynctasks.CFAsyncUpdatePersonBlock;
import com.teltetec.android.events.CFDBFetchPerson;
import com.teltetec.android.events.CFDBMeetingLinkEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFBlockConversationRequest;
import com.teltetec.android.retrofit.request.CFDeleteConversations;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFDeleteConversationSuccessResponse;
import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFMeetingLink;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the inbox filter and sorting state and keeps the local conversation lists and counts in
 * step with server responses and incoming messages.
 */
public class CFChatManager {
    private CFFilterData filterData;

    private final String TAG = getClass().getSimpleName();
    private String assignedTeamMate;
    private String teamId;
    private boolean mentioned;
    private boolean unAssigned;
    private Executor threadPoolExecutor;
    private CFConversations selectedConversations;
    private String sortingOrder;

    //For blocking conversation by user or by IP
    public void blockConversation(final CFProjectManagerCallback blockConversationCallback, String conversationIdentifier, final String secretKey, final CFBlockConversationRequest blockConversationRequest) {
        CFApplication.getInstance().getAPIManager().blockConversation(secretKey, conversationIdentifier, blockConversationRequest, new CFRetrofitCallback<CFSuccessMessageResponse>() {
            @Override
            public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                // The local block flag is written only for a successful response with a body, yet
                // the caller's callback fires in every case. The block type is matched
                // case-insensitively; types other than USER or IP update nothing locally.
                if (response.body() != null && response.isSuccessful()) {
                    // The local update targets the currently selected conversation, not the
                    // conversationIdentifier sent to the server.
                    CFConversations conversations = getInstance().getSelectedConversations();
                    if (blockConversationRequest.getBlock().equalsIgnoreCase("USER")) {
                        if (conversations != null && conversations.getPersonId() != null)
                            new CFAsyncUpdatePersonBlock(true, conversations.getPersonId()).executeOnExecutor(threadPoolExecutor);
                    } else if (blockConversationRequest.getBlock().equalsIgnoreCase("IP")) {
                        if (conversations != null && conversations.getIpAddress() != null)
                            new CFAsyncUpdateIPBlocked(true, secretKey, conversations.getIpAddress()).executeOnExecutor(threadPoolExecutor);
                    }
                    CFLog.d(TAG, "" + response.body().getMessage());
                }
                blockConversationCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSuccessMessageResponse> call, Throwable cause) {
                blockConversationCallback.ProjectManagerErrorHandler(cause);
            }

            @Override
            public void onNoNetwork() {
                blockConversationCallback.noNetworkErrorHandler();
            }
        });
    }

    public void deleteConversation(final CFProjectManagerCallback deleteConversationCallback, final List<String> conversationIdentifiers, String secretKey, String conversationStatus, boolean selectAll) {
        CFDeleteConversations deleteConversations = new CFDeleteConversations(selectAll, conversationIdentifiers);
        CFApplication.getInstance().getAPIManager().deleteConversation(new CFRetrofitCallback<CFDeleteConversationSuccessResponse>() {
            @Override
            public void onResponse(Call<CFDeleteConversationSuccessResponse> call, Response<CFDeleteConversationSuccessResponse> response) {
                if (response.body() != null) {
                    CFConversationData data = response.body().getConversationData();
                    // One local delete task per identifier, each carrying the same server-returned
                    // totals. When the response holds no conversation data the totals stay unset.
                    // An empty list deletes nothing locally, but the callback still fires.
                    for (int i = 0; i < conversationIdentifiers.size(); i++) {
                        CFConversations updateSelectedConversation = new CFConversations();
                        updateSelectedConversation.setConversationIdentifier(conversationIdentifiers.get(i));
                        if (data != null) {
                            updateSelectedConversation.setOpen(data.getOpenCount());
                            updateSelectedConversation.setPending(data.getPendingCount());
                            updateSelectedConversation.setClosed(data.getClosedCount());
                        }
                        new CFAsyncDeleteConversations(updateSelectedConversation).executeOnExecutor(threadPoolExecutor);
                    }
                }
                deleteConversationCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFDeleteConversationSuccessResponse> call, Throwable cause) {
                deleteConversationCallback.ProjectManagerErrorHandler(cause);
            }

            @Override
            public void onNoNetwork() {
                deleteConversationCallback.noNetworkErrorHandler();
            }
        }, deleteConversations, secretKey, conversationStatus);
    }

    public String getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(String sortingOrder) {
        this.sortingOrder = sortingOrder;
    }

    private String getAssignedTeamMate() {
        return assignedTeamMate;
    }

    public void setAssignedTeamMate(String assignedTeamMate) {
        this.assignedTeamMate = assignedTeamMate;
    }

    private String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public boolean isMentioned() {
        return mentioned;
    }

    public void setMentioned(boolean isMentioned) {
        mentioned = isMentioned;
    }

    public boolean isUnAssigned() {
        return unAssigned;
    }

    public void setUnAssigned(boolean isNotAssigned) {
        unAssigned = isNotAssigned;
    }

    /**
     * Requires setConversationsDefault to have run first. The filter and sorting fields start as
     * null, and equals on them would throw.
     */
    public boolean isSortingEnabled() {
        return !getSortingOrder().equals("");
    }

    /**
     * True when any filter criterion differs from the defaults set in setConversationsDefault.
     */
    public boolean isFilterApplied() {
        return !getAssignedTeamMate().equals("") || !getTeamId().equals("") || isMentioned() || isUnAssigned();
    }

    /**
     * Empty strings and false are the "no filter, no sorting" values that isFilterApplied and
     * isSortingEnabled test against.
     */
    public void setConversationsDefault() {
        setSortingOrder("");
        setUnAssigned(false);
        setMentioned(false);
        setAssignedTeamMate("");
        setTeamId("");
    }

    // Updating conversations on receiving new chat message
    public void setConversationsAssignment(CFChatMessageDetails chatMessageDetails, CFConversations conversations, CFChatMessageAssignedTo cfChatMessageAssignedTo) {
        // With a team, teammate (not combined with mention) or unassigned filter active, only
        // conversations already in the open, closed or pending list are touched, checked in that
        // order with the first match winning; any other incoming message is ignored. With no such
        // filter, every message goes to updateConversations.
        if ((!getAssignedTeamMate().equalsIgnoreCase("") && !isMentioned()) || isUnAssigned() || !getTeamId().equalsIgnoreCase("")) {
            if (containsCurrentConversation(chatMessageDetails.getConversationIdentifier(), this.getOpenConversations())) {
                if (this.selectedConversations != null) {
                    updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
                }
                checkForConvesationAssignment(chatMessageDetails, conversations, cfChatMessageAssignedTo, "open");
            } else if (containsCurrentConversation(chatMessageDetails.getConversationIdentifier(), this.getClosedConversations())) {
                if (this.selectedConversations != null) {
                    updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
                }
                checkForConvesationAssignment(chatMessageDetails, conversations, cfChatMessageAssignedTo, "closed");
            } else if (containsCurrentConversation(chatMessageDetails.getConversationIdentifier(), this.getPendingConversations())) {
                if (this.selectedConversations != null) {
                    updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
                }
                checkForConvesationAssignment(chatMessageDetails, conversations, cfChatMessageAssignedTo, "pending");
            }
        } else {
            updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
        }
    }

    private void checkForConvesationAssignment(CFChatMessageDetails chatMessageDetails, CFConversations conversations, CFChatMessageAssignedTo cfChatMessageAssignedTo, String oldConversationType) {
        // Filters take precedence team, then teammate, then unassigned, so only one rule decides
        // whether the conversation stays in the filtered list.
        if (!getTeamId().equalsIgnoreCase("")) {
            // Stays only when assigned to a team (getUser false) whose id, as text, equals teamId;
            // for example teamId "42" matches id 42. Any other assignee or no assignee removes it
            // and decrements the old bucket.
            if (cfChatMessageAssignedTo != null && !cfChatMessageAssignedTo.getUser() && !getTeamId().equals(String.valueOf(cfChatMessageAssignedTo.getId()))) {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            } else if (cfChatMessageAssignedTo != null && !cfChatMessageAssignedTo.getUser()) {
                updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
            } else {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            }
        } else if (!getAssignedTeamMate().equalsIgnoreCase("")) {
            if (cfChatMessageAssignedTo != null && cfChatMessageAssignedTo.getUser() && (!getAssignedTeamMate().equals(String.valueOf(cfChatMessageAssignedTo.getId()))
                    || getAssignedTeamMate().equalsIgnoreCase("me") && getUserDetails() != null && getUserDetails().getId().equals(cfChatMessageAssignedTo.getId()))) {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            } else if (cfChatMessageAssignedTo != null && cfChatMessageAssignedTo.getUser()) {
                updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
            } else {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            }
        } else if (isUnAssigned()) {
            // Under the unassigned filter, any assignee at all means the conversation no longer
            // belongs in the list.
            if (cfChatMessageAssignedTo != null) {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            } else {
                updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
            }
        }
    }

    private void removeAndUpdateForAssignment(CFChatMessageDetails chatMessageDetails, String oldConversationType) {
        // The count is adjusted before removal and receives null as the new status, so no open or
        // closed bucket gains the conversation.
        countUpdate(null, oldConversationType);
        removeConversations(chatMessageDetails);
    }

    public void reloadConversationCountUpdate(CFProject selectedProject, CFConversations cfConversations, boolean isConversationTypeChanged) {
        if (selectedProject != null && selectedProject.getSecretKey() != null) {
            // Without a filter, the conversation's own open, closed and pending totals replace the
            // stored counts. With a filter, counts move by one only if the conversation's status
            // differs from the list it sits in, or the caller reports a type change.
            if (!CFChatManager.getInstance().isFilterApplied()) {
                CFConversationData cfConversationData = new CFConversationData();
                cfConversationData.setOpenCount(cfConversations.getOpen());
                cfConversationData.setClosedCount(cfConversations.getClosed());
                cfConversationData.setPendingCount(cfConversations.getPending());
                CFChatManager.getInstance().setProjectCountFromDatabase(selectedProject.getSecretKey(), cfConversationData);
            } else {
                String conversationIdentifier = cfConversations.getConversationIdentifier();
                if (conversationIdentifier != null) {
                    if (containsCurrentConversation(conversationIdentifier, getOpenConversations())) {
                        if (!"open".equalsIgnoreCase(cfConversations.getStatus()) || isConversationTypeChanged) {
                            countUpdate(cfConversations.getStatus(), "open");
                        }
                    } else if (containsCurrentConversation(conversationIdentifier, getClosedConversations())) {
                        if (!"closed".equalsIgnoreCase(cfConversations.getStatus()) || isConversationTypeChanged) {
                            countUpdate(cfConversations.getStatus(), "closed");
                        }
                    } else if (containsCurrentConversation(conversationIdentifier, getPendingConversations())) {
                        if (!"pending".equalsIgnoreCase(cfConversations.getStatus()) || isConversationTypeChanged) {
                            countUpdate(cfConversations.getStatus(), "pending");
                        }
                    }
                }
            }
        }
    }

    /**
     * Decrements at most one bucket and increments at most one. A bucket is only decremented when
     * its count is non-null and non-zero, so no count here ever goes below zero. Example: open=5,
     * pending=2, oldStatus "open", selectedStatus "pending" gives open=4, pending=3.
     */
    public void countUpdate(String selectedStatus, String oldStatus) {
        CFConversationData cfConversationData = CFChatManager.getInstance().getConversationDataMessage();
        if (cfConversationData != null) {
            if ("open".equalsIgnoreCase(oldStatus) && (cfConversationData.getOpenCount() != null && cfConversationData.getOpenCount() != 0)) {
                cfConversationData.setOpenCount(cfConversationData.getOpenCount() - 1);
            } else if ("closed".equalsIgnoreCase(oldStatus) && (cfConversationData.getClosedCount() != null && cfConversationData.getClosedCount() != 0)) {
                cfConversationData.setClosedCount(cfConversationData.getClosedCount() - 1);
            } else if ((cfConversationData.getPendingCount() != null && cfConversationData.getPendingCount() != 0)) {
                cfConversationData.setPendingCount(cfConversationData.getPendingCount() - 1);
            }
            if ("open".equalsIgnoreCase(selectedStatus) && cfConversationData.getOpenCount() != null) {
                cfConversationData.setOpenCount(cfConversationData.getOpenCount() + 1);
            } else if ("closed".equalsIgnoreCase(selectedStatus) && cfConversationData.getClosedCount() != null) {
                cfConversationData.setClosedCount(cfConversationData.getClosedCount() + 1);
            } else if (cfConversationData.getPendingCount() != null) {
                cfConversationData.setPendingCount(cfConversationData.getPendingCount() + 1);
            }
        }
        // Counts are persisted only when all three are known and a selected project with a secret
        // key exists; otherwise the change stays in memory only.
        if (cfConversationData != null && cfConversationData.getOpenCount() != null && cfConversationData.getClosedCount() != null && cfConversationData.getPendingCount() != null) {
            CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
            if (cfProject != null && cfProject.getSecretKey() != null) {
                new CFAsyncSetProjectCount(cfConversationData, cfProject.getSecretKey()).execute();
            }
        }
    }

    public List<CFConversations> getConversations(String cfStatus) {
        // Any other status, including null, yields null, so callers must check the result.
        return "open".equalsIgnoreCase(cfStatus) ? CFChatManager.getInstance().getOpenConversations() : "pending".equalsIgnoreCase(cfStatus) ? CFChatManager.getInstance().getPendingConversations() :
                "closed".equalsIgnoreCase(cfStatus) ? CFChatManager.getInstance().getClosedConversations() : null;
    }

    public String getUserPermission() {
        String cfUserPermission = CFApplication.getInstance().getPrefs().getUserPermission();
        if (cfUserPermission != null) {
            CFUserPermission userPermission = new Gson().fromJson(cfUserPermission, CFUserPermission.class);
            if (userPermission != null) {
                return userPermission.getCanManageInbox();
            }
        }
        return null;
    }

    /**
     * Defaults to true when no permission is stored or it fails to parse, whereas
     * getUserPermission returns null in that case.
     */
    public boolean getManageSupportPermission() {
        String cfUserPermission = CFApplication.getInstance().getPrefs().getUserPermission();
        if (cfUserPermission != null) {
            CFUserPermission userPermission = new Gson().fromJson(cfUserPermission, CFUserPermission.class);
            if (userPermission != null) {
                return userPermission.isCanManageSupport();
            }
        }
        return true;
    }

    public void updateFilterCount(CFFilterConversationResponseData filterConversationResponseData) {
        if (filterConversationResponseData == null)
            return;
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        CFFilterConversationCounts[] filterConversationCountsList = filterConversationResponseData.getConversationCountsArray();
        JsonObject teammates = new JsonObject(), teamObect = new JsonObject();
        JsonObject mention = new JsonObject();
        // The maps are rebuilt on every call, so ids missing from this response drop out of the
        // stored filter data. addProperty replaces an existing key, so a repeated id keeps the
        // last value.
        for (CFFilterConversationCounts item : filterConversationCountsList) {
            // Entries with any null flag or open count are skipped entirely.
            if(item.getAll() != null && item.getSpam() != null && item.getMentioned() != null && item.getBot() != null && item.getOpen() != null){
                if (item.getAll() && item.getTeamId() == null && item.getUserId() == null)
                    filterData.setAll(item.getOpen());
                if (!item.getAll() && !item.getBot() && !item.getMentioned() && !item.getSpam() && item.getTeamId() == null
                        && item.getUserId() == null)
                    filterData.setUnassigned(item.getOpen());
                // Requires user details to be present. Only mentions of the current user are kept,
                // keyed by that user's id as text.
                if (item.getMentioned() && item.getTeamId() == null && item.getUserId() != null && item.getUserId().equals(getUserDetails().getId())) {
                    mention.addProperty(String.valueOf(item.getUserId()), item.getOpen());
                    filterData.setMentioned(mention);
                }
                // Teammate counts come from entries with all flags false and only a user id set.
                // Team counts use the same flags but only a team id.
                if (!item.getAll() && !item.getBot() && !item.getMentioned() && !item.getSpam() && item.getTeamId() == null && item.getUserId() != null)
                    teammates.addProperty(String.valueOf(item.getUserId()), item.getOpen());
                if (!item.getAll() && !item.getBot() && !item.getMentioned() && !item.getSpam() && item.getTeamId() != null && item.getUserId() == null)
                    teamObect.addProperty(String.valueOf(item.getTeamId()), item.getOpen());
            }
        }

        // Requires filterData, its assigned object and a selected project to be non-null at this
        // point.
        filterData.getAssigned().setTeammates(teammates);
        filterData.getAssigned().setTeams(teamObect);
        updateFilterCountInDB(filterData, cfProject.getSecretKey());
    }

    private static class CFAsyncUpdateBotURL extends CFAsyncTaskManager<Void, Void, Void> {
        private String botURL;
        private String secretKey;

        private CFAsyncUpdateBotURL(String secretKey, String botURL) {
            this.secretKey = secretKey;
            this.botURL = botURL;
        }

        @Override
        protected Void doInBackground(Void... params) {
            CFDataBase dataBase = CFApplication.getDatabase();
            // Does nothing when the project is not stored. Otherwise the updated project is
            // written back and then made the selected project.
            CFProject project = dataBase.projectDao().getProject(this.secretKey);
            if (project != null) {
                project.setBotIconUrl(this.botURL);
                dataBase.projectDao().insertProject(project);
                CFProjectManager.getInstance().setSelectedProject(project, false, true);
            }
            return null;
        }
    }

    private static class CFAsyncUpdateMagicType extends CFAsyncTaskManager<Void, Void, Void> {
        private boolean allowMagicType;
        private String secretKey;

        private CFAsyncUpdateMagicType(String secretKey, Boolean allowMagicType) {
            this.secretKey = secretKey;
            this.allowMagicType = allowMagicType;
        }

        @Override
        protected Void doInBackground(Void... params) {
            CFDataBase dataBase = CFApplication.getDatabase();
            CFProject project = dataBase.projectDao().getProject(this.secretKey);
            // Also requires the stored key to match the requested one, ignoring case, before
            // writing.
            if (project != null && project.getSecretKey() != null && project.getSecretKey().equalsIgnoreCase(this.secretKey)) {
                project.setAllowMagicType(this.allowMagicType);
                dataBase.projectDao().insertProject(project);
                CFProjectManager.getInstance().setSelectedProject(project, false, true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private static class CFAsyncFetchMeetingLinks extends CFAsyncTaskManager<Void, Void, List<CFMeetingLink>> {
        private Integer userId;
        private boolean hasToShowPlaceHolder;

        private CFAsyncFetchMeetingLinks(int userId, boolean hasToShowPlaceHolder) {
            this.userId = userId;
            this.hasToShowPlaceHolder = hasToShowPlaceHolder;
        }

        @Override
        protected List<CFMeetingLink> doInBackground(Void... voids) {
            List<CFMeetingLink> meetingLinks = CFApplication.getDatabase().cfChatMessagesDao().getMeetingLinks(this.userId);
            return meetingLinks;
        }

        @Override
        protected void onPostExecute(List<CFMeetingLink> cfMeetingLinks) {
            super.onPostExecute(cfMeetingLinks);
            // Posted in onPostExecute so subscribers receive the stored links after the query
            // finishes.
            EventBus.getDefault().post(new CFDBMeetingLinkEvent(cfMeetingLinks, hasToShowPlaceHolder));
        }
    }

    private static class CFAsyncInsertAndFetchMeetingLinks extends CFAsyncTaskManager<Void, Void, List<CFMeetingLink>> {
        private Integer userId;
        private String userName;
        private List<CFMeetingLink> meetingLinkList;

        private CFAsyncInsertAndFetchMeetingLinks(int userId, String userName, List<CFMeetingLink> cfMeetingLinks) {
            this.meetingLinkList = cfMeetingLinks;
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        protected List<CFMeetingLink> doInBackground(Void... voids) {
            CFDataBase dataBase = CFApplication.getDatabase();
            // Stamps the owner's id and name onto each link, which changes the caller's list
            // objects, before inserting.
            for (int i = 0; i < this.meetingLinkList.size(); i++) {
                this.meetingLinkList.get(i).setUserId(this.userId);
                this.meetingLinkList.get(i).setUserName(this.userName);
            }
            dataBase.cfChatMessagesDao().insertMeetingLinks(this.meetingLinkList);
            // Reads back from the database so the event carries every stored link for the user,
            // not just the ones inserted.
            List<CFMeetingLink> meetingLinks = dataBase.cfChatMessagesDao().getMeetingLinks(this.userId);
            return meetingLinks;
        }

        @Override
        protected void onPostExecute(List<CFMeetingLink> cfMeetingLinks) {
            super.onPostExecute(cfMeetingLinks);
            // Unlike CFAsyncFetchMeetingLinks, the placeholder flag is always true here.
            EventBus.getDefault().post(new CFDBMeetingLinkEvent(cfMeetingLinks, true));
        }
    }

    private static class CFAsyncDeleteConversation extends CFAsyncTaskManager<Void, Void, Void> {
        String secretKey;

        CFAsyncDeleteConversation(String secretKey) {
            this.secretKey = secretKey;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CFDataBase dataBase = CFApplication.getDatabase();
            // Removes every stored conversation for this secret key, whatever its status.
            dataBase.cfConversationDao().deleteAllConversations(this.secretKey);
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
        protected CFPerson doInBackground(Void... voids) {
            CFDataBase dataBase = CFApplication.getDatabase();
            CFPerson person = dataBase.cfDao().getPerson(this.personId);
            return person;
        }

        @Override
        protected void onPostExecute(CFPerson cfPerson) {
            super.onPostExecute(cfPerson);
            // The event is posted even when no person is stored, so subscribers must handle a null
            // person.
            EventBus.getDefault().post(new CFDBFetchPerson(cfPerson));
        }
    }

}

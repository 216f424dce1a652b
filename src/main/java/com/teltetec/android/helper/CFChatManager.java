/*
 * Holds the inbox state for the selected project in one eagerly created instance: the open,
 * closed, pending and search conversation lists, their counts and last message ids, the sort and
 * filter settings, and the team, agent, tag, saved-reply and notification data. Server requests go
 * through the application's API manager, and each callback hands its payload to a background task
 * on the shared thread pool. That task writes to the local database, reads the result back into
 * this instance and posts an EventBus event for the screens. Socket traffic enters through
 * updateConversations, setConversationsAssignment, updateTypingStatus and the block and count
 * helpers, which patch the in-memory lists first and then schedule the matching database task.
 * Stored lists are rebuilt by getConversationsFromDB, which fills in every conversation and sorts
 * the list with DateComparator, so the sort and filter fields must be set before lists are
 * requested or read.
 */
package com.teltetec.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.conversation_count.CFFilterConversationCounts;
import com.teltetec.android.conversation_count.CFFilterConversationResponseData;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncAddAndFetchArticles;
import com.teltetec.android.database.asynctasks.CFAsyncAddAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncConversatonsApi;
import com.teltetec.android.database.asynctasks.CFAsyncDbConversations;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteConversations;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteMessages;
import com.teltetec.android.database.asynctasks.CFAsyncFetchArticles;
import com.teltetec.android.database.asynctasks.CFAsyncFetchIPBlock;
import com.teltetec.android.database.asynctasks.CFAsyncGetConversationCount;
import com.teltetec.android.database.asynctasks.CFAsyncInsertAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncMaxId;
import com.teltetec.android.database.asynctasks.CFAsyncMessageForTagIds;
import com.teltetec.android.database.asynctasks.CFAsyncReloadConversations;
import com.teltetec.android.database.asynctasks.CFAsyncRemoveAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncRemoveTagIdsInMessage;
import com.teltetec.android.database.asynctasks.CFAsyncSetProjectCount;
import com.teltetec.android.database.asynctasks.CFAsyncSingleConversatonApi;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateAgentStatus;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateConversationWithTagIds;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateIPBlocked;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateMessageWithTagIds;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateNewPersonId;
import com.teltetec.android.database.asynctasks.CFAsyncUpdatePersonBlock;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateUnreadCount;
import com.teltetec.android.events.CFAssignConversationEvent;
import com.teltetec.android.events.CFChatTagEvent;
import com.teltetec.android.events.CFDBFetchPerson;
import com.teltetec.android.events.CFDBFilterCountEvent;
import com.teltetec.android.events.CFDBMeetingLinkEvent;
import com.teltetec.android.events.CFDBSavedMessageEvent;
import com.teltetec.android.events.CFDBSavedReplyEvent;
import com.teltetec.android.events.CFFbBlockSocketEvent;
import com.teltetec.android.events.CFHideBannerEvent;
import com.teltetec.android.events.CFNotificationSettingDBEvent;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFPeopleTagEvent;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.events.CFTabSelectionEvent;
import com.teltetec.android.events.CFTeamDetailsDBEvent;
import com.teltetec.android.events.CFUpdateAgentTypingStatusEvent;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.events.CFUpdateSearchCountEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFAgentStatusDetails;
import com.teltetec.android.retrofit.request.CFBlockConversationRequest;
import com.teltetec.android.retrofit.request.CFChatTagRequest;
import com.teltetec.android.retrofit.request.CFDeleteConversations;
import com.teltetec.android.retrofit.request.CFNotificationRequest;
import com.teltetec.android.retrofit.request.CFPeopleTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveChatTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveTagRequest;
import com.teltetec.android.retrofit.request.CFSetPriorityRequest;
import com.teltetec.android.retrofit.response.CFArticleResponse;
import com.teltetec.android.retrofit.response.CFAttachmentSizeResponse;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFChatTagDataResponse;
import com.teltetec.android.retrofit.response.CFConversation;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversationResponse;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFConversationsResponse;
import com.teltetec.android.retrofit.response.CFDeleteConversationSuccessResponse;
import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFFilterSuccessResponse;
import com.teltetec.android.retrofit.response.CFLoginResponse;
import com.teltetec.android.retrofit.response.CFMaxFileSize;
import com.teltetec.android.retrofit.response.CFMeetingLink;
import com.teltetec.android.retrofit.response.CFMeetingLinkResponse;
import com.teltetec.android.retrofit.response.CFMessageTagResponse;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFNotificationSetting;
import com.teltetec.android.retrofit.response.CFNotificationSettingSuccess;
import com.teltetec.android.retrofit.response.CFParseMessageContent;
import com.teltetec.android.retrofit.response.CFPeopleTag;
import com.teltetec.android.retrofit.response.CFPeopleTagResponse;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSavedRepliesData;
import com.teltetec.android.retrofit.response.CFSavedRepliesResponse;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.retrofit.response.CFSavedReplyResponse;
import com.teltetec.android.retrofit.response.CFScheduledMeeting;
import com.teltetec.android.retrofit.response.CFSnippetData;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.retrofit.response.CFSuccessRemoveTags;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.retrofit.response.CFUserStatus;
import com.teltetec.android.retrofit.response.CFUsersProfile;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

/**
 * This class is used to manage conversations.
 * This class has various methods to get, set, remove conversations.
 *
 * Keeps the open, closed, pending and search conversation lists, their last ids and the latest
 * results of several API calls. Network callbacks hand their data to background tasks on
 * threadPoolExecutor.
 *
 * Holds the inbox filter and sorting state and keeps the local conversation lists and counts in
 * step with server responses and incoming messages.
 */
public class CFChatManager {

    /**
     * Log tag taken from the runtime class name, used by the CFLog.d calls in the response
     * handlers and in the banner code.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * One task slot per status for processing API pages. getOpenConversation and its siblings
     * cancel the task in the matching slot while it is still RUNNING and then store a new one. A
     * fresh page for the same status therefore supersedes the older one, while the other statuses
     * keep running.
     */
    private CFAsyncConversatonsApi openConversationAsynctask;
    private CFAsyncConversatonsApi closedConversationAsynctask;
    private CFAsyncConversatonsApi pendingConversationAsynctask;
    private CFAsyncConversatonsApi searchConversationAsynctask;

    /**
     * Task slots for reading each stored list back from the database. getStoredConversationFromDB
     * cancels a running task in the same slot before starting its replacement, and the EMPTY
     * status uses the search slot.
     */
    private CFAsyncDbConversations storedOpenConversationsAsynctask;
    private CFAsyncDbConversations storedClosedConversationsAsynctask;
    private CFAsyncDbConversations storedPendingConversationsAsynctask;
    private CFAsyncDbConversations storedSearchConversationsAsynctask;

    /**
     * Last insert-and-fetch task started by updateConversations. Each new socket update cancels it
     * if it is still RUNNING, so the latest batch of patched conversations is the one written and
     * read back.
     */
    private CFAsyncInsertAndFetchConversations asyncInsertAndFetchConversations;
    /**
     * Count-writing task. setProjectCountFromDatabase cancels whatever task is held here, running
     * or not, before starting a new one.
     */
    private CFAsyncSetProjectCount setProjectCountAsynctask;

    /**
     * Running TeamInsertion, kept so that a newer team-details response can cancel it before
     * inserting its own teams and agents.
     */
    private CFAsyncTaskManager<Void, Void, Void> teamInsertion;
    /**
     * Maximum attachment size from the latest getAttachmentSize response that had a body; it is
     * null until one arrives.
     */
    private CFMaxFileSize maxFileSize;
    /**
     * Filter counts read back from the database by CFAsyncFilterCount. updateFilterCount writes
     * into this object in place, so it must be loaded, with a non-null assigned part, before
     * socket count updates are applied.
     */
    private CFFilterData filterData;
    /**
     * Notification settings as last read from the database by FetchNotificationSetting,
     * NotificationSetting or CFAsyncUpdateNotificationSetting, each of which sets it from a
     * background thread.
     */
    private CFNotification notificationSettingResponse;
    private CFAgentStatusDetails agentStatusUpdateResponse;
    private CFLoginResponse agentStatusResponse;
    /**
     * Local count task. getStoredConversationFromDB cancels it when it is still running and starts
     * a new one on every call.
     */
    private CFAsyncGetConversationCount getLocalConversationCountAsynctask;
    /**
     * Search results as loaded by getConversationsFromDB while search is active.
     * updateConversations patches it when a message arrives during a search.
     */
    private List<CFConversations> searchConversations;
    /**
     * Filter flags sent with each conversation request; either one being true makes
     * isFilterApplied return true.
     */
    private boolean mentioned;
    private boolean unAssigned;
    /**
     * Status lists filled by getConversationsFromDB. They stay null until the first load and
     * become null again after emptyChatManager.
     */
    private List<CFConversations> openConversations;
    private List<CFConversations> pendingConversations;
    private List<CFConversations> closedConversations;
    /**
     * Load-completion flags for the three status requests. setLoadingConversation sets one per
     * response, failure or no-network callback. updateEventForShowingBanner resets all three once
     * they are all true and the updating banner is showing.
     */
    private Boolean isOpenCompleted = false;
    private Boolean isClosedCompleted = false;
    private Boolean isPendingCompleted = false;
    /*
     * Assign functionality
     */
    private List<CFConversations> assignConversationList;
    /**
     * Counts posted in CFSetConversationsCountEvent when a conversation request fails.
     * emptyConversationsCount zeroes the one for the failed status, and emptyChatManager zeroes
     * all three.
     */
    private int openCount;
    private int closedCount;
    private int pendingCount;
    /**
     * Teams for the selected project, set from background threads by CFAsyncTeam and TeamInsertion
     * after reading the database.
     */
    private List<CFTeamDetails> teamDetails;
    /**
     * Alias for whichever list updateConversations last chose for an incoming message (open,
     * closed, pending or search). Edits through it change that list, and updateConversationList
     * reads it.
     */
    private List<CFConversations> conversations;
    /**
     * Count data handed in through setNewconversationData and returned by getMessagesCount; the
     * conversation request does not write it.
     */
    private CFConversationData newconversationData;
    /**
     * Data of the latest conversation page. countUpdate and removeConversations change its counts
     * in place, so the counts reflect local moves until the next page replaces the object.
     */
    private CFConversationData conversationDataMessage;
    /**
     * Conversations collected by one updateConversations call. It is replaced with a new list at
     * the start of each call and handed to CFAsyncInsertAndFetchConversations.
     */
    private List<CFConversations> conversationMessage;
    /**
     * Conversation open in the detail screen. When it is null, updateConversations and
     * updateTypingStatus patch the inbox lists; otherwise they patch the message list of this
     * conversation.
     */
    private CFConversations selectedConversations;
    private CFParseMessageContent snippetParseMessage;
    /**
     * Current sort order. The empty string means newest first, and the other values compared in
     * this class are "oldest_unreplied", "priority" and "ASC". It must never be null because
     * isSortingEnabled calls equals on it.
     */
    private String sortingOrder = "";
    /**
     * Teammate filter, either a user id as text or "me"; the empty string means no teammate
     * filter.
     */
    private String assignedTeamMate = "";
    /**
     * Team filter as a team id in text; the empty string means no team filter.
     */
    private String teamId = "";
    private CFConversations parentConversation;
    /**
     * Last team-details response body, kept for getTeamDetailsResponse.
     */
    private CFTeamDetailsResponse teamDetailsResponse;
    private List<CFChatMessageUser> agentDetails;
    // Saved Replies
    private CFAsyncTaskManager<Void, Void, CFFilterData> asyncFilterCount;
    /**
     * Saved-reply titles from getSavedRepliesTitle. Unlike the paged saved-reply request, these
     * are kept only in memory.
     */
    private CFSavedRepliesData savedRepliesResponse;
    /**
     * Saved reply from the latest getMessageContent response, returned by getMessageData.
     */
    private CFSavedReply savedReply;
    /**
     * Latest count event. isHasToUpdateConversation reads its open count directly, so it has to be
     * set before any message is processed while sorting is enabled.
     */
    private CFSetConversationsCountEvent conversationsCountEvent;
    /**
     * Preferences wrapper from the application. It is read for the search-active flag and written
     * with the active time limit.
     */
    private CFPreference preference;
    /**
     * Id of the last message in the last conversation of the latest page, kept per status and
     * returned by getLastMessageId. Each starts at 0 and keeps its old value when a page has no
     * usable last message.
     */
    private int openMessageLastId;
    private int closedMessageLastId;
    private int pendingMessageLastId;
    private int searchMessageLastId;
    /**
     * Article task, kept so that a newer search response can cancel it while it is still RUNNING.
     */
    private CFAsyncAddAndFetchArticles asyncAddAndFetchArticles;
    /**
     * Name of the fragment last reported as visible; it starts as "open".
     */
    private String visibleFragment = "open";

    /**
     * Reads the preferences from the application instance. The application must therefore already
     * exist when this class is first loaded, because the instance is built in the static field
     * below.
     */
    private CFChatManager() {
        preference = CFApplication.getInstance().getPrefs();
    }

    /**
     * Created when the class is initialised. The instance initializer that builds the thread pool
     * runs before the constructor body.
     */
    private static final CFChatManager mChatManager = new CFChatManager();

    /**
     * Returns the one shared instance that every method here works on.
     */
    public static CFChatManager getInstance() {
        return mChatManager;
    }

    /**
     * Attaches the stored user to each saved reply that carries a user id, using synchronous
     * database reads, so callers run it inside doInBackground. Null entries are skipped; the list
     * itself must not be null.
     */
    private static void getSavedReplyUser(List<CFSavedReply> savedReply) {
        for (CFSavedReply item : savedReply) {
            if (item != null && item.getUserId()!=null) {
                    item.setUser(CFApplication.getDatabase().cfDao().getUser(item.getUserId()));
            }
        }
    }

    /**
     * Fills in each conversation in place with synchronous database reads. Each conversation gets
     * its message list, tags scoped to its secret key and its person, and each message gets its
     * user, conversation, scheduled meeting, tags and user profile. The list is then sorted with
     * DateComparator. A null list is left untouched, and an empty one is only sorted.
     */
    public static void getConversations(List<CFConversations> conversationsList) {
        CFDataBase db = CFApplication.getDatabase();
        if (conversationsList != null) {
            if (conversationsList.size() > 0) {
                for (int i = 0; i < conversationsList.size(); i++) {
                    CFConversations conversation = conversationsList.get(i);
                    conversation.setChatMessages(
                            db.cfChatMessagesDao().getMessageList(conversation.getConversationIdentifier()));
                    if (conversation.getTagId() != null && conversation.getTagId().size() > 0) {
                        List<CFChatTag> tags =
                                CFApplication.getDatabase().cfDao().getChatTag(conversation.getTagId(),
                                        conversation.getSecretKey());
                        conversation.setTags(new ArrayList<>(tags));
                    }
                    if (conversation.getPersonId() != null && !conversation.getPersonId().equals("") && !conversation.getPersonId().equals("null")) {
                        CFPerson person = db.cfDao().getPerson(conversation.getPersonId());
                        conversation.setPerson(person);
                    }
                    // For each message, the block below first records a last message id and then
                    // fills in the message's related rows.
                    for (int j = 0; j < conversation.getChatMessages().size(); j++) {

                        /*
                         * Get message Id starts here
                         * */
                        List<CFChatMessageDetails> messageList = conversation.getChatMessages();
                        // Scans from the end for the newest message that
                        // CFUtilities.checkToGetLastMessageId accepts and hands its id to
                        // CFChatMessageManager. Later conversations overwrite it, so after the
                        // loop the stored id comes from the last conversation in the list that had
                        // an accepted message.
                        for (int k = messageList.size() - 1; k >= 0; k--) {
                            CFChatMessageDetails message = messageList.get(k);
                            if (CFUtilities.checkToGetLastMessageId(message)) {
                                int conversationApiLastMessageId = messageList.get(k).getId();
                                CFChatMessageManager.getInstance().setLastMessageId(conversationApiLastMessageId);
                                break;
                            }
                        }
                        /*
                         * Get message Id ends here
                         * */
                        CFChatMessageDetails messageDetails = conversation.getChatMessages().get(j);
                        // Null entries in the stored message list are skipped, so one missing
                        // message does not stop the rest from being filled.
                        if (messageDetails != null) {//handle empty chat messages
                            /*
                             * get user for conversation user starts here
                             * */
                            if (messageDetails.getUserId() != null) {
                                messageDetails.setUser(db.cfDao().getUser(messageDetails.getUserId()));
                            }
                            if (messageDetails.getConversationIdentifier() != null) {
                                messageDetails.setConversation(
                                        db.cfDao().getConversation(messageDetails.getConversationIdentifier()));
                            }

                            if (messageDetails.getId() != null) {
                                CFScheduledMeeting scheduledMeeting = db.cfChatMessagesDao().getSchdeuledMeeting(messageDetails.getId());
                                messageDetails.setScheduledMeeting(scheduledMeeting);
                            }
                            // get tags event
                            if (messageDetails.getTagId() != null && messageDetails.getTagId().size() > 0) {
                                // Message tags are looked up with the conversation's secret key,
                                // the same scope used for the conversation's own tags.
                                List<CFChatTag> tags =
                                        CFApplication.getDatabase().cfDao().getChatTag(messageDetails.getTagId(),
                                                conversation.getSecretKey());
                                messageDetails.setTags(new ArrayList<>(tags));

                            }
                            // The profile's user is attached only when the profile row exists and
                            // names a user id; a missing profile leaves usersProfile null on the
                            // message.
                            if (messageDetails.getUsersProfileId() != null) {
                                CFUsersProfile profile = db.cfChatMessagesDao().getUsersprofile(messageDetails.getUsersProfileId());
                                messageDetails.setUsersProfile(profile);
                                if (profile != null && profile.getUserid() != null) {
                                    messageDetails.getUsersProfile().setUserDetails(
                                            db.cfDao().getUser(profile.getUserid()));
                                }
                            }
                        }
                    }
                }//conversation for loop
            }
            // Sorts by update time through DateComparator. For "priority" or "oldest_unreplied"
            // the comparator returns 0 for every pair, and because Collections.sort is stable, the
            // order built from the database queries is kept.
            Collections.sort(conversationsList, new DateComparator());
        }
    }

    /**
     * Rebuilds one in-memory list from the database and stores it here, but only when
     * conversationUserId equals the selected project's secret key, ignoring case. While search is
     * active and the call is not for a notification, the search list is rebuilt whatever the
     * status is. Otherwise the open, closed or pending list is rebuilt.
     */
    public static void getConversationsFromDB(String status, String conversationUserId) {
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        // With no selected project the key is the empty string, so only an empty
        // conversationUserId passes the check below.
        String projectSecretKey = (project == null) ? "" : project.getSecretKey();
        CFPreference preferences = CFApplication.getInstance().getPrefs();
        if (conversationUserId != null && conversationUserId.equalsIgnoreCase(projectSecretKey)) {
            if (preferences.isSearchActive() && !CFUtilities.isNotification) {
                List<CFConversations> searchConversations = new ArrayList<>();
                // Two queries are concatenated to give the order. For "oldest_unreplied" the
                // unreplied conversations come first, then the replied ones; for "priority" the
                // prioritized ones come first.
                if ("oldest_unreplied".equalsIgnoreCase(getInstance().getSortingOrder())) {
                    searchConversations.addAll(CFApplication.getDatabase().cfConversationDao().getUnRepliedSearchConversations(true, conversationUserId));
                    searchConversations.addAll(CFApplication.getDatabase().cfConversationDao().getRepliedSearchConversations(true, conversationUserId));
                } else if ("priority".equalsIgnoreCase(getInstance().getSortingOrder())) {
                    searchConversations.addAll(CFApplication.getDatabase().cfConversationDao().getPrioritizedSearchConversations(true, conversationUserId));
                    searchConversations.addAll(CFApplication.getDatabase().cfConversationDao().getUnPrioritizedSearchConversations(true, conversationUserId));
                } else {
                    searchConversations.addAll(CFApplication.getDatabase().cfConversationDao().getSearchConversations(true, conversationUserId));
                }
                getConversations(searchConversations);
                getInstance().setSearchConversations(searchConversations);
            } else if ("open".equalsIgnoreCase(status)) {
                List<CFConversations> openConversations = new ArrayList<>();
                if ("oldest_unreplied".equalsIgnoreCase(getInstance().getSortingOrder())) {
                    openConversations.addAll(CFApplication.getDatabase().cfConversationDao().getUnRepliedConversations(status, conversationUserId));
                    openConversations.addAll(CFApplication.getDatabase().cfConversationDao().getRepliedConversations(status, conversationUserId));
                } else if ("priority".equalsIgnoreCase(getInstance().getSortingOrder())) {
                    getPrioritizedConverstions(status, conversationUserId, openConversations);
                } else {
                    openConversations.addAll(CFApplication.getDatabase().cfConversationDao().getOpenConversations(status, conversationUserId));
                }
                getConversations(openConversations);
                getInstance().setOpenConversations(openConversations);
            } else if ("closed".equalsIgnoreCase(status)) {
                List<CFConversations> closedConversations = new ArrayList<>();
                // Closed and pending offer only the priority split; "oldest_unreplied" falls
                // through to the plain query with this status.
                if ("priority".equalsIgnoreCase(getInstance().getSortingOrder())) {
                    getPrioritizedConverstions(status, conversationUserId, closedConversations);
                } else {
                    // The status is passed through to the same DAO query the open branch uses.
                    closedConversations.addAll(CFApplication.getDatabase().cfConversationDao().getOpenConversations(status, conversationUserId));
                }
                getConversations(closedConversations);
                getInstance().setClosedConversations(closedConversations);
            } else if ("pending".equalsIgnoreCase(status)) {
                List<CFConversations> pendingConversation = new ArrayList<>();
                if ("priority".equalsIgnoreCase(getInstance().getSortingOrder())) {
                    getPrioritizedConverstions(status, conversationUserId, pendingConversation);
                } else {
                    pendingConversation.addAll(CFApplication.getDatabase().cfConversationDao().getOpenConversations(status, conversationUserId));
                }
                getConversations(pendingConversation);
                getInstance().setPendingConversations(pendingConversation);
            }
        }
    }

    /**
     * Appends the prioritized conversations for the status to the given list, then the
     * unprioritized ones. The list receives open, closed or pending rows depending on status.
     */
    private static void getPrioritizedConverstions(String status, String conversationUserId, List<CFConversations> openConversations) {
        openConversations.addAll(CFApplication.getDatabase().cfConversationDao().getPrioritizedConversations(status, conversationUserId));
        openConversations.addAll(CFApplication.getDatabase().cfConversationDao().getUnPrioritizedConversations(status, conversationUserId));
    }

    /**
     * True when any non-null conversation in the list has exactly this identifier; a null or empty
     * list gives false.
     */
    private static boolean containsCurrentConversation(String userIdentifier, List<CFConversations> conversationList) {
        boolean isContain = false;
        if (conversationList != null && conversationList.size() > 0) {
            for (CFConversations conversation : conversationList) {
                if (conversation != null && (conversation.getConversationIdentifier().equals(userIdentifier))) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    /**
     * True when any listed conversation's updatedAt equals the given date to the millisecond.
     * hasToUpdateConversation uses it against the open list to see whether a listed conversation
     * already carries the incoming message time.
     */
    private static boolean checkUpdatedConversation(Date createdAt, List<CFConversations> conversationList) {
        boolean isContain = false;
        if (conversationList != null && conversationList.size() > 0) {
            for (CFConversations conversation : conversationList) {
                if (conversation != null && (conversation.getUpdatedAt().equals(createdAt))) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    /**
     * Takes the person id from the conversation, or from its person when the id field is null, and
     * starts a background lookup that posts CFDBFetchPerson. With neither set, nothing happens.
     */
    public void getPersonId(CFConversations selectedConversations) {
        if (selectedConversations != null) {
            Integer userId = null;
            if (selectedConversations.getPersonId() != null) {
                userId = selectedConversations.getPersonId();
            } else if (selectedConversations.getPerson() != null) {
                userId = selectedConversations.getPerson().getPersonId();
            }
            if (userId != null) {
                CFChatManager.getInstance().getStoredPerson(userId);
            }
        }
    }

    /**
     * Starts a background task for the given tag id; a null id starts nothing.
     */
    public void getTagsIdsFromMessage(Integer tagsIdList) {
        if (tagsIdList != null) {
            new CFAsyncMessageForTagIds(tagsIdList).executeOnExecutor(threadPoolExecutor);
        }
    }

    /**
     * Maps an agent user id to the conversation identifier that agent was last seen typing in.
     * getConversations replaces it with an empty map before each request.
     */
    HashMap<Integer, String> typingAgentHashMap = new HashMap<>();
    /**
     * Identifiers of conversations whose agent-typing flag was cleared. The list setters use it to
     * clear the flag again on freshly loaded lists.
     */
    HashMap<String, Boolean> typingAgentHistory = new HashMap<>();

    private Executor threadPoolExecutor;

    {
        // Pool with 80 core threads, at most 100 threads, a queue of 100 and a 10 second idle
        // timeout. A ThreadPoolExecutor fills its core threads first, then the queue, then grows
        // toward the maximum. With 100 tasks running and 100 queued, the next submission is
        // rejected with RejectedExecutionException under the default policy.
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue<Runnable>(100);
        threadPoolExecutor = new ThreadPoolExecutor(80, 100, 10, TimeUnit.SECONDS, linkedBlockingQueue);
    }

    /**
     * Writes one conversation's tags, person and messages with synchronous database calls. Flag
     * true stores only the last conversation message; flag false stores every entry of
     * getChatMessages, which must then be non-null. A null conversation identifier writes nothing.
     */
    public void insertMessages(String secretKey, CFConversations conversationModule, boolean flag) {
        if (conversationModule.getConversationIdentifier() != null) {
            // Tag ids are merged without duplicates, and each tag is stamped with the project key
            // before insert. For example, stored ids [3] and tags with ids 3 and 5 give [3, 5].
            if (conversationModule.getTags() != null) {
                List<Integer> tagIds = conversationModule.getTagId();
                if (tagIds == null) {
                    tagIds = new ArrayList<>();
                }
                for (int i = 0; i < conversationModule.getTags().size(); i++) {
                    Integer tagId = conversationModule.getTags().get(i).getId();
                    if (!tagIds.contains(tagId)) {
                        tagIds.add(tagId);
                    }
                    conversationModule.getTags().get(i).setSecretKey(secretKey);
                }
                conversationModule.setTagId(tagIds);
                CFApplication.getDatabase().cfDao().insertChatTags(conversationModule.getTags());
            }
            if (conversationModule.getPerson() != null && conversationModule.getPersonId() != null && !conversationModule.getPersonId().equals("") && !conversationModule.getPersonId().equals("null")) {
                int personId = conversationModule.getPersonId();
                conversationModule.getPerson().setPersonId(personId);
                // For retaining blocked functionality
                if (conversationModule.getPerson().getPersonId() != null) {
                    CFPerson personFromDb =
                            CFApplication.getDatabase().cfDao().getPerson(conversationModule.getPerson().getPersonId());
                    if (personFromDb != null) {
                        conversationModule.getPerson().setBlocked(personFromDb.isBlocked());
                    }
                    CFApplication.getDatabase().cfDao().insertPerson(conversationModule.getPerson());
                }
            }
            CFConversationData conversationData = new CFConversationData();
            if (flag) {
                CFChatMessageDetails cfChatMessageDetails = conversationModule.getLastConversationMessage();
                if (cfChatMessageDetails != null) {
                    setMessages(secretKey, conversationModule, conversationData, cfChatMessageDetails);
                }
            } else {
                for (int i = 0; i < conversationModule.getChatMessages().size(); i++) {
                    CFChatMessageDetails messageDetails1 = conversationModule.getChatMessages().get(i);
                    if (messageDetails1 != null) {
                        setMessages(secretKey, conversationModule, conversationData, messageDetails1);
                    }
                }
            }
        }
    }

    public CFSetConversationsCountEvent getConversationsCountEvent() {
        return conversationsCountEvent;
    }

    public void setConversationsCountEvent(CFSetConversationsCountEvent conversationsCountEvent) {
        this.conversationsCountEvent = conversationsCountEvent;
    }

    public String getVisibleFragment() {
        return visibleFragment;
    }

    public void setVisibleFragment(String visibleFragment) {
        this.visibleFragment = visibleFragment;
    }

    /**
     * Writes one message and the rows it refers to, in this order: tags, person with its stored
     * blocked flag kept, chat user, message conversation, scheduled meeting, user profile and its
     * user, and finally the message itself.
     */
    private void setMessages(String secretKey, CFConversations user, CFConversationData conversationData, CFChatMessageDetails messageDetails1) {

        // The conversation's person id is copied onto the message, so the message row points at
        // the same person as its conversation.
        if (user.getPersonId() != null && !user.getPersonId().equals("") && !user.getPersonId().equals("null")) {
            //added for update user against message
            messageDetails1.setPersonId(user.getPersonId());
        }
        if (messageDetails1.getPersonId()!=null && !messageDetails1.getPersonId().equals("") && !messageDetails1.getPersonId().equals("null")) {
            messageDetails1.setPersonId(messageDetails1.getPersonId());
        }
        if (messageDetails1.getTags() != null && messageDetails1.getTags().size() > 0) {
            insertTag(messageDetails1, secretKey);
        }
        if (messageDetails1.getPerson() != null && messageDetails1.getPersonId() != null) {
            CFPerson personFromDb =
                    CFApplication.getDatabase().cfDao().getPerson(messageDetails1.getPersonId());
            if (personFromDb != null) {
                messageDetails1.getPerson().setBlocked(personFromDb.isBlocked());
            }
            CFApplication.getDatabase().cfDao().insertPerson(messageDetails1.getPerson());
        }
        // The user is stored only when it has both a display name and an id. The project key is
        // set on it only when a row with that id and key already exists.
        if (messageDetails1.getUser() != null && messageDetails1.getUser().getDisplayName() != null && messageDetails1.getUser().getId() != null) {
            if (CFApplication.getDatabase().cfDao().getChatUser(messageDetails1.getUser().getId(), secretKey) != null) {
                messageDetails1.getUser().setSecretKey(secretKey);
            }
            CFApplication.getDatabase().cfChatMessagesDao().insertChatMessageUser(messageDetails1.getUser());
        }

        if (messageDetails1.getConversation() != null && messageDetails1.getConversation().getConversationIdentifier() != null) {
            CFApplication.getDatabase().cfDao().insertMessageConversation(messageDetails1.getConversation());
        }
        if (messageDetails1.getScheduledMeeting() != null) {
            CFScheduledMeeting scheduledMeeting = messageDetails1.getScheduledMeeting();
            CFApplication.getDatabase().cfChatMessagesDao().
                    insertScheduledMeeting(scheduledMeeting);

        }
        if (messageDetails1.getUsersProfile() != null) {
            CFUsersProfile usersProfile = messageDetails1.getUsersProfile();
            // The profile takes its user id and full name from its nested user before it is
            // stored, so getConversations can later join the profile back to that user.
            if (usersProfile.getUserDetails() != null && usersProfile.getUserDetails().getId() != null) {
                usersProfile.setUserid(usersProfile.getUserDetails().getId());
                usersProfile.setFullName(usersProfile.getUserDetails().getFullName());
            }
            CFApplication.getDatabase().cfChatMessagesDao().insertUsersProfile(usersProfile);
            if (usersProfile.getUserDetails() != null

                    && usersProfile.getUserDetails().getId() != null) {
                if (CFApplication.getDatabase().cfDao().getChatUser(usersProfile.getUserDetails().getId(), secretKey) != null) {
                    usersProfile.getUserDetails().setSecretKey(secretKey);
                }
                CFApplication.getDatabase().cfChatMessagesDao().insertChatMessageUser(usersProfile.getUserDetails());
            }
        }
        // The message is inserted last, after every row it refers to has been written.
        CFApplication.getDatabase().cfChatMessagesDao().insertMessage(messageDetails1);
    }

    /**
     * Merges the ids of the message's tags into its tag id list without duplicates, stamps each
     * tag with the project key and stores the tags. The tag list must be non-null; setMessages
     * calls this only for a non-empty list.
     */
    public void insertTag(CFChatMessageDetails messageDetails, String secretKey) {
        List<Integer> tagIds = messageDetails.getTagId();
        if (tagIds == null) {
            tagIds = new ArrayList<>();
        }
        for (int i = 0; i < messageDetails.getTags().size(); i++) {
            Integer tagId = messageDetails.getTags().get(i).getId();
            if (!tagIds.contains(tagId)) {
                tagIds.add(tagId);
            }
            messageDetails.getTags().get(i).setSecretKey(secretKey);
        }
        messageDetails.setTagId(tagIds);
        CFApplication.getDatabase().cfDao().insertChatTags(messageDetails.getTags());
    }

    /**
     * With isAssignAll, marks every given conversation as assigned and replaces the selection with
     * a new list holding them all; only a null list skips the marking and leaves an empty
     * selection. Otherwise the current selection is cleared in place and set again, which posts
     * CFAssignConversationEvent(false). The assign flags on the conversations themselves are not
     * reset here.
     */
    public void selectConversations(List<CFConversations> conversationList, boolean isAssignAll) {
        List<CFConversations> filteredConversationList = getInstance().getAssignConversationList();
        if (isAssignAll) {
            List<CFConversations> filteredIdentifiers = new ArrayList<>();
            if (conversationList != null && conversationList.size() >= 0) {
                for (int i = 0; i < conversationList.size(); i++) {
                    conversationList.get(i).setAssign(true);
                }
                filteredIdentifiers.addAll(conversationList);
            }
            setAssignConversationList(filteredIdentifiers);
        } else {
            if (filteredConversationList != null) {
                filteredConversationList.clear();
            }
            setAssignConversationList(filteredConversationList);
        }
    }

    /**
     * Assign functionality starts here
     */
    public void setAssignConversationList(List<CFConversations> assignConversationList) {
        // Replaces the selection and posts CFAssignConversationEvent(true) when it is non-empty,
        // or false when it is null or empty.
        this.assignConversationList = assignConversationList;
        if (assignConversationList != null && assignConversationList.size() > 0) {
            EventBus.getDefault().post(new CFAssignConversationEvent(true));
        } else {
            EventBus.getDefault().post(new CFAssignConversationEvent(false));
        }
    }

    /**
     * Adds the conversation to the selection when flag is true and removes it otherwise, creating
     * the list first if needed. It returns the live list rather than a copy.
     */
    public List<CFConversations> setAssignConversationList(CFConversations conversation, boolean flag) {
        if (assignConversationList == null) {
            assignConversationList = new ArrayList<>();
            callEvent(conversation, flag);
        } else {
            callEvent(conversation, flag);
        }
        return assignConversationList;
    }

    /**
     * Returns the live selection list, which may be null before anything was selected.
     */
    public List<CFConversations> getAssignConversationList() {
        return assignConversationList;
    }

    /**
     * Replaces the selection without posting CFAssignConversationEvent, unlike the setter above.
     */
    public void setAssignConversationEmpty(List<CFConversations> assignList) {
        assignConversationList = assignList;
    }

    /**
     * Background task that writes the bot icon URL into the stored project with this key and makes
     * that project the selected one again. A project missing from the database is left alone.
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
            if (cfProject != null) {
                cfProject.setBotIconUrl(this.botURL);
                cfdb.projectDao().insertProject(cfProject);
                // Re-selects the updated row, so CFProjectManager holds the new URL.
                CFProjectManager.getInstance().setSelectedProject(cfProject, false, true);
            }
            return null;
        }
    }

    /**
     * Background task that writes the magic-type flag into the stored project and re-selects it.
     * The stored key must match this key ignoring case, so a lookup that returns a different
     * project changes nothing.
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

    /**
     * Reads the given user's notification settings in the background and keeps them on the shared
     * instance. The event is posted even when no user or user id was given, in which case the kept
     * settings are unchanged.
     */
    private static class FetchNotificationSetting extends CFAsyncTaskManager<Void, Void, Void> {

        private CFUser user;

        private FetchNotificationSetting(CFUser userDetails) {
            super();
            user = userDetails;
        }

        @Override
        protected Void doInBackground(Void... voids) {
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
     * Loads teams and agents for the project key from the database, keeps them on the shared
     * instance and posts CFTeamDetailsDBEvent, which gives the screens team data without a network
     * call.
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

    /**
     * Starts the offline team and agent load for the project key on the shared pool.
     */
    public void getOfflineTeamDetails(String projectToken) {
        new CFAsyncTeam(projectToken).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Reads the current user from preferences and starts the offline notification-settings load
     * for that user.
     */
    public void getOfflineNotificationSettings() {
        new FetchNotificationSetting(getUserDetails()).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Restarts the local count task, then reads the stored list for one status in the background.
     * Each status has its own task slot, so a second call for the same status cancels the first
     * while it is still RUNNING, and calls for different statuses run side by side. EMPTY uses the
     * search slot, and any other status starts only the count task.
     */
    public void getStoredConversationFromDB(final boolean pullToRefresh, final ConversationStatus conversationStatus, String projectToken) {
        if (getLocalConversationCountAsynctask != null && getLocalConversationCountAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
            getLocalConversationCountAsynctask.cancel(true);
        }
        getLocalConversationCountAsynctask = new CFAsyncGetConversationCount(projectToken);
        getLocalConversationCountAsynctask.executeOnExecutor(threadPoolExecutor);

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
     * Adds the conversation to the selection or removes it (removal uses equals), then posts
     * CFAssignConversationEvent telling whether anything is still selected. The list must already
     * exist.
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

    /**
     * Returns the data of the latest conversation page, including any local count changes made by
     * countUpdate and removeConversations.
     */
    public CFConversationData getConversationDataMessage() {
        return conversationDataMessage;
    }

    /**
     * Requests one page of conversations for a status with the current sort, team, teammate,
     * mentioned and unassigned settings, and returns the call so it can be cancelled. The caller's
     * response handler runs after the local handling for any response, with or without a body.
     */
    public Call<CFConversationsResponse> getConversations(final CFProjectManagerCallback ConversationsCallback, final ConversationStatus conversationStatus,
                                                          final boolean isRefresh, final String query, final String secretKey, boolean isRequestCountApi) {
        // Typing state is reset before every request, so typing flags from before the reload are
        // not applied to the new lists.
        clearTypingIndicatorHashMap();
        return CFApplication.getInstance().getAPIManager().getConversations(new CFRetrofitCallback<CFConversationsResponse>() {

            @Override
            public void onResponse(Call<CFConversationsResponse> call, Response<CFConversationsResponse> response) {
                if (response.body() != null) {
                    // For any body, the max-id task runs and the status is marked loaded before
                    // the payload is examined, so the banner logic moves on even when the data
                    // part is null.
                    new CFAsyncMaxId().executeOnExecutor(threadPoolExecutor);
                    setLoadingConversation(conversationStatus);
                    CFConversationData getConversationData = response.body().getConversationData();

                    if (getConversationData != null) {
                        // The project's magic-type flag and bot icon URL are refreshed from every
                        // page, each in its own background task.
                        updateProjectWithAllowMagicTyping(getConversationData.isAllowMagicType(), secretKey);

                        new CFAsyncUpdateBotURL(secretKey, getConversationData.getBotIconUrl()).executeOnExecutor(threadPoolExecutor);

                        // Project counts are written only when all three counts are present, since
                        // CFAsyncSetProjectCount receives them together.
                        if (getConversationData.getOpenCount() != null && getConversationData.getClosedCount() != null && getConversationData.getPendingCount() != null)
                            setProjectCountFromDatabase(secretKey, getConversationData);

                        conversationDataMessage = getConversationData;
                        // Index of the last conversation in the page. A null or empty list gives
                        // -1, which makes the per-status handlers skip the last-id update; a page
                        // of 20 gives 19.
                        int lastIndex = getConversationData.getConversations() == null ? -1 : getConversationData.getConversations().size() - 1;
                        // Any status other than open, closed or pending, such as the search
                        // status, is handled as a search page.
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
                    // A 403 without a body zeroes the count for that status and posts the counts.
                    if (response.code() == 403) {
                        emptyConversationsCount(conversationStatus);
                    }
                }
                ConversationsCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFConversationsResponse> call, Throwable t) {
                // A cancelled request is not reported as an error
                if (!"Canceled".equalsIgnoreCase(t.getMessage())) {
                    // Outside a refresh, a failure zeroes the status count; during a refresh the
                    // counts already shown are kept. Either way the current counts are posted and
                    // the status is marked loaded, so the banner can still be hidden.
                    if (!isRefresh) {
                        emptyConversationsCount(conversationStatus);
                    }
                    ConversationsCallback.ProjectManagerErrorHandler(t);
                    EventBus.getDefault().post(new CFSetConversationsCountEvent(openCount,
                            closedCount, pendingCount));
                    setLoadingConversation(conversationStatus);
                }
            }

            @Override
            public void onNoNetwork() {
                // No network still marks the status loaded, without touching the counts.
                ConversationsCallback.noNetworkErrorHandler();
                setLoadingConversation(conversationStatus);
            }
        }, conversationStatus, isRefresh, query, secretKey, getSortingOrder(), getTeamId(), getAssignedTeamMate(), isMentioned(), isUnAssigned(), isRequestCountApi);
    }

    /**
     * New empty maps are assigned instead of clearing the old ones.
     */
    private void clearTypingIndicatorHashMap() {
        typingAgentHashMap = new HashMap<>();
        typingAgentHistory = new HashMap<>();
    }

    /**
     * Starts the background write of the magic-type flag for the project.
     */
    public void updateProjectWithAllowMagicTyping(boolean allowMagicType, String projectToken) {
        new CFAsyncUpdateMagicType(projectToken, allowMagicType).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Fetches one conversation and stores it through CFAsyncSingleConversatonApi with the "open"
     * status text, whatever its own status is. When it has a person id, its messages are also
     * fetched, including agent data. The caller is told about the response afterwards; a cancelled
     * request is not reported.
     */
    public Call<CFConversationResponse> getConversation(final CFProjectManagerCallback ConversationsCallback, final String projectToken,
                                                        final String conversationId) {
        return CFApplication.getInstance().getAPIManager().getSingleConversation(new CFRetrofitCallback<CFConversationResponse>() {

            @Override
            public void onResponse(Call<CFConversationResponse> call, Response<CFConversationResponse> response) {
                // A body here must carry a non-null conversation, since its person id is read
                // directly.
                if (response.body() != null) {
                    CFConversations getConversation = response.body().getConversation();
                    new CFAsyncSingleConversatonApi(getConversation, projectToken).executeOnExecutor(threadPoolExecutor, "open");
                    if (getConversation.getPersonId() != null) {
                        getChatMessages(false, projectToken, conversationId, getConversation.getPersonId(), true);
                    }
                }
                ConversationsCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFConversationResponse> call, Throwable t) {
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

    /**
     * Loads messages for one conversation through CFChatMessageManager. This callback only logs
     * success, so errors and a missing network are dropped here.
     */
    private void getChatMessages(boolean isScrollToTop, String projectToken, String conversationId, Integer personId, boolean fetchAgent) {
        CFChatMessageManager.getInstance().getMessages(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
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
     * Marks one status as loaded and checks whether the banner can be hidden. Any status other
     * than open or closed, including search, sets the pending flag.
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

    /**
     * Hides the updating banner only once open, closed and pending have all reported and
     * CFUtilities.showUpdatingConversation is true. It then resets the flags, so the next round of
     * three requests starts from zero. For example, if open and closed succeed and pending has no
     * network, the third callback still sets its flag and the banner is hidden.
     */
    private void updateEventForShowingBanner() {
        if (isOpenCompleted && isClosedCompleted && isPendingCompleted && CFUtilities.showUpdatingConversation) {
            CFLog.d(TAG, "Updating Conversation");
            EventBus.getDefault().post(new CFHideBannerEvent());
            setStatusToDefalut();
        }
    }

    /**
     * Public entry to the banner check, usable without a new response arriving.
     */
    public void checkStatusToShowBanner() {
        updateEventForShowingBanner();
    }

    /**
     * Resets the three load flags and turns off the global updating flag, which ends the current
     * banner round.
     */
    public void setStatusToDefalut() {
        isOpenCompleted = false;
        isClosedCompleted = false;
        isPendingCompleted = false;
        CFUtilities.showUpdatingConversation = false;
    }

    /**
     * Clears the loading flags of all three list screens held in CFUtilities.
     */
    public void setLoadingToDefalut() {
        CFUtilities.showOpenFragmentLoading = false;
        CFUtilities.showClosedFragmentLoading = false;
        CFUtilities.showPendingFragmentLoading = false;
    }

    /**
     * Records the id of the last message of the page's last conversation for the search list. It
     * then cancels a still-running search task and hands the whole page to a new
     * CFAsyncConversatonsApi on the shared pool.
     */
    private void getSearchConversations(CFConversationData getConversationData, int lastIndex, boolean isRefresh, String projectToken, ConversationStatus conversationStatus) {
        CFChatMessageDetails chatMessage = null;
        if (lastIndex != -1) {
            chatMessage = getConversationData.getConversations().get(lastIndex).getLastConversationMessage();
        }

        if (chatMessage != null && chatMessage.getId() != null) {
            searchMessageLastId = chatMessage.getId();
        }
        if (searchConversationAsynctask != null && searchConversationAsynctask.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
            searchConversationAsynctask.cancel(true);
        }
        searchConversationAsynctask = new CFAsyncConversatonsApi(isRefresh, getConversationData, projectToken);
        searchConversationAsynctask.executeOnExecutor(threadPoolExecutor, String.valueOf(conversationStatus));

    }

    /**
     * Same flow for pending pages, writing pendingMessageLastId and using the pending task slot; a
     * page whose last conversation has no last message keeps the old id.
     */
    private void getPendingConversations(CFConversationData getConversationData, int lastIndex, boolean isRefresh, String projectToken, ConversationStatus conversationStatus) {
        CFChatMessageDetails chatMessage = null;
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

    /**
     * Same flow for closed pages, using closedMessageLastId and the closed slot.
     */
    private void getClosedConversations(CFConversationData getConversationData, int lastIndex, boolean isRefresh, String projectToken, ConversationStatus conversationStatus) {
        CFChatMessageDetails chatMessage = null;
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

    /**
     * Same flow for open pages, using openMessageLastId and the open slot; the refresh flag and
     * project key travel with the page to the task.
     */
    private void getOpenConversation(CFConversationData getConversationData, int lastIndex, boolean isRefresh, String projectToken, ConversationStatus conversationStatus) {

        CFChatMessageDetails chatMessage = null;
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

    /**
     * This block is used to get the messages count data.
     */
    public CFConversationData getMessagesCount() {
        return newconversationData;
    }

    public void setNewconversationData(CFConversationData newconversationData) {
        this.newconversationData = newconversationData;
    }

    /**
     * This block is used to update Message Status.
     */
    public void updateMessageStatus(int lastRecivedMessageId, String personId, final CFConversations cfConversations, final CFProjectManagerCallback managerCallback) {
        // Sends the id of the last received message for the conversation. Nothing is sent when the
        // identifier is null, and the callback is not called either. The callback runs only for a
        // response with a body, and a successful one also starts CFAsyncUpdateUnreadCount for the
        // conversation.
        if (cfConversations.getConversationIdentifier() != null) {
            CFApplication.getInstance().getAPIManager().updateMessageStatus(lastRecivedMessageId, personId, cfConversations.getConversationIdentifier(), new CFRetrofitCallback<CFSuccessMessageResponse>() {
                @Override
                public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                    if (response.body() != null) {
                        managerCallback.ProjectManagerResponseHandler(response);
                        if (response.isSuccessful()) {
                            new CFAsyncUpdateUnreadCount(cfConversations).executeOnExecutor(threadPoolExecutor);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t) {
                    managerCallback.ProjectManagerErrorHandler(t);
                }

                @Override
                public void onNoNetwork() {
                    managerCallback.noNetworkErrorHandler();
                }
            });
        }
    }

    /**
     * This block is used to update priority of a conversation.
     */
    public void updatePriority(final CFConversations cfConversations, final String appSecretKey, final boolean priorityUpdate, final CFProjectManagerCallback managerCallback) {
        // Sends the new priority. Only after success is the flag set on the passed object and the
        // conversation stored again under its own status, so a failed request leaves the local
        // copy unchanged. The callback runs for every response.
        CFApplication.getInstance().getAPIManager().updatePriority(cfConversations.getConversationIdentifier(), appSecretKey, new CFSetPriorityRequest(priorityUpdate), new CFRetrofitCallback<CFSuccessMessageResponse>() {
            @Override
            public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                if (response.isSuccessful()) {
                    cfConversations.setPriority(priorityUpdate);
                    new CFAsyncSingleConversatonApi(cfConversations, appSecretKey).executeOnExecutor(threadPoolExecutor, cfConversations.getStatus());
                }
                managerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t) {
                managerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                managerCallback.noNetworkErrorHandler();
            }
        });
    }

    public List<CFConversations> getSearchConversations() {
        return searchConversations;
    }

    /**
     * This block is used to set Search Conversation.
     */
    private void setSearchConversations(List<CFConversations> searchConversations) {
        this.searchConversations = searchConversations;
    }

    /**
     * This block is used to get All Conversation List.
     */
    public List<CFConversations> getConversationsList() {
        // Returns whichever list updateConversations last selected, not a merge of the status
        // lists.
        return conversations;
    }

    /**
     * This block is used to get Open Conversation List.
     */
    public List<CFConversations> getOpenConversations() {
        return openConversations;
    }

    /**
     * This block is used to set Open Conversation List.
     */
    private void setOpenConversations(List<CFConversations> openConversations) {
        // Each list setter also clears agent typing on conversations named in typingAgentHistory,
        // so a reloaded list does not show typing left over from earlier socket events. A null
        // list is stored without that step.
        this.openConversations = openConversations;
        setAgentTypingIndicatorStatus(openConversations, null);
    }

    /**
     * This block is used to get Closed Conversation List.
     */
    public List<CFConversations> getClosedConversations() {
        return closedConversations;
    }

    /**
     * This block is used to set Closed Conversation List.
     */
    private void setClosedConversations(List<CFConversations> closedConversations) {
        this.closedConversations = closedConversations;
        setAgentTypingIndicatorStatus(closedConversations, null);
    }

    /**
     * This block is used to get Pending Conversation List.
     */
    public List<CFConversations> getPendingConversations() {
        return pendingConversations;
    }

    /**
     * This block is used to set Pending Conversation List.
     */
    private void setPendingConversations(List<CFConversations> pendingConversations) {
        this.pendingConversations = pendingConversations;
        setAgentTypingIndicatorStatus(pendingConversations, null);
    }

    /**
     * This block is used to set Open Conversation Count.
     */
    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    /**
     * This block is used to set Closed Conversation Count.
     */
    public void setClosedCount(int closedCount) {
        this.closedCount = closedCount;
    }

    /**
     * This block is used to set Pending Conversation Count.
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * This block is used to get Parent Conversation.
     */
    public CFConversations getParentConversation() {
        return parentConversation;
    }

    /**
     * This block is used to set Parent Conversation.
     */
    public void setParentConversation(CFConversations parentConversation) {
        this.parentConversation = parentConversation;
    }

    /**
     * This block is used to get Selected Conversation.
     */
    public CFConversations getSelectedConversations() {
        return selectedConversations;
    }

    /**
     * This block is used to set Selected Conversation.
     */
    public void setSelectedConversations(CFConversations selectedConversations) {
        // Setting null switches updateConversations and updateTypingStatus back to patching the
        // inbox lists.
        this.selectedConversations = selectedConversations;
    }

    /**
     * This block is used to empty conversation count according to status.
     */
    private void emptyConversationsCount(ConversationStatus status) {

        // Zeroes the count for the given status and posts all three counts. Any status other than
        // open or closed, including search, zeroes the pending count.
        if (status.equals(ConversationStatus.open))
            setOpenCount(0);
        else if (status.equals(ConversationStatus.closed))
            setClosedCount(0);
        else
            setPendingCount(0);
        EventBus.getDefault().post(new CFSetConversationsCountEvent(openCount, closedCount, pendingCount));
    }

    /**
     * This block is used to update user connection status.
     */
    public void updateConnectionStatus(boolean connectionStatus, String userId) {
        // Applies a connection change to the selected Facebook or Twitter conversation, with the
        // channel names compared ignoring case. A connect event clears the block only when userId
        // matches the page id or Twitter user id, while a disconnect sets the block whatever
        // userId is. For example, a disconnect for page "p2" while the open conversation uses "p1"
        // still marks it blocked.
        if (selectedConversations != null && selectedConversations.getMessageInitiatedFrom() != null) {
            if (selectedConversations.getMessageInitiatedFrom().equalsIgnoreCase("facebook")) {
                if (connectionStatus) {
                    if (selectedConversations.getFbPageId() != null && selectedConversations.getFbPageId().equalsIgnoreCase(userId)) {
                        selectedConversations.setFbBlock(!connectionStatus);
                        updateSelectedConversation();
                    }
                } else {
                    selectedConversations.setFbBlock(!connectionStatus);
                    updateSelectedConversation();
                }
            } else if (selectedConversations.getMessageInitiatedFrom().equalsIgnoreCase("Twitter")) {
                if (connectionStatus) {
                    if (selectedConversations.getTwitterUserId() != null && selectedConversations.getTwitterUserId().equalsIgnoreCase(userId)) {
                        selectedConversations.setTwitterBlock(!connectionStatus);
                        updateSelectedConversation();
                    }
                } else {
                    selectedConversations.setTwitterBlock(!connectionStatus);
                    updateSelectedConversation();
                }
            }
        }
    }

    /**
     * This block is called to update selected conversation.
     */
    private void updateSelectedConversation() {
        // Stores the selected conversation again under its status with the add-and-fetch flag
        // false, and posts CFFbBlockSocketEvent, for Twitter changes as well.
        new CFAsyncAddAndFetchConversations(selectedConversations, false).executeOnExecutor(threadPoolExecutor, selectedConversations.getStatus());
        EventBus.getDefault().post(new CFFbBlockSocketEvent());
    }

    /**
     * This block is used to update conversations.
     */
    public void updateConversations(CFChatMessageDetails cfChatMessageDetails, CFConversations conversations, final CFChatMessageAssignedTo chatMessageAssignedTo, boolean hasToReloadConversationCount) {

        // Applies an incoming socket message. With no conversation selected, it updates the
        // matching row of the chosen list, or builds a new row, and hands the rows to
        // CFAsyncInsertAndFetchConversations. With a conversation selected, it merges the message
        // into the open message list, refreshes that conversation and stores it, moving it between
        // status lists when its status changed; messages for other conversations become new rows.
        // The conversations parameter carries server fields and is not the conversations field,
        // which is written as this.conversations.
        String conversationIdentifier = cfChatMessageDetails.getConversationIdentifier();
        // The sort and filter decision is made before any list is touched, from the lists as they
        // stand.
        boolean validation = hasToUpdateConversation(conversationIdentifier, cfChatMessageDetails.getCreatedAt(), false);

        conversationMessage = new ArrayList<>();
        String status = null;

        // The target list comes from the message's conversation status when search is off, where
        // anything other than open or closed means pending. When search is on, it is the search
        // list. With neither, the field keeps the list chosen by the previous call.
        if (cfChatMessageDetails.getConversation() != null && cfChatMessageDetails.getConversation().getStatus() != null && !preference.isSearchActive()) {
            status = cfChatMessageDetails.getConversation().getStatus();
            if ("open".equals(status)) {
                this.conversations = openConversations;
            } else if ("closed".equals(status)) {
                this.conversations = closedConversations;
            } else {
                this.conversations = pendingConversations;
            }
        } else if (preference.isSearchActive()) {
            this.conversations = searchConversations;
        }
        // List rows keep only this one message as their chat messages.
        List<CFChatMessageDetails> list = new ArrayList<>();
        list.add(cfChatMessageDetails);

        // no conversation is selected
        if (selectedConversations == null) {
            // Proceeds when CFUtilities.updateSocketMessageCheck accepts the message and either
            // the sort and filter check passed or search is on. It also proceeds unconditionally
            // when the caller forces a count reload, as setConversationsAssignment does.
            if ((CFUtilities.updateSocketMessageCheck(cfChatMessageDetails) && (validation || preference.isSearchActive())) || hasToReloadConversationCount) {
                CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
                if (conversations != null) {
                    // Server counts on the message are applied only when all three are present.
                    // reloadConversationCountUpdate then writes them, or adjusts the local counts
                    // when a filter is on.
                    if (cfChatMessageDetails.getOpen() != null && cfChatMessageDetails.getClosed() != null && cfChatMessageDetails.getPending() != null) {
                        conversations.setOpen(cfChatMessageDetails.getOpen());
                        conversations.setClosed(cfChatMessageDetails.getClosed());
                        conversations.setPending(cfChatMessageDetails.getPending());
                        getInstance().reloadConversationCountUpdate(selectedProject, conversations, false);
                    }
                }
                if (this.conversations != null) {
                    // Set when the conversation is found in the chosen list; the matching row is
                    // updated in place and added to the batch to store.
                    boolean isUniqueMessage = false;
                    if (!this.conversations.isEmpty()) {
                        for (int i = 0; i < this.conversations.size(); i++) {
                            if (this.conversations.get(i).getConversationIdentifier().equals(conversationIdentifier)) {
                                isUniqueMessage = true;
                                // Server fields from the parameter overwrite the row's first
                                // unreplied time and priority when the parameter is given.
                                if (conversations != null) {
                                    this.conversations.get(i).setFirstUnrepliedPersonMessageTime(conversations.getFirstUnrepliedPersonMessageTime());
                                    this.conversations.get(i).setPriority(conversations.isPriority());
                                }
                                this.conversations.get(i).setChatMessages(list);
                                if (cfChatMessageDetails.getPersonId() != null) {
                                    this.conversations.get(i).setPersonId(cfChatMessageDetails.getPersonId());
                                }
                                if (cfChatMessageDetails.getConversation() != null && cfChatMessageDetails.getConversation().getUserUnreadMessageCount() != null) {
                                    this.conversations.get(i).setUserUnreadMessageCount(cfChatMessageDetails.getConversation().getUserUnreadMessageCount());
                                }
                                if (cfChatMessageDetails.getConversation() != null && cfChatMessageDetails.getConversation().getMessageInitiatedFrom() != null) {
                                    this.conversations.get(i).setMessageInitiatedFrom(cfChatMessageDetails.getConversation().getMessageInitiatedFrom());
                                }
                                // The row's update time moves here only when a count reload is
                                // forced; for ordinary messages setConversationMessage below sets
                                // it.
                                if (hasToReloadConversationCount) {
                                    this.conversations.get(i).setUpdatedAt(cfChatMessageDetails.getCreatedAt());
                                }
                                // Status messages and satisfaction ratings do not replace the
                                // row's last message or its times.
                                if (!"status_message".equalsIgnoreCase(cfChatMessageDetails.getMessageDisplayType()) && !"satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                                    setConversationMessage(this.conversations.get(i), list, cfChatMessageDetails);
                                }
                                conversationMessage.add(this.conversations.get(i));
                                break;
                            }
                        }
                    }
                    // A message for a conversation not in the list creates a new row, except
                    // during a search, where the search list is left as it is.
                    if (!isUniqueMessage && !preference.isSearchActive()) {
                        addNewConversation(cfChatMessageDetails, conversations, status, list);
                    }
                    // A still-running insert task from an earlier message is cancelled. The new
                    // batch is processed with the status chosen above, which is null during a
                    // search.
                    if (asyncInsertAndFetchConversations != null && asyncInsertAndFetchConversations.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                        asyncInsertAndFetchConversations.cancel(true);
                    }
                    asyncInsertAndFetchConversations = new CFAsyncInsertAndFetchConversations(conversationMessage);
                    asyncInsertAndFetchConversations.executeOnExecutor(threadPoolExecutor, status);
                }
            }
        } else {
            if (conversations != null) {
                // The selected conversation takes the server's unreplied time and priority, and
                // its assignee is replaced by the one sent, so a message without an assignee
                // clears it.
                getInstance().getSelectedConversations().setFirstUnrepliedPersonMessageTime(conversations.getFirstUnrepliedPersonMessageTime());
                getInstance().getSelectedConversations().setPriority(conversations.isPriority());
            }
            if (chatMessageAssignedTo != null) {
                getInstance().getSelectedConversations().setAssignedTo(chatMessageAssignedTo);
            }else{
                getInstance().getSelectedConversations().setAssignedTo(null);
            }
            // Only a message for the selected conversation is merged into the open message list;
            // others fall to the new-row branch below.
            if (getInstance().getSelectedConversations().getConversationIdentifier().equals(conversationIdentifier)) {
                List<CFChatMessageDetails> messageDetails = CFChatMessageManager.getInstance().getMessageDetailsList();
                if (messageDetails != null && messageDetails.size() > 0) {
                    // Typing placeholders are dropped before matching, so they are not taken for
                    // the incoming message.
                    for (int i=0; i<messageDetails.size(); i++) {
                        if (messageDetails.get(i) != null && messageDetails.get(i).getTyping()) {
                            messageDetails.remove(messageDetails.get(i));
                        }
                    }
                    boolean isUniqueMessage = false;
                    for (int i = 0; i < messageDetails.size(); i++) {
                        // A message matches an entry with the same id, or a local entry that still
                        // has a temporary id and the same user id; status-update messages never
                        // match and are appended. For example, a local copy with temp id "57" from
                        // user 9 matches a "sent" echo with id 1201 from user 9.
                        if ((cfChatMessageDetails.getId().equals(messageDetails.get(i).getId()) || (messageDetails.get(i).getTempId() != null && cfChatMessageDetails.getUserId() != null && cfChatMessageDetails.getUserId().equals(messageDetails.get(i).getUserId())))&&!"conversation_status_update".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                            if ("sent".equals(cfChatMessageDetails.getStatus())) {
                                // For a confirmed local copy, the echo's temp id is cleared and
                                // the temporary row is deleted from the database; the in-memory
                                // entry is left in place in this case.
                                if (messageDetails.get(i).getTempId() != null) {
                                    cfChatMessageDetails.setTempId(null);
                                    // A temp id that is not numeric makes Integer.valueOf throw;
                                    // the exception is printed and the delete is skipped.
                                    try {
                                        new CFAsyncDeleteMessages(Integer.valueOf(messageDetails.get(i).getTempId())).executeOnExecutor(threadPoolExecutor);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ((cfChatMessageDetails.getLastEditedAt() != null && cfChatMessageDetails.getLastEditedUserId() != null) || "satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                                    // Other "sent" messages replace the entry only when they are
                                    // edits or satisfaction ratings, so a plain repeat of a known
                                    // message changes nothing.
                                    messageDetails.set(i, cfChatMessageDetails);
                                }
                            } else {
                                // Any other status replaces the entry with the incoming message.
                                messageDetails.get(i).setStatus(cfChatMessageDetails.getStatus());
                                messageDetails.set(i, cfChatMessageDetails);
                            }
                            isUniqueMessage = true;
                            break;
                        }
                    }
                    // Unmatched messages are appended at the end of the list.
                    if (!isUniqueMessage) {
                        messageDetails.add(cfChatMessageDetails);
                    }
                    // Ordinary accepted messages become the selected conversation's last message,
                    // while scheduler and rating messages only refresh the message list and times.
                    // A status-update message also takes its new status and posts a sticky tab
                    // event.
                    if (CFUtilities.updateSocketMessageCheck(cfChatMessageDetails) && !"satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                        setConversationMessage(getInstance().getSelectedConversations(), messageDetails, cfChatMessageDetails);
                    } else if ("meeting_scheduler".equalsIgnoreCase(cfChatMessageDetails.getMessageType()) || "satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                        CFConversations c = getInstance().getSelectedConversations();
                        c.setChatMessages(messageDetails);
                        Date d = cfChatMessageDetails.getCreatedAt();
                        c.setUpdatedAt(d);
                        c.setCreatedAt(d);
                    } else if ("conversation_status_update".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                        status = cfChatMessageDetails.getConversationStatus();
                        CFConversations c = getInstance().getSelectedConversations();
                        c.setChatMessages(messageDetails);
                        Date d = cfChatMessageDetails.getCreatedAt();
                        c.setUpdatedAt(d);
                        c.setCreatedAt(d);
                        EventBus.getDefault().postSticky(new CFTabSelectionEvent(true, status));
                    }
                    // When the selected conversation's stored status is closed or pending and
                    // differs from the status in hand, it is removed from that list and stored
                    // again as open, and also in the search list while search is on. For example,
                    // stored "closed" and incoming "open" removes it from closed and adds it to
                    // open. In this branch the conversation is re-added as open whatever the new
                    // status is.
                    String statusconversation = selectedConversations.getStatus();
                    if (statusconversation != null && status != null && !"open".equalsIgnoreCase(statusconversation) && (!statusconversation.equals("")) && !statusconversation.equalsIgnoreCase(status)) {
                        if ("closed".equalsIgnoreCase(statusconversation) && getInstance().getClosedConversations() != null) {
                            new CFAsyncRemoveAndFetchConversations(selectedConversations).executeOnExecutor(threadPoolExecutor, "closed");
                        } else if ("pending".equalsIgnoreCase(statusconversation) && getInstance().getPendingConversations() != null) {
                            new CFAsyncRemoveAndFetchConversations(selectedConversations).executeOnExecutor(threadPoolExecutor, "pending");
                        }
                        selectedConversations.setStatus("open");
                        new CFAsyncAddAndFetchConversations(selectedConversations, true).executeOnExecutor(threadPoolExecutor, "open");
                        if (preference.isSearchActive()) {
                            new CFAsyncAddAndFetchConversations(selectedConversations, true).executeOnExecutor(threadPoolExecutor, String.valueOf(ConversationStatus.EMPTY));
                        }
                    } else if (statusconversation != null && preference.isSearchActive() && "satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                        // During a search, a satisfaction rating stores the selected conversation
                        // again in the search list only.
                        new CFAsyncAddAndFetchConversations(selectedConversations, true).executeOnExecutor(threadPoolExecutor, String.valueOf(ConversationStatus.EMPTY));
                    } else if (statusconversation != null && "satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                        // Outside a search, a rating stores it again under its current status.
                        new CFAsyncAddAndFetchConversations(selectedConversations, true).executeOnExecutor(threadPoolExecutor, statusconversation);
                    } else if (cfChatMessageDetails.getDeletedAt() != null) {
                        // A deleted message is handed to CFChatMessageManager instead of
                        // re-storing the conversation.
                        CFChatMessageManager.getInstance().updateDeletedMessage(cfChatMessageDetails);
                    } else {
                        // Any other case stores the selected conversation under "open" and posts a
                        // sticky CFUpdateConversationEvent.
                        new CFAsyncAddAndFetchConversations(getInstance().getSelectedConversations(), true).executeOnExecutor(threadPoolExecutor, "open");
                        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
                    }
                }
            } else {
                // A message for a conversation other than the selected one builds a new row from
                // the parameter object and stores it, replacing a still-running insert task.
                addNewConversation(cfChatMessageDetails, conversations, status, list);
                if (asyncInsertAndFetchConversations != null && asyncInsertAndFetchConversations.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                    asyncInsertAndFetchConversations.cancel(true);
                }
                asyncInsertAndFetchConversations = new CFAsyncInsertAndFetchConversations(conversationMessage);
                asyncInsertAndFetchConversations.executeOnExecutor(threadPoolExecutor, status);
            }
        }
    }

    /**
     * This block decides, from the sorting and filter state, whether a conversation
     * receiving a new message has to be updated in the list.
     */
    private boolean hasToUpdateConversation(String conversationIdentifier, Date updatedAt, boolean hasToUpdateConversation) {
        // Decides whether a message may update the lists; with neither sorting nor filtering it
        // returns true. With sorting alone, a conversation in no list, or whose time matches no
        // open conversation, is accepted only when the whole open list is loaded. With sorting and
        // a filter, a conversation in no list is refused, a listed one with a matching open time
        // is accepted, and others need the whole open list. With a filter alone, it is accepted
        // only when the conversation is in one of the three lists.
        if (isSortingEnabled() || isFilterApplied()) {
            if (isSortingEnabled() && !isFilterApplied()) {
                if (!containsCurrentConversation(conversationIdentifier, getOpenConversations()) &&
                        !containsCurrentConversation(conversationIdentifier, getClosedConversations()) &&
                        !containsCurrentConversation(conversationIdentifier, getPendingConversations())) {
                    return isHasToUpdateConversation();
                } else if (!checkUpdatedConversation(updatedAt, getOpenConversations())) {
                    return isHasToUpdateConversation();
                }
            } else if (isSortingEnabled() && isFilterApplied()) {
                boolean validation;
                if (!containsCurrentConversation(conversationIdentifier, getOpenConversations()) &&
                        !containsCurrentConversation(conversationIdentifier, getClosedConversations()) &&
                        !containsCurrentConversation(conversationIdentifier, getPendingConversations())) {
                    validation = isHasToUpdateConversation();
                } else if (checkUpdatedConversation(updatedAt, getOpenConversations())) {
                    validation = true;
                } else {
                    validation = isHasToUpdateConversation();
                }
                if (!(containsCurrentConversation(conversationIdentifier, getOpenConversations()) ||
                        containsCurrentConversation(conversationIdentifier, getClosedConversations()) ||
                        containsCurrentConversation(conversationIdentifier, getPendingConversations())) || !validation) {
                    return false;
                }
            } else if (!isSortingEnabled() && isFilterApplied()) {
                if (!containsCurrentConversation(conversationIdentifier, getOpenConversations()) &&
                        !containsCurrentConversation(conversationIdentifier, getClosedConversations()) &&
                        !containsCurrentConversation(conversationIdentifier, getPendingConversations())) {
                    return false;
                }
            } else {
                return hasToUpdateConversation;
            }
        }
        return true;
    }

    /**
     * True only when the loaded open list is as long as the server's open count, that is, every
     * open conversation is loaded. 25 loaded of 25 gives true and 20 of 25 gives false, so a moved
     * conversation is not inserted into a partly loaded list.
     */
    private boolean isHasToUpdateConversation() {

        return getOpenConversations() != null && getOpenConversations().size() == getConversationsCountEvent().getOpenCount();
    }

    /**
     * Fills the given conversation, or a new one when it is null, from the incoming message.
     * Typing flags are turned off, both times are set to the message time, person and identifier
     * are copied, the status is set, and the unread count and source channel are copied when
     * present. The message list becomes the row's chat messages and may gain an entry at its
     * start.
     */
    private void addNewConversation(CFChatMessageDetails newChatMessage, CFConversations conversation, String conversationStatus, final List<CFChatMessageDetails> messageDetailsList) {

        if(conversation == null) {
            conversation = new CFConversations();
        }

        if(messageDetailsList != null) {
            conversation.setUserTyping(false);
            conversation.setAgentTyping(false);
            Date date = newChatMessage.getCreatedAt();
            conversation.setCreatedAt(date);
            conversation.setUpdatedAt(date);
            conversation.setPerson(newChatMessage.getPerson());
            conversation.setPersonId(newChatMessage.getPersonId());
            conversation.setConversationIdentifier(newChatMessage.getConversationIdentifier());
            // A "priority" message does not become the last message: the row keeps its previous
            // last message, which is also put at the front of the message list.
            if("priority".equalsIgnoreCase(newChatMessage.getMessageType())) {
                //Hold the last message
                conversation.setLastConversationMessage(conversation.getLastMessage());
                messageDetailsList.add(0, conversation.getLastMessage());
            }else {
                conversation.setLastConversationMessage(newChatMessage);
            }
            conversation.setChatMessages(messageDetailsList);
            conversation.setStatus(conversationStatus);
            if(newChatMessage.getConversation() != null && newChatMessage.getConversation().getUserUnreadMessageCount() != null) {
                conversation.setUserUnreadMessageCount(newChatMessage.getConversation().getUserUnreadMessageCount());
            }
            if(newChatMessage.getConversation() != null && newChatMessage.getConversation().getMessageInitiatedFrom() != null) {
                conversation.setMessageInitiatedFrom(newChatMessage.getConversation().getMessageInitiatedFrom());
            }

            // When CFUtilities.conversationStatus names a status other than open, the row is also
            // removed from that status list in the background.
            if (!TextUtils.isEmpty(CFUtilities.conversationStatus) && !"open".equalsIgnoreCase(CFUtilities.conversationStatus)) {
                final CFConversations fconversation = conversation;
                CFAsyncRemoveAndFetchConversations cfAsyncRemoveAndFetchConversations = new CFAsyncRemoveAndFetchConversations(fconversation);
                cfAsyncRemoveAndFetchConversations.executeOnExecutor(threadPoolExecutor, CFUtilities.conversationStatus);
            }

            // The row joins the batch that updateConversations hands to
            // CFAsyncInsertAndFetchConversations.
            if(conversationMessage != null){
                conversationMessage.add(conversation);
            }
        }
    }

    public void setProjectCountFromDatabase(String secretKey, CFConversationData conversationData) {
        // The held task is cancelled whatever its state, so the count write that starts last is
        // the one left running.
        if(setProjectCountAsynctask != null) {
            setProjectCountAsynctask.cancel(true);
        }
        setProjectCountAsynctask = new CFAsyncSetProjectCount(conversationData, secretKey);
        setProjectCountAsynctask.executeOnExecutor(threadPoolExecutor);
    }

    public void updatePerson(CFPerson person) {
        // Stores the person's new id in the background.
        CFAsyncUpdateNewPersonId asyncUpdateNewPersonId = new CFAsyncUpdateNewPersonId(person);
        asyncUpdateNewPersonId.executeOnExecutor(threadPoolExecutor);

    }

    /**
     * Puts the message list on the conversation and updates its last message. An edited message
     * changes the conversation only when it is the current last message, compared by id, and then
     * also copies the person and the times. Any other message becomes the last message and sets
     * both times to its creation time. The unread count is copied when the message carries one and
     * the update applies.
     */
    private void setConversationMessage(CFConversations con, List<CFChatMessageDetails> messageDetailsList, CFChatMessageDetails newChatMessage) {
        con.setChatMessages(messageDetailsList);
        Date date = newChatMessage.getCreatedAt();

        if(newChatMessage.getLastEditedAt() != null && newChatMessage.getLastEditedUserId() != null) {
            if (con.getLastConversationMessage() != null && con.getLastConversationMessage().getId().equals(newChatMessage.getId())) {
                con.setLastConversationMessage(newChatMessage);
                con.setPersonId(newChatMessage.getPersonId());
                con.setPerson(newChatMessage.getPerson());
                con.setUpdatedAt(date);
                con.setCreatedAt(date);
                if(newChatMessage.getConversation() != null && newChatMessage.getConversation().getUserUnreadMessageCount() != null) {
                    con.setUserUnreadMessageCount(newChatMessage.getConversation().getUserUnreadMessageCount());
                }
            }
        }else{
            con.setLastConversationMessage(newChatMessage);
            con.setUpdatedAt(date);
            con.setCreatedAt(date);
            if(newChatMessage.getConversation() != null && newChatMessage.getConversation().getUserUnreadMessageCount() != null) {
                con.setUserUnreadMessageCount(newChatMessage.getConversation().getUserUnreadMessageCount());
            }
        }
    }

    /**
     * Updates the row with this identifier in the list updateConversations last chose, copying the
     * source channel and applying setConversationMessage. A null or empty list, or no match,
     * leaves everything unchanged.
     */
    private void updateConversationList(String conversationIdentifier, CFChatMessageDetails newChatMessage, List<CFChatMessageDetails> messageDetailsList)
    {
        if (conversations == null || conversations.isEmpty())
        {
            return;
        }
        for (int i = 0; i < conversations.size(); i++)
        {
            CFConversations conversation = conversations.get(i);
            if (conversation.getConversationIdentifier().equals(conversationIdentifier))
            {
                if(newChatMessage.getConversation() != null && newChatMessage.getConversation().getMessageInitiatedFrom() != null) {
                    this.conversations.get(i).setMessageInitiatedFrom(newChatMessage.getConversation().getMessageInitiatedFrom());
                }
                setConversationMessage(this.conversations.get(i),messageDetailsList,newChatMessage);
                break;
            }
        }
    }

    /**
     * Requires a selected conversation with a person id, but writes the block status in the
     * background for the person id passed in.
     */
    void updateBlockUser(Integer personId, boolean blockStatus) {
        CFConversations selectedConversation = CFChatManager.getInstance().getSelectedConversations();
        if(selectedConversation != null && selectedConversation.getPersonId() != null) {
            CFAsyncUpdatePersonBlock asyncUpdatePersonBlock = new CFAsyncUpdatePersonBlock(blockStatus, personId);
            asyncUpdatePersonBlock.executeOnExecutor(threadPoolExecutor);
        }
    }

    /**
     * Writes the IP block status only when the selected conversation's IP equals ip ignoring case;
     * the project key is empty when no project is selected.
     */
    void updateBlockIp(String ip, boolean ipBlockStatus) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        String database = (cfProject == null) ? "" : cfProject.getSecretKey();
        CFConversations selectedConversation = CFChatManager.getInstance().getSelectedConversations();
        if(database != null && selectedConversation != null && selectedConversation.getIpAddress() != null && selectedConversation.getIpAddress().equalsIgnoreCase(ip)) {
            if(ipBlockStatus) {
                CFAsyncUpdateIPBlocked asyncUpdateIPBlocked = new CFAsyncUpdateIPBlocked(true,database,ip);
                asyncUpdateIPBlocked.executeOnExecutor(threadPoolExecutor);
            }else{
                CFAsyncUpdateIPBlocked asyncUpdateIPBlocked = new CFAsyncUpdateIPBlocked(false, database, ip);
                asyncUpdateIPBlocked.executeOnExecutor(threadPoolExecutor);
            }

        }
    }

    /**
     * method to handle new message locally
     */
    public void updateNewMessageLocally(CFChatMessageDetails newChatMessage, int tempId, String fileName
            , String mimeType, String status, File file, String textType, String displayMessageType, String firstLastName, final String conversationStatus) {

        // Adds a message the agent just sent to the open message list before the server confirms
        // it, then stores the selected conversation under conversationStatus. Nothing happens when
        // the message list is null or empty, because the conversation identifier is taken from its
        // last entry.
        List<CFChatMessageDetails> messageDetailsList = CFChatMessageManager.getInstance().getMessageDetailsList();

        if (messageDetailsList != null && messageDetailsList.size() > 0) {
            CFChatMessageDetails lastmessage = messageDetailsList.get(messageDetailsList.size() - 1);
            CFUser cfUser = getUserDetails();

            // The time is stamped locally in "yyyy-MM-dd HH:mm:ss" form; updateConversations later
            // confirms or replaces this entry when the server copy arrives.
            newChatMessage.setCreatedAt(CFDateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            newChatMessage.setTempId(String.valueOf(tempId));
            newChatMessage.setMessageDisplayType(displayMessageType);
            // A "Notes" text type turns the message into a note.
            if("Notes".equals(textType)) {
                newChatMessage.setMessageType("note");
            }

            newChatMessage.setStatus(status);

            newChatMessage.setConversationIdentifier(lastmessage.getConversationIdentifier());
            // The user is built from the stored current user; with no stored user, the message
            // keeps an empty user and no user id.
            CFChatMessageUser user = new CFChatMessageUser();
            if (cfUser != null) {
                newChatMessage.setUserId(cfUser.getId());
                user.setAvatarLetter(cfUser.getAvatarLetter());
                user.setAvatarUrl(cfUser.getAvatarUrl());
                user.setId(cfUser.getId());
            }

            newChatMessage.setUser(user);
            // A scheduler message shown as a person message uses the temp id as its id, starts in
            // the "initiated" meeting state and carries a profile with the given full name.
            if("person_message".equalsIgnoreCase(newChatMessage.getMessageDisplayType())
                    && "meeting_scheduler".equalsIgnoreCase(newChatMessage.getMessageType())) {

                newChatMessage.setId(tempId);
                newChatMessage.setMeetingStatus("initiated");
                newChatMessage.setMeetingStatus(newChatMessage.getMeetingStatus());
                CFUsersProfile usersProfile = new CFUsersProfile();
                usersProfile.setFullName(firstLastName);
                newChatMessage.setUsersProfile(usersProfile);
                messageDetailsList.add(newChatMessage);
            }
            else if (!newChatMessage.getIsAttachment() && newChatMessage.getMessageDisplayType().equalsIgnoreCase("agent_message") && !newChatMessage.isGif())
            {

                // A plain agent text keeps the temp id as its id; updateConversations later
                // matches it to the server echo through its temp id and user id. The mime type
                // argument is stored as its display content.
                newChatMessage.setMessageDisplayContent(mimeType);
                newChatMessage.setId(tempId);
                newChatMessage.setIsAttachment(false);
                messageDetailsList.add(newChatMessage);
                if (selectedConversations != null) {
                    selectedConversations.setLastConversationMessage(newChatMessage);
                }
            }

            else if(newChatMessage.isGif()){
                // A GIF gets id 0 and "uploading" file and image states, with the file name taken
                // from file, which must be non-null.
                newChatMessage.setId(0);
                newChatMessage.setFileDownloadStatus("uploading");
                newChatMessage.setImageDownloadStatus("uploading");
                newChatMessage.setFileName(file.getName());
                newChatMessage.setMessageDisplayContent(fileName);
                messageDetailsList.add(newChatMessage);

                if (selectedConversations != null) {
                    selectedConversations.setLastConversationMessage(newChatMessage);
                }
            }
            else {
                // Any other message is treated as an attachment: id 0, "uploading" states, the
                // mime type as its file type and the file name from file, which must be non-null.
                newChatMessage.setId(0);
                newChatMessage.setMessageDisplayContent(fileName);
                newChatMessage.setFileDownloadStatus("uploading");
                newChatMessage.setImageDownloadStatus("uploading");
                newChatMessage.setFileType(mimeType);
                newChatMessage.setFileName(file.getName());
                newChatMessage.setIsAttachment(true);
                messageDetailsList.add(newChatMessage);

                if (selectedConversations != null) {
                    selectedConversations.setLastConversationMessage(newChatMessage);
                }
            }

            // Without a selected conversation, the entry stays only in CFChatMessageManager's list
            // and is not stored.
            if (selectedConversations != null) {
                selectedConversations.setChatMessages(messageDetailsList);

                CFAsyncAddAndFetchConversations cfAsyncAddAndFetchConversations = new CFAsyncAddAndFetchConversations(selectedConversations, true);
                cfAsyncAddAndFetchConversations.executeOnExecutor(threadPoolExecutor, conversationStatus);
            }

        }
    }

    /**
     * method to update failed status of message
     *
     * @param conversationIdentifier conversationIdentifier of message
     */
    public void updateMessageFailedStatus(String conversationIdentifier) {
        // Marks the last entry of the open message list "Failed" when it belongs to the
        // conversation, and posts an event so the list redraws. Earlier entries and the database
        // are not changed here.
        List<CFChatMessageDetails> messageDetailsList = CFChatMessageManager.getInstance().getMessageDetailsList();

        if (messageDetailsList != null && messageDetailsList.size() > 0) {
            CFChatMessageDetails lastmessage = messageDetailsList.get(messageDetailsList.size() - 1);
            if (lastmessage.getConversationIdentifier().equals(conversationIdentifier)) {
                lastmessage.setStatus("Failed");
                EventBus.getDefault().post(new CFNotifyDatasetChangeEvent());
            }
        }

    }

    /**
     * Applies a typing start or stop from the socket payload. The payload supplies
     * conversation_identifier and, for agents, user_id, user_avatar, user_avatar_letter and
     * user_name. Without a selected conversation, it flags the matching row in the open, closed or
     * pending list; with one, it adds, moves or removes a typing placeholder at the end of the
     * open message list. Any exception, including a missing JSON key, ends the call silently, and
     * changes already made stay.
     */
    public void updateTypingStatus(JSONObject message, boolean isUser, boolean startEvent) {
        try {

            boolean updateTyping = false;
            String convIdentifier = message.getString("conversation_identifier");
            CFUser cfUser = getUserDetails();
            int senderId = 0;
            CFConversations fconversation = null;
            // The lists are searched in the order open, closed, pending, and the label records
            // where the row was found, for the agent typing map.
            if(selectedConversations == null) {
                String conversationAvailableIn = "openConversations";
                fconversation = getConversation(openConversations, convIdentifier);
                if(fconversation == null) {
                    fconversation = getConversation(closedConversations, convIdentifier);
                    conversationAvailableIn = "closedConversations";
                    if(fconversation == null) {
                        fconversation = getConversation(pendingConversations, convIdentifier);
                        conversationAvailableIn = "pendingConversations";
                    }
                }

                if (fconversation != null) {
                    if(isUser) {
                        fconversation.setUserTyping(startEvent);
                    }else{
                        // An agent's own typing events are ignored; the stored current user must
                        // exist here.
                        if(!cfUser.getId().equals(message.getInt("user_id"))) {
                            int typingUserId = message.getInt("user_id");
                            setAgentTypingIndicator(typingUserId, convIdentifier, conversationAvailableIn);
                            fconversation.setAgentTyping(startEvent);
                            // The row gets a user built from the payload fields, with a fixed
                            // white avatar background, so the list can show who is typing.
                            CFChatMessageUser cfChatMessageUser =  new CFChatMessageUser();
                            cfChatMessageUser.setAvatarUrl(message.getString("user_avatar"));
                            cfChatMessageUser.setAvatarBackground("#FFFFFF");
                            cfChatMessageUser.setAvatarLetter(message.getString("user_avatar_letter"));
                            cfChatMessageUser.setDisplayName(message.getString("user_name"));
                            cfChatMessageUser.setId(typingUserId);
                            fconversation.setUser(cfChatMessageUser);
                        }
                    }
                }

            }else {
                // The open message list must be non-empty: get(0) throws on an empty list, and the
                // catch below then ends the call.
                List<CFChatMessageDetails> messages = CFChatMessageManager.getInstance().getMessageDetailsList();
                messages.get(0).getConversationIdentifier();
                String currentConsversationidentifier = selectedConversations.getConversationIdentifier();
                // A person's typing counts only for the selected conversation; an agent's counts
                // only when it comes from another agent on the selected conversation.
                if (isUser) {
                    updateTyping = currentConsversationidentifier.equals(convIdentifier);
                } else {
                    senderId = message.getInt("user_id");
                    int cfUserid = cfUser.getId();
                    if (currentConsversationidentifier.equals(convIdentifier) && senderId != cfUserid) {
                        updateTyping = true;
                    } else {
                        updateTyping = false;
                    }
                }

                if (updateTyping) {

                    // A placeholder is recognised by a null id on the last entry. A stop event
                    // removes it; a start event reuses it when present or appends a new entry. For
                    // example, [..., m88] with start gives [..., m88, typing], a second start
                    // reuses that entry, and stop gives [..., m88] again.
                    if (!startEvent) {
                        if (messages.get(messages.size() - 1).getId() == null) {
                            messages.remove(messages.size() - 1);
                        }
                    } else {
                        CFChatMessageDetails chatMessageDetails;
                        if (messages.get(messages.size() - 1).getId() != null) { //if last item has an id, that means it is a new set
                            chatMessageDetails = new CFChatMessageDetails();
                        } else { //it means this is an old set that has gone into the last item
                            chatMessageDetails = messages.get(messages.size() - 1);
                        }

                        chatMessageDetails.setConversationIdentifier(convIdentifier);
                        chatMessageDetails.setIsAttachment(false);
                        chatMessageDetails.setTyping(true);
                        if (isUser) {
                            // A person placeholder copies the avatar of the selected
                            // conversation's person, which must be non-null, and shows the typed
                            // content when the payload carries it.
                            CFPerson cfPerson = new CFPerson();
                            cfPerson.setAvatarBackground(selectedConversations.getPerson().getAvatarBackground());
                            cfPerson.setAvatarLetter(selectedConversations.getPerson().getAvatarLetter());
                            cfPerson.setAvatarUrl(selectedConversations.getPerson().getAvatarUrl());
                            chatMessageDetails.setPerson(cfPerson);
                            chatMessageDetails.setMessageDisplayType("person_message");
                            if(message.has("content")) {
                                chatMessageDetails.setMessageDisplayContent(message.getString("content"));
                            }

                        } else {
                            // An agent placeholder shows the agent's name as its content and
                            // carries the sender id.
                            CFChatMessageUser user = new CFChatMessageUser();
                            user.setAvatarUrl(message.getString("user_avatar"));
                            user.setAvatarBackground("#FFFFFF");
                            user.setAvatarLetter(message.getString("user_avatar_letter"));
                            chatMessageDetails.setMessageDisplayContent(message.getString("user_name"));
                            chatMessageDetails.setUser(user);
                            chatMessageDetails.setUserId(senderId);
                            chatMessageDetails.setMessageDisplayType("agent_message");
                        }

                        // A reused placeholder is removed and appended again, so exactly one sits
                        // at the end.
                        if (messages.get(messages.size() - 1).getId() == null) {
                            messages.remove(messages.size() - 1);
                        }
                        messages.add(chatMessageDetails);
                    }
                }
            }

            // List changes post CFNotifyDatasetChangeEvent. Otherwise the typing event is posted
            // when the placeholder changed, and for every person event, even one for another
            // conversation.
            if (fconversation != null) {
                EventBus.getDefault().post(new CFNotifyDatasetChangeEvent());
            } else if (updateTyping || isUser) {
                EventBus.getDefault().post(new CFUpdateAgentTypingStatusEvent(startEvent));
            }
        } catch (Exception e) {}
    }

    /**
     * Records that an agent is typing in a conversation. When the same agent was last typing in a
     * different conversation, that conversation's typing flag is cleared, searching only the list
     * where the new conversation was found, and the old entry is dropped. For example, if agent 7
     * types in A and then in B, A's flag is cleared, A goes into the history and the map holds 7
     * to B.
     */
    private void setAgentTypingIndicator(int typingAgentId,String conversationIdentifier,String conversationAvailableIn){
        if(typingAgentHashMap == null)
            return;

        if(typingAgentHashMap.containsKey(typingAgentId)){
            if(!conversationIdentifier.equalsIgnoreCase(typingAgentHashMap.get(typingAgentId))) {
                if (conversationAvailableIn.equalsIgnoreCase("openConversations")){
                    setAgentTypingIndicatorStatus(openConversations, typingAgentId);
                }else if(conversationAvailableIn.equalsIgnoreCase("closedConversations")){
                    setAgentTypingIndicatorStatus(closedConversations, typingAgentId);
                }else if(conversationAvailableIn.equalsIgnoreCase("pendingConversations")){
                    setAgentTypingIndicatorStatus(pendingConversations, typingAgentId);
                }

                typingAgentHashMap.remove(typingAgentId);
            }
        }
        typingAgentHashMap.put(typingAgentId,conversationIdentifier);
    }

    /**
     * With a null agent id, clears agent typing on every listed row whose identifier is in the
     * history. With an id, clears it on the first row that matches that agent's recorded
     * conversation, ignoring case, and adds that row to the history.
     */
    private void setAgentTypingIndicatorStatus(List<CFConversations> cfConversationsList,Integer typingAgentId){
        if(cfConversationsList == null)
            return;

        if(typingAgentId == null){
            for(CFConversations cfConversation: cfConversationsList){
                if(typingAgentHistory.containsKey(cfConversation.getConversationIdentifier())){
                    cfConversation.setAgentTyping(false);
                }
            }
        }else {
            for (CFConversations cfConversation : cfConversationsList) {
                String conversationIdentifier = cfConversation.getConversationIdentifier();
                String typingAgentConversations = typingAgentHashMap.get(typingAgentId);
                if (conversationIdentifier != null && conversationIdentifier.equalsIgnoreCase(typingAgentConversations)) {
                    cfConversation.setAgentTyping(false);
                    typingAgentHistory.put(cfConversation.getConversationIdentifier(), false);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first conversation with exactly this identifier, or null for a null list or no
     * match.
     */
    private CFConversations getConversation(List<CFConversations> conversations,String convIdentifier) {
        if(conversations == null)
            return  null;
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getConversationIdentifier().equals(convIdentifier))
                return conversations.get(i);
        }
        return null;
    }

    /**
     * Uses the same identifier match as getConversation and reports whether a conversation was
     * found.
     */
    private boolean isConversationPresent(List<CFConversations> conversations,String convIdentifier) {
        if(conversations == null) {
            return false;
        }
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getConversationIdentifier().equals(convIdentifier)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes and returns the first conversation with the identifier, or null; the list is changed
     * in place.
     */
    private CFConversations removeMessage(List<CFConversations> conversations,String convIdentifier) {
        if(conversations == null) {
            return null;
        }
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getConversationIdentifier().equals(convIdentifier))
                return conversations.remove(i);
        }
        return null;
    }

    /**
     * Fetches the maximum attachment size from the server and keeps it
     */

    public void getAttachmentSize(final CFProjectManagerCallback getFileSizeCallback) {
        // Fetches the maximum attachment size and keeps it when a body arrives; the caller's
        // handlers are called in every case.
        CFApplication.getInstance().getAPIManager().getAttachmentSize(new CFRetrofitCallback<CFAttachmentSizeResponse>() {
            @Override
            public void onResponse(Call<CFAttachmentSizeResponse> call, Response<CFAttachmentSizeResponse> response) {

                if(response.body() != null) {
                    maxFileSize = response.body().getMaxFileSize();
                }
                getFileSizeCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFAttachmentSizeResponse> call, Throwable t) {

                getFileSizeCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork() {
                getFileSizeCallback.noNetworkErrorHandler();
            }
        });
    }

    public CFMaxFileSize getAttachmentSize() {
        return maxFileSize;
    }

    /**
     * Parses the stored user JSON with Gson on each call, so changes to the returned object are
     * not saved anywhere. Malformed JSON is logged and gives null, and a null or empty stored
     * string also gives null.
     */
    public CFUser getUserDetails() {
        try {
            String jsonString = CFApplication.getInstance().getPrefs().getUser();
            CFUser person = new Gson().fromJson(jsonString, CFUser.class);
            return person;
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Clears the three status lists and their counts; the search list, filters and selection are
     * left as they are.
     */
    public void emptyChatManager() {
        setOpenConversations(null);
        setClosedConversations(null);
        setPendingConversations(null);
        setOpenCount(0);
        setClosedCount(0);
        setPendingCount(0);
    }

    /**
     * Deletes every stored conversation of the project key in the background.
     */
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

    /**
     * Reads a person by id in the background and posts the query result in CFDBFetchPerson.
     */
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
            EventBus.getDefault().post(new CFDBFetchPerson(aVoid));
        }
    }

    /**
     * Reads the stored saved replies of the selected project with their users and posts them as a
     * first load, not a load-more, tagged with the given page.
     */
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
            getSavedReplyUser(savedReplyList);
            return savedReplyList;
        }

        @Override
        protected void onPostExecute(List<CFSavedReply> savedReplies) {
            super.onPostExecute(savedReplies);
            EventBus.getDefault().post(new CFDBSavedReplyEvent(savedReplies, false, page));
        }
    }
    /**
     * Takes the full reply text as its single argument, writes it into the stored reply with this
     * id, reads the reply back and posts it.
     */
    private static class CFAsyncSavedRepliesDescription extends CFAsyncTaskManager<String, Void, CFSavedReply> {
        Integer savedReplyId;

        CFAsyncSavedRepliesDescription(Integer id) {
            this.savedReplyId = id;
        }

        @Override
        protected CFSavedReply doInBackground(String... strings) {
            String message = strings[0];
            CFApplication.getDatabase().cfConversationDao().updateSavedReply(this.savedReplyId, message);

            return CFApplication.getDatabase().cfConversationDao().getSavedReplies(this.savedReplyId);
        }

        @Override
        protected void onPostExecute(CFSavedReply savedReply) {
            super.onPostExecute(savedReply);
            EventBus.getDefault().post(new CFDBSavedMessageEvent(savedReply));
        }
    }
    /**
     * Deletes the selected project's stored conversations; with no project selected, the empty key
     * is used.
     */
    public void deleteConversationsFromDb() {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        String secretKey = cfProject == null ? "" : cfProject.getSecretKey();

       new CFAsyncDeleteConversation(secretKey).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Removes the message's conversation from the first of the open, closed and pending lists that
     * holds it. While search is on and the conversation is in the search list, the search count
     * drops by one, never below zero, and a sticky event is posted; the search list itself is not
     * changed. The removal is then stored under the removed row's status.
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
            if (conversationData != null && conversationData.getSearchCount() != null && conversationData.getSearchCount() > 0) {
                conversationData.setSearchCount(conversationData.getSearchCount() - 1);
                EventBus.getDefault().postSticky(new CFUpdateSearchCountEvent());
            }
        }
        if (conversations != null && conversations.getStatus() != null) {
            new CFAsyncRemoveAndFetchConversations(conversations).executeOnExecutor(threadPoolExecutor,conversations.getStatus());
        }
    }

    /**
     * Handles a server change to a conversation that appears in one of the status lists. With a
     * conversation selected, counts are updated and the row is reloaded; removeConversations then
     * runs and sees the lists after the reload has already taken the row out. With none selected
     * and a message present, an active sort updates counts and removes the row, while the default
     * order updates counts and reloads it.
     */
    public void checkReloadConversation(CFConversations conversation, CFChatMessageDetails chatMessageDetails) {
        CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
        // Only conversations already listed in one of the open, closed or pending lists are reloaded
        if (conversation != null && (containsCurrentConversation(conversation.getConversationIdentifier(), getOpenConversations())
                || containsCurrentConversation(conversation.getConversationIdentifier(), getClosedConversations())
                || containsCurrentConversation(conversation.getConversationIdentifier(), getPendingConversations()))) {
            if (selectedConversations != null) {
                CFChatManager.getInstance().reloadConversationCountUpdate(selectedProject, conversation, false);
                CFChatManager.getInstance().reloadConversations(chatMessageDetails, conversation);
                removeConversations(chatMessageDetails);
            } else if (chatMessageDetails != null) {
                new CFConversation().setStatus(conversation.getStatus());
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
     * Takes the conversation out of its list, gives it the new status and uses the new update time
     * for both of its times, then stores it in the background under the new status. A conversation
     * in no list, or with no stored status, is left alone.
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
            conversations.setStatus(cfConversation.getStatus());
            conversations.setUpdatedAt(cfConversation.getUpdatedAt());
            conversations.setCreatedAt(cfConversation.getUpdatedAt());
            new CFAsyncReloadConversations(conversations).executeOnExecutor(threadPoolExecutor, conversations.getStatus());
        }
    }

    /**
     * Clears every key in the "MyPref" preferences file; apply writes the change to disk in the
     * background.
     */
    public void deleteSavedPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
    /**
     * Starts the stored saved-reply load with the default page value.
     */
    public void getStoredSavedReplies() {
        new CFAsyncDbSavedReplies(CFConstants.DEFAULT_PAGE).executeOnExecutor(threadPoolExecutor);
    }
    /**
     * Starts the stored article load with the default page value.
     */
    public void getStoredArticles() {
        new CFAsyncFetchArticles(CFConstants.DEFAULT_PAGE).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Starts the background person lookup that posts CFDBFetchPerson.
     */
    public void getStoredPerson(Integer id) {
        new CFAsyncPerson(id).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Runs through execute() rather than the shared pool.
     */
    public void checkIpBlock(String secretKey) {
        new CFAsyncFetchIPBlock(secretKey).execute();
    }
    /**
     * Requests a page of saved replies. A body with data is stored by CFAsyncSavedReplies, which
     * replaces the project's replies unless isLoadMore is set. Failures are only logged, so the
     * caller's error handler is not called.
     */
    public Call<CFSavedRepliesResponse> getSavedReplies(final CFProjectManagerCallback cfProjectManagerCallback, final Integer pages, String pageLimit, String searchQuery, final boolean isLoadMore) {
        return CFApplication.getInstance().getAPIManager().getSavedReplies(new CFRetrofitCallback<CFSavedRepliesResponse>() {
            @Override
            public void onResponse(Call<CFSavedRepliesResponse> call, Response<CFSavedRepliesResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    new CFAsyncSavedReplies(isLoadMore, pages).executeOnExecutor(threadPoolExecutor, response.body().getData());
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
        }, pages, pageLimit, searchQuery);
    }

    /**
     * Returns the titles from the last getSavedRepliesTitle response, or null before one arrives.
     */
    public CFSavedRepliesData getSavedRepliesData() {
        return savedRepliesResponse;
    }

    /**
     * Searches saved-reply titles and keeps the data in memory only; failures are logged and not
     * passed on.
     */
    public Call<CFSavedRepliesResponse> getSavedRepliesTitle(final CFProjectManagerCallback cfProjectManagerCallback, String searchQuery) {
        return CFApplication.getInstance().getAPIManager().getSavedRepliesTitle(new CFRetrofitCallback<CFSavedRepliesResponse>() {
            @Override
            public void onResponse(Call<CFSavedRepliesResponse> call, Response<CFSavedRepliesResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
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

    /**
     * Searches articles ten per page. A new result cancels a still-running store task before
     * starting another with the load-more flag and page.
     */
    public Call<CFArticleResponse> getSearchArticles(final CFProjectManagerCallback cfProjectManagerCallback, String query, final Integer pages, final boolean isLoadMore) {
        return CFApplication.getInstance().getAPIManager().getSearchArticles(new CFRetrofitCallback<CFArticleResponse>() {
            @Override
            public void onResponse(Call<CFArticleResponse> call, Response<CFArticleResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    if (asyncAddAndFetchArticles != null && asyncAddAndFetchArticles.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                        asyncAddAndFetchArticles.cancel(true);
                    }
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
    /**
     * Fetches one saved reply's full content, keeps it, and writes its message into the stored
     * reply with the requested id. The callback runs for any non-null response.
     */
    public Call<CFSavedReplyResponse> getMessageContent(final CFProjectManagerCallback projectManagerCallback,final Integer savedRepliesId) {
        return CFApplication.getInstance().getAPIManager().getMessageContent(new CFRetrofitCallback<CFSavedReplyResponse>() {
            @Override
            public void onResponse(Call<CFSavedReplyResponse> call, Response<CFSavedReplyResponse> response) {
                if (response != null) {
                    if(response.body()!= null && response.body().getData()!=null && response.body().getData().getSavedReply()!=null){
                        savedReply = response.body().getData().getSavedReply();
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
    /**
     * Fetches snippet content for a person and conversation and keeps the parsed data for
     * getSnippetParseMessage.
     */
    public Call<CFSnippetData> getSnippetContent(final CFProjectManagerCallback projectManagerCallback, final Integer snippetId, Integer personId, String conversationIdentifier) {
        return CFApplication.getInstance().getAPIManager().getSnippetContent(new CFRetrofitCallback<CFSnippetData>() {
            @Override
            public void onResponse(Call<CFSnippetData> call, Response<CFSnippetData> response) {
                if (response != null) {
                    if(response.body()!= null && response.body().getData()!=null && response.body().getData()!=null){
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
     * Maps a status to its last message id: "open", "closed" and "pending" ignoring case, the
     * empty string for search, and null for anything else. Each id is 0 until a page sets it.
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
    /**
     * Requests team details, asking for assigned teams only when the inbox permission is
     * "assigned_teams_only". A body replaces the team and agent rows through TeamInsertion,
     * cancelling an earlier one, and stores the active time limit when given; then the callback
     * runs. A response without a body reaches no handler.
     */
    public Call<CFTeamDetailsResponse> getTeamDetails(final String secretKey, final CFProjectManagerCallback managerCallback) {
        return CFApplication.getInstance().getAPIManager().teamDetails(secretKey, "assigned_teams_only".equalsIgnoreCase(getUserPermission()), new CFRetrofitCallback<CFTeamDetailsResponse>() {
            @Override
            public void onResponse(Call<CFTeamDetailsResponse> call, Response<CFTeamDetailsResponse> response) {
                if (response.body() != null) {
                    teamDetailsResponse = response.body();
                    if (teamDetailsResponse != null) {
                        if (teamInsertion != null) {
                            teamInsertion.cancel(true);
                        }
                        teamInsertion = new TeamInsertion(secretKey, teamDetailsResponse, getUserDetails())
                                .executeOnExecutor(threadPoolExecutor);
                    }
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
    /**
     * Requests the notification settings for the selected project. Only a body with settings is
     * stored and reported; other responses reach no handler.
     */
    public Call<CFNotificationSetting> getNotificationSetting(final CFProjectManagerCallback managerCallback) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        return CFApplication.getInstance().getAPIManager().getNotificationSetting(new CFRetrofitCallback<CFNotificationSetting>() {

            @Override
            public void onResponse(Call<CFNotificationSetting> call, Response<CFNotificationSetting> response) {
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
    /**
     * Sends a settings change. When the server confirms with a message, the returned category is
     * merged into the stored settings as an "api_call", which clears its loading flag. The
     * callback runs for every response.
     */
    public void updateNotificationSetting(final CFProjectManagerCallback projectManagerCallback, CFNotificationRequest jsonObject) {
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().updateNotificationSetting(jsonObject, new CFRetrofitCallback<CFNotificationSettingSuccess>() {
            @Override
            public void onResponse(Call<CFNotificationSettingSuccess> call, Response<CFNotificationSettingSuccess> response) {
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

    /**
     * This method is to get chat filter count
     *
     * @param managerCallback for all the responses and errors
     */
    public void getFilterCount(final CFProjectManagerCallback managerCallback) {
        // Requests the filter counts for the selected project and stores any data returned through
        // updateFilterCountInDB before the callback runs.
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                getFilterCount(new CFRetrofitCallback<CFFilterSuccessResponse>() {
                    @Override
                    public void onResponse(Call<CFFilterSuccessResponse> call, Response<CFFilterSuccessResponse> response) {
                        if (null != response && null != response.body()) {
                            CFFilterData filterData = response.body().getData();
                            if (filterData != null) {
                                updateFilterCountInDB(filterData, secretKey);
                            }
                        }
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
        // Fetches the project's chat tags, stamps each with the project key and stores them
        // through CFAsyncChatTags with notification on, so a CFChatTagEvent with the full stored
        // list follows.
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                getChatTag(new CFRetrofitCallback<CFChatTagDataResponse>() {
                    @Override
                    public void onResponse(Call<CFChatTagDataResponse> call, Response<CFChatTagDataResponse> response) {
                        if (null != response && null != response.body() && null != response.body().getData()) {
                            if (null != response.body().getData().getChatTags()) {
                                List<CFChatTag> chatTags = response.body().getData().getChatTags();
                                for (int i = 0; i < chatTags.size(); i++) {
                                    chatTags.get(i).setSecretKey(secretKey);
                                }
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
        // Fetches the project's people tags and stores them with the project key, which posts the
        // full stored list in CFPeopleTagEvent.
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
        // Adds tags to a person. On success, the returned tag ids are merged into the caller's
        // tagIds list in place, without duplicates, and the person's tag ids and the tags are
        // stored. For example, tagIds [1, 2] and returned tags 2 and 4 give [1, 2, 4].
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                addPeopleTags(secretKey, peopleTagRequest, new CFRetrofitCallback<CFPeopleTagResponse>() {
                    @Override
                    public void onResponse(Call<CFPeopleTagResponse> call, Response<CFPeopleTagResponse> response) {
                        if (response != null && response.body() != null && response.body().getData() != null
                                && response.body().getData().getTags() != null) {
                            List<CFPeopleTag> peopleTags = response.body().getData().getTags();
                                for (int i = 0; i < peopleTags.size(); i++) {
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
        // Adds tags to a message. On success, the returned ids are merged into tagIds in place and
        // three background tasks run: one stores the tags without a UI event, one writes the
        // message's tag ids, and, when a conversation is selected, one passes the ids to
        // CFAsyncUpdateConversationWithTagIds with its flag false.
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();
        CFApplication.getInstance().getAPIManager().
                addChatTags(secretKey, messageID, chatTagRequest, new CFRetrofitCallback<CFMessageTagResponse>() {
                    @Override
                    public void onResponse(Call<CFMessageTagResponse> call, Response<CFMessageTagResponse> response) {
                        if (response != null && response.body() != null && response.body().getMessageTags() != null
                                && response.body().getMessageTags().getTags() != null) {
                            List<CFChatTag> chatTags = response.body().getMessageTags().getTags();
                            for (int i = 0; i < chatTags.size(); i++) {
                                chatTags.get(i).setSecretKey(secretKey);
                                if (tagIds.contains(chatTags.get(i).getId())) {
                                    continue;
                                }
                                tagIds.add(chatTags.get(i).getId());
                            }
                            new CFAsyncChatTags(chatTags, secretKey, false).executeOnExecutor(threadPoolExecutor);
                            new CFAsyncUpdateMessageWithTagIds(tagIds, messageID).executeOnExecutor(threadPoolExecutor);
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
        // Removes tags from a message. On success, the removable ids go to
        // CFAsyncRemoveTagIdsInMessage, and the ids of the tags in the response go to
        // CFAsyncUpdateConversationWithTagIds with its flag true when a conversation is selected.
        // The callback runs for every response.
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();

        CFApplication.getInstance().getAPIManager().
                removeChatTags(messageID, secretKey, removeChatTagRequest,
                        new CFRetrofitCallback<CFSuccessRemoveTags>() {
                            @Override
                            public void onResponse(Call<CFSuccessRemoveTags> call, Response<CFSuccessRemoveTags> response) {
                                if (null != response && response.isSuccessful()) {
                                    new CFAsyncRemoveTagIdsInMessage(removableTagIdsList, messageID).executeOnExecutor(threadPoolExecutor);
                                    if (null != response.body() && null != response.body().getData() && null != response.body().getData().getChatTags()) {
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
        // Removes tags from a person on the server; no local data changes here, and the callback
        // receives every response.
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        final String secretKey = cfProject == null ? "" : cfProject.getSecretKey();

        CFApplication.getInstance().getAPIManager().
                removePeopleTags(personId, secretKey, removeTagRequest, new CFRetrofitCallback<CFSuccessMessageResponse>() {
                    @Override
                    public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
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
     * Stamps each tag with the project key and stores the tags in the background, which then posts
     * the project's full people tag list.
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
        /**
         * Reads the project's people tags from the database and posts them in CFPeopleTagEvent.
         */
        private String secretKey;

        private CFAsyncFetchPeopleTags(String secretKey) {
            this.secretKey = secretKey;
        }

        @Override
        protected List<CFPeopleTag> doInBackground(Void... voids) {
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

    // ASYNC SAVE PEOPLE TAGS
    private static class CFAsyncPeopleTags extends CFAsyncTaskManager<Void, Void, List<CFPeopleTag>> {
        /**
         * Inserts the given tags and then reads back every tag of the project, so the event
         * carries the full list rather than only the new tags.
         */
        private List<CFPeopleTag> tags;
        private String secretKey;

        private CFAsyncPeopleTags(List<CFPeopleTag> tags, String secretKey) {
            this.tags = tags;
            this.secretKey = secretKey;
        }

        @Override
        protected List<CFPeopleTag> doInBackground(Void... voids) {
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

    /**
     * Reads the project's chat tags and posts them in CFChatTagEvent.
     */
    private static class CFAsyncFetchChatTags extends CFAsyncTaskManager<Void, Void, List<CFChatTag>> {
        private String secretKey;

        private CFAsyncFetchChatTags(String secretKey) {
            this.secretKey = secretKey;
        }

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

    /**
     * Inserts chat tags and reads back the project's full list. The event is posted only when
     * notifyActivity is true, which getChatTag sets and addChatTags does not.
     */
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

            return CFApplication.getDatabase()
                    .cfDao()
                    .getChatTagList(secretKey);
        }

        @Override
        protected void onPostExecute(List<CFChatTag> chatTags) {
            super.onPostExecute(chatTags);
            if(notifyActivity) {
                EventBus.getDefault().post(new CFChatTagEvent(chatTags));
            }
        }
    }

    /**
     * @param secretKey to get from DB
     */
    public void getPeopleTags(String secretKey) {
        // Starts the people tag read for the key on the shared pool.
        new CFAsyncFetchPeopleTags(secretKey).executeOnExecutor(threadPoolExecutor);
    }

    /**
     * @param secretKey to get from DB
     */
    public void getchatTags(String secretKey) {
        // Starts the chat tag read for the key on the shared pool.
        new CFAsyncFetchChatTags(secretKey).executeOnExecutor(threadPoolExecutor);
    }
    // DB OPERATION ENDS

    // DB OPERATION FOR MEETING LINK STARTS
    // ASYNC FETCH MEETING LINKS
    private static class CFAsyncFetchMeetingLinks extends CFAsyncTaskManager<Void, Void, List<CFMeetingLink>> {
        /**
         * Reads the meeting links stored for a user and posts them with the placeholder flag it
         * was given.
         */
        private Integer userId;
        private boolean hasToShowPlaceHolder;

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
            CFApplication.getDatabase()
                    .projectDao()
                    .insertFilterData(filterData);

            CFFilterData fetchedFilterData = CFApplication.getDatabase()
                    .projectDao()
                    .getFilterData(secretKey);

            CFChatManager.getInstance().setFilterData(fetchedFilterData);

            return fetchedFilterData;
        }

        @Override
        protected void onPostExecute(CFFilterData filterData) {
            super.onPostExecute(filterData);
            EventBus.getDefault().post(new CFDBFilterCountEvent());
        }
    }

    /**
     * Stamps the project key on the given object, cancels the previous filter task and runs a new
     * one through execute() rather than the shared pool.
     */
    public void updateFilterCountInDB(CFFilterData filterData, String secretKey) {
        filterData.setSecretKey(secretKey);
        if (null != asyncFilterCount) {
            asyncFilterCount.cancel(true);
        }
        asyncFilterCount = new CFAsyncFilterCount(filterData, secretKey).execute();
    }

    /**
     * Stores the agent status in the background.
     */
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

        // Shows stored links first with the placeholder flag off, then requests fresh links. A
        // non-empty list is stored for the user and posted with the flag on, while an empty list
        // is posted with the flag on and not stored. No network re-posts the stored links with the
        // flag on. The callback runs only when the response has link data.
        CFApplication.getInstance().getAPIManager().
                getMeetingLinks(new CFRetrofitCallback<CFMeetingLinkResponse>() {
            @Override
                    public void onResponse(Call<CFMeetingLinkResponse> call, Response<CFMeetingLinkResponse> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().getMeetingLinks() != null) {
                    List<CFMeetingLink> latestMeetingLinks = response.body().getData().getMeetingLinks();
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
        // Returns the filter counts as last read from the database, or null before the first read.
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
        // Merges one changed category into the current user's stored settings in the background;
        // type "api_call" also clears that category's loading flag.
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

    //For blocking conversation by user or by IP
    public void blockConversation(final CFProjectManagerCallback blockConversationCallback, String conversationIdentifier, final String secretKey, final CFBlockConversationRequest blockConversationRequest) {
        // Blocks on the server by user or by IP, as the request's block field says, compared
        // ignoring case. On success, the block is written locally for the selected conversation's
        // person or IP, not looked up from conversationIdentifier. The callback runs for every
        // response.
        CFApplication.getInstance().getAPIManager().blockConversation(secretKey, conversationIdentifier, blockConversationRequest, new CFRetrofitCallback<CFSuccessMessageResponse>() {
            @Override
            public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response) {
                if (response.body() != null && response.isSuccessful()) {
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
        // Deletes the given conversations on the server, or all of them when selectAll is set. For
        // each identifier in the list, a delete task runs carrying the counts from the response
        // when present. With selectAll and an empty list, no local rows are deleted here.
        CFDeleteConversations deleteConversations = new CFDeleteConversations(selectAll, conversationIdentifiers);
        CFApplication.getInstance().getAPIManager().deleteConversation(new CFRetrofitCallback<CFDeleteConversationSuccessResponse>() {
            @Override
            public void onResponse(Call<CFDeleteConversationSuccessResponse> call, Response<CFDeleteConversationSuccessResponse> response) {
                if (response.body() != null) {
                    CFConversationData data = response.body().getConversationData();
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
        // The value must not be null, since isSortingEnabled and DateComparator compare against
        // it.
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

    public boolean isSortingEnabled() {
        // Any non-empty order, including ones DateComparator does not handle, counts as sorting.
        return !getSortingOrder().equals("");
    }

    public boolean isFilterApplied() {
        // True when a teammate or team filter is set or when either flag is on.
        return !getAssignedTeamMate().equals("") || !getTeamId().equals("") || isMentioned() || isUnAssigned();
    }

    public void setConversationsDefault() {
        // Resets the sort and all filters to their defaults, the state in which
        // hasToUpdateConversation accepts every message.
        setSortingOrder("");
        setUnAssigned(false);
        setMentioned(false);
        setAssignedTeamMate("");
        setTeamId("");
    }

    // Updating conversations on receiving new chat message
    public void setConversationsAssignment(CFChatMessageDetails chatMessageDetails, CFConversations conversations, CFChatMessageAssignedTo cfChatMessageAssignedTo) {
        // Applies when a teammate filter is set (unless mentioned is on), the unassigned filter is
        // on or a team filter is set. A message for a listed conversation first updates the
        // selected conversation when one is open, and then checkForConvesationAssignment keeps or
        // removes the row under the filter; a conversation in none of the three lists is ignored.
        // Without those filters, the message goes straight to updateConversations with a forced
        // count reload.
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

    /**
     * Keeps or drops a row by its new assignee under the active filter, checking team first, then
     * teammate, then unassigned. Under a team filter, the row is kept only when assigned to a team
     * with the filtered id. Under a teammate filter, it is kept only when assigned to the filtered
     * user, or to the current user when the filter is "me". Under the unassigned filter, any
     * assignee drops it. For example, with filter "me" and current user 12, assignee user 12 keeps
     * the row, while user 30 or any team drops it.
     */
    private void checkForConvesationAssignment(CFChatMessageDetails chatMessageDetails, CFConversations conversations, CFChatMessageAssignedTo cfChatMessageAssignedTo, String oldConversationType) {
        if (!getTeamId().equalsIgnoreCase("")) {
            if (cfChatMessageAssignedTo != null && !cfChatMessageAssignedTo.getUser() && !getTeamId().equals(String.valueOf(cfChatMessageAssignedTo.getId()))) {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            } else if (cfChatMessageAssignedTo != null && !cfChatMessageAssignedTo.getUser()) {
                updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
            } else {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            }
        } else if (!getAssignedTeamMate().equalsIgnoreCase("")) {
            if (cfChatMessageAssignedTo != null && cfChatMessageAssignedTo.getUser() && !(getAssignedTeamMate().equals(String.valueOf(cfChatMessageAssignedTo.getId()))
                    || getAssignedTeamMate().equalsIgnoreCase("me") && getUserDetails() != null && getUserDetails().getId().equals(cfChatMessageAssignedTo.getId()))) {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            } else if (cfChatMessageAssignedTo != null && cfChatMessageAssignedTo.getUser()) {
                updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
            } else {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            }
        } else if (isUnAssigned()) {
            if (cfChatMessageAssignedTo != null) {
                removeAndUpdateForAssignment(chatMessageDetails, oldConversationType);
            } else {
                updateConversations(chatMessageDetails, conversations, cfChatMessageAssignedTo, true);
            }
        }
    }

    /**
     * Lowers the old status count by one without raising another, then removes the row from the
     * lists and the database.
     */
    private void removeAndUpdateForAssignment(CFChatMessageDetails chatMessageDetails, String oldConversationType) {
        countUpdate(null, oldConversationType);
        removeConversations(chatMessageDetails);
    }

    /**
     * Without a filter, the server counts on the conversation are written as they are; with a
     * filter, the counts are adjusted locally. When the conversation sits in a list whose status
     * differs from its new one, or the caller says the type changed, one is moved from that count
     * to the new status. For example, with open at 10 and closed at 4, a row in the open list that
     * is now closed gives 9 and 5.
     */
    public void reloadConversationCountUpdate(CFProject selectedProject, CFConversations cfConversations, boolean isConversationTypeChanged) {
        if (selectedProject != null && selectedProject.getSecretKey() != null) {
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
     * Lowers the old status count, skipping a count already at 0, and raises the new one, both in
     * place on the latest page data. A null selectedStatus only lowers. The counts are then
     * written in the background only when all three are present, using execute() rather than the
     * shared pool.
     */
    public void countUpdate(String selectedStatus, String oldStatus) {
        CFConversationData cfConversationData = CFChatManager.getInstance().getConversationDataMessage();
        if (cfConversationData != null) {
            if ("open".equalsIgnoreCase(oldStatus) && (cfConversationData.getOpenCount() != null && cfConversationData.getOpenCount() != 0)) {
                cfConversationData.setOpenCount(cfConversationData.getOpenCount() - 1);
            } else if ("closed".equalsIgnoreCase(oldStatus) && (cfConversationData.getClosedCount() != null && cfConversationData.getClosedCount() != 0)) {
                cfConversationData.setClosedCount(cfConversationData.getClosedCount() - 1);
            } else if ("pending".equalsIgnoreCase(oldStatus) && (cfConversationData.getPendingCount() != null && cfConversationData.getPendingCount() != 0)) {
                cfConversationData.setPendingCount(cfConversationData.getPendingCount() - 1);
            }
            if ("open".equalsIgnoreCase(selectedStatus) && cfConversationData.getOpenCount() != null) {
                cfConversationData.setOpenCount(cfConversationData.getOpenCount() + 1);
            } else if ("closed".equalsIgnoreCase(selectedStatus) && cfConversationData.getClosedCount() != null) {
                cfConversationData.setClosedCount(cfConversationData.getClosedCount() + 1);
            } else if ("pending".equalsIgnoreCase(selectedStatus) && cfConversationData.getPendingCount() != null) {
                cfConversationData.setPendingCount(cfConversationData.getPendingCount() + 1);
            }
        }
        if (cfConversationData != null && cfConversationData.getOpenCount() != null && cfConversationData.getClosedCount() != null && cfConversationData.getPendingCount() != null) {
            CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
            if (cfProject != null && cfProject.getSecretKey() != null) {
                new CFAsyncSetProjectCount(cfConversationData, cfProject.getSecretKey()).execute();
            }
        }
    }

    /**
     * Returns the live list for "open", "pending" or "closed", ignoring case, and null for any
     * other value, including search.
     */
    public List<CFConversations> getConversations(String cfStatus) {
        return "open".equalsIgnoreCase(cfStatus) ? CFChatManager.getInstance().getOpenConversations() : "pending".equalsIgnoreCase(cfStatus) ? CFChatManager.getInstance().getPendingConversations() :
                "closed".equalsIgnoreCase(cfStatus) ? CFChatManager.getInstance().getClosedConversations() : null;
    }

    /**
     * Reads the inbox permission from the stored permission JSON; it is null when nothing is
     * stored.
     */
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
     * Defaults to true when no permission is stored or the stored text parses to null; malformed
     * JSON makes Gson throw.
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

    /**
     * Rebuilds the filter counts from a socket count array and stores them. Entries lacking any of
     * the all, spam, mentioned, bot or open fields are skipped. An all entry with no team or user
     * sets the total, and an entry with every flag off and no team or user sets unassigned. A
     * mentioned entry for the current user goes into the mention map, and a plain entry goes into
     * the teammates map when it has a user id or the teams map when it has a team id, keyed by
     * that id.
     */
    public void updateFilterCount(CFFilterConversationResponseData filterConversationResponseData) {
        if (filterConversationResponseData == null)
            return;
        CFProject cfProject = CFProjectManager.getInstance().getSelectedProject();
        CFFilterConversationCounts[] filterConversationCountsList = filterConversationResponseData.getConversationCountsArray();
        JsonObject teammates = new JsonObject(), teamObect = new JsonObject();
        JsonObject mention = new JsonObject();
        // The array must be non-null, and the filter data, its assigned part and the selected
        // project must all exist.
        for (CFFilterConversationCounts item : filterConversationCountsList) {
            if(item.getAll() != null && item.getSpam() != null && item.getMentioned() != null && item.getBot() != null && item.getOpen() != null){
                if (item.getAll() && item.getTeamId() == null && item.getUserId() == null)
                    filterData.setAll(item.getOpen());
                if (!item.getAll() && !item.getBot() && !item.getMentioned() && !item.getSpam() && item.getTeamId() == null
                        && item.getUserId() == null)
                    filterData.setUnassigned(item.getOpen());
                if (item.getMentioned() && item.getTeamId() == null && item.getUserId() != null && item.getUserId().equals(getUserDetails().getId())) {
                    mention.addProperty(String.valueOf(item.getUserId()), item.getOpen());
                    filterData.setMentioned(mention);
                }
                // For example, an entry with every flag false, no team, user id 5 and open 3 gives
                // teammates {"5": 3}.
                if (!item.getAll() && !item.getBot() && !item.getMentioned() && !item.getSpam() && item.getTeamId() == null && item.getUserId() != null)
                    teammates.addProperty(String.valueOf(item.getUserId()), item.getOpen());
                if (!item.getAll() && !item.getBot() && !item.getMentioned() && !item.getSpam() && item.getTeamId() != null && item.getUserId() == null)
                    teamObect.addProperty(String.valueOf(item.getTeamId()), item.getOpen());
            }
        }

        // The teammate and team maps are replaced as a whole, so ids missing from this array drop
        // out; the mention map changes only when a matching entry arrived.
        filterData.getAssigned().setTeammates(teammates);
        filterData.getAssigned().setTeams(teamObect);
        updateFilterCountInDB(filterData, cfProject.getSecretKey());
    }

    /**
     * Stamps each link with the user id and name, inserts the links and reads back every link of
     * that user, then posts them with the placeholder flag on.
     */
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
            for (int i = 0; i < this.meetingLinkList.size(); i++) {
                this.meetingLinkList.get(i).setUserId(this.userId);
                this.meetingLinkList.get(i).setUserName(this.userName);
            }
            dataBase.cfChatMessagesDao().insertMeetingLinks(this.meetingLinkList);
            List<CFMeetingLink> meetingLinks = dataBase.cfChatMessagesDao().getMeetingLinks(this.userId);
            return meetingLinks;
        }

        @Override
        protected void onPostExecute(List<CFMeetingLink> cfMeetingLinks) {
            super.onPostExecute(cfMeetingLinks);
            EventBus.getDefault().post(new CFDBMeetingLinkEvent(cfMeetingLinks, true));
        }
    }

   /**
    * Stores one page of saved replies. The first page (not a load-more) deletes the project's
    * stored replies first, so the list matches the server, while later pages add to it. Each reply
    * gets the project key and its user id, and its user is stored as well. The project's full list
    * is then read back with users and posted with the load-more flag and page.
    */
   private static class CFAsyncSavedReplies extends CFAsyncTaskManager<CFSavedRepliesData, Void, List<CFSavedReply>> {
        boolean isLoadMore;
        Integer pages;

        CFAsyncSavedReplies(boolean isLoadMore, Integer pages) {
            this.isLoadMore = isLoadMore;
            this.pages = pages;
        }

        @Override
        protected List<CFSavedReply> doInBackground(CFSavedRepliesData... savedRepliesData) {
            CFSavedRepliesData response = savedRepliesData[0];
            String projectKey = "";
            CFProject currentProject = CFProjectManager.getInstance().getSelectedProject();
            if(currentProject != null){
                projectKey = currentProject.getSecretKey();
            }

            if (!isLoadMore) {
                CFApplication.getDatabase().cfConversationDao().deleteSavedReplies(projectKey);

            }
            List<CFSavedReply> savedReplies = response.getSavedReplies();
            if (savedReplies != null && savedReplies.size() > 0){
                for (int i = 0; i < savedReplies.size(); i++){
                    CFSavedReply savedReply = savedReplies.get(i);
                    savedReply.setSecretKey(projectKey);
                    if (savedReply.getUser() != null) {
                        savedReply.setUserId(savedReply.getUser().getId());
                    }
                    CFLog.d("RoomDB", "Insert Saved Replies");
                    CFApplication.getDatabase().cfConversationDao().insertSavedRepliesList(savedReply);

                    if (savedReply.getUser() != null) {
                        CFApplication.getDatabase().cfChatMessagesDao().insertChatMessageUser(savedReply.getUser());

                    }

                }
            }

            List<CFSavedReply> savedRepliesList = CFApplication.getDatabase().cfConversationDao().getSavedRepliesList(projectKey);
            getSavedReplyUser(savedRepliesList);
            return savedRepliesList;
        }
        @Override
        protected void onPostExecute(List<CFSavedReply> savedRepliesData) {
            super.onPostExecute(savedRepliesData);
            EventBus.getDefault().post(new CFDBSavedReplyEvent(savedRepliesData, isLoadMore, pages));
        }
    }

    /**
     * Clears the loading flag on all five categories, which must be present, then stores the
     * settings for the current user and reads them back. The event is posted even when nothing was
     * stored.
     */
    private static class NotificationSetting extends CFAsyncTaskManager<Void, Void, Void> {

        private CFNotification notificationSettingResponse;
        private CFUser user;

        public NotificationSetting(CFNotification notificationSettingResponse, CFUser user) {
            this.notificationSettingResponse = notificationSettingResponse;
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (notificationSettingResponse != null) {
                notificationSettingResponse.getAssignedToMe().setLoading(false);
                notificationSettingResponse.getAssignedToRelatedTeams().setLoading(false);
                notificationSettingResponse.getUnassigned().setLoading(false);
                notificationSettingResponse.getAssignedToOthers().setLoading(false);
                notificationSettingResponse.getMentioned().setLoading(false);
            }
            if (notificationSettingResponse != null && user != null && user.getId() != null) {

                notificationSettingResponse.setUserId(user.getId());
                CFApplication.getDatabase().cfDao().insertNotificationSetting(notificationSettingResponse);

                CFNotification notification = CFApplication.getDatabase().cfDao().getNotificationSettings(user.getId());
                CFChatManager.getInstance().setNotificationSettingResponse(notification);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            CFLog.d("RoomDB", "NotificationSettingAPI");
            super.onPostExecute(unused);
            EventBus.getDefault().post(new CFNotificationSettingDBEvent());
        }
    }

    /**
     * Merges one category into the stored settings: the first non-null one in the order
     * assigned-to-me, mentioned, assigned-to-others, unassigned, assigned-to-related-teams. Type
     * "api_call" clears that category's loading flag; other types keep the flag as sent. A stored
     * settings row for the user must already exist, since its fields are set directly.
     */
    private static class CFAsyncUpdateNotificationSetting extends CFAsyncTaskManager<Void, Void, Void> {

        private CFNotification updateSetting;
        private String type;
        private CFUser user;

        CFAsyncUpdateNotificationSetting(CFNotification updateSetting, String type, CFUser user) {
            this.updateSetting = updateSetting;
            this.type = type;
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (user != null) {

                CFNotification cfNotification = CFApplication.getDatabase().cfDao().getNotificationSettings(user.getId());
                if (updateSetting.getAssignedToMe() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getAssignedToMe().setLoading(false);
                    }
                    cfNotification.setAssignedToMe(updateSetting.getAssignedToMe());
                } else if (updateSetting.getMentioned() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getMentioned().setLoading(false);
                    }
                    cfNotification.setMentioned(updateSetting.getMentioned());
                } else if (updateSetting.getAssignedToOthers() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getAssignedToOthers().setLoading(false);
                    }
                    cfNotification.setAssignedToOthers(updateSetting.getAssignedToOthers());
                } else if (updateSetting.getUnassigned() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getUnassigned().setLoading(false);
                    }
                    cfNotification.setUnassigned(updateSetting.getUnassigned());

                } else if (updateSetting.getAssignedToRelatedTeams() != null) {
                    if (type.equalsIgnoreCase("api_call")) {
                        updateSetting.getAssignedToRelatedTeams().setLoading(false);
                    }
                    cfNotification.setAssignedToRelatedTeams(updateSetting.getAssignedToRelatedTeams());
                }
                CFApplication.getDatabase().cfDao().insertNotificationSetting(cfNotification);

                CFNotification notification = CFApplication.getDatabase().cfDao().getNotificationSettings(user.getId());
                CFChatManager.getInstance().setNotificationSettingResponse(notification);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            CFLog.d("RoomDB", "UpdateNotificationSetting");

            EventBus.getDefault().post(new CFNotificationSettingDBEvent());
        }
    }

    /**
     * Replaces stored teams and agents with a team-details response. Teams are cleared only when
     * the response lists teams, and agents only when it lists at least one, so an empty agent list
     * keeps the stored ones. Every row gets the project key, and the current user's agent row
     * takes the stored full name. The project's teams and agents are then read back onto the
     * shared instance before CFTeamDetailsDBEvent is posted.
     */
    private class TeamInsertion extends CFAsyncTaskManager<Void, Void, Void> {

        CFTeamDetailsResponse csTDR;
        String secretKey;
        CFUser user;

        TeamInsertion(String secretKey, CFTeamDetailsResponse csTDR,CFUser user) {
            this.secretKey = secretKey;
            this.csTDR = csTDR;
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<CFTeamDetails> teams = csTDR.getTeams();
            if (teams != null) {
                // The delete takes no project key, unlike the insert and the read-back below.
                CFApplication.getDatabase().cfDao().deleteTeamDetail();
                for (int i = 0; i < csTDR.getTeams().size(); i++) {
                    csTDR.getTeams().get(i).setSecretKey(secretKey);
                    CFApplication.getDatabase().cfDao().insertTeamDetails(csTDR.getTeams().get(i));

                }
            }

            if (csTDR.getAgents() != null && csTDR.getAgents().size() > 0) {
                CFApplication.getDatabase().cfDao().deleteChatMessageUser();
                for (int j = 0; j < csTDR.getAgents().size(); j++) {
                    csTDR.getAgents().get(j).setSecretKey(secretKey);
                    if(user != null && user.getId() != null && user.getFullName() != null)
                    {

                        if(user.getId().equals(csTDR.getAgents().get(j).getId())){
                            csTDR.getAgents().get(j).setFullName(user.getFullName());
                        }
                    }
                    CFApplication.getDatabase().cfChatMessagesDao().insertChatMessageUser(csTDR.getAgents().get(j));
                }
            }

           List<CFTeamDetails> teamDetails = CFApplication.getDatabase().cfDao().getTeam(secretKey);
            CFChatManager.getInstance().setTeamDetails(teamDetails);
            List<CFChatMessageUser> chatMessageUsers = CFApplication.getDatabase().cfDao().getAgents(secretKey);
            CFChatManager.getInstance().setAgentDetails(chatMessageUsers);
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);

            CFLog.d("RoomDB", "TeamInsertion");

            EventBus.getDefault().post(new CFTeamDetailsDBEvent());

        }
    }

    /**
     * Orders conversations by update time: newest first when no sorting order is set,
     * oldest first for "ASC".
     */
    public static class DateComparator implements Comparator {

        /**
         * Reads the sort order on each comparison. A null update time is replaced on the
         * conversation itself by its creation time, which must then be non-null. With the empty
         * order, 1000 against 2000 gives 1, putting the later one first; with "ASC" it gives -1.
         * Any other order gives 0, which leaves the input order of Collections.sort.
         */
        @Override
        public int compare(Object firstObject, Object secondObject) {
            CFConversations firstConversation = (CFConversations) firstObject;
            CFConversations secondConversation = (CFConversations) secondObject;

            if (firstConversation.getUpdatedAt() == null) {
                firstConversation.setUpdatedAt(firstConversation.getCreatedAt());
            }
            long firstTime = firstConversation.getUpdatedAt().getTime();
            if (secondConversation.getUpdatedAt() == null) {
                secondConversation.setUpdatedAt(secondConversation.getCreatedAt());
            }
            long secondTime = secondConversation.getUpdatedAt().getTime();

            if ("".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {
                if (firstTime == secondTime) {
                    return 0;
                } else if (firstTime < secondTime) {
                    return 1;
                } else {
                    return -1;
                }

            } else if ("ASC".equalsIgnoreCase(CFChatManager.getInstance().getSortingOrder())) {

                if (firstTime == secondTime) {
                    return 0;
                } else if (firstTime < secondTime) {
                    return -1;
                } else {
                    return 1;
                }

            } else {
                return 0;
            }
        }
    }
}

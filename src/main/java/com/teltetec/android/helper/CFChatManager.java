package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFPreference;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncAddAndFetchArticles;
import com.teltetec.android.database.asynctasks.CFAsyncConversatonsApi;
import com.teltetec.android.database.asynctasks.CFAsyncDbConversations;
import com.teltetec.android.database.asynctasks.CFAsyncGetConversationCount;
import com.teltetec.android.database.asynctasks.CFAsyncInsertAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncMessageForTagIds;
import com.teltetec.android.database.asynctasks.CFAsyncSetProjectCount;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.events.CFAssignConversationEvent;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.retrofit.request.CFAgentStatusDetails;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFLoginResponse;
import com.teltetec.android.retrofit.response.CFMaxFileSize;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFParseMessageContent;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSavedRepliesData;
import com.teltetec.android.retrofit.response.CFSavedReply;
import com.teltetec.android.retrofit.response.CFScheduledMeeting;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUsersProfile;
import com.teltetec.android.utils.CFUtilities;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CFChatManager {

    private final String TAG = getClass().getSimpleName();

    private CFAsyncConversatonsApi openConversationAsynctask;
    private CFAsyncConversatonsApi closedConversationAsynctask;
    private CFAsyncConversatonsApi pendingConversationAsynctask;
    private CFAsyncConversatonsApi searchConversationAsynctask;

    private CFAsyncDbConversations storedOpenConversationsAsynctask;
    private CFAsyncDbConversations storedClosedConversationsAsynctask;
    private CFAsyncDbConversations storedPendingConversationsAsynctask;
    private CFAsyncDbConversations storedSearchConversationsAsynctask;

    private CFAsyncInsertAndFetchConversations asyncInsertAndFetchConversations;
    private CFAsyncSetProjectCount setProjectCountAsynctask;

    private CFAsyncTaskManager<Void, Void, Void> teamInsertion;
    private CFMaxFileSize maxFileSize;
    private CFFilterData filterData;
    private CFNotification notificationSettingResponse;
    private CFAgentStatusDetails agentStatusUpdateResponse;
    private CFLoginResponse agentStatusResponse;
    private CFAsyncGetConversationCount getLocalConversationCountAsynctask;
    private List<CFConversations> searchConversations;
    private boolean mentioned;
    private boolean unAssigned;
    private List<CFConversations> openConversations;
    private List<CFConversations> pendingConversations;
    private List<CFConversations> closedConversations;
    private Boolean isOpenCompleted = false;
    private Boolean isClosedCompleted = false;
    private Boolean isPendingCompleted = false;
    /*
     * Assign functionality
     */
    private List<CFConversations> assignConversationList;
    private int openCount;
    private int closedCount;
    private int pendingCount;
    private List<CFTeamDetails> teamDetails;
    private List<CFConversations> conversations;
    private CFConversationData newconversationData;
    private CFConversationData conversationDataMessage;
    private List<CFConversations> conversationMessage;
    private CFConversations selectedConversations;
    private CFParseMessageContent snippetParseMessage;
    /**
     * Empty matches neither oldest_unreplied nor priority, so the plain queries are used.
     */
    private String sortingOrder = "";
    private String assignedTeamMate = "";
    private String teamId = "";
    private CFConversations parentConversation;
    private CFTeamDetailsResponse teamDetailsResponse;
    private List<CFChatMessageUser> agentDetails;
    // Saved Replies
    private CFAsyncTaskManager<Void, Void, CFFilterData> asyncFilterCount;
    private CFSavedRepliesData savedRepliesResponse;
    private CFSavedReply savedReply;
    private CFSetConversationsCountEvent conversationsCountEvent;
    private CFPreference preference;
    private int openMessageLastId;
    private int closedMessageLastId;
    private int pendingMessageLastId;
    private int searchMessageLastId;
    private CFAsyncAddAndFetchArticles asyncAddAndFetchArticles;
    /**
     * Starts on "open", one of the status values getConversationsFromDB accepts.
     */
    private String visibleFragment = "open";

    private CFChatManager() {
        preference = CFApplication.getInstance().getPrefs();
    }

    /**
     * Created when the class is first loaded, and the constructor reads the app preferences then.
     * CFApplication must therefore be available before anything touches CFChatManager.
     */
    private static final CFChatManager mChatManager = new CFChatManager();

    public static CFChatManager getInstance() {
        return mChatManager;
    }

    /**
     * Attaches the stored user to each reply that has a user id; null items are skipped.
     */
    private static void getSavedReplyUser(List<CFSavedReply> savedReply) {
        for (CFSavedReply item : savedReply) {
            if (item != null && item.getUserId()!=null) {
                    item.setUser(CFApplication.getDatabase().cfDao().getUser(item.getUserId()));
            }
        }
    }

    /**
     * Fills each conversation in place from the database: messages, tags under the conversation's
     * secret key, and person. It then fills each message's user, linked conversation, scheduled
     * meeting, tags and profile. A null list is left untouched.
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
                    // Null message entries are skipped by the check below; the others are filled
                    // in place.
                    for (int j = 0; j < conversation.getChatMessages().size(); j++) {

                        /*
                         * Get message Id starts here
                         * */
                        List<CFChatMessageDetails> messageList = conversation.getChatMessages();
                        // Finds the qualifying message nearest the end of the list and hands its
                        // id to CFChatMessageManager. The scan repeats for every j over the same
                        // list, so it sets the same id each time. Across the whole list, the last
                        // conversation processed wins. A conversation with no messages sets
                        // nothing.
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
                                List<CFChatTag> tags =
                                        CFApplication.getDatabase().cfDao().getChatTag(messageDetails.getTagId(),
                                                conversation.getSecretKey());
                                messageDetails.setTags(new ArrayList<>(tags));

                            }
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
            // Sorts the caller's list in place, including an empty one, so callers read the order
            // only after this returns.
            Collections.sort(conversationsList, new DateComparator());
        }
    }

    /**
     * Loads the list for the given status from the database, hydrates it, and stores it on the
     * singleton. Status is matched ignoring case, and an unknown status stores nothing.
     */
    public static void getConversationsFromDB(String status, String conversationUserId) {
        CFProject project = CFProjectManager.getInstance().getSelectedProject();
        String projectSecretKey = (project == null) ? "" : project.getSecretKey();
        CFPreference preferences = CFApplication.getInstance().getPrefs();
        // Does nothing unless the id matches the selected project's secret key, ignoring case.
        // With no project selected the key is "", so only an empty id passes.
        if (conversationUserId != null && conversationUserId.equalsIgnoreCase(projectSecretKey)) {
            // An active search takes precedence over the status, except while
            // CFUtilities.isNotification is set. The results go to searchConversations and not to
            // the status list.
            if (preferences.isSearchActive() && !CFUtilities.isNotification) {
                List<CFConversations> searchConversations = new ArrayList<>();
                // The two queries are appended in this order, but getConversations then re-sorts
                // the combined list with DateComparator. Collections.sort is stable, so this
                // grouping survives only among entries the comparator treats as equal.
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
                if ("priority".equalsIgnoreCase(getInstance().getSortingOrder())) {
                    getPrioritizedConverstions(status, conversationUserId, closedConversations);
                } else {
                    // Closed and pending use the same DAO query as open, filtered by the status
                    // argument. For these statuses oldest_unreplied is not special and falls
                    // through to this plain query.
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
     * Appends prioritized entries before unprioritized ones into the given list. It is used for
     * every status, despite the parameter name.
     */
    private static void getPrioritizedConverstions(String status, String conversationUserId, List<CFConversations> openConversations) {
        openConversations.addAll(CFApplication.getDatabase().cfConversationDao().getPrioritizedConversations(status, conversationUserId));
        openConversations.addAll(CFApplication.getDatabase().cfConversationDao().getUnPrioritizedConversations(status, conversationUserId));
    }

    private static boolean containsCurrentConversation(String userIdentifier, List<CFConversations> conversationList) {
        boolean isContain = false;
        if (conversationList != null && conversationList.size() > 0) {
            for (CFConversations conversation : conversationList) {
                // Null entries are skipped, but a non-null entry must carry an identifier for the
                // equals call.
                if (conversation != null && (conversation.getConversationIdentifier().equals(userIdentifier))) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }


    private static boolean checkUpdatedConversation(Date createdAt, List<CFConversations> conversationList) {
        boolean isContain = false;
        if (conversationList != null && conversationList.size() > 0) {
            for (CFConversations conversation : conversationList) {
                // Date.equals compares millisecond values, so only an exact match of updatedAt
                // counts.
                if (conversation != null && (conversation.getUpdatedAt().equals(createdAt))) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    public void getPersonId(CFConversations selectedConversations) {
        if (selectedConversations != null) {
            Integer userId = null;
            // The conversation's own person id takes precedence over the id inside its embedded
            // person.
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

    public void getTagsIdsFromMessage(Integer tagsIdList) {
        if (tagsIdList != null) {
            // Runs on the shared pool; a null id submits nothing.
            new CFAsyncMessageForTagIds(tagsIdList).executeOnExecutor(threadPoolExecutor);
        }
    }

    HashMap<Integer, String> typingAgentHashMap = new HashMap<>();
    HashMap<String, Boolean> typingAgentHistory = new HashMap<>();

    private Executor threadPoolExecutor;

    {
        // This block runs while the single instance is being built, before the constructor body,
        // so the executor exists before any method can submit to it.
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue<Runnable>(100);
        // Core 80, max 100, queue 100: the first 80 tasks each get a thread, the next 100 wait in
        // the queue, and only then do extra threads start, up to 100. A task arriving with 100
        // running and 100 queued is rejected by the default policy with
        // RejectedExecutionException. Idle threads above the core 80 end after 10 seconds.
        threadPoolExecutor = new ThreadPoolExecutor(80, 100, 10, TimeUnit.SECONDS, linkedBlockingQueue);
    }

    /**
     * Stores tags, person and messages for one conversation. Nothing is written when the
     * conversation identifier is null.
     */
    public void insertMessages(String secretKey, CFConversations conversationModule, boolean flag) {
        if (conversationModule.getConversationIdentifier() != null) {
            if (conversationModule.getTags() != null) {
                List<Integer> tagIds = conversationModule.getTagId();
                if (tagIds == null) {
                    tagIds = new ArrayList<>();
                }
                // Merges tag ids into the conversation's list without duplicates and stamps each
                // tag with the secret key before the tags are inserted. A non-null tag id list is
                // extended in place.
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
                // Unboxing is reached only after the null check above.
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
            // True stores only the last message of the conversation; false stores every entry in
            // getChatMessages, skipping nulls.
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
     * Writes one message and the rows it refers to, filling ids and the secret key from the
     * conversation on the way.
     */
    private void setMessages(String secretKey, CFConversations user, CFConversationData conversationData, CFChatMessageDetails messageDetails1) {

        // Puts the conversation's person id on the message so that the message is stored against
        // that person.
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
        if (messageDetails1.getUser() != null && messageDetails1.getUser().getDisplayName() != null && messageDetails1.getUser().getId() != null) {
            // The secret key is stamped only when a chat user with this id and key already exists.
            // Otherwise the user is inserted with whatever key it arrived with.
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
            if (usersProfile.getUserDetails() != null && usersProfile.getUserDetails().getId() != null) {
                // Copies the id and full name from the nested user details, so the stored profile
                // carries them even when its own fields were empty.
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
        // The message row is written last, after its tags, person, user, linked conversation,
        // meeting and profile have been stored.
        CFApplication.getDatabase().cfChatMessagesDao().insertMessage(messageDetails1);
    }

    /**
     * Same merge as for conversations: duplicate ids are skipped. For example, an id list of [3]
     * with tags 3 and 5 becomes [3, 5], and both tags get the secret key.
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
     * With isAssignAll, every given conversation becomes selected. Without it, the current
     * selection is emptied.
     */
    public void selectConversations(List<CFConversations> conversationList, boolean isAssignAll) {
        List<CFConversations> filteredConversationList = getInstance().getAssignConversationList();
        if (isAssignAll) {
            List<CFConversations> filteredIdentifiers = new ArrayList<>();
            if (conversationList != null && conversationList.size() >= 0) {
                for (int i = 0; i < conversationList.size(); i++) {
                    // Marks the caller's own conversation objects as assigned. The stored list is
                    // a new copy, but it shares those objects.
                    conversationList.get(i).setAssign(true);
                }
                filteredIdentifiers.addAll(conversationList);
            }
            setAssignConversationList(filteredIdentifiers);
        } else {
            if (filteredConversationList != null) {
                // Clears the current list object in place, so anyone holding a reference to it
                // also sees it empty. The set call below then posts a false event.
                filteredConversationList.clear();
            }
            setAssignConversationList(filteredConversationList);
        }
    }


    /**
     * Assign functionality starts here
     */
    public void setAssignConversationList(List<CFConversations> assignConversationList) {
        this.assignConversationList = assignConversationList;
        // Every call posts an event: true for a non-empty list, false for null or empty.
        if (assignConversationList != null && assignConversationList.size() > 0) {
            EventBus.getDefault().post(new CFAssignConversationEvent(true));
        } else {
            EventBus.getDefault().post(new CFAssignConversationEvent(false));
        }
    }

    public List<CFConversations> setAssignConversationList(CFConversations conversation, boolean flag) {
        // Creates the list on first use, so the returned reference is never null. The caller gets
        // the live list, not a copy.
        if (assignConversationList == null) {
            assignConversationList = new ArrayList<>();
            callEvent(conversation, flag);
        } else {
            callEvent(conversation, flag);
        }
        return assignConversationList;
    }


    public List<CFConversations> getAssignConversationList() {
        return assignConversationList;
    }

    public void setAssignConversationEmpty(List<CFConversations> assignList) {
        // Replaces the list without posting a CFAssignConversationEvent, unlike
        // setAssignConversationList.
        assignConversationList = assignList;
    }
}

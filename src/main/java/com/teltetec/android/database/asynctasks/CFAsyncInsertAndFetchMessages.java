/*
 * Persists a page of chat messages for one conversation. doInBackground first records the newest
 * qualifying message id and, for a fresh page, clears the stored messages. It then stores each
 * message's related rows (person, tags, user, users list, conversation, scheduled meeting, user
 * profile) and inserts all the messages at once. When that conversation is the one selected in
 * CFChatManager, its messages are read back into CFChatMessageManager and a CFMessagesDBEvent is
 * posted.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.events.CFMessagesDBEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFScheduledMeeting;
import com.teltetec.android.retrofit.response.CFUsersProfile;
import com.teltetec.android.utils.CFUtilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CFAsyncInsertAndFetchMessages extends
        CFAsyncTaskManager<Void, Void, List<CFChatMessageDetails>> {

    /**
     * Passed unchanged into the CFMessagesDBEvent posted on completion.
     */
    private boolean isFromMessagesApi;
    /**
     * False makes the task delete the conversation's stored messages before inserting, while true
     * adds the page to them.
     */
    private boolean isMoreMessages;
    private String conversationId;
    private String secretKey;
    /**
     * Set in doInBackground and checked again in onPostExecute, so both steps use the same
     * selection snapshot.
     */
    private CFConversations selectedConversations;
    private List<CFChatMessageDetails> messageList;

    public CFAsyncInsertAndFetchMessages(boolean isLoadMoreOnRecycler, String conversationId, List<CFChatMessageDetails> list,
                                         boolean isFromMessagesApi, String secretKey) {
        isMoreMessages = isLoadMoreOnRecycler;
        this.conversationId = conversationId;
        messageList = list;
        this.isFromMessagesApi = isFromMessagesApi;
        this.secretKey = secretKey;
    }

    @Override
    protected List<CFChatMessageDetails> doInBackground(Void... voids) {
        CFDataBase cfDataBase = CFApplication.getDatabase();

        try {

            if (messageList != null && messageList.size() > 0) {
                // Scans from the end and stops at the first message that passes
                // checkToGetLastMessageId. For three messages where only indexes 0 and 1 pass, the
                // id at index 1 is recorded.
                for (int i = (messageList.size() - 1); i >= 0; i--) {
                    if (CFUtilities.checkToGetLastMessageId(messageList.get(i))) {
                        int messageId = messageList.get(i).getId();
                        CFChatMessageManager.getInstance().setLastMessageId(messageId);
                        break;
                    }
                }
            }

            if (messageList != null && messageList.size() > 0) {

                CFLog.d("RoomDB", "Insert Message");

                // A fresh page replaces the stored messages. Nothing is deleted for a null or
                // empty list, because this whole block is skipped.
                if (!isMoreMessages) {
                    CFApplication.getDatabase().cfChatMessagesDao().deleteMessages(conversationId);
                }

                // Related rows are written for each message here, and the messages themselves go
                // in with one insert after the loop.
                for (int i = 0; i < messageList.size(); i++) {
                    CFChatMessageDetails messageDetails = messageList.get(i);

                    /**
                     * Setting the person id.
                     */
                    if (messageDetails.getPerson() != null && messageDetails.getPerson().getPersonId() != null) {
                        messageDetails.setPersonId(messageDetails.getPerson().getPersonId());
                    }

                    /**
                     * Inserting Person
                     */
                    if (messageDetails.getPerson() != null && messageDetails.getPersonId() != null) {
                        // A person already stored keeps its blocked flag, which is copied onto the
                        // incoming person before the insert writes it.
                        CFPerson person = CFApplication.getDatabase().cfDao().getPerson(messageDetails.getPersonId());
                        if (person != null) {
                            messageDetails.getPerson().setBlocked(person.isBlocked());
                        }
                        cfDataBase.cfDao().insertPerson(messageDetails.getPerson());
                    }

                    if (messageDetails.getTags() != null && messageDetails.getTags().size() > 0) {
                        CFChatManager.getInstance().insertTag(messageDetails, secretKey);
                    }

                    /**
                     * Inserting message user
                     */
                    if (messageDetails.getUser() != null &&
                            !"initiated".equalsIgnoreCase(messageDetails.getMeetingStatus())) {
                        // Users on messages whose meeting status is initiated are skipped, and the
                        // others need an id to be stored.
                        if (messageDetails.getUser().getId() != null) {
                            CFChatMessageUser user = CFApplication.getDatabase().cfDao().getChatUser(messageDetails.getUser().getId(), secretKey);
                            // The key is set only when a user with this id and key is already
                            // stored; otherwise the user is inserted as received.
                            if (user != null) {
                                messageDetails.getUser().setSecretKey(secretKey);
                            }
                            cfDataBase.cfChatMessagesDao().insertChatMessageUser(messageDetails.getUser());
                        }
                    }

                    /**
                     * Inserting users list
                     */
                    if (messageDetails.getUsersList() != null && messageDetails.getUsersList().size() > 0) {
                        // Ids from the users list are appended to any ids the message already
                        // carries. Existing [4] with users 7 and 9 becomes [4, 7, 9].
                        List<Integer> userIdsList = messageDetails.getUserIds();
                        for (int j = 0; j < messageDetails.getUsersList().size(); j++) {
                            if (userIdsList == null) {
                                userIdsList = new ArrayList<>();
                            }
                            userIdsList.add(messageDetails.getUsersList().get(j).getId());
                        }
                        messageDetails.setUserIds(userIdsList);
                        cfDataBase.cfChatMessagesDao().insertUsersList(messageDetails.getUsersList());
                    }

                    /**
                     * Inserting message conversations
                     */
                    if (messageDetails.getConversation() != null && messageDetails.getConversation().getConversationIdentifier() != null) {
                        cfDataBase.cfDao().insertMessageConversation(messageDetails.getConversation());
                    }

                    /**
                     * Inserting scheduled meeting
                     */
                    if (messageDetails.getScheduledMeeting() != null) {
                        CFScheduledMeeting cfScheduledMeeting = messageDetails.getScheduledMeeting();
                        cfDataBase.cfChatMessagesDao().insertScheduledMeeting(cfScheduledMeeting);
                    }

                    /**
                     * Inserting users profile
                     */
                    if (messageDetails.getUsersProfile() != null) {
                        CFUsersProfile cfUsersProfile = messageDetails.getUsersProfile();
                        // The profile's id and name are copied from its nested details before the
                        // profile row is written. The details are then stored as a chat user under
                        // the same key rule as above.
                        if (cfUsersProfile.getUserDetails() != null) {
                            cfUsersProfile.setUserid(cfUsersProfile.getUserDetails().getId());
                            cfUsersProfile.setFullName(cfUsersProfile.getUserDetails().getFullName());
                        }
                        cfDataBase.cfChatMessagesDao().insertUsersProfile(cfUsersProfile);

                        if (cfUsersProfile.getUserDetails() != null && cfUsersProfile.getUserDetails().getId() != null) {
                            CFChatMessageUser user = CFApplication.getDatabase().cfDao().getChatUser(cfUsersProfile.getUserDetails().getId(), secretKey);
                            if (user != null) {
                                cfUsersProfile.getUserDetails().setSecretKey(secretKey);
                            }
                            cfDataBase.cfChatMessagesDao().insertChatMessageUser(cfUsersProfile.getUserDetails());
                        }
                    }

                }

                // One batch insert for the whole page, after all related rows were written.
                cfDataBase.cfChatMessagesDao().insertMessages(messageList);
            }
        } catch (NumberFormatException e) {
            // Only a NumberFormatException is caught. Rows written before it stay in the database,
            // and the reload below still runs.
            e.printStackTrace();
        }

        // Stays empty when the selection is null or belongs to another conversation.
        List<CFChatMessageDetails> chatMessageScheduledList = new ArrayList<>();
        selectedConversations = CFChatManager.getInstance().getSelectedConversations();
        // The identifiers are compared ignoring case, and the selected conversation's identifier
        // must be non-null.
        if (selectedConversations != null &&
                selectedConversations.getConversationIdentifier().equalsIgnoreCase(conversationId)) {
            // Reads back the full stored list, passes it through getMessages and sets it as the
            // manager's current list before returning it.
            ArrayList<CFChatMessageDetails> list = new ArrayList<CFChatMessageDetails>(cfDataBase.cfChatMessagesDao().getMessageList(conversationId));
            CFChatMessageManager.getMessages(list);
            CFChatMessageManager.getInstance().setMessageDetailsList(list);
            chatMessageScheduledList = list;
        }

        return chatMessageScheduledList;
    }

    @Override
    protected void onPostExecute(List<CFChatMessageDetails> list) {
        // This repeats the doInBackground check on the saved field, so the event fires only when
        // the list was reloaded.
        if (selectedConversations != null &&
                selectedConversations.getConversationIdentifier().equalsIgnoreCase(conversationId)) {
            EventBus.getDefault().post(new CFMessagesDBEvent(
                    isMoreMessages, false, isFromMessagesApi));
        }
        super.onPostExecute(list);
    }


}

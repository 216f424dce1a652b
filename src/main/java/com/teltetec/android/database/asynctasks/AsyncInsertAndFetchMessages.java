/*
 * Stores a page of chat messages for one conversation in the Room database, then reads that
 * conversation's message list back if it is the currently selected one. The background step
 * records the last qualifying message id and, for a non-paging load, clears the conversation's old
 * rows. It then writes each message's person, tags, users, conversation, meeting and profile rows,
 * and writes the messages last. The selected conversation is captured in the background step and
 * kept in a field, so the main-thread step can decide whether to post the reload event.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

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

public class AsyncInsertAndFetchMessages extends
        AsyncTask<Void, Void, List<CFChatMessageDetails>> {

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the second after the
     * first, so both see the same captured value.
     */
    private CFConversations selectedConversations;
    /**
     * False means the stored messages of the conversation are deleted before inserting; true means
     * the new messages are added to the existing ones.
     */
    private boolean isMoreMessages;
    private String conversationId;
    private List<CFChatMessageDetails> messageList;
    private boolean isFromMessagesApi;
    private String secretKey;

    public AsyncInsertAndFetchMessages(boolean isMoreMessages,
                                       String conversationId,
                                       List<CFChatMessageDetails> messageList,
                                       boolean isFromMessagesApi,
                                       String secretKey) {
        this.isMoreMessages = isMoreMessages;
        this.conversationId = conversationId;
        this.messageList = messageList;
        this.isFromMessagesApi = isFromMessagesApi;
        this.secretKey = secretKey;
    }

    @Override
    protected List<CFChatMessageDetails> doInBackground(Void... params) {

        CFDataBase cfDataBase = CFApplication.getDatabase();

        try {

            if (messageList != null && messageList.size() > 0) {

                // Scans from the end so the stored id is the last message, in list order, that
                // passes the check. For example, with three messages where only the first two
                // pass, the second one's id is kept and the loop stops.
                for (int i = messageList.size() - 1; i >= 0; i--) {

                    if (CFUtilities.checkToGetLastMessageId(messageList.get(i))) {
                        int lastMessageId = messageList.get(i).getId();
                        CFChatMessageManager.getInstance().setLastMessageId(lastMessageId);
                        break;
                    }

                }

                CFLog.d("RoomDB", "Insert Message");

                // Deletion runs before any insert so a fresh load replaces the old rows rather
                // than mixing with them.
                if (!isMoreMessages) {
                    cfDataBase.cfChatMessagesDao().deleteMessages(conversationId);
                }

                for (int i = 0; i < messageList.size(); i++) {

                    CFChatMessageDetails chatMessageDetails = messageList.get(i);

                    // Copies the nested person's id onto the message's own field, which the next
                    // block uses to look up the stored person.
                    if (chatMessageDetails.getPerson() != null) {
                        if (chatMessageDetails.getPerson().getPersonId() != null) {
                            chatMessageDetails.setPersonId(chatMessageDetails.getPerson().getPersonId());
                        }
                    }

                    if (chatMessageDetails.getPerson() != null) {
                        if (chatMessageDetails.getPersonId() != null) {
                            // Carries the blocked flag of an already stored person onto the
                            // incoming person before it is written, so the local flag is kept.
                            // With no stored person, the incoming value is written as is.
                            CFPerson cfPerson = CFApplication.getDatabase().cfDao().getPerson(chatMessageDetails.getPersonId());

                            if (cfPerson != null) {
                                chatMessageDetails.getPerson().setBlocked(cfPerson.isBlocked());
                            }

                            cfDataBase.cfDao().insertPerson(chatMessageDetails.getPerson());
                        }
                    }

                    if (chatMessageDetails.getTags() != null && chatMessageDetails.getTags().size() > 0) {
                        CFChatManager.getInstance().insertTag(chatMessageDetails, secretKey);
                    }

                    // The message's user is not stored while the meeting status is "initiated",
                    // compared case-insensitively. A null status passes this check.
                    if (chatMessageDetails.getUser() != null && !"initiated".equalsIgnoreCase(chatMessageDetails.getMeetingStatus())) {
                        if (chatMessageDetails.getUser().getId() != null) {

                            // The key is set on the incoming user only when a user with this id is
                            // already stored under the same key; otherwise the object's key is
                            // left unchanged.
                            if (CFApplication.getDatabase().cfDao().getChatUser(chatMessageDetails.getUser().getId(), secretKey) != null) {
                                chatMessageDetails.getUser().setSecretKey(secretKey);
                            }

                            cfDataBase.cfChatMessagesDao().insertChatMessageUser(chatMessageDetails.getUser());
                        }
                    }

                    if (chatMessageDetails.getUsersList() != null && chatMessageDetails.getUsersList().size() > 0) {

                        // Appends every listed user's id to the message's existing id list,
                        // creating one only when there is none. For example, ids [1] with users 2
                        // and 3 become [1, 2, 3].
                        List<Integer> ids = chatMessageDetails.getUserIds();

                        for (int j = 0; j < chatMessageDetails.getUsersList().size(); j++) {
                            if (ids == null) {
                                ids = new ArrayList<>();
                            }

                            ids.add(((CFChatMessageUser) chatMessageDetails.getUsersList().get(j)).getId());
                        }

                        chatMessageDetails.setUserIds(ids);
                        cfDataBase.cfChatMessagesDao().insertUsersList(chatMessageDetails.getUsersList());
                    }

                    if(chatMessageDetails.getConversation() != null
                            && chatMessageDetails.getConversation().getConversationIdentifier() != null){

                        cfDataBase.cfDao().insertMessageConversation(chatMessageDetails.getConversation());

                    }

                    if (chatMessageDetails.getScheduledMeeting() != null) {

                        CFScheduledMeeting cfScheduledMeeting = chatMessageDetails.getScheduledMeeting();
                        cfDataBase.cfChatMessagesDao().insertScheduledMeeting(cfScheduledMeeting);
                    }

                    if (chatMessageDetails.getUsersProfile() != null) {

                        CFUsersProfile cfUsersProfile = chatMessageDetails.getUsersProfile();
                        // The profile takes its user id from its user details before the profile
                        // row is written.
                        if (cfUsersProfile.getUserDetails() != null) {
                            cfUsersProfile.setUserid(cfUsersProfile.getUserDetails().getId());
                        }
                        cfDataBase.cfChatMessagesDao().insertUsersProfile(cfUsersProfile);

                        if (cfUsersProfile.getUserDetails() != null) {
                            if (cfUsersProfile.getUserDetails().getId() != null) {

                                if (CFApplication.getDatabase().cfDao().getChatUser(cfUsersProfile.getUserDetails().getId(), secretKey) != null) {
                                    cfUsersProfile.getUserDetails().setSecretKey(secretKey);
                                }

                                cfDataBase.cfChatMessagesDao().insertChatMessageUser(cfUsersProfile.getUserDetails());
                            }
                        }
                    }
                }

                // Messages are written only after the related rows of every message are stored.
                cfDataBase.cfChatMessagesDao().insertMessages(messageList);

            }

        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught, so it ends the insert phase early but still
            // lets the fetch below run. Other exceptions propagate.
            e.printStackTrace();
        }

        List<CFChatMessageDetails> chatMessageDetails = new ArrayList<>();
        selectedConversations = CFChatManager.getInstance().getSelectedConversations();

        if (selectedConversations != null) {
            // With no selection, or with another conversation selected, an empty list is returned
            // and no event follows.
            if (selectedConversations.getConversationIdentifier().equalsIgnoreCase(conversationId)) {

                // Copies the DAO result into a new list, passes it to
                // CFChatMessageManager.getMessages, then stores it as the manager's message list.
                chatMessageDetails = new ArrayList<>(cfDataBase.cfChatMessagesDao().getMessageList(conversationId));
                CFChatMessageManager.getMessages(chatMessageDetails);
                CFChatMessageManager.getInstance().setMessageDetailsList(chatMessageDetails);

            }

        }

        return chatMessageDetails;
    }

    @Override
    protected void onPostExecute(List<CFChatMessageDetails> s) {

        if (selectedConversations != null) {
            if (selectedConversations.getConversationIdentifier().equalsIgnoreCase(conversationId)) {
                // Posted only for the selected conversation; the middle flag is always false here.
                EventBus.getDefault().post(new CFMessagesDBEvent(isMoreMessages, false, isFromMessagesApi));
            }
        }
        super.onPostExecute(s);
    }
}

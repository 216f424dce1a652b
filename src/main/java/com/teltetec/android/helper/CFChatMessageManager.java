/*
 * Manages the chat messages of the conversation selected in CFChatManager. It sends, edits,
 * deletes and uploads messages through the API manager, then matches the server's replies against
 * the shared in-memory messageDetailsList and the Room database using async tasks on one shared
 * thread pool. Saved messages are loaded by getMessageList, which fills related rows and sorts
 * them with the static getMessages, publishes the newest slice through setMessageDetailsList and
 * then posts CFMessagesDBEvent. Status and snooze changes move the selected conversation between
 * the open, closed and pending stores and post a sticky dataset event. isHaveProfileDetails and
 * setDateSeperator set display flags that depend on the order getMessages produces.
 */
package com.teltetec.android.helper;

import android.text.SpannableStringBuilder;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.analytics.CFAnalyticsManager;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.CFDataBase;
import com.teltetec.android.database.asynctasks.CFAsyncAddAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteMessages;
import com.teltetec.android.database.asynctasks.CFAsyncInsertAndFetchMessages;
import com.teltetec.android.database.asynctasks.CFAsyncMaxId;
import com.teltetec.android.database.asynctasks.CFAsyncRemoveAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncSingleConversatonApi;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateAssignConversation;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateIPBlocked;
import com.teltetec.android.database.asynctasks.CFAsyncUpdatePersonBlock;
import com.teltetec.android.database.dao.CFDao;
import com.teltetec.android.events.CFMessagesDBEvent;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFScheduleMeetingEvent;
import com.teltetec.android.events.CFSendNotesEvent;
import com.teltetec.android.events.CFUpdateAllowSendingAttachmentsEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFAssignConversationList;
import com.teltetec.android.retrofit.request.CFChangeConversationStatus;
import com.teltetec.android.retrofit.request.CFSendNotesRequest;
import com.teltetec.android.retrofit.request.CFSendReplyRequest;
import com.teltetec.android.retrofit.request.CFSnoozeRequest;
import com.teltetec.android.retrofit.request.CFStatusChange;
import com.teltetec.android.retrofit.response.CFChatMessageData;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageResponse;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFEditMessageResponse;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSendMessageResponse;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.retrofit.response.CFUsersProfile;
import com.teltetec.android.utils.CFStorageHandler;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This class is responsible for fetching messages from Room database for the selected
 * project in the {@link CFChatManager}.
 */
public class CFChatMessageManager
{
    private final String TAG = getClass().getSimpleName();
    /**
     * Set to true by getMessages when a fetched response holds fewer than 30 messages; apart from
     * the constructor, only setLastMessage can set it back to false.
     */
    private boolean isLastMessage;
    /**
     * Created eagerly when the class loads, so getInstance returns this one object and the
     * constructor reads preferences from CFApplication.getInstance() at that moment.
     */
    private static final CFChatMessageManager chatMessageManager = new CFChatMessageManager();
    //Added executor services to allow pending task
    private Executor threadPoolExecutor;
    // keep the values matched to update when message list and preparing timestamp value
    public List<CFChatMessageDetails> messageDetailsList = null;
    /**
     * Only read and written through getLastMessageId and setLastMessageId in this class; its value
     * is supplied from outside.
     */
    private int lastMessageId = 0;
    /**
     * Holds the last non-null body from updateStatus or updateSnooze; getResponseData returns it,
     * and it stays null until one of those calls gets a body.
     */
    private CFChangeConversationStatus statusChangeResponse;
    /**
     * Read in updateMessage to choose which conversation status the confirmed conversation is
     * re-saved under.
     */
    private CFPreference preference;

    /**
     * Private so the eager singleton is the only instance, which keeps one executor and one
     * messageDetailsList shared by every caller.
     */
    private CFChatMessageManager()
    {
        this.isLastMessage = false;
        // The pool keeps 80 core threads and grows toward 100 only once this 100-slot queue is
        // full. Threads above the core count end after 10 idle seconds. With ThreadPoolExecutor's
        // default rejection policy, a task submitted while 100 threads are busy and 100 tasks are
        // queued is refused with a RejectedExecutionException. Because many threads run at once,
        // tasks submitted one after another here can finish in any order.
        LinkedBlockingQueue<Runnable> allowedTasks = new LinkedBlockingQueue<Runnable>(100);
        preference = CFApplication.getInstance().getPrefs();
        //Specify the number of core threads and max number of threads.
        threadPoolExecutor = new ThreadPoolExecutor(80, 100, 10, TimeUnit.SECONDS,allowedTasks);
    }

    public static CFChatMessageManager getInstance()
    {
        return chatMessageManager;
    }

    /**
     * The method to convert Objects in the messages
     *
     * @param chatMessageDetails - message list from API Response
     */
    public static void getMessages(List<CFChatMessageDetails> chatMessageDetails)
    {
        // Fills each message in place with the rows it refers to by id, then orders the list. It
        // queries the database synchronously, which is why getMessageList calls it from
        // doInBackground. A null or empty list is left untouched.
        if (chatMessageDetails != null && chatMessageDetails.size() > 0)
        {
            for (int i = 0; i < chatMessageDetails.size(); i++)
            {
                CFChatMessageDetails messages = null;
                CFDao cfDao = CFApplication.getDatabase().cfDao();
                CFDataBase dataBase = CFApplication.getDatabase();
                messages = chatMessageDetails.get(i);
                // Each lookup runs only when its id is present, so a message without a person,
                // user or conversation id keeps whatever object it already carried.
                if (messages.getPersonId() != null)
                    messages.setPerson(cfDao.getPerson(messages.getPersonId()));
                // Tags are resolved against the selected conversation's secret key, so while no
                // conversation is selected the tag objects stay unfilled even when tag ids exist.
                if (messages.getTagId() != null && messages.getTagId().size() > 0 && CFChatManager.getInstance().getSelectedConversations() != null)
                    messages.setTags(new ArrayList<>(CFApplication.getDatabase().cfDao().getChatTag(messages.getTagId(),CFChatManager.getInstance().getSelectedConversations().getSecretKey())));
                if (messages.getUserId() != null)
                    messages.setUser(cfDao.getUser(messages.getUserId()));
                // Multiple user ids are resolved with one query per id into a new list, in the
                // same order as the ids.
                if (messages.getUserIds() != null && messages.getUserIds().size() > 0)
                {
                    List<CFChatMessageUser> usersList = new ArrayList<>();
                    for (int j = 0; j < messages.getUserIds().size(); j++)
                    {
                        CFChatMessageUser user = cfDao.getUser(messages.getUserIds().get(j));
                        usersList.add(user);
                    }
                    messages.setUsersList(usersList);
                }
                if (messages.getConversationIdentifier() != null)
                    messages.setConversation(cfDao.getConversation(messages.getConversationIdentifier()));

                // The scheduled meeting is looked up by the message's own id.
                if (messages.getId() != null)
                    messages.setScheduledMeeting(dataBase.cfChatMessagesDao().getSchdeuledMeeting(messages.getId()));

                if (messages.getUsersProfileId() != null)
                {
                    // The profile is stored first; its user is attached only when the profile row
                    // exists and carries a user id.
                    CFUsersProfile profile = dataBase.cfChatMessagesDao().getUsersprofile(messages.getUsersProfileId());
                    messages.setUsersProfile(profile);

                    if (profile != null && profile.getUserid() != null)
                    {
                        CFChatMessageUser user = dataBase.cfDao().getUser(profile.getUserid());
                        messages.getUsersProfile().setUserDetails(user);
                    }
                }

                // A missing timestamp is reported to analytics and replaced with the current time,
                // so the createdAt comparisons below and the day check in checkDateChange have a
                // value. Such a message is treated as if it were sent now.
                if (messages.getCreatedAt() == null)
                {
                    CFAnalyticsManager.trackNullPointer("CFChatMessageManager: getMessages() :", "Null Pointer - For message Id " +  messages.getId() + " createdAt is Null");
                    messages.setCreatedAt(CFDateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                }
            }

            // Collections.sort is stable, so this pass by creation time only breaks ties among
            // messages with equal ids in the id sort that follows. For example, ids 7 (10:01) and
            // 4 (10:03) end up as 4 then 7, because the id sort decides the final order.
            Collections.sort(chatMessageDetails, new Comparator<CFChatMessageDetails>()
            {
                @Override
                public int compare(CFChatMessageDetails msgTimestamp1, CFChatMessageDetails msgTimeStamp2)
                {
                    return msgTimestamp1.getCreatedAt().compareTo(msgTimeStamp2.getCreatedAt());
                }
            });

            // This id order is the final order. The display-flag methods compare neighbours in it,
            // so a message's position follows its id even when its createdAt is earlier than that
            // of the message before it.
            Collections.sort(chatMessageDetails, new Comparator<CFChatMessageDetails>()
            {
                @Override
                public int compare(CFChatMessageDetails messageId1, CFChatMessageDetails messageId2)
                {
                    return messageId1.getId().compareTo(messageId2.getId());
                }
            });
        }
    }

    public boolean isLastMessage()
    {
        return isLastMessage;
    }

    public void setLastMessage(boolean lastMessage)
    {
        isLastMessage = lastMessage;
    }

    // actual message details for comparing to format according to the timestamp, whether to show
    // profile details or not
    public List<CFChatMessageDetails> getMessageDetailsList()
    {
        return messageDetailsList;
    }

    /**
     * Called from getMessageList on a background thread with the newest slice of the conversation.
     * updateMessage, updateDeletedMessage and renameCacheToMediaFolder later replace entries of
     * this same list in place.
     */
    public void setMessageDetailsList(List<CFChatMessageDetails> messageDetailsList)
    {
        this.messageDetailsList = messageDetailsList;
    }

    /**
     * Updates the message to show either the profile details or the time details, depending on
     * whether the next message comes from the same sender on the same day
     *
     * @param currentMessage   - current message being updated
     * @param nextMessage      - next message compared with the current message
     * @param isForProfilePic  - true to update the profile flag, false to update the time flag
     */
    public void isHaveProfileDetails(CFChatMessageDetails currentMessage, CFChatMessageDetails nextMessage, boolean isForProfilePic)
    {
        // checking the message type and comparing the two messages details to find out perform the appropriate action
        if (nextMessage == null || currentMessage.getTyping() == true)
        {
            // A typing placeholder or the last message (no next one) shows its profile or time.
            // These early returns also skip the day comparison at the end of the method.
            setProfileOrDate(currentMessage, isForProfilePic, true);
            return;
        }
        // Messages of different display types are not grouped: a missing type on either side, or a
        // mismatch, shows the details.
        if (nextMessage.getMessageDisplayType() == null || currentMessage.getMessageDisplayType() == null || !currentMessage.getMessageDisplayType().equalsIgnoreCase(nextMessage.getMessageDisplayType()))
        {
            setProfileOrDate(currentMessage, isForProfilePic, true);
            return;
        }

        // Within one display type, false hides the detail because the next message continues the
        // same sender's run. For example, two agent messages from user 12 give false for the
        // first; a switch to user 15 gives true.
        if ("agent_message".equalsIgnoreCase(currentMessage.getMessageDisplayType()))
        {

            // A message that passes CFUtilities.botMessageCheck is grouped with the next one even
            // when the user ids differ or are missing.
            if ((currentMessage.getUser() != null &&
                    nextMessage.getUser() != null &&
                    currentMessage.getUser().getId() != null &&
                    nextMessage.getUser().getId() != null &&
                    currentMessage.getUser().getId().equals(nextMessage.getUser().getId())) ||
                    CFUtilities.botMessageCheck(currentMessage))
            {

                // A bot acknowledgement keeps its details even when the next message comes from
                // the same sender.
                if ("support_bot_acknowledgement".equalsIgnoreCase(currentMessage.getMessageType()))
                {
                    setProfileOrDate(currentMessage, isForProfilePic, true);
                } else
                {
                    setProfileOrDate(currentMessage, isForProfilePic, false);
                }
            } else
            {
                setProfileOrDate(currentMessage, isForProfilePic, true);
            }

        } else if ("person_message".equalsIgnoreCase(currentMessage.getMessageDisplayType()))
        {

            // For person messages, the person ids must match, or the performer must pass the bot
            // check, before performedBy is compared.
            if ((currentMessage.getPerson() != null &&
                    nextMessage.getPerson() != null &&
                    currentMessage.getPerson().getPersonId() != null &&
                    nextMessage.getPerson().getPersonId() != null &&
                    currentMessage.getPerson().getPersonId().equals(nextMessage.getPerson().getPersonId())) ||
                    CFUtilities.botMessageCheck(currentMessage.getPerformedBy()))
            {

                // Result of this block: false when both performers are equal ignoring case or both
                // are null; true when they differ or only one is null. When the case-insensitive
                // test fails, the case-sensitive Objects.equals inside also fails, so that path
                // ends in true.
                if (currentMessage.getPerformedBy() != null && nextMessage.getPerformedBy() != null)
                {

                    if (currentMessage.getPerformedBy().equalsIgnoreCase(nextMessage.getPerformedBy()))
                    {

                        setProfileOrDate(currentMessage, isForProfilePic, false);


                    } else
                    {
                        if (Objects.equals(currentMessage.getPerformedBy(), nextMessage.getPerformedBy()))
                        {
                            setProfileOrDate(currentMessage, isForProfilePic, false);


                        } else
                        {
                            setProfileOrDate(currentMessage, isForProfilePic, true);

                        }
                    }

                } else if (Objects.equals(currentMessage.getPerformedBy(), nextMessage.getPerformedBy()))
                {
                    setProfileOrDate(currentMessage, isForProfilePic, false);

                } else
                {
                    setProfileOrDate(currentMessage, isForProfilePic, true);

                }

            } else
            {
                setProfileOrDate(currentMessage, isForProfilePic, true);
            }

        } else
        {
            // Any other display type shows its details. After this, the day comparison below runs
            // for every path that did not return early.
            setProfileOrDate(currentMessage, isForProfilePic, true);
        }

        //check data
        checkDateChange(currentMessage, nextMessage, isForProfilePic);
    }

    /**
     * The method for message screen to update the date which needs to be shown on
     * time text view on each chat message item
     *
     * @param messages        - message details
     * @param previousMessage - previous message details compared with the current one
     */
    public void setDateSeperator(CFChatMessageDetails messages, CFChatMessageDetails previousMessage)
    {
        // Typing placeholders get no date separator. For other messages the work goes to
        // CFUtilities.checkDateChange, which is separate from this class's private method of the
        // same name.
        if (messages.getTyping() == false)
        {
            CFUtilities.checkDateChange(messages, previousMessage);
        }
    }

    /**
     * The method is for comparing the path of boolean to update the message list
     *
     * @param currentMessage   - current message needs to be updated
     * @param isForProfilePic  - passing flag to update
     * @param hasToSetProfileOrDate  - passing to set the boolean either true or false
     */
    private void setProfileOrDate(CFChatMessageDetails currentMessage, boolean isForProfilePic, boolean hasToSetProfileOrDate)
    {
        // true writes the profile flag and false the time flag, so one grouping decision in
        // isHaveProfileDetails serves both the avatar pass and the timestamp pass.
        if (isForProfilePic)
            currentMessage.setHasProfileDetails(hasToSetProfileOrDate);
        else currentMessage.setHasTimeDetails(hasToSetProfileOrDate);

    }

    /**
     * The method is for check the root of date change, used for called
     * {@link #setProfileOrDate(CFChatMessageDetails, boolean, boolean)}.
     *
     * @param messages        - passing in message details
     * @param previousMessage - previous message details used to compare with current
     * @param isForProfilePic - checking for profile picture
     */
    private void checkDateChange(CFChatMessageDetails messages, CFChatMessageDetails previousMessage, boolean isForProfilePic)
    {
        // for calculate the date based on the calendar and set the time accurate
        if (messages != null && previousMessage != null && messages.getCreatedAt() != null && previousMessage.getCreatedAt() != null)
        {
            // Both dates are read in the device's default time zone, because Calendar.getInstance
            // uses it, so the day boundary is local midnight.
            Calendar messageDate = Calendar.getInstance();
            Calendar lastDate = Calendar.getInstance();
            messageDate.setTime(messages.getCreatedAt());
            lastDate.setTime(previousMessage.getCreatedAt());
            // A new day means a different year or a different day-of-year. The year test matters
            // because 5 March in two different years can share a day-of-year number and is told
            // apart only by the year.
            boolean isDateChanged = messageDate.get(Calendar.YEAR) != lastDate.get(Calendar.YEAR) ||
                    messageDate.get(Calendar.DAY_OF_YEAR) != lastDate.get(Calendar.DAY_OF_YEAR);

            // The flag is only raised here, never lowered, so a day boundary overrides a grouping
            // decision. Two messages from the same agent at 23:58 and 00:02 first get false and
            // then true.
            if (isDateChanged)
                setProfileOrDate(messages, isForProfilePic, true);
        }
    }

    /**
     * The method for fetching the Messages from Room DB in background thread on the
     * shared executor.
     *
     * @param conversationIdentifier - passing conversation identifier, fetch the chat message based on it.
     */

    public void getSavedMessages(final String conversationIdentifier, boolean loadMore, boolean isTagAdded)
    {
        (new getMessageList(conversationIdentifier, loadMore, isTagAdded)).executeOnExecutor(threadPoolExecutor);
    }
    
    /**
     * Fetches a conversation's messages from the API, updates the block and assignment state of
     * the selected conversation, and queues database tasks that store the messages. The caller's
     * callback runs once the tasks are queued, not once they finish, and it also runs when the
     * body is null.
     */
    public void getMessages(final CFProjectManagerCallback ConversationsCallback, final String coIdentifier, final String projectSecretKey, final boolean isLoadMore, final String personID, final boolean isFromPushNotification)
    {
        CFApplication.getInstance().getAPIManager().getChatMessages(projectSecretKey, coIdentifier, personID, new CFRetrofitCallback<CFChatMessageResponse>()
        {
            @Override
            public void onResponse(Call<CFChatMessageResponse> call, Response<CFChatMessageResponse> response)
            {

                if (response.body() != null)
                {
                    // CFAsyncMaxId is started for every response that has a body, before the data
                    // itself is checked.
                    CFAsyncMaxId asyncManager = new CFAsyncMaxId();
                    asyncManager.executeOnExecutor(threadPoolExecutor);

                    CFChatMessageData chatMessageData = response.body().getData();

                    if (chatMessageData != null)
                    {

                        // Fewer than 30 messages marks the end of the history. A larger response
                        // leaves the flag as it was rather than clearing it.
                        if (chatMessageData.getMessages() != null && chatMessageData.getMessages().size() < 30)
                        {
                            isLastMessage = true;
                        }
                        // The block flags and the Twitter user id are copied onto the in-memory
                        // selected conversation, not looked up by coIdentifier.
                        CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
                        if (conversations != null)
                        {
                            conversations.setFbBlock(chatMessageData.isFbBlock());
                            conversations.setTwitterBlock(chatMessageData.isTwitterBlock());
                            conversations.setTwitterUserId(chatMessageData.getTwitterUserId());

                            // Queued with the conversation's current status. It runs on a pool
                            // thread and may run while the following lines are still changing the
                            // same conversation object.
                            CFAsyncSingleConversatonApi fetchForSingleConversation = new CFAsyncSingleConversatonApi(conversations, projectSecretKey);
                            fetchForSingleConversation.executeOnExecutor(threadPoolExecutor, conversations.getStatus());
                            if (chatMessageData.getMessages() != null)
                                conversations.setChatMessages(chatMessageData.getMessages());
                            if (conversations != null && conversations.getPersonId() != null)
                            {
                                // Person and IP block states are written only when the
                                // conversation has a person id or an IP address to key them by.
                                CFAsyncUpdatePersonBlock fechUserStatus = new CFAsyncUpdatePersonBlock(chatMessageData.isBlocked(), conversations.getPersonId());
                                fechUserStatus.executeOnExecutor(threadPoolExecutor);
                            }
                            if (conversations != null && conversations.getIpAddress() != null)
                            {
                                CFAsyncUpdateIPBlocked asyncUpdate = new CFAsyncUpdateIPBlocked(chatMessageData.isIpBlocked(), projectSecretKey, conversations.getIpAddress());
                                asyncUpdate.executeOnExecutor(threadPoolExecutor);
                            }
                            // No assignment task is queued when the response names no assignee.
                            if (chatMessageData.getAssignedTo() != null)
                            {
                                CFAsyncUpdateAssignConversation assignConversation = new CFAsyncUpdateAssignConversation(conversations, chatMessageData);
                                assignConversation.executeOnExecutor(threadPoolExecutor);
                            }

                        }
                        //Async Task to Update Allow Outgoing Attachments Status based on Project Level Changes
                        CFAsyncUpdateAttachments cfAsyncUpdateAttachments = new CFAsyncUpdateAttachments(projectSecretKey, chatMessageData.getAllowOutgoingAttachments(), isFromPushNotification);
                        // Runs even when no conversation is selected, because it is keyed by the
                        // project secret key rather than by the conversation.
                        cfAsyncUpdateAttachments.executeOnExecutor(threadPoolExecutor);
                        // Queued last, but since the pool runs tasks concurrently it can finish
                        // before or after the block, assignment and attachment updates above.
                        CFAsyncInsertAndFetchMessages asyncManagerInsert = new CFAsyncInsertAndFetchMessages(isLoadMore, coIdentifier, chatMessageData.getMessages(), true, projectSecretKey);
                        asyncManagerInsert.executeOnExecutor(threadPoolExecutor);


                    }

                }
                ConversationsCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFChatMessageResponse> call, Throwable t)
            {
                ConversationsCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork()
            {
                ConversationsCallback.noNetworkErrorHandler();
            }
        }, isLoadMore);

    }

    /**
     * Changes the conversation status on the server. conversationStatus is the list the user acted
     * from and choosenStatus is the target; both reach updateConversationStatus only when the
     * server returns a body.
     */
    public void updateStatus(final CFProjectManagerCallback ConversationsCallback, String projectSecretKey, CFStatusChange request, final String conversationStatus, final String choosenStatus)
    {
        CFApplication.getInstance().getAPIManager().updateStatusChange(projectSecretKey, conversationStatus, request, new CFRetrofitCallback<CFChangeConversationStatus>()
        {
            @Override
            public void onResponse(Call<CFChangeConversationStatus> call, Response<CFChangeConversationStatus> response)
            {
                if (response.body() != null)
                {
                    // Stored before the local move, so a callback handler that reads
                    // getResponseData sees this response.
                    statusChangeResponse = response.body();
                    updateConversationStatus(conversationStatus, choosenStatus);
                }
                ConversationsCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFChangeConversationStatus> call, Throwable t)
            {
                ConversationsCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork()
            {
                ConversationsCallback.noNetworkErrorHandler();
            }
        });

    }

    /**
     * Same flow as updateStatus but with a snooze request. It writes the same statusChangeResponse
     * field, so getResponseData returns whichever of the two answered last.
     */
    public void updateSnooze(final CFProjectManagerCallback snoozeCallback, String secretkey, CFSnoozeRequest request, final String conversationStatus, final String choosenStatus)
    {
        CFApplication.getInstance().getAPIManager().updateSnooze(secretkey, conversationStatus, request, new CFRetrofitCallback<CFChangeConversationStatus>()
        {
            @Override
            public void onResponse(Call<CFChangeConversationStatus> call, Response<CFChangeConversationStatus> response)
            {
                if (response.body() != null)
                {
                    statusChangeResponse = response.body();
                    updateConversationStatus(conversationStatus, choosenStatus);
                }
                snoozeCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFChangeConversationStatus> call, Throwable t)
            {
                snoozeCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork()
            {
                snoozeCallback.noNetworkErrorHandler();
            }
        });

    }

    /**
     * Moves the selected conversation between the local lists. First it is removed from the store
     * for tappedStatus; then it is stamped with the current time, given choosenStatus and added to
     * that store. Each step runs only when CFChatManager holds a list for that status. For
     * example, tapped "open" and chosen "closed" queue a removal with "open" and an addition with
     * "closed". A status outside open, closed and pending changes only the timestamps.
     */
    private void updateConversationStatus(String tappedStatus, String choosenStatus)
    {
        if (CFChatManager.getInstance().getSelectedConversations() != null)
        {

            if ("open".equalsIgnoreCase(tappedStatus) && CFChatManager.getInstance().getOpenConversations() != null)
            {

                CFAsyncRemoveAndFetchConversations asyncManager = new CFAsyncRemoveAndFetchConversations(CFChatManager.getInstance().getSelectedConversations());
                asyncManager.executeOnExecutor(threadPoolExecutor, "open");
            } else if ("closed".equalsIgnoreCase(tappedStatus) && CFChatManager.getInstance().getClosedConversations() != null)
            {

                CFAsyncRemoveAndFetchConversations asyncManager = new CFAsyncRemoveAndFetchConversations(CFChatManager.getInstance().getSelectedConversations());
                asyncManager.executeOnExecutor(threadPoolExecutor, "closed");
            } else if ("pending".equalsIgnoreCase(tappedStatus) && CFChatManager.getInstance().getPendingConversations() != null)
            {

                CFAsyncRemoveAndFetchConversations asyncManager = new CFAsyncRemoveAndFetchConversations(CFChatManager.getInstance().getSelectedConversations());
                asyncManager.executeOnExecutor(threadPoolExecutor, "pending");
            }

            // Both createdAt and updatedAt are overwritten with the current time, even when no
            // list matches the chosen status.
            CFChatManager.getInstance().getSelectedConversations().setCreatedAt(CFDateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            CFChatManager.getInstance().getSelectedConversations().setUpdatedAt(CFDateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            if ("open".equalsIgnoreCase(choosenStatus) && CFChatManager.getInstance().getOpenConversations() != null)
            {
                CFChatManager.getInstance().getSelectedConversations().setStatus("open");
                CFAsyncAddAndFetchConversations asyncManager = new CFAsyncAddAndFetchConversations(CFChatManager.getInstance().getSelectedConversations(), true);
                asyncManager.executeOnExecutor(threadPoolExecutor, "open");
            } else if ("closed".equalsIgnoreCase(choosenStatus) && CFChatManager.getInstance().getClosedConversations() != null)
            {
                CFChatManager.getInstance().getSelectedConversations().setStatus("closed");
                CFAsyncAddAndFetchConversations asyncManager = new CFAsyncAddAndFetchConversations(CFChatManager.getInstance().getSelectedConversations(), true);
                asyncManager.executeOnExecutor(threadPoolExecutor, "closed");
            } else if ("pending".equalsIgnoreCase(choosenStatus) && CFChatManager.getInstance().getPendingConversations() != null)
            {
                CFChatManager.getInstance().getSelectedConversations().setStatus("pending");
                CFAsyncAddAndFetchConversations asyncManager = new CFAsyncAddAndFetchConversations(CFChatManager.getInstance().getSelectedConversations(), true);
                asyncManager.executeOnExecutor(threadPoolExecutor, "pending");
            }

            // Posted as sticky, so an EventBus subscriber that registers after this call still
            // receives the latest dataset-change event. It is posted as soon as the tasks are
            // queued, possibly before they have changed the database.
            EventBus.getDefault().postSticky(new CFNotifyDatasetChangeEvent());
        }
    }

    public CFChangeConversationStatus getResponseData()
    {
        return statusChangeResponse;
    }


    /**
     * Sends a text reply and returns the Retrofit Call from the API manager. A response with data
     * replaces the temporary message tempId. An unsuccessful response, a failure or no network
     * marks the conversation's message as failed. A successful response without data does neither.
     * The caller's callback runs in every one of these cases.
     */
    public Call<CFSendMessageResponse> sendMessage(final int tempId, final String secretKey, final String coIdentifier, CFSendReplyRequest requestData, final String conversationStatus, final File file,final CFProjectManagerCallback projectManagerCallback)
    {
        final Call<CFSendMessageResponse> call = CFApplication.getInstance().getAPIManager().sendMessageContent(secretKey, coIdentifier, requestData, new CFRetrofitCallback<CFSendMessageResponse>()
        {
            @Override
            public void onResponse(Call<CFSendMessageResponse> call, Response<CFSendMessageResponse> response)
            {
                if (response.body() != null && response.body().getData() != null)
                {
                    updateMessage(response.body().getData(), tempId, conversationStatus,secretKey,coIdentifier,file);

                }
                else if (!response.isSuccessful())
                    CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSendMessageResponse> call, Throwable t)
            {
                // The caller's handler runs before the failed status is set on the conversation.
                projectManagerCallback.ProjectManagerErrorHandler(t);
                CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
            }

            @Override
            public void onNoNetwork()
            {
                projectManagerCallback.noNetworkErrorHandler();
                CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
            }
        });
        return call;
    }

    /**
     * Edits an existing message. The message's own id is passed where updateMessage expects a
     * temporary id, so the stored row with that id is deleted and the list entry with that id is
     * replaced by the server's version.
     */
    public Call<CFEditMessageResponse> sendEditedMessage(final String secretKey, final String coIdentifier, String content, final Integer messageId, final String conversationStatus, String contentType,final CFProjectManagerCallback projectManagerCallback)
    {
        final Call<CFEditMessageResponse> call = CFApplication.getInstance().getAPIManager().sendEditedMessage(secretKey, content, messageId, contentType, new CFRetrofitCallback<CFEditMessageResponse>()
        {
            @Override
            public void onResponse(Call<CFEditMessageResponse> call, Response<CFEditMessageResponse> response)
            {
                if (response.body() != null && response.body().getMessage() != null)
                {
                    File file = new File("");
                    updateMessage(response.body().getMessage(), messageId, conversationStatus,secretKey,coIdentifier,file);

                }
                else if (!response.isSuccessful())
                    CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);

                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFEditMessageResponse> call, Throwable t)
            {
                projectManagerCallback.ProjectManagerErrorHandler(t);
                CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
            }

            @Override
            public void onNoNetwork()
            {
                projectManagerCallback.noNetworkErrorHandler();
                CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
            }
        });
        return call;
    }

    /**
     * The method for replacing the temporary message with the sent message and updating
     * the timestamp of the selected conversation.
     *
     * @param newChatMessageDetails - passing the message details
     * @param tempId                - passing the temporary id for finding the specified message
     * @param conversationStatus    - conversation status, nothing is updated when it is null
     * @param projectSecretKey      - secret key of the project
     * @param cosecretkey           - conversation identifier of the message
     * @param file                  - sent file, used for gif messages
     */

    private void updateMessage(CFChatMessageDetails newChatMessageDetails, Integer tempId, String conversationStatus, String projectSecretKey, String cosecretkey, File file)
    {

        // The temporary row is deleted whenever a tempId is given, even when the confirmed message
        // belongs to another conversation or conversationStatus is null.
        if (tempId != null)
        {
            CFAsyncDeleteMessages cfAsyncDeleteMessages = new CFAsyncDeleteMessages(tempId);
            cfAsyncDeleteMessages.executeOnExecutor(threadPoolExecutor);
        }

        // A null conversationStatus stops here, after the delete. sendNotes passes an empty
        // string, so notes still take this path.
        if (newChatMessageDetails != null && conversationStatus != null)
        {

            CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
            // Only the selected conversation's in-memory list is updated; a confirmation for
            // another conversation only deletes the temporary row.
            if (conversations != null && newChatMessageDetails.getConversationIdentifier().equals(conversations.getConversationIdentifier()))
            {

                if (messageDetailsList != null && messageDetailsList.size() > 0)
                {
                    for (int i = 0; i < messageDetailsList.size(); i++)
                    {
                        CFChatMessageDetails newChatMessageDetail = messageDetailsList.get(i);
                        // Entries are matched on their id, which holds the temporary id for a
                        // pending message. The loop does not break, so every entry with that id is
                        // replaced.
                        if (newChatMessageDetail != null && newChatMessageDetail.getId() != null && newChatMessageDetail.getId().equals(tempId))
                        {

                            // After set, newChatMessageDetail still refers to the replaced
                            // temporary entry. The conversation timestamps below therefore come
                            // from the temporary message, not from the server's copy.
                            messageDetailsList.set(i, newChatMessageDetails);
                            // Started with execute() instead of executeOnExecutor, so it does not
                            // go through threadPoolExecutor.
                            new CFAsyncMaxId().execute();
                            // The server copy may carry only a userId. In that case the user is
                            // loaded in the background and attached to this same object once the
                            // query finishes.
                            if (newChatMessageDetails.getUserId() != null && newChatMessageDetails.getUser() == null)
                            {

                                CFAsyncUser fechAsyncUser = new CFAsyncUser(newChatMessageDetails, newChatMessageDetails.getUserId());
                                fechAsyncUser.executeOnExecutor(threadPoolExecutor);
                            }

                            // Without a timestamp on the replaced entry, the conversation keeps
                            // its old times and the gap is reported to analytics.
                            if (newChatMessageDetail.getCreatedAt() != null)
                            {
                                conversations.setCreatedAt(newChatMessageDetail.getCreatedAt());
                                conversations.setUpdatedAt(newChatMessageDetail.getCreatedAt());
                            }
                            else
                            {
                                CFAnalyticsManager.trackNullPointer("CFChatMessageManager: updateMessage() :", "Null Pointer - For message Id " + (newChatMessageDetail.getId()!=null? String.valueOf(newChatMessageDetail.getId()) : "null") + " createdAt is Null");
                            }

                            // While a search is active, the conversation is re-saved under the
                            // EMPTY status value instead of "open".
                            if (preference.isSearchActive())
                            {
                                (new CFAsyncAddAndFetchConversations(conversations, true)).executeOnExecutor(threadPoolExecutor, String.valueOf(ConversationStatus.EMPTY));
                            }
                            else
                            {
                                (new CFAsyncAddAndFetchConversations(conversations, true)).executeOnExecutor(threadPoolExecutor, "open");
                            }
                        }
                    }
                }
                // For gif messages, the cached file is moved into the media folder, and
                // renameCacheToMediaFolder again replaces the list entry matched by tempId.
                if (newChatMessageDetails.isGif())
                    renameCacheToMediaFolder(newChatMessageDetails, projectSecretKey, tempId, cosecretkey,file);
            }
        }

    }


    /**
     * Sends an internal note. Apart from the empty conversation status, it handles success,
     * failure and no network the same way sendMessage does.
     */
    public Call<CFSendMessageResponse> sendNotes(final int tempId, final String secretKey, final String coIdentifier, CFSendNotesRequest requestData, final File file,final CFProjectManagerCallback projectManagerCallback)
    {
        final Call<CFSendMessageResponse> call = CFApplication.getInstance().getAPIManager().sendNotesContent(secretKey, coIdentifier, requestData, new CFRetrofitCallback<CFSendMessageResponse>()
        {
            @Override
            public void onResponse(Call<CFSendMessageResponse> call, Response<CFSendMessageResponse> response)
            {
                if (response.body() != null && response.body().getData() != null)
                {
                    // The empty string, unlike null, lets updateMessage replace the pending note
                    // in the list.
                    updateMessage(response.body().getData(), tempId, "",secretKey,coIdentifier,file);

                }
                else if (!response.isSuccessful())
                    CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSendMessageResponse> call, Throwable t)
            {
                projectManagerCallback.ProjectManagerErrorHandler(t);
                CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
            }

            @Override
            public void onNoNetwork()
            {
                projectManagerCallback.noNetworkErrorHandler();
                CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
            }
        });
        return call;
    }


    /**
     * Uploads an attachment as multipart parts. On a successful response it moves the cached file
     * into the media folder and swaps the pending entry found by tempId. It does not go through
     * updateMessage, so it neither deletes a temporary row nor touches the conversation
     * timestamps.
     */
    public Call<CFSendMessageResponse> uploadfile(final int tempId, final String secretKey, final String coIdentifier, MultipartBody.Part file, RequestBody tempID, final RequestBody personID, RequestBody userIds, RequestBody messageType,final CFProjectManagerCallback projectManagerCallback)
    {

        Call<CFSendMessageResponse> call
                = CFApplication.getInstance().getAPIManager().uploadAttachment(secretKey, coIdentifier, file, tempID, personID,userIds,messageType, new CFRetrofitCallback<CFSendMessageResponse>()
        {
            @Override
            public void onResponse(Call<CFSendMessageResponse> call, Response<CFSendMessageResponse> response)
            {
                // Success is judged here by the HTTP status alone, whereas the other senders check
                // for a body with data.
                if (response.isSuccessful())
                {
                    CFChatMessageDetails attachmentDetails = response.body().getData();
                    File mFile = new File("");
                    renameCacheToMediaFolder(attachmentDetails, secretKey, tempId, coIdentifier,mFile);
                }
                else
                {
                    CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSendMessageResponse> call, Throwable t)
            {
                projectManagerCallback.ProjectManagerErrorHandler(t);
                CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
            }

            @Override
            public void onNoNetwork()
            {
                projectManagerCallback.noNetworkErrorHandler();
                CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
            }
        });
        return call;
    }


    /**
     * Deletes a message on the server. The server answers with the message in its deleted form,
     * and that copy replaces the local entry instead of removing it.
     */
    public void deleteSingleMessage(final String projectSecretKey, final Integer id,final CFProjectManagerCallback projectManagerCallback)
    {
        CFApplication.getInstance().getAPIManager().deleteMessage(projectSecretKey, id, new CFRetrofitCallback<CFSendMessageResponse>()
        {
            @Override
            public void onResponse(Call<CFSendMessageResponse> call, Response<CFSendMessageResponse> response)
            {
                if (response.body() != null && response.body().getData() != null)
                {
                    CFChatMessageDetails newDeletedMessageDetails = response.body().getData();
                    updateDeletedMessage(newDeletedMessageDetails);
                }
                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSendMessageResponse> call, Throwable t)
            {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork()
            {
                projectManagerCallback.noNetworkErrorHandler();
            }
        });
    }

    /**
     * Replaces the entry with the same id in messageDetailsList by the deleted copy and saves the
     * list on the conversation. A message for another conversation, or with no matching entry,
     * changes nothing.
     */
    public void updateDeletedMessage(CFChatMessageDetails deleteMessageDetails)
    {
        CFConversations conversations = CFChatManager.getInstance().getSelectedConversations();
        if (conversations != null && deleteMessageDetails.getConversationIdentifier().equals(conversations.getConversationIdentifier()))
        {
            int replacingIndex = -1;
            // Only the first entry with a matching id is replaced, because the search stops at the
            // first hit.
            for (int i = 0; i < messageDetailsList.size(); i++)
            {
                CFChatMessageDetails newDeletedMessageDetails = messageDetailsList.get(i);
                if (newDeletedMessageDetails != null && newDeletedMessageDetails.getId() != null && newDeletedMessageDetails.getId().equals(deleteMessageDetails.getId()))
                {
                    replacingIndex = i;
                    break;
                }
            }
            if (replacingIndex > -1 && messageDetailsList != null)
            {

                // The server copy may lack the user or person object; these are carried over from
                // the old entry so the row still shows its sender.
                if (deleteMessageDetails.getUser() == null && messageDetailsList.get(replacingIndex).getUser() != null)
                    deleteMessageDetails.setUser(messageDetailsList.get(replacingIndex).getUser());

                if (deleteMessageDetails.getPerson() == null && messageDetailsList.get(replacingIndex).getPerson() != null)
                    deleteMessageDetails.setPerson(messageDetailsList.get(replacingIndex).getPerson());


                messageDetailsList.set(replacingIndex, deleteMessageDetails);

                // The whole list becomes the conversation's chat messages and is saved under the
                // conversation's current status, with false where the send paths pass true.
                conversations.setChatMessages(messageDetailsList);
                (new CFAsyncAddAndFetchConversations(conversations, false)).executeOnExecutor(threadPoolExecutor, conversations.getStatus());

            }

        }
    }

    /**
     * Scans the internal cache for files belonging to a confirmed attachment and moves every match
     * to the media folder. It then swaps the list entry whose tempId equals tempId for the
     * server's message and re-saves the list. proejctKey carries the conversation identifier and
     * secretKey the project key, the same argument order getMessages uses for
     * CFAsyncInsertAndFetchMessages.
     */
    private void renameCacheToMediaFolder(CFChatMessageDetails newAttachmentDetails, String secretKey, int tempId, String proejctKey,File mFile)
    {
        String pathDir = CFStorageHandler.getMainDir();

        File mediaFolder = new File(CFStorageHandler.getInternalCachePath());

        File[] fList = mediaFolder.listFiles();
        for (File getFile : fList)
        {
            if (getFile.isFile())
            {
                String filename = getFile.getName();
                // Spaces become underscores before the comparison, which also ignores case, so a
                // cached "My Photo.png" matches a server file name "my_photo.png".
                filename = filename.replaceAll(" ", "_");
                // A gif also matches on the name of the file the caller passed in.
                if(filename.equalsIgnoreCase(newAttachmentDetails.getFileName()) || (filename.equalsIgnoreCase(mFile.getName()) && newAttachmentDetails.isGif())) {
                    renameFile(newAttachmentDetails, secretKey, pathDir, getFile);
                }
                else
                {
                    CFLog.d(TAG, "File Not Found");

                }

            }
        }
        CFLog.d("Upload Status - ", " Success");

        // The list swap runs whether or not a file was found. It requires a non-null id and
        // compares tempId as text, so tempId 57 matches an entry whose tempId is "57".
        if (newAttachmentDetails != null)
        {
            for (int i = 0; i < messageDetailsList.size(); i++)
            {
                CFChatMessageDetails newMessageDetails = messageDetailsList.get(i);
                if (newMessageDetails != null && newMessageDetails.getId() != null && String.valueOf(tempId).equalsIgnoreCase(newMessageDetails.getTempId()))
                {
                    messageDetailsList.set(i, newAttachmentDetails);
                    (new CFAsyncInsertAndFetchMessages(false, proejctKey, messageDetailsList, true, secretKey)).executeOnExecutor(threadPoolExecutor);

                    // Only the first matching entry is swapped and saved.
                    break;
                }
            }
        }
    }

    /**
     * Moves the cached file into Gist/Media under the main directory. The new name is the project
     * key, then the message id, then either the file name or "tenor.gif" for gifs; for id 42 and
     * file "a_b.png" the name ends in "42a_b.png". The cached copy is deleted afterwards.
     */
    private void renameFile(CFChatMessageDetails newAttachmentDetails, String secretKey, String pathDir, File getFile)
    {
        File mediaFolder = new File(pathDir + "/Gist/Media/");
            if (newAttachmentDetails.isGif())
                CFStorageHandler.transferFile(getFile, mediaFolder.getPath(), secretKey + newAttachmentDetails.getId() + "tenor.gif");
            else
        CFStorageHandler.transferFile(getFile, mediaFolder.getPath(), secretKey+ newAttachmentDetails.getId() + newAttachmentDetails.getFileName());
        // The cached copy is deleted after the transfer call returns.
        CFStorageHandler.delete(getFile);
        CFLog.d(TAG,"Rename Success");
    }

    public int getLastMessageId()
    {
        return lastMessageId;
    }

    public void setLastMessageId(int lastMessageId)
    {
        this.lastMessageId = lastMessageId;
    }

    /**
     * Asks the server to start a meeting in the conversation and handles the answer like
     * sendMessage. The difference is that failure and no network only reach the caller's callback
     * and do not mark the message as failed.
     */
    public Call<CFSendMessageResponse> initiateMeeting(final int tempId, final String secretKey, final String coIdentifier, Integer userid, CFScheduleMeetingEvent requestData,final String conversationStatus,final CFProjectManagerCallback projectManagerCallback)
    {

            final Call<CFSendMessageResponse> call = CFApplication.getInstance().getAPIManager().initiateMeeting(secretKey,coIdentifier,userid,requestData,tempId ,new CFRetrofitCallback<CFSendMessageResponse>()
            {
                @Override
                public void onResponse(Call<CFSendMessageResponse> call, Response<CFSendMessageResponse> response)
                {
                    // The callback is reached for every response; an unsuccessful response also
                    // marks the conversation's message as failed.
                    if (response.body() != null && response.body().getData() != null)
                    {
                        File mFile = new File("");

                        updateMessage(response.body().getData(), tempId, conversationStatus,secretKey,coIdentifier,mFile);
                    }
                    else if (!response.isSuccessful())
                        CFChatManager.getInstance().updateMessageFailedStatus(coIdentifier);
                    projectManagerCallback.ProjectManagerResponseHandler(response);

                }

                @Override
                public void onFailure(Call<CFSendMessageResponse> call, Throwable t)
                {
                    projectManagerCallback.ProjectManagerErrorHandler(t);
                }

                @Override
                public void onNoNetwork()
                {
                    projectManagerCallback.noNetworkErrorHandler();
                }
            });
            return call;

    }

    /**
     * Assigns the conversation on the server. No local state changes here: the success message is
     * only logged and the response is passed to the caller.
     */
    public void assignConversation(final CFProjectManagerCallback projectManagerCallback,String projectKey, CFAssignConversationList request, String coIdentifier)
    {
        CFApplication.getInstance().getAPIManager().assignConversation(coIdentifier, projectKey, request, new CFRetrofitCallback<CFSuccessMessageResponse>()
        {
            @Override
            public void onResponse(Call<CFSuccessMessageResponse> call, Response<CFSuccessMessageResponse> response)
            {

                if (response.body() != null && response.body().getMessage() != null)
                {
                    CFLog.d("assignConversation", response.body().getMessage());
                }

                projectManagerCallback.ProjectManagerResponseHandler(response);
            }

            @Override
            public void onFailure(Call<CFSuccessMessageResponse> call, Throwable t)
            {
                projectManagerCallback.ProjectManagerErrorHandler(t);
            }

            @Override
            public void onNoNetwork()
            {
                projectManagerCallback.noNetworkErrorHandler();
            }
        });

    }

    public void hadlingNotesMessage(String content, List<Integer> userId, int tempId, boolean isGif, File mFile, String contentType)
    {
        CFAsyncNoteMentions noteMentions = new CFAsyncNoteMentions(content, userId, tempId, isGif, mFile, contentType);
        noteMentions.executeOnExecutor(threadPoolExecutor);
    }

    /**
     * Loads a conversation's saved messages from Room, fills and orders them with the static
     * getMessages, publishes the newest slice through setMessageDetailsList, then notifies
     * subscribers with a CFMessagesDBEvent.
     */
    private static class getMessageList extends CFAsyncTaskManager<Void, Void, List<CFChatMessageDetails>>
    {

        private String conversationIdentifier;
        private boolean isMoreMessages;
        private boolean isTagAdded;

        getMessageList(String conversationIdentifier, boolean isMoreMessages, boolean isTagAdded)
        {
            this.conversationIdentifier = conversationIdentifier;
            this.isMoreMessages = isMoreMessages;
            this.isTagAdded = isTagAdded;
        }

        @Override
        protected List<CFChatMessageDetails> doInBackground(Void... voids)
        {
            CFDataBase mDb = CFApplication.getDatabase();
            // Copied into an ArrayList so getMessages can sort and change it in place.
            List<CFChatMessageDetails> mConversationList = new ArrayList<>(mDb.cfChatMessagesDao().getMessageList(conversationIdentifier));
            List<CFChatMessageDetails> subLists;
            CFChatMessageManager.getMessages(mConversationList);
            // only the latest 30 messages are kept unless a tag was added
            if(mConversationList!=null && mConversationList.size() > 30 && !isTagAdded){
                // subList returns a view backed by mConversationList, so the published list shares
                // its elements with the full list. For 45 messages it covers indices 15 to 44.
                subLists = mConversationList.subList(mConversationList.size()-30, mConversationList.size());
            }else{
                subLists = mConversationList;
            }
            CFChatMessageManager.getInstance().setMessageDetailsList(subLists);
            // The full list is returned, but onPostExecute does not use it; consumers read the
            // trimmed list through getMessageDetailsList.
            return mConversationList;
        }

        @Override
        protected void onPostExecute(List<CFChatMessageDetails> chatMessageDetails)
        {
            super.onPostExecute(chatMessageDetails);
            CFLog.d("RoomDB","Load Previous Message");
            // The second event flag is true on the normal path and false when a tag was added, the
            // case in which the whole list was published.
            if (isTagAdded)
            {
                EventBus.getDefault().post(new CFMessagesDBEvent(isMoreMessages, false,false));
            } else
            {
                EventBus.getDefault().post(new CFMessagesDBEvent(isMoreMessages, true,false));
            }
        }
    }

    /**
     * Loads one user by id in the background and sets it on the given message once the query
     * finishes.
     */
    private static class CFAsyncUser extends CFAsyncTaskManager<Void, Void, CFChatMessageUser>
    {
        Integer userID;
        CFChatMessageDetails chatMessageDetails;

        CFAsyncUser(CFChatMessageDetails newChatMessageDetails, Integer userId)
        {
            this.userID = userId;
            this.chatMessageDetails = newChatMessageDetails;
        }

        @Override
        protected CFChatMessageUser doInBackground(Void... params)
        {

            CFDao cfDao = CFApplication.getDatabase().cfDao();
            CFChatMessageUser user = cfDao.getUser(userID);
            return user;
        }

        @Override
        protected void onPostExecute(CFChatMessageUser user)
        {
            super.onPostExecute(user);
            // The message is the object already placed in messageDetailsList, so the list sees the
            // user without another lookup.
            chatMessageDetails.setUser(user);
        }
    }

    private static class CFAsyncNoteMentions extends CFAsyncTaskManager<Void, Void, SpannableStringBuilder>
    {
        private String message;
        private List<Integer> userId;
        private int tempId;
        private boolean isGif;
        private File mFile;
        private String contentType;

        private CFAsyncNoteMentions(String content, List<Integer> userId, int tempId, boolean isGif, File mFile, String contentType)
        {
            this.message = content;
            this.userId = userId;
            this.tempId = tempId;
            this.isGif = isGif;
            this.mFile = mFile;
            this.contentType = contentType;
        }

        @Override
        protected SpannableStringBuilder doInBackground(Void... voids)
        {

            List<CFChatMessageUser> msgMentionsUsersList = new ArrayList<>();
            CFDataBase dataBase = CFApplication.getDatabase();
            for (int i = 0; i < userId.size(); i++)
            {
                CFChatMessageUser chatMessageUser = dataBase.cfChatMessagesDao().getUser(userId.get(i));
                if (chatMessageUser != null)
                    msgMentionsUsersList.add(chatMessageUser);
            }

            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(message);
            if (msgMentionsUsersList.size() > 0)
            {
                for (int i = 0; i < msgMentionsUsersList.size(); i++)
                {

                    if (msgMentionsUsersList.get(i) != null && msgMentionsUsersList.get(i).getDisplayName() != null)
                    {
                        final String replace = msgMentionsUsersList.get(i).getDisplayName();
                        // The search is case-insensitive: both the text and "@name" are
                        // lower-cased, so "@ann" matches a user named "Ann".
                        String word = "@" + replace;
                        int index = sb.toString().toLowerCase().indexOf(word.toLowerCase());
                        String replacement = "";

                        // replace every "@name" mention with a user placeholder tag
                        while (index >= 0)
                        {
                            // The inserted tag has the re_ag_na_1 marker where "@" would go, so
                            // the new text does not itself contain "@name" and the loop cannot
                            // match it again; onPostExecute turns the marker back into "@". For
                            // user 7 named Ann, "hi @Ann" becomes "hi {{ user.7 | default:
                            // re_ag_na_1Ann }}".
                            replacement = "{{ user." + msgMentionsUsersList.get(i).getId() + " | default: " + "re_ag_na_1" +
                                    msgMentionsUsersList.get(i).getDisplayName() + " }}";
                            sb.replace(index, index + word.length(), replacement);
                            // The next search starts one past the start of the inserted tag, so
                            // later mentions of the same user are replaced too. A repeated user id
                            // finds nothing left to replace.
                            index = sb.toString().toLowerCase().indexOf(word.toLowerCase(), index + 1);
                        }
                    }
                }

            }
            return sb;
        }


        @Override
        protected void onPostExecute(SpannableStringBuilder sb)
        {
            super.onPostExecute(sb);
            // replaceAll reads its first argument as a regular expression; this marker holds only
            // letters, digits and underscores, so it matches literally. "hi {{ user.7 | default:
            // re_ag_na_1Ann }}" is posted as "hi {{ user.7 | default: @Ann }}".
            String replacedString = sb.toString().replaceAll("re_ag_na_1", "@");
            EventBus.getDefault().post(new CFSendNotesEvent(replacedString, userId, tempId, isGif, mFile, contentType));
        }
    }

    /**
     * Stores the project's allow-outgoing-attachments flag from a message fetch. Unless the fetch
     * came from a push notification, it then makes the reloaded project the selected one and posts
     * CFUpdateAllowSendingAttachmentsEvent.
     */
    private static class CFAsyncUpdateAttachments extends CFAsyncTaskManager<Void, Void, CFProject>
    {
        String secretKeyFromSelectedProject;
        Boolean allowOutgoingAttachments;
        boolean isFromPushNotification;

        private CFAsyncUpdateAttachments(String secretKeyFromSelectedProject, Boolean allowOutgoingAttachments,boolean isFromPushNotification)
        {
            this.secretKeyFromSelectedProject = secretKeyFromSelectedProject;
            this.allowOutgoingAttachments = allowOutgoingAttachments;
            this.isFromPushNotification = isFromPushNotification;
        }

        @Override
        protected CFProject doInBackground(Void... voids)
        {
            CFDataBase dataBase = CFApplication.getDatabase();
            CFProject projectObject;

            projectObject = dataBase.projectDao().getProject(secretKeyFromSelectedProject);

            // The update runs only when the stored project's secret key equals the requested one;
            // when no project is found it is skipped.
            if (projectObject != null && projectObject.getSecretKey() != null && projectObject.getSecretKey().equals(secretKeyFromSelectedProject))
            {
                dataBase.projectDao().updateProjectWithAllowSendingAttachments(allowOutgoingAttachments, projectObject.getSecretKey());
            }
            // Read again after the update so the returned project carries the new flag.
            return dataBase.projectDao().getProject(secretKeyFromSelectedProject);

        }

        @Override
        protected void onPostExecute(CFProject project)
        {
            super.onPostExecute(project);
            // A fetch triggered from a push notification only updates the database; it does not
            // change the selected project or post the event.
            if (!isFromPushNotification) {
                CFProjectManager.getInstance().setSelectedProject(project, false, true);
                EventBus.getDefault().post(new CFUpdateAllowSendingAttachmentsEvent());
            }
        }
    }
}

/*
 * Wraps each backend request of the app in one method that first checks connectivity with
 * CFUtilities.checkNetworkConnection(), then builds a Retrofit Call on a REST client from
 * CFRestClient and enqueues it, so the result arrives later on the given CFRetrofitCallback.
 * Without a connection the method calls onNoNetwork on that callback and sends nothing. App
 * versioning, login and password reset use the unauthorised client; all other requests use the
 * authorised one. Some methods take the secret key from the project selected in CFProjectManager,
 * and the paging paths read cached lists from CFChatManager and CFChatMessageManager to pick the
 * cursor for the next page.
 */
package com.teltetec.android.retrofit;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;
import com.teltetec.android.analytics.CFAnalyticsManager;
import com.teltetec.android.events.CFScheduleMeetingEvent;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFChatMessageManager;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFAgentStatusRequest;
import com.teltetec.android.retrofit.request.CFAssignConversationList;
import com.teltetec.android.retrofit.request.CFBlockConversationRequest;
import com.teltetec.android.retrofit.request.CFChangeConversationStatus;
import com.teltetec.android.retrofit.request.CFChangePasswordRequest;
import com.teltetec.android.retrofit.request.CFChatTagRequest;
import com.teltetec.android.retrofit.request.CFCreateNoteRequest;
import com.teltetec.android.retrofit.request.CFDeleteConversations;
import com.teltetec.android.retrofit.request.CFDeviceTokenRequest;
import com.teltetec.android.retrofit.request.CFEditDetailsRequest;
import com.teltetec.android.retrofit.request.CFEditMessageRequest;
import com.teltetec.android.retrofit.request.CFEditProfileRequest;
import com.teltetec.android.retrofit.request.CFLoginRequest;
import com.teltetec.android.retrofit.request.CFMessageStatusChangeRequest;
import com.teltetec.android.retrofit.request.CFNotificationRequest;
import com.teltetec.android.retrofit.request.CFPeopleTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveChatTagRequest;
import com.teltetec.android.retrofit.request.CFRemoveTagRequest;
import com.teltetec.android.retrofit.request.CFResetPasswordRequest;
import com.teltetec.android.retrofit.request.CFSendNotesRequest;
import com.teltetec.android.retrofit.request.CFSendReplyRequest;
import com.teltetec.android.retrofit.request.CFSetPriorityRequest;
import com.teltetec.android.retrofit.request.CFSnoozeRequest;
import com.teltetec.android.retrofit.request.CFStatusChange;
import com.teltetec.android.retrofit.response.CFAnonIdResponse;
import com.teltetec.android.retrofit.response.CFAppVersioningResponse;
import com.teltetec.android.retrofit.response.CFArticleResponse;
import com.teltetec.android.retrofit.response.CFAttachmentSizeResponse;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageResponse;
import com.teltetec.android.retrofit.response.CFChatTagDataResponse;
import com.teltetec.android.retrofit.response.CFConversationResponse;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFConversationsResponse;
import com.teltetec.android.retrofit.response.CFCreateNoteResponse;
import com.teltetec.android.retrofit.response.CFDeleteConversationSuccessResponse;
import com.teltetec.android.retrofit.response.CFDeviceTokenResponse;
import com.teltetec.android.retrofit.response.CFEditMessageResponse;
import com.teltetec.android.retrofit.response.CFFilterSuccessResponse;
import com.teltetec.android.retrofit.response.CFGifsResponse;
import com.teltetec.android.retrofit.response.CFLoginResponse;
import com.teltetec.android.retrofit.response.CFMeetingLinkResponse;
import com.teltetec.android.retrofit.response.CFMessageTagResponse;
import com.teltetec.android.retrofit.response.CFNotificationSetting;
import com.teltetec.android.retrofit.response.CFNotificationSettingSuccess;
import com.teltetec.android.retrofit.response.CFPeopleNotesData;
import com.teltetec.android.retrofit.response.CFPeopleTagResponse;
import com.teltetec.android.retrofit.response.CFPersonNameResponse;
import com.teltetec.android.retrofit.response.CFProfileResponse;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFProjectListResponse;
import com.teltetec.android.retrofit.response.CFResetPasswordResponse;
import com.teltetec.android.retrofit.response.CFSavedRepliesResponse;
import com.teltetec.android.retrofit.response.CFSavedReplyResponse;
import com.teltetec.android.retrofit.response.CFSendMessageResponse;
import com.teltetec.android.retrofit.response.CFSnippetData;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.retrofit.response.CFSuccessRemoveTags;
import com.teltetec.android.retrofit.response.CFTeamDetailsResponse;
import com.teltetec.android.retrofit.response.CFUserPermissionDataResponse;
import com.teltetec.android.retrofit.response.CFUserProfileResponse;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Holds only constants, so any instance behaves the same. Every request is asynchronous through
 * enqueue, so a caller that needs one request to finish before another starts must chain them in
 * the callbacks. Methods that return a Call return null whenever nothing was enqueued, and the
 * caller can keep a non-null Call to cancel it.
 */
public class CFAPIManager {

    /**
     * Log tag for the debug messages written when a request is skipped.
     */
    public static final String TAG = "CFAPIManager";
    // API key of the GIF service
    private static final String GIF_API_KEY = "YOUR_GIF_API_KEY";
    /**
     * Runs on the unauthorised client, like login and password reset. It sends a fixed client
     * version string, the device's SDK level, the given model and app name, and the literal
     * "android". Returns the enqueued Call, or null after onNoNetwork.
     */
    public Call<CFAppVersioningResponse> appVersioning(String deviceModel,
                                                       String appName,
                                                       final CFRetrofitCallback<CFAppVersioningResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            // Build.VERSION.SDK_INT is an int, so it is turned into text first; a level of 33 is
            // sent as "33".
            Call<CFAppVersioningResponse> call = CFRestClient.getUnAuthorisedClient().appVersioning("2.7.2",String.valueOf(Build.VERSION.SDK_INT),deviceModel,"android",appName);
            call.enqueue(cfRetrofitCallback);
            return  call;
        } else {
            cfRetrofitCallback.onNoNetwork();
            return null;
        }
    }

    /**
     * Uses the unauthorised client. The login result reaches the caller only through the callback,
     * because the Call is not returned.
     */
    public void loginEvent(CFLoginRequest loginRequest, final CFRetrofitCallback<CFLoginResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getUnAuthorisedClient().login(loginRequest).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Sends the project secret key and user id to the authorised client; the permission data comes
     * back in the callback.
     */
    public void userPermission(String secretKey,String userId, final CFRetrofitCallback<CFUserPermissionDataResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().userPermission(secretKey,userId).enqueue(cfRetrofitCallback);
        }else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * The parameters arrive as (status, secretKey) but are passed to the client as (secretKey,
     * status), so keep that order if either signature changes. The returned Call is the one that
     * was enqueued, or null when offline.
     */
    public Call<CFAgentStatusRequest> updateAgentStatus(String status,String secretKey, final CFRetrofitCallback<CFAgentStatusRequest> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            Call<CFAgentStatusRequest> call = CFRestClient.getAuthorisedClient().updateAgentStatus(secretKey,status);
            call.enqueue(cfRetrofitCallback);
            return call;
        }else{
            cfRetrofitCallback.onNoNetwork();
            return null;
        }
    }

    /**
     * Sends the whole device token request body as given; nothing is added or checked here.
     */
    public void updateDeviceToken(CFDeviceTokenRequest cfDeviceTokenRequest, final CFRetrofitCallback<CFDeviceTokenResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().deviceToken(cfDeviceTokenRequest).enqueue(cfRetrofitCallback);
        }
        else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Passes the change-password request through unchanged on the authorised client.
     */
    public void updatePassword(CFChangePasswordRequest cfChangePasswordRequest, final CFRetrofitCallback<CFSuccessMessageResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().updatePassword(cfChangePasswordRequest).enqueue(cfRetrofitCallback);
        }else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Uses the one-argument updateAgentStatus overload of the client, which takes only the secret
     * key and no status value. This is a different request from the two-argument one in
     * updateAgentStatus above.
     */
    public void updatePingStatus(String secretKey, final CFRetrofitCallback<CFSuccessMessageResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().updateAgentStatus(secretKey).enqueue(cfRetrofitCallback);
        }else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Blocks the conversation given by its id within the project of secretKey, with the request
     * body passed through unchanged.
     */
    public void blockConversation(String secretKey, String conversationId, CFBlockConversationRequest cfBlockConversationRequest, final CFRetrofitCallback<CFSuccessMessageResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().blockConversation(secretKey,conversationId,cfBlockConversationRequest).enqueue(cfRetrofitCallback);
        }else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Takes the secret key from the selected project instead of a parameter. If no project is
     * selected or its key is null, nothing is enqueued and the callback gets neither a response
     * nor onNoNetwork, so a caller waiting for a reply gets none.
     */
    public void  getAttachmentSize( final CFRetrofitCallback<CFAttachmentSizeResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
            if (selectedProject != null && selectedProject.getSecretKey() != null){
                String secretKey = selectedProject.getSecretKey();
                CFRestClient.getAuthorisedClient().getAttachmentSize(secretKey).enqueue(cfRetrofitCallback);
            }
        }else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Returns the agent status through a CFLoginResponse callback, the same response type that
     * login uses.
     */
    public void agentStatus(String secretKey, final CFRetrofitCallback<CFLoginResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().agentStatus(secretKey).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Runs on the unauthorised client, because the user requesting a reset is not signed in.
     */
    public void resetPassword(CFResetPasswordRequest cfResetPasswordRequest, final CFRetrofitCallback<CFResetPasswordResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getUnAuthorisedClient().resetPassword(cfResetPasswordRequest).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Needs no secret key, since the project list is fetched before any project is selected; only
     * the authorised client is required.
     */
    public void getProjectList(final CFRetrofitCallback<CFProjectListResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().getProjectList().enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Loads a page of conversations for one status. A first load (isRefresh false) asks for the
     * start of the list. A refresh uses the last message id that CFChatManager has for that status
     * as a cursor, and is skipped when the cached list for the status is empty. The sort value and
     * an EMPTY status are normalised first. Returns the enqueued Call, or null when the key is
     * missing, the refresh has nothing cached, or the device is offline.
     */
    public Call<CFConversationsResponse> getConversations(final CFRetrofitCallback<CFConversationsResponse> responseCallback, ConversationStatus conversationStatus, boolean isRefresh, String searchQuery, String secretKey,String sortCoversation , String teamId ,String assignedTeamMate ,boolean mentioned ,boolean unAssigned, boolean isSearchCount) {
        Call<CFConversationsResponse> call= null;
        List<CFConversations> conversations = null;
        String sortBy=null;
        // The match ignores case. "oldest_unreplied" is kept only for open or EMPTY status. For
        // example, with status closed, sortBy becomes "", and with status EMPTY the value is sent
        // exactly as given, e.g. "Oldest_Unreplied".
        if("oldest_unreplied".equalsIgnoreCase(sortCoversation)){
            if (ConversationStatus.open.equals(conversationStatus) || ConversationStatus.EMPTY.equals(conversationStatus)){
                sortBy= sortCoversation;
            }
            else {
                sortBy="";
            }
            // EMPTY becomes open only inside this branch. With any other sort value an EMPTY
            // status keeps its own name, because String.valueOf on the enum sends its name.
            if(ConversationStatus.EMPTY.equals(conversationStatus)){
                conversationStatus= ConversationStatus.open;
            }
        }
        else{
            sortBy=sortCoversation;
        }
        // The sort normalisation above runs even when offline; it only changes local variables, so
        // nothing is lost if the request is not sent.
        if (CFUtilities.checkNetworkConnection()) {
            // A null secret key means no project was selected. The else branch below logs this and
            // reports it to analytics, and no request is made.
            if(secretKey!=null){
                // First load. The secret key is passed twice, as the project key and as a later
                // argument, alongside a fixed 30, the normalised sortBy and the filter flags.
                if (!isRefresh) {
                    call = CFRestClient.getAuthorisedClient().getConversationsForAdd(secretKey, searchQuery,
                            String.valueOf(conversationStatus), 30,secretKey,sortBy,teamId,assignedTeamMate,mentioned,unAssigned,isSearchCount);
                } else {
                    // Picks the cached list that matches the status. Any status other than open,
                    // closed or pending, including an EMPTY status that was not remapped, falls
                    // through to the search list.
                    if (conversationStatus.equals(ConversationStatus.open)) {
                        conversations = CFChatManager.getInstance().getOpenConversations();
                    } else if (conversationStatus.equals(ConversationStatus.closed)){
                        conversations = CFChatManager.getInstance().getClosedConversations();
                    } else if (conversationStatus.equals(ConversationStatus.pending)){
                        conversations = CFChatManager.getInstance().getPendingConversations();
                    }
                    else {
                        conversations = CFChatManager.getInstance().getSearchConversations();
                    }

                    // A refresh needs at least one loaded conversation, because the cursor comes
                    // from that cache. With a null or empty list, call stays null and the request
                    // is skipped.
                    if (conversations != null && conversations.size() > 0) {
                        // The cursor is looked up by the status name, e.g. "open", so it matches
                        // the status used in the request.
                        Integer lastMessageId = CFChatManager.getInstance().getLastMessageId(String.valueOf(conversationStatus));
                        call = CFRestClient.getAuthorisedClient().getConversationsForUpdate(secretKey, lastMessageId, searchQuery, String.valueOf(conversationStatus),
                                30,secretKey,sortBy,teamId,assignedTeamMate,mentioned,unAssigned,isSearchCount);
                    }
                }

        }
            else{
                // Both a log line and an analytics event are recorded for the missing key; the
                // callback is not invoked in this case.
                CFLog.e(CFAPIManager.class.getSimpleName() + ": getConversations() :", "Null Pointer - SelectedProject is given as Empty");
                CFAnalyticsManager.trackNullPointer(CFAPIManager.class.getSimpleName() + ": getConversations() :","Null Pointer - SelectedProject is given as Empty");
            }
            // A null call reaches this point either through a missing key or through a refresh
            // with an empty cache. Only a log line is written, so the callback never fires.
            if (call != null) {
                call.enqueue(responseCallback);
            } else {
                Log.d(TAG, "getConversations: null wont allow api call");
            }
        } else {
            responseCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Loads one conversation by its identifier. If the key or the identifier is null, nothing is
     * sent, the callback is not invoked and null is returned.
     */
    public Call<CFConversationResponse> getSingleConversation(final CFRetrofitCallback<CFConversationResponse> cfRetrofitCallback, String secretKey, String conversationIdentifier) {
        Call<CFConversationResponse> call = null;
        if (CFUtilities.checkNetworkConnection()) {
            if(secretKey != null && conversationIdentifier != null) {
                call = CFRestClient.getAuthorisedClient().getConversation(secretKey, conversationIdentifier);
                call.enqueue(cfRetrofitCallback);
            }
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Sends both the refresh token and the device token with the sign-out request; neither is
     * checked for null here.
     */
    public void signOut(final CFRetrofitCallback<CFSuccessMessageResponse> cfRetrofitCallback,String refreshToken, String deviceToken) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().signOut(refreshToken,deviceToken).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * The status string goes to the client together with the deletion body, so the backend knows
     * which list the conversations come from.
     */
    public void deleteConversation(final CFRetrofitCallback<CFDeleteConversationSuccessResponse> cfRetrofitCallback, CFDeleteConversations cfDeleteConversations, String secretKey, String conversationStatus) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().deleteConversation(secretKey,conversationStatus,cfDeleteConversations).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Without pagination, loads the latest messages of a conversation. With pagination, uses the
     * id of the first entry in CFChatMessageManager's message list as the cursor for
     * getminimumChatMessages. If the first cached message has id 512, then 512 is sent. Nothing is
     * sent when the key or personId is null, or when the list, its first entry or that entry's id
     * is missing.
     */
    public void getChatMessages(String secretKey, String conversationIdentifier, String personId, final CFRetrofitCallback<CFChatMessageResponse> cfRetrofitCallback, boolean isPagination) {
        Call<CFChatMessageResponse> call = null;
        if (CFUtilities.checkNetworkConnection()) {
            if(secretKey!=null && personId!=null){
            if (!isPagination) {
                call = CFRestClient.getAuthorisedClient().getChatMessages(secretKey, conversationIdentifier, personId);
            } else {
                List<CFChatMessageDetails> messages = CFChatMessageManager.getInstance().getMessageDetailsList();
                // All four checks are needed before the unboxing below: a null Integer id would
                // throw when assigned to int.
                if(messages!=null && !messages.isEmpty() && messages.get(0)!=null && messages.get(0).getId()!=null) {
                    int id = messages.get(0).getId();
                    call = CFRestClient.getAuthorisedClient().getminimumChatMessages(secretKey, conversationIdentifier, id, personId);
                }
            }
            // call is null only when pagination had no usable cursor. In that case the callback is
            // not invoked.
            if (call != null) {
                call.enqueue(cfRetrofitCallback);
            }
        }
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Marks messages as read by building a status request that always carries the literal "seen",
     * with lastMessageId, personId and conversationId. The conversation id is also passed
     * separately to the client. The key comes from the selected project; without it only a debug
     * line is logged and the callback gets nothing.
     */
    public void updateMessageStatus(int lastMessageId, String personId, String conversationId, final CFRetrofitCallback<CFSuccessMessageResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
            if (selectedProject != null && selectedProject.getSecretKey() != null) {
                CFMessageStatusChangeRequest cfMessageStatusChangeRequest = new CFMessageStatusChangeRequest(personId, lastMessageId, conversationId, "seen");
                CFRestClient.getAuthorisedClient().updateMessageStatus(selectedProject.getSecretKey(), conversationId, cfMessageStatusChangeRequest).enqueue(cfRetrofitCallback);
            }else{
                Log.d(TAG, "updateMessageStatus: null wont allow api call");
            }
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * The parameters arrive as (conversationId, secretKey) and are passed as (secretKey,
     * conversationId); the priority body is forwarded unchanged.
     */
    public void updatePriority(String conversationId, String secretKey, CFSetPriorityRequest cfSetPriorityRequest, final CFRetrofitCallback<CFSuccessMessageResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().updatePriority(secretKey, conversationId, cfSetPriorityRequest).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Delegates to the client method getStatusChange. The current status string and the change
     * body travel together.
     */
    public void updateStatusChange(String secretKey, String conversationStatus, CFStatusChange cfStatusChange, final CFRetrofitCallback<CFChangeConversationStatus> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().getStatusChange(secretKey,conversationStatus,cfStatusChange).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Same shape as updateStatusChange, but sends a snooze body. The callback receives the same
     * CFChangeConversationStatus type.
     */
    public void updateSnooze(String secretKey, String conversationStatus, CFSnoozeRequest cfSnoozeRequest, final CFRetrofitCallback<CFChangeConversationStatus> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().updateSnooze(secretKey,conversationStatus,cfSnoozeRequest).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * The parameters arrive as (conversationStatus, secretKey) and are passed as (secretKey,
     * conversationStatus) together with the list of conversations to assign.
     */
    public void assignConversation(String conversationStatus, String secretKey, CFAssignConversationList cfAssignConversationList, final CFRetrofitCallback<CFSuccessMessageResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().assignConversationList(secretKey, conversationStatus, cfAssignConversationList).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Uploads the agent's profile picture as the given multipart part; building the part, with its
     * name and media type, is left to the caller.
     */
    public void updateAgentProfile(String secretKey, MultipartBody.Part part, final CFRetrofitCallback<CFUserProfileResponse> cfRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().uploadAgentProfile(secretKey, part).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * The callback is the middle parameter and the secret key the last one, unlike most methods
     * here. The client receives the key first.
     */
    public void updateNotificationSetting(CFNotificationRequest cfNotificationRequest, final CFRetrofitCallback<CFNotificationSettingSuccess> cfRetrofitCallback, String secretKey) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().updateNotifications(secretKey, cfNotificationRequest).enqueue(cfRetrofitCallback);
        } else {
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Posts a reply to a conversation and returns the enqueued Call, or null when offline.
     */
    public Call<CFSendMessageResponse> sendMessageContent(String secretKey, String conversationId , CFSendReplyRequest sendReplyRequest, final CFRetrofitCallback<CFSendMessageResponse> sendReplyRetrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            Call<CFSendMessageResponse> call = CFRestClient.getAuthorisedClient().sendMessage(secretKey,conversationId, sendReplyRequest);
            call.enqueue(sendReplyRetrofitCallback);
            return  call;
        } else {
            sendReplyRetrofitCallback.onNoNetwork();
            return null;
        }
    }

    /**
     * Wraps body and type into a CFEditMessageRequest. The message id is passed separately to the
     * client, not inside that body.
     */
    public Call<CFEditMessageResponse> sendEditedMessage(String secretKey, String body, Integer id, String type, final CFRetrofitCallback<CFEditMessageResponse> editMessageCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFEditMessageRequest cfEditMessageRequest = new CFEditMessageRequest(body, type);
            Call<CFEditMessageResponse> call = CFRestClient.getAuthorisedClient().sendEditedMessage(secretKey, id, cfEditMessageRequest);
            call.enqueue(editMessageCallback);
            return call;
        } else {
            editMessageCallback.onNoNetwork();
            return null;
        }
    }

    /**
     * Reads the meeting link's user id and id from scheduleMeetingEvent, so the event and its
     * meeting link must both be non-null. tempId is passed to the client unchanged.
     */
    public Call<CFSendMessageResponse> initiateMeeting(String secretKey, String conversationIdentifier , Integer userId, CFScheduleMeetingEvent scheduleMeetingEvent, final Integer tempId, final CFRetrofitCallback<CFSendMessageResponse> retrofitCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            Call<CFSendMessageResponse> call = CFRestClient.getAuthorisedClient().initiateMeeting(secretKey,conversationIdentifier, userId, scheduleMeetingEvent.getMeetingLink().getUserId(),scheduleMeetingEvent.getMeetingLink().getId(), tempId);
            call.enqueue(retrofitCallback);
            return call;
        } else {
            retrofitCallback.onNoNetwork();
            return null;
        }
    }

    /**
     * A non-empty search query selects the search endpoint; a null or empty query selects the
     * plain paged list. For example, "" loads the plain list, while "ref" searches. If no project
     * key is available, only a debug line is logged and null is returned.
     */
    public Call<CFSavedRepliesResponse> getSavedReplies(final CFRetrofitCallback<CFSavedRepliesResponse> savedRepliesCallBack, Integer page, String limit ,String searchQuery) {
        Call<CFSavedRepliesResponse> call = null;
        if (CFUtilities.checkNetworkConnection()) {
            CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
            if (selectedProject != null && selectedProject.getSecretKey() != null) {
                if (searchQuery != null && !TextUtils.isEmpty(searchQuery)) {
                    call = CFRestClient.getAuthorisedClient().getSearchSavedReplies(selectedProject.getSecretKey(),page,limit,searchQuery);
                } else {
                    call = CFRestClient.getAuthorisedClient().getSavedReplies(selectedProject.getSecretKey(),page,limit);
                }
            }
            if (call != null) {
                call.enqueue(savedRepliesCallBack);
            } else {
                Log.d(TAG, "getSavedReplies: null wont allow api call");
            }
        } else {
            savedRepliesCallBack.onNoNetwork();
        }
        return call;
    }

    /**
     * Always uses the search endpoint and passes the query as given, even when it is null or
     * empty. With no project key, nothing is sent and the callback gets nothing.
     */
    public Call<CFArticleResponse> getSearchArticles(final CFRetrofitCallback<CFArticleResponse> articleRetrofitCallback,Integer page, String limit , String searchQuery) {
        Call<CFArticleResponse> call = null;
        if (CFUtilities.checkNetworkConnection()) {
            CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
            if (selectedProject != null && selectedProject.getSecretKey() != null) {
                call = CFRestClient.getAuthorisedClient().getSearchArticles(selectedProject.getSecretKey(), page, limit ,searchQuery);
                call.enqueue(articleRetrofitCallback);
            }
        } else {
            articleRetrofitCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Always asks for titles only, from CFConstants.DEFAULT_PAGE. Only a null query selects the
     * overload without a query, so an empty string still goes to the search overload. In
     * getSavedReplies, by contrast, an empty string counts as no query.
     */
    public Call<CFSavedRepliesResponse> getSavedRepliesTitle(final CFRetrofitCallback<CFSavedRepliesResponse> savedRepliesResponseRetrofitCallback,String searchQuery) {
        Call<CFSavedRepliesResponse> call = null;
        if (CFUtilities.checkNetworkConnection()) {
            CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
            if (selectedProject != null && selectedProject.getSecretKey() != null) {
                if (searchQuery == null) {
                    call = CFRestClient.getAuthorisedClient().getSavedRepliesTitle(selectedProject.getSecretKey(), "only_title", CFConstants.DEFAULT_PAGE);
                } else {
                    //Fetch all saved replies matching query
                    call = CFRestClient.getAuthorisedClient().getSavedRepliesTitle(selectedProject.getSecretKey(), "only_title", CFConstants.DEFAULT_PAGE,searchQuery);
                }
            }
            if (call != null) {
                call.enqueue(savedRepliesResponseRetrofitCallback);
            } else {
                Log.d(TAG, "getSavedRepliesTitle: null wont allow api call");
            }
        } else {
            savedRepliesResponseRetrofitCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Loads the full content of one saved reply by its id, with the key of the selected project.
     * With no key, nothing is sent and null is returned.
     */
    public Call<CFSavedReplyResponse> getMessageContent(final CFRetrofitCallback<CFSavedReplyResponse> savedReplyResponseRetrofitCallback,Integer id) {
        Call<CFSavedReplyResponse> call=null;
        if (CFUtilities.checkNetworkConnection()) {
            CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
            if (selectedProject != null && selectedProject.getSecretKey() != null) {
                call = CFRestClient.getAuthorisedClient().getMessageContent(selectedProject.getSecretKey(),id);
                call.enqueue(savedReplyResponseRetrofitCallback);
            }
        } else {
            savedReplyResponseRetrofitCallback.onNoNetwork();
        }
        return call;
    }


    /**
     * Loads a snippet for the given id, filled in for this person and conversation. The key comes
     * from the selected project, as in getMessageContent.
     */
    public Call<CFSnippetData> getSnippetContent(final CFRetrofitCallback<CFSnippetData> snippetDataRetrofitCallback, Integer id, Integer personId, String conversationId) {
        Call<CFSnippetData> call=null;
        if (CFUtilities.checkNetworkConnection()) {
            CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
            if (selectedProject != null && selectedProject.getSecretKey() != null) {
                call = CFRestClient.getAuthorisedClient().getSnippetContent(selectedProject.getSecretKey(),id,personId,conversationId);
                call.enqueue(snippetDataRetrofitCallback);
            }
        } else {
            snippetDataRetrofitCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * The boolean is sent as the text "true" or "false", not as a typed parameter.
     */
    public Call<CFTeamDetailsResponse> teamDetails(String secretKey , boolean assignedTeamSwitch, final CFRetrofitCallback<CFTeamDetailsResponse> responseCallback){
        Call<CFTeamDetailsResponse> call =null;
        if(CFUtilities.checkNetworkConnection()){
            String assignedTeamSwitchValue = assignedTeamSwitch ? "true" : "false";
            call =CFRestClient.getAuthorisedClient().teamDetails(secretKey,assignedTeamSwitchValue);
            call.enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Loads the notification settings for the project of secretKey and returns the Call, or null
     * when offline.
     */
    public Call<CFNotificationSetting> getNotificationSetting(final CFRetrofitCallback<CFNotificationSetting> cfRetrofitCallback,String secretKey){
        Call<CFNotificationSetting> call =null;
        if(CFUtilities.checkNetworkConnection()){
            call = CFRestClient.getAuthorisedClient().getNotificationSettings(secretKey);
            call.enqueue(cfRetrofitCallback);
        } else{
            cfRetrofitCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Always passes true as the second client argument; callers cannot change it.
     */
    public void getFilterCount(final CFRetrofitCallback<CFFilterSuccessResponse> responseCallback, String secretKey) {
        if(CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().getFilterCount(secretKey, true).enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Loads the chat tags available in the project of secretkey.
     */
    public void getChatTag(final CFRetrofitCallback<CFChatTagDataResponse> cfRetrofitCallback, String secretkey) {
        if(CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().getChatTag(secretkey).enqueue(cfRetrofitCallback);
        } else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Loads the people tags available in the project of secretkey.
     */
    public void getPeopleTag(final CFRetrofitCallback<CFPeopleTagResponse> cfRetrofitCallback, String secretkey) {
        if(CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().getPeopleTag(secretkey).enqueue(cfRetrofitCallback);
        } else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Sends the people-tag request body unchanged. The response has the same type as
     * getPeopleTag's.
     */
    public void addPeopleTags(String secretkey, CFPeopleTagRequest cfPeopleTagRequest, final CFRetrofitCallback<CFPeopleTagResponse> cfRetrofitCallback) {
        if(CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().addPeopleTags(secretkey,cfPeopleTagRequest).enqueue(cfRetrofitCallback);
        } else{
            cfRetrofitCallback.onNoNetwork();
        }
    }

    /**
     * Tags the message given by messageId; the client receives the key first, then the id and the
     * body.
     */
    public void addChatTags(String secretKey, Integer messageId, CFChatTagRequest cfChatTagRequest, final CFRetrofitCallback<CFMessageTagResponse> responseCallback) {
        if(CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().addChatTags(secretKey,messageId,cfChatTagRequest).enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
    }

    /**
     * The parameters arrive as (messageId, secretKey) and are passed to deleteMessageTag as
     * (secretKey, messageId).
     */
    public void removeChatTags(Integer messageId ,String secretKey, CFRemoveChatTagRequest cfRemoveTagRequest, final CFRetrofitCallback<CFSuccessRemoveTags> responseCallback) {
        if(CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().deleteMessageTag(secretKey,messageId,cfRemoveTagRequest).enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
    }

    /**
     * The parameters arrive as (personId, secretKey) and are passed to deletePersonTag as
     * (secretKey, personId).
     */
    public void removePeopleTags(Integer personId ,String secretKey, CFRemoveTagRequest cfRemoveTagRequest, final CFRetrofitCallback<CFSuccessMessageResponse> responseCallback) {
        if(CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().deletePersonTag(secretKey,personId,cfRemoveTagRequest).enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Posts a note to the conversation and returns the enqueued Call, or null when offline.
     */
    public Call<CFSendMessageResponse> sendNotesContent(String secretKey, String conversationIdentifier, CFSendNotesRequest cfSendNotesRequest, final CFRetrofitCallback<CFSendMessageResponse> responseCallback) {
        Call<CFSendMessageResponse> call = null;
        if(CFUtilities.checkNetworkConnection()){
           call  = CFRestClient.getAuthorisedClient().sendNotes(secretKey,conversationIdentifier,cfSendNotesRequest);
           call.enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Loads a person's notes; the conversation id is passed along with the person id.
     */
    public void getPeopleNotes(final CFRetrofitCallback<CFPeopleNotesData> responseCallback ,String secretKey, Integer personId, String conversationId) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().getProfileNotes(secretKey,personId,conversationId).enqueue(responseCallback);
        }  else {
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Creates a note for the person from the request body; the created note comes back as a
     * CFCreateNoteResponse.
     */
    public void addPeopleNote( final CFRetrofitCallback<CFCreateNoteResponse> responseCallback, String secretKey, Integer personID,CFCreateNoteRequest cfCreateNoteRequest) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().addProfileNotes(secretKey,personID,cfCreateNoteRequest).enqueue(responseCallback);
        }  else {
            responseCallback.onNoNetwork();
        }
    }

    /**
     * noteId is the last parameter here but goes to the client third, after personId and before
     * the body.
     */
    public void updatePeopleNote(final CFRetrofitCallback<CFCreateNoteResponse> responseCallback ,String secretKey ,Integer personId,CFCreateNoteRequest cfCreateNoteRequest, Integer noteId) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().updateProfileNotes(secretKey,personId,noteId,cfCreateNoteRequest).enqueue(responseCallback);
        }  else {
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Deletes one note, identified by personId and noteId together.
     */
    public void deletePeopleNote(final CFRetrofitCallback<CFSuccessMessageResponse> responseCallback, String secretKey, Integer personId, Integer noteId) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().deletePeopleNotes(secretKey,personId,noteId).enqueue(responseCallback);
        } else {
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Loads a person's profile; the conversation id is passed along with the person id.
     */
    public void getPersonProfile(final CFRetrofitCallback<CFProfileResponse> responseCallback ,String secretKey,Integer personId,String conversationId) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().getProfile(secretKey,personId,conversationId).enqueue(responseCallback);
        } else {
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Looks up a person's name by email and returns the Call, or null when offline.
     */
    public Call<CFPersonNameResponse> fetchPersonName(final CFRetrofitCallback<CFPersonNameResponse> responseCallback ,String secretKey, String email) {
        Call<CFPersonNameResponse> call = null;
        if (CFUtilities.checkNetworkConnection()) {
            call = CFRestClient.getAuthorisedClient().fetchPersonName(secretKey,email);
            call.enqueue(responseCallback);
        } else {
            responseCallback.onNoNetwork();
        }
        return call;
    }


    /**
     * Sends the edit-profile body through saveProfileChanges on the client. Nothing is returned.
     */
    public void saveProfileChanges(String secretKey ,Integer personId , CFEditProfileRequest editProfileRequest, final CFRetrofitCallback<CFSuccessMessageResponse> responseCallback) {
        if(CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().saveProfileChanges(secretKey,personId,editProfileRequest).enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Unlike saveProfileChanges, it uses the client's updateProfileDetails with a
     * CFEditDetailsRequest and returns the enqueued Call.
     */
    public Call<CFSuccessMessageResponse> saveProfileDetails(String secretkey, Integer personId, CFEditDetailsRequest cfEditDetailsRequest, final CFRetrofitCallback<CFSuccessMessageResponse> responseCallback) {
        Call<CFSuccessMessageResponse> call =null;
        if(CFUtilities.checkNetworkConnection()){
            call = CFRestClient.getAuthorisedClient().updateProfileDetails(secretkey,personId,cfEditDetailsRequest);
            call.enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Every field apart from the file is a multipart RequestBody that the caller builds. A null
     * type selects the plain attachment upload. A non-null type selects uploadNotesAttachment,
     * which also sends the type part. Returns the Call, or null when offline.
     */
    public Call<CFSendMessageResponse> uploadAttachment(String secretkey, String conversationId,MultipartBody.Part part,
                                                        RequestBody tempId, RequestBody personId, RequestBody userId,
                                                        RequestBody type , final CFRetrofitCallback<CFSendMessageResponse> responseCallback) {
        Call<CFSendMessageResponse> call = null;
        if(CFUtilities.checkNetworkConnection()){
            if(type==null) {
                call = CFRestClient.getAuthorisedClient().uploadAttachment(secretkey,conversationId,part, tempId, personId,  userId);
            } else{
                call = CFRestClient.getAuthorisedClient().uploadNotesAttachment(secretkey,conversationId,part, tempId, personId,  userId,type);
            }
            call.enqueue(responseCallback);
        } else{
            responseCallback.onNoNetwork();
        }
        return call;
    }

    /**
     * Requests an anonymous id for the given API key; it is passed as anonId to the GIF methods
     * below.
     */
    public void getAnonId(String apiKey,CFRetrofitCallback<CFAnonIdResponse> responseCallback) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().getAnonId(apiKey).enqueue(responseCallback);
        } else {
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Without pagination, loads the first trending page. With pagination, passes nextId to fetch
     * the following page. Both paths send the same fixed 30, "medium" and "minimal" arguments, and
     * no Call is returned.
     */
    public void getTrendingGifs(String anonId,boolean isPagination, String nextId,CFRetrofitCallback<CFGifsResponse> responseCallback) {
        Call<CFGifsResponse> call = null;
        if (CFUtilities.checkNetworkConnection()) {
            if ( !isPagination){
                call = CFRestClient.getAuthorisedClient().getTrendingGifs(GIF_API_KEY, anonId, 30,"medium","minimal");
            } else {
                call = CFRestClient.getAuthorisedClient().getPaginationTrendingGifs(GIF_API_KEY, anonId, 30, nextId, "medium","minimal");
            }
             call.enqueue(responseCallback);
        } else {
            responseCallback.onNoNetwork();
        }
     }

    /**
     * Same paging rule as getTrendingGifs, but also sends the query and returns the enqueued Call,
     * or null when offline.
     */
    public Call<CFGifsResponse> getSearchGifs(String anonid,boolean isPagination, String nextId, String query,CFRetrofitCallback<CFGifsResponse> responseCallback) {
        Call<CFGifsResponse> call = null;
        if (CFUtilities.checkNetworkConnection()) {
            if ( !isPagination) {
                call = CFRestClient.getAuthorisedClient().getSearchGifs(GIF_API_KEY, anonid, 30, query,"medium","minimal");
            } else{
                call = CFRestClient.getAuthorisedClient().getPaginationSearchGifs(GIF_API_KEY, anonid, 30, nextId, query,"medium","minimal");
            }
            call.enqueue(responseCallback);
        } else {
            responseCallback.onNoNetwork();
        }
        return call;
    }


    /**
     * Lists the meeting links for the user in this conversation. An entry from this list is what
     * initiateMeeting reads through scheduleMeetingEvent.
     */
    public void getMeetingLinks(final CFRetrofitCallback<CFMeetingLinkResponse> responseCallback, String secretKey, String conversationId, Integer userId) {
        if (CFUtilities.checkNetworkConnection()) {
            CFRestClient.getAuthorisedClient().getMeetingLinks(secretKey,conversationId,userId).enqueue(responseCallback);
        } else {
            responseCallback.onNoNetwork();
        }
    }

    /**
     * Deletes one message by id; the answer arrives as a CFSendMessageResponse, the same type used
     * when sending messages.
     */
    public void deleteMessage(String secretKey, Integer messageId, CFRetrofitCallback<CFSendMessageResponse> responseCallback) {
        if (CFUtilities.checkNetworkConnection()){
            CFRestClient.getAuthorisedClient().deleteMessage(secretKey,messageId).enqueue(responseCallback);
        } else {
            responseCallback.onNoNetwork();
        }
    }
}

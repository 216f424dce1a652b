package com.teltetec.android.helper;
import android.text.TextUtils;

import com.teltetec.android.CFApplication;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.asynctasks.CFAsyncAddAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncRemoveAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncSetProjectCount;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateIPBlocked;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateNewPersonId;
import com.teltetec.android.database.asynctasks.CFAsyncUpdatePersonBlock;
import com.teltetec.android.events.CFNotifyDatasetChangeEvent;
import com.teltetec.android.events.CFUpdateAgentTypingStatusEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.response.CFAttachmentSizeResponse;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFMaxFileSize;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUsersProfile;
import com.teltetec.android.utils.CFUtilities;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CFChatManager
{

    /**
     * Agent id mapped to the conversation identifier that agent is typing in.
     */
    HashMap<Integer, String> typingAgentHashMap;
    /**
     * Conversation identifier mapped to a flag. The code shown only ever stores false.
     */
    HashMap<String, Boolean> typingAgentHistory;
    private CFMaxFileSize maxFileSize;

    private List<CFConversations> openConversations;
    private List<CFConversations> closedConversations, pendingConversations;
    private List<CFConversations> conversations;
    private List<CFConversations> conversationMessage;

    /**
     * All background database tasks here run on this executor.
     */
    private Executor threadPoolExecutor;

    private CFConversations selectedConversations;
    /**
     * Kept so a newer count request can cancel one still running.
     */
    private CFAsyncSetProjectCount setProjectCountAsynctask;




    /**
     * True only when the open list is loaded and its size equals the open count from the counts
     * event.
     */
    private boolean isHasToUpdateConversation() {

        return getOpenConversations() != null && getOpenConversations().size() == getConversationsCountEvent().getOpenCount();
    }

    /**
     * Fills a conversation from an incoming message, creating one if none is given. Nothing
     * happens when the message list is null. The caller's list is changed in place.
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
            // A priority message does not replace the summary. The previous last message is kept
            // and inserted at index 0 of the list.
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

            // When a non-open status filter is active, the conversation is removed from the local
            // store in the background using that status.
            if (!TextUtils.isEmpty(CFUtilities.conversationStatus) && !"open".equalsIgnoreCase(CFUtilities.conversationStatus)) {
                final CFConversations fconversation = conversation;
                CFAsyncRemoveAndFetchConversations cfAsyncRemoveAndFetchConversations = new CFAsyncRemoveAndFetchConversations(fconversation);
                cfAsyncRemoveAndFetchConversations.executeOnExecutor(threadPoolExecutor, CFUtilities.conversationStatus);
            }

            if(conversationMessage != null){
                conversationMessage.add(conversation);
            }
        }
    }

    /**
     * Cancels the previous count task, so only the latest request writes counts.
     */
    public void setProjectCountFromDatabase(String secretKey, CFConversationData conversationData) {
        if(setProjectCountAsynctask != null) {
            setProjectCountAsynctask.cancel(true);
        }
        setProjectCountAsynctask = new CFAsyncSetProjectCount(conversationData, secretKey);
        setProjectCountAsynctask.executeOnExecutor(threadPoolExecutor);
    }

    public void updatePerson(CFPerson person) {
        CFAsyncUpdateNewPersonId asyncUpdateNewPersonId = new CFAsyncUpdateNewPersonId(person);
        asyncUpdateNewPersonId.executeOnExecutor(threadPoolExecutor);

    }

    /**
     * An edit (edit time and editor both set) refreshes the summary only if it edits the current
     * last message, which must have a non-null id. A new message always becomes the last message.
     * The message list is replaced in both cases.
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
     * Only the first conversation with this identifier is updated. Every identifier in the list
     * must be non-null.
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
     * The selected conversation only gates the update. The person id written is the one passed in,
     * not the selected conversation's.
     */
    void updateBlockUser(Integer personId, boolean blockStatus) {
        CFConversations selectedConversation = CFChatManager.getInstance().getSelectedConversations();
        if(selectedConversation != null && selectedConversation.getPersonId() != null) {
            CFAsyncUpdatePersonBlock asyncUpdatePersonBlock = new CFAsyncUpdatePersonBlock(blockStatus, personId);
            asyncUpdatePersonBlock.executeOnExecutor(threadPoolExecutor);
        }
    }

    /**
     * With no project selected, the key is an empty string and still passes the null check. Status
     * is written only when the IP matches the selected conversation's IP, ignoring case.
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

        List<CFChatMessageDetails> messageDetailsList = CFChatMessageManager.getInstance().getMessageDetailsList();

        if (messageDetailsList != null && messageDetailsList.size() > 0) {
            CFChatMessageDetails lastmessage = messageDetailsList.get(messageDetailsList.size() - 1);
            CFUser cfUser = getUserDetails();

            newChatMessage.setCreatedAt(CFDateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            newChatMessage.setTempId(String.valueOf(tempId));
            newChatMessage.setMessageDisplayType(displayMessageType);
            if("Notes".equals(textType)) {
                newChatMessage.setMessageType("note");
            }

            newChatMessage.setStatus(status);

            newChatMessage.setConversationIdentifier(lastmessage.getConversationIdentifier());
            CFChatMessageUser user = new CFChatMessageUser();
            if (cfUser != null) {
                newChatMessage.setUserId(cfUser.getId());
                user.setAvatarLetter(cfUser.getAvatarLetter());
                user.setAvatarUrl(cfUser.getAvatarUrl());
                user.setId(cfUser.getId());
            }

            newChatMessage.setUser(user);
            // A meeting request from a person takes the temp id. Unlike the other branches, it
            // leaves the selected conversation's last message unchanged.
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

                newChatMessage.setMessageDisplayContent(mimeType);
                newChatMessage.setId(tempId);
                newChatMessage.setIsAttachment(false);
                messageDetailsList.add(newChatMessage);
                if (selectedConversations != null) {
                    selectedConversations.setLastConversationMessage(newChatMessage);
                }
            }

            else if(newChatMessage.isGif()){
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

            if (selectedConversations != null) {
                selectedConversations.setChatMessages(messageDetailsList);

                // Persists the selected conversation with its updated messages in the background,
                // under the given status.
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
     * Handles a typing event in one of two modes. With no selected conversation, it flags the
     * conversation in the lists. With a selected conversation, it adds or removes a typing row at
     * the end of the open message list.
     */
    public void updateTypingStatus(JSONObject message, boolean isUser, boolean startEvent) {
        try {

            boolean updateTyping = false;
            String convIdentifier = message.getString("conversation_identifier");
            CFUser cfUser = getUserDetails();
            int senderId = 0;
            CFConversations fconversation = null;
            if(selectedConversations == null) {
                // Lists are searched in the order open, closed, pending. The label records which
                // list held the match, so the indicator can clear the right list.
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
                        // The agent's own typing is ignored. This needs a stored user; without one
                        // the call throws and the catch ends the update.
                        if(!cfUser.getId().equals(message.getInt("user_id"))) {
                            int typingUserId = message.getInt("user_id");
                            setAgentTypingIndicator(typingUserId, convIdentifier, conversationAvailableIn);
                            fconversation.setAgentTyping(startEvent);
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
                List<CFChatMessageDetails> messages = CFChatMessageManager.getInstance().getMessageDetailsList();
                // The result is discarded, but on an empty message list this throws, and the catch
                // below drops the event.
                messages.get(0).getConversationIdentifier();
                String currentConsversationidentifier = selectedConversations.getConversationIdentifier();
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

                    if (!startEvent) {
                        // A trailing entry with a null id is the typing placeholder. Stopping
                        // removes it only if it is still last, so real messages are never removed.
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
                            CFChatMessageUser user = new CFChatMessageUser();
                            user.setAvatarUrl(message.getString("user_avatar"));
                            user.setAvatarBackground("#FFFFFF");
                            user.setAvatarLetter(message.getString("user_avatar_letter"));
                            chatMessageDetails.setMessageDisplayContent(message.getString("user_name"));
                            chatMessageDetails.setUser(user);
                            chatMessageDetails.setUserId(senderId);
                            chatMessageDetails.setMessageDisplayType("agent_message");
                        }

                        // The placeholder is removed before adding, so the list ends in at most
                        // one typing row. When it is reused, the same object is removed and
                        // re-added at the end.
                        if (messages.get(messages.size() - 1).getId() == null) {
                            messages.remove(messages.size() - 1);
                        }
                        messages.add(chatMessageDetails);
                    }
                }
            }

            // Found in a list means a list refresh. Otherwise a typing event is posted when the
            // selected conversation matched, or for any user event even if it did not match.
            if (fconversation != null) {
                EventBus.getDefault().post(new CFNotifyDatasetChangeEvent());
            } else if (updateTyping || isUser) {
                EventBus.getDefault().post(new CFUpdateAgentTypingStatusEvent(startEvent));
            }
        } catch (Exception e) {}
    }

    /**
     * Each agent is tracked in one conversation at a time. When the agent moves, the flag on the
     * previous conversation is cleared, but only in the list where the new one was found. Does
     * nothing until the map exists.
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
        // Always runs, so the map ends up pointing at the conversation the agent is typing in now.
        typingAgentHashMap.put(typingAgentId,conversationIdentifier);
    }

    /**
     * A null agent id clears the flag on every conversation recorded in history. Otherwise only
     * the first conversation matching the agent's recorded identifier is cleared and recorded. The
     * history map must be non-null.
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
     * Linear search that returns the first match. Every conversation identifier must be non-null.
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
     * Removes and returns the first conversation with this identifier, or null if there is none.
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
        // maxFileSize changes only when a body arrives. The callback always gets the raw response,
        // including error responses.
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

    /**
     * Null until a fetch has returned a body.
     */
    public CFMaxFileSize getAttachmentSize() {
        return maxFileSize;
    }

    /**
     * Returns null for malformed JSON, and Gson also returns null for null or empty input. Callers
     * must check for null.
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
     * Clears only the lists and counts. The selection, typing maps and file size stay as they are.
     */
    public void emptyChatManager() {
        setOpenConversations(null);
        setClosedConversations(null);
        setPendingConversations(null);
        setOpenCount(0);
        setClosedCount(0);
        setPendingCount(0);
    }
}

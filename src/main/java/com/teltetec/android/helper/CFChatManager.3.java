package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFPreference;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.database.asynctasks.CFAsyncAddAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteMessages;
import com.teltetec.android.database.asynctasks.CFAsyncInsertAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncRemoveAndFetchConversations;
import com.teltetec.android.database.asynctasks.CFAsyncSingleConversatonApi;
import com.teltetec.android.database.asynctasks.CFAsyncTaskManager;
import com.teltetec.android.database.asynctasks.CFAsyncUpdateUnreadCount;
import com.teltetec.android.events.CFFbBlockSocketEvent;
import com.teltetec.android.events.CFSetConversationsCountEvent;
import com.teltetec.android.events.CFTabSelectionEvent;
import com.teltetec.android.events.CFUpdateConversationEvent;
import com.teltetec.android.retrofit.callbacks.CFRetrofitCallback;
import com.teltetec.android.retrofit.request.CFSetPriorityRequest;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFConversationData;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFSuccessMessageResponse;
import com.teltetec.android.utils.CFUtilities;
import com.teltetec.android.utils.ConversationStatus;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This class is used to manage conversations.
 * This class has various methods to get, set, remove conversations.
 */
public class CFChatManager {

    private CFPreference preference;
    private List<CFConversations> conversations;

    private List<CFConversations> openConversations;
    private List<CFConversations> closedConversations;
    private List<CFConversations> pendingConversations;
    private List<CFConversations> searchConversations;
    private List<CFConversations> conversationMessage;

    private int openCount, closedCount, pendingCount;

    private CFConversations selectedConversations;
    private CFConversations parentConversation;

    private Executor threadPoolExecutor;
    private CFAsyncInsertAndFetchConversations asyncInsertAndFetchConversations;
    private CFConversationData newconversationData;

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
        this.selectedConversations = selectedConversations;
    }

    /**
     * This block is used to empty conversation count according to status.
     */
    private void emptyConversationsCount(ConversationStatus status) {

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
        new CFAsyncAddAndFetchConversations(selectedConversations, false).executeOnExecutor(threadPoolExecutor, selectedConversations.getStatus());
        EventBus.getDefault().post(new CFFbBlockSocketEvent());
    }

    /**
     * This block is used to update conversations.
     */
    public void updateConversations(CFChatMessageDetails cfChatMessageDetails, CFConversations conversations, final CFChatMessageAssignedTo chatMessageAssignedTo, boolean hasToReloadConversationCount) {

        String conversationIdentifier = cfChatMessageDetails.getConversationIdentifier();
        boolean validation = hasToUpdateConversation(conversationIdentifier, cfChatMessageDetails.getCreatedAt(), false);

        conversationMessage = new ArrayList<>();
        String status = null;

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
        List<CFChatMessageDetails> list = new ArrayList<>();
        list.add(cfChatMessageDetails);

        // no conversation is selected
        if (selectedConversations == null) {
            if ((CFUtilities.updateSocketMessageCheck(cfChatMessageDetails) && (validation || preference.isSearchActive())) || hasToReloadConversationCount) {
                CFProject selectedProject = CFProjectManager.getInstance().getSelectedProject();
                if (conversations != null) {
                    if (cfChatMessageDetails.getOpen() != null && cfChatMessageDetails.getClosed() != null && cfChatMessageDetails.getPending() != null) {
                        conversations.setOpen(cfChatMessageDetails.getOpen());
                        conversations.setClosed(cfChatMessageDetails.getClosed());
                        conversations.setPending(cfChatMessageDetails.getPending());
                        getInstance().reloadConversationCountUpdate(selectedProject, conversations, false);
                    }
                }
                if (this.conversations != null) {
                    boolean isUniqueMessage = false;
                    if (!this.conversations.isEmpty()) {
                        for (int i = 0; i < this.conversations.size(); i++) {
                            if (this.conversations.get(i).getConversationIdentifier().equals(conversationIdentifier)) {
                                isUniqueMessage = true;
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
                                if (hasToReloadConversationCount) {
                                    this.conversations.get(i).setUpdatedAt(cfChatMessageDetails.getCreatedAt());
                                }
                                if (!"status_message".equalsIgnoreCase(cfChatMessageDetails.getMessageDisplayType()) && !"satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                                    setConversationMessage(this.conversations.get(i), list, cfChatMessageDetails);
                                }
                                conversationMessage.add(this.conversations.get(i));
                                break;
                            }
                        }
                    }
                    if (!isUniqueMessage && !preference.isSearchActive()) {
                        addNewConversation(cfChatMessageDetails, conversations, status, list);
                    }
                    if (asyncInsertAndFetchConversations != null && asyncInsertAndFetchConversations.getStatus().equals(CFAsyncTaskManager.Status.RUNNING)) {
                        asyncInsertAndFetchConversations.cancel(true);
                    }
                    asyncInsertAndFetchConversations = new CFAsyncInsertAndFetchConversations(conversationMessage);
                    asyncInsertAndFetchConversations.executeOnExecutor(threadPoolExecutor, status);
                }
            }
        } else {
            if (conversations != null) {
                getInstance().getSelectedConversations().setFirstUnrepliedPersonMessageTime(conversations.getFirstUnrepliedPersonMessageTime());
                getInstance().getSelectedConversations().setPriority(conversations.isPriority());
            }
            if (chatMessageAssignedTo != null) {
                getInstance().getSelectedConversations().setAssignedTo(chatMessageAssignedTo);
            }else{
                getInstance().getSelectedConversations().setAssignedTo(null);
            }
            if (getInstance().getSelectedConversations().getConversationIdentifier().equals(conversationIdentifier)) {
                List<CFChatMessageDetails> messageDetails = CFChatMessageManager.getInstance().getMessageDetailsList();
                if (messageDetails != null && messageDetails.size() > 0) {
                    for (int i=0; i<messageDetails.size(); i++) {
                        if (messageDetails.get(i) != null && messageDetails.get(i).getTyping()) {
                            messageDetails.remove(messageDetails.get(i));
                        }
                    }
                    boolean isUniqueMessage = false;
                    for (int i = 0; i < messageDetails.size(); i++) {
                        if ((cfChatMessageDetails.getId().equals(messageDetails.get(i).getId()) || messageDetails.get(i).getTempId() != null)&&!"conversation_status_update".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                            if ("sent".equals(cfChatMessageDetails.getStatus())) {
                                if (messageDetails.get(i).getTempId() != null) {
                                    cfChatMessageDetails.setTempId(null);
                                    try {
                                        new CFAsyncDeleteMessages(Integer.valueOf(messageDetails.get(i).getTempId())).executeOnExecutor(threadPoolExecutor);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ((cfChatMessageDetails.getLastEditedAt() != null && cfChatMessageDetails.getLastEditedUserId() != null) || "satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                                    messageDetails.set(i, cfChatMessageDetails);
                                }
                            } else {
                                messageDetails.get(i).setStatus(cfChatMessageDetails.getStatus());
                                messageDetails.set(i, cfChatMessageDetails);
                            }
                            isUniqueMessage = true;
                            break;
                        }
                    }
                    if (!isUniqueMessage) {
                        messageDetails.add(cfChatMessageDetails);
                    }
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
                        new CFAsyncAddAndFetchConversations(selectedConversations, true).executeOnExecutor(threadPoolExecutor, String.valueOf(ConversationStatus.EMPTY));
                    } else if (statusconversation != null && "satisfaction_rating".equalsIgnoreCase(cfChatMessageDetails.getMessageType())) {
                        new CFAsyncAddAndFetchConversations(selectedConversations, true).executeOnExecutor(threadPoolExecutor, statusconversation);
                    } else if (cfChatMessageDetails.getDeletedAt() != null) {
                        CFChatMessageManager.getInstance().updateDeletedMessage(cfChatMessageDetails);
                    } else {
                        new CFAsyncAddAndFetchConversations(getInstance().getSelectedConversations(), true).executeOnExecutor(threadPoolExecutor, "open");
                        EventBus.getDefault().postSticky(new CFUpdateConversationEvent());
                    }
                }
            } else {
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

}

/*
 * Holds one socket.io client for the logged-in user and turns each server event it receives into
 * calls on the chat, user and project managers. connect() first tears down any old session through
 * disconnect(), then registers every listener and opens the socket. Once connected, onConnect
 * joins the rooms for the selected project. Each listener gets its payload as a JSONObject and
 * re-parses it through Gson into response types, with shared helpers for the nested conversation
 * and for forwarding message updates. userPermissionChanged can later swap which event feeds
 * onChatMessage, and emitAgentData sends agent typing events out over the same socket.
 */
package com.teltetec.android.helper;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.CFPreference;
import com.teltetec.android.analytics.CFAnalyticsManager;
import com.teltetec.android.conversation_count.CFFilterConversationResponseData;
import com.teltetec.android.database.asynctasks.CFAsyncDeleteConversations;
import com.teltetec.android.events.CFApiCallEvent;
import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFPermission;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.retrofit.response.CFUser;
import com.teltetec.android.retrofit.response.CFUserPermission;
import com.teltetec.android.retrofit.response.CFUserStatus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is reached through getInstance(), so every caller shares the one socket and
 * the one set of listener objects that on() and off() must match by reference.
 */
@SuppressWarnings("ConstantConditions")
public class CFSocketManager {

    /**
     * Shared parser used by the listeners that don't build their own Gson; both kinds use default
     * settings, so they map payloads the same way.
     */
    private static final Gson gson = new Gson();

    /**
     * Log tag passed to every CFLog call in this class.
     */
    private static final String TAG = "RTSocketManager";
    /**
     * Event names must match the server's strings exactly, because they are the keys used by
     * socket.on, socket.off and socket.emit.
     */
    private static final String CHAT_MESSAGE = "chat_message";
    /**
     * addEventListeners never registers this event; only userPermissionChanged attaches it,
     * routing it to onChatMessage in place of chat_message.
     */
    private static final String AGENT_INBOX = "agent_inbox";
    private static final String CHANGE_CHAT_ROOM = "change_chat_room";
    private static final String TYPING_STARTED = "typing_started";
    private static final String TYPING_STOPPED = "typing_stopped";
    /**
     * These two names are used both to receive agent typing events and, through emitAgentData, to
     * send them.
     */
    private static final String AGENT_TYPING_STARTED = "agent_typing_started";
    private static final String AGENT_TYPING_STOPPED = "agent_typing_stopped";
    private static final String END_USER_IDENTIFIED = "end_user_identified";
    private static final String ONLINE = "online";
    private static final String OFFLINE = "offline";
    private static final String PROJECT_UNREAD_MESSAGE_COUNT = "project_unread_message_count";
    private static final String RELOAD_CONVERSATION = "reload_conversation";
    private static final String REMOVE_CONVERSATION = "remove_conversation";
    private static final String BOT_GOAL_REACHED = "bot_goal_reached";
    private static final String QUALIFICATION_PROPERTY = "qualification_property";
    private static final String BOT_CONVERSATION_ENDED = "bot_conversation_ended";
    private static final String LEAD_BOT_ATTRIBUTE_MAPPING = "lead_bot_attribute_mapping";
    private static final String MEETING_SCHEDULER = "meeting_scheduler";
    private static final String DELETE_CONVERSATION = "delete_conversation";
    private static final String CONVERSATION_ASSIGNMENT = "conversation_assignment";
    private static final String INTEGRATION_STATUS = "integration_status";
    private static final String CONVERSATION_STATUS_UPDATE = "conversation_status_update";
    private static final String AVAILABILITY_STATUS = "availability_status";
    private static final String PRIORITY = "priority";
    private static final String CHAT_SETTINGS = "chat_settings";
    private static final String SATISFACTION_RATING = "satisfaction_rating";
    private static final String BLOCK_USER = "block_user";
    private static final String UNBLOCK_USER = "unblock_user";
    private static final String MOBILE_PERMISSIONS = "mobile_permissions";

    /**
     * Created lazily on the first getInstance() call and kept for the life of the process.
     */
    private static CFSocketManager socketInstance;

    /**
     * Stays null when the URI is rejected in the constructor; connect() and disconnect() check for
     * that and then do nothing.
     */
    private Socket socket;

    /**
     * Returns the same instance on every call after the first, so listeners registered by one
     * caller are visible to all others.
     */
    public static CFSocketManager getInstance() {
        if (socketInstance == null) {
            socketInstance = new CFSocketManager();
        }
        return socketInstance;
    }

    /**
     * Builds the client from the cf.socket system property, falling back to a built-in address;
     * the connection is opened later, when connect() calls socket.connect().
     */
    private CFSocketManager() {
        if (socket == null) {
            try {
                CFLog.d(TAG, "RTSocketManager: creating sockett...");
                socket = IO.socket(System.getProperty("cf.socket", "https://chat.example/"));
                CFLog.d(TAG, "RTSocketManager: socket created.");
            } catch (URISyntaxException e) {
                CFLog.e(TAG, "Caught URISyntaxException: " + e.getMessage());
            }
        }
    }

    /**
     * Does nothing unless a socket exists and the preferences report a logged-in user. Calling it
     * while already connected reconnects from scratch.
     */
    public void connect() {
        CFPreference prefs = CFApplication.getInstance().getPrefs();
        // Because Emitter.on appends rather than replaces, tearing down first keeps repeated
        // connect() calls from stacking a second copy of every listener.
        if (socket != null && prefs.getUserLoggedInStatus()) {
            // before connecting the socket, drop any existing connection and its listeners
            disconnect();
            CFLog.d(TAG, "connect: socket already connected, disconnecting.");
            CFLog.d(TAG, "connect: connecting...");
            // the listeners are in place before the connect event, which joins the rooms, can arrive
            addEventListeners();
            // Opening is asynchronous: room joining happens later, inside onConnect, not on return
            // from this call.
            socket.connect();
            CFLog.d(TAG, "connect: connected.");
        }
    }

    /**
     * Registers the lifecycle handlers and one handler per server event. Every listener added here
     * is removed again in removeEventListeners, which must stay in step with this list.
     */
    private void addEventListeners() {
        CFLog.d(TAG, "addEventListeners: adding event listeners");
        socket.on(Socket.EVENT_CONNECT, onConnect);
        socket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        // error and the reconnect events are emitted by the underlying manager, not by the socket,
        // so they are registered on socket.io().
        socket.io().on("error", onConnectTimeout);
        socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        socket.io().on("reconnect", onReconnect);
        socket.io().on("reconnect_attempt", onReconnectAttempt);
        socket.io().on("reconnect_error", onReconnectError);
        socket.io().on("reconnect_failed", onReconnectFailed);
        // chat_message is registered by default whatever the user's inbox permission is;
        // userPermissionChanged may later move onChatMessage to agent_inbox.
        socket.on(CHAT_MESSAGE, onChatMessage);
        socket.on(CHANGE_CHAT_ROOM, onChangeChatRoom);
        socket.on(TYPING_STARTED, onTypingStarted);
        socket.on(TYPING_STOPPED, onTypingStopped);
        socket.on(AGENT_TYPING_STARTED, onAgentTypingStarted);
        socket.on(AGENT_TYPING_STOPPED, onAgentTypingStopped);
        socket.on(END_USER_IDENTIFIED, onEndUserIdentified);
        socket.on(ONLINE, onOnline);
        socket.on(OFFLINE, onOffline);
        socket.on(PROJECT_UNREAD_MESSAGE_COUNT, onProjectUnreadMessageCount);
        socket.on(RELOAD_CONVERSATION, onReloadConversation);
        socket.on(REMOVE_CONVERSATION, onRemoveConversation);
        socket.on(BOT_GOAL_REACHED, onBotGoalReached);
        socket.on(BOT_CONVERSATION_ENDED, onBotConversationEnded);
        socket.on(QUALIFICATION_PROPERTY, onQualificationProperty);
        socket.on(LEAD_BOT_ATTRIBUTE_MAPPING, onLeadBotAttributeMapping);
        socket.on(MEETING_SCHEDULER, onMeetingScheduler);
        socket.on(DELETE_CONVERSATION, onDeleteConversation);
        socket.on(CONVERSATION_ASSIGNMENT, onConversationAssignment);
        socket.on(INTEGRATION_STATUS, onIntegrationStatus);
        socket.on(BLOCK_USER, onBlockUser);
        socket.on(UNBLOCK_USER, onUnblockUser);
        socket.on(CONVERSATION_STATUS_UPDATE, onConversationStatusUpdate);
        socket.on(AVAILABILITY_STATUS, onAvailabilityStatus);
        socket.on(PRIORITY, onPriority);
        socket.on(CHAT_SETTINGS, onChatSettings);
        socket.on(SATISFACTION_RATING, onSatisfactionRating);
        socket.on(MOBILE_PERMISSIONS, onMobilePermissionUpdate);
        CFLog.d(TAG, "addEventListeners: adding event listeners completed");
    }

    /**
     * Closes the connection and then drops all listeners, but keeps the socket object, so a later
     * connect() reuses the same client.
     */
    public void disconnect() {
        if (socket != null) {
            CFLog.d(TAG, "disconnect: disconnecting...");
            socket.disconnect();
            CFLog.d(TAG, "disconnect: disconnected.");
            removeEventListeners();
        }
    }

    /**
     * Also removes onChatMessage from agent_inbox, which only userPermissionChanged adds. A later
     * connect() therefore starts again from the chat_message routing.
     */
    private void removeEventListeners() {
        CFLog.d(TAG, "removeEventListeners: removing event listeners");
        socket.off(Socket.EVENT_CONNECT, onConnect);
        socket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        socket.io().off("error", onConnectTimeout);
        socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
        socket.io().off("reconnect", onReconnect);
        socket.io().off("reconnect_attempt", onReconnectAttempt);
        socket.io().off("reconnect_error", onReconnectError);
        socket.io().off("reconnect_failed", onReconnectFailed);
        socket.off(CHAT_MESSAGE, onChatMessage);
        socket.off(AGENT_INBOX, onChatMessage);
        socket.off(CHANGE_CHAT_ROOM, onChangeChatRoom);
        socket.off(TYPING_STARTED, onTypingStarted);
        socket.off(TYPING_STOPPED, onTypingStopped);
        socket.off(AGENT_TYPING_STARTED, onAgentTypingStarted);
        socket.off(AGENT_TYPING_STOPPED, onAgentTypingStopped);
        socket.off(END_USER_IDENTIFIED, onEndUserIdentified);
        socket.off(ONLINE, onOnline);
        socket.off(OFFLINE, onOffline);
        socket.off(PROJECT_UNREAD_MESSAGE_COUNT, onProjectUnreadMessageCount);
        socket.off(RELOAD_CONVERSATION, onReloadConversation);
        socket.off(REMOVE_CONVERSATION, onRemoveConversation);
        socket.off(BOT_GOAL_REACHED, onBotGoalReached);
        socket.off(BOT_CONVERSATION_ENDED, onBotConversationEnded);
        socket.off(QUALIFICATION_PROPERTY, onQualificationProperty);
        socket.off(LEAD_BOT_ATTRIBUTE_MAPPING, onLeadBotAttributeMapping);
        socket.off(MEETING_SCHEDULER, onMeetingScheduler);
        socket.off(DELETE_CONVERSATION, onDeleteConversation);
        socket.off(CONVERSATION_ASSIGNMENT, onConversationAssignment);
        socket.off(INTEGRATION_STATUS, onIntegrationStatus);
        socket.off(BLOCK_USER, onBlockUser);
        socket.off(UNBLOCK_USER, onUnblockUser);
        socket.off(CONVERSATION_STATUS_UPDATE, onConversationStatusUpdate);
        socket.off(AVAILABILITY_STATUS, onAvailabilityStatus);
        socket.off(PRIORITY, onPriority);
        socket.off(CHAT_SETTINGS, onChatSettings);
        socket.off(SATISFACTION_RATING, onSatisfactionRating);
        socket.off(MOBILE_PERMISSIONS, onMobilePermissionUpdate);
        CFLog.d(TAG, "removeEventListeners: removing event listeners completed");
    }

    /**
     * Joins rooms by emitting room with names built from the selected project's secret key.
     * Example with key k, user id 7 and permission all: k/inbox, k/7, k, k/settings. A missing or
     * unparsable stored user joins only k and k/settings. A null secret key joins nothing and logs
     * nothing.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onConnect: call");
            if (CFProjectManager.getInstance().getSelectedProject() != null) {
                if (CFProjectManager.getInstance().getSelectedProject().getSecretKey() != null){
                    // roomName and setRoom are derived from the same secret key, so all rooms
                    // belong to the one selected project.
                    String roomName = CFProjectManager.getInstance().getSelectedProject().getSecretKey() + "/inbox";
                    String secretKey = CFProjectManager.getInstance().getSelectedProject().getSecretKey();
                    String setRoom = CFProjectManager.getInstance().getSelectedProject().getSecretKey() + "/settings";
                    CFPreference prefs = CFApplication.getInstance().getPrefs();
                    String user = prefs.getUser();
                    CFUser cfUser ;
                    if (user != null) {
                        // The stored user is a JSON string and is parsed here only to get its id
                        // for the personal room.
                        cfUser = gson.fromJson(user, CFUser.class);
                        if (cfUser != null) {
                            String personId = CFProjectManager.getInstance().getSelectedProject().getSecretKey() + "/" + cfUser.getId();
                            // Any permission other than all, including null, joins only the
                            // agent's own sub-room, k/inbox/ followed by the user secret key,
                            // instead of the whole inbox.
                            if ("all".equalsIgnoreCase(CFChatManager.getInstance().getUserPermission())){
                                socket.emit("room", roomName);
                            } else {
                                String specificAgent = roomName + "/" + prefs.getUserSecretKey();
                                socket.emit("room", specificAgent);
                            }
                            // The personal room is joined in both branches, but only when the
                            // stored user parsed.
                            socket.emit("room", personId);
                        }
                    }
                    // These two rooms are joined whenever the secret key is set, even without a
                    // stored user.
                    socket.emit("room", secretKey);
                    socket.emit("room", setRoom);
                }
            } else {
                // Without a selected project no room is joined; the case is logged and reported to
                // analytics.
                CFLog.e("RTSocketManager: Socket onConnect() :", "Null Pointer - SelectedProject is given as Empty");
                CFAnalyticsManager.trackNullPointer("RTSocketManager: Socket onConnect() :", "Null Pointer - SelectedProject is given as Empty");
            }

        }
    };

    /**
     * This handler and the other lifecycle handlers below it only log; no reconnect logic runs in
     * this class.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onConnectError: call");
        }
    };

    private Emitter.Listener onConnectTimeout = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onConnectTimeout: call");
        }
    };

    private Emitter.Listener onConnecting = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onConnecting: call");
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onDisconnect: call");
        }
    };

    private Emitter.Listener onReconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onReconnect: call");
        }
    };

    private Emitter.Listener onReconnectAttempt = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onReconnectAttempt: call");
        }
    };

    private Emitter.Listener onReconnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onReconnectError: call");
        }
    };

    private Emitter.Listener onReconnectFailed = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onReconnectFailed: call");
        }
    };

    private Emitter.Listener onReconnecting = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onReconnecting: call");
        }
    };

    /**
     * Parses the payload three ways: as message details, as its nested conversation, and as
     * filter-count data. Triggered messages are skipped. The conversation updates only when its
     * person message count is above 0, or when it was initiated from LiveView. Example: count 0
     * with LiveView updates, while count 0 from any other source is ignored. Filter counts update
     * whenever that parse is non-null.
     */
    private Emitter.Listener onChatMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onChatMessage: call" + args[0].toString());
            Gson gson = new Gson();
            // The payload is assumed to be a JSONObject; any other type fails the cast and ends
            // this handler.
            CFChatMessageDetails chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFChatMessageDetails.class);
            CFConversations conversations = getConversations(gson, args);
            if (chatMessageDetails != null
                    && !("triggered_message").equalsIgnoreCase(chatMessageDetails.getMessageType())) {
                // getConversation() is checked for null before its count is read; conversations
                // may be null here when the payload lacks a conversation key.
                if (chatMessageDetails.getConversation() != null && (chatMessageDetails.getConversation().getPersonMessagesCount() > 0
                        || (conversations != null && "LiveView".equalsIgnoreCase(conversations.getMessageInitiatedFrom())))){
                    CFChatManager.getInstance().updateConversations(chatMessageDetails, conversations, null, false);
                }
            }
            // The same top-level payload is parsed again as a different type, so one event can
            // carry both message fields and filter counts.
            CFFilterConversationResponseData filterConversationResponseData = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFFilterConversationResponseData.class);
            if (filterConversationResponseData != null) {
                CFChatManager.getInstance().updateFilterCount(filterConversationResponseData);
            }
        }
    };

    /**
     * Reads the nested conversation object. When the key is missing or isn't an object,
     * JSONException is printed and null is returned, and callers pass that null on to the
     * managers.
     */
    private CFConversations getConversations(Gson gson, Object[] args) {
        CFConversations conversations = null;
        try {
            conversations = gson.fromJson(getJsonElementFromObject(((JSONObject) args[0]).getJSONObject("conversation")), CFConversations.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conversations;
    }

    /**
     * Bridges org.json to Gson by serialising to text and parsing it again; handlers call this up
     * to three times per event, and each call is a full reparse.
     */
    private JsonElement getJsonElementFromObject(JSONObject conversationDetails) {
        return JsonParser.parseString(conversationDetails.toString());
    }

    /**
     * Builds the person from the payload, then overwrites its id and chat name with the raw
     * person_id and chat_email values. If either key is missing, getInt or getString throws and
     * updatePerson is skipped, with the error only logged.
     */
    private Emitter.Listener onChangeChatRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onChangeChatRoom: call");
            Gson gson = new Gson();
            CFPerson chatRoomDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFPerson.class);
            if (chatRoomDetails != null) {
                try {
                    // The payload is copied through its string form before the raw fields are
                    // read.
                    JSONObject dataObject = new JSONObject(args[0].toString());
                    Integer personId = dataObject.getInt("person_id");
                    String chatEmail = dataObject.getString("chat_email");
                    chatRoomDetails.setPersonId(personId);
                    chatRoomDetails.setPersonChatName(chatEmail);
                    CFChatManager.getInstance().updatePerson(chatRoomDetails);
                } catch (Exception e) {
                    CFLog.e(TAG, "Exception in extract response error message : " + e);
                }
            }
        }
    };

    /**
     * Forwards an end-user typing start only when content is a non-empty string. The first flag is
     * true for end-user events and false in the agent handlers; the second is true for start. A
     * missing content key throws and is only logged.
     */
    private Emitter.Listener onTypingStarted = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onTypingStarted: call");
            JSONObject dataObject = (JSONObject) args[0];
            try {
                String content = dataObject.getString("content");
                if (!content.equals("")) {
                    CFChatManager.getInstance().updateTypingStatus(dataObject, true, true);
                }
            } catch (Exception e) {
                CFLog.d(TAG, "Exception in get message content on user typing started " + e);
            }
        }
    };

    /**
     * The payload here is a bare value, not an object. It is wrapped under conversation_identifier
     * so updateTypingStatus receives the same object shape as for typing start.
     */
    private Emitter.Listener onTypingStopped = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onTypingStopped: call");
            try {
                JSONObject userData = new JSONObject().put("conversation_identifier",args[0].toString());
                CFChatManager.getInstance().updateTypingStatus(userData, true, false);
            } catch (Exception e) {
                CFLog.d(TAG, "Exception in parse the agent typing started values: "+e);
            }
        }
    };

    /**
     * The agent payload is forwarded unchanged with flags false, true; unlike the end-user
     * handlers, nothing here catches a failed cast.
     */
    private Emitter.Listener onAgentTypingStarted = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onAgentTypingStarted: call");
            JSONObject dataObject = (JSONObject) args[0];
            CFChatManager.getInstance().updateTypingStatus(dataObject, false, true);
        }
    };

    /**
     * Mirrors onAgentTypingStarted with the second flag false for stop.
     */
    private Emitter.Listener onAgentTypingStopped = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onAgentTypingStopped: call");
            JSONObject dataObject = (JSONObject) args[0];
            CFChatManager.getInstance().updateTypingStatus(dataObject, false, false);
        }
    };

    private Emitter.Listener onEndUserIdentified = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onEndUserIdentified: call");
        }
    };

    private Emitter.Listener onOnline = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onOnline: call");
        }
    };

    private Emitter.Listener onOffline = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onOffline: call");
        }
    };

    private Emitter.Listener onProjectUnreadMessageCount = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onProjectUnreadMessageCount: call");
        }
    };

    /**
     * Parses the whole payload both as a conversation and as message details. Only when both parse
     * and no search is active does the chat manager check the reload. Otherwise a sticky
     * CFApiCallEvent is posted, which EventBus also delivers to subscribers that register later.
     */
    private Emitter.Listener onReloadConversation = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onReloadConversation: call");
            Gson gson = new Gson();
            CFConversations conversations = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]), CFConversations.class);
            CFChatMessageDetails chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFChatMessageDetails.class);
            CFPreference cfPreference = CFApplication.getInstance().getPrefs();
            if (conversations != null && chatMessageDetails != null && !cfPreference.isSearchActive()){
                CFChatManager.getInstance().checkReloadConversation(conversations, chatMessageDetails);
            } else {
                EventBus.getDefault().postSticky(new CFApiCallEvent());
            }
        }
    };

    private Emitter.Listener onRemoveConversation = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onRemoveConversation: call");
        }
    };

    /**
     * Forwards the top-level message with its nested conversation through updateChatMessage.
     */
    private Emitter.Listener onBotGoalReached = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onBotGoalReached: call" + args[0].toString());
            CFConversations conversations = getConversations(gson, args);
            updateChatMessage(args[0], conversations);
        }
    };

    /**
     * Follows the same path as onBotGoalReached: nested conversation plus top-level message
     * through updateChatMessage.
     */
    private Emitter.Listener onBotConversationEnded = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onBotGoalReached: call" + args[0].toString());
            CFConversations conversations = getConversations(gson, args);
            updateChatMessage(args[0], conversations);
        }
    };

    /**
     * Unlike updateChatMessage, this also requires a non-null message type before updating the
     * conversation.
     */
    private Emitter.Listener onQualificationProperty = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onQualificationProperty: call" + args[0].toString());
            Gson gson = new Gson();
            CFChatMessageDetails chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFChatMessageDetails.class);
            CFConversations conversations = getConversations(gson, args);
            if (chatMessageDetails != null && chatMessageDetails.getMessageType() != null)
                CFChatManager.getInstance().updateConversations(chatMessageDetails, conversations, null, false);
        }
    };

    /**
     * Same forwarding path as the bot handlers above, via updateChatMessage.
     */
    private Emitter.Listener onLeadBotAttributeMapping = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onLeadBotAttributeMapping: call" + args[0].toString());
            CFConversations conversations = getConversations(gson, args);
            updateChatMessage(args[0], conversations);
        }
    };

    /**
     * Uses the same rule as onQualificationProperty: the update runs only when message details and
     * their message type are both non-null.
     */
    private Emitter.Listener onMeetingScheduler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onMeetingScheduler: call" + args[0].toString());
            Gson gson = new Gson();
            CFChatMessageDetails chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFChatMessageDetails.class);
            CFConversations conversations = getConversations(gson, args);
            if (chatMessageDetails != null && chatMessageDetails.getMessageType() != null)
                CFChatManager.getInstance().updateConversations(chatMessageDetails, conversations, null, false);
        }
    };

    /**
     * Here the whole payload, not a nested key, is the conversation to delete. The delete runs
     * through the CFAsyncDeleteConversations task's execute(), and filter counts are refreshed
     * even when the conversation parse is null.
     */
    private Emitter.Listener onDeleteConversation = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onDeleteConversation: call");
            Gson gson = new Gson();
            CFConversations conversations = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]), CFConversations.class);
            if (conversations != null) {
                new CFAsyncDeleteConversations(conversations).execute();
            }
            CFFilterConversationResponseData filterConversationResponseData = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFFilterConversationResponseData.class);
            CFChatManager.getInstance().updateFilterCount(filterConversationResponseData);
        }
    };

    /**
     * Combines the message details, the nested conversation and the nested assigned_to object into
     * one assignment update. A missing assigned_to key is printed and passes null as the assignee.
     * Filter counts are refreshed in every case.
     */
    private Emitter.Listener onConversationAssignment = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onBotGoalReached: call" + args[0].toString());
            Gson gson = new Gson();
            CFChatMessageDetails chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFChatMessageDetails.class);
            CFConversations conversations = getConversations(gson, args);
            CFChatMessageAssignedTo chatMessageAssignedTo = null;
            try {
                chatMessageAssignedTo = gson.fromJson(getJsonElementFromObject(((JSONObject) args[0]).getJSONObject("assigned_to")),
                        CFChatMessageAssignedTo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (chatMessageDetails != null)
                CFChatManager.getInstance().setConversationsAssignment(chatMessageDetails, conversations, chatMessageAssignedTo);
            CFFilterConversationResponseData filterConversationResponseData = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFFilterConversationResponseData.class);
            CFChatManager.getInstance().updateFilterCount(filterConversationResponseData);
        }
    };

    /**
     * Message details come from the nested message key, not the top level. If that key is missing,
     * the exception is printed and no update is made, though the conversation is still parsed.
     */
    private Emitter.Listener onConversationStatusUpdate = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onConversationStatusUpdate: call" + args[0].toString());
            Gson gson = new Gson();
            CFChatMessageDetails chatMessageDetails = null;
            try {
                chatMessageDetails = gson.fromJson(getJsonElementFromObject(((JSONObject) args[0]).getJSONObject("message")),
                        CFChatMessageDetails.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CFConversations conversations = getConversations(gson, args);
            if (chatMessageDetails != null)
                CFChatManager.getInstance().updateConversations(chatMessageDetails, conversations, null, false);
        }
    };

    /**
     * connection_status and the source id are read from the payload. When integration_type matches
     * the string checked here (ignoring case), the id comes from twitter_user_id; every other type
     * reads fb_page_id. A missing key throws JSONException, which is printed, and no status update
     * happens.
     */
    private Emitter.Listener onIntegrationStatus = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onIntegrationStatus: call" + args[0].toString());
            try {
                JSONObject dataObject = new JSONObject(args[0].toString());
                String type = dataObject.getString("integration_type");
                boolean status = dataObject.getBoolean("connection_status");
                String source_id;
                if ("Twitter".equalsIgnoreCase(type)) {
                    source_id = dataObject.getString("twitter_user_id");
                } else
                    source_id = dataObject.getString("fb_page_id");
                CFChatManager.getInstance().updateConnectionStatus(status, source_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The parsed status is passed to the chat manager without a null check.
     */
    private Emitter.Listener onAvailabilityStatus = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onAvailabilityStatus: call" + args[0].toString());
            CFUserStatus userStatus = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]), CFUserStatus.class);
            CFChatManager.getInstance().updateAgentStatus(userStatus);
        }
    };

    /**
     * The only listener that passes true as the last argument to updateConversations; every other
     * caller passes false.
     */
    private Emitter.Listener onPriority = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onPriority: call" + args[0].toString());
            Gson gson = new Gson();
            CFChatMessageDetails chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFChatMessageDetails.class);
            CFConversations conversations = getConversations(gson, args);
            if (chatMessageDetails != null)
                CFChatManager.getInstance().updateConversations(chatMessageDetails, conversations, null, true);
        }
    };

    /**
     * Acts only when the payload has allow_magic_type and a project with a secret key is selected.
     * That secret key tells the chat manager which project to update. A non-boolean value throws
     * and is only printed.
     */
    private Emitter.Listener onChatSettings = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onChatSettings: call" + args[0].toString());
            CFProject cfSelectedProject = CFProjectManager.getInstance().getSelectedProject();
            try {
                if (((JSONObject) args[0]).has("allow_magic_type") && cfSelectedProject != null && cfSelectedProject.getSecretKey() != null) {
                    JSONObject dataObject = new JSONObject(args[0].toString());
                    boolean allowMagicType = dataObject.getBoolean("allow_magic_type");
                    CFChatManager.getInstance().updateProjectWithAllowMagicTyping(allowMagicType, cfSelectedProject.getSecretKey());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by the bot, lead-bot and satisfaction paths. It parses the top-level payload as
     * message details and forwards them with conversations, which may be null, skipping the update
     * only when the parse yields null.
     */
    private void updateChatMessage(Object messages, CFConversations conversations) {
        Gson gson = new Gson();
        CFChatMessageDetails chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) messages),
                CFChatMessageDetails.class);
        if (chatMessageDetails != null) {
            CFChatManager.getInstance().updateConversations(chatMessageDetails, conversations, null, false);
        }
    }

    /**
     * Uses the shared Gson and the nested conversation, and updates whenever message details
     * parse, whatever their message type.
     */
    private Emitter.Listener onSatisfactionRating = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onSatisfactionRating: call" + args[0].toString());
            CFChatMessageDetails chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFChatMessageDetails.class);
            CFConversations conversations = getConversations(gson, args);
            if (chatMessageDetails != null)
                CFChatManager.getInstance().updateConversations(chatMessageDetails, conversations, null, false);
        }
    };

    /**
     * The data field is read as a string and parsed again as its own object. A person block takes
     * precedence: with is_blocked true and person_id present, only the person is updated, even if
     * is_ip_blocked is also true. The IP is blocked only when the person branch doesn't apply. A
     * missing flag throws and is only logged.
     */
    private Emitter.Listener onBlockUser = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onBlockUser: call");
            try {
                JSONObject block = new JSONObject(args[0].toString());
                String data = block.getString("data");
                JSONObject blockData = new JSONObject(data);
                boolean isBlocked = blockData.getBoolean("is_blocked");
                boolean isIpBlocked = blockData.getBoolean("is_ip_blocked");
                if (isBlocked && blockData.has("person_id")){
                    Integer person_id = blockData.getInt("person_id");
                    CFChatManager.getInstance().updateBlockUser(person_id, true);
                } else if (isIpBlocked && blockData.has("ip_address")){
                    String ip_address = blockData.getString("ip_address");
                    CFChatManager.getInstance().updateBlockIp(ip_address, true);
                }
            } catch (Exception e) {
                CFLog.d(TAG, "Exception in get message content on user typing started " + e);
            }
        }
    };

    /**
     * Mirrors onBlockUser with negated flags. Example: is_blocked false with person_id present
     * unblocks that person and skips the IP. The IP is unblocked only when the person branch
     * doesn't apply and is_ip_blocked is false.
     */
    private Emitter.Listener onUnblockUser = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onUnblockUser: call");
            try {
                JSONObject block = new JSONObject(args[0].toString());
                String data = block.getString("data");
                JSONObject blockData = new JSONObject(data);
                boolean isBlocked = blockData.getBoolean("is_blocked");
                boolean isIpBlocked = blockData.getBoolean("is_ip_blocked");
                if (!isBlocked && blockData.has("person_id")){
                    Integer person_id = blockData.getInt("person_id");
                    CFChatManager.getInstance().updateBlockUser(person_id, false);
                }
                else if (!isIpBlocked && blockData.has("ip_address")){
                    String ip_address = blockData.getString("ip_address");
                    CFChatManager.getInstance().updateBlockIp(ip_address, false);
                }
            } catch (Exception e) {
                CFLog.d(TAG, "Exception in get message content on user typing started " + e);
            }
        }
    };

    /**
     * Stores the new permission values through CFUserManager. It doesn't change which event feeds
     * onChatMessage; only userPermissionChanged does that.
     */
    private Emitter.Listener onMobilePermissionUpdate = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            CFLog.d(TAG, "onMobilePermissionUpdate: call" + args[0].toString());
            CFUserPermission chatMessageDetails = gson.fromJson(getJsonElementFromObject((JSONObject) args[0]),
                    CFUserPermission.class);
            if (chatMessageDetails != null) {
                CFUserManager.getInstance().setUserPermissionValue(chatMessageDetails);
            }
        }
    };

    /**
     * Sends the caller's JSON unchanged as an agent typing start or stop. It uses the socket
     * without checking for null, so it relies on the constructor having built it.
     */
    public void emitAgentData(JSONObject jsonObject, boolean isStart){
        if (isStart){
            socket.emit(AGENT_TYPING_STARTED, jsonObject);
        } else {
            socket.emit(AGENT_TYPING_STOPPED, jsonObject);
        }
    }

    /**
     * Switches which server event feeds onChatMessage. "all" (case-insensitive) listens to
     * chat_message; any other value listens to agent_inbox. The old registration is removed before
     * the new one is added, so only one of the two is ever active at a time. newPermission must be
     * non-null, or this throws; a null can-manage-inbox value counts as not "all".
     */
    public void userPermissionChanged(CFPermission cfPermission){
        CFUserPermission oldPermission = cfPermission.getOldPermission();
        CFUserPermission newPermission = cfPermission.getNewPermission();
        // Routing changes only when the permission value actually differs, compared ignoring case.
        // Old all and new ALL: no change. No old permission object: always re-route. New null and
        // old all: switch to agent_inbox. Both null: no change.
        if( oldPermission== null || (newPermission.getCanManageInbox() == null ? oldPermission.getCanManageInbox() != null : !newPermission.getCanManageInbox().equalsIgnoreCase(oldPermission.getCanManageInbox()))){
            if("all".equalsIgnoreCase(newPermission.getCanManageInbox())){
                // Both off calls run before on, so a repeated switch never leaves onChatMessage
                // registered twice or on both events.
                socket.off(AGENT_INBOX, onChatMessage);
                socket.off(CHAT_MESSAGE, onChatMessage);
                socket.on(CHAT_MESSAGE, onChatMessage);
            } else {
                socket.off(CHAT_MESSAGE, onChatMessage);
                socket.off(AGENT_INBOX, onChatMessage);
                socket.on(AGENT_INBOX, onChatMessage);
            }
        }
    }

}

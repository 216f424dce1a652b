/*
 * Represents one conversation as Gson builds it from JSON, together with its user, person, tags,
 * assignment, last message and note, and an optional list of chat messages. Most fields are filled
 * from their @SerializedName keys; the typing fields, agentName and the three status counts carry
 * no annotation and are read and written through their setters. Getters and setters only pass
 * values through. Equality and hashing rest on the conversation identifier alone, so two instances
 * with the same identifier act as the same conversation in lists, sets and maps even when their
 * other fields differ.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class CFConversations {

    public CFChatMessageDetails getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(CFChatMessageDetails lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isFbBlock() {
        return fbBlock;
    }

    public void setFbBlock(boolean fbBlock) {
        this.fbBlock = fbBlock;
    }

    public boolean isTwitterBlock() {
        return twitterBlock;
    }

    public void setTwitterBlock(boolean twitterBlock) {
        this.twitterBlock = twitterBlock;
    }

    public String getTwitterUserId() {
        return twitterUserId;
    }

    public void setTwitterUserId(String twitterUserId) {
        this.twitterUserId = twitterUserId;
    }

    /**
     * The fb_block and twitter_block flags are primitive, so a missing or null key leaves them
     * false.
     */
    @SerializedName("fb_block")
    @Expose
    private boolean fbBlock;

    /**
     * Two last-message objects are parsed from different keys, "last_message" here and
     * "last_conversation_message" further down; they are independent and nothing keeps them in
     * sync.
     */
    @SerializedName("last_message")
    @Expose
    private CFChatMessageDetails lastMessage;

    @SerializedName("twitter_block")
    @Expose
    private boolean twitterBlock;

    @SerializedName("twitter_user_id")
    @Expose
    private String twitterUserId;

    public boolean isPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public Date getFirstUnrepliedPersonMessageTime() {
        return firstUnrepliedPersonMessageTime;
    }

    public void setFirstUnrepliedPersonMessageTime(Date firstUnrepliedPersonMessageTime) {
        this.firstUnrepliedPersonMessageTime = firstUnrepliedPersonMessageTime;
    }

    /**
     * Primitive, so an absent "priority" key reads the same as an explicit false.
     */
    @SerializedName("priority")
    @Expose
    private boolean priority;

    public List<Integer> getTagId() {
        return tagId;
    }

    public void setTagId(List<Integer> tagId) {
        this.tagId = tagId;
    }

    /**
     * Parsed with the Gson instance's date format; a string in another format fails the parse of
     * the whole object.
     */
    @SerializedName("first_unreplied_person_message_time")
    @Expose
    private Date firstUnrepliedPersonMessageTime ;


    /**
     * The key is the camelCase "tagId" and holds plain integer ids, while "tags" below holds full
     * CFChatTag objects; the two lists are parsed separately and are not cross-checked.
     */
    @SerializedName("tagId")
    @Expose
    private List<Integer> tagId;

    public CFChatMessageUser getUser() {
        return user;
    }

    public void setUser(CFChatMessageUser user) {
        this.user = user;
    }

    public List<CFChatTag> getTags() {
        return tags;
    }

    public void setTags(List<CFChatTag> tags) {
        this.tags = tags;
    }

    /**
     * The user is a nested CFChatMessageUser parsed from "user"; it is null when the key is
     * absent, so reading its fields needs a null check first.
     */
    @SerializedName("user")
    @Expose
    private CFChatMessageUser user;
    @SerializedName("tags")
    @Expose
    private List<CFChatTag> tags;

    public boolean isAssign() {
        return isAssign;
    }

    public void setAssign(boolean assign) {
        isAssign = assign;
    }

    /**
     * The initializer sets false, which stays if the JSON has no "isAssign" key; Gson uses the
     * class's no-argument constructor, so field initializers run before parsing.
     */
    @SerializedName("isAssign")
    @Expose
    private boolean isAssign = false;

    @SerializedName("fb_page_id")
    @Expose
    private String fbPageId;

    public String getFbPageId() {
        return fbPageId;
    }

    public void setFbPageId(String fbPageId) {
        this.fbPageId = fbPageId;
    }

    @SerializedName("message_initiated_from")
    @Expose
    private String messageInitiatedFrom;

    public String getMessageInitiatedFrom() {
        return messageInitiatedFrom;
    }

    public void setMessageInitiatedFrom(String messageInitiatedFrom) {
        this.messageInitiatedFrom = messageInitiatedFrom;
    }
    /**
     * assigned_to is parsed into its own object, separate from the isAssign flag and from
     * memberId; nothing here keeps the three consistent.
     */
    @SerializedName("assigned_to")
    @Expose
    private CFChatMessageAssignedTo assignedTo;
    public CFChatMessageAssignedTo getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(CFChatMessageAssignedTo assignedTo) {
        this.assignedTo = assignedTo;
    }
    /**
     * The getter isSearch and setter setSearch drop the field's "is" prefix; the JSON key is
     * "is_search" regardless.
     */
    @SerializedName("is_search")
    @Expose
    private boolean isSearch;

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }


    @SerializedName("last_message_id")
    @Expose
    private Integer lastMessageId;
    @SerializedName("secret_key")
    @Expose
    private String secretKey;
    /**
     * Kept as a free String; nothing here limits it to a fixed set of values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("last_note")
    @Expose
    private CFLastNote lastNote;
    public Integer getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Integer lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public String getSecretKey() {
        return secretKey;
    }
    public void setSecretKey(String secretKey) {

        this.secretKey = secretKey;
    }


    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public CFLastNote getLastNote() {
        return lastNote;
    }
    public void setLastNote(CFLastNote lastNote) {
        this.lastNote = lastNote;
    }

    /**
     * id and personId are Integer; compare them with equals, since == on boxed Integers compares
     * references outside the small cached range.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("person_id")
    @Expose
    private Integer personId;
    @SerializedName("created_at")
    @Expose
    private Date createdAt;
    @SerializedName("updated_at")
    @Expose
    private Date updatedAt;
    @SerializedName("conversation_identifier")
    @Expose
    private String conversationIdentifier;
    /**
     * Only the user-side unread count is kept here; the person-side counter that CFConversation
     * carries has no field in this class.
     */
    @SerializedName("user_unread_message_count")
    @Expose
    private Integer userUnreadMessageCount;
    @Expose
    @SerializedName("chat_location")
    private String chatLocation;
    @SerializedName("triggered_chat_id")
    @Expose
    private Integer triggeredChatId;
    @SerializedName("member_id")
    @Expose
    private Integer memberId;
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("person_messages_count")
    @Expose
    private Integer personMessagesCount;
    /**
     * Kept as the raw string from "ip_address", with no parsing or validation.
     */
    @SerializedName("ip_address")
    @Expose
    private String ipAddress;
    @SerializedName("notifiable_messages_count")
    @Expose
    private Integer notifiableMessagesCount;
    @Expose
    @SerializedName("person")
    private CFPerson person;

    /**
     * Messages come from the "chat_messages_for_mobile_api" key; the list is null when the key is
     * missing, and the getter returns the field itself rather than a copy.
     */
    @Expose
    @SerializedName("chat_messages_for_mobile_api")
    private List<CFChatMessageDetails> chatMessages ;

    private boolean isUserTyping = false;
    private boolean isAgentTyping = false;
    private String agentName;

    public Integer getOpen() {
        return open;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public Integer getClosed() {
        return closed;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public Integer getPending() {
        return pending;
    }

    public void setPending(Integer pending) {
        this.pending = pending;
    }

    /**
     * Package-private and unannotated, like the typing fields, so an expose-only Gson skips them
     * and any other Gson binds them to the keys "open", "closed" and "pending".
     */
    Integer open;
    Integer closed;
    Integer pending;

    public CFChatMessageDetails getLastConversationMessage() {
        return lastConversationMessage;
    }

    public void setLastConversationMessage(CFChatMessageDetails lastConversationMessage) {
        this.lastConversationMessage = lastConversationMessage;
    }

    @SerializedName("last_conversation_message")
    @Expose
    private CFChatMessageDetails lastConversationMessage;

    public Integer getLastUserId() {
        return lastUserId;
    }

    public void setLastUserId(Integer lastUserId) {
        this.lastUserId = lastUserId;
    }

    @SerializedName("last_user_id")
    @Expose
    private Integer lastUserId;



    public Integer getTriggeredChatId() {
        return triggeredChatId;
    }

    public void setTriggeredChatId(Integer triggeredChatId) {
        this.triggeredChatId = triggeredChatId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getLastNoteId() {
        return lastNoteId;
    }

    public void setLastNoteId(Integer lastNoteId) {
        this.lastNoteId = lastNoteId;
    }

    /**
     * A bare Integer id that stays null when absent; it is read from its own key and is not
     * derived from the lastNote object.
     */
    @SerializedName("last_note_id")
    @Expose
    private Integer lastNoteId;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public boolean isAgentTyping() {
        return isAgentTyping;
    }

    public void setAgentTyping(boolean agentTyping) {
        isAgentTyping = agentTyping;
    }
    public boolean isUserTyping() {
        return isUserTyping;
    }

    public void setUserTyping(boolean userTyping) {
        isUserTyping = userTyping;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(String conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public Integer getUserUnreadMessageCount() {
        return userUnreadMessageCount;
    }

    public void setUserUnreadMessageCount(Integer userUnreadMessageCount) {
        this.userUnreadMessageCount = userUnreadMessageCount;
    }

    public String getChatLocation() {
        return chatLocation;
    }

    public void setChatLocation(String chatLocation) {
        this.chatLocation = chatLocation;
    }

    public Integer getPersonMessagesCount() {
        return personMessagesCount;
    }

    public void setPersonMessagesCount(Integer personMessagesCount) {
        this.personMessagesCount = personMessagesCount;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Integer getNotifiableMessagesCount() {
        return notifiableMessagesCount;
    }

    public void setNotifiableMessagesCount(Integer notifiableMessagesCount) {
        this.notifiableMessagesCount = notifiableMessagesCount;
    }

    public CFPerson getPerson() {
        return person;
    }

    public void setPerson(CFPerson person) {
        this.person = person;
    }

    public List<CFChatMessageDetails> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(List<CFChatMessageDetails> chatMessages) {
        this.chatMessages = chatMessages;
    }

    /**
     * Only conversationIdentifier is compared, and the getClass check means an instance of a
     * subclass never equals a CFConversations. Example: two objects with identifier "a", one with
     * id 1 and one with id 2, are equal, so List.indexOf or remove finds whichever comes first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CFConversations that = (CFConversations) o;

        // Either identifier may be null. Two null identifiers are equal, and one null identifier
        // gives an unequal result.
        return conversationIdentifier != null ? conversationIdentifier.equals(that.conversationIdentifier) : that.conversationIdentifier == null;
    }

    /**
     * This hashes the same single field as equals, and a null conversationIdentifier hashes to 0.
     * Changing the identifier after the object is added to a HashSet or used as a HashMap key
     * strands the entry.
     */
    @Override
    public int hashCode() {
        return conversationIdentifier != null ? conversationIdentifier.hashCode() : 0;
    }
}

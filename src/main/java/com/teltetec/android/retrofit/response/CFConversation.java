/*
 * Maps one conversation JSON object onto fields through Gson's @SerializedName keys and exposes
 * them through getters and setters that hold no logic. It carries unread and message counters,
 * status, timestamps and the owning member and team ids, all as wrapper types or Dates that stay
 * null when the server omits them. The one primitive, isTriggerMessage, defaults to false instead.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CFConversation {

    public String getMessageInitiatedFrom() {
        return messageInitiatedFrom;
    }

    public void setMessageInitiatedFrom(String messageInitiatedFrom) {
        this.messageInitiatedFrom = messageInitiatedFrom;
    }

    /**
     * Declared after its accessors; Gson binds by annotation key, so the order of fields in the
     * class has no effect on parsing.
     */
    @SerializedName("message_initiated_from")
    @Expose
    private String messageInitiatedFrom;

    @SerializedName("conversation_identifier")
    @Expose
    private String conversationIdentifier;
    /**
     * Two separate unread counters are kept, one under "person_unread_message_count" and one under
     * "user_unread_message_count"; each is read from its own key and neither is derived from the
     * other.
     */
    @SerializedName("person_unread_message_count")
    @Expose
    private Integer personUnreadMessageCount;
    @SerializedName("user_unread_message_count")
    @Expose
    private Integer userUnreadMessageCount;
    @SerializedName("person_messages_count")
    @Expose
    private Integer personMessagesCount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Both timestamps are parsed by the Gson instance's date format, so a server string in another
     * format fails the whole response instead of yielding null.
     */
    @SerializedName("created_at")
    @Expose
    private Date createdAt;
    @SerializedName("updated_at")
    @Expose
    private Date updatedAt;
    @SerializedName("chat_location")
    @Expose
    private String chatLocation;
    /**
     * Integer ids, so a missing member or team reads as null, and unboxing it to int throws.
     */
    @SerializedName("member_id")
    @Expose
    private Integer memberId;
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    /**
     * Gson matches on the annotation key, so the "is" prefix on the field does not change the JSON
     * name; the getter keeps the prefix as getIsTriggerMessage.
     */
    @SerializedName("is_trigger_message")
    @Expose
    private boolean isTriggerMessage;

    public String getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(String conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public Integer getPersonUnreadMessageCount() {
        return personUnreadMessageCount;
    }

    public void setPersonUnreadMessageCount(Integer personUnreadMessageCount) {
        this.personUnreadMessageCount = personUnreadMessageCount;
    }

    public Integer getUserUnreadMessageCount() {
        return userUnreadMessageCount;
    }

    public void setUserUnreadMessageCount(Integer userUnreadMessageCount) {
        this.userUnreadMessageCount = userUnreadMessageCount;
    }

    public Integer getPersonMessagesCount() {
        return personMessagesCount;
    }

    public void setPersonMessagesCount(Integer personMessagesCount) {
        this.personMessagesCount = personMessagesCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getChatLocation() {
        return chatLocation;
    }

    public void setChatLocation(String chatLocation) {
        this.chatLocation = chatLocation;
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

    public boolean getIsTriggerMessage() {
        return isTriggerMessage;
    }

    public void setIsTriggerMessage(boolean isTriggerMessage) {
        this.isTriggerMessage = isTriggerMessage;
    }

}

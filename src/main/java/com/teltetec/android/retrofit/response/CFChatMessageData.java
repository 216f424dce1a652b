/*
 * Gson model for the data object of a chat message response: the message list plus block flags,
 * the IP address, assignment and attachment permission. CFChatMessageResponse wraps it under data,
 * and each message is a CFChatMessageDetails.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFChatMessageData {

    /**
     * Null, not empty, when messages is absent.
     */
    @SerializedName("messages")
    @Expose
    private List<CFChatMessageDetails> messages = null;
    /**
     * Primitive flags read as false when their key is absent, so a missing flag and an explicit
     * false look the same to callers.
     */
    @SerializedName("is_blocked")
    @Expose
    private boolean isBlocked;
    @SerializedName("is_ip_blocked")
    @Expose
    private boolean isIpBlocked;
    @SerializedName("fb_block")
    @Expose
    private boolean fbBlock;
    @SerializedName("ip_address")
    @Expose
    private String ipAddress;
    /**
     * Null when no assigned_to object is sent.
     */
    @SerializedName("assigned_to")
    @Expose
    private CFChatMessageAssignedTo assignedTo;

    /**
     * Boxed unlike the other flags, so an absent key leaves null; unboxing it directly, e.g. in an
     * if, throws NullPointerException.
     */
    @SerializedName("allow_outgoing_attachments")
    @Expose
    private Boolean allowOutgoingAttachments;

    @SerializedName("twitter_user_id")
    @Expose
    private String twitterUserId;
    @SerializedName("twitter_block")
    @Expose
    private boolean twitterBlock;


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

    public Boolean getAllowOutgoingAttachments() {
        return allowOutgoingAttachments;
    }

    public void setAllowOutgoingAttachments(Boolean allowOutgoingAttachments) {
        this.allowOutgoingAttachments = allowOutgoingAttachments;
    }

    /**
     * Gson reads the is_blocked key by field; this getter and setBlocked drop the is prefix but
     * touch the same isBlocked field.
     */
    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public boolean isIpBlocked() {
        return isIpBlocked;
    }

    public void setIpBlocked(boolean ipBlocked) {
        isIpBlocked = ipBlocked;
    }

    public boolean isFbBlock() {
        return fbBlock;
    }

    public void setFbBlock(boolean fbBlock) {
        this.fbBlock = fbBlock;
    }

    public List<CFChatMessageDetails> getMessages() {
        return messages;
    }

    public void setMessages(List<CFChatMessageDetails> messages) {
        this.messages = messages;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public CFChatMessageAssignedTo getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(CFChatMessageAssignedTo assignedTo) {
        this.assignedTo = assignedTo;
    }

}

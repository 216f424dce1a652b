/*
 * Carries the payload of a conversation list reply: the list of CFConversations, the current
 * conversation and person, per-status counts and two display settings. Gson fills each field from
 * its annotated key, and the getters and setters pass values through unchanged, so the counts are
 * whatever the server sent and are never recomputed from the list.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CFConversationData implements Serializable {
    @SerializedName("allow_magic_type")
    @Expose
    private boolean allowMagicType;

    @SerializedName("bot_icon_url")
    @Expose
    private String botIconUrl;

    /**
     * The getter returns the field itself, so changes made through the returned list show up in
     * this object.
     */
    @SerializedName("conversations")
    @Expose
    private List<CFConversations> conversations;

    /**
     * Both current ids are Strings, while CFConversations.getId returns an Integer, so matching
     * them with equals fails unless one side is converted first.
     */
    @SerializedName("current_conversation_id")
    @Expose
    private String currentConversationId;

    @SerializedName("current_person_id")
    @Expose
    private String currentPersonId;

    /**
     * All four counts are Integer and stay null when absent, so summing or unboxing them needs a
     * null check.
     */
    @SerializedName("open_count")
    @Expose
    private Integer openCount;

    @SerializedName("closed_count")
    @Expose
    private Integer closedCount;

    @SerializedName("pending_count")
    @Expose
    private Integer pendingCount;

    @SerializedName("search_count")
    @Expose
    private Integer searchCount;

    public Integer getOpenCount() {
        return openCount;
    }

    public void setOpenCount(Integer openCount) {
        this.openCount = openCount;
    }

    public Integer getClosedCount() {
        return closedCount;
    }

    public void setClosedCount(Integer closedCount) {
        this.closedCount = closedCount;
    }

    public Integer getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
    }

    public Integer getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(Integer searchCount) {
        this.searchCount = searchCount;
    }

    public String getBotIconUrl() {
        return botIconUrl;
    }

    public void setBotIconUrl(String botIconUrl) {
        this.botIconUrl = botIconUrl;
    }

    public boolean isAllowMagicType() {
        return allowMagicType;
    }

    public void setAllowMagicType(boolean allowMagicType) {
        this.allowMagicType = allowMagicType;
    }

    public List<CFConversations> getConversations() {
        return conversations;
    }

    public void setConversations(List<CFConversations> conversations) {
        this.conversations = conversations;
    }

    public String getCurrentConversationId() {
        return currentConversationId;
    }

    public void setCurrentConversationId(String currentConversationId) {
        this.currentConversationId = currentConversationId;
    }

    public String getCurrentPersonId() {
        return currentPersonId;
    }

    public void setCurrentPersonId(String currentPersonId) {
        this.currentPersonId = currentPersonId;
    }

}

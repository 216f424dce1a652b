package com.teltetec.android.conversation_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the "conversation_count" array: the open count for a filter given by the flags and
 * the optional team or user id.
 */
public class CFFilterConversationCounts {
    @SerializedName("all")
    @Expose
    private Boolean all;
    @SerializedName("spam")
    @Expose
    private Boolean spam;
    @SerializedName("mentioned")
    @Expose
    private Boolean mentioned;
    @SerializedName("bot")
    @Expose
    private Boolean bot;
    @SerializedName("open")
    @Expose
    private Integer open;
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public Boolean getAll() {
        return all;
    }

    public Boolean getSpam() {
        return spam;
    }

    public Boolean getMentioned() {
        return mentioned;
    }

    public Boolean getBot() {
        return bot;
    }

    public Integer getOpen() {
        return open;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public Integer getUserId() {
        return userId;
    }
}

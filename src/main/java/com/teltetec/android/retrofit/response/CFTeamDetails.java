package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Team of a project, stored in the team_details table. count is the number of conversations
 * assigned to the team, set from the filter counts and not stored.
 */
public class CFTeamDetails {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("team_name")
    @Expose
    private String teamName;

    @SerializedName("team_emoji")
    @Expose
    private String teamEmoji;

    @SerializedName("secret_key")
    @Expose
    private String secretKey;

    private Integer count;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamEmoji() {
        return teamEmoji;
    }

    public void setTeamEmoji(String teamEmoji) {
        this.teamEmoji = teamEmoji;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}

package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Assignee of a conversation: an agent when user is true, otherwise a team.
 */
public class CFChatMessageAssignedTo {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("user")
    @Expose
    private boolean user;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean getUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }
}

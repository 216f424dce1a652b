/*
 * Model of one link, parsed by Gson and copied to and from storage through getter and setter
 * pairs. It carries its own id and name, the URL, a default flag, and the owner's id and name.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Meeting link of an agent, stored in the meeting_link table.
 */
public class CFMeetingLink {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A boxed Boolean that is null when is_default is absent. Unboxing it in an if test would then
     * throw, so compare it with Boolean.TRUE.
     */
    @SerializedName("is_default")
    @Expose
    private Boolean isDefault;

    @SerializedName("meeting_link_url")
    @Expose
    private String meetingLinkUrl;

    /**
     * user_id and user_name describe the link's owner. They sit as flat fields beside the link
     * rather than as a nested object.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("user_name")
    @Expose
    private String userName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getMeetingLinkUrl() {
        return meetingLinkUrl;
    }

    public void setMeetingLinkUrl(String meetingLinkUrl) {
        this.meetingLinkUrl = meetingLinkUrl;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

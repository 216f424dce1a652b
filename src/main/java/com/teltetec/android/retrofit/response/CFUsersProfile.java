/*
 * Mutable Gson model of an agent's public profile. Seven fields map to snake_case keys, and the
 * nested "user_details" object parses into a CFChatMessageUser. The accessors store and return
 * values as given, with no checks.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Public profile of an agent shown with a message, stored in the users_profile table.
 */
public class CFUsersProfile {

    /**
     * This is the profile's own id, a separate value from userid, which comes from "user_id".
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("designation")
    @Expose
    private String designation;

    @SerializedName("profile_link")
    @Expose
    private String profileLink;

    @SerializedName("full_name")
    @Expose
    private String fullName;

    @SerializedName("profile_photo_url")
    @Expose
    private String profilePhotoUrl;

    /**
     * The accessors are spelled getUserid and setUserid with a lowercase i, unlike getUserId in
     * CFSavedReply, so callers must use that spelling.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userid;

    /**
     * This field stays null when the reply has no "user_details" object, so read it only after a
     * null check.
     */
    @SerializedName("user_details")
    @Expose
    private CFChatMessageUser userDetails;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }

    public void setProfilePhotoUrl(String profilePhotoUrl) {
        this.profilePhotoUrl = profilePhotoUrl;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public CFChatMessageUser getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(CFChatMessageUser userDetails) {
        this.userDetails = userDetails;
    }
}

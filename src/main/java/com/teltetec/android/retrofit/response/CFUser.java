/*
 * Mutable Gson model of an agent account. Nine fields map to snake_case JSON keys, and each getter
 * and setter reads or writes its field with no checks, so nulls pass straight through. The avatar
 * url, letter and background fields match the three arguments of CFCirclerImageViewLayout.setView,
 * where a non-empty url takes precedence over the letter.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in agent, as returned by login and profile calls and kept in preferences as
 * JSON.
 */
public class CFUser {

    /**
     * This is a boxed Integer, so a reply without "id" leaves it null rather than zero, and
     * unboxing it to int would then throw a NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("full_name")
    @Expose
    private String fullName;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("avatar_url")
    @Expose
    private String avatarUrl;

    @SerializedName("avatar_background")
    @Expose
    private String avatarBackground;

    @SerializedName("avatar_letter")
    @Expose
    private String avatarLetter;

    /**
     * Gson matches this field by the annotation, so the Java name can change while the JSON key
     * stays "status".
     */
    @SerializedName("status")
    @Expose
    private String availabilityStatus;

    @SerializedName("user_secret")
    @Expose
    private String userSecret;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarBackground() {
        return avatarBackground;
    }

    public void setAvatarBackground(String avatarBackground) {
        this.avatarBackground = avatarBackground;
    }

    public String getAvatarLetter() {
        return avatarLetter;
    }

    public void setAvatarLetter(String avatarLetter) {
        this.avatarLetter = avatarLetter;
    }

    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(String availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public void setUserSecret(String userSecret) {
        this.userSecret = userSecret;
    }
}

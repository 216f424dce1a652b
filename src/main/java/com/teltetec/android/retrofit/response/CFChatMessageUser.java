/*
 * Holds one user record as Gson reads it from a JSON object, with each field bound to the key
 * named in its @SerializedName and read back through plain getters and setters. No method here
 * computes or checks anything, so every value is exactly what the last JSON parse or setter call
 * left. Object and wrapper fields stay null when their key is missing, while the one primitive
 * boolean defaults to false.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CFChatMessageUser  {

    /**
     * The JSON key is "status", not the field name, so renaming the field leaves parsing unchanged
     * but editing the annotation changes what is read.
     */
    @SerializedName("status")
    @Expose
    private String availabilityStatus;

    /**
     * Gson turns this string into a Date with the date format its instance is set up with; a
     * string that format cannot parse makes the whole parse fail rather than leaving this field
     * null.
     */
    @SerializedName("last_ping_at")
    @Expose
    private Date lastPingedAt;

    /**
     * Integer rather than int, so a missing count stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("count")
    @Expose
    private Integer count;

    @SerializedName("message_id")
    @Expose
    private Integer messageId;


    @SerializedName("secret_key")
    @Expose
    private String secretKey;
    @SerializedName("agent_status")
    @Expose
    private String agentStatus;


    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(String availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public Date getLastPingedAt() {
        return lastPingedAt;
    }

    public void setLastPingedAt(Date lastPingedAt) {
        this.lastPingedAt = lastPingedAt;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAgentStatus() {
        return agentStatus;
    }

    public void setAgentStatus(String agentStatus) {
        this.agentStatus = agentStatus;
    }

    /**
     * Primitive, so a missing or JSON null "has_meeting" leaves false, and callers cannot tell an
     * absent value from an explicit false.
     */
    @SerializedName("has_meeting")
    @Expose
    private boolean hasMeeting;

    public boolean isHasMeeting() {
        return hasMeeting;
    }

    public void setHasMeeting(boolean hasMeeting) {
        this.hasMeeting = hasMeeting;
    }

    /**
     * Unlike the snake_case keys around it, the JSON key here is the camelCase "nameForSearch",
     * matched letter for letter.
     */
    @SerializedName("nameForSearch")
    @Expose
    private String nameForSearch;

    public String getNameForSearch() {
        return nameForSearch;
    }

    public void setNameForSearch(String nameForSearch) {
        this.nameForSearch = nameForSearch;
    }

    @SerializedName("avatar_background")
    @Expose
    private String avatarBackground;
    @SerializedName("avatar_url")
    @Expose
    private String avatarUrl;
    @SerializedName("avatar_letter")
    @Expose
    private String avatarLetter;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("email")
    @Expose
    private String email;

    public String getAvatarBackground() {
        return avatarBackground;
    }

    public void setAvatarBackground(String avatarBackground) {
        this.avatarBackground = avatarBackground;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarLetter() {
        return avatarLetter;
    }

    public void setAvatarLetter(String avatarLetter) {
        this.avatarLetter = avatarLetter;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


}

/*
 * Profile block for one person as Gson decodes it: id, avatar background, URL and letter, chat
 * name, a blocked flag and a free-form person_info tree. CFProfileData holds one of these under
 * its "profile" key.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFProfile {
    @SerializedName("person_id")
    @Expose
    private Integer personId;

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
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
    /**
     * Kept as a raw JsonObject, so its entries are not typed here and callers look them up by key
     * at runtime.
     */
    @SerializedName("person_info")
    @Expose
    private JsonObject personInfo;
    @SerializedName("person_chat_name")
    @Expose
    private String personChatName;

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

    public JsonObject getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(JsonObject personInfo) {
        this.personInfo = personInfo;
    }

    public String getPersonChatName() {
        return personChatName;
    }

    public void setPersonChatName(String personChatName) {
        this.personChatName = personChatName;
    }

    /**
     * Boxed Boolean with three possible states: true, false, or null when "is_blocked" is missing.
     * Unboxing a null value straight into a boolean throws NullPointerException.
     */
    @SerializedName("is_blocked")
    @Expose
    private Boolean isBlocked;

    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
    }
}

/*
 * Describes one person as decoded by Gson: ids, avatar fields, chat name, email, a tag id list and
 * a blocked flag, each with a getter and setter. It implements Serializable, so instances can go
 * through Java serialization, for example in an Android Bundle.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CFPerson implements Serializable {
    @Expose
    @SerializedName("tagId")
    private List<Integer> tagIds;

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    @Expose
    @SerializedName("is_blocked")
    private boolean isBlocked;

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    @Expose
    @SerializedName("person_new_id")
    private Integer personNewId;

    public Integer getPersonNewId() {
        return personNewId;
    }

    public void setPersonNewId(Integer personNewId) {
        this.personNewId = personNewId;
    }

    @SerializedName("id")
    @Expose
    private Integer personId;
    @SerializedName("avatar_background")
    @Expose
    private String avatarBackground;
    @SerializedName("avatar_url")
    @Expose
    private String avatarUrl;
    @SerializedName("avatar_letter")
    @Expose
    private String avatarLetter;
    @SerializedName("person_chat_name")
    @Expose
    private String personChatName;
    @Expose
    @SerializedName("email")
    private String email;
    public int uId;



    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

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

    public String getPersonChatName() {
        return personChatName;
    }

    public void setPersonChatName(String personChatName) {
        this.personChatName = personChatName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

/*
 * Payload of a profile reply. Gson fills person_id, the CFProfile block, the previous
 * conversations, three string-key lists (all_keys, starred_keys, non_editable_keys) and a
 * data_keys object. CFProfileResponse wraps it under "data".
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFProfileData {
    @SerializedName("all_keys")
    @Expose
    private List<String> allKeys = null;
    @SerializedName("starred_keys")
    @Expose
    private List<String> starredKeys = null;
    private List<String> headersList = null;

    public List<String> getNonEditableKeys() {
        return nonEditableKeys;
    }

    public void setNonEditableKeys(List<String> nonEditableKeys) {
        this.nonEditableKeys = nonEditableKeys;
    }

    /**
     * Declared after the getter and setter that use it. Field order matters neither to Java nor to
     * Gson, which matches by key.
     */
    @SerializedName("non_editable_keys")
    @Expose
    private List<String> nonEditableKeys = null;



    public List<String> getHeadersList() {
        return headersList;
    }

    public void setHeadersList(List<String> headersList) {
        this.headersList = headersList;
    }

    public CFProfileExpandable getProfileExpandable() {
        return profileExpandable;
    }

    public void setProfileExpandable(CFProfileExpandable profileExpandable) {
        this.profileExpandable = profileExpandable;
    }

    @SerializedName("previous_conversations")
    @Expose
    private List<CFConversations> previousConversations;

    public List<CFConversations> getPreviousConversations() {
        return previousConversations;
    }

    public void setPreviousConversations(List<CFConversations> previousConversations) {
        this.previousConversations = previousConversations;
    }

    /**
     * No annotations; see headersList for when Gson fills it.
     */
    private CFProfileExpandable profileExpandable;

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    /**
     * "person_id" also appears inside CFProfile. The two values are decoded independently from
     * different levels of the JSON.
     */
    @SerializedName("person_id")
    @Expose
    private Integer personId;

    @SerializedName("profile")
    @Expose
    private CFProfile profile;

    public CFProfile getProfile() {
        return profile;
    }

    public void setProfile(CFProfile profile) {
        this.profile = profile;
    }

    public List<String> getAllKeys() {
        return allKeys;
    }

    public void setAllKeys(List<String> allKeys) {
        this.allKeys = allKeys;
    }

    public List<String> getStarredKeys() {
        return starredKeys;
    }

    public void setStarredKeys(List<String> starredKeys) {
        this.starredKeys = starredKeys;
    }

    /**
     * Raw JsonObject, so its entries are read by key at runtime rather than bound to fields.
     */
    @SerializedName("data_keys")
    @Expose
    private JsonObject dataKeys;

    public JsonObject getDataKeys() {
        return dataKeys;
    }

    public void setDataKeys(JsonObject dataKeys) {
        this.dataKeys = dataKeys;
    }
}

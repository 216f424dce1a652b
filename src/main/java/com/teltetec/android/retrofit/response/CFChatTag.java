/*
 * Gson and storage model for one tag: its id, its name, its secret_key and conversations_count.
 * Each has a getter and a setter.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Chat (message) tag of a project, stored in the chat_tags table.
 */
public class CFChatTag {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * The name comes from "tag_name" in the JSON and is read through getTagName.
     */
    @SerializedName("tag_name")
    @Expose
    private String tagName;

    @SerializedName("secret_key")
    @Expose
    private String secretKey;

    /**
     * A boxed Integer, so a response without conversations_count leaves it null rather than 0.
     * Check for null before unboxing.
     */
    @SerializedName("conversations_count")
    @Expose
    private Integer conversationsCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Integer getConversationsCount() {
        return conversationsCount;
    }

    public void setConversationsCount(Integer conversationsCount) {
        this.conversationsCount = conversationsCount;
    }
}

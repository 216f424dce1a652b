/*
 * Mutable Gson model of one saved reply. Six fields map to snake_case JSON keys, and the nested
 * "user" object is parsed into a CFChatMessageUser in the same pass. Every getter and setter reads
 * or writes its field with no checks, so any value, null included, is stored and returned as
 * given.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Saved reply (snippet), stored in the savedReplies table. arrangementId is the local
 * autoincrement key and is not part of the JSON.
 */
public class CFSavedReply {

    private Integer arrangementId;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("secret_key")
    @Expose
    private String secretKey;

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("user")
    @Expose
    private CFChatMessageUser user;

    public Integer getArrangementId() {
        return arrangementId;
    }

    public void setArrangementId(Integer arrangementId) {
        this.arrangementId = arrangementId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CFChatMessageUser getUser() {
        return user;
    }

    public void setUser(CFChatMessageUser user) {
        this.user = user;
    }
}

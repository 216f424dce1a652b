/*
 * Model of one note, parsed by Gson from snake_case keys and copied to and from storage through
 * getter and setter pairs. personId links the note to its contact. The note also holds two nested
 * CFCreatedOrUpdatedBy objects, a created timestamp and an updated timestamp.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Note on a contact, stored in the person_note table. createdBy and lastUpdatedBy are
 * kept as JSON text through CFCreatedByTypeConverter.
 */
public class CFPersonNotes {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * The contact the note belongs to. It is boxed, so it is null when person_id is missing.
     */
    @SerializedName("person_id")
    @Expose
    private Integer personId;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("created_by")
    @Expose
    private CFCreatedOrUpdatedBy createdBy;

    /**
     * A nested object parsed the same way as createdBy. Either one is null if its key is absent.
     */
    @SerializedName("last_updated_by")
    @Expose
    private CFCreatedOrUpdatedBy lastUpdatedBy;

    /**
     * These are java.util.Date fields. Gson turns the created_at and updated_at strings into dates
     * using the date format of the Gson instance in use, and parsing fails when a string does not
     * match that format.
     */
    @SerializedName("created_at")
    @Expose
    private Date createdAt;

    @SerializedName("updated_at")
    @Expose
    private Date updatedAt;

    @SerializedName("secret_key")
    @Expose
    private String secretKey;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CFCreatedOrUpdatedBy getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(CFCreatedOrUpdatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public CFCreatedOrUpdatedBy getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(CFCreatedOrUpdatedBy lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}

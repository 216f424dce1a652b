/*
 * Describes one logged activity entry for a person as Gson decodes it: ids, a logged_at string,
 * created and updated timestamps, activity type, description, class name, a nested
 * CFProfileActivityObject and two loosely typed fields. Every field has a getter and setter and
 * stays null when its key is absent.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CFProfileLastVisitedPage {
    /**
     * A String, while person_id is an Integer.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Left as the raw string from the JSON, unlike created_at and updated_at, which Gson converts
     * to Date.
     */
    @SerializedName("logged_at")
    @Expose
    private String loggedAt;
    @SerializedName("person_id")
    @Expose
    private Integer personId;
    /**
     * How the text becomes a Date depends on the date format the Gson instance is built with. A
     * string that does not match makes decoding fail with JsonSyntaxException.
     */
    @SerializedName("created_at")
    @Expose
    private Date createdAt;
    @SerializedName("updated_at")
    @Expose
    private Date updatedAt;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value. A string stays a
     * String, a number becomes a Double (42 reads back as 42.0), an object becomes a map and an
     * array becomes a list.
     */
    @SerializedName("activity_comment")
    @Expose
    private Object activityComment;
    @SerializedName("activity_type")
    @Expose
    private String activityType;
    @SerializedName("activity_object")
    @Expose
    private CFProfileActivityObject activityObject;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("activity_description")
    @Expose
    private String activityDescription;
    /**
     * Same Object handling as activityComment. A numeric conversation id such as 7 arrives as
     * Double 7.0 and must be converted before it is used as an integer.
     */
    @SerializedName("conversation_id")
    @Expose
    private Object conversationId;

    public String getLoggedAt() {
        return loggedAt;
    }

    public void setLoggedAt(String loggedAt) {
        this.loggedAt = loggedAt;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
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

    public Object getActivityComment() {
        return activityComment;
    }

    public void setActivityComment(Object activityComment) {
        this.activityComment = activityComment;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public CFProfileActivityObject getActivityObject() {
        return activityObject;
    }

    public void setActivityObject(CFProfileActivityObject activityObject) {
        this.activityObject = activityObject;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public Object getConversationId() {
        return conversationId;
    }

    public void setConversationId(Object conversationId) {
        this.conversationId = conversationId;
    }
}

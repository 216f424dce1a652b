/*
 * Holds one user's push notification preferences as Gson decodes them: a user_id plus five groups
 * keyed by assignment state (to me, to others, to related teams, unassigned, mentioned). All five
 * groups share the CFPushNotificationSettings type. It is the payload inside both
 * CFNotificationSetting and CFNotificationSettingSuccess, so the fetch reply and the update reply
 * share this shape. Any group missing from the JSON stays null.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFNotification{

    /**
     * Integer rather than int, so a missing "user_id" reads back as null instead of 0.
     */
    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("assigned_to_me")
    private CFPushNotificationSettings assignedToMe;

    @Expose
    @SerializedName("assigned_to_others")
    private CFPushNotificationSettings assignedToOthers;

    @Expose
    @SerializedName("assigned_to_related_teams")
    private CFPushNotificationSettings assignedToRelatedTeams;

    @Expose
    @SerializedName("unassigned")
    private CFPushNotificationSettings unassigned;

    @Expose
    @SerializedName("mentioned")
    private CFPushNotificationSettings mentioned;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public CFPushNotificationSettings getAssignedToMe() {
        return assignedToMe;
    }

    public void setAssignedToMe(CFPushNotificationSettings assignedToMe) {
        this.assignedToMe = assignedToMe;
    }

    /**
     * Getters and setters follow a different order from the fields; Gson binds by key name, so the
     * order has no effect on decoding.
     */
    public CFPushNotificationSettings getAssignedToRelatedTeams() {
        return assignedToRelatedTeams;
    }

    public void setAssignedToRelatedTeams(CFPushNotificationSettings assignedToRelatedTeams) {
        this.assignedToRelatedTeams = assignedToRelatedTeams;
    }

    public CFPushNotificationSettings getUnassigned() {
        return unassigned;
    }

    public void setUnassigned(CFPushNotificationSettings unassigned) {
        this.unassigned = unassigned;
    }

    public CFPushNotificationSettings getAssignedToOthers() {
        return assignedToOthers;
    }

    public void setAssignedToOthers(CFPushNotificationSettings assignedToOthers) {
        this.assignedToOthers = assignedToOthers;
    }

    public CFPushNotificationSettings  getMentioned() {
        return mentioned;
    }

    public void setMentioned( CFPushNotificationSettings  mentioned) {
        this.mentioned = mentioned;
    }
}

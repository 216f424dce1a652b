/*
 * Maps one scheduled meeting record from JSON through Gson, one field per key named in
 * @SerializedName. Date, time, time zones and the reminder time arrive as raw strings and are
 * returned unchanged, so any parsing or zone conversion is left to callers. Ids, durations and the
 * timestamp are boxed Integer and become null when their key is absent. The canceled and
 * rescheduled flags are primitives that stay false.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFScheduledMeeting {

  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("person_id")
  @Expose
  private Integer personId;
  /**
   * scheduledDate, scheduledTime and scheduledTimestamp are stored side by side; nothing here
   * keeps them in step, so a setter call on one leaves the others as they were.
   */
  @SerializedName("scheduled_date")
  @Expose
  private String scheduledDate;
  @SerializedName("scheduled_time")
  @Expose
  private String scheduledTime;
  @SerializedName("invitee_name")
  @Expose
  private String inviteeName;
  @SerializedName("invitee_email")
  @Expose
  private String inviteeEmail;
  /**
   * The field is named isCanceled, so the accessors are isCanceled() and setCanceled(); the JSON
   * key comes from the annotation.
   */
  @SerializedName("is_canceled")
  @Expose
  private boolean isCanceled;
  @SerializedName("reason")
  @Expose
  private String reason;
  @SerializedName("duration_id")
  @Expose
  private Integer durationId;
  @SerializedName("reminder_sent_at")
  @Expose
  private String reminderSentAt;
  @SerializedName("is_rescheduled")
  @Expose
  private boolean isRescheduled;
  /**
   * Two separate zone strings are kept, one per key; the class does no conversion between them.
   */
  @SerializedName("user_time_zone")
  @Expose
  private String userTimeZone;
  @SerializedName("gc_event_id")
  @Expose
  private String gcEventId;
  @SerializedName("secret_key")
  @Expose
  private String secretKey;
  /**
   * Integer caps at 2147483647, so this field can only hold values up to that bound.
   */
  @SerializedName("scheduled_timestamp")
  @Expose
  private Integer scheduledTimestamp;
  @SerializedName("message_id")
  @Expose
  private Integer messageId;
  @SerializedName("agent_time_zone")
  @Expose
  private String agentTimeZone;
  /**
   * The annotations come in the other order here; their order has no effect on how Gson reads the
   * field.
   */
  @Expose
  @SerializedName("slot_duration")
  private Integer slotDuration;

  /**
   * Null when slot_duration was not sent; unboxing it without a check throws NullPointerException.
   */
  public Integer getSlotDuration() {
    return slotDuration;
  }

  public void setSlotDuration(Integer slotDuration) {
    this.slotDuration = slotDuration;
  }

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

  public String getScheduledDate() {
    return scheduledDate;
  }

  public void setScheduledDate(String scheduledDate) {
    this.scheduledDate = scheduledDate;
  }

  public String getScheduledTime() {
    return scheduledTime;
  }

  public void setScheduledTime(String scheduledTime) {
    this.scheduledTime = scheduledTime;
  }

  public String getInviteeName() {
    return inviteeName;
  }

  public void setInviteeName(String inviteeName) {
    this.inviteeName = inviteeName;
  }

  public String getInviteeEmail() {
    return inviteeEmail;
  }

  public void setInviteeEmail(String inviteeEmail) {
    this.inviteeEmail = inviteeEmail;
  }

  public boolean isCanceled() {
    return isCanceled;
  }

  public void setCanceled(boolean canceled) {
    isCanceled = canceled;
  }

  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public Integer getDurationId() {
    return durationId;
  }

  public void setDurationId(Integer durationId) {
    this.durationId = durationId;
  }

  public String getReminderSentAt() {
    return reminderSentAt;
  }

  public void setReminderSentAt(String reminderSentAt) {
    this.reminderSentAt = reminderSentAt;
  }

  /**
   * Returns false both when the key said false and when it was missing, so callers can't tell
   * these two cases apart.
   */
  public boolean isRescheduled() {
    return isRescheduled;
  }

  public void setRescheduled(boolean rescheduled) {
    isRescheduled = rescheduled;
  }

  public String getUserTimeZone() {
    return userTimeZone;
  }

  public void setUserTimeZone(String userTimeZone) {
    this.userTimeZone = userTimeZone;
  }

  public String getGcEventId() {
    return gcEventId;
  }

  public void setGcEventId(String gcEventId) {
    this.gcEventId = gcEventId;
  }

  public String getSecretKey() {
    return secretKey;
  }

  public void setSecretKey(String secretKey) {
    this.secretKey = secretKey;
  }

  public Integer getScheduledTimestamp() {
    return scheduledTimestamp;
  }

  public void setScheduledTimestamp(Integer scheduledTimestamp) {
    this.scheduledTimestamp = scheduledTimestamp;
  }

  public Integer getMessageId() {
    return messageId;
  }

  public void setMessageId(Integer messageId) {
    this.messageId = messageId;
  }

  public String getAgentTimeZone() {
    return agentTimeZone;
  }

  public void setAgentTimeZone(String agentTimeZone) {
    this.agentTimeZone = agentTimeZone;
  }

}

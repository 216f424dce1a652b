/*
 * Maps one project entry from a JSON response onto fields through Gson, each field taking the
 * value of the key named in its @SerializedName. The id and the counts are boxed Integer, so a
 * missing key leaves them null. The boolean flags are primitives that stay false when their key is
 * absent or null. Plain getters and setters expose every field, and CFProjectListResponse holds a
 * list of these objects.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFProject {

  /**
   * Boxed, so it is null when the key is missing; unboxing it into an int before a null check
   * throws NullPointerException.
   */
  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("project_name")
  @Expose
  private String projectName;
  @SerializedName("logo")
  @Expose
  private String logo;
  @SerializedName("domain")
  @Expose
  private String domain;
  /**
   * Kept as the raw string from the response; nothing here converts it to a boolean or an id.
   */
  @SerializedName("selected_project")
  @Expose
  private String selectedProject;
  @SerializedName("secret_key")
  @Expose
  private String secretKey;
  @SerializedName("updated_at")
  @Expose
  private String updatedAt;
  /**
   * pendingCount, openCount and closedCount are stored separately; nothing here sums them or
   * checks them against each other, and each may be null.
   */
  @SerializedName("pending_count")
  @Expose
  private Integer pendingCount;
  @SerializedName("open_count")
  @Expose
  private Integer openCount;
  @SerializedName("closed_count")
  @Expose
  private Integer closedCount;
  @SerializedName("subscribed_plan")
  @Expose
  private String subscribedPlan;
  @SerializedName("avatar_letter")
  @Expose
  private String avatarLetter;
  @SerializedName("avatar_letter_background")
  @Expose
  private String avatarLetterBackground;
  @SerializedName("avatar_background")
  @Expose
  private String avatarBackground;
  /**
   * Primitive, so a missing or null key leaves it false rather than null.
   */
  @SerializedName("support_user")
  @Expose
  private boolean supportUser;
  @SerializedName("project_owner_email")
  @Expose
  private String projectOwnerEmail;
  @SerializedName("payment_failed")
  @Expose
  private boolean paymentFailed;
  /**
   * The field is named isBlocked, so the accessors are isBlocked() and setBlocked(); Gson matches
   * the key "is_blocked" through the annotation, not through the field name.
   */
  @SerializedName("is_blocked")
  @Expose
  private boolean isBlocked;

  @SerializedName("allow_outgoing_attachments")
  @Expose
  private boolean allowOutgoingAttachments;

  @SerializedName("bot_icon_url")
  @Expose
  private String botIconUrl;

  @SerializedName("allow_magic_type")
  @Expose
  private boolean allowMagicType;

  /**
   * Returns the string as received; no URL check happens here.
   */
  public String getBotIconUrl() {
    return botIconUrl;
  }

  public void setBotIconUrl(String botIconUrl) {
    this.botIconUrl = botIconUrl;
  }

  public boolean isAllowMagicType() {
    return allowMagicType;
  }

  public void setAllowMagicType(boolean allowMagicType) {
    this.allowMagicType = allowMagicType;
  }

  public String getProjectOwnerEmail() {
    return projectOwnerEmail;
  }

  public void setProjectOwnerEmail(String projectOwnerEmail) {
    this.projectOwnerEmail = projectOwnerEmail;
  }

  public boolean isSupportUser() {
    return supportUser;
  }

  public void setSupportUser(boolean supportUser) {
    this.supportUser = supportUser;
  }

  public boolean isAllowOutgoingAttachments() {
    return allowOutgoingAttachments;
  }

  public void setAllowOutgoingAttachments(boolean allowOutgoingAttachments) {
    this.allowOutgoingAttachments = allowOutgoingAttachments;
  }

  public String getAvatarLetter() {
    return avatarLetter;
  }

  public void setAvatarLetter(String avatarLetter) {
    this.avatarLetter = avatarLetter;
  }

  public String getAvatarLetterBackground() {
    return avatarLetterBackground;
  }

  public void setAvatarLetterBackground(String avatarLetterBackground) {
    this.avatarLetterBackground = avatarLetterBackground;
  }

  public String getAvatarBackground() {
    return avatarBackground;
  }

  public void setAvatarBackground(String avatarBackground) {
    this.avatarBackground = avatarBackground;
  }

  public String getSubscribedPlan() {
    return subscribedPlan;
  }

  public void setSubscribedPlan(String subscribedPlan) {
    this.subscribedPlan = subscribedPlan;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public boolean isPaymentFailed() {
    return paymentFailed;
  }

  public void setPaymentFailed(boolean paymentFailed) {
    this.paymentFailed = paymentFailed;
  }

  /**
   * Returns the is_blocked flag, which is false when the response omitted it.
   */
  public boolean isBlocked() {
    return isBlocked;
  }

  public void setBlocked(boolean blocked) {
    isBlocked = blocked;
  }

  public String getSelectedProject() {
    return selectedProject;
  }

  public void setSelectedProject(String selectedProject) {
    this.selectedProject = selectedProject;
  }

  /**
   * May return null, so callers that show or add the count need a null check first.
   */
  public Integer getOpenCount() {
    return openCount;
  }

  public void setOpenCount(Integer openCount) {
    this.openCount = openCount;
  }

  public Integer getClosedCount() {
    return closedCount;
  }

  public void setClosedCount(Integer closedCount) {
    this.closedCount = closedCount;
  }

  public Integer getPendingCount() {
    return pendingCount;
  }

  public void setPendingCount(Integer pendingCount) {
    this.pendingCount = pendingCount;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getProjectName() {
    return projectName;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  public String getDomain() {
    return domain;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public String getSecretKey() {
    return secretKey;
  }

  public void setSecretKey(String secretKey) {
    this.secretKey = secretKey;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }
}

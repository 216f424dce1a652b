/*
 * Gson model of one chat entry returned by the server, covering ordinary messages as well as
 * entries with action, meeting, tag, snooze and counter fields; every annotated JSON key maps to a
 * private field through @SerializedName with a getter and setter. A few public fields without
 * annotations hold client-side state such as download progress and a temporary id. Equality and
 * hashing use only the server id, so list and set lookups match two instances with the same id
 * even if other fields differ.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class CFChatMessageDetails {

    /**
     * Boxed so an entry without a server id keeps null; equals and hashCode depend on this field
     * alone.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("person_id")
    @Expose
    private Integer personId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("message_content")
    @Expose
    private String messageContent;
    /**
     * Public as well as reachable through getMessageDisplayContent, so it can be set directly;
     * kept separate from message_content.
     */
    @SerializedName("message_display_content")
    @Expose
    public String messageDisplayContent;

    public String imageDownloadStatus = "yetToDownload";
    public String fileDownloadStatus = "yetToDownload";
    /**
     * Null until the client assigns one; separate from the message_temp_id value in messageTempId.
     */
    public String tempId = null;
    @SerializedName("conversation_identifier")
    @Expose
    private String conversationIdentifier;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Boxed Booleans such as this stay null when the key is absent, so getIsMailSent can return
     * null rather than false.
     */
    @SerializedName("is_mail_sent")
    @Expose
    private Boolean isMailSent;

    /**
     * Strings such as sent_from_device, request_from_url and page_title are stored as received;
     * null when the key is absent.
     */
    @SerializedName("sent_from_device")
    @Expose
    private String sentFromDevice;
    @SerializedName("request_from_url")
    @Expose
    private String requestFromUrl;
    @SerializedName("page_title")
    @Expose
    private String pageTitle;
    @SerializedName("is_attachment")
    @Expose
    private Boolean isAttachment;
    /**
     * Date fields are parsed by Gson's Date adapter, so the accepted text format depends on how
     * the Gson instance is configured; a value it cannot parse fails the whole response.
     */
    @SerializedName("performed_at")
    @Expose
    private Date performedAt;
    @SerializedName("queried_for_sending_email")
    @Expose
    private Boolean queriedForSendingEmail;
    @SerializedName("assigner_name")
    @Expose
    private String assignerName;
    @SerializedName("member_id")
    @Expose
    private Integer memberId;
    @SerializedName("assigner_id")
    @Expose
    private Integer assignerId;
    @SerializedName("url_relative_path")
    @Expose
    private String urlRelativePath;
    /**
     * Nested objects like person, user and conversation are parsed into their own model types and
     * are null when omitted.
     */
    @SerializedName("person")
    @Expose
    private CFPerson person;
    @SerializedName("user")
    @Expose
    private CFChatMessageUser user;
    @SerializedName("message_type")
    @Expose
    private String messageType;
    @SerializedName("conversation_status")
    @Expose
    private String conversationStatus;
    /**
     * Parsed the same way as performedAt; null when created_at is missing.
     */
    @SerializedName("created_at")
    @Expose
    private Date createdAt;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("conversation")
    @Expose
    private CFConversation conversation;
    @SerializedName("person_last_chat_location")
    @Expose
    private String personLastChatLocation;
    /**
     * Integer ids here and below stay null when the key is missing, so compare with equals or
     * check null before unboxing.
     */
    @SerializedName("last_edited_user_id")
    @Expose
    private Integer lastEditedUserId;
    @SerializedName("last_edited_at")
    @Expose
    private Date lastEditedAt;
    @SerializedName("member_name")
    @Expose
    private String memberName;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    /**
     * Size arrives as a String, not a number, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("file_size")
    @Expose
    private String fileSize;
    @SerializedName("action_type")
    @Expose
    private String actionType;
    @SerializedName("performed_by")
    @Expose
    private String performedBy;
    /**
     * Nested object; null when meta_data is missing.
     */
    @SerializedName("meta_data")
    @Expose
    private CFMetaData metaData;
    /**
     * Bound to the message_view_type key, not to a key matching the field name;
     * getMessageDisplayType reads it.
     */
    @SerializedName("message_view_type")
    @Expose
    private String messageDisplayType;
    @SerializedName("message_content_type")
    @Expose
    private String messageContentType;
    /**
     * Defaults to false and keeps that value when isTyping is absent; an explicit JSON null would
     * set it to null, and getTyping then returns null.
     */
    @SerializedName("isTyping")
    @Expose
    private Boolean isTyping = false;

    /**
     * Key users, read into usersList; separate from the single user object above.
     */
    @SerializedName("users")
    @Expose
    private List<CFChatMessageUser> usersList;

    /**
     * users_profile is parsed into a CFUsersProfile, while users_profile_id below keeps only the
     * id as a String.
     */
    @SerializedName("users_profile")
    @Expose
    private CFUsersProfile usersProfile;

    @SerializedName("users_profile_id")
    @Expose
    private String usersProfileId;

    /**
     * Kept as a plain String alongside meeting_status and the nested scheduled_meeting object.
     */
    @SerializedName("scheduled_meeting_secret_key")
    @Expose
    private String scheduledMeetingSecretKey;

    @SerializedName("meeting_status")
    @Expose
    private String meetingStatus;

    @SerializedName("scheduled_meeting")
    @Expose
    private CFScheduledMeeting scheduledMeeting;
    @SerializedName("cid")
    @Expose
    private String cid;

    @SerializedName("project")
    @Expose
    private String project;
    @SerializedName("event")
    @Expose
    private String event;
    /**
     * Counters boxed as Integer stay null when absent; unboxing to int without a check throws
     * NullPointerException.
     */
    @SerializedName("pending")
    @Expose
    private Integer pending;
    @SerializedName("closed")
    @Expose
    private Integer closed;
    @SerializedName("open")
    @Expose
    private Integer open;
    /**
     * The key is matched exactly as spelled here, so the JSON must use has_pofile_details for this
     * flag to be read; like the other primitive flags, it reads false when missing.
     */
    @SerializedName("has_pofile_details")
    @Expose
    private boolean hasProfileDetails;

    @SerializedName("is_gif")
    @Expose
    private boolean isGif;

    @SerializedName("has_time_details")
    @Expose
    private boolean hasTimeDetails;

    /**
     * List of CFChatTag objects, distinct from tagId below, which holds only integer ids.
     */
    @SerializedName("tags")
    @Expose
    private List<CFChatTag> tags;

    @SerializedName("message_temp_id")
    @Expose
    private String messageTempId;

    /**
     * Primitive boolean paired with snoozeTime below; reads false when reopened_from_snooze is
     * missing.
     */
    @SerializedName("reopened_from_snooze")
    @Expose
    private boolean reopenedFromSnooze;

    @SerializedName("snooze_time")
    @Expose
    private Date snoozeTime;

    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;

    /**
     * Keys userIds and tagId are camelCase, unlike the snake_case keys elsewhere, and must match
     * that casing.
     */
    @SerializedName("userIds")
    @Expose
    private List<Integer> userIds;

    @SerializedName("tagId")
    @Expose
    private List<Integer> tagId;
    /**
     * Null when deleted_at is missing; parsed with the same Date rules as the other timestamps.
     */
    @SerializedName("deleted_at")
    @Expose
    private Date deletedAt;
    /**
     * Primitive, so a missing show_date yields false; setShowDate lets the client change it after
     * parsing.
     */
    @SerializedName("show_date")
    @Expose
    private boolean showDate;

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public List<Integer> getTagId() {
        return tagId;
    }

    public void setTagId(List<Integer> tagId) {
        this.tagId = tagId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Getter uses the get prefix although it returns a primitive boolean; callers use
     * getReopenedFromSnooze.
     */
    public boolean getReopenedFromSnooze() {
        return reopenedFromSnooze;
    }

    public void setReopenedFromSnooze(boolean reopenedFromSnooze) {
        this.reopenedFromSnooze = reopenedFromSnooze;
    }

    public Date getSnoozeTime() {
        return snoozeTime;
    }

    public void setSnoozeTime(Date snoozeTime) {
        this.snoozeTime = snoozeTime;
    }

    public List<CFChatMessageUser> getUsersList() {
        return usersList;
    }

    public void setUsersList(List<CFChatMessageUser> usersList) {
        this.usersList = usersList;
    }

    public List<CFChatTag> getTags() {
        return tags;
    }

    public void setTags(List<CFChatTag> tags) {
        this.tags = tags;
    }

    public boolean isHasTimeDetails() {
        return hasTimeDetails;
    }

    public void setHasTimeDetails(boolean hasTimeDetails) {
        this.hasTimeDetails = hasTimeDetails;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public boolean isHasProfileDetails() {
        return hasProfileDetails;
    }

    public void setHasProfileDetails(boolean hasProfileDetails) {
        this.hasProfileDetails = hasProfileDetails;
    }

    public Integer getOpen() {
        return open;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public Integer getClosed() {
        return closed;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public Integer getPending() {
        return pending;
    }

    public void setPending(Integer pending) {
        this.pending = pending;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public CFScheduledMeeting getScheduledMeeting() {
        return scheduledMeeting;
    }

    public void setScheduledMeeting(CFScheduledMeeting scheduledMeeting) {
        this.scheduledMeeting = scheduledMeeting;
    }

    public String getUsersProfileId() {
        return usersProfileId;
    }

    public void setUsersProfileId(String usersProfileId) {
        this.usersProfileId = usersProfileId;
    }

    public String getScheduledMeetingSecretKey() {
        return scheduledMeetingSecretKey;
    }

    public void setScheduledMeetingSecretKey(String scheduledMeetingSecretKey) {
        this.scheduledMeetingSecretKey = scheduledMeetingSecretKey;
    }

    public String getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(String meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public String getMessageTempId() {
        return messageTempId;
    }

    public void setMessageTempId(String messageTempId) {
        this.messageTempId = messageTempId;
    }

    public CFUsersProfile getUsersProfile() {
        return usersProfile;
    }

    public void setUsersProfile(CFUsersProfile usersProfile) {
        this.usersProfile = usersProfile;
    }

    public String getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(String messageContentType) {
        this.messageContentType = messageContentType;
    }

    public String getMessageDisplayType() {
        return messageDisplayType;
    }

    public void setMessageDisplayType(String messageDisplayType) {
        this.messageDisplayType = messageDisplayType;
    }

    public Boolean getTyping() {
        return isTyping;
    }

    public void setTyping(Boolean typing) {
        isTyping = typing;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    /**
     * Returns the client-side status, which starts as yetToDownload until setFileDownloadStatus
     * changes it.
     */
    public String getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    public void setFileDownloadStatus(String fileDownloadStatus) {
        this.fileDownloadStatus = fileDownloadStatus;
    }

    /**
     * Same starting value and rules as the file status above.
     */
    public String getImageDownloadStatus() {
        return imageDownloadStatus;
    }

    public void setImageDownloadStatus(String imageDownloadStatus) {
        this.imageDownloadStatus = imageDownloadStatus;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(String conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    /**
     * Reads fileType, which is declared further down with key file_type; Java field order does not
     * affect Gson binding.
     */
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getPerformedAt() {
        return performedAt;
    }

    public void setPerformedAt(Date performedAt) {
        this.performedAt = performedAt;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Declared after the methods that use it; placement has no effect on Java access or on the
     * file_type mapping.
     */
    @SerializedName("file_type")
    @Expose
    private String fileType;

    public Integer getId() {
        return id;
    }

    /**
     * Changing id after the entry is in a hash-based set or map changes its hash, so it may no
     * longer be found there.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getMessageDisplayContent() {
        return messageDisplayContent;
    }

    public void setMessageDisplayContent(String messageDisplayContent) {
        this.messageDisplayContent = messageDisplayContent;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(String conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * May return null when is_mail_sent was absent, since the field is a Boolean.
     */
    public Boolean getIsMailSent() {
        return isMailSent;
    }

    public void setIsMailSent(Boolean isMailSent) {
        this.isMailSent = isMailSent;
    }

    public String getSentFromDevice() {
        return sentFromDevice;
    }

    public void setSentFromDevice(String sentFromDevice) {
        this.sentFromDevice = sentFromDevice;
    }

    public String getRequestFromUrl() {
        return requestFromUrl;
    }

    public void setRequestFromUrl(String requestFromUrl) {
        this.requestFromUrl = requestFromUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Null when is_attachment is absent; checking it with Boolean.TRUE.equals avoids unboxing a
     * null.
     */
    public Boolean getIsAttachment() {
        return isAttachment;
    }

    public void setIsAttachment(Boolean isAttachment) {
        this.isAttachment = isAttachment;
    }

    public Boolean getQueriedForSendingEmail() {
        return queriedForSendingEmail;
    }

    public void setQueriedForSendingEmail(Boolean queriedForSendingEmail) {
        this.queriedForSendingEmail = queriedForSendingEmail;
    }

    public String getAssignerName() {
        return assignerName;
    }

    public void setAssignerName(String assignerName) {
        this.assignerName = assignerName;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getAssignerId() {
        return assignerId;
    }

    public void setAssignerId(Integer assignerId) {
        this.assignerId = assignerId;
    }

    public String getUrlRelativePath() {
        return urlRelativePath;
    }

    public void setUrlRelativePath(String urlRelativePath) {
        this.urlRelativePath = urlRelativePath;
    }

    /**
     * Returns the nested CFPerson, or null when the person object was not sent.
     */
    public CFPerson getPerson() {
        return person;
    }

    public void setPerson(CFPerson person) {
        this.person = person;
    }

    public CFChatMessageUser getUser() {
        return user;
    }

    public void setUser(CFChatMessageUser user) {
        this.user = user;
    }

    public CFConversation getConversation() {
        return conversation;
    }

    public void setConversation(CFConversation conversation) {
        this.conversation = conversation;
    }

    public String getPersonLastChatLocation() {
        return personLastChatLocation;
    }

    public void setPersonLastChatLocation(String personLastChatLocation) {
        this.personLastChatLocation = personLastChatLocation;
    }

    public Integer getLastEditedUserId() {
        return lastEditedUserId;
    }

    public void setLastEditedUserId(Integer lastEditedUserId) {
        this.lastEditedUserId = lastEditedUserId;
    }

    public Date getLastEditedAt() {
        return lastEditedAt;
    }

    public void setLastEditedAt(Date lastEditedAt) {
        this.lastEditedAt = lastEditedAt;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Returns the size text exactly as sent.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getPerformedBy() {
        return performedBy;
    }

    public void setPerformedBy(String performedBy) {
        this.performedBy = performedBy;
    }

    public CFMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(CFMetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * Two entries are equal only when both have non-null ids with the same value, e.g. ids 42 and
     * 42 match whatever their content; when either id is null the result is false unless both
     * references are the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass comparison, not instanceof, so a subclass instance never equals a
        // CFChatMessageDetails.
        if (obj == null || getClass() != obj.getClass())
            return false;

        CFChatMessageDetails item = (CFChatMessageDetails) obj;
        // The id null checks keep a locally created entry from matching any other entry, including
        // another with a null id.
        return (id != null && item != null && item.id != null) && id.equals(item.id);
    }

    /**
     * Stays consistent with equals: equal entries share a non-null id and so the same hash, and
     * every id-less entry hashes to 0, which is allowed because those entries are never equal to
     * each other.
     */
    @Override
    public int hashCode() {
        // Messages not yet stored on the server have no id
        return id != null ? id.hashCode() : 0;
    }
}

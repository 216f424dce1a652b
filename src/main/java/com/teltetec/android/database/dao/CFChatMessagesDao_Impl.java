/*
 * Reads and writes five record types in SQLite through Room: chat messages, scheduled meetings,
 * meeting links, user profiles and chat users. The constructor builds one insertion adapter per
 * table, each pairing an INSERT OR REPLACE statement with a bind method that copies object fields
 * into numbered parameters, and three reusable statements that delete or update chat_messages
 * rows. Write methods bind their arguments and run inside a transaction that commits only when no
 * exception escapes. Read methods bind a pooled query, map each row back through the same
 * converters in reverse, and close the cursor and release the query in a finally block. All
 * instance methods work on the single database handle given to the constructor.
 */
package com.teltetec.android.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltetec.android.database.typeConverters.CFConverter;
import com.teltetec.android.database.typeConverters.CFDateTypeConverter;
import com.teltetec.android.database.typeConverters.CFIntegerListTypeConverter;
import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFMeetingLink;
import com.teltetec.android.retrofit.response.CFMetaData;
import com.teltetec.android.retrofit.response.CFScheduledMeeting;
import com.teltetec.android.retrofit.response.CFUsersProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements CFChatMessagesDao on top of one RoomDatabase. Besides that handle, it holds only the
 * adapters and shared statements built once in the constructor, so no per-call state lives on the
 * instance between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CFChatMessagesDao_Impl implements CFChatMessagesDao {
  // Database handle that every adapter, shared statement and query below is built on. Transactions
  // begun on it in the write methods are what make a list insert or a delete all-or-nothing.
  private final RoomDatabase __db;

  // Writes chat_messages rows. Its bind method alone decides which object field lands in which of
  // the 56 columns, so a field added or renamed there must also change in the row mapping of
  // getMessageList, getMessages and getMessage, or the value will be written but never read back.
  private final EntityInsertionAdapter<CFChatMessageDetails> __insertionAdapterOfCFChatMessageDetails;

  // Writes scheduled_meeting rows. getSchdeuledMeeting reads them back by messageId, so that field
  // is what links a meeting to a chat message.
  private final EntityInsertionAdapter<CFScheduledMeeting> __insertionAdapterOfCFScheduledMeeting;

  // Writes meeting_link rows. insertMeetingLinks passes it whole lists, and getMeetingLinks reads
  // them back filtered by userId.
  private final EntityInsertionAdapter<CFMeetingLink> __insertionAdapterOfCFMeetingLink;

  // Writes users_profile rows for insertUsersProfile. getUsersprofile reads them back by id.
  private final EntityInsertionAdapter<CFUsersProfile> __insertionAdapterOfCFUsersProfile;

  // Writes chat_message_user rows. Both insertChatMessageUser and insertUsersList go through this
  // one adapter, so single and bulk user writes bind the same columns in the same order.
  private final EntityInsertionAdapter<CFChatMessageUser> __insertionAdapterOfCFChatMessageUser;

  // Compiled DELETE keyed by conversationIdentifier. Each call acquires it and releases it
  // afterwards, which lets Room reuse the compiled statement instead of preparing the SQL again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

  // Compiled DELETE keyed by the message id column. It is used by deleteLocalMessages and follows
  // the same acquire and release pattern as the other shared statements.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalMessages;

  // Compiled UPDATE that rewrites personId on every matching message. Parameter 1 is the new value
  // and parameter 2 the old one, the reverse of the method's argument order.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessagePersonId;

  // Only builds objects. The SQL strings returned by each createQuery are compiled when Room first
  // acquires the statement, so constructing the DAO runs no statement against any table.
  public CFChatMessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCFChatMessageDetails = new EntityInsertionAdapter<CFChatMessageDetails>(__db) {
      @Override
      public String createQuery() {
        // Names 56 columns and has 56 placeholders. Parameter n in bind must carry the nth column:
        // for example, parameter 9 is createdAt and 55 is entity1. OR REPLACE means that a row
        // colliding on the primary key or a unique constraint is deleted and replaced, so a field
        // left null in the new object overwrites the stored value instead of keeping it.
        return "INSERT OR REPLACE INTO `chat_messages` (`imageDownloadStatus`,`fileDownloadStatus`,`tempId`,`messageDisplayContent`,`id`,`personId`,`userId`,`messageContent`,`createdAt`,`performedAt`,`conversationIdentifier`,`status`,`isMailSent`,`personLastChatLocation`,`sentFromDevice`,`requestFromUrl`,`pageTitle`,`messageType`,`conversationStatus`,`isAttachment`,`fileType`,`fileName`,`lastEditedUserId`,`lastEditedAt`,`queriedForSendingEmail`,`memberName`,`teamName`,`assignerName`,`memberId`,`assignerId`,`fileSize`,`urlRelativePath`,`isTyping`,`messageDisplayType`,`messageContentType`,`usersProfileId`,`scheduledMeetingSecretKey`,`meetingStatus`,`messageTempId`,`event`,`project`,`cid`,`open`,`closed`,`pending`,`isGif`,`reopenedFromSnooze`,`snoozeTime`,`thumbUrl`,`tagId`,`userIds`,`deletedAt`,`actionType`,`performedBy`,`entity1`,`entity2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFChatMessageDetails value) {
        if (value.imageDownloadStatus == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.imageDownloadStatus);
        }
        if (value.fileDownloadStatus == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileDownloadStatus);
        }
        if (value.tempId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tempId);
        }
        if (value.messageDisplayContent == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.messageDisplayContent);
        }
        // Integer ids widen to long for bindLong. For example, an id of 42 is stored as the
        // integer 42 in parameter 5, and the readers later turn it back into an Integer with
        // getInt.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPersonId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUserId());
        }
        if (value.getMessageContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessageContent());
        }
        final Long _tmp;
        // The converter's result, not the Date, is what gets tested for null. Whatever
        // getCreatedAt value the converter maps to null is stored as SQL NULL, and any non-null
        // Long is stored as an integer in createdAt.
        _tmp= CFDateTypeConverter.toLong(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Long _tmp_1;
        // performedAt goes through the same Date-to-Long converter as createdAt. The readers pass
        // the stored long, or null, to toDate, so the two converter methods must stay inverse for
        // the time to survive a round trip.
        _tmp_1 = CFDateTypeConverter.toLong(value.getPerformedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getConversationIdentifier() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getConversationIdentifier());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        // A nullable Boolean is kept three-valued: null binds NULL, TRUE binds 1 and FALSE binds
        // 0. The readers undo this with a null check followed by != 0, so a stored 1 comes back as
        // TRUE and NULL comes back as null.
        final Integer _tmp_2;
        if (value.getIsMailSent() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIsMailSent() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        if (value.getPersonLastChatLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPersonLastChatLocation());
        }
        if (value.getSentFromDevice() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSentFromDevice());
        }
        if (value.getRequestFromUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRequestFromUrl());
        }
        if (value.getPageTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPageTitle());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMessageType());
        }
        if (value.getConversationStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getConversationStatus());
        }
        // isAttachment uses the same three-valued encoding as isMailSent, which keeps "unknown"
        // apart from "false" in the column.
        final Integer _tmp_3;
        if (value.getIsAttachment() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIsAttachment() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_3);
        }
        if (value.getFileType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFileType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFileName());
        }
        // lastEditedUserId is an Integer widened to long. With lastEditedAt just below, it forms a
        // pair of optional columns that are each independently NULL when unset.
        if (value.getLastEditedUserId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getLastEditedUserId());
        }
        final Long _tmp_4;
        _tmp_4= CFDateTypeConverter.toLong(value.getLastEditedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_4);
        }
        // queriedForSendingEmail is another three-valued Boolean. A message never flagged either
        // way stays NULL rather than 0, and the readers give it back as null.
        final Integer _tmp_5;
        if (value.getQueriedForSendingEmail() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getQueriedForSendingEmail() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_5);
        }
        if (value.getMemberName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMemberName());
        }
        if (value.getTeamName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTeamName());
        }
        if (value.getAssignerName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAssignerName());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getMemberId());
        }
        if (value.getAssignerId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getAssignerId());
        }
        // fileSize is bound as text, not as a number. Whatever format the object holds, such as a
        // size with units, is stored unchanged and read back with getString.
        if (value.getFileSize() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFileSize());
        }
        if (value.getUrlRelativePath() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUrlRelativePath());
        }
        // The typing flag is read through getTyping but written to the isTyping column. The
        // readers look up "isTyping" by name, so both sides agree on that column name.
        final Integer _tmp_6;
        if (value.getTyping() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getTyping() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_6);
        }
        if (value.getMessageDisplayType() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMessageDisplayType());
        }
        if (value.getMessageContentType() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMessageContentType());
        }
        // usersProfileId is bound as text here, and it is the value a caller would pass to
        // getUsersprofile, which also binds its argument as text.
        if (value.getUsersProfileId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getUsersProfileId());
        }
        // scheduledMeetingSecretKey is stored as plain text like the other string fields. Nothing
        // in this DAO queries by it.
        if (value.getScheduledMeetingSecretKey() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getScheduledMeetingSecretKey());
        }
        if (value.getMeetingStatus() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getMeetingStatus());
        }
        if (value.getMessageTempId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getMessageTempId());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getEvent());
        }
        if (value.getProject() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getProject());
        }
        if (value.getCid() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getCid());
        }
        // open, closed and pending are nullable integers bound with bindLong. The readers restore
        // them with getInt, so they round-trip only within the int range.
        if (value.getOpen() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getOpen());
        }
        if (value.getClosed() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getClosed());
        }
        if (value.getPending() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.getPending());
        }
        // isGif and reopenedFromSnooze come from primitive boolean accessors, so there is no null
        // branch here and the column always receives 0 or 1.
        final int _tmp_7;
        _tmp_7 = value.isGif() ? 1 : 0;
        stmt.bindLong(46, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getReopenedFromSnooze() ? 1 : 0;
        stmt.bindLong(47, _tmp_8);
        final Long _tmp_9;
        // The snooze time uses the same Date converter as the other timestamps, so a message with
        // no snooze time is stored as NULL in snoozeTime.
        _tmp_9= CFDateTypeConverter.toLong(value.getSnoozeTime());
        if (_tmp_9 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, _tmp_9);
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getThumbUrl());
        }
        final String _tmp_10;
        // The tag id list is stored as one text value produced by the integer-list converter. The
        // readers turn it back with stringToObject, so the two converter methods must remain
        // inverse for tags to survive storage.
        _tmp_10= CFIntegerListTypeConverter.objectToString(value.getTagId());
        if (_tmp_10 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_10);
        }
        final String _tmp_11;
        // userIds goes through the same list converter as tagId and is stored in its own text
        // column.
        _tmp_11= CFIntegerListTypeConverter.objectToString(value.getUserIds());
        if (_tmp_11 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_11);
        }
        final Long _tmp_12;
        // deletedAt is stored like the other timestamps. This DAO never filters on it, so a row
        // with a deletedAt value is still returned by the message queries.
        _tmp_12= CFDateTypeConverter.toLong(value.getDeletedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, _tmp_12);
        }
        if (value.getActionType() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getActionType());
        }
        if (value.getPerformedBy() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getPerformedBy());
        }
        // metaData is flattened into two text columns, entity1 and entity2, instead of a table of
        // its own. Each entity is turned into a string by CFConverter, and the readers rebuild it
        // with getItemAsList.
        final CFMetaData _tmpMetaData = value.getMetaData();
        if (_tmpMetaData != null) {
          final String _tmp_13;
          _tmp_13 = CFConverter.getItemAsString(_tmpMetaData.getEntity1());
          if (_tmp_13 == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmp_13);
          }
          final String _tmp_14;
          _tmp_14 = CFConverter.getItemAsString(_tmpMetaData.getEntity2());
          if (_tmp_14 == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmp_14);
          }
        } else {
          // Both parameters are still bound when metaData is null. A list insert reuses one
          // compiled statement for every row, so binding NULL explicitly keeps the previous row's
          // entity values out of these two parameters.
          stmt.bindNull(55);
          stmt.bindNull(56);
        }
      }
    };
    // Binds a scheduled meeting into 18 parameters. The order follows the column list in
    // createQuery, from id in parameter 1 to slotDuration in parameter 18.
    this.__insertionAdapterOfCFScheduledMeeting = new EntityInsertionAdapter<CFScheduledMeeting>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies here too: a meeting saved again under the same key is deleted and
        // reinserted as a whole, so nothing from the previous version of that row is kept.
        return "INSERT OR REPLACE INTO `scheduled_meeting` (`id`,`personId`,`scheduledDate`,`scheduledTime`,`inviteeName`,`inviteeEmail`,`isCanceled`,`reason`,`durationId`,`reminderSentAt`,`isRescheduled`,`userTimeZone`,`gcEventId`,`secretKey`,`scheduledTimestamp`,`messageId`,`agentTimeZone`,`slotDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFScheduledMeeting value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPersonId());
        }
        if (value.getScheduledDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScheduledDate());
        }
        if (value.getScheduledTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScheduledTime());
        }
        if (value.getInviteeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInviteeName());
        }
        if (value.getInviteeEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInviteeEmail());
        }
        // isCanceled and isRescheduled (parameters 7 and 11) come from primitive booleans, so they
        // are always 0 or 1 and never NULL.
        final int _tmp;
        _tmp = value.isCanceled() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getReason() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReason());
        }
        if (value.getDurationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDurationId());
        }
        // reminderSentAt and the scheduled date and time are stored as text, not as timestamps.
        // They are not run through the Date converter used for chat messages, so whatever string
        // format the object holds is kept unchanged.
        if (value.getReminderSentAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReminderSentAt());
        }
        final int _tmp_1;
        _tmp_1 = value.isRescheduled() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getUserTimeZone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserTimeZone());
        }
        if (value.getGcEventId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGcEventId());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSecretKey());
        }
        // scheduledTimestamp is a numeric column bound with bindLong, separate from the text date
        // and time fields above. getSchdeuledMeeting reads it back into an Integer.
        if (value.getScheduledTimestamp() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getScheduledTimestamp());
        }
        // messageId is the key getSchdeuledMeeting searches on. A meeting saved with a null
        // messageId is stored as NULL, and no lookup can match it, because "= NULL" is never true
        // in SQL.
        if (value.getMessageId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getMessageId());
        }
        if (value.getAgentTimeZone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAgentTimeZone());
        }
        if (value.getSlotDuration() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSlotDuration());
        }
      }
    };
    // Binds a meeting link into 6 parameters. insertMeetingLinks feeds it whole lists through one
    // compiled statement.
    this.__insertionAdapterOfCFMeetingLink = new EntityInsertionAdapter<CFMeetingLink>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `meeting_link` (`id`,`name`,`isDefault`,`meetingLinkUrl`,`userId`,`userName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFMeetingLink value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // isDefault is a nullable Boolean stored as 1, 0 or NULL. getMeetingLinks decodes it back
        // to TRUE, FALSE or null.
        final Integer _tmp;
        if (value.getIsDefault() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsDefault() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getMeetingLinkUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMeetingLinkUrl());
        }
        // userId is the value getMeetingLinks filters on. A link saved without one is stored as
        // NULL and is never returned by that query.
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserName());
        }
      }
    };
    // Binds a user profile into 6 parameters. The last column is spelled "userid" in this table,
    // and the reader looks it up with that same spelling.
    this.__insertionAdapterOfCFUsersProfile = new EntityInsertionAdapter<CFUsersProfile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `users_profile` (`id`,`designation`,`profileLink`,`fullName`,`profilePhotoUrl`,`userid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFUsersProfile value) {
        // The profile id is bound as an integer, while getUsersprofile binds its lookup argument
        // as text. Whether the text '7' matches a stored 7 depends on the id column's declared
        // affinity: SQLite converts the text operand only for a numeric affinity.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDesignation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDesignation());
        }
        if (value.getProfileLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileLink());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFullName());
        }
        if (value.getProfilePhotoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfilePhotoUrl());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserid());
        }
      }
    };
    // Binds a chat user into 14 parameters. It serves single inserts and list inserts alike.
    this.__insertionAdapterOfCFChatMessageUser = new EntityInsertionAdapter<CFChatMessageUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_message_user` (`id`,`fullName`,`email`,`avatarBackground`,`avatarUrl`,`avatarLetter`,`nameForSearch`,`hasMeeting`,`agentStatus`,`availabilityStatus`,`secretKey`,`messageId`,`lastPingedAt`,`displayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFChatMessageUser value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getAvatarBackground() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarBackground());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarUrl());
        }
        if (value.getAvatarLetter() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarLetter());
        }
        if (value.getNameForSearch() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNameForSearch());
        }
        // hasMeeting comes from a primitive boolean, so it is always stored as 0 or 1. getUser
        // reads it without a null check.
        final int _tmp;
        _tmp = value.isHasMeeting() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getAgentStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAgentStatus());
        }
        if (value.getAvailabilityStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAvailabilityStatus());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSecretKey());
        }
        // messageId on a user is stored as a nullable integer. Nothing in this DAO looks users up
        // by it; getUser searches by id.
        if (value.getMessageId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMessageId());
        }
        final Long _tmp_1;
        // lastPingedAt is converted with the same Date converter as the message timestamps, so a
        // null result from the converter becomes SQL NULL.
        _tmp_1= CFDateTypeConverter.toLong(value.getLastPingedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDisplayName());
        }
      }
    };
    // Statement for deleteMessages. The DELETE removes every chat_messages row of one
    // conversation, including rows that have a tempId.
    this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A single placeholder for the conversation identifier. A NULL bound here matches no rows,
        // because "= NULL" is never true in SQL.
        final String _query = "DELETE FROM chat_messages WHERE conversationIdentifier = ?";
        return _query;
      }
    };
    // Statement for deleteLocalMessages. It removes at most the rows whose id equals the argument.
    this.__preparedStmtOfDeleteLocalMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column only. It neither checks tempId nor touches the other tables, so
        // meetings or users that point at the message stay in place.
        final String _query = "DELETE FROM chat_messages WHERE id = ?";
        return _query;
      }
    };
    // Statement for updateMessagePersonId. It rewrites the owner of every message that currently
    // belongs to one person.
    this.__preparedStmtOfUpdateMessagePersonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the SET value and parameter 2 is the filter. For example, binding 40 then
        // 12 moves every row with personId 12 to personId 40.
        final String _query = "UPDATE chat_messages SET personId =? WHERE personId=?";
        return _query;
      }
    };
  }

  // One transaction wraps the whole list. If the third of five rows throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well. An
  // empty list commits an empty transaction and changes nothing.
  @Override
  public void insertMessages(final List<CFChatMessageDetails> messageDetails) {
    // Room check that rejects this blocking call when it is made from inside a coroutine-based
    // transaction, where using the connection from another context could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its compiled INSERT once, binds and executes it for each element in
      // list order, and releases it afterwards. When two elements share a key, the later one wins
      // because of OR REPLACE.
      __insertionAdapterOfCFChatMessageDetails.insert(messageDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Saves or replaces one message. The transaction here covers a single INSERT, so its effect is
  // that a failure leaves the table untouched.
  @Override
  public void insertMessage(final CFChatMessageDetails messageDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFChatMessageDetails.insert(messageDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Saves or replaces one scheduled meeting. Saving the meeting does not insert or change any
  // chat_messages row; the two are linked only by the meeting's messageId field.
  @Override
  public void insertScheduledMeeting(final CFScheduledMeeting scheduledMeeting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFScheduledMeeting.insert(scheduledMeeting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Saves a list of meeting links in one transaction, so a failure part-way leaves none of them
  // saved. Links for a user that are absent from the list are not removed.
  @Override
  public void insertMeetingLinks(final List<CFMeetingLink> meetingLink) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFMeetingLink.insert(meetingLink);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Saves or replaces one user profile. A profile saved again under the same key replaces every
  // column of the stored row.
  @Override
  public void insertUsersProfile(final CFUsersProfile usersProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFUsersProfile.insert(usersProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Saves or replaces one chat user. It shares its adapter with insertUsersList, so the column
  // mapping for both is defined once in the constructor.
  @Override
  public void insertChatMessageUser(final CFChatMessageUser messageUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFChatMessageUser.insert(messageUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Bulk form of insertChatMessageUser: every user in the list is written inside one transaction,
  // so either all of them land or, on an exception, none do.
  @Override
  public void insertUsersList(final List<CFChatMessageUser> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFChatMessageUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every message of one conversation. The argument is bound before the transaction
  // begins, and the statement is released only after the transaction ends, so it is never handed
  // to another caller while still in use.
  @Override
  public void deleteMessages(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled DELETE. If another call is currently using it, Room
    // creates a separate statement instead of sharing one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages.acquire();
    int _argIndex = 1;
    // A null conversation identifier binds NULL, which deletes nothing rather than deleting rows
    // whose identifier is NULL.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded. A caller cannot tell whether the
      // conversation had any stored messages.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement to Room's cache. It must not be used
      // after this point.
      __preparedStmtOfDeleteMessages.release(_stmt);
    }
  }

  // Deletes by message id. A null id deletes nothing, and an id that is not stored completes
  // without error because the affected-row count is ignored.
  @Override
  public void deleteLocalMessages(final Integer id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalMessages.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Runs the DELETE inside its own transaction and commits it. This DAO wraps each write in a
      // transaction whether it affects one row or many.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLocalMessages.release(_stmt);
    }
  }

  // Reassigns messages from personId to newPersonId. A null newPersonId sets personId to NULL on
  // the matching rows, while a null personId matches no rows and leaves the table unchanged.
  @Override
  public void updateMessagePersonId(final Integer personId, final Integer newPersonId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessagePersonId.acquire();
    int _argIndex = 1;
    // The new value is bound first because it fills the SET placeholder, which comes before the
    // WHERE placeholder in the SQL. Swapping the two binds would move messages the wrong way.
    if (newPersonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, newPersonId);
    }
    _argIndex = 2;
    if (personId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, personId);
    }
    __db.beginTransaction();
    try {
      // The UPDATE touches only chat_messages. Scheduled meetings keep their own personId
      // unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessagePersonId.release(_stmt);
    }
  }

  // Returns every message of one conversation, including rows that have a tempId. The list is
  // empty, never null, when nothing matches.
  @Override
  public List<CFChatMessageDetails> getMessageList(final String conversationIdentifier) {
    // There is no ORDER BY, so SQL leaves the row order unspecified. A caller that needs
    // chronological order must sort by createdAt itself.
    final String _sql = "SELECT * FROM chat_messages where conversationIdentifier=?";
    // Borrows a pooled query object sized for one argument. The count must equal the number of
    // placeholders, and the finally block returns the object to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null identifier binds NULL and yields an empty list, because "= NULL" matches no row.
    if (conversationIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationIdentifier);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is returned as it is rather than copied into memory first,
    // and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. A column missing from
      // the table throws here instead of part-way through the list, and SELECT * column order does
      // not matter.
      final int _cursorIndexOfImageDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDownloadStatus");
      final int _cursorIndexOfFileDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDownloadStatus");
      final int _cursorIndexOfTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "tempId");
      final int _cursorIndexOfMessageDisplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDisplayContent");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
      final int _cursorIndexOfConversationIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationIdentifier");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsMailSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isMailSent");
      final int _cursorIndexOfPersonLastChatLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "personLastChatLocation");
      final int _cursorIndexOfSentFromDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "sentFromDevice");
      final int _cursorIndexOfRequestFromUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "requestFromUrl");
      final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pageTitle");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfConversationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationStatus");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfLastEditedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedUserId");
      final int _cursorIndexOfLastEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedAt");
      final int _cursorIndexOfQueriedForSendingEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "queriedForSendingEmail");
      final int _cursorIndexOfMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "memberName");
      final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
      final int _cursorIndexOfAssignerName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerName");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfAssignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerId");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfUrlRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRelativePath");
      final int _cursorIndexOfTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "isTyping");
      final int _cursorIndexOfMessageDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDisplayType");
      final int _cursorIndexOfMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContentType");
      final int _cursorIndexOfUsersProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "usersProfileId");
      final int _cursorIndexOfScheduledMeetingSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMeetingSecretKey");
      final int _cursorIndexOfMeetingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingStatus");
      final int _cursorIndexOfMessageTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTempId");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "isGif");
      final int _cursorIndexOfReopenedFromSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "reopenedFromSnooze");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userIds");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
      final int _cursorIndexOfEntity1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity1");
      final int _cursorIndexOfEntity2 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity2");
      // The list is pre-sized with the row count so that adding rows does not grow the backing
      // array repeatedly.
      final List<CFChatMessageDetails> _result = new ArrayList<CFChatMessageDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFChatMessageDetails _item;
        final CFMetaData _metaData;
        // A CFMetaData is built only when at least one of the two entity columns is non-NULL. A
        // message whose metadata was null on insert, or converted to two nulls, therefore comes
        // back with null metaData rather than an empty object.
        if (! (_cursor.isNull(_cursorIndexOfEntity1) && _cursor.isNull(_cursorIndexOfEntity2))) {
          _metaData = new CFMetaData();
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfEntity1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfEntity1);
          }
          // When entity1 is NULL but entity2 is not, the value passed here is null. The entity
          // then becomes whatever getItemAsList returns for null.
          _metaData.setEntity1(CFConverter.getItemAsList(_tmp));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfEntity2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfEntity2);
          }
          _metaData.setEntity2(CFConverter.getItemAsList(_tmp_1));
        }  else  {
          _metaData = null;
        }
        // The message object is created only after the metadata has been decoded, and setMetaData
        // is called as the last step, so the entity columns never affect the other fields.
        _item = new CFChatMessageDetails();
        // The first four fields are assigned directly as public fields, mirroring how bind reads
        // them. Each of the others is read into a temporary variable and passed to a setter.
        if (_cursor.isNull(_cursorIndexOfImageDownloadStatus)) {
          _item.imageDownloadStatus = null;
        } else {
          _item.imageDownloadStatus = _cursor.getString(_cursorIndexOfImageDownloadStatus);
        }
        if (_cursor.isNull(_cursorIndexOfFileDownloadStatus)) {
          _item.fileDownloadStatus = null;
        } else {
          _item.fileDownloadStatus = _cursor.getString(_cursorIndexOfFileDownloadStatus);
        }
        if (_cursor.isNull(_cursorIndexOfTempId)) {
          _item.tempId = null;
        } else {
          _item.tempId = _cursor.getString(_cursorIndexOfTempId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageDisplayContent)) {
          _item.messageDisplayContent = null;
        } else {
          _item.messageDisplayContent = _cursor.getString(_cursorIndexOfMessageDisplayContent);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // getInt reads the id into an Integer. Ids written through the bindLong path stay within
          // the int range when they came from Integer fields.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        }
        _item.setPersonId(_tmpPersonId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpMessageContent;
        if (_cursor.isNull(_cursorIndexOfMessageContent)) {
          _tmpMessageContent = null;
        } else {
          _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
        }
        _item.setMessageContent(_tmpMessageContent);
        final Date _tmpCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The stored long, or null for a NULL column, is handed to toDate. The Date the object
        // gets depends entirely on that converter.
        _tmpCreatedAt= CFDateTypeConverter.toDate(_tmp_2);
        _item.setCreatedAt(_tmpCreatedAt);
        final Date _tmpPerformedAt;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        _tmpPerformedAt= CFDateTypeConverter.toDate(_tmp_3);
        _item.setPerformedAt(_tmpPerformedAt);
        final String _tmpConversationIdentifier;
        if (_cursor.isNull(_cursorIndexOfConversationIdentifier)) {
          _tmpConversationIdentifier = null;
        } else {
          _tmpConversationIdentifier = _cursor.getString(_cursorIndexOfConversationIdentifier);
        }
        _item.setConversationIdentifier(_tmpConversationIdentifier);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Boolean _tmpIsMailSent;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsMailSent)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMailSent);
        }
        // Three-valued decoding: NULL becomes null, 0 becomes FALSE, and any other integer becomes
        // TRUE. For example, a stored 1 or 2 both yield TRUE.
        _tmpIsMailSent = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setIsMailSent(_tmpIsMailSent);
        final String _tmpPersonLastChatLocation;
        if (_cursor.isNull(_cursorIndexOfPersonLastChatLocation)) {
          _tmpPersonLastChatLocation = null;
        } else {
          _tmpPersonLastChatLocation = _cursor.getString(_cursorIndexOfPersonLastChatLocation);
        }
        _item.setPersonLastChatLocation(_tmpPersonLastChatLocation);
        final String _tmpSentFromDevice;
        if (_cursor.isNull(_cursorIndexOfSentFromDevice)) {
          _tmpSentFromDevice = null;
        } else {
          _tmpSentFromDevice = _cursor.getString(_cursorIndexOfSentFromDevice);
        }
        _item.setSentFromDevice(_tmpSentFromDevice);
        final String _tmpRequestFromUrl;
        if (_cursor.isNull(_cursorIndexOfRequestFromUrl)) {
          _tmpRequestFromUrl = null;
        } else {
          _tmpRequestFromUrl = _cursor.getString(_cursorIndexOfRequestFromUrl);
        }
        _item.setRequestFromUrl(_tmpRequestFromUrl);
        final String _tmpPageTitle;
        if (_cursor.isNull(_cursorIndexOfPageTitle)) {
          _tmpPageTitle = null;
        } else {
          _tmpPageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        }
        _item.setPageTitle(_tmpPageTitle);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpConversationStatus;
        if (_cursor.isNull(_cursorIndexOfConversationStatus)) {
          _tmpConversationStatus = null;
        } else {
          _tmpConversationStatus = _cursor.getString(_cursorIndexOfConversationStatus);
        }
        _item.setConversationStatus(_tmpConversationStatus);
        final Boolean _tmpIsAttachment;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsAttachment)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsAttachment);
        }
        _tmpIsAttachment = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setIsAttachment(_tmpIsAttachment);
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _item.setFileType(_tmpFileType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final Integer _tmpLastEditedUserId;
        if (_cursor.isNull(_cursorIndexOfLastEditedUserId)) {
          _tmpLastEditedUserId = null;
        } else {
          _tmpLastEditedUserId = _cursor.getInt(_cursorIndexOfLastEditedUserId);
        }
        _item.setLastEditedUserId(_tmpLastEditedUserId);
        final Date _tmpLastEditedAt;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastEditedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastEditedAt);
        }
        _tmpLastEditedAt= CFDateTypeConverter.toDate(_tmp_6);
        _item.setLastEditedAt(_tmpLastEditedAt);
        final Boolean _tmpQueriedForSendingEmail;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfQueriedForSendingEmail)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfQueriedForSendingEmail);
        }
        _tmpQueriedForSendingEmail = _tmp_7 == null ? null : _tmp_7 != 0;
        _item.setQueriedForSendingEmail(_tmpQueriedForSendingEmail);
        final String _tmpMemberName;
        if (_cursor.isNull(_cursorIndexOfMemberName)) {
          _tmpMemberName = null;
        } else {
          _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
        }
        _item.setMemberName(_tmpMemberName);
        final String _tmpTeamName;
        if (_cursor.isNull(_cursorIndexOfTeamName)) {
          _tmpTeamName = null;
        } else {
          _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
        }
        _item.setTeamName(_tmpTeamName);
        final String _tmpAssignerName;
        if (_cursor.isNull(_cursorIndexOfAssignerName)) {
          _tmpAssignerName = null;
        } else {
          _tmpAssignerName = _cursor.getString(_cursorIndexOfAssignerName);
        }
        _item.setAssignerName(_tmpAssignerName);
        final Integer _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        }
        _item.setMemberId(_tmpMemberId);
        final Integer _tmpAssignerId;
        if (_cursor.isNull(_cursorIndexOfAssignerId)) {
          _tmpAssignerId = null;
        } else {
          _tmpAssignerId = _cursor.getInt(_cursorIndexOfAssignerId);
        }
        _item.setAssignerId(_tmpAssignerId);
        final String _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFileSize(_tmpFileSize);
        final String _tmpUrlRelativePath;
        if (_cursor.isNull(_cursorIndexOfUrlRelativePath)) {
          _tmpUrlRelativePath = null;
        } else {
          _tmpUrlRelativePath = _cursor.getString(_cursorIndexOfUrlRelativePath);
        }
        _item.setUrlRelativePath(_tmpUrlRelativePath);
        final Boolean _tmpTyping;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTyping)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfTyping);
        }
        // The isTyping column is decoded into the object's typing flag with the same
        // null-then-nonzero rule as the other nullable Booleans.
        _tmpTyping = _tmp_8 == null ? null : _tmp_8 != 0;
        _item.setTyping(_tmpTyping);
        final String _tmpMessageDisplayType;
        if (_cursor.isNull(_cursorIndexOfMessageDisplayType)) {
          _tmpMessageDisplayType = null;
        } else {
          _tmpMessageDisplayType = _cursor.getString(_cursorIndexOfMessageDisplayType);
        }
        _item.setMessageDisplayType(_tmpMessageDisplayType);
        final String _tmpMessageContentType;
        if (_cursor.isNull(_cursorIndexOfMessageContentType)) {
          _tmpMessageContentType = null;
        } else {
          _tmpMessageContentType = _cursor.getString(_cursorIndexOfMessageContentType);
        }
        _item.setMessageContentType(_tmpMessageContentType);
        final String _tmpUsersProfileId;
        if (_cursor.isNull(_cursorIndexOfUsersProfileId)) {
          _tmpUsersProfileId = null;
        } else {
          _tmpUsersProfileId = _cursor.getString(_cursorIndexOfUsersProfileId);
        }
        _item.setUsersProfileId(_tmpUsersProfileId);
        final String _tmpScheduledMeetingSecretKey;
        if (_cursor.isNull(_cursorIndexOfScheduledMeetingSecretKey)) {
          _tmpScheduledMeetingSecretKey = null;
        } else {
          _tmpScheduledMeetingSecretKey = _cursor.getString(_cursorIndexOfScheduledMeetingSecretKey);
        }
        _item.setScheduledMeetingSecretKey(_tmpScheduledMeetingSecretKey);
        final String _tmpMeetingStatus;
        if (_cursor.isNull(_cursorIndexOfMeetingStatus)) {
          _tmpMeetingStatus = null;
        } else {
          _tmpMeetingStatus = _cursor.getString(_cursorIndexOfMeetingStatus);
        }
        _item.setMeetingStatus(_tmpMeetingStatus);
        final String _tmpMessageTempId;
        if (_cursor.isNull(_cursorIndexOfMessageTempId)) {
          _tmpMessageTempId = null;
        } else {
          _tmpMessageTempId = _cursor.getString(_cursorIndexOfMessageTempId);
        }
        _item.setMessageTempId(_tmpMessageTempId);
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        _item.setEvent(_tmpEvent);
        final String _tmpProject;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmpProject = null;
        } else {
          _tmpProject = _cursor.getString(_cursorIndexOfProject);
        }
        _item.setProject(_tmpProject);
        final String _tmpCid;
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _tmpCid = null;
        } else {
          _tmpCid = _cursor.getString(_cursorIndexOfCid);
        }
        _item.setCid(_tmpCid);
        final Integer _tmpOpen;
        if (_cursor.isNull(_cursorIndexOfOpen)) {
          _tmpOpen = null;
        } else {
          _tmpOpen = _cursor.getInt(_cursorIndexOfOpen);
        }
        _item.setOpen(_tmpOpen);
        final Integer _tmpClosed;
        if (_cursor.isNull(_cursorIndexOfClosed)) {
          _tmpClosed = null;
        } else {
          _tmpClosed = _cursor.getInt(_cursorIndexOfClosed);
        }
        _item.setClosed(_tmpClosed);
        final Integer _tmpPending;
        if (_cursor.isNull(_cursorIndexOfPending)) {
          _tmpPending = null;
        } else {
          _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        }
        _item.setPending(_tmpPending);
        final boolean _tmpGif;
        final int _tmp_9;
        // No isNull check here: the field is a primitive boolean, so a NULL would go straight into
        // getInt. The platform SQLite cursor reads NULL as 0, which yields false.
        _tmp_9 = _cursor.getInt(_cursorIndexOfGif);
        _tmpGif = _tmp_9 != 0;
        _item.setGif(_tmpGif);
        final boolean _tmpReopenedFromSnooze;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfReopenedFromSnooze);
        _tmpReopenedFromSnooze = _tmp_10 != 0;
        _item.setReopenedFromSnooze(_tmpReopenedFromSnooze);
        final Date _tmpSnoozeTime;
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSnoozeTime)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfSnoozeTime);
        }
        _tmpSnoozeTime= CFDateTypeConverter.toDate(_tmp_11);
        _item.setSnoozeTime(_tmpSnoozeTime);
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        _item.setThumbUrl(_tmpThumbUrl);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTagId);
        }
        final List<Integer> _tmpTagId;
        // The stored text goes back through the list converter; a NULL column passes null. The
        // resulting list, or whatever the converter returns for null, becomes tagId.
        _tmpTagId= CFIntegerListTypeConverter.stringToObject(_tmp_12);
        _item.setTagId(_tmpTagId);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfUserIds);
        }
        final List<Integer> _tmpUserIds;
        _tmpUserIds= CFIntegerListTypeConverter.stringToObject(_tmp_13);
        _item.setUserIds(_tmpUserIds);
        final Date _tmpDeletedAt;
        final Long _tmp_14;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        // deletedAt is restored like any other timestamp. The query itself does not exclude
        // messages that carry one.
        _tmpDeletedAt= CFDateTypeConverter.toDate(_tmp_14);
        _item.setDeletedAt(_tmpDeletedAt);
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        _item.setActionType(_tmpActionType);
        final String _tmpPerformedBy;
        if (_cursor.isNull(_cursorIndexOfPerformedBy)) {
          _tmpPerformedBy = null;
        } else {
          _tmpPerformedBy = _cursor.getString(_cursorIndexOfPerformedBy);
        }
        _item.setPerformedBy(_tmpPerformedBy);
        // Metadata is attached last. Its value was decided at the top of the loop from the two
        // entity columns alone.
        _item.setMetaData(_metaData);
        _result.add(_item);
      }
      // Rows appear in the order the cursor returned them. With no matching rows the loop never
      // runs and an empty list is returned.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or a
      // converter throws, so neither leaks on failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getMessageList, but it returns only messages whose tempId is NULL. For a
  // conversation with five stored rows, two of which still carry a tempId, it returns the other
  // three.
  @Override
  public List<CFChatMessageDetails> getMessages(final String conversationIdentifier) {
    // tempId IS NULL is the only difference from getMessageList's SQL. The row-to-object code
    // below is identical, so changes to either mapping must be made in both, and in getMessage.
    final String _sql = "SELECT * FROM chat_messages where conversationIdentifier=? AND tempId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null conversation identifier again binds NULL and yields an empty list, whatever the
    // tempId values are.
    if (conversationIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationIdentifier);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any explicit transaction. Rows written by a concurrent insert may or
    // may not be visible, depending on when the cursor is filled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfImageDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDownloadStatus");
      final int _cursorIndexOfFileDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDownloadStatus");
      final int _cursorIndexOfTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "tempId");
      final int _cursorIndexOfMessageDisplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDisplayContent");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
      final int _cursorIndexOfConversationIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationIdentifier");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsMailSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isMailSent");
      final int _cursorIndexOfPersonLastChatLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "personLastChatLocation");
      final int _cursorIndexOfSentFromDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "sentFromDevice");
      final int _cursorIndexOfRequestFromUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "requestFromUrl");
      final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pageTitle");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfConversationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationStatus");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfLastEditedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedUserId");
      final int _cursorIndexOfLastEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedAt");
      final int _cursorIndexOfQueriedForSendingEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "queriedForSendingEmail");
      final int _cursorIndexOfMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "memberName");
      final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
      final int _cursorIndexOfAssignerName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerName");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfAssignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerId");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfUrlRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRelativePath");
      final int _cursorIndexOfTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "isTyping");
      final int _cursorIndexOfMessageDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDisplayType");
      final int _cursorIndexOfMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContentType");
      final int _cursorIndexOfUsersProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "usersProfileId");
      final int _cursorIndexOfScheduledMeetingSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMeetingSecretKey");
      final int _cursorIndexOfMeetingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingStatus");
      final int _cursorIndexOfMessageTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTempId");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "isGif");
      final int _cursorIndexOfReopenedFromSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "reopenedFromSnooze");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userIds");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
      final int _cursorIndexOfEntity1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity1");
      // Resolving entity1 and entity2 by name is what lets the metadata be rebuilt from flattened
      // columns, independently of where they sit in the SELECT * result.
      final int _cursorIndexOfEntity2 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity2");
      final List<CFChatMessageDetails> _result = new ArrayList<CFChatMessageDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFChatMessageDetails _item;
        final CFMetaData _metaData;
        // Metadata is rebuilt only when at least one entity column is non-NULL, exactly as in
        // getMessageList.
        if (! (_cursor.isNull(_cursorIndexOfEntity1) && _cursor.isNull(_cursorIndexOfEntity2))) {
          _metaData = new CFMetaData();
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfEntity1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfEntity1);
          }
          _metaData.setEntity1(CFConverter.getItemAsList(_tmp));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfEntity2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfEntity2);
          }
          _metaData.setEntity2(CFConverter.getItemAsList(_tmp_1));
        }  else  {
          _metaData = null;
        }
        _item = new CFChatMessageDetails();
        if (_cursor.isNull(_cursorIndexOfImageDownloadStatus)) {
          _item.imageDownloadStatus = null;
        } else {
          _item.imageDownloadStatus = _cursor.getString(_cursorIndexOfImageDownloadStatus);
        }
        if (_cursor.isNull(_cursorIndexOfFileDownloadStatus)) {
          _item.fileDownloadStatus = null;
        } else {
          _item.fileDownloadStatus = _cursor.getString(_cursorIndexOfFileDownloadStatus);
        }
        if (_cursor.isNull(_cursorIndexOfTempId)) {
          _item.tempId = null;
        } else {
          // This branch can still run even though the SQL filters on tempId IS NULL; it just
          // always yields null here for the rows this query returns.
          _item.tempId = _cursor.getString(_cursorIndexOfTempId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageDisplayContent)) {
          _item.messageDisplayContent = null;
        } else {
          _item.messageDisplayContent = _cursor.getString(_cursorIndexOfMessageDisplayContent);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        }
        _item.setPersonId(_tmpPersonId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpMessageContent;
        if (_cursor.isNull(_cursorIndexOfMessageContent)) {
          _tmpMessageContent = null;
        } else {
          _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
        }
        _item.setMessageContent(_tmpMessageContent);
        final Date _tmpCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt= CFDateTypeConverter.toDate(_tmp_2);
        _item.setCreatedAt(_tmpCreatedAt);
        final Date _tmpPerformedAt;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        _tmpPerformedAt= CFDateTypeConverter.toDate(_tmp_3);
        _item.setPerformedAt(_tmpPerformedAt);
        final String _tmpConversationIdentifier;
        if (_cursor.isNull(_cursorIndexOfConversationIdentifier)) {
          _tmpConversationIdentifier = null;
        } else {
          _tmpConversationIdentifier = _cursor.getString(_cursorIndexOfConversationIdentifier);
        }
        _item.setConversationIdentifier(_tmpConversationIdentifier);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Boolean _tmpIsMailSent;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsMailSent)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMailSent);
        }
        // The same three-valued decoding applies. A message whose mail flag was never set comes
        // back with isMailSent null, not FALSE.
        _tmpIsMailSent = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setIsMailSent(_tmpIsMailSent);
        final String _tmpPersonLastChatLocation;
        if (_cursor.isNull(_cursorIndexOfPersonLastChatLocation)) {
          _tmpPersonLastChatLocation = null;
        } else {
          _tmpPersonLastChatLocation = _cursor.getString(_cursorIndexOfPersonLastChatLocation);
        }
        _item.setPersonLastChatLocation(_tmpPersonLastChatLocation);
        final String _tmpSentFromDevice;
        if (_cursor.isNull(_cursorIndexOfSentFromDevice)) {
          _tmpSentFromDevice = null;
        } else {
          _tmpSentFromDevice = _cursor.getString(_cursorIndexOfSentFromDevice);
        }
        _item.setSentFromDevice(_tmpSentFromDevice);
        final String _tmpRequestFromUrl;
        if (_cursor.isNull(_cursorIndexOfRequestFromUrl)) {
          _tmpRequestFromUrl = null;
        } else {
          _tmpRequestFromUrl = _cursor.getString(_cursorIndexOfRequestFromUrl);
        }
        _item.setRequestFromUrl(_tmpRequestFromUrl);
        final String _tmpPageTitle;
        if (_cursor.isNull(_cursorIndexOfPageTitle)) {
          _tmpPageTitle = null;
        } else {
          _tmpPageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        }
        _item.setPageTitle(_tmpPageTitle);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpConversationStatus;
        if (_cursor.isNull(_cursorIndexOfConversationStatus)) {
          _tmpConversationStatus = null;
        } else {
          _tmpConversationStatus = _cursor.getString(_cursorIndexOfConversationStatus);
        }
        _item.setConversationStatus(_tmpConversationStatus);
        final Boolean _tmpIsAttachment;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsAttachment)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsAttachment);
        }
        _tmpIsAttachment = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setIsAttachment(_tmpIsAttachment);
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _item.setFileType(_tmpFileType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final Integer _tmpLastEditedUserId;
        if (_cursor.isNull(_cursorIndexOfLastEditedUserId)) {
          _tmpLastEditedUserId = null;
        } else {
          _tmpLastEditedUserId = _cursor.getInt(_cursorIndexOfLastEditedUserId);
        }
        _item.setLastEditedUserId(_tmpLastEditedUserId);
        final Date _tmpLastEditedAt;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastEditedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastEditedAt);
        }
        _tmpLastEditedAt= CFDateTypeConverter.toDate(_tmp_6);
        _item.setLastEditedAt(_tmpLastEditedAt);
        final Boolean _tmpQueriedForSendingEmail;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfQueriedForSendingEmail)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfQueriedForSendingEmail);
        }
        _tmpQueriedForSendingEmail = _tmp_7 == null ? null : _tmp_7 != 0;
        _item.setQueriedForSendingEmail(_tmpQueriedForSendingEmail);
        final String _tmpMemberName;
        if (_cursor.isNull(_cursorIndexOfMemberName)) {
          _tmpMemberName = null;
        } else {
          _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
        }
        _item.setMemberName(_tmpMemberName);
        final String _tmpTeamName;
        if (_cursor.isNull(_cursorIndexOfTeamName)) {
          _tmpTeamName = null;
        } else {
          _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
        }
        _item.setTeamName(_tmpTeamName);
        final String _tmpAssignerName;
        if (_cursor.isNull(_cursorIndexOfAssignerName)) {
          _tmpAssignerName = null;
        } else {
          _tmpAssignerName = _cursor.getString(_cursorIndexOfAssignerName);
        }
        _item.setAssignerName(_tmpAssignerName);
        final Integer _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        }
        _item.setMemberId(_tmpMemberId);
        final Integer _tmpAssignerId;
        if (_cursor.isNull(_cursorIndexOfAssignerId)) {
          _tmpAssignerId = null;
        } else {
          _tmpAssignerId = _cursor.getInt(_cursorIndexOfAssignerId);
        }
        _item.setAssignerId(_tmpAssignerId);
        final String _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFileSize(_tmpFileSize);
        final String _tmpUrlRelativePath;
        if (_cursor.isNull(_cursorIndexOfUrlRelativePath)) {
          _tmpUrlRelativePath = null;
        } else {
          _tmpUrlRelativePath = _cursor.getString(_cursorIndexOfUrlRelativePath);
        }
        _item.setUrlRelativePath(_tmpUrlRelativePath);
        final Boolean _tmpTyping;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTyping)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfTyping);
        }
        _tmpTyping = _tmp_8 == null ? null : _tmp_8 != 0;
        _item.setTyping(_tmpTyping);
        final String _tmpMessageDisplayType;
        if (_cursor.isNull(_cursorIndexOfMessageDisplayType)) {
          _tmpMessageDisplayType = null;
        } else {
          _tmpMessageDisplayType = _cursor.getString(_cursorIndexOfMessageDisplayType);
        }
        _item.setMessageDisplayType(_tmpMessageDisplayType);
        final String _tmpMessageContentType;
        if (_cursor.isNull(_cursorIndexOfMessageContentType)) {
          _tmpMessageContentType = null;
        } else {
          _tmpMessageContentType = _cursor.getString(_cursorIndexOfMessageContentType);
        }
        _item.setMessageContentType(_tmpMessageContentType);
        final String _tmpUsersProfileId;
        if (_cursor.isNull(_cursorIndexOfUsersProfileId)) {
          _tmpUsersProfileId = null;
        } else {
          _tmpUsersProfileId = _cursor.getString(_cursorIndexOfUsersProfileId);
        }
        _item.setUsersProfileId(_tmpUsersProfileId);
        final String _tmpScheduledMeetingSecretKey;
        if (_cursor.isNull(_cursorIndexOfScheduledMeetingSecretKey)) {
          _tmpScheduledMeetingSecretKey = null;
        } else {
          _tmpScheduledMeetingSecretKey = _cursor.getString(_cursorIndexOfScheduledMeetingSecretKey);
        }
        _item.setScheduledMeetingSecretKey(_tmpScheduledMeetingSecretKey);
        final String _tmpMeetingStatus;
        if (_cursor.isNull(_cursorIndexOfMeetingStatus)) {
          _tmpMeetingStatus = null;
        } else {
          _tmpMeetingStatus = _cursor.getString(_cursorIndexOfMeetingStatus);
        }
        _item.setMeetingStatus(_tmpMeetingStatus);
        final String _tmpMessageTempId;
        if (_cursor.isNull(_cursorIndexOfMessageTempId)) {
          _tmpMessageTempId = null;
        } else {
          _tmpMessageTempId = _cursor.getString(_cursorIndexOfMessageTempId);
        }
        _item.setMessageTempId(_tmpMessageTempId);
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        _item.setEvent(_tmpEvent);
        final String _tmpProject;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmpProject = null;
        } else {
          _tmpProject = _cursor.getString(_cursorIndexOfProject);
        }
        _item.setProject(_tmpProject);
        final String _tmpCid;
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _tmpCid = null;
        } else {
          _tmpCid = _cursor.getString(_cursorIndexOfCid);
        }
        _item.setCid(_tmpCid);
        final Integer _tmpOpen;
        if (_cursor.isNull(_cursorIndexOfOpen)) {
          _tmpOpen = null;
        } else {
          _tmpOpen = _cursor.getInt(_cursorIndexOfOpen);
        }
        _item.setOpen(_tmpOpen);
        final Integer _tmpClosed;
        if (_cursor.isNull(_cursorIndexOfClosed)) {
          _tmpClosed = null;
        } else {
          _tmpClosed = _cursor.getInt(_cursorIndexOfClosed);
        }
        _item.setClosed(_tmpClosed);
        final Integer _tmpPending;
        if (_cursor.isNull(_cursorIndexOfPending)) {
          _tmpPending = null;
        } else {
          _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        }
        _item.setPending(_tmpPending);
        final boolean _tmpGif;
        final int _tmp_9;
        // As in the other readers, this flag column is read without a null check. A NULL would be
        // read as the cursor's value for NULL, which is 0 on the platform cursor.
        _tmp_9 = _cursor.getInt(_cursorIndexOfGif);
        _tmpGif = _tmp_9 != 0;
        _item.setGif(_tmpGif);
        final boolean _tmpReopenedFromSnooze;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfReopenedFromSnooze);
        _tmpReopenedFromSnooze = _tmp_10 != 0;
        _item.setReopenedFromSnooze(_tmpReopenedFromSnooze);
        final Date _tmpSnoozeTime;
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSnoozeTime)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfSnoozeTime);
        }
        _tmpSnoozeTime= CFDateTypeConverter.toDate(_tmp_11);
        _item.setSnoozeTime(_tmpSnoozeTime);
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        _item.setThumbUrl(_tmpThumbUrl);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTagId);
        }
        final List<Integer> _tmpTagId;
        // Tag ids are decoded through the same converter call as in getMessageList, so both lists
        // carry equal tag lists for the same row.
        _tmpTagId= CFIntegerListTypeConverter.stringToObject(_tmp_12);
        _item.setTagId(_tmpTagId);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfUserIds);
        }
        final List<Integer> _tmpUserIds;
        _tmpUserIds= CFIntegerListTypeConverter.stringToObject(_tmp_13);
        _item.setUserIds(_tmpUserIds);
        final Date _tmpDeletedAt;
        final Long _tmp_14;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        _tmpDeletedAt= CFDateTypeConverter.toDate(_tmp_14);
        _item.setDeletedAt(_tmpDeletedAt);
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        _item.setActionType(_tmpActionType);
        final String _tmpPerformedBy;
        if (_cursor.isNull(_cursorIndexOfPerformedBy)) {
          _tmpPerformedBy = null;
        } else {
          _tmpPerformedBy = _cursor.getString(_cursorIndexOfPerformedBy);
        }
        _item.setPerformedBy(_tmpPerformedBy);
        // The metadata decided before the object was created is attached here, after all the
        // scalar fields have been set.
        _item.setMetaData(_metaData);
        _result.add(_item);
      }
      // Returns a list that may be empty but is never null. The SQL has no ORDER BY, so no
      // particular order is guaranteed.
      return _result;
    } finally {
      // As in getMessageList, both resources are freed on every exit path, whether the method
      // returns normally or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one message by id, or null when no row matches. A null messageId binds NULL and
  // therefore also returns null.
  @Override
  public CFChatMessageDetails getMessage(final Integer messageId) {
    // If several rows shared an id, only the first row the cursor returns would be mapped. No
    // ORDER BY decides which one that is.
    final String _sql = "SELECT * FROM chat_messages where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer id widens to long for bindLong, matching how bind stored the id column.
      _statement.bindLong(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfImageDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDownloadStatus");
      final int _cursorIndexOfFileDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDownloadStatus");
      final int _cursorIndexOfTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "tempId");
      final int _cursorIndexOfMessageDisplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDisplayContent");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
      final int _cursorIndexOfConversationIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationIdentifier");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsMailSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isMailSent");
      final int _cursorIndexOfPersonLastChatLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "personLastChatLocation");
      final int _cursorIndexOfSentFromDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "sentFromDevice");
      final int _cursorIndexOfRequestFromUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "requestFromUrl");
      final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pageTitle");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfConversationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationStatus");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfLastEditedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedUserId");
      final int _cursorIndexOfLastEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditedAt");
      final int _cursorIndexOfQueriedForSendingEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "queriedForSendingEmail");
      final int _cursorIndexOfMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "memberName");
      final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
      final int _cursorIndexOfAssignerName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerName");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfAssignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerId");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfUrlRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRelativePath");
      final int _cursorIndexOfTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "isTyping");
      final int _cursorIndexOfMessageDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDisplayType");
      final int _cursorIndexOfMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContentType");
      final int _cursorIndexOfUsersProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "usersProfileId");
      final int _cursorIndexOfScheduledMeetingSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMeetingSecretKey");
      final int _cursorIndexOfMeetingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingStatus");
      final int _cursorIndexOfMessageTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTempId");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "isGif");
      final int _cursorIndexOfReopenedFromSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "reopenedFromSnooze");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userIds");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
      final int _cursorIndexOfEntity1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity1");
      final int _cursorIndexOfEntity2 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity2");
      final CFChatMessageDetails _result;
      // moveToFirst returns false on an empty result, which leads to the null return instead of an
      // exception.
      if (_cursor.moveToFirst()) {
        final CFMetaData _metaData;
        // The metadata rule is the same as in the list queries: both entity columns NULL means
        // null metaData, otherwise a CFMetaData is built from both columns.
        if (! (_cursor.isNull(_cursorIndexOfEntity1) && _cursor.isNull(_cursorIndexOfEntity2))) {
          _metaData = new CFMetaData();
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfEntity1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfEntity1);
          }
          _metaData.setEntity1(CFConverter.getItemAsList(_tmp));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfEntity2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfEntity2);
          }
          _metaData.setEntity2(CFConverter.getItemAsList(_tmp_1));
        }  else  {
          _metaData = null;
        }
        // The single result object is filled with the same field-by-field mapping as each list
        // item in getMessageList.
        _result = new CFChatMessageDetails();
        if (_cursor.isNull(_cursorIndexOfImageDownloadStatus)) {
          _result.imageDownloadStatus = null;
        } else {
          _result.imageDownloadStatus = _cursor.getString(_cursorIndexOfImageDownloadStatus);
        }
        if (_cursor.isNull(_cursorIndexOfFileDownloadStatus)) {
          _result.fileDownloadStatus = null;
        } else {
          _result.fileDownloadStatus = _cursor.getString(_cursorIndexOfFileDownloadStatus);
        }
        if (_cursor.isNull(_cursorIndexOfTempId)) {
          _result.tempId = null;
        } else {
          _result.tempId = _cursor.getString(_cursorIndexOfTempId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageDisplayContent)) {
          _result.messageDisplayContent = null;
        } else {
          _result.messageDisplayContent = _cursor.getString(_cursorIndexOfMessageDisplayContent);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        }
        _result.setPersonId(_tmpPersonId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpMessageContent;
        if (_cursor.isNull(_cursorIndexOfMessageContent)) {
          _tmpMessageContent = null;
        } else {
          _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
        }
        _result.setMessageContent(_tmpMessageContent);
        final Date _tmpCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt= CFDateTypeConverter.toDate(_tmp_2);
        _result.setCreatedAt(_tmpCreatedAt);
        final Date _tmpPerformedAt;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        _tmpPerformedAt= CFDateTypeConverter.toDate(_tmp_3);
        _result.setPerformedAt(_tmpPerformedAt);
        final String _tmpConversationIdentifier;
        if (_cursor.isNull(_cursorIndexOfConversationIdentifier)) {
          _tmpConversationIdentifier = null;
        } else {
          _tmpConversationIdentifier = _cursor.getString(_cursorIndexOfConversationIdentifier);
        }
        _result.setConversationIdentifier(_tmpConversationIdentifier);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final Boolean _tmpIsMailSent;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsMailSent)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMailSent);
        }
        // A NULL isMailSent stays null instead of becoming FALSE, so callers must handle a null
        // Boolean here.
        _tmpIsMailSent = _tmp_4 == null ? null : _tmp_4 != 0;
        _result.setIsMailSent(_tmpIsMailSent);
        final String _tmpPersonLastChatLocation;
        if (_cursor.isNull(_cursorIndexOfPersonLastChatLocation)) {
          _tmpPersonLastChatLocation = null;
        } else {
          _tmpPersonLastChatLocation = _cursor.getString(_cursorIndexOfPersonLastChatLocation);
        }
        _result.setPersonLastChatLocation(_tmpPersonLastChatLocation);
        final String _tmpSentFromDevice;
        if (_cursor.isNull(_cursorIndexOfSentFromDevice)) {
          _tmpSentFromDevice = null;
        } else {
          _tmpSentFromDevice = _cursor.getString(_cursorIndexOfSentFromDevice);
        }
        _result.setSentFromDevice(_tmpSentFromDevice);
        final String _tmpRequestFromUrl;
        if (_cursor.isNull(_cursorIndexOfRequestFromUrl)) {
          _tmpRequestFromUrl = null;
        } else {
          _tmpRequestFromUrl = _cursor.getString(_cursorIndexOfRequestFromUrl);
        }
        _result.setRequestFromUrl(_tmpRequestFromUrl);
        final String _tmpPageTitle;
        if (_cursor.isNull(_cursorIndexOfPageTitle)) {
          _tmpPageTitle = null;
        } else {
          _tmpPageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        }
        _result.setPageTitle(_tmpPageTitle);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final String _tmpConversationStatus;
        if (_cursor.isNull(_cursorIndexOfConversationStatus)) {
          _tmpConversationStatus = null;
        } else {
          _tmpConversationStatus = _cursor.getString(_cursorIndexOfConversationStatus);
        }
        _result.setConversationStatus(_tmpConversationStatus);
        final Boolean _tmpIsAttachment;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsAttachment)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsAttachment);
        }
        _tmpIsAttachment = _tmp_5 == null ? null : _tmp_5 != 0;
        _result.setIsAttachment(_tmpIsAttachment);
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _result.setFileType(_tmpFileType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final Integer _tmpLastEditedUserId;
        if (_cursor.isNull(_cursorIndexOfLastEditedUserId)) {
          _tmpLastEditedUserId = null;
        } else {
          _tmpLastEditedUserId = _cursor.getInt(_cursorIndexOfLastEditedUserId);
        }
        _result.setLastEditedUserId(_tmpLastEditedUserId);
        final Date _tmpLastEditedAt;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastEditedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastEditedAt);
        }
        _tmpLastEditedAt= CFDateTypeConverter.toDate(_tmp_6);
        _result.setLastEditedAt(_tmpLastEditedAt);
        final Boolean _tmpQueriedForSendingEmail;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfQueriedForSendingEmail)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfQueriedForSendingEmail);
        }
        _tmpQueriedForSendingEmail = _tmp_7 == null ? null : _tmp_7 != 0;
        _result.setQueriedForSendingEmail(_tmpQueriedForSendingEmail);
        final String _tmpMemberName;
        if (_cursor.isNull(_cursorIndexOfMemberName)) {
          _tmpMemberName = null;
        } else {
          _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
        }
        _result.setMemberName(_tmpMemberName);
        final String _tmpTeamName;
        if (_cursor.isNull(_cursorIndexOfTeamName)) {
          _tmpTeamName = null;
        } else {
          _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
        }
        _result.setTeamName(_tmpTeamName);
        final String _tmpAssignerName;
        if (_cursor.isNull(_cursorIndexOfAssignerName)) {
          _tmpAssignerName = null;
        } else {
          _tmpAssignerName = _cursor.getString(_cursorIndexOfAssignerName);
        }
        _result.setAssignerName(_tmpAssignerName);
        final Integer _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        }
        _result.setMemberId(_tmpMemberId);
        final Integer _tmpAssignerId;
        if (_cursor.isNull(_cursorIndexOfAssignerId)) {
          _tmpAssignerId = null;
        } else {
          _tmpAssignerId = _cursor.getInt(_cursorIndexOfAssignerId);
        }
        _result.setAssignerId(_tmpAssignerId);
        final String _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        _result.setFileSize(_tmpFileSize);
        final String _tmpUrlRelativePath;
        if (_cursor.isNull(_cursorIndexOfUrlRelativePath)) {
          _tmpUrlRelativePath = null;
        } else {
          _tmpUrlRelativePath = _cursor.getString(_cursorIndexOfUrlRelativePath);
        }
        _result.setUrlRelativePath(_tmpUrlRelativePath);
        final Boolean _tmpTyping;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTyping)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfTyping);
        }
        _tmpTyping = _tmp_8 == null ? null : _tmp_8 != 0;
        _result.setTyping(_tmpTyping);
        final String _tmpMessageDisplayType;
        if (_cursor.isNull(_cursorIndexOfMessageDisplayType)) {
          _tmpMessageDisplayType = null;
        } else {
          _tmpMessageDisplayType = _cursor.getString(_cursorIndexOfMessageDisplayType);
        }
        _result.setMessageDisplayType(_tmpMessageDisplayType);
        final String _tmpMessageContentType;
        if (_cursor.isNull(_cursorIndexOfMessageContentType)) {
          _tmpMessageContentType = null;
        } else {
          _tmpMessageContentType = _cursor.getString(_cursorIndexOfMessageContentType);
        }
        _result.setMessageContentType(_tmpMessageContentType);
        final String _tmpUsersProfileId;
        if (_cursor.isNull(_cursorIndexOfUsersProfileId)) {
          _tmpUsersProfileId = null;
        } else {
          _tmpUsersProfileId = _cursor.getString(_cursorIndexOfUsersProfileId);
        }
        _result.setUsersProfileId(_tmpUsersProfileId);
        final String _tmpScheduledMeetingSecretKey;
        if (_cursor.isNull(_cursorIndexOfScheduledMeetingSecretKey)) {
          _tmpScheduledMeetingSecretKey = null;
        } else {
          _tmpScheduledMeetingSecretKey = _cursor.getString(_cursorIndexOfScheduledMeetingSecretKey);
        }
        _result.setScheduledMeetingSecretKey(_tmpScheduledMeetingSecretKey);
        final String _tmpMeetingStatus;
        if (_cursor.isNull(_cursorIndexOfMeetingStatus)) {
          _tmpMeetingStatus = null;
        } else {
          _tmpMeetingStatus = _cursor.getString(_cursorIndexOfMeetingStatus);
        }
        _result.setMeetingStatus(_tmpMeetingStatus);
        final String _tmpMessageTempId;
        if (_cursor.isNull(_cursorIndexOfMessageTempId)) {
          _tmpMessageTempId = null;
        } else {
          _tmpMessageTempId = _cursor.getString(_cursorIndexOfMessageTempId);
        }
        _result.setMessageTempId(_tmpMessageTempId);
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        _result.setEvent(_tmpEvent);
        final String _tmpProject;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmpProject = null;
        } else {
          _tmpProject = _cursor.getString(_cursorIndexOfProject);
        }
        _result.setProject(_tmpProject);
        final String _tmpCid;
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _tmpCid = null;
        } else {
          _tmpCid = _cursor.getString(_cursorIndexOfCid);
        }
        _result.setCid(_tmpCid);
        final Integer _tmpOpen;
        if (_cursor.isNull(_cursorIndexOfOpen)) {
          _tmpOpen = null;
        } else {
          _tmpOpen = _cursor.getInt(_cursorIndexOfOpen);
        }
        _result.setOpen(_tmpOpen);
        final Integer _tmpClosed;
        if (_cursor.isNull(_cursorIndexOfClosed)) {
          _tmpClosed = null;
        } else {
          _tmpClosed = _cursor.getInt(_cursorIndexOfClosed);
        }
        _result.setClosed(_tmpClosed);
        final Integer _tmpPending;
        if (_cursor.isNull(_cursorIndexOfPending)) {
          _tmpPending = null;
        } else {
          _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        }
        _result.setPending(_tmpPending);
        final boolean _tmpGif;
        final int _tmp_9;
        // Like the list readers, the gif and snooze flags are read as plain ints with no null
        // branch, because the object holds them as primitive booleans.
        _tmp_9 = _cursor.getInt(_cursorIndexOfGif);
        _tmpGif = _tmp_9 != 0;
        _result.setGif(_tmpGif);
        final boolean _tmpReopenedFromSnooze;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfReopenedFromSnooze);
        _tmpReopenedFromSnooze = _tmp_10 != 0;
        _result.setReopenedFromSnooze(_tmpReopenedFromSnooze);
        final Date _tmpSnoozeTime;
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSnoozeTime)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfSnoozeTime);
        }
        _tmpSnoozeTime= CFDateTypeConverter.toDate(_tmp_11);
        _result.setSnoozeTime(_tmpSnoozeTime);
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        _result.setThumbUrl(_tmpThumbUrl);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTagId);
        }
        final List<Integer> _tmpTagId;
        // The tag and user id lists are decoded by the same converter as in the list queries. A
        // NULL column gives whatever stringToObject returns for null.
        _tmpTagId= CFIntegerListTypeConverter.stringToObject(_tmp_12);
        _result.setTagId(_tmpTagId);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfUserIds);
        }
        final List<Integer> _tmpUserIds;
        _tmpUserIds= CFIntegerListTypeConverter.stringToObject(_tmp_13);
        _result.setUserIds(_tmpUserIds);
        final Date _tmpDeletedAt;
        final Long _tmp_14;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        _tmpDeletedAt= CFDateTypeConverter.toDate(_tmp_14);
        _result.setDeletedAt(_tmpDeletedAt);
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        _result.setActionType(_tmpActionType);
        final String _tmpPerformedBy;
        if (_cursor.isNull(_cursorIndexOfPerformedBy)) {
          _tmpPerformedBy = null;
        } else {
          _tmpPerformedBy = _cursor.getString(_cursorIndexOfPerformedBy);
        }
        _result.setPerformedBy(_tmpPerformedBy);
        // Metadata is attached last, as in the list readers.
        _result.setMetaData(_metaData);
      } else {
        // No matching row: the method returns null rather than an empty object, so callers must
        // check for null before reading fields.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the largest message id stored. For ids 3, 9 and 5 it returns 9. tempId is not taken
  // into account.
  @Override
  public int getMaximumMessageID() {
    // An aggregate without GROUP BY always yields exactly one row, so on an empty table that row
    // holds SQL NULL rather than the cursor being empty.
    final String _sql = "SELECT MAX(id) FROM chat_messages";
    // The query has no placeholders, so the pooled query object is acquired with an argument count
    // of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // On an empty table this reads the NULL produced by MAX, which the platform SQLite cursor
        // returns as 0. Callers therefore see 0 both for "no messages" and for a stored maximum of
        // 0.
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor has no row at all, which the single-row aggregate does not
        // produce. It yields the same 0 as an empty table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one chat user by id and returns null when none matches. A null userId binds NULL and
  // also returns null.
  @Override
  public CFChatMessageUser getUser(final Integer userId) {
    // Searches chat_message_user by its id column, not by messageId, so a user saved under a
    // message cannot be found through that message here.
    final String _sql = "SELECT * FROM chat_message_user where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 14 columns are resolved by name before the row is read. A column missing from the
      // table throws here, before any object is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarBackground");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfAvatarLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarLetter");
      final int _cursorIndexOfNameForSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "nameForSearch");
      final int _cursorIndexOfHasMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMeeting");
      final int _cursorIndexOfAgentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "agentStatus");
      final int _cursorIndexOfAvailabilityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityStatus");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfLastPingedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPingedAt");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final CFChatMessageUser _result;
      // Only the first matching row is mapped. Without a matching row the object is never created.
      if (_cursor.moveToFirst()) {
        _result = new CFChatMessageUser();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        _result.setFullName(_tmpFullName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpAvatarBackground;
        if (_cursor.isNull(_cursorIndexOfAvatarBackground)) {
          _tmpAvatarBackground = null;
        } else {
          _tmpAvatarBackground = _cursor.getString(_cursorIndexOfAvatarBackground);
        }
        _result.setAvatarBackground(_tmpAvatarBackground);
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        _result.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpAvatarLetter;
        if (_cursor.isNull(_cursorIndexOfAvatarLetter)) {
          _tmpAvatarLetter = null;
        } else {
          _tmpAvatarLetter = _cursor.getString(_cursorIndexOfAvatarLetter);
        }
        _result.setAvatarLetter(_tmpAvatarLetter);
        final String _tmpNameForSearch;
        if (_cursor.isNull(_cursorIndexOfNameForSearch)) {
          _tmpNameForSearch = null;
        } else {
          _tmpNameForSearch = _cursor.getString(_cursorIndexOfNameForSearch);
        }
        _result.setNameForSearch(_tmpNameForSearch);
        final boolean _tmpHasMeeting;
        final int _tmp;
        // hasMeeting is decoded without a null check into a primitive boolean. Any nonzero stored
        // value becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfHasMeeting);
        _tmpHasMeeting = _tmp != 0;
        _result.setHasMeeting(_tmpHasMeeting);
        final String _tmpAgentStatus;
        if (_cursor.isNull(_cursorIndexOfAgentStatus)) {
          _tmpAgentStatus = null;
        } else {
          _tmpAgentStatus = _cursor.getString(_cursorIndexOfAgentStatus);
        }
        _result.setAgentStatus(_tmpAgentStatus);
        final String _tmpAvailabilityStatus;
        if (_cursor.isNull(_cursorIndexOfAvailabilityStatus)) {
          _tmpAvailabilityStatus = null;
        } else {
          _tmpAvailabilityStatus = _cursor.getString(_cursorIndexOfAvailabilityStatus);
        }
        _result.setAvailabilityStatus(_tmpAvailabilityStatus);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _result.setSecretKey(_tmpSecretKey);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          // messageId is restored as a nullable Integer. A NULL stays null rather than becoming 0.
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final Date _tmpLastPingedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastPingedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastPingedAt);
        }
        // lastPingedAt comes back through the same converter that wrote it, with null passed in
        // for a NULL column.
        _tmpLastPingedAt= CFDateTypeConverter.toDate(_tmp_1);
        _result.setLastPingedAt(_tmpLastPingedAt);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.setDisplayName(_tmpDisplayName);
      } else {
        // No matching user gives null, not an empty CFChatMessageUser.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the scheduled meeting attached to a message id. It returns null when there is none, or
  // when messageId is null, since "= NULL" matches nothing.
  @Override
  public CFScheduledMeeting getSchdeuledMeeting(final Integer messageId) {
    // Filters by messageId rather than by the meeting's own id. If several meetings share one
    // messageId, only the first row the cursor returns is used, and no ORDER BY decides which.
    final String _sql = "SELECT * FROM scheduled_meeting where messageId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfScheduledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledDate");
      final int _cursorIndexOfScheduledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledTime");
      final int _cursorIndexOfInviteeName = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteeName");
      final int _cursorIndexOfInviteeEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteeEmail");
      final int _cursorIndexOfIsCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCanceled");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfDurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "durationId");
      final int _cursorIndexOfReminderSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderSentAt");
      final int _cursorIndexOfIsRescheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isRescheduled");
      final int _cursorIndexOfUserTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "userTimeZone");
      final int _cursorIndexOfGcEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcEventId");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledTimestamp");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfAgentTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "agentTimeZone");
      final int _cursorIndexOfSlotDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "slotDuration");
      final CFScheduledMeeting _result;
      // An empty cursor leads straight to the null return. Otherwise all 18 columns are copied
      // into a new CFScheduledMeeting.
      if (_cursor.moveToFirst()) {
        _result = new CFScheduledMeeting();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        }
        _result.setPersonId(_tmpPersonId);
        final String _tmpScheduledDate;
        if (_cursor.isNull(_cursorIndexOfScheduledDate)) {
          _tmpScheduledDate = null;
        } else {
          _tmpScheduledDate = _cursor.getString(_cursorIndexOfScheduledDate);
        }
        _result.setScheduledDate(_tmpScheduledDate);
        final String _tmpScheduledTime;
        if (_cursor.isNull(_cursorIndexOfScheduledTime)) {
          _tmpScheduledTime = null;
        } else {
          _tmpScheduledTime = _cursor.getString(_cursorIndexOfScheduledTime);
        }
        _result.setScheduledTime(_tmpScheduledTime);
        final String _tmpInviteeName;
        if (_cursor.isNull(_cursorIndexOfInviteeName)) {
          _tmpInviteeName = null;
        } else {
          _tmpInviteeName = _cursor.getString(_cursorIndexOfInviteeName);
        }
        _result.setInviteeName(_tmpInviteeName);
        final String _tmpInviteeEmail;
        if (_cursor.isNull(_cursorIndexOfInviteeEmail)) {
          _tmpInviteeEmail = null;
        } else {
          _tmpInviteeEmail = _cursor.getString(_cursorIndexOfInviteeEmail);
        }
        _result.setInviteeEmail(_tmpInviteeEmail);
        final boolean _tmpIsCanceled;
        final int _tmp;
        // isCanceled and isRescheduled are primitive flags decoded as != 0. Stored 0 gives false
        // and 1 gives true.
        _tmp = _cursor.getInt(_cursorIndexOfIsCanceled);
        _tmpIsCanceled = _tmp != 0;
        _result.setCanceled(_tmpIsCanceled);
        final String _tmpReason;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        _result.setReason(_tmpReason);
        final Integer _tmpDurationId;
        if (_cursor.isNull(_cursorIndexOfDurationId)) {
          _tmpDurationId = null;
        } else {
          _tmpDurationId = _cursor.getInt(_cursorIndexOfDurationId);
        }
        _result.setDurationId(_tmpDurationId);
        final String _tmpReminderSentAt;
        if (_cursor.isNull(_cursorIndexOfReminderSentAt)) {
          _tmpReminderSentAt = null;
        } else {
          // reminderSentAt comes back exactly as the text that was stored. No date conversion
          // happens here.
          _tmpReminderSentAt = _cursor.getString(_cursorIndexOfReminderSentAt);
        }
        _result.setReminderSentAt(_tmpReminderSentAt);
        final boolean _tmpIsRescheduled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRescheduled);
        _tmpIsRescheduled = _tmp_1 != 0;
        _result.setRescheduled(_tmpIsRescheduled);
        final String _tmpUserTimeZone;
        if (_cursor.isNull(_cursorIndexOfUserTimeZone)) {
          _tmpUserTimeZone = null;
        } else {
          _tmpUserTimeZone = _cursor.getString(_cursorIndexOfUserTimeZone);
        }
        _result.setUserTimeZone(_tmpUserTimeZone);
        final String _tmpGcEventId;
        if (_cursor.isNull(_cursorIndexOfGcEventId)) {
          _tmpGcEventId = null;
        } else {
          _tmpGcEventId = _cursor.getString(_cursorIndexOfGcEventId);
        }
        _result.setGcEventId(_tmpGcEventId);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _result.setSecretKey(_tmpSecretKey);
        final Integer _tmpScheduledTimestamp;
        if (_cursor.isNull(_cursorIndexOfScheduledTimestamp)) {
          _tmpScheduledTimestamp = null;
        } else {
          // scheduledTimestamp was written with bindLong and is read back with getInt into an
          // Integer, so it round-trips only within the int range.
          _tmpScheduledTimestamp = _cursor.getInt(_cursorIndexOfScheduledTimestamp);
        }
        _result.setScheduledTimestamp(_tmpScheduledTimestamp);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final String _tmpAgentTimeZone;
        if (_cursor.isNull(_cursorIndexOfAgentTimeZone)) {
          _tmpAgentTimeZone = null;
        } else {
          _tmpAgentTimeZone = _cursor.getString(_cursorIndexOfAgentTimeZone);
        }
        _result.setAgentTimeZone(_tmpAgentTimeZone);
        final Integer _tmpSlotDuration;
        if (_cursor.isNull(_cursorIndexOfSlotDuration)) {
          _tmpSlotDuration = null;
        } else {
          _tmpSlotDuration = _cursor.getInt(_cursorIndexOfSlotDuration);
        }
        _result.setSlotDuration(_tmpSlotDuration);
      } else {
        // A message with no attached meeting returns null. Callers should not expect an empty
        // meeting object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one user profile by id, or null when none matches or when the argument is null.
  @Override
  public CFUsersProfile getUsersprofile(final String userProfileId) {
    // The id is looked up with a text parameter, while bind writes it as an integer. Matching
    // relies on the id column's declared affinity converting '7' to 7; under a non-numeric
    // affinity the text would not equal the stored integer.
    final String _sql = "SELECT * FROM users_profile where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userProfileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The string is bound exactly as given. Surrounding spaces or a leading zero, such as " 7"
      // or "07", are passed through unchanged to that comparison.
      _statement.bindString(_argIndex, userProfileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
      final int _cursorIndexOfProfileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "profileLink");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfProfilePhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoUrl");
      // The column is looked up with the "userid" spelling used by the insert statement for this
      // table.
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final CFUsersProfile _result;
      // Only the first matching row is turned into a CFUsersProfile. No row means a null return.
      if (_cursor.moveToFirst()) {
        _result = new CFUsersProfile();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpDesignation;
        if (_cursor.isNull(_cursorIndexOfDesignation)) {
          _tmpDesignation = null;
        } else {
          _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
        }
        _result.setDesignation(_tmpDesignation);
        final String _tmpProfileLink;
        if (_cursor.isNull(_cursorIndexOfProfileLink)) {
          _tmpProfileLink = null;
        } else {
          _tmpProfileLink = _cursor.getString(_cursorIndexOfProfileLink);
        }
        _result.setProfileLink(_tmpProfileLink);
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        _result.setFullName(_tmpFullName);
        final String _tmpProfilePhotoUrl;
        if (_cursor.isNull(_cursorIndexOfProfilePhotoUrl)) {
          _tmpProfilePhotoUrl = null;
        } else {
          _tmpProfilePhotoUrl = _cursor.getString(_cursorIndexOfProfilePhotoUrl);
        }
        _result.setProfilePhotoUrl(_tmpProfilePhotoUrl);
        final Integer _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getInt(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every meeting link saved for one user id. The list is empty, never null, when there
  // are none or when userId is null.
  @Override
  public List<CFMeetingLink> getMeetingLinks(final Integer userId) {
    // No ORDER BY, so the order of the links is unspecified. A caller that looks for the default
    // link must check isDefault rather than rely on position.
    final String _sql = "SELECT * FROM meeting_link where userId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfMeetingLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingLinkUrl");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      // The list is pre-sized from the cursor's row count, as in the message list readers.
      final List<CFMeetingLink> _result = new ArrayList<CFMeetingLink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFMeetingLink _item;
        _item = new CFMeetingLink();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Boolean _tmpIsDefault;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        // isDefault decodes to TRUE, FALSE or null. A link whose flag was never set is therefore
        // neither default nor explicitly non-default.
        _tmpIsDefault = _tmp == null ? null : _tmp != 0;
        _item.setIsDefault(_tmpIsDefault);
        final String _tmpMeetingLinkUrl;
        if (_cursor.isNull(_cursorIndexOfMeetingLinkUrl)) {
          _tmpMeetingLinkUrl = null;
        } else {
          _tmpMeetingLinkUrl = _cursor.getString(_cursorIndexOfMeetingLinkUrl);
        }
        _item.setMeetingLinkUrl(_tmpMeetingLinkUrl);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        _result.add(_item);
      }
      // Each row becomes one CFMeetingLink, in cursor order. The cursor and pooled query are then
      // freed by the finally block.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Tells Room which converter classes must be supplied when the database is built. The list is
  // empty because this DAO calls its converters through static methods and needs no converter
  // instances from the builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

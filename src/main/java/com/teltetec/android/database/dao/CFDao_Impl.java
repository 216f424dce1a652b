/*
 * Implements CFDao over a RoomDatabase. The constructor builds one insertion or deletion adapter
 * per entity and one reusable statement per fixed delete or update. Each method binds its
 * arguments, runs the SQL and maps rows back through the private cursor converters. Every write
 * wraps begin, setTransactionSuccessful and endTransaction in try/finally, so an exception rolls
 * the change back. Every read runs through DBUtil.query and closes its cursor and releases its
 * pooled query in finally.
 */
package com.teltetec.android.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltetec.android.database.typeConverters.CFCreatedByTypeConverter;
import com.teltetec.android.database.typeConverters.CFDateTypeConverter;
import com.teltetec.android.database.typeConverters.CFIntegerListTypeConverter;
import com.teltetec.android.database.typeConverters.CFNotificationTypeConverter;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFConversation;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFIPBlocked;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFPeopleTag;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFPersonNotes;
import com.teltetec.android.retrofit.response.CFTeamDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the person, person_note, notification, people_tags, team_details,
 * conversation_message, chat_message_user, chat_tags and ip_block tables. Each write runs in its
 * own transaction; every value is bound as a statement argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CFDao_Impl implements CFDao {
  // The database that every adapter and shared statement is tied to; each method calls its
  // assertNotSuspendingTransaction before touching it.
  private final RoomDatabase __db;

  // The adapter compiles its INSERT once and binds one entity per execution. Used only by
  // insertPerson.
  private final EntityInsertionAdapter<CFPerson> __insertionAdapterOfCFPerson;

  // Used by insertNotificationSetting; its settings objects are turned into text by
  // CFNotificationTypeConverter.
  private final EntityInsertionAdapter<CFNotification> __insertionAdapterOfCFNotification;

  // Shared by insertPeopleNotes and updatePeopleNote, so both add and edit go through the same
  // INSERT OR REPLACE.
  private final EntityInsertionAdapter<CFPersonNotes> __insertionAdapterOfCFPersonNotes;

  // Used by insertPeopleTags; with a list, insert runs the statement once per element inside the
  // caller's transaction.
  private final EntityInsertionAdapter<CFPeopleTag> __insertionAdapterOfCFPeopleTag;

  // Used by insertTeamDetails for one team row per call.
  private final EntityInsertionAdapter<CFTeamDetails> __insertionAdapterOfCFTeamDetails;

  // Used by insertMessageConversation to write one conversation_message row.
  private final EntityInsertionAdapter<CFConversation> __insertionAdapterOfCFConversation;

  // Used by insertChatTags for a list of tags in one transaction.
  private final EntityInsertionAdapter<CFChatTag> __insertionAdapterOfCFChatTag;

  // Used by deleteConversations; handleMultiple binds each conversation's identifier into the
  // DELETE in turn.
  private final EntityDeletionOrUpdateAdapter<CFConversations> __deletionAdapterOfCFConversations;

  // Used by updateIpBlock, writing through the statement returned by its createQuery.
  private final EntityInsertionAdapter<CFIPBlocked> __updateAdapterOfCFIPBlocked;

  // SharedSQLiteStatement keeps one compiled statement and reuses it when free; each caller
  // acquires it, binds, executes and releases it in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeletePeopleNote;

  private final SharedSQLiteStatement __preparedStmtOfDeletePeopleNotes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChatMessageUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTeamDetail;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePersonWithBlockUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIpBlock;

  public CFDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCFPerson = new EntityInsertionAdapter<CFPerson>(__db) {
      @Override
      public String createQuery() {
        // uId is generated: a 0 is sent as NULL so SQLite assigns the next number. REPLACE also
        // swaps out the row holding the same personId, since that column has a unique index.
        return "INSERT OR REPLACE INTO `person` (`uId`,`personId`,`email`,`personChatName`,`avatarBackground`,`avatarUrl`,`avatarLetter`,`personNewId`,`isBlocked`,`tagIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFPerson value) {
        // uId is primitive, so a value is always bound. A person read back keeps its stored uId,
        // so inserting it again targets the same row.
        stmt.bindLong(1, value.getuId());
        // Every nullable field follows this pattern: a null getter value is bound as SQL NULL, so
        // bindLong and bindString never get null.
        if (value.getPersonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPersonId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPersonChatName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPersonChatName());
        }
        if (value.getAvatarBackground() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarBackground());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getAvatarLetter() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatarLetter());
        }
        if (value.getPersonNewId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPersonNewId());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as true for
        // any non-zero value.
        final int _tmpIsBlocked = value.isBlocked() ? 1 : 0;
        stmt.bindLong(9, _tmpIsBlocked);
        // The tag id list is stored as one text column through the converter; a null result stores
        // NULL.
        final String _tmpTagIds = CFIntegerListTypeConverter.objectToString(value.getTagIds());
        if (_tmpTagIds == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpTagIds);
        }
      }
    };
    this.__insertionAdapterOfCFNotification = new EntityInsertionAdapter<CFNotification>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: a row already stored for this userId is overwritten.
        return "INSERT OR REPLACE INTO `notification` (`assignedToMe`,`assignedToRelatedTeams`,`unassigned`,`assignedToOthers`,`mentioned`,`userId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFNotification value) {
        // Each settings object is turned into text for its own column; a null from the converter
        // stores NULL.
        final String _tmpAssignedToMe = CFNotificationTypeConverter.objectToString(value.getAssignedToMe());
        if (_tmpAssignedToMe == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmpAssignedToMe);
        }
        final String _tmpAssignedToRelatedTeams = CFNotificationTypeConverter.objectToString(value.getAssignedToRelatedTeams());
        if (_tmpAssignedToRelatedTeams == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpAssignedToRelatedTeams);
        }
        final String _tmpUnassigned = CFNotificationTypeConverter.objectToString(value.getUnassigned());
        if (_tmpUnassigned == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpUnassigned);
        }
        final String _tmpAssignedToOthers = CFNotificationTypeConverter.objectToString(value.getAssignedToOthers());
        if (_tmpAssignedToOthers == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpAssignedToOthers);
        }
        final String _tmpMentioned = CFNotificationTypeConverter.objectToString(value.getMentioned());
        if (_tmpMentioned == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpMentioned);
        }
        // userId is the column getNotificationSettings looks rows up by.
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserId());
        }
      }
    };
    this.__insertionAdapterOfCFPersonNotes = new EntityInsertionAdapter<CFPersonNotes>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, a row that clashes on a key or unique column is overwritten.
        // updatePeopleNote reuses this adapter, so saving an edited note replaces the stored row
        // instead of adding a copy.
        return "INSERT OR REPLACE INTO `person_note` (`id`,`personId`,`content`,`createdBy`,`lastUpdatedBy`,`createdAt`,`updatedAt`,`secretKey`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFPersonNotes value) {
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
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // createdBy and lastUpdatedBy are stored as text by CFCreatedByTypeConverter and read back
        // by the same converter in the note cursor converter.
        final String _tmpCreatedBy = CFCreatedByTypeConverter.objectToString(value.getCreatedBy());
        if (_tmpCreatedBy == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpCreatedBy);
        }
        final String _tmpLastUpdatedBy = CFCreatedByTypeConverter.objectToString(value.getLastUpdatedBy());
        if (_tmpLastUpdatedBy == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpLastUpdatedBy);
        }
        // Dates are stored as the Long from CFDateTypeConverter.toLong; a null conversion stores
        // NULL, and reads turn NULL back into a null date.
        final Long _tmpCreatedAt = CFDateTypeConverter.toLong(value.getCreatedAt());
        if (_tmpCreatedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmpCreatedAt);
        }
        final Long _tmpUpdatedAt = CFDateTypeConverter.toLong(value.getUpdatedAt());
        if (_tmpUpdatedAt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmpUpdatedAt);
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSecretKey());
        }
      }
    };
    this.__insertionAdapterOfCFPeopleTag = new EntityInsertionAdapter<CFPeopleTag>(__db) {
      @Override
      public String createQuery() {
        // With IGNORE, a row that clashes on a key is skipped, so a tag already stored keeps its
        // old values when inserted again.
        return "INSERT OR IGNORE INTO `people_tags` (`id`,`tags`,`secretKey`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFPeopleTag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTags() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTags());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSecretKey());
        }
      }
    };
    this.__insertionAdapterOfCFTeamDetails = new EntityInsertionAdapter<CFTeamDetails>(__db) {
      @Override
      public String createQuery() {
        // With IGNORE, an existing team row stays unchanged; deleteTeamDetail empties the table so
        // that fresh rows can be written.
        return "INSERT OR IGNORE INTO `team_details` (`id`,`teamName`,`teamEmoji`,`secretKey`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFTeamDetails value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTeamName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTeamName());
        }
        if (value.getTeamEmoji() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTeamEmoji());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecretKey());
        }
      }
    };
    this.__insertionAdapterOfCFConversation = new EntityInsertionAdapter<CFConversation>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, a newer copy of a conversation overwrites the stored row that clashes with
        // it on a key.
        return "INSERT OR REPLACE INTO `conversation_message` (`conversationIdentifier`,`personUnreadMessageCount`,`userUnreadMessageCount`,`personMessagesCount`,`status`,`id`,`createdAt`,`updatedAt`,`chatLocation`,`memberId`,`teamId`,`isTriggerMessage`,`messageInitiatedFrom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFConversation value) {
        if (value.getConversationIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConversationIdentifier());
        }
        if (value.getPersonUnreadMessageCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPersonUnreadMessageCount());
        }
        if (value.getUserUnreadMessageCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserUnreadMessageCount());
        }
        if (value.getPersonMessagesCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPersonMessagesCount());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
        final Long _tmpCreatedAt = CFDateTypeConverter.toLong(value.getCreatedAt());
        if (_tmpCreatedAt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmpCreatedAt);
        }
        final Long _tmpUpdatedAt = CFDateTypeConverter.toLong(value.getUpdatedAt());
        if (_tmpUpdatedAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmpUpdatedAt);
        }
        if (value.getChatLocation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChatLocation());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMemberId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getTeamId());
        }
        // Stored as 1 or 0; the cursor converter reads any non-zero value back as true.
        final int _tmpIsTriggerMessage = value.getIsTriggerMessage() ? 1 : 0;
        stmt.bindLong(12, _tmpIsTriggerMessage);
        if (value.getMessageInitiatedFrom() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMessageInitiatedFrom());
        }
      }
    };
    this.__insertionAdapterOfCFChatTag = new EntityInsertionAdapter<CFChatTag>(__db) {
      @Override
      public String createQuery() {
        // With IGNORE, as for people_tags, a tag already stored keeps its old name and
        // conversationsCount.
        return "INSERT OR IGNORE INTO `chat_tags` (`id`,`tagName`,`secretKey`,`conversationsCount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFChatTag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTagName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagName());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSecretKey());
        }
        if (value.getConversationsCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getConversationsCount());
        }
      }
    };
    this.__deletionAdapterOfCFConversations = new EntityDeletionOrUpdateAdapter<CFConversations>(__db) {
      @Override
      public String createQuery() {
        // Matches on conversationIdentifier alone. A null identifier binds NULL, and "= NULL" is
        // never true in SQL, so such an entity deletes nothing.
        return "DELETE FROM `conversations` WHERE `conversationIdentifier` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFConversations value) {
        if (value.getConversationIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConversationIdentifier());
        }
      }
    };
    this.__updateAdapterOfCFIPBlocked = new EntityInsertionAdapter<CFIPBlocked>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: stores the block, overwriting a row already stored under this ipAddress.
        return "INSERT OR REPLACE INTO `ip_block` (`ipAddress`,`secretKey`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFIPBlocked value) {
        if (value.getIpAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIpAddress());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSecretKey());
        }
      }
    };
    this.__preparedStmtOfDeletePeopleNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both personId and id must match, so the same note id under another person is left alone.
        final String _query = "DELETE FROM person_note WHERE personId = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePeopleNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM person_note WHERE personId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChatMessageUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: clears the chat users of every project, not only those of one
        // secretKey.
        final String _query = "DELETE FROM chat_message_user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTeamDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Also unscoped: team rows of every secretKey are removed.
        final String _query = "DELETE FROM team_details";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePersonWithBlockUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only isBlocked changes; a personId with no stored row updates nothing and raises no
        // error.
        final String _query = "UPDATE person SET isBlocked = ? WHERE personId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIpBlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on ipAddress alone, so the row goes whatever secretKey it was stored with.
        final String _query = "DELETE FROM ip_block WHERE ipAddress = ?";
        return _query;
      }
    };
  }


  @Override
  public void insertPerson(final CFPerson people) {
    // Room's builder in CFApplication does not allow main-thread queries, so these blocking calls
    // must come from a background thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFPerson.insert(people);
      // Without this mark, endTransaction rolls the insert back; an exception from insert skips
      // the mark and the finally still ends the transaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNotificationSetting(final CFNotification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPeopleNotes(final List<CFPersonNotes> personNotes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any note rolls back every note of
      // the call.
      __insertionAdapterOfCFPersonNotes.insert(personNotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Notes are selected by person only; secretKey is not part of the query.
  @Override
  public List<CFPersonNotes> getPersonNotes(final String secretKey, final Integer people_id) {
    final String _sql = "SELECT * FROM person_note WHERE personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which never equals a stored personId, so the result is an empty list
    // rather than an error.
    if (people_id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, people_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor count. Rows are added in the order SQLite returns them, and the
      // query sets no order.
      final List<CFPersonNotes> _result = new ArrayList<CFPersonNotes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CFPersonNotes(_cursor));
      }
      return _result;
    } finally {
      // Runs even when a converter throws, so the cursor is closed and the pooled RoomSQLiteQuery
      // goes back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CFPerson getPerson(final Integer id) {
    final String _sql = "SELECT * FROM person WHERE personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CFPerson _result;
      // Only the first row is read; no match gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_CFPerson(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CFNotification getNotificationSettings(final Integer userId) {
    // Returns the first row stored for this userId, or null when none exists.
    final String _sql = "SELECT * FROM notification WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CFNotification _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_CFNotification(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertPeopleTags(final List<CFPeopleTag> peopleTags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the list; tags that clash with stored rows are skipped by the IGNORE
      // rule, not reported.
      __insertionAdapterOfCFPeopleTag.insert(peopleTags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CFPeopleTag> getPeopleTag(final String secretKey) {
    // Tags are scoped by secretKey; a null key binds NULL and matches nothing.
    final String _sql = "SELECT * FROM people_tags WHERE secretKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (secretKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CFPeopleTag> _result = new ArrayList<CFPeopleTag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CFPeopleTag(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertTeamDetails(final CFTeamDetails teamDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One team per call; IGNORE leaves a clashing row as it was.
      __insertionAdapterOfCFTeamDetails.insert(teamDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CFTeamDetails> getTeam(final String secretKey) {
    // Returns every team stored under the key, in no set order; an empty list when none is stored.
    final String _sql = "SELECT * FROM team_details WHERE secretKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (secretKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CFTeamDetails> _result = new ArrayList<CFTeamDetails>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CFTeamDetails(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Callers pass the conversation identifier, the key of conversation_message.
  @Override
  public CFConversation getConversation(final String secretKey) {
    // DISTINCT drops identical duplicate rows; only the first row is converted, and no match gives
    // null.
    final String _sql = "SELECT DISTINCT * FROM conversation_message WHERE conversationIdentifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (secretKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CFConversation _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_CFConversation(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertMessageConversation(final CFConversation conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs in its own transaction; the REPLACE rule of the adapter overwrites a clashing stored
      // copy.
      __insertionAdapterOfCFConversation.insert(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CFChatMessageUser getUser(final Integer id) {
    // Looks up by id alone, so a row stored under any project key can match; the first row is
    // returned.
    final String _sql = "SELECT * FROM chat_message_user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CFChatMessageUser _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_CFChatMessageUser(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CFChatMessageUser getChatUser(final Integer userId, final String secretKey) {
    // Unlike getUser, both the id and the project key must match.
    final String _sql = "SELECT * FROM chat_message_user WHERE id = ? AND secretKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    if (secretKey == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CFChatMessageUser _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_CFChatMessageUser(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // chat_message_user has no user type column, so every user stored under the project counts.
  @Override
  public List<CFChatMessageUser> getAgents(final String secretKey) {
    final String _sql = "SELECT * FROM chat_message_user WHERE secretKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (secretKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CFChatMessageUser> _result = new ArrayList<CFChatMessageUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CFChatMessageUser(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertChatTags(final List<CFChatTag> teamDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction and rolled back together on failure.
      __insertionAdapterOfCFChatTag.insert(teamDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One placeholder per id is written into the IN clause, so an empty list matches nothing.
  @Override
  public List<CFChatTag> getChatTag(final List<Integer> id, final String key) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM chat_tags WHERE id IN (");
    // Example: ids [4, 7] give "id IN (?,?) AND secretKey = ?" with three arguments: 4 at index 1,
    // 7 at index 2 and the key at index 3. A null list fails here on size().
    final int _inputSize = id.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND secretKey = ?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The key always takes the slot after the last id, whatever the loop left in _argIndex.
    _argIndex = 1 + _inputSize;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CFChatTag> _result = new ArrayList<CFChatTag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CFChatTag(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CFChatTag> getChatTagList(final String key) {
    // Returns every tag stored under the key, unordered.
    final String _sql = "SELECT * FROM chat_tags WHERE secretKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CFChatTag> _result = new ArrayList<CFChatTag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CFChatTag(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deletePeopleNote(final String secretKey, final Integer personId, final Integer id) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before beginTransaction; secretKey is not bound because the SQL has no
    // slot for it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePeopleNote.acquire();
    if (personId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, personId);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is discarded here; zero
      // matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePeopleNote.release(_stmt);
    }
  }

  @Override
  public void deletePeopleNotes(final Integer id) {
    __db.assertNotSuspendingTransaction();
    // Deletes every note of the person, whatever its secretKey; a null id binds NULL and removes
    // nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePeopleNotes.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePeopleNotes.release(_stmt);
    }
  }

  @Override
  public void deleteConversations(final List<CFConversations> conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element inside this one transaction, so a failure
      // rolls back every delete of the call.
      __deletionAdapterOfCFConversations.handleMultiple(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePeopleNote(final CFPersonNotes personNotes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through the insertion adapter, so an edited note replaces the stored one and a note
      // not yet stored is added.
      __insertionAdapterOfCFPersonNotes.insert(personNotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatMessageUser() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatMessageUser.acquire();
    __db.beginTransaction();
    try {
      // Empties chat_message_user in one transaction; the statement is released in finally for the
      // next caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChatMessageUser.release(_stmt);
    }
  }

  @Override
  public void deleteTeamDetail() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTeamDetail.acquire();
    __db.beginTransaction();
    try {
      // Empties team_details for every project, so that later insertTeamDetails calls get past the
      // IGNORE rule.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTeamDetail.release(_stmt);
    }
  }

  @Override
  public void updatePersonWithBlockUser(final boolean isBlocked, final Integer personId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePersonWithBlockUser.acquire();
    final int _tmpIsBlocked = isBlocked ? 1 : 0;
    // The boolean is bound as 1 or 0, matching how the person adapter writes isBlocked.
    _stmt.bindLong(1, _tmpIsBlocked);
    if (personId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, personId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePersonWithBlockUser.release(_stmt);
    }
  }

  @Override
  public CFIPBlocked getIpBlock(final String ipAddress, final String secretKey) {
    // Argument order follows the SQL: secretKey at index 1, then ipAddress at index 2.
    final String _sql = "SELECT * FROM ip_block WHERE secretKey = ? AND ipAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (secretKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, secretKey);
    }
    if (ipAddress == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, ipAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CFIPBlocked _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_CFIPBlocked(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateIpBlock(final CFIPBlocked ipBlocked) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction per call; a failed write rolls back and the exception reaches the caller.
      __updateAdapterOfCFIPBlocked.insert(ipBlocked);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIpBlock(final String ipAddress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIpBlock.acquire();
    if (ipAddress == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ipAddress);
    }
    __db.beginTransaction();
    try {
      // Removes the matching row, or nothing when the address is not stored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIpBlock.release(_stmt);
    }
  }

  private CFPerson __entityCursorConverter_CFPerson(Cursor cursor) {
      // Each column index is looked up by name and throws if the cursor lacks that column, so a
      // schema missing an entity column fails here instead of reading wrong data.
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(cursor, "uId");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(cursor, "personId");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
      final int _cursorIndexOfPersonChatName = CursorUtil.getColumnIndexOrThrow(cursor, "personChatName");
      final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(cursor, "avatarBackground");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUrl");
      final int _cursorIndexOfAvatarLetter = CursorUtil.getColumnIndexOrThrow(cursor, "avatarLetter");
      final int _cursorIndexOfPersonNewId = CursorUtil.getColumnIndexOrThrow(cursor, "personNewId");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(cursor, "isBlocked");
      final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(cursor, "tagIds");
      final CFPerson _entity = new CFPerson();
      // uId is read without a null check because the field is a primitive int.
      _entity.setuId(cursor.getInt(_cursorIndexOfUId));
      if (cursor.isNull(_cursorIndexOfPersonId)) {
        _entity.setPersonId(null);
      } else {
        _entity.setPersonId(cursor.getInt(_cursorIndexOfPersonId));
      }
      if (cursor.isNull(_cursorIndexOfEmail)) {
        _entity.setEmail(null);
      } else {
        _entity.setEmail(cursor.getString(_cursorIndexOfEmail));
      }
      if (cursor.isNull(_cursorIndexOfPersonChatName)) {
        _entity.setPersonChatName(null);
      } else {
        _entity.setPersonChatName(cursor.getString(_cursorIndexOfPersonChatName));
      }
      if (cursor.isNull(_cursorIndexOfAvatarBackground)) {
        _entity.setAvatarBackground(null);
      } else {
        _entity.setAvatarBackground(cursor.getString(_cursorIndexOfAvatarBackground));
      }
      if (cursor.isNull(_cursorIndexOfAvatarUrl)) {
        _entity.setAvatarUrl(null);
      } else {
        _entity.setAvatarUrl(cursor.getString(_cursorIndexOfAvatarUrl));
      }
      if (cursor.isNull(_cursorIndexOfAvatarLetter)) {
        _entity.setAvatarLetter(null);
      } else {
        _entity.setAvatarLetter(cursor.getString(_cursorIndexOfAvatarLetter));
      }
      if (cursor.isNull(_cursorIndexOfPersonNewId)) {
        _entity.setPersonNewId(null);
      } else {
        _entity.setPersonNewId(cursor.getInt(_cursorIndexOfPersonNewId));
      }
      // isBlocked is read as an int, and any non-zero value means blocked.
      _entity.setBlocked(cursor.getInt(_cursorIndexOfIsBlocked) != 0);
      if (cursor.isNull(_cursorIndexOfTagIds)) {
        // A NULL column is still passed through the converter, so the entity gets whatever the
        // converter makes of null instead of a plain null.
        _entity.setTagIds(CFIntegerListTypeConverter.stringToObject(null));
      } else {
        _entity.setTagIds(CFIntegerListTypeConverter.stringToObject(cursor.getString(_cursorIndexOfTagIds)));
      }
      return _entity;
  }

  // Maps one notification row, sending every settings column, NULL or not, through
  // CFNotificationTypeConverter.stringToObject.
  private CFNotification __entityCursorConverter_CFNotification(Cursor cursor) {
      final int _cursorIndexOfAssignedToMe = CursorUtil.getColumnIndexOrThrow(cursor, "assignedToMe");
      final int _cursorIndexOfAssignedToRelatedTeams = CursorUtil.getColumnIndexOrThrow(cursor, "assignedToRelatedTeams");
      final int _cursorIndexOfUnassigned = CursorUtil.getColumnIndexOrThrow(cursor, "unassigned");
      final int _cursorIndexOfAssignedToOthers = CursorUtil.getColumnIndexOrThrow(cursor, "assignedToOthers");
      final int _cursorIndexOfMentioned = CursorUtil.getColumnIndexOrThrow(cursor, "mentioned");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      final CFNotification _entity = new CFNotification();
      if (cursor.isNull(_cursorIndexOfAssignedToMe)) {
        _entity.setAssignedToMe(CFNotificationTypeConverter.stringToObject(null));
      } else {
        _entity.setAssignedToMe(CFNotificationTypeConverter.stringToObject(cursor.getString(_cursorIndexOfAssignedToMe)));
      }
      if (cursor.isNull(_cursorIndexOfAssignedToRelatedTeams)) {
        _entity.setAssignedToRelatedTeams(CFNotificationTypeConverter.stringToObject(null));
      } else {
        _entity.setAssignedToRelatedTeams(CFNotificationTypeConverter.stringToObject(cursor.getString(_cursorIndexOfAssignedToRelatedTeams)));
      }
      if (cursor.isNull(_cursorIndexOfUnassigned)) {
        _entity.setUnassigned(CFNotificationTypeConverter.stringToObject(null));
      } else {
        _entity.setUnassigned(CFNotificationTypeConverter.stringToObject(cursor.getString(_cursorIndexOfUnassigned)));
      }
      if (cursor.isNull(_cursorIndexOfAssignedToOthers)) {
        _entity.setAssignedToOthers(CFNotificationTypeConverter.stringToObject(null));
      } else {
        _entity.setAssignedToOthers(CFNotificationTypeConverter.stringToObject(cursor.getString(_cursorIndexOfAssignedToOthers)));
      }
      if (cursor.isNull(_cursorIndexOfMentioned)) {
        _entity.setMentioned(CFNotificationTypeConverter.stringToObject(null));
      } else {
        _entity.setMentioned(CFNotificationTypeConverter.stringToObject(cursor.getString(_cursorIndexOfMentioned)));
      }
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _entity.setUserId(null);
      } else {
        _entity.setUserId(cursor.getInt(_cursorIndexOfUserId));
      }
      return _entity;
  }

  // Maps one person_note row; the secretKey column is read back even though getPersonNotes does
  // not filter on it.
  private CFPersonNotes __entityCursorConverter_CFPersonNotes(Cursor cursor) {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(cursor, "personId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(cursor, "createdBy");
      final int _cursorIndexOfLastUpdatedBy = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedBy");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(cursor, "secretKey");
      final CFPersonNotes _entity = new CFPersonNotes();
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.setId(null);
      } else {
        _entity.setId(cursor.getInt(_cursorIndexOfId));
      }
      if (cursor.isNull(_cursorIndexOfPersonId)) {
        _entity.setPersonId(null);
      } else {
        _entity.setPersonId(cursor.getInt(_cursorIndexOfPersonId));
      }
      if (cursor.isNull(_cursorIndexOfContent)) {
        _entity.setContent(null);
      } else {
        _entity.setContent(cursor.getString(_cursorIndexOfContent));
      }
      if (cursor.isNull(_cursorIndexOfCreatedBy)) {
        _entity.setCreatedBy(CFCreatedByTypeConverter.stringToObject(null));
      } else {
        _entity.setCreatedBy(CFCreatedByTypeConverter.stringToObject(cursor.getString(_cursorIndexOfCreatedBy)));
      }
      if (cursor.isNull(_cursorIndexOfLastUpdatedBy)) {
        _entity.setLastUpdatedBy(CFCreatedByTypeConverter.stringToObject(null));
      } else {
        _entity.setLastUpdatedBy(CFCreatedByTypeConverter.stringToObject(cursor.getString(_cursorIndexOfLastUpdatedBy)));
      }
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _entity.setCreatedAt(null);
      } else {
        // The stored long becomes a Date through the converter; a NULL column leaves the date null
        // without calling the converter.
        _entity.setCreatedAt(CFDateTypeConverter.toDate(cursor.getLong(_cursorIndexOfCreatedAt)));
      }
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _entity.setUpdatedAt(null);
      } else {
        _entity.setUpdatedAt(CFDateTypeConverter.toDate(cursor.getLong(_cursorIndexOfUpdatedAt)));
      }
      if (cursor.isNull(_cursorIndexOfSecretKey)) {
        _entity.setSecretKey(null);
      } else {
        _entity.setSecretKey(cursor.getString(_cursorIndexOfSecretKey));
      }
      return _entity;
  }

  // Maps one people_tags row; tags is kept as the raw stored string.
  private CFPeopleTag __entityCursorConverter_CFPeopleTag(Cursor cursor) {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(cursor, "secretKey");
      final CFPeopleTag _entity = new CFPeopleTag();
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.setId(null);
      } else {
        _entity.setId(cursor.getInt(_cursorIndexOfId));
      }
      if (cursor.isNull(_cursorIndexOfTags)) {
        _entity.setTags(null);
      } else {
        _entity.setTags(cursor.getString(_cursorIndexOfTags));
      }
      if (cursor.isNull(_cursorIndexOfSecretKey)) {
        _entity.setSecretKey(null);
      } else {
        _entity.setSecretKey(cursor.getString(_cursorIndexOfSecretKey));
      }
      return _entity;
  }

  // Maps one team_details row field by field, each NULL becoming null.
  private CFTeamDetails __entityCursorConverter_CFTeamDetails(Cursor cursor) {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(cursor, "teamName");
      final int _cursorIndexOfTeamEmoji = CursorUtil.getColumnIndexOrThrow(cursor, "teamEmoji");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(cursor, "secretKey");
      final CFTeamDetails _entity = new CFTeamDetails();
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.setId(null);
      } else {
        _entity.setId(cursor.getInt(_cursorIndexOfId));
      }
      if (cursor.isNull(_cursorIndexOfTeamName)) {
        _entity.setTeamName(null);
      } else {
        _entity.setTeamName(cursor.getString(_cursorIndexOfTeamName));
      }
      if (cursor.isNull(_cursorIndexOfTeamEmoji)) {
        _entity.setTeamEmoji(null);
      } else {
        _entity.setTeamEmoji(cursor.getString(_cursorIndexOfTeamEmoji));
      }
      if (cursor.isNull(_cursorIndexOfSecretKey)) {
        _entity.setSecretKey(null);
      } else {
        _entity.setSecretKey(cursor.getString(_cursorIndexOfSecretKey));
      }
      return _entity;
  }

  // Maps one conversation_message row in the column order of the insert statement.
  private CFConversation __entityCursorConverter_CFConversation(Cursor cursor) {
      final int _cursorIndexOfConversationIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "conversationIdentifier");
      final int _cursorIndexOfPersonUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(cursor, "personUnreadMessageCount");
      final int _cursorIndexOfUserUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(cursor, "userUnreadMessageCount");
      final int _cursorIndexOfPersonMessagesCount = CursorUtil.getColumnIndexOrThrow(cursor, "personMessagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      final int _cursorIndexOfChatLocation = CursorUtil.getColumnIndexOrThrow(cursor, "chatLocation");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(cursor, "memberId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(cursor, "teamId");
      final int _cursorIndexOfIsTriggerMessage = CursorUtil.getColumnIndexOrThrow(cursor, "isTriggerMessage");
      final int _cursorIndexOfMessageInitiatedFrom = CursorUtil.getColumnIndexOrThrow(cursor, "messageInitiatedFrom");
      final CFConversation _entity = new CFConversation();
      if (cursor.isNull(_cursorIndexOfConversationIdentifier)) {
        _entity.setConversationIdentifier(null);
      } else {
        _entity.setConversationIdentifier(cursor.getString(_cursorIndexOfConversationIdentifier));
      }
      if (cursor.isNull(_cursorIndexOfPersonUnreadMessageCount)) {
        _entity.setPersonUnreadMessageCount(null);
      } else {
        _entity.setPersonUnreadMessageCount(cursor.getInt(_cursorIndexOfPersonUnreadMessageCount));
      }
      if (cursor.isNull(_cursorIndexOfUserUnreadMessageCount)) {
        _entity.setUserUnreadMessageCount(null);
      } else {
        _entity.setUserUnreadMessageCount(cursor.getInt(_cursorIndexOfUserUnreadMessageCount));
      }
      if (cursor.isNull(_cursorIndexOfPersonMessagesCount)) {
        _entity.setPersonMessagesCount(null);
      } else {
        _entity.setPersonMessagesCount(cursor.getInt(_cursorIndexOfPersonMessagesCount));
      }
      if (cursor.isNull(_cursorIndexOfStatus)) {
        _entity.setStatus(null);
      } else {
        _entity.setStatus(cursor.getString(_cursorIndexOfStatus));
      }
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.setId(null);
      } else {
        _entity.setId(cursor.getInt(_cursorIndexOfId));
      }
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _entity.setCreatedAt(null);
      } else {
        _entity.setCreatedAt(CFDateTypeConverter.toDate(cursor.getLong(_cursorIndexOfCreatedAt)));
      }
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _entity.setUpdatedAt(null);
      } else {
        _entity.setUpdatedAt(CFDateTypeConverter.toDate(cursor.getLong(_cursorIndexOfUpdatedAt)));
      }
      if (cursor.isNull(_cursorIndexOfChatLocation)) {
        _entity.setChatLocation(null);
      } else {
        _entity.setChatLocation(cursor.getString(_cursorIndexOfChatLocation));
      }
      if (cursor.isNull(_cursorIndexOfMemberId)) {
        _entity.setMemberId(null);
      } else {
        _entity.setMemberId(cursor.getInt(_cursorIndexOfMemberId));
      }
      if (cursor.isNull(_cursorIndexOfTeamId)) {
        _entity.setTeamId(null);
      } else {
        _entity.setTeamId(cursor.getInt(_cursorIndexOfTeamId));
      }
      // isTriggerMessage is read without a null check, and any non-zero value is true.
      _entity.setIsTriggerMessage(cursor.getInt(_cursorIndexOfIsTriggerMessage) != 0);
      if (cursor.isNull(_cursorIndexOfMessageInitiatedFrom)) {
        _entity.setMessageInitiatedFrom(null);
      } else {
        _entity.setMessageInitiatedFrom(cursor.getString(_cursorIndexOfMessageInitiatedFrom));
      }
      return _entity;
  }

  // Maps one chat_message_user row; this class has no insertion adapter for that table, so the
  // rows it reads are written elsewhere.
  private CFChatMessageUser __entityCursorConverter_CFChatMessageUser(Cursor cursor) {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
      final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(cursor, "avatarBackground");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUrl");
      final int _cursorIndexOfAvatarLetter = CursorUtil.getColumnIndexOrThrow(cursor, "avatarLetter");
      final int _cursorIndexOfNameForSearch = CursorUtil.getColumnIndexOrThrow(cursor, "nameForSearch");
      final int _cursorIndexOfHasMeeting = CursorUtil.getColumnIndexOrThrow(cursor, "hasMeeting");
      final int _cursorIndexOfAgentStatus = CursorUtil.getColumnIndexOrThrow(cursor, "agentStatus");
      final int _cursorIndexOfAvailabilityStatus = CursorUtil.getColumnIndexOrThrow(cursor, "availabilityStatus");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(cursor, "secretKey");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
      final int _cursorIndexOfLastPingedAt = CursorUtil.getColumnIndexOrThrow(cursor, "lastPingedAt");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
      final CFChatMessageUser _entity = new CFChatMessageUser();
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.setId(null);
      } else {
        _entity.setId(cursor.getInt(_cursorIndexOfId));
      }
      if (cursor.isNull(_cursorIndexOfFullName)) {
        _entity.setFullName(null);
      } else {
        _entity.setFullName(cursor.getString(_cursorIndexOfFullName));
      }
      if (cursor.isNull(_cursorIndexOfEmail)) {
        _entity.setEmail(null);
      } else {
        _entity.setEmail(cursor.getString(_cursorIndexOfEmail));
      }
      if (cursor.isNull(_cursorIndexOfAvatarBackground)) {
        _entity.setAvatarBackground(null);
      } else {
        _entity.setAvatarBackground(cursor.getString(_cursorIndexOfAvatarBackground));
      }
      if (cursor.isNull(_cursorIndexOfAvatarUrl)) {
        _entity.setAvatarUrl(null);
      } else {
        _entity.setAvatarUrl(cursor.getString(_cursorIndexOfAvatarUrl));
      }
      if (cursor.isNull(_cursorIndexOfAvatarLetter)) {
        _entity.setAvatarLetter(null);
      } else {
        _entity.setAvatarLetter(cursor.getString(_cursorIndexOfAvatarLetter));
      }
      if (cursor.isNull(_cursorIndexOfNameForSearch)) {
        _entity.setNameForSearch(null);
      } else {
        _entity.setNameForSearch(cursor.getString(_cursorIndexOfNameForSearch));
      }
      // hasMeeting is read as a plain flag, with non-zero meaning true.
      _entity.setHasMeeting(cursor.getInt(_cursorIndexOfHasMeeting) != 0);
      if (cursor.isNull(_cursorIndexOfAgentStatus)) {
        _entity.setAgentStatus(null);
      } else {
        _entity.setAgentStatus(cursor.getString(_cursorIndexOfAgentStatus));
      }
      if (cursor.isNull(_cursorIndexOfAvailabilityStatus)) {
        _entity.setAvailabilityStatus(null);
      } else {
        _entity.setAvailabilityStatus(cursor.getString(_cursorIndexOfAvailabilityStatus));
      }
      if (cursor.isNull(_cursorIndexOfSecretKey)) {
        _entity.setSecretKey(null);
      } else {
        _entity.setSecretKey(cursor.getString(_cursorIndexOfSecretKey));
      }
      if (cursor.isNull(_cursorIndexOfMessageId)) {
        _entity.setMessageId(null);
      } else {
        _entity.setMessageId(cursor.getInt(_cursorIndexOfMessageId));
      }
      if (cursor.isNull(_cursorIndexOfLastPingedAt)) {
        _entity.setLastPingedAt(null);
      } else {
        // lastPingedAt is stored as a long and turned back into a Date by the same converter used
        // for notes and conversations.
        _entity.setLastPingedAt(CFDateTypeConverter.toDate(cursor.getLong(_cursorIndexOfLastPingedAt)));
      }
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _entity.setDisplayName(null);
      } else {
        _entity.setDisplayName(cursor.getString(_cursorIndexOfDisplayName));
      }
      return _entity;
  }

  // Maps one chat_tags row; shared by getChatTag and getChatTagList.
  private CFChatTag __entityCursorConverter_CFChatTag(Cursor cursor) {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(cursor, "tagName");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(cursor, "secretKey");
      final int _cursorIndexOfConversationsCount = CursorUtil.getColumnIndexOrThrow(cursor, "conversationsCount");
      final CFChatTag _entity = new CFChatTag();
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.setId(null);
      } else {
        _entity.setId(cursor.getInt(_cursorIndexOfId));
      }
      if (cursor.isNull(_cursorIndexOfTagName)) {
        _entity.setTagName(null);
      } else {
        _entity.setTagName(cursor.getString(_cursorIndexOfTagName));
      }
      if (cursor.isNull(_cursorIndexOfSecretKey)) {
        _entity.setSecretKey(null);
      } else {
        _entity.setSecretKey(cursor.getString(_cursorIndexOfSecretKey));
      }
      if (cursor.isNull(_cursorIndexOfConversationsCount)) {
        _entity.setConversationsCount(null);
      } else {
        // conversationsCount keeps NULL as null rather than 0, so a missing count stays distinct
        // from zero.
        _entity.setConversationsCount(cursor.getInt(_cursorIndexOfConversationsCount));
      }
      return _entity;
  }

  // Maps one ip_block row; getIpBlock reads only the first match.
  private CFIPBlocked __entityCursorConverter_CFIPBlocked(Cursor cursor) {
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(cursor, "ipAddress");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(cursor, "secretKey");
      final CFIPBlocked _entity = new CFIPBlocked();
      if (cursor.isNull(_cursorIndexOfIpAddress)) {
        _entity.setIpAddress(null);
      } else {
        _entity.setIpAddress(cursor.getString(_cursorIndexOfIpAddress));
      }
      if (cursor.isNull(_cursorIndexOfSecretKey)) {
        _entity.setSecretKey(null);
      } else {
        _entity.setSecretKey(cursor.getString(_cursorIndexOfSecretKey));
      }
      return _entity;
  }

  // The converters are called as static methods, so the database has no instances to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

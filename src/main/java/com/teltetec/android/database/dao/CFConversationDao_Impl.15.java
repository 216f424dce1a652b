package com.teltetec.android.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.teltetec.android.database.typeConverters.CFAssignerTypeConverter;
import com.teltetec.android.database.typeConverters.CFDateTypeConverter;
import com.teltetec.android.database.typeConverters.CFIntegerListTypeConverter;
import com.teltetec.android.database.typeConverters.CFJsonObjectTypeConverter;
import com.teltetec.android.database.typeConverters.CFProfileDataTypeConverter;
import com.teltetec.android.database.typeConverters.CFStringListTypeConverter;
import com.teltetec.android.retrofit.response.CFArticle;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProfileData;
import com.teltetec.android.retrofit.response.CFSavedReply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the conversations, savedReplies, profile_data and articles tables. Every query
 * runs synchronously on the calling thread, and each call holds its own statement and cursor.
 */
public final class CFConversationDao_Impl implements CFConversationDao {
  /**
   * The only state. Each method borrows a statement from Room's pool through this database and
   * returns it before exiting.
   */
  private final RoomDatabase __db;

  /**
   * Returns at most three other conversations of one person, newest first. A null argument binds
   * SQL NULL, and "=" or "!=" against NULL is never true, so either null yields an empty list.
   */
  @Override
  public List<CFConversations> getPreviousConversations(final Integer personId,
      final String conversationIdentifier) {
    // The exclusion runs before LIMIT. Say a person has five conversations A to E, from newest to
    // oldest, and C is passed. The result is then A, B, D. Rows with a NULL updatedAt sort after
    // all dated rows in this descending order.
    final String _sql = "SELECT * FROM conversations where personId=? AND conversationIdentifier!=? ORDER BY updatedAt DESC LIMIT 3";
    // The 2 must equal the number of "?" placeholders. Binding positions are 1-based.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer is unboxed and widened to long, because SQLite stores every integer as a
      // 64-bit value.
      _statement.bindLong(_argIndex, personId);
    }
    _argIndex = 2;
    if (conversationIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationIdentifier);
    }
    // Fails fast if a suspending transaction is open and this thread is not part of it, instead of
    // blocking on the database.
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is not copied first and the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once, before the loop. A column that is renamed or dropped
      // in the entity throws IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTyping");
      final int _cursorIndexOfAgentTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "isAgentTyping");
      final int _cursorIndexOfAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "agentName");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfConversationIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationIdentifier");
      final int _cursorIndexOfUserUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userUnreadMessageCount");
      final int _cursorIndexOfLastUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUserId");
      final int _cursorIndexOfChatLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLocation");
      final int _cursorIndexOfPersonMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "personMessagesCount");
      final int _cursorIndexOfTriggeredChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "triggeredChatId");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfNotifiableMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiableMessagesCount");
      final int _cursorIndexOfLastNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNoteId");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMessageInitiatedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "messageInitiatedFrom");
      final int _cursorIndexOfFbPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "fbPageId");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
      final int _cursorIndexOfIsSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "isSearch");
      final int _cursorIndexOfAssignedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedTo");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfFirstUnrepliedPersonMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstUnrepliedPersonMessageTime");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFbBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "fbBlock");
      final int _cursorIndexOfTwitterBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterBlock");
      final int _cursorIndexOfTwitterUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUserId");
      // The list is presized to the row count. It is empty, not null, when no row matches.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFConversations _item;
        _item = new CFConversations();
        // Nullable columns are checked with isNull first, so SQL NULL becomes Java null instead of
        // a default value.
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
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // Boolean columns are stored as integers and read without a null check, so any nonzero
        // value means true. A NULL in these columns is not mapped to null.
        final boolean _tmpUserTyping;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUserTyping);
        _tmpUserTyping = _tmp != 0;
        _item.setUserTyping(_tmpUserTyping);
        final boolean _tmpAgentTyping;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAgentTyping);
        _tmpAgentTyping = _tmp_1 != 0;
        _item.setAgentTyping(_tmpAgentTyping);
        final String _tmpAgentName;
        if (_cursor.isNull(_cursorIndexOfAgentName)) {
          _tmpAgentName = null;
        } else {
          _tmpAgentName = _cursor.getString(_cursorIndexOfAgentName);
        }
        _item.setAgentName(_tmpAgentName);
        final Integer _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        }
        _item.setPersonId(_tmpPersonId);
        // Timestamps are stored as Long and turned into dates by CFDateTypeConverter. A NULL
        // column passes null to the converter.
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(CFDateTypeConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(CFDateTypeConverter.toDate(_tmp_3));
        final String _tmpConversationIdentifier;
        if (_cursor.isNull(_cursorIndexOfConversationIdentifier)) {
          _tmpConversationIdentifier = null;
        } else {
          _tmpConversationIdentifier = _cursor.getString(_cursorIndexOfConversationIdentifier);
        }
        _item.setConversationIdentifier(_tmpConversationIdentifier);
        final Integer _tmpUserUnreadMessageCount;
        if (_cursor.isNull(_cursorIndexOfUserUnreadMessageCount)) {
          _tmpUserUnreadMessageCount = null;
        } else {
          _tmpUserUnreadMessageCount = _cursor.getInt(_cursorIndexOfUserUnreadMessageCount);
        }
        _item.setUserUnreadMessageCount(_tmpUserUnreadMessageCount);
        final Integer _tmpLastUserId;
        if (_cursor.isNull(_cursorIndexOfLastUserId)) {
          _tmpLastUserId = null;
        } else {
          _tmpLastUserId = _cursor.getInt(_cursorIndexOfLastUserId);
        }
        _item.setLastUserId(_tmpLastUserId);
        final String _tmpChatLocation;
        if (_cursor.isNull(_cursorIndexOfChatLocation)) {
          _tmpChatLocation = null;
        } else {
          _tmpChatLocation = _cursor.getString(_cursorIndexOfChatLocation);
        }
        _item.setChatLocation(_tmpChatLocation);
        final Integer _tmpPersonMessagesCount;
        if (_cursor.isNull(_cursorIndexOfPersonMessagesCount)) {
          _tmpPersonMessagesCount = null;
        } else {
          _tmpPersonMessagesCount = _cursor.getInt(_cursorIndexOfPersonMessagesCount);
        }
        _item.setPersonMessagesCount(_tmpPersonMessagesCount);
        final Integer _tmpTriggeredChatId;
        if (_cursor.isNull(_cursorIndexOfTriggeredChatId)) {
          _tmpTriggeredChatId = null;
        } else {
          _tmpTriggeredChatId = _cursor.getInt(_cursorIndexOfTriggeredChatId);
        }
        _item.setTriggeredChatId(_tmpTriggeredChatId);
        final String _tmpIpAddress;
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _tmpIpAddress = null;
        } else {
          _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
        }
        _item.setIpAddress(_tmpIpAddress);
        final Integer _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        }
        _item.setMemberId(_tmpMemberId);
        final Integer _tmpTeamId;
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _tmpTeamId = null;
        } else {
          _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        }
        _item.setTeamId(_tmpTeamId);
        final Integer _tmpNotifiableMessagesCount;
        if (_cursor.isNull(_cursorIndexOfNotifiableMessagesCount)) {
          _tmpNotifiableMessagesCount = null;
        } else {
          _tmpNotifiableMessagesCount = _cursor.getInt(_cursorIndexOfNotifiableMessagesCount);
        }
        _item.setNotifiableMessagesCount(_tmpNotifiableMessagesCount);
        final Integer _tmpLastNoteId;
        if (_cursor.isNull(_cursorIndexOfLastNoteId)) {
          _tmpLastNoteId = null;
        } else {
          _tmpLastNoteId = _cursor.getInt(_cursorIndexOfLastNoteId);
        }
        _item.setLastNoteId(_tmpLastNoteId);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _item.setSecretKey(_tmpSecretKey);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpMessageInitiatedFrom;
        if (_cursor.isNull(_cursorIndexOfMessageInitiatedFrom)) {
          _tmpMessageInitiatedFrom = null;
        } else {
          _tmpMessageInitiatedFrom = _cursor.getString(_cursorIndexOfMessageInitiatedFrom);
        }
        _item.setMessageInitiatedFrom(_tmpMessageInitiatedFrom);
        final String _tmpFbPageId;
        if (_cursor.isNull(_cursorIndexOfFbPageId)) {
          _tmpFbPageId = null;
        } else {
          _tmpFbPageId = _cursor.getString(_cursorIndexOfFbPageId);
        }
        _item.setFbPageId(_tmpFbPageId);
        final Integer _tmpLastMessageId;
        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
          _tmpLastMessageId = null;
        } else {
          _tmpLastMessageId = _cursor.getInt(_cursorIndexOfLastMessageId);
        }
        _item.setLastMessageId(_tmpLastMessageId);
        final boolean _tmpIsSearch;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSearch);
        _tmpIsSearch = _tmp_4 != 0;
        _item.setSearch(_tmpIsSearch);
        // assignedTo is stored as text and rebuilt into an object by CFAssignerTypeConverter.
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
        // tagId is stored as a single text column and rebuilt into a list of integers by
        // CFIntegerListTypeConverter.
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTagId);
        }
        _item.setTagId(CFIntegerListTypeConverter.stringToObject(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
        }
        _item.setFirstUnrepliedPersonMessageTime(CFDateTypeConverter.toDate(_tmp_7));
        // priority, fbBlock and twitterBlock follow the same rule: read as integers, with nonzero
        // meaning true.
        final boolean _tmpPriority;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfPriority);
        _tmpPriority = _tmp_8 != 0;
        _item.setPriority(_tmpPriority);
        final boolean _tmpFbBlock;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfFbBlock);
        _tmpFbBlock = _tmp_9 != 0;
        _item.setFbBlock(_tmpFbBlock);
        final boolean _tmpTwitterBlock;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfTwitterBlock);
        _tmpTwitterBlock = _tmp_10 != 0;
        _item.setTwitterBlock(_tmpTwitterBlock);
        final String _tmpTwitterUserId;
        if (_cursor.isNull(_cursorIndexOfTwitterUserId)) {
          _tmpTwitterUserId = null;
        } else {
          _tmpTwitterUserId = _cursor.getString(_cursorIndexOfTwitterUserId);
        }
        _item.setTwitterUserId(_tmpTwitterUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on return and on any exception. The cursor is closed, and the statement goes back to
      // the pool, so neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one saved reply by id. Returns null when no row matches, which includes the case of a
   * null id.
   */
  @Override
  public CFSavedReply getSavedReplies(final Integer id) {
    final String _sql = "SELECT * FROM savedReplies where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArrangementId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final CFSavedReply _result;
      // Only the first row is mapped. Any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CFSavedReply();
        final Integer _tmpArrangementId;
        if (_cursor.isNull(_cursorIndexOfArrangementId)) {
          _tmpArrangementId = null;
        } else {
          _tmpArrangementId = _cursor.getInt(_cursorIndexOfArrangementId);
        }
        _result.setArrangementId(_tmpArrangementId);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _result.setSecretKey(_tmpSecretKey);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _result.setMessage(_tmpMessage);
      } else {
        // An empty result gives null rather than an empty object, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every saved reply stored under one secretKey, in arrangement order. A null key matches
   * nothing and gives an empty list.
   */
  @Override
  public List<CFSavedReply> getSavedRepliesList(final String secretKey) {
    // SQLite compares column names without regard to case, so arrangement_Id sorts by the
    // arrangement_id column. In ascending order, rows with a NULL arrangement_id come first. For
    // example, ids 2, NULL, 1 come back as NULL, 1, 2.
    final String _sql = "SELECT * FROM savedReplies where secretKey=? ORDER BY arrangement_Id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArrangementId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // Each row becomes a fresh CFSavedReply. Row order is kept as the query returned it.
      final List<CFSavedReply> _result = new ArrayList<CFSavedReply>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFSavedReply _item;
        _item = new CFSavedReply();
        final Integer _tmpArrangementId;
        if (_cursor.isNull(_cursorIndexOfArrangementId)) {
          _tmpArrangementId = null;
        } else {
          _tmpArrangementId = _cursor.getInt(_cursorIndexOfArrangementId);
        }
        _item.setArrangementId(_tmpArrangementId);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _item.setSecretKey(_tmpSecretKey);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single profile_data row for a person, or null when none exists or personId is
   * null.
   */
  @Override
  public CFProfileData getProfileData(final Integer personId) {
    final String _sql = "SELECT * FROM profile_data where personId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Most columns here hold serialized text and are rebuilt by type converters. Only personId
      // is a plain integer.
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfDataKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "dataKeys");
      final int _cursorIndexOfAllKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "allKeys");
      final int _cursorIndexOfStarredKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "starredKeys");
      final int _cursorIndexOfNonEditableKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "nonEditableKeys");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfHeadersList = CursorUtil.getColumnIndexOrThrow(_cursor, "headersList");
      final CFProfileData _result;
      // Only the first row is used. Any further rows for the same personId are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CFProfileData();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProfile)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProfile);
        }
        // profile goes through CFProfileDataTypeConverter, and dataKeys through
        // CFJsonObjectTypeConverter. A NULL column hands null to the converter.
        _result.setProfile(CFProfileDataTypeConverter.stringToObject(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataKeys)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDataKeys);
        }
        _result.setDataKeys(CFJsonObjectTypeConverter.stringToObject(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllKeys)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAllKeys);
        }
        // allKeys, starredKeys, nonEditableKeys and headersList are all stored as text and rebuilt
        // by the same string-list converter.
        _result.setAllKeys(CFStringListTypeConverter.stringToObject(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStarredKeys)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfStarredKeys);
        }
        _result.setStarredKeys(CFStringListTypeConverter.stringToObject(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNonEditableKeys)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfNonEditableKeys);
        }
        _result.setNonEditableKeys(CFStringListTypeConverter.stringToObject(_tmp_4));
        final Integer _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        }
        _result.setPersonId(_tmpPersonId);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHeadersList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfHeadersList);
        }
        _result.setHeadersList(CFStringListTypeConverter.stringToObject(_tmp_5));
      } else {
        // No row means null, not an empty CFProfileData.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the articles stored under one secretKey, ordered by arrangement_id. A null key gives
   * an empty list.
   */
  @Override
  public List<CFArticle> getArticlesList(final String secretKey) {
    // As in the saved replies query, rows with a NULL arrangement_id sort first in ascending
    // order.
    final String _sql = "SELECT * FROM articles where secretKey=? ORDER BY arrangement_id ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArrangementId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTextBody = CursorUtil.getColumnIndexOrThrow(_cursor, "textBody");
      final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleUrl");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final List<CFArticle> _result = new ArrayList<CFArticle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFArticle _item;
        // Each row maps to a new CFArticle with all six columns copied over. Every column is
        // nullable.
        _item = new CFArticle();
        final Integer _tmpArrangementId;
        if (_cursor.isNull(_cursorIndexOfArrangementId)) {
          _tmpArrangementId = null;
        } else {
          _tmpArrangementId = _cursor.getInt(_cursorIndexOfArrangementId);
        }
        _item.setArrangementId(_tmpArrangementId);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpTextBody;
        if (_cursor.isNull(_cursorIndexOfTextBody)) {
          _tmpTextBody = null;
        } else {
          _tmpTextBody = _cursor.getString(_cursorIndexOfTextBody);
        }
        _item.setTextBody(_tmpTextBody);
        final String _tmpArticleUrl;
        if (_cursor.isNull(_cursorIndexOfArticleUrl)) {
          _tmpArticleUrl = null;
        } else {
          _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        }
        _item.setArticleUrl(_tmpArticleUrl);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _item.setSecretKey(_tmpSecretKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every converter above is called through a static method, so no converter instances need to be
   * supplied and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

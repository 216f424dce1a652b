package com.teltetec.android.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.teltetec.android.database.typeConverters.CFAssignerTypeConverter;
import com.teltetec.android.database.typeConverters.CFDateTypeConverter;
import com.teltetec.android.database.typeConverters.CFIntegerListTypeConverter;
import com.teltetec.android.retrofit.response.CFConversations;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room DAO implementation that reads rows of the conversations table into CFConversations objects.
 * Each column is copied into the field of the same name.
 */
public final class CFConversationDao_Impl implements CFConversationDao {
  private final RoomDatabase __db;

  @Override
  public List<CFConversations> getPendingConversations(final String conversationStatus, final String secretKey) {
    // Both filters use '=', and in SQL 'x = NULL' is never true. So a null status or null
    // secretKey returns an empty list, not rows whose column is NULL.
    final String _sql = "SELECT * FROM conversations where status=? AND secretKey=?";
    // The 2 must match the number of '?' placeholders in _sql. Update both together if a filter is
    // added or removed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind indexes are 1-based. Index 1 is status and index 2 is secretKey, in the order they
    // appear in _sql.
    int _argIndex = 1;
    // A null argument is bound as SQL NULL rather than skipped, so both placeholders are always
    // bound.
    if (conversationStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationStatus);
    }
    _argIndex = 2;
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    // Room throws here if this blocking query runs inside a suspending transaction. This stops it
    // from running outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly, not copied into memory first. null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is resolved once, before the row loop. A column missing from the table, such
      // as after a schema change without a matching entity change, throws here before any row is
      // read.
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
      // The list is presized to the row count. No matching rows gives an empty list, never null.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      // Rows are added in cursor order. The query has no ORDER BY, so callers should not rely on
      // any particular order.
      while(_cursor.moveToNext()) {
        final CFConversations _item;
        // A fresh object is built for every row and filled only through setters. Each column maps
        // to the setter with the matching name.
        _item = new CFConversations();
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
        // id is read like the other nullable integers. A NULL id gives a null Integer rather than
        // 0.
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final boolean _tmpIsUserTyping;
        // Boolean columns are read with getInt and no isNull check, unlike the nullable ones.
        // These columns are expected to hold a value in every row.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUserTyping);
        // Any nonzero value maps to true. For example, 1 or 2 give true and only 0 gives false.
        _tmpIsUserTyping = _tmp != 0;
        _item.setUserTyping(_tmpIsUserTyping);
        final boolean _tmpIsAgentTyping;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAgentTyping);
        _tmpIsAgentTyping = _tmp_1 != 0;
        _item.setAgentTyping(_tmpIsAgentTyping);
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
        final Date _tmpCreatedAt;
        final Long _tmp_2;
        // Dates are stored as a Long. A NULL column is passed to the converter as null rather than
        // 0, so it is not turned into a 0 timestamp here.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = CFDateTypeConverter.toDate(_tmp_2);
        _item.setCreatedAt(_tmpCreatedAt);
        final Date _tmpUpdatedAt;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = CFDateTypeConverter.toDate(_tmp_3);
        _item.setUpdatedAt(_tmpUpdatedAt);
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
        // assignedTo is stored as a single string. CFAssignerTypeConverter rebuilds the object,
        // and a NULL column reaches it as null.
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
        // tagId is stored as a string and turned back into a list by CFIntegerListTypeConverter. A
        // NULL column reaches the converter as null.
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTagId);
        }
        _item.setTagId(CFIntegerListTypeConverter.stringToObject(_tmp_6));
        final Date _tmpFirstUnrepliedPersonMessageTime;
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
        }
        _tmpFirstUnrepliedPersonMessageTime = CFDateTypeConverter.toDate(_tmp_7);
        _item.setFirstUnrepliedPersonMessageTime(_tmpFirstUnrepliedPersonMessageTime);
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
      _cursor.close();
      _statement.release();
    }
  }
}

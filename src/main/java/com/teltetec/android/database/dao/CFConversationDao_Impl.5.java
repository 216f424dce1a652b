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
 * Reads conversation rows through the Room database and maps each column onto a CFConversations
 * setter. The column names used here must match the conversations table.
 */
public final class CFConversationDao_Impl implements CFConversationDao {
  private final RoomDatabase __db;

  /**
   * Returns the conversations with the given status and secretKey that are flagged as priority,
   * most recently updated first. Each row becomes a new CFConversations, so callers get objects
   * that are not shared with any other query.
   */
  @Override
  public List<CFConversations> getPrioritizedConversations(final String status,
      final String secretKey) {
    final String _sql = "SELECT * FROM conversations where status=? AND secretKey=? AND priority=1 ORDER BY updatedAt DESC";
    // The statement comes from a shared pool sized for the two placeholders. It must be released
    // exactly once, which the finally block does, and must not be touched afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and "status=NULL" never matches in SQLite, so a null
    // status or secretKey always yields an empty list rather than matching rows whose column is
    // NULL.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // Placeholder indexes are 1-based and follow the order of the "?" marks in the SQL, so status
    // must stay first and secretKey second.
    _argIndex = 2;
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    // This is a blocking query, and Room rejects it when it is called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied into memory first, so rows are read lazily
    // and the cursor must stay open until the loop ends. No cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Any column missing from the table throws IllegalArgumentException before any row is read.
      // Renaming a column in the entity without updating these lookups fails here, not silently.
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsUserTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTyping");
      final int _cursorIndexOfIsAgentTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "isAgentTyping");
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
      // The row count is used only as the initial list capacity. The loop below still decides how
      // many items are added.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFConversations _item;
        _item = new CFConversations();
        final Integer _tmpOpen;
        // Integer-valued columns are read into nullable wrappers, so a NULL column reaches the
        // setter as null rather than 0.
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
        final boolean _tmpIsUserTyping;
        final int _tmp;
        // Boolean columns are stored as integers and read without a null check. Any non-zero
        // value, for example 2, becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfIsUserTyping);
        _tmpIsUserTyping = _tmp != 0;
        _item.setUserTyping(_tmpIsUserTyping);
        final boolean _tmpIsAgentTyping;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAgentTyping);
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
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // Dates are stored as epoch longs. A NULL column is passed to the converter as null, and
        // the converter alone decides the resulting Date.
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
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        // assignedTo is kept as a single string column and turned back into an object by its type
        // converter. A NULL column is handed to the converter as null.
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTagId);
        }
        final List<Integer> _tmpTagId;
        // The tag id list is serialised into one string column, so it cannot be filtered or joined
        // on in SQL.
        _tmpTagId = CFIntegerListTypeConverter.stringToObject(_tmp_6);
        _item.setTagId(_tmpTagId);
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
        // The WHERE clause keeps only rows with priority=1, so every item returned here has
        // priority set to true.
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
      // The list is never null. When no row matches, it is empty.
      return _result;
    } finally {
      _cursor.close();
      // Releasing after closing the cursor returns the statement to the pool only once the rows
      // are no longer being read. The finally block also runs when a column lookup or converter
      // throws.
      _statement.release();
    }
  }
}

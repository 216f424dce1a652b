package com.teltetec.android.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltetec.android.database.typeConverters.CFAssignerTypeConverter;
import com.teltetec.android.database.typeConverters.CFDateTypeConverter;
import com.teltetec.android.database.typeConverters.CFIntegerListTypeConverter;
import com.teltetec.android.retrofit.response.CFConversations;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes conversation rows through Room. Every path returns its pooled statement or
 * query in a finally block, so an exception never leaks one.
 */
public final class CFConversationDao_Impl implements CFConversationDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteArticles;


  @Override
  public void deleteArticles(final String secretKey) {
    // Room rejects this blocking call while a suspending transaction is in progress, instead of
    // letting it deadlock.
    __db.assertNotSuspendingTransaction();
    // The prepared statement is shared and pooled. It must be released exactly once, which the
    // finally block below does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticles.acquire();
    int _argIndex = 1;
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    // The delete runs in its own transaction, so a failure partway through leaves no partial
    // change behind.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement goes back to the pool only once the
      // transaction is closed, whether it committed or not.
      __preparedStmtOfDeleteArticles.release(_stmt);
    }
  }

  @Override
  public List<CFConversations> getConversationsWithMesssages() {
    // INNER JOIN drops conversations that have no chat_messages row. A conversation with several
    // messages yields one row per message, so the list can hold the same conversation more than
    // once. The LEFT JOINs keep a message even when no person or user row matches, with those
    // columns NULL.
    final String _sql = "SELECT * FROM conversations INNER JOIN chat_messages ON chat_messages.conversationIdentifier = conversations.conversationIdentifier LEFT JOIN person ON person.personId = chat_messages.personId LEFT JOIN chat_message_user ON chat_message_user.id = chat_messages.userId";
    // No arguments are bound, hence the zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name. Renaming one of these fields in the schema makes this throw
      // before any row is read.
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
      // Sized to the row count, because each row becomes exactly one item.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CFConversations _item;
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
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // Boolean columns are stored as integers and read without a null check. A NULL reads as 0
        // and so becomes false; any non-zero value becomes true.
        final boolean _tmpIsUserTyping;
        final int _tmp;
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
        // Dates are stored as a Long. A NULL column stays null and is handed to the converter as
        // is.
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
        // assignedTo is stored as text and turned back into an object by the converter. NULL text
        // is passed through unchanged.
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
        // tagId is a list kept as one text column. The converter parses it back into integers, so
        // the stored format must match what that converter writes.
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
      // The cursor is closed and the query released even if a column lookup or a converter throws.
      // The query is pooled, so skipping the release would hold it.
      _cursor.close();
      _statement.release();
    }
  }
}

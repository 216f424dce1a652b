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
import java.util.List;

public final class CFConversationDao_Impl implements CFConversationDao {
    private final RoomDatabase __db;

    /**
     * Loads the prioritized conversations matching the search flag and secret key,
     * newest update first, and maps each row into a CFConversations object.
     */
    @Override
    public List<CFConversations> getPrioritizedSearchConversations(final boolean isSearch,
            final String secretKey) {
        // updatedAt holds epoch numbers (see the Long reads below), so the sort is numeric. SQLite
        // treats NULL as smaller than any value, so rows without updatedAt come last.
        final String _sql = "SELECT * FROM conversations where isSearch=? AND secretKey=? AND priority=1 ORDER BY updatedAt DESC";
        // Room pools statements, so the argument count given here must equal the number of
        // placeholders in _sql; adding a filter means raising this count and binding the extra
        // argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // SQLite has no boolean type, so the flag is bound as 1 or 0 to match how the isSearch
        // column is stored.
        final int _tmp = isSearch ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null key is bound as SQL NULL, and "secretKey=NULL" is never true in SQLite, so a null
        // key returns an empty list rather than rows with no key.
        if (secretKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, secretKey);
        }
        // Room throws here if this blocking query runs inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The false argument leaves the cursor as it is instead of copying it into memory, and
        // null means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, not by their position in "SELECT *", and each lookup
            // throws if the column is absent. Renaming an entity column without changing the name
            // here fails before any row is read.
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
            // The list is sized up front from the row count. It is empty, never null, when no row
            // matches.
            final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CFConversations _item;
                _item = new CFConversations();
                final Integer _tmpOpen;
                // The isNull check comes first because Cursor.getInt returns 0 for a NULL column;
                // without it a missing value would come back as 0 instead of null.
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
                final boolean _tmpUserTyping;
                final int _tmp_2;
                // Boolean columns are read without a null check, so a NULL reads as 0 and becomes
                // false; any non-zero value becomes true.
                _tmp_2 = _cursor.getInt(_cursorIndexOfUserTyping);
                _tmpUserTyping = _tmp_2 != 0;
                _item.setUserTyping(_tmpUserTyping);
                final boolean _tmpAgentTyping;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAgentTyping);
                _tmpAgentTyping = _tmp_3 != 0;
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
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                // The stored Long, or null when the column is NULL, goes to CFDateTypeConverter
                // unchanged, so the converter decides what a missing date becomes.
                _item.setCreatedAt(CFDateTypeConverter.toDate(_tmp_4));
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _item.setUpdatedAt(CFDateTypeConverter.toDate(_tmp_5));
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
                final int _tmp_6;
                // Because the query filters on isSearch, this always equals the isSearch argument
                // for every returned row.
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsSearch);
                _tmpIsSearch = _tmp_6 != 0;
                _item.setSearch(_tmpIsSearch);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfAssignedTo);
                }
                // assignedTo is stored as a string and rebuilt by CFAssignerTypeConverter;
                // changing how that converter writes the string changes what is read back here.
                _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfTagId)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfTagId);
                }
                // tagId is stored as a single string and turned back into a list by
                // CFIntegerListTypeConverter.
                _item.setTagId(CFIntegerListTypeConverter.stringToObject(_tmp_8));
                final Long _tmp_9;
                if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
                }
                _item.setFirstUnrepliedPersonMessageTime(CFDateTypeConverter.toDate(_tmp_9));
                final boolean _tmpPriority;
                final int _tmp_10;
                // The query only selects rows with priority=1, so this is always true here.
                _tmp_10 = _cursor.getInt(_cursorIndexOfPriority);
                _tmpPriority = _tmp_10 != 0;
                _item.setPriority(_tmpPriority);
                final boolean _tmpFbBlock;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfFbBlock);
                _tmpFbBlock = _tmp_11 != 0;
                _item.setFbBlock(_tmpFbBlock);
                final boolean _tmpTwitterBlock;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfTwitterBlock);
                _tmpTwitterBlock = _tmp_12 != 0;
                _item.setTwitterBlock(_tmpTwitterBlock);
                final String _tmpTwitterUserId;
                if (_cursor.isNull(_cursorIndexOfTwitterUserId)) {
                    _tmpTwitterUserId = null;
                } else {
                    _tmpTwitterUserId = _cursor.getString(_cursorIndexOfTwitterUserId);
                }
                _item.setTwitterUserId(_tmpTwitterUserId);
                // One object is added per row in cursor order, so the list keeps the updatedAt
                // DESC order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. Both run on every
            // path, including a throw from a column lookup. After release the statement must not
            // be touched.
            _cursor.close();
            _statement.release();
        }
    }
}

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

/**
 * Maps rows of the conversations table onto CFConversations objects. Every query runs
 * synchronously on the calling thread.
 */
public final class CFConversationDao_Impl implements CFConversationDao {
    private final RoomDatabase __db;

    /**
     * Returns every conversation for the given search flag and key whose priority is 0, ordered
     * from most recently updated. The result is read completely into memory before the cursor
     * closes.
     */
    @Override
    public List<CFConversations> getUnPrioritizedSearchConversations(boolean isSearch, String secretKey) {
        // Only rows with priority 0 match, newest updatedAt first. SQLite sorts NULL below every
        // value, so rows with no updatedAt come last under DESC.
        final String _sql = "SELECT * FROM conversations where isSearch=? AND secretKey=? AND priority=0 ORDER BY updatedAt DESC";
        // The argument count, 2, must equal the number of "?" placeholders in the query. Bind
        // indexes start at 1, not 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // SQLite has no boolean type, so the flag is bound as 1 or 0 to match how the column is
        // stored.
        _statement.bindLong(_argIndex, isSearch ? 1L : 0L);
        _argIndex = 2;
        // A null key binds SQL NULL, and "secretKey = NULL" is never true in SQL, so a null key
        // returns an empty list, not the rows whose key is null.
        if (secretKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, secretKey);
        }
        // Fails fast if called inside a suspending transaction, where this blocking query could
        // deadlock.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal, so the query cannot be cancelled partway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, not per row. Each
            // lookup throws if the table lacks the column, so a schema missing any of these fields
            // fails here before any row is read.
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
            // The list is sized to the row count so adding rows does not trigger resizing. An
            // empty result gives an empty list, never null.
            final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CFConversations _item;
                _item = new CFConversations();
                final Integer _tmpOpen;
                // Nullable numeric columns are checked before getInt so that a stored NULL stays
                // null instead of becoming 0.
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

                final int _tmp;
                // Boolean columns are stored as integers and read without a null check, so they
                // are expected to hold a value. Any nonzero value maps to true, so both 1 and 2
                // give true.
                _tmp = _cursor.getInt(_cursorIndexOfIsUserTyping);
                _item.setUserTyping(_tmp != 0);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAgentTyping);
                _item.setAgentTyping(_tmp_1 != 0);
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
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                // A NULL timestamp is passed on as null, and the converter decides what date, if
                // any, it becomes.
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

                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsSearch);
                // Every returned row matched the bound isSearch value, so this always equals the
                // caller's flag.
                _item.setSearch(_tmp_4 != 0);
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
                }
                // assignedTo is stored as a single string and rebuilt into an object by the
                // converter. A NULL column passes null to the converter.
                _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfTagId)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfTagId);
                }
                // The tag list is stored as one string and split back into integers by the
                // converter.
                _item.setTagId(CFIntegerListTypeConverter.stringToObject(_tmp_6));
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
                }
                _item.setFirstUnrepliedPersonMessageTime(CFDateTypeConverter.toDate(_tmp_7));
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfPriority);
                // Every returned row passed the priority=0 filter, so this always sets false here.
                // It is still read from the row so the mapping stays the same as for other
                // queries.
                _item.setPriority(_tmp_8 != 0);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfFbBlock);
                _item.setFbBlock(_tmp_9 != 0);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfTwitterBlock);
                _item.setTwitterBlock(_tmp_10 != 0);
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
            // Runs even when mapping throws. The cursor is closed, and the statement goes back to
            // the shared pool, so it must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }
}

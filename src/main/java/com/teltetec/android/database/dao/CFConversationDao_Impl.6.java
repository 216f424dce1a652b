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
 * Room implementation of CFConversationDao that maps rows of the conversations table onto
 * CFConversations by hand, column by column.
 */
public final class CFConversationDao_Impl implements CFConversationDao {
	private final RoomDatabase __db;

	/**
	 * Returns conversations with the given status and secretKey whose priority is 0, newest
	 * updatedAt first. The query is blocking and runs on the calling thread. No match gives an
	 * empty list, never null.
	 */
	@Override
	public List<CFConversations> getUnPrioritizedConversations(
			final String conversationStatus,
			final String secretKey) {
		// SQLite sorts NULL below every value, so rows with a NULL updatedAt come last under DESC.
		final String _sql = "SELECT * FROM conversations where status=?"
				+ " AND secretKey=? AND priority=0 ORDER BY updatedAt DESC";
		// The 2 must equal the number of ? placeholders in _sql. The statement is taken from a
		// shared pool and must be released exactly once, which the finally block does.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);

		// Bind indices are 1-based and follow the placeholder order: 1 is status, 2 is secretKey.
		int _argIndex = 1;
		// A null argument binds SQL NULL, and "status = NULL" is never true in SQL. A null status
		// therefore returns an empty list rather than rows whose status is NULL. The same holds
		// for secretKey.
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

		// Fails fast if this blocking call is made from inside a suspending Room transaction,
		// where it could deadlock.
		__db.assertNotSuspendingTransaction();

		// The two trailing arguments take no cancellation signal and ask for no cursor copy, so
		// rows are read straight from the live cursor.
		final Cursor _cursor = DBUtil.query(
				__db,
				_statement,
				false,
				null);

		try {
			// Column positions are resolved once, before the row loop, and not per row. Each
			// lookup throws if the column is absent, so a renamed or dropped column fails the
			// whole query before any row is mapped.
			final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
			final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"closed");
			final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"pending");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfUserTyping = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"isUserTyping");
			final int _cursorIndexOfAgentTyping = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"isAgentTyping");
			final int _cursorIndexOfAgentName = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"agentName");
			final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"personId");
			final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"createdAt");
			final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"updatedAt");
			final int _cursorIndexOfConversationIdentifier = CursorUtil
					.getColumnIndexOrThrow(_cursor, "conversationIdentifier");
			final int _cursorIndexOfUserUnreadMessageCount = CursorUtil
					.getColumnIndexOrThrow(_cursor, "userUnreadMessageCount");
			final int _cursorIndexOfLastUserId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"lastUserId");
			final int _cursorIndexOfChatLocation = CursorUtil
					.getColumnIndexOrThrow(_cursor, "chatLocation");
			final int _cursorIndexOfPersonMessagesCount = CursorUtil
					.getColumnIndexOrThrow(_cursor, "personMessagesCount");
			final int _cursorIndexOfTriggeredChatId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"triggeredChatId");
			final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"ipAddress");
			final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"memberId");
			final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"teamId");
			final int _cursorIndexOfNotifiableMessagesCount = CursorUtil
					.getColumnIndexOrThrow(_cursor, "notifiableMessagesCount");
			final int _cursorIndexOfLastNoteId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"lastNoteId");
			final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"secretKey");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"status");
			final int _cursorIndexOfMessageInitiatedFrom = CursorUtil
					.getColumnIndexOrThrow(_cursor, "messageInitiatedFrom");
			final int _cursorIndexOfFbPageId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"fbPageId");
			final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"lastMessageId");
			final int _cursorIndexOfIsSearch = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"isSearch");
			final int _cursorIndexOfAssignedTo = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"assignedTo");
			final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"tagId");
			final int _cursorIndexOfFirstUnrepliedPersonMessageTime = CursorUtil
					.getColumnIndexOrThrow(_cursor, "firstUnrepliedPersonMessageTime");
			final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"priority");
			final int _cursorIndexOfFbBlock = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"fbBlock");
			final int _cursorIndexOfTwitterBlock = CursorUtil.getColumnIndexOrThrow(
					_cursor,
					"twitterBlock");
			final int _cursorIndexOfTwitterUserId = CursorUtil
					.getColumnIndexOrThrow(_cursor, "twitterUserId");
			// Pre-sized to the row count so the list does not grow while rows are added.
			final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor
					.getCount());
			while (_cursor.moveToNext()) {
				final CFConversations _item;
				_item = new CFConversations();
				// Nullable numeric columns are checked with isNull first, because getInt returns 0
				// for NULL and would turn a missing value into a real 0.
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
				final boolean _tmpUserTyping;
				final int _tmpUserTypingValue;
				// Boolean columns skip the null check: getInt yields 0 for NULL, which reads as
				// false. Any nonzero value is true, so both 1 and 2 map to true.
				_tmpUserTypingValue = _cursor.getInt(_cursorIndexOfUserTyping);
				_tmpUserTyping = _tmpUserTypingValue != 0;
				_item.setUserTyping(_tmpUserTyping);
				final boolean _tmpAgentTyping;
				final int _tmpAgentTypingValue;
				_tmpAgentTypingValue = _cursor.getInt(_cursorIndexOfAgentTyping);
				_tmpAgentTyping = _tmpAgentTypingValue != 0;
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
				// Timestamps are stored as epoch milliseconds. The Long stays null for a NULL
				// column so the converter can tell "no date" apart from 0, which is the epoch.
				final Long _tmpCreatedAtMillis;
				if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
					_tmpCreatedAtMillis = null;
				} else {
					_tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAt);
				}
				_item.setCreatedAt(CFDateTypeConverter.toDate(_tmpCreatedAtMillis));
				final Long _tmpUpdatedAtMillis;
				if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
					_tmpUpdatedAtMillis = null;
				} else {
					_tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAt);
				}
				_item.setUpdatedAt(CFDateTypeConverter.toDate(_tmpUpdatedAtMillis));
				final String _tmpConversationIdentifier;
				if (_cursor.isNull(_cursorIndexOfConversationIdentifier)) {
					_tmpConversationIdentifier = null;
				} else {
					_tmpConversationIdentifier = _cursor
							.getString(_cursorIndexOfConversationIdentifier);
				}
				_item.setConversationIdentifier(_tmpConversationIdentifier);
				final Integer _tmpUserUnreadMessageCount;
				if (_cursor.isNull(_cursorIndexOfUserUnreadMessageCount)) {
					_tmpUserUnreadMessageCount = null;
				} else {
					_tmpUserUnreadMessageCount = _cursor
							.getInt(_cursorIndexOfUserUnreadMessageCount);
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
					_tmpNotifiableMessagesCount = _cursor
							.getInt(_cursorIndexOfNotifiableMessagesCount);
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
				final int _tmpIsSearchValue;
				_tmpIsSearchValue = _cursor.getInt(_cursorIndexOfIsSearch);
				_tmpIsSearch = _tmpIsSearchValue != 0;
				_item.setSearch(_tmpIsSearch);
				// assignedTo is stored as a single text column and rebuilt into an object by
				// CFAssignerTypeConverter. Changes to that converter's format change what old rows
				// decode to.
				final String _tmpAssignedToString;
				if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
					_tmpAssignedToString = null;
				} else {
					_tmpAssignedToString = _cursor.getString(_cursorIndexOfAssignedTo);
				}
				_item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmpAssignedToString));
				// tagId holds a list of integers serialized into one text column. Decoding is done
				// by CFIntegerListTypeConverter.
				final String _tmpTagIdString;
				if (_cursor.isNull(_cursorIndexOfTagId)) {
					_tmpTagIdString = null;
				} else {
					_tmpTagIdString = _cursor.getString(_cursorIndexOfTagId);
				}
				_item.setTagId(CFIntegerListTypeConverter.stringToObject(_tmpTagIdString));
				final Long _tmpFirstUnrepliedPersonMessageMillis;
				if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
					_tmpFirstUnrepliedPersonMessageMillis = null;
				} else {
					_tmpFirstUnrepliedPersonMessageMillis = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
				}
				_item.setFirstUnrepliedPersonMessageTime(CFDateTypeConverter.toDate(_tmpFirstUnrepliedPersonMessageMillis));
				final boolean _tmpPriority;
				final int _tmpPriorityValue;
				// The WHERE clause keeps only rows with priority = 0, so every item from this
				// query gets priority false.
				_tmpPriorityValue = _cursor.getInt(_cursorIndexOfPriority);
				_tmpPriority = _tmpPriorityValue != 0;
				_item.setPriority(_tmpPriority);
				final boolean _tmpFbBlock;
				final int _tmpFbBlockValue;
				_tmpFbBlockValue = _cursor.getInt(_cursorIndexOfFbBlock);
				_tmpFbBlock = _tmpFbBlockValue != 0;
				_item.setFbBlock(_tmpFbBlock);
				final boolean _tmpTwitterBlock;
				final int _tmpTwitterBlockValue;
				_tmpTwitterBlockValue = _cursor.getInt(_cursorIndexOfTwitterBlock);
				_tmpTwitterBlock = _tmpTwitterBlockValue != 0;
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

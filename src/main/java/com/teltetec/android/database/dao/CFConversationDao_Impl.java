/*
 * Stores and reads chat conversations, saved replies, profile data and articles through Room over
 * SQLite. The constructor prepares insert, delete and update statements against one shared
 * RoomDatabase. Each writer binds its arguments and runs inside a transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction. Each reader takes a pooled
 * RoomSQLiteQuery, binds positional arguments, looks up column indexes by name and copies every
 * cursor row into a new entity. Along the way it turns 0/1 integers into booleans and passes
 * dates, lists, assignees and profile fields through static type converters. Cursors, pooled
 * queries and shared statements are handed back in finally blocks, even when mapping throws.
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
import androidx.sqlite.db.SupportSQLiteStatement;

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
import java.util.Date;
import java.util.List;

/**
 * Implements CFConversationDao. It holds no cached rows, only prepared statements and adapters
 * that are reused from call to call, so every read goes back to the database. Every DAO call
 * blocks the calling thread until SQLite answers.
 */
public final class CFConversationDao_Impl implements CFConversationDao {
  /**
   * The single database that every adapter, shared statement, transaction and query below is bound
   * to. Writers call beginTransaction and endTransaction on it, and readers pass it to
   * DBUtil.query, so all work here shares its connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for the conversations table. Both insertConversation and insertConversationList
   * use it, so one object and a list bind the same 34 columns in the same order and follow the
   * same INSERT OR REPLACE rule.
   */
  private final EntityInsertionAdapter<CFConversations> __insertionAdapterOfCFConversations;

  /**
   * Insert adapter for savedReplies rows. It binds six columns and uses INSERT OR REPLACE, so a
   * reply whose key clashes with a stored row overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<CFSavedReply> __insertionAdapterOfCFSavedReply;

  /**
   * Insert adapter for profile_data rows. Every complex field is turned into a string by a
   * converter before binding, and personId is bound as a plain number.
   */
  private final EntityInsertionAdapter<CFProfileData> __insertionAdapterOfCFProfileData;

  /**
   * Insert adapter for articles rows. It binds six plain columns with no converters and replaces
   * any clashing row.
   */
  private final EntityInsertionAdapter<CFArticle> __insertionAdapterOfCFArticle;

  /**
   * Delete adapter for conversations. It matches only on conversationIdentifier, so every other
   * field of the object passed to delete is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CFConversations> __deletionAdapterOfCFConversations;

  /**
   * Shared statement that rewrites personId across conversations. Each call acquires it, binds it,
   * runs it and releases it, so one compiled statement is reused as long as calls do not overlap.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationPersonId;

  /**
   * Shared statement that sets userUnreadMessageCount for one conversationIdentifier.
   * updateUnreadCount uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  /**
   * Shared statement that removes every saved reply stored under one secretKey. deleteSavedReplies
   * uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSavedReplies;

  /**
   * Shared statement that replaces the message text of the saved reply with a given id.
   * updateSavedReply uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSavedReply;

  /**
   * Shared statement that deletes conversations matching both a status and a secretKey.
   * deleteConversations uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteConversations;

  /**
   * Shared statement that deletes conversations matching an isSearch flag and a secretKey.
   * deleteSearchConversations uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchConversations;

  /**
   * Shared statement that deletes one conversation, but only while its stored status equals the
   * status passed in. removeConversation uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveConversation;

  /**
   * Shared statement that deletes every conversation under one secretKey, whatever its status or
   * search flag. deleteAllConversations uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllConversations;

  /**
   * Shared statement that deletes every article under one secretKey. deleteArticles uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteArticles;

  /**
   * Builds every adapter and shared statement up front. Each one only records its SQL through
   * createQuery, and the statement is compiled when it is first acquired, so constructing this
   * object does no database work.
   */
  public CFConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery and bind fix the column order of a conversation row. The
    // placeholder positions in the SQL and the bind indexes must stay in step.
    this.__insertionAdapterOfCFConversations = new EntityInsertionAdapter<CFConversations>(__db) {
      @Override
      public String createQuery() {
        // Thirty-four columns are listed with thirty-four placeholders, and placeholder n receives
        // the value bound at index n below. For example, index 11 is conversationIdentifier and
        // index 34 is twitterUserId. Adding or reordering a column means changing both this list
        // and the bind calls. OR REPLACE lets a row that clashes on a key be overwritten instead
        // of raising a constraint error.
        return "INSERT OR REPLACE INTO `conversations` (`open`,`closed`,`pending`,`id`,`isUserTyping`,`isAgentTyping`,`agentName`,`personId`,`createdAt`,`updatedAt`,`conversationIdentifier`,`userUnreadMessageCount`,`lastUserId`,`chatLocation`,`personMessagesCount`,`triggeredChatId`,`ipAddress`,`memberId`,`teamId`,`notifiableMessagesCount`,`lastNoteId`,`secretKey`,`status`,`messageInitiatedFrom`,`fbPageId`,`lastMessageId`,`isSearch`,`assignedTo`,`tagId`,`firstUnrepliedPersonMessageTime`,`priority`,`fbBlock`,`twitterBlock`,`twitterUserId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs once per entity inserted. It copies each getter into its numbered placeholder,
      // storing SQL NULL for null references and 0/1 for booleans.
      @Override
      public void bind(SupportSQLiteStatement stmt, CFConversations value) {
        // Nullable Integer fields are checked before unboxing. Passing a null Integer straight to
        // bindLong would throw a NullPointerException, so null is written as SQL NULL instead.
        if (value.getOpen() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOpen());
        }
        if (value.getClosed() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getClosed());
        }
        if (value.getPending() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPending());
        }
        // id is nullable here and is stored as NULL when unset. The readers turn a NULL id back
        // into a null Integer.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
        // Primitive boolean flags cannot be null, so they are always bound, true as 1 and false as
        // 0. The readers treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isUserTyping() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAgentTyping() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // Text columns follow the same null check and use bindString. An empty string is stored as
        // an empty string, not as NULL.
        if (value.getAgentName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAgentName());
        }
        // personId is what updateConversationPersonId rewrites and what getPreviousConversations
        // filters on. A null value here keeps the row out of both, because personId = ? never
        // matches NULL.
        if (value.getPersonId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPersonId());
        }
        // Dates are first turned into a Long by CFDateTypeConverter.toLong, and a null result is
        // stored as NULL. The readers reverse this with CFDateTypeConverter.toDate on the same
        // column.
        final Long _tmp_2 = CFDateTypeConverter.toLong(value.getCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // updatedAt is the column most reader queries sort on, so the Long produced here decides
        // list order. A NULL sorts before every number in SQLite's ascending order.
        final Long _tmp_3 = CFDateTypeConverter.toLong(value.getUpdatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // conversationIdentifier is the column the delete adapter, updateUnreadCount and
        // removeConversation match on. It is also the join column in
        // getConversationsWithMesssages.
        if (value.getConversationIdentifier() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getConversationIdentifier());
        }
        // userUnreadMessageCount can later be overwritten on its own through updateUnreadCount,
        // without rewriting the rest of the row.
        if (value.getUserUnreadMessageCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getUserUnreadMessageCount());
        }
        if (value.getLastUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLastUserId());
        }
        if (value.getChatLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getChatLocation());
        }
        if (value.getPersonMessagesCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPersonMessagesCount());
        }
        if (value.getTriggeredChatId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getTriggeredChatId());
        }
        if (value.getIpAddress() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIpAddress());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getMemberId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTeamId());
        }
        if (value.getNotifiableMessagesCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getNotifiableMessagesCount());
        }
        if (value.getLastNoteId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getLastNoteId());
        }
        // secretKey is filtered on by nearly every reader and by the bulk deletes. A row inserted
        // with a null secretKey is never matched by any of them, because secretKey = ? never
        // matches NULL.
        if (value.getSecretKey() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSecretKey());
        }
        // status is what the status-based readers, deleteConversations and removeConversation
        // compare against. It is stored as the exact string supplied, and the comparisons are
        // plain equality.
        if (value.getStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStatus());
        }
        if (value.getMessageInitiatedFrom() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMessageInitiatedFrom());
        }
        if (value.getFbPageId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFbPageId());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getLastMessageId());
        }
        // isSearch is written as 1 or 0. The search readers and deleteSearchConversations bind
        // their boolean argument the same way, so the two sides match.
        final int _tmp_4;
        _tmp_4 = value.isSearch() ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
        final String _tmp_5;
        // The assignee object is turned into text by CFAssignerTypeConverter.objectToString. A
        // null result becomes SQL NULL, and the readers rebuild the object with stringToObject.
        _tmp_5 = CFAssignerTypeConverter.objectToString(value.getAssignedTo());
        if (_tmp_5 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_5);
        }
        final String _tmp_6;
        // The tag id list is stored as one text value produced by CFIntegerListTypeConverter. No
        // query here looks inside it; it is only rebuilt on read.
        _tmp_6 = CFIntegerListTypeConverter.objectToString(value.getTagId());
        if (_tmp_6 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_6);
        }
        // The replied and unreplied readers test this column with IS NULL and IS NOT NULL. If
        // toLong returns null, the conversation is counted as replied; otherwise it is counted as
        // unreplied and ordered by this value.
        final Long _tmp_7 = CFDateTypeConverter.toLong(value.getFirstUnrepliedPersonMessageTime());
        if (_tmp_7 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_7);
        }
        // priority is written only as 1 or 0. Every row stored through this adapter is therefore
        // matched by exactly one of the priority=1 and priority=0 queries.
        final int _tmp_8;
        _tmp_8 = value.isPriority() ? 1 : 0;
        stmt.bindLong(31, _tmp_8);
        final int _tmp_9;
        // fbBlock and twitterBlock are bound like the other flags. For example, a conversation
        // with isTwitterBlock() true gets bindLong(33, 1).
        _tmp_9 = value.isFbBlock() ? 1 : 0;
        stmt.bindLong(32, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isTwitterBlock() ? 1 : 0;
        stmt.bindLong(33, _tmp_10);
        // The last placeholder, index 34, is twitterUserId. Its position must match the end of the
        // column list in createQuery.
        if (value.getTwitterUserId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getTwitterUserId());
        }
      }
    };
    // Anonymous adapter for saved replies. The column order here must match the six placeholders
    // in its SQL.
    this.__insertionAdapterOfCFSavedReply = new EntityInsertionAdapter<CFSavedReply>(__db) {
      @Override
      public String createQuery() {
        // Six columns map to placeholders 1 through 6 in order. arrangement_id is bound first, and
        // getSavedRepliesList sorts by it.
        return "INSERT OR REPLACE INTO `savedReplies` (`arrangement_id`,`id`,`title`,`secretKey`,`userId`,`message`) VALUES (?,?,?,?,?,?)";
      }

      // Copies each nullable field of a CFSavedReply into its placeholder, storing SQL NULL when a
      // getter returns null.
      @Override
      public void bind(SupportSQLiteStatement stmt, CFSavedReply value) {
        if (value.getArrangementId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getArrangementId());
        }
        // id is the column getSavedReplies and updateSavedReply match on. A reply inserted with a
        // null id cannot be found or updated by either.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // secretKey groups replies for getSavedRepliesList and deleteSavedReplies.
        if (value.getSecretKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecretKey());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUserId());
        }
        // message is the only column updateSavedReply changes afterwards.
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
      }
    };
    // Anonymous adapter for profile_data, where most columns hold converter output instead of raw
    // values.
    this.__insertionAdapterOfCFProfileData = new EntityInsertionAdapter<CFProfileData>(__db) {
      @Override
      public String createQuery() {
        // Seven columns and seven placeholders. personId sits at position 6, between the converted
        // key lists and headersList.
        return "INSERT OR REPLACE INTO `profile_data` (`profile`,`dataKeys`,`allKeys`,`starredKeys`,`nonEditableKeys`,`personId`,`headersList`) VALUES (?,?,?,?,?,?,?)";
      }

      // Each complex field goes through its converter, and a null converter result becomes SQL
      // NULL. This keeps the read path symmetrical: NULL is handed to stringToObject.
      @Override
      public void bind(SupportSQLiteStatement stmt, CFProfileData value) {
        final String _tmp;
        // The profile object is stored as the string returned by
        // CFProfileDataTypeConverter.objectToString.
        _tmp = CFProfileDataTypeConverter.objectToString(value.getProfile());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        // dataKeys uses a different converter, CFJsonObjectTypeConverter, from the four list
        // columns that follow.
        _tmp_1 = CFJsonObjectTypeConverter.objectToString(value.getDataKeys());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        // allKeys, starredKeys, nonEditableKeys and headersList all share
        // CFStringListTypeConverter. Each is stored in its own column, though, so they round-trip
        // independently.
        _tmp_2 = CFStringListTypeConverter.objectToString(value.getAllKeys());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = CFStringListTypeConverter.objectToString(value.getStarredKeys());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = CFStringListTypeConverter.objectToString(value.getNonEditableKeys());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        // personId is bound as a number and is the lookup key for getProfileData.
        if (value.getPersonId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPersonId());
        }
        final String _tmp_5;
        _tmp_5 = CFStringListTypeConverter.objectToString(value.getHeadersList());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
      }
    };
    // Anonymous adapter for articles. All fields are plain values, so no converter is involved.
    this.__insertionAdapterOfCFArticle = new EntityInsertionAdapter<CFArticle>(__db) {
      @Override
      public String createQuery() {
        // Six columns in a fixed order. arrangement_id comes first and is what getArticlesList
        // sorts by.
        return "INSERT OR REPLACE INTO `articles` (`arrangement_id`,`id`,`title`,`textBody`,`articleUrl`,`secretKey`) VALUES (?,?,?,?,?,?)";
      }

      // Same null-to-NULL pattern as the other adapters. Integers use bindLong and strings use
      // bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, CFArticle value) {
        if (value.getArrangementId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getArrangementId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getTextBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTextBody());
        }
        if (value.getArticleUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArticleUrl());
        }
        // secretKey is the only column getArticlesList and deleteArticles filter on.
        if (value.getSecretKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSecretKey());
        }
      }
    };
    // Delete adapter whose WHERE clause uses only conversationIdentifier.
    this.__deletionAdapterOfCFConversations = new EntityDeletionOrUpdateAdapter<CFConversations>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, matched against conversationIdentifier. Every row carrying that
        // identifier is removed.
        return "DELETE FROM `conversations` WHERE `conversationIdentifier` = ?";
      }

      // Binds only the identifier of the object passed in. If it is null, NULL is bound, and since
      // = NULL is never true in SQL, no row is deleted.
      @Override
      public void bind(SupportSQLiteStatement stmt, CFConversations value) {
        if (value.getConversationIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConversationIdentifier());
        }
      }
    };
    // SharedSQLiteStatement subclass that supplies only its SQL; acquire and release come from the
    // base class.
    this.__preparedStmtOfUpdateConversationPersonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new value and the second is the value being replaced. For
        // example, binding 9 then 5 rewrites every conversation with personId 5 to 9.
        final String _query = "UPDATE conversations SET personId =? WHERE personId=?";
        return _query;
      }
    };
    // Shared statement behind updateUnreadCount.
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The count is the first placeholder and the identifier the second. updateUnreadCount
        // binds them in that order, even though its parameters arrive the other way round.
        final String _query = "UPDATE conversations SET userUnreadMessageCount =? WHERE conversationIdentifier=?";
        return _query;
      }
    };
    // Shared statement behind deleteSavedReplies.
    this.__preparedStmtOfDeleteSavedReplies = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all saved replies for one secretKey in a single statement.
        final String _query = "DELETE FROM savedReplies WHERE secretKey = ?";
        return _query;
      }
    };
    // Shared statement behind updateSavedReply.
    this.__preparedStmtOfUpdateSavedReply = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // message comes first and id second, mirroring the SET-then-WHERE order of the SQL.
        final String _query = "UPDATE savedReplies SET message =? WHERE id=?";
        return _query;
      }
    };
    // Shared statement behind deleteConversations.
    this.__preparedStmtOfDeleteConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. For example, status "open" with key k removes only open rows
        // under k.
        final String _query = "DELETE FROM conversations WHERE status=? AND secretKey = ?";
        return _query;
      }
    };
    // Shared statement behind deleteSearchConversations.
    this.__preparedStmtOfDeleteSearchConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isSearch is compared with an integer 1 or 0, which matches how the insert adapter stores
        // the flag.
        final String _query = "DELETE FROM conversations WHERE isSearch=? AND secretKey = ?";
        return _query;
      }
    };
    // Shared statement behind removeConversation.
    this.__preparedStmtOfRemoveConversation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Requires both the identifier and the status to match, so a conversation whose stored
        // status differs from the argument is left in place.
        final String _query = "DELETE FROM conversations WHERE conversationIdentifier=? AND status=?";
        return _query;
      }
    };
    // Shared statement behind deleteAllConversations.
    this.__preparedStmtOfDeleteAllConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every conversation for one secretKey, with no status or search filter.
        final String _query = "DELETE FROM conversations WHERE secretKey = ?";
        return _query;
      }
    };
    // Shared statement behind deleteArticles.
    this.__preparedStmtOfDeleteArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every article for one secretKey.
        final String _query = "DELETE FROM articles WHERE secretKey = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all conversations in one transaction. If any row throws, none of them stay. An empty
   * list commits a transaction that changes nothing.
   */
  @Override
  public void insertConversationList(final List<CFConversations> conversations) {
    // Room's check that this blocking call is not made from a context holding a suspending
    // transaction it does not own.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the whole list, so the rows become visible together and are undone
    // together on failure.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per list element, in list order. A later
      // element that replaces an earlier one wins.
      __insertionAdapterOfCFConversations.insert(conversations);
      // Reached only if every insert returned normally. Without this call, endTransaction rolls
      // everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so a thrown exception still closes the transaction, as a rollback because
      // it was never marked successful.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as the list version, but for one conversation.
   */
  @Override
  public void insertConversation(final CFConversations conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A clash on a key replaces the stored row with this object's values.
      __insertionAdapterOfCFConversations.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the single CFSavedReply passed in, inside its own transaction.
   */
  @Override
  public void insertSavedRepliesList(final CFSavedReply savedReply) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row is written, replacing any stored reply that clashes on a key.
      __insertionAdapterOfCFSavedReply.insert(savedReply);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one profile_data row, converting the complex fields through the adapter's
   * converters.
   */
  @Override
  public void insertProfileData(final CFProfileData profileData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If a converter throws while binding, setTransactionSuccessful is skipped and the
      // transaction rolls back.
      __insertionAdapterOfCFProfileData.insert(profileData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every article in the list within one transaction. The whole batch is kept or the whole
   * batch is undone.
   */
  @Override
  public void insertArticles(final List<CFArticle> articleList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter walks the list in order and binds each article into the same compiled
      // statement.
      __insertionAdapterOfCFArticle.insert(articleList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the conversation with the given object's conversationIdentifier, inside a transaction.
   */
  @Override
  public void delete(final CFConversations conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the delete and returns the affected row count, which is discarded
      // here. Deleting a missing conversation is not an error.
      __deletionAdapterOfCFConversations.handle(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Moves conversations from one personId to another. For example, updateConversationPersonId(5,
   * 9) sets personId 9 on every row that had 5. A null personId matches nothing.
   */
  @Override
  public void updateConversationPersonId(final Integer personId, final Integer newPersonId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be handed back through release in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationPersonId.acquire();
    int _argIndex = 1;
    // newPersonId fills the SET placeholder at index 1 and personId the WHERE placeholder at index
    // 2. Swapping them would invert the rename.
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
    // Binding happens before the transaction starts, so only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      // Returns how many rows changed; the count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so the statement comes back even if execution
      // throws. Otherwise later calls could not reuse the cached compiled statement.
      __preparedStmtOfUpdateConversationPersonId.release(_stmt);
    }
  }

  /**
   * Sets the unread count of one conversation. A null count stores NULL, and a null identifier
   * matches no row.
   */
  @Override
  public void updateUnreadCount(final String conversationIdentifier, final Integer userUnreadMessageCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
    int _argIndex = 1;
    // The count is bound first because it fills the SET placeholder. For example, ("c1", 3) yields
    // SET userUnreadMessageCount=3 WHERE conversationIdentifier='c1'.
    if (userUnreadMessageCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userUnreadMessageCount);
    }
    _argIndex = 2;
    if (conversationIdentifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationIdentifier);
    }
    __db.beginTransaction();
    try {
      // Zero rows change if no conversation has that identifier; nothing signals this to the
      // caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back only after the transaction ends, matching the acquire at the start of the
      // method.
      __preparedStmtOfUpdateUnreadCount.release(_stmt);
    }
  }

  /**
   * Deletes all saved replies under one secretKey. A null key binds NULL and therefore deletes
   * nothing.
   */
  @Override
  public void deleteSavedReplies(final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSavedReplies.acquire();
    int _argIndex = 1;
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    __db.beginTransaction();
    try {
      // Runs the delete inside the transaction opened just above; the removed-row count is
      // ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSavedReplies.release(_stmt);
    }
  }

  /**
   * Replaces the message of the saved reply with the given id and leaves its other columns as they
   * were.
   */
  @Override
  public void updateSavedReply(final Integer id, final String message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSavedReply.acquire();
    int _argIndex = 1;
    // message fills the SET placeholder first, then id fills the WHERE placeholder. A null message
    // stores NULL.
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // If no reply has this id, nothing changes and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSavedReply.release(_stmt);
    }
  }

  /**
   * Deletes conversations matching both status and secretKey. If either argument is null, nothing
   * is deleted, because = NULL never matches.
   */
  @Override
  public void deleteConversations(final String status, final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversations.acquire();
    int _argIndex = 1;
    // status is bound at index 1 to match the order of the conditions in the SQL.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    __db.beginTransaction();
    try {
      // Every matching row is removed in one statement inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConversations.release(_stmt);
    }
  }

  /**
   * Deletes conversations whose isSearch flag equals the argument and whose secretKey matches.
   */
  @Override
  public void deleteSearchConversations(final boolean isSearch, final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchConversations.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The boolean is turned into 1 or 0 to match how the insert adapter stored isSearch. For
    // example, true deletes rows stored with 1.
    _tmp = isSearch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    __db.beginTransaction();
    try {
      // Runs the delete; the row count it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSearchConversations.release(_stmt);
    }
  }

  /**
   * Deletes one conversation only while its stored status still equals the status given.
   */
  @Override
  public void removeConversation(final String conversationIdentifier, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveConversation.acquire();
    int _argIndex = 1;
    // The identifier fills index 1 and the status index 2, matching the WHERE clause order.
    if (conversationIdentifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationIdentifier);
    }
    _argIndex = 2;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      // Zero rows are removed when the status no longer matches, for example after the
      // conversation has moved to another status.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveConversation.release(_stmt);
    }
  }

  /**
   * Removes every conversation under the secretKey, whatever its status or search flag.
   */
  @Override
  public void deleteAllConversations(final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConversations.acquire();
    int _argIndex = 1;
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    __db.beginTransaction();
    try {
      // Runs the single bulk delete inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllConversations.release(_stmt);
    }
  }

  /**
   * Removes every article under the secretKey. Articles stored with a NULL key are untouched.
   */
  @Override
  public void deleteArticles(final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticles.acquire();
    int _argIndex = 1;
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    __db.beginTransaction();
    try {
      // Runs the delete; the release in finally hands the shared statement back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticles.release(_stmt);
    }
  }

  /**
   * Reads conversation rows joined to their messages and maps each row onto a new CFConversations,
   * including the per-message repeats the join produces.
   */
  @Override
  public List<CFConversations> getConversationsWithMesssages() {
    // INNER JOIN drops conversations that have no chat_messages row. A conversation with several
    // messages yields one row per message, so the list can hold the same conversation more than
    // once. The LEFT JOINs keep a message even when no person or user row matches. Only the
    // conversations columns are selected, so names such as id and personId are not shadowed.
    final String _sql = "SELECT conversations.* FROM conversations INNER JOIN chat_messages ON chat_messages.conversationIdentifier = conversations.conversationIdentifier LEFT JOIN person ON person.personId = chat_messages.personId LEFT JOIN chat_message_user ON chat_message_user.id = chat_messages.userId";
    // Takes a pooled query object with zero bind arguments. It is returned to the pool by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the query on the shared database. false asks for no copy of the cursor,
    // and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by column name before the loop. A missing column throws here,
      // before any row is read.
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      // With only conversations.* selected, this "id" is the conversation's own id, not a message
      // or user id from the joined tables.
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
      // The cursor's row count sizes the list, which includes the repeated rows described above.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      // Walks the rows in the order the join returns them; the SQL has no ORDER BY.
      while (_cursor.moveToNext()) {
        final CFConversations _item;
        // A new object is built for every row, so repeated rows give separate but equal-valued
        // objects.
        _item = new CFConversations();
        final Integer _tmpOpen;
        // isNull is checked first because getInt returns 0 for a NULL column, which would turn an
        // unset value into a false zero.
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
        // getInt on a NULL column yields 0, so a NULL flag reads as false. Any nonzero value reads
        // as true.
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
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The stored Long goes back through CFDateTypeConverter.toDate. A NULL column passes null
        // to the converter.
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
        // Read back with the same 0/1 rule used when the flag was stored.
        _item.setSearch(_tmpIsSearch);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        // The stored text goes back through CFAssignerTypeConverter.stringToObject, the inverse of
        // the conversion used on insert.
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTagId);
        }
        // Rebuilds the tag list from its stored text with CFIntegerListTypeConverter.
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
        // The object is added only after every field is set, so a converter failure midway leaves
        // no partial item in the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally returns both even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored conversation, with no filter on status, secretKey or search flag.
   */
  @Override
  public List<CFConversations> getConversations() {
    // With no ORDER BY, SQL makes no promise about row order. Callers that need an order must sort
    // the result themselves.
    final String _sql = "SELECT * FROM conversations";
    // Zero bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so they keep working if the table's column order
      // differs from the insert order.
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
      // Empty table means a zero-capacity list and a loop that never runs, so an empty list is
      // returned, never null.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFConversations _item;
        _item = new CFConversations();
        final Integer _tmpOpen;
        // Nullable Integer columns become null rather than 0 when the stored value is NULL.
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
        // isUserTyping is read as an int and compared with 0, mirroring the 1/0 written by the
        // insert adapter.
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
        // A Date is rebuilt from the stored Long, or from null when the column is NULL.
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
        // The assignee is rebuilt from text through the same converter class used to store it.
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
        final List<Integer> _tmpTagId;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTagId);
        }
        // Tag ids come back as a List<Integer> from the stored text.
        _tmpTagId = CFIntegerListTypeConverter.stringToObject(_tmp_6);
        _item.setTagId(_tmpTagId);
        final Date _tmpFirstUnrepliedPersonMessageTime;
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
        }
        // firstUnrepliedPersonMessageTime is rebuilt like the other dates; it is null for rows the
        // replied queries select.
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
        // Each finished object is appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs in finally, so the pooled query goes back even if a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns conversations whose status equals conversationStatus under one secretKey, in no
   * guaranteed order. The open or other status is decided only by the string passed in.
   */
  @Override
  public List<CFConversations> getOpenConversations(final String conversationStatus,
      final String secretKey) {
    // Two placeholders: status first, secretKey second. With no ORDER BY, row order is up to
    // SQLite.
    final String _sql = "SELECT * FROM conversations where status=? AND secretKey=?";
    // The 2 reserves two argument slots in the pooled query, matching the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null status binds NULL, and since status=NULL never matches, the result is then empty.
    if (conversationStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationStatus);
    }
    // secretKey goes in slot 2, matching its position in the WHERE clause.
    _argIndex = 2;
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs after binding, outside any transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // The list starts at the matched row count and is returned even when empty.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final boolean _tmpIsUserTyping;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUserTyping);
        // Stored 0/1 becomes a boolean; any nonzero value counts as true.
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
        // conversationIdentifier is copied as stored; it is the key other methods use to update or
        // remove this conversation.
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
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
        final List<Integer> _tmpTagId;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTagId);
        }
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
        // Each mapped conversation is appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled statement are released whether the loop completes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns conversations with the given status and secretKey that have no
   * firstUnrepliedPersonMessageTime, oldest updatedAt first.
   */
  @Override
  public List<CFConversations> getRepliedConversations(final String status, final String secretKey) {
    // IS NULL picks rows whose unreplied time was stored as NULL. ORDER BY updatedAt ASC puts the
    // least recently updated first, and NULL updatedAt values sort ahead of all others.
    final String _sql = "SELECT * FROM conversations where status=? AND secretKey=? AND firstUnrepliedPersonMessageTime IS NULL ORDER BY updatedAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null arguments bind NULL, which matches nothing in an equality test, so the list comes back
    // empty.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the filtered, sorted query and returns a cursor already in updatedAt order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // This index variable is named without "Is", but it still looks up the isUserTyping column.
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
      // The list keeps the cursor's ascending updatedAt order.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final boolean _tmpIsUserTyping;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUserTyping);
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
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The date is rebuilt inline through the converter, with no separate Date variable.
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
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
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
        // For rows selected here this column is NULL, so the converter receives null.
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
        // Appends in the sorted order produced by the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup in finally, as in every reader.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns conversations with the given status and secretKey whose priority flag is 1, newest
   * update first.
   */
  @Override
  public List<CFConversations> getPrioritizedConversations(final String status,
      final String secretKey) {
    // priority=1 matches rows stored with the flag true. ORDER BY updatedAt DESC puts the most
    // recently updated first, and NULL updatedAt values come last.
    final String _sql = "SELECT * FROM conversations where status=? AND secretKey=? AND priority=1 ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // status fills slot 1; a null status yields an empty result.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor arrives sorted by updatedAt descending.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // The result keeps that newest-first order.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final Date _tmpCreatedAt;
        final Long _tmp_2;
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
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTagId);
        }
        final List<Integer> _tmpTagId;
        // The tag list is rebuilt after its raw string is read; the order of these two steps only
        // affects the local variables.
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
        _tmp_8 = _cursor.getInt(_cursorIndexOfPriority);
        // Every row here was selected with priority=1, so this reads back true for all of them.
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
        // Appends in newest-first order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query go back to their owners in finally.
      _cursor.close();
      _statement.release();
    }
  }

	/**
	 * Returns conversations with the given status and secretKey whose priority flag is 0, newest
	 * update first. Together with getPrioritizedConversations it splits a status list in two.
	 */
	@Override
	public List<CFConversations> getUnPrioritizedConversations(
			final String conversationStatus,
			final String secretKey) {
		// The SQL is split over two string literals that join into one statement. priority=0
		// selects rows stored with the flag false.
		final String _sql = "SELECT * FROM conversations where status=?"
				+ " AND secretKey=? AND priority=0 ORDER BY updatedAt DESC";
		// Two argument slots for the status and secretKey placeholders.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);

		int _argIndex = 1;
		// Null status binds NULL and returns no rows.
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

		__db.assertNotSuspendingTransaction();

		// Same query call as the other readers, only laid out over several lines.
		final Cursor _cursor = DBUtil.query(
				__db,
				_statement,
				false,
				null);

		try {
			// Indexes are looked up by name; the line layout changes nothing about the lookup.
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
			// Sized to the matched row count; empty when nothing matches.
			final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor
					.getCount());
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
				final boolean _tmpUserTyping;
				final int _tmpUserTypingValue;
				// Despite the "Value" naming, this is the raw stored int. The boolean is the
				// comparison with 0 below it.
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
				final Long _tmpCreatedAtMillis;
				if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
					_tmpCreatedAtMillis = null;
				} else {
					_tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAt);
				}
				// The names here call the stored value millis, but the code only passes the Long
				// to the converter and assumes nothing about its unit.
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
				final String _tmpAssignedToString;
				if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
					_tmpAssignedToString = null;
				} else {
					_tmpAssignedToString = _cursor.getString(_cursorIndexOfAssignedTo);
				}
				// Assignee text is turned back into an object through the shared converter.
				_item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmpAssignedToString));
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
				_tmpPriorityValue = _cursor.getInt(_cursorIndexOfPriority);
				// All rows here match priority=0, so this reads back false for each of them.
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
				// Appends in newest-first order.
				_result.add(_item);
			}
			return _result;
		} finally {
			// Released in finally.
			_cursor.close();
			_statement.release();
		}
	}

    /**
     * Loads the prioritized conversations matching the search flag and secret key,
     * newest update first, and maps each row into a CFConversations object.
     */
    @Override
    public List<CFConversations> getPrioritizedSearchConversations(final boolean isSearch,
            final String secretKey) {
        // isSearch and priority are both matched against stored 1/0 integers; updatedAt DESC puts
        // the latest update first.
        final String _sql = "SELECT * FROM conversations where isSearch=? AND secretKey=? AND priority=1 ORDER BY updatedAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The boolean argument becomes 1 or 0 before binding, matching the stored flag values.
        final int _tmp = isSearch ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null secretKey binds NULL, so no rows match.
        if (secretKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, secretKey);
        }
        __db.assertNotSuspendingTransaction();
        // Executes the bound query; the cursor arrives in updatedAt descending order.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            // Empty cursor gives an empty list.
            final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
            while(_cursor.moveToNext()) {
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
                final boolean _tmpUserTyping;
                final int _tmp_2;
                // The temporaries here are numbered from _tmp_2 because _tmp already holds the
                // bound search flag in this method.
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
                // Date columns go through CFDateTypeConverter.toDate, with null passed for NULL.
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
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsSearch);
                _tmpIsSearch = _tmp_6 != 0;
                // Rows here match the isSearch argument, so this flag always equals that argument.
                _item.setSearch(_tmpIsSearch);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfAssignedTo);
                }
                _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfTagId)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfTagId);
                }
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
                // Appends each conversation in the sorted order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query even on failure.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns conversations matching the search flag and secretKey whose priority is 0, newest
     * update first.
     */
    @Override
    public List<CFConversations> getUnPrioritizedSearchConversations(boolean isSearch, String secretKey) {
        // Mirrors the prioritized search query with priority=0. Together the two split one search
        // result set by the flag.
        final String _sql = "SELECT * FROM conversations where isSearch=? AND secretKey=? AND priority=0 ORDER BY updatedAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The boolean is bound directly as 1L or 0L, the same values the insert adapter stores.
        _statement.bindLong(_argIndex, isSearch ? 1L : 0L);
        _argIndex = 2;
        // Null secretKey binds NULL and yields an empty list.
        if (secretKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, secretKey);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            // Sized from the cursor; an empty result gives an empty list.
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

                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUserTyping);
                // The comparison with 0 is passed straight to the setter with no named boolean;
                // the behaviour is the same as in the other readers.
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
                // The search flag is read back with the same nonzero-is-true rule.
                _item.setSearch(_tmp_4 != 0);
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
                }
                _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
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
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfPriority);
                // Reads back false for every row, since the query matched priority=0.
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
                // Appends in updatedAt descending order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Returned to the pool in finally.
            _cursor.close();
            _statement.release();
        }
    }

  /**
   * Returns conversations with the given status and secretKey that do have a
   * firstUnrepliedPersonMessageTime, the longest-waiting first.
   */
  @Override
  public List<CFConversations> getUnRepliedConversations(final String conversationStatus,
      final String secretKey) {
    // IS NOT NULL keeps only rows with a stored unreplied time. Ordering by that time ascending
    // puts the earliest value, the one waiting longest, at the head of the list.
    final String _sql = "SELECT * FROM conversations where status=? AND secretKey=? AND firstUnrepliedPersonMessageTime IS NOT NULL ORDER BY firstUnrepliedPersonMessageTime ASC";
    // Two slots for status and secretKey.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null status matches nothing.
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
    __db.assertNotSuspendingTransaction();
    // The cursor comes back sorted by firstUnrepliedPersonMessageTime.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "isSearch");
      final int _cursorIndexOfAssignedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedTo");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfFirstUnrepliedPersonMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstUnrepliedPersonMessageTime");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFbBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "fbBlock");
      final int _cursorIndexOfTwitterBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterBlock");
      final int _cursorIndexOfTwitterUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUserId");
      // Keeps the cursor's ascending order.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final boolean _tmpIsUserTyping;
        // Reads the flag and compares it with 0 in one expression.
        _tmpIsUserTyping = _cursor.getInt(_cursorIndexOfUserTyping) != 0;
        _item.setUserTyping(_tmpIsUserTyping);
        final boolean _tmpIsAgentTyping;
        _tmpIsAgentTyping = _cursor.getInt(_cursorIndexOfAgentTyping) != 0;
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
        // In this method _tmp holds the createdAt Long, not a flag, because the flag reads above
        // need no temporary.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(CFDateTypeConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(CFDateTypeConverter.toDate(_tmp_1));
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
        _tmpIsSearch = _cursor.getInt(_cursorIndexOfSearch) != 0;
        _item.setSearch(_tmpIsSearch);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTagId);
        }
        _item.setTagId(CFIntegerListTypeConverter.stringToObject(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
        }
        // Every row here has a non-NULL value in this column, so the converter receives a Long.
        _item.setFirstUnrepliedPersonMessageTime(CFDateTypeConverter.toDate(_tmp_4));
        final boolean _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority) != 0;
        _item.setPriority(_tmpPriority);
        final boolean _tmpFbBlock;
        _tmpFbBlock = _cursor.getInt(_cursorIndexOfFbBlock) != 0;
        _item.setFbBlock(_tmpFbBlock);
        final boolean _tmpTwitterBlock;
        _tmpTwitterBlock = _cursor.getInt(_cursorIndexOfTwitterBlock) != 0;
        _item.setTwitterBlock(_tmpTwitterBlock);
        final String _tmpTwitterUserId;
        if (_cursor.isNull(_cursorIndexOfTwitterUserId)) {
          _tmpTwitterUserId = null;
        } else {
          _tmpTwitterUserId = _cursor.getString(_cursorIndexOfTwitterUserId);
        }
        _item.setTwitterUserId(_tmpTwitterUserId);
        // Appends in waiting-time order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the conversations with the given status and secret key and maps each row onto a CFConversations object.
  @Override
  public List<CFConversations> getClosedConversations(final String conversationStatus, final String secretKey) {
    // Same SQL as getOpenConversations and getPendingConversations, so which rows come back
    // depends only on the status string passed in.
    final String _sql = "SELECT * FROM conversations where status=? AND secretKey=?";
    // Two argument slots, filled in WHERE clause order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null status binds NULL, which no stored status equals.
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
    __db.assertNotSuspendingTransaction();
    // Runs the query without copy or cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Returned as a new list, even when empty.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final boolean _tmpIsUserTyping;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUserTyping);
        // Zero means false and anything else true.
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
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // Rebuilds createdAt through the date converter.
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
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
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
        // Appends in cursor order, which this unsorted SQL does not fix.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns conversations whose status equals conversationStatus under the secretKey, in no
   * guaranteed order. The SQL is the same as the open and closed readers.
   */
  @Override
  public List<CFConversations> getPendingConversations(final String conversationStatus, final String secretKey) {
    // No ORDER BY, so callers must not rely on row order.
    final String _sql = "SELECT * FROM conversations where status=? AND secretKey=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null status matches no row.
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
    __db.assertNotSuspendingTransaction();
    // Executes the two-argument query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // An empty result gives an empty list.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final boolean _tmpIsUserTyping;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUserTyping);
        // Stored 1/0 becomes a boolean.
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
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The date is rebuilt through the converter into a local first, then set; the effect is
        // the same as the inline form.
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
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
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
        // Appends in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every conversation matching the search flag and secretKey, with no priority or reply
   * filter and no guaranteed order.
   */
  @Override
  public List<CFConversations> getSearchConversations(final boolean isSearch,
      final String secretKey) {
    // Matches isSearch against the stored 1/0 and the key by equality; there is no ORDER BY.
    final String _sql = "SELECT * FROM conversations where isSearch=? AND secretKey=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // true binds 1 and false binds 0.
    _statement.bindLong(_argIndex, isSearch ? 1 : 0);
    _argIndex = 2;
    // Null secretKey yields no rows.
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Named without "Is", but it looks up the isSearch column.
      final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "isSearch");
      final int _cursorIndexOfAssignedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedTo");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfFirstUnrepliedPersonMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstUnrepliedPersonMessageTime");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFbBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "fbBlock");
      final int _cursorIndexOfTwitterBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterBlock");
      final int _cursorIndexOfTwitterUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUserId");
      // Starts at the cursor's row count.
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
        final boolean _tmpSearch;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSearch);
        // Nonzero reads as true.
        _tmpSearch = _tmp_4 != 0;
        _item.setSearch(_tmpSearch);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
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
        // Appends in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns search-flagged conversations under the secretKey that have no
   * firstUnrepliedPersonMessageTime, oldest update first.
   */
  @Override
  public List<CFConversations> getRepliedSearchConversations(boolean isSearch, String secretKey) {
    // Combines the search-flag filter with the replied test (IS NULL) and sorts by updatedAt
    // ascending, NULLs first.
    final String _sql = "SELECT * FROM conversations where isSearch=? AND secretKey=? AND firstUnrepliedPersonMessageTime IS NULL ORDER BY updatedAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The flag becomes 1 or 0 to match the stored integers.
    final int _tmp = isSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Null secretKey matches nothing.
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the filtered, sorted query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "isSearch");
      final int _cursorIndexOfAssignedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedTo");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfFirstUnrepliedPersonMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstUnrepliedPersonMessageTime");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFbBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "fbBlock");
      final int _cursorIndexOfTwitterBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterBlock");
      final int _cursorIndexOfTwitterUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUserId");
      // Sized to the matched rows.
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
        final boolean _tmpIsUserTyping;
        // Temporaries start at _tmp_1 because _tmp holds the bound search flag.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserTyping);
        _tmpIsUserTyping = _tmp_1 != 0;
        _item.setUserTyping(_tmpIsUserTyping);
        final boolean _tmpIsAgentTyping;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAgentTyping);
        _tmpIsAgentTyping = _tmp_2 != 0;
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
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The Long local here is named like the field, but it is only the raw stored value handed
        // to the converter.
        _item.setCreatedAt(CFDateTypeConverter.toDate(_tmpCreatedAt));
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(CFDateTypeConverter.toDate(_tmpUpdatedAt));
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSearch);
        _tmpIsSearch = _tmp_3 != 0;
        _item.setSearch(_tmpIsSearch);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_4));
        final List<Integer> _tmpTagId;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTagId);
        }
        _tmpTagId = CFIntegerListTypeConverter.stringToObject(_tmp_5);
        _item.setTagId(_tmpTagId);
        final Date _tmpFirstUnrepliedPersonMessageTime;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
        }
        // This column is NULL for every row the query kept, so the converter receives null.
        _tmpFirstUnrepliedPersonMessageTime = CFDateTypeConverter.toDate(_tmp_6);
        _item.setFirstUnrepliedPersonMessageTime(_tmpFirstUnrepliedPersonMessageTime);
        final boolean _tmpPriority;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfPriority);
        _tmpPriority = _tmp_7 != 0;
        _item.setPriority(_tmpPriority);
        final boolean _tmpFbBlock;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFbBlock);
        _tmpFbBlock = _tmp_8 != 0;
        _item.setFbBlock(_tmpFbBlock);
        final boolean _tmpTwitterBlock;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTwitterBlock);
        _tmpTwitterBlock = _tmp_9 != 0;
        _item.setTwitterBlock(_tmpTwitterBlock);
        final String _tmpTwitterUserId;
        if (_cursor.isNull(_cursorIndexOfTwitterUserId)) {
          _tmpTwitterUserId = null;
        } else {
          _tmpTwitterUserId = _cursor.getString(_cursorIndexOfTwitterUserId);
        }
        _item.setTwitterUserId(_tmpTwitterUserId);
        // Appends in ascending updatedAt order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns search-flagged conversations under the secretKey that still have a
   * firstUnrepliedPersonMessageTime, the earliest time first.
   */
  @Override
  public List<CFConversations> getUnRepliedSearchConversations(final boolean isSearch,
      final String secretKey) {
    // IS NOT NULL keeps the unreplied rows, and ascending order on that time puts the earliest at
    // the head.
    final String _sql = "SELECT * FROM conversations where isSearch=? AND secretKey=? AND firstUnrepliedPersonMessageTime IS NOT NULL ORDER BY firstUnrepliedPersonMessageTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The boolean is turned into the stored 1/0 form.
    final int _tmp = isSearch ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null secretKey binds NULL and returns nothing.
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor arrives sorted by the unreplied time.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // An empty cursor gives an empty list.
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
        final boolean _tmpIsUserTyping;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserTyping);
        _tmpIsUserTyping = _tmp_1 != 0;
        _item.setUserTyping(_tmpIsUserTyping);
        final boolean _tmpIsAgentTyping;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAgentTyping);
        _tmpIsAgentTyping = _tmp_2 != 0;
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
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(CFDateTypeConverter.toDate(_tmpCreatedAt));
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(CFDateTypeConverter.toDate(_tmpUpdatedAt));
        final String _tmpConversationIdentifier;
        if (_cursor.isNull(_cursorIndexOfConversationIdentifier)) {
          _tmpConversationIdentifier = null;
        } else {
          _tmpConversationIdentifier = _cursor.getString(_cursorIndexOfConversationIdentifier);
        }
        _item.setConversationIdentifier(_tmpConversationIdentifier);
        // The conditional has type Integer, so a NULL column yields a null reference, not 0. A
        // non-NULL value is boxed from getInt.
        _item.setUserUnreadMessageCount(_cursor.isNull(_cursorIndexOfUserUnreadMessageCount)?null:_cursor.getInt(_cursorIndexOfUserUnreadMessageCount));
        // lastUserId uses the same inline null-or-boxed form.
        _item.setLastUserId(_cursor.isNull(_cursorIndexOfLastUserId)?null:_cursor.getInt(_cursorIndexOfLastUserId));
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSearch);
        _tmpIsSearch = _tmp_3 != 0;
        _item.setSearch(_tmpIsSearch);
        final String _tmpAssignedTo;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmpAssignedTo = null;
        } else {
          _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmpAssignedTo));
        final String _tmpTagId;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmpTagId = null;
        } else {
          _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
        }
        _item.setTagId(CFIntegerListTypeConverter.stringToObject(_tmpTagId));
        final Long _tmpFirstUnrepliedPersonMessageTime;
        if (_cursor.isNull(_cursorIndexOfFirstUnrepliedPersonMessageTime)) {
          _tmpFirstUnrepliedPersonMessageTime = null;
        } else {
          _tmpFirstUnrepliedPersonMessageTime = _cursor.getLong(_cursorIndexOfFirstUnrepliedPersonMessageTime);
        }
        // Non-NULL for every row here, since the query required IS NOT NULL.
        _item.setFirstUnrepliedPersonMessageTime(CFDateTypeConverter.toDate(_tmpFirstUnrepliedPersonMessageTime));
        final boolean _tmpPriority;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPriority);
        _tmpPriority = _tmp_4 != 0;
        _item.setPriority(_tmpPriority);
        final boolean _tmpFbBlock;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFbBlock);
        _tmpFbBlock = _tmp_5 != 0;
        _item.setFbBlock(_tmpFbBlock);
        final boolean _tmpTwitterBlock;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTwitterBlock);
        _tmpTwitterBlock = _tmp_6 != 0;
        _item.setTwitterBlock(_tmpTwitterBlock);
        final String _tmpTwitterUserId;
        if (_cursor.isNull(_cursorIndexOfTwitterUserId)) {
          _tmpTwitterUserId = null;
        } else {
          _tmpTwitterUserId = _cursor.getString(_cursorIndexOfTwitterUserId);
        }
        _item.setTwitterUserId(_tmpTwitterUserId);
        // Appends in ascending unreplied-time order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to three of one person's other conversations, the most recently updated first,
   * leaving out the one whose identifier is passed in.
   */
  @Override
  public List<CFConversations> getPreviousConversations(final Integer personId,
      final String conversationIdentifier) {
    // != drops the current conversation, and LIMIT 3 caps the result. Rows with a NULL
    // conversationIdentifier are also dropped, because != NULL is never true. For example, five
    // matches give the three with the latest updatedAt.
    final String _sql = "SELECT * FROM conversations where personId=? AND conversationIdentifier!=? ORDER BY updatedAt DESC LIMIT 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null personId binds NULL, and personId=NULL never matches, so the list is empty.
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personId);
    }
    _argIndex = 2;
    // A null identifier also empties the result, since every != NULL comparison fails.
    if (conversationIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationIdentifier);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor holds at most three rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Capacity is at most 3, given the LIMIT.
      final List<CFConversations> _result = new ArrayList<CFConversations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final boolean _tmpUserTyping;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUserTyping);
        // Nonzero reads as true.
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
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // Dates come back through the converter.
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
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAssignedTo)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAssignedTo);
        }
        _item.setAssignedTo(CFAssignerTypeConverter.stringToObject(_tmp_5));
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
        // Appends in newest-first order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one saved reply by id and returns it, or null when none matches.
   */
  @Override
  public CFSavedReply getSavedReplies(final Integer id) {
    // If more than one row shares the id, only the first row the cursor yields is used below.
    final String _sql = "SELECT * FROM savedReplies where id=?";
    // One argument slot for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and so finds nothing, which gives a null return.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the single-argument query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookups happen even when no row matches, so a missing column still throws here.
      final int _cursorIndexOfArrangementId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final CFSavedReply _result;
      // moveToFirst returns false on an empty cursor, which leads to the null result in the else
      // branch.
      if(_cursor.moveToFirst()) {
        // A new object is built only when a row exists.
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
        // No matching row: the caller gets null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally, on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all saved replies under one secretKey, sorted by arrangement_id.
   */
  @Override
  public List<CFSavedReply> getSavedRepliesList(final String secretKey) {
    // SQLite matches column names without regard to case, so arrangement_Id here sorts by the
    // arrangement_id column. NULL arrangement_id values sort first in ascending order.
    final String _sql = "SELECT * FROM savedReplies where secretKey=? ORDER BY arrangement_Id ASC";
    // One argument slot for the secretKey.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL and returns an empty list.
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the sorted query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArrangementId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // An empty cursor gives an empty list.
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
        // Appends in arrangement_id order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the profile_data row for one personId, rebuilding each stored field through its
   * converter. Returns null when no row matches.
   */
  @Override
  public CFProfileData getProfileData(final Integer personId) {
    // Only the first matching row is mapped if several share the personId.
    final String _sql = "SELECT * FROM profile_data where personId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null personId binds NULL and returns null.
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the single-argument query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfDataKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "dataKeys");
      final int _cursorIndexOfAllKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "allKeys");
      final int _cursorIndexOfStarredKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "starredKeys");
      final int _cursorIndexOfNonEditableKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "nonEditableKeys");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfHeadersList = CursorUtil.getColumnIndexOrThrow(_cursor, "headersList");
      final CFProfileData _result;
      // An empty cursor skips mapping and produces null.
      if(_cursor.moveToFirst()) {
        _result = new CFProfileData();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProfile)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProfile);
        }
        // The profile object is rebuilt with CFProfileDataTypeConverter.stringToObject, the
        // inverse of the conversion used on insert.
        _result.setProfile(CFProfileDataTypeConverter.stringToObject(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDataKeys)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDataKeys);
        }
        // dataKeys comes back through CFJsonObjectTypeConverter.
        _result.setDataKeys(CFJsonObjectTypeConverter.stringToObject(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllKeys)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAllKeys);
        }
        // The four list columns are each rebuilt separately through CFStringListTypeConverter.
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
        // No row for this person: null is returned.
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally on both paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all articles under one secretKey, sorted by arrangement_id.
   */
  @Override
  public List<CFArticle> getArticlesList(final String secretKey) {
    // The trailing space in the SQL has no effect. NULL arrangement_id values sort first.
    final String _sql = "SELECT * FROM articles where secretKey=? ORDER BY arrangement_id ASC ";
    // One argument slot for the secretKey.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key returns an empty list.
    if (secretKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secretKey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the sorted query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArrangementId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTextBody = CursorUtil.getColumnIndexOrThrow(_cursor, "textBody");
      final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleUrl");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      // Sized to the matched rows.
      final List<CFArticle> _result = new ArrayList<CFArticle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CFArticle _item;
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
        // Appends in arrangement_id order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list. Every converter in this class is reached through a static call, so
   * there is no converter instance for Room to supply.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

package com.teltetec.android.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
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
import java.util.List;

/**
 * Room DAO for the conversations, savedReplies, profile_data and articles tables. Every write
 * method runs in its own transaction, and each SQL string is prepared once here and reused on
 * later calls.
 */
public final class CFConversationDao_Impl implements CFConversationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CFConversations> __insertionAdapterOfCFConversations;

  private final EntityInsertionAdapter<CFSavedReply> __insertionAdapterOfCFSavedReply;

  private final EntityInsertionAdapter<CFProfileData> __insertionAdapterOfCFProfileData;

  private final EntityInsertionAdapter<CFArticle> __insertionAdapterOfCFArticle;

  private final EntityDeletionOrUpdateAdapter<CFConversations> __deletionAdapterOfCFConversations;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationPersonId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSavedReplies;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSavedReply;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchConversations;

  private final SharedSQLiteStatement __preparedStmtOfRemoveConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllConversations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteArticles;

  /**
   * Builds every adapter and shared statement once, bound to this database. The positional bind
   * order in each one must follow its SQL text exactly.
   */
  public CFConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCFConversations = new EntityInsertionAdapter<CFConversations>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes on a key or unique constraint is deleted and
        // the new one written whole. A null in the object therefore overwrites a stored value
        // rather than keeping it.
        return "INSERT OR REPLACE INTO `conversations` (`open`,`closed`,`pending`,`id`,`isUserTyping`,`isAgentTyping`,`agentName`,`personId`,`createdAt`,`updatedAt`,`conversationIdentifier`,`userUnreadMessageCount`,`lastUserId`,`chatLocation`,`personMessagesCount`,`triggeredChatId`,`ipAddress`,`memberId`,`teamId`,`notifiableMessagesCount`,`lastNoteId`,`secretKey`,`status`,`messageInitiatedFrom`,`fbPageId`,`lastMessageId`,`isSearch`,`assignedTo`,`tagId`,`firstUnrepliedPersonMessageTime`,`priority`,`fbBlock`,`twitterBlock`,`twitterUserId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFConversations value) {
        // Boxed fields are null-checked before bindLong, since unboxing a null Integer would throw
        // instead of storing NULL.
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
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
        // SQLite has no boolean type, so the typing flags are stored as 1 for true and 0 for
        // false. These primitives can never be NULL.
        final int _tmp;
        _tmp = value.isUserTyping() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAgentTyping() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getAgentName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAgentName());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPersonId());
        }
        // Dates go through CFDateTypeConverter as longs, and a null result is stored as NULL.
        // Reading them back must use the same converter so the values line up.
        final Long _tmp_2 = CFDateTypeConverter.toLong(value.getCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Long _tmp_3 = CFDateTypeConverter.toLong(value.getUpdatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getConversationIdentifier() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getConversationIdentifier());
        }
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
        if (value.getSecretKey() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSecretKey());
        }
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
        final int _tmp_4;
        _tmp_4 = value.isSearch() ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
        final String _tmp_5;
        // assignedTo is kept as a single string column. Whatever CFAssignerTypeConverter produces
        // is the stored form.
        _tmp_5 = CFAssignerTypeConverter.objectToString(value.getAssignedTo());
        if (_tmp_5 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_5);
        }
        final String _tmp_6;
        // The tagId list is flattened to one string by CFIntegerListTypeConverter. A query cannot
        // match single tags without parsing that string.
        _tmp_6 = CFIntegerListTypeConverter.objectToString(value.getTagId());
        if (_tmp_6 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_6);
        }
        final Long _tmp_7 = CFDateTypeConverter.toLong(value.getFirstUnrepliedPersonMessageTime());
        if (_tmp_7 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_7);
        }
        // priority, fbBlock and twitterBlock follow the same 1/0 encoding as the typing flags.
        final int _tmp_8;
        _tmp_8 = value.isPriority() ? 1 : 0;
        stmt.bindLong(31, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isFbBlock() ? 1 : 0;
        stmt.bindLong(32, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isTwitterBlock() ? 1 : 0;
        stmt.bindLong(33, _tmp_10);
        if (value.getTwitterUserId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getTwitterUserId());
        }
      }
    };
    this.__insertionAdapterOfCFSavedReply = new EntityInsertionAdapter<CFSavedReply>(__db) {
      @Override
      public String createQuery() {
        // A replaced saved reply loses any column not supplied here, because REPLACE rewrites the
        // whole row.
        return "INSERT OR REPLACE INTO `savedReplies` (`arrangement_id`,`id`,`title`,`secretKey`,`userId`,`message`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFSavedReply value) {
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
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
      }
    };
    this.__insertionAdapterOfCFProfileData = new EntityInsertionAdapter<CFProfileData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `profile_data` (`profile`,`dataKeys`,`allKeys`,`starredKeys`,`nonEditableKeys`,`personId`,`headersList`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFProfileData value) {
        final String _tmp;
        // Each structured profile field is stored as converter text. When a converter returns
        // null, the column is stored as NULL rather than an empty string.
        _tmp = CFProfileDataTypeConverter.objectToString(value.getProfile());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CFJsonObjectTypeConverter.objectToString(value.getDataKeys());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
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
    this.__insertionAdapterOfCFArticle = new EntityInsertionAdapter<CFArticle>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `articles` (`arrangement_id`,`id`,`title`,`textBody`,`articleUrl`,`secretKey`) VALUES (?,?,?,?,?,?)";
      }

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
        if (value.getSecretKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSecretKey());
        }
      }
    };
    this.__deletionAdapterOfCFConversations = new EntityDeletionOrUpdateAdapter<CFConversations>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on conversationIdentifier alone, not on the other fields of the passed
        // object. A null identifier binds NULL, and "= NULL" is never true in SQL, so nothing is
        // deleted.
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
    this.__preparedStmtOfUpdateConversationPersonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET value is placeholder 1 and the WHERE value is placeholder 2. This is the reverse
        // of the method's parameter order. For example, updateConversationPersonId(5, 9) moves
        // every row with personId 5 to personId 9.
        final String _query = "UPDATE conversations SET personId =? WHERE personId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new count and placeholder 2 is the identifier, the reverse of the
        // method's argument order.
        final String _query = "UPDATE conversations SET userUnreadMessageCount =? WHERE conversationIdentifier=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSavedReplies = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM savedReplies WHERE secretKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSavedReply = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the message text and placeholder 2 is the reply id.
        final String _query = "UPDATE savedReplies SET message =? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is only removed when both status and secretKey match. A null for either argument
        // matches no rows.
        final String _query = "DELETE FROM conversations WHERE status=? AND secretKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSearchConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isSearch is compared as 1 or 0, the same encoding the insert adapter writes at index 27.
        final String _query = "DELETE FROM conversations WHERE isSearch=? AND secretKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveConversation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A conversation is removed only while it still has the given status. If its status has
        // changed, the call does nothing.
        final String _query = "DELETE FROM conversations WHERE conversationIdentifier=? AND status=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversations WHERE secretKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM articles WHERE secretKey = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertConversationList(final List<CFConversations> conversations) {
    // Room throws here if the thread is inside a suspending transaction, which keeps this blocking
    // call out of one.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so either every row lands or none does.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFConversations.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      // If the insert threw, setTransactionSuccessful was skipped and endTransaction rolls the
      // batch back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertConversation(final CFConversations conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFConversations.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSavedRepliesList(final CFSavedReply savedReply) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFSavedReply.insert(savedReply);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertProfileData(final CFProfileData profileData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFProfileData.insert(profileData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertArticles(final List<CFArticle> articleList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFArticle.insert(articleList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CFConversations conversations) {
    // The delete runs in its own transaction like the inserts. Zero matching rows is not an error.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCFConversations.handle(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversationPersonId(final Integer personId, final Integer newPersonId) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is shared, so it must be released after use or later calls cannot
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationPersonId.acquire();
    int _argIndex = 1;
    // newPersonId is bound first because it fills the SET placeholder. personId follows for the
    // WHERE clause.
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
    // Binding happens before the transaction opens. Only the execute step is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, after the transaction ends, so a failed update still
      // hands it back.
      __preparedStmtOfUpdateConversationPersonId.release(_stmt);
    }
  }

  @Override
  public void updateUnreadCount(final String conversationIdentifier, final Integer userUnreadMessageCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
    int _argIndex = 1;
    // The count is bound before the identifier to match the SET-then-WHERE order of the SQL.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadCount.release(_stmt);
    }
  }

  @Override
  public void deleteSavedReplies(final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSavedReplies.acquire();
    int _argIndex = 1;
    // A null secretKey binds NULL, which matches no row, so no saved replies are deleted.
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSavedReplies.release(_stmt);
    }
  }

  @Override
  public void updateSavedReply(final Integer id, final String message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSavedReply.acquire();
    int _argIndex = 1;
    // The message fills placeholder 1 ahead of the id, even though the id is the first parameter.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSavedReply.release(_stmt);
    }
  }

  @Override
  public void deleteConversations(final String status, final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversations.acquire();
    int _argIndex = 1;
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConversations.release(_stmt);
    }
  }

  @Override
  public void deleteSearchConversations(final boolean isSearch, final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchConversations.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSearch ? 1 : 0;
    // The boolean is converted to 1 or 0 by hand to match how isSearch is stored.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSearchConversations.release(_stmt);
    }
  }

  @Override
  public void removeConversation(final String conversationIdentifier, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveConversation.acquire();
    int _argIndex = 1;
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveConversation.release(_stmt);
    }
  }

  @Override
  public void deleteAllConversations(final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConversations.acquire();
    int _argIndex = 1;
    // Every conversation sharing this secretKey is removed, whatever its status or search flag.
    if (secretKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secretKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllConversations.release(_stmt);
    }
  }
}

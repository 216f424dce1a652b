/*
 * Empties individual local tables, one method per table, each by running an unconditional DELETE
 * that the wrapped RoomDatabase compiles lazily and caches. Every method follows the same
 * sequence: check that no coroutine transaction is active, acquire the cached statement, open a
 * transaction, run the delete, mark success, then end the transaction and hand the statement back.
 * The methods share only the database and their own statements, so they can be called in any
 * order. Clearing several tables through separate calls commits each table on its own unless the
 * caller wraps the calls in an outer transaction.
 */
package com.teltetec.android.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of CFDeleteDatabaseDao: one shared DELETE statement per table, each run in
 * its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CFDeleteDatabaseDao_Impl implements CFDeleteDatabaseDao {
  // Shared by all nineteen statements and all methods; each statement compiles its SQL against
  // this database only when it is first acquired.
  private final RoomDatabase __db;

  // Each statement field holds one reusable compiled DELETE; while it is acquired and not yet
  // released, a second acquire gets a freshly compiled statement instead of the cached one, so
  // overlapping calls still work but build extra copies.
  private final SharedSQLiteStatement __preparedStmtOfDeletePersonTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversationTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProjectTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTeamDetailsTable;

  private final SharedSQLiteStatement __preparedStmtOfDeletePeopleTags;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProfileNotes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScheduledMeetingTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMeetingLinks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageConversationTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChatTags;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserProfileTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFilterData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIpBlock;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSavedReplyTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteArticles;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProfileTable;

  // Only defines the SQL for each statement; nothing is compiled here, because createQuery runs on
  // the first acquire of each statement.
  public CFDeleteDatabaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeletePersonTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row is removed; on an already empty table the statement
        // succeeds and affects zero rows.
        final String _query = "DELETE FROM person";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversationTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProjectTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM projects";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The user-table statement targets chat_message_user, a different table from
        // users_profile, which deleteUserProfileTable clears.
        final String _query = "DELETE FROM chat_message_user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTeamDetailsTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM team_details";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePeopleTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM people_tags";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessageTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_messages";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotificationSetting = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the notification table as a whole, not a single setting row.
        final String _query = "DELETE FROM notification";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProfileNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM person_note";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScheduledMeetingTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scheduled_meeting";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMeetingLinks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM meeting_link";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessageConversationTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // conversation_message is separate from conversations, so clearing one leaves the other's
        // rows in place.
        final String _query = "DELETE FROM conversation_message";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChatTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_tags";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserProfileTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users_profile";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFilterData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filter_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIpBlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ip_block";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSavedReplyTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This table name is camelCase, unlike the snake_case names elsewhere, and must match the
        // entity's table name exactly or the first acquire fails to compile.
        final String _query = "DELETE FROM savedReplies";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM articles";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProfileTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // profile_data is distinct from users_profile and person_note; the three profile-related
        // deletes each clear their own table.
        final String _query = "DELETE FROM profile_data";
        return _query;
      }
    };
  }

  @Override
  public void deletePersonTable() {
    // Throws if the calling thread is inside a coroutine-based Room transaction, which this
    // blocking method must not run within.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens, so the statement is held for the whole delete and
    // released only in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePersonTable.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of removed rows, which is discarded; for a table holding 5 rows it
      // yields 5, and an empty table yields 0 without error.
      _stmt.executeUpdateDelete();
      // Reached only when the delete did not throw; if it throws, this line is skipped and
      // endTransaction rolls the delete back, leaving the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before releasing the statement; both sit in finally so a failed
      // delete still returns the statement to the cache, otherwise every later acquire would
      // compile a new one.
      __db.endTransaction();
      __preparedStmtOfDeletePersonTable.release(_stmt);
    }
  }

  @Override
  public void deleteConversationTable() {
    // Same pattern as deletePersonTable; clears conversations only, leaving conversation_message
    // rows for deleteMessageConversationTable.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversationTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConversationTable.release(_stmt);
    }
  }

  @Override
  public void deleteProjectTable() {
    // Clears every row of projects, the table CFProjectDao writes, so the open, closed and pending
    // counts and the selection flag stored on those rows go with them.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProjectTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProjectTable.release(_stmt);
    }
  }

  @Override
  public void deleteUserTable() {
    // Despite the method name, this removes chat message users, not user profiles.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserTable.release(_stmt);
    }
  }

  @Override
  public void deleteTeamDetailsTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTeamDetailsTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTeamDetailsTable.release(_stmt);
    }
  }

  @Override
  public void deletePeopleTags() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePeopleTags.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePeopleTags.release(_stmt);
    }
  }

  @Override
  public void deleteMessageTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageTable.release(_stmt);
    }
  }

  @Override
  public void deleteNotificationSetting() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationSetting.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotificationSetting.release(_stmt);
    }
  }

  @Override
  public void deleteProfileNotes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfileNotes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProfileNotes.release(_stmt);
    }
  }

  @Override
  public void deleteScheduledMeetingTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScheduledMeetingTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScheduledMeetingTable.release(_stmt);
    }
  }

  @Override
  public void deleteMeetingLinks() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMeetingLinks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMeetingLinks.release(_stmt);
    }
  }

  @Override
  public void deleteMessageConversationTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageConversationTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageConversationTable.release(_stmt);
    }
  }

  @Override
  public void deleteChatTags() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatTags.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChatTags.release(_stmt);
    }
  }

  @Override
  public void deleteUserProfileTable() {
    // Clears users_profile; chat_message_user rows are left for deleteUserTable.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserProfileTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserProfileTable.release(_stmt);
    }
  }

  @Override
  public void deleteFilterData() {
    // filter_data is the table CFProjectDao.getFilterData reads by secretKey, so after this call
    // that lookup returns null for every key.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFilterData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFilterData.release(_stmt);
    }
  }

  @Override
  public void deleteIpBlock() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIpBlock.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIpBlock.release(_stmt);
    }
  }

  @Override
  public void deleteSavedReplyTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSavedReplyTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSavedReplyTable.release(_stmt);
    }
  }

  @Override
  public void deleteArticles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticles.release(_stmt);
    }
  }

  @Override
  public void deleteProfileTable() {
    // Clears profile_data only; users_profile and person_note each need their own call.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfileTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProfileTable.release(_stmt);
    }
  }

  // No type converters are needed because every statement takes no arguments and returns nothing,
  // hence the empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores and reads project rows in the `projects` table and per-key filter counters in the
 * `filter_data` table through a Room database. The constructor builds one reusable SQL holder per
 * write: an insertion adapter for each table, a delete adapter keyed on secretKey, and a shared
 * statement for each targeted UPDATE or DELETE. Every write checks that it is not inside a
 * suspending transaction, opens a transaction, runs, marks success and ends the transaction in a
 * finally block, so a thrown exception rolls the write back. Shared statements are released only
 * after that. Reads bind their argument to a pooled query, map cursor columns by name onto new
 * CFProject or CFFilterData objects, then close the cursor and release the query in a finally
 * block.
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

import com.teltetec.android.database.typeConverters.CFFilterAssignedTypeConverter;
import com.teltetec.android.database.typeConverters.CFJsonObjectTypeConverter;
import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFProject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each public method wraps its own statement in a transaction, so a single call either fully
 * applies or is rolled back, and every method blocks the calling thread until the database work is
 * done.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CFProjectDao_Impl implements CFProjectDao {
  // Database handle shared by every adapter and statement below; all transactions and queries in
  // this class go through it.
  private final RoomDatabase __db;

  // Upserts a full CFProject row; built once and reused by both insertProject and insertProjects.
  private final EntityInsertionAdapter<CFProject> __insertionAdapterOfCFProject;

  // Upserts a CFFilterData row into filter_data; used only by insertFilterData.
  private final EntityInsertionAdapter<CFFilterData> __insertionAdapterOfCFFilterData;

  // Deletes project rows by the secretKey of the CFProject passed in; used only by
  // delete(CFProject).
  private final EntityDeletionOrUpdateAdapter<CFProject> __deletionAdapterOfCFProject;

  // Reusable UPDATE for the three count columns, acquired and released on each call to
  // updateProjectWithCount.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProjectWithCount;

  // Reusable UPDATE for seven descriptive columns of a project, matched by secretKey.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProject;

  // Reusable UPDATE that sets selectedProject on the row whose id matches.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSelectedProject;

  // Reusable UPDATE that changes only the allowOutgoingAttachments flag, matched by secretKey.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProjectWithAllowSendingAttachments;

  // Reusable DELETE by secretKey, used by deleteProject; delete(CFProject) runs an equivalent
  // statement through its own adapter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProject;

  // Only builds the SQL holders: each supplies its SQL text through createQuery, and Room compiles
  // a statement the first time one is acquired, so nothing touches the database here.
  public CFProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCFProject = new EntityInsertionAdapter<CFProject>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides with an existing key or unique constraint
        // replace the stored row instead of failing, so re-inserting a known project overwrites
        // all 21 columns, counts and flags included, with the new object's values. The order of
        // this column list fixes the placeholder numbers used in bind.
        return "INSERT OR REPLACE INTO `projects` (`id`,`projectName`,`domain`,`secretKey`,`updatedAt`,`openCount`,`closedCount`,`pendingCount`,`selectedProject`,`isBlocked`,`subscribedPlan`,`logo`,`paymentFailed`,`avatarLetter`,`avatarLetterBackground`,`avatarBackground`,`allowOutgoingAttachments`,`supportUser`,`projectOwnerEmail`,`allowMagicType`,`botIconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFProject value) {
        // Each nullable getter maps to SQL NULL rather than to a default, so a project without an
        // id is stored with NULL there; placeholder 1 is id, the first name in the column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectName());
        }
        if (value.getDomain() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDomain());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecretKey());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdatedAt());
        }
        // Counts are boxed Integers: null is stored as NULL while 0 is stored as the number 0, so
        // the reads below can still tell "unknown" from "zero".
        if (value.getOpenCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getOpenCount());
        }
        if (value.getClosedCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getClosedCount());
        }
        if (value.getPendingCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPendingCount());
        }
        if (value.getSelectedProject() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSelectedProject());
        }
        // Primitive boolean flags have no null case and are stored as 1 or 0; for example a
        // blocked project stores isBlocked = 1, and the reads treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isBlocked() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getSubscribedPlan() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubscribedPlan());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogo());
        }
        final int _tmp_1;
        _tmp_1 = value.isPaymentFailed() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getAvatarLetter() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAvatarLetter());
        }
        if (value.getAvatarLetterBackground() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAvatarLetterBackground());
        }
        if (value.getAvatarBackground() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAvatarBackground());
        }
        // Placeholders 17, 18 and 20 hold the remaining boolean flags, each stored as 1 or 0 like
        // isBlocked and paymentFailed.
        final int _tmp_2;
        _tmp_2 = value.isAllowOutgoingAttachments() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSupportUser() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        if (value.getProjectOwnerEmail() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getProjectOwnerEmail());
        }
        final int _tmp_4;
        _tmp_4 = value.isAllowMagicType() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        // Placeholder 21 is the last of the 21 columns; a new column needs a name in the list
        // above, a bind at the next index, and a matching read in each of the three project
        // queries.
        if (value.getBotIconUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBotIconUrl());
        }
      }
    };
 this.__insertionAdapterOfCFFilterData = new EntityInsertionAdapter<CFFilterData>(__db) {
      @Override
      public String createQuery() {
        // `all` is quoted with backticks because ALL is an SQL keyword; as with projects, a row
        // with a colliding key replaces the stored one.
        return "INSERT OR REPLACE INTO `filter_data` (`secretKey`,`all`,`mentioned`,`unassigned`,`assigned`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFFilterData value) {
        if (value.getSecretKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSecretKey());
        }
        if (value.getAll() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAll());
        }
        final String _tmp;
        // mentioned is not a plain column type, so CFJsonObjectTypeConverter turns it into a
        // string before binding; a null string from the converter becomes SQL NULL.
        _tmp = CFJsonObjectTypeConverter.objectToString(value.getMentioned());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getUnassigned() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUnassigned());
        }
        final String _tmp_1;
        // assigned goes through its own converter, and getFilterData reverses both conversions
        // with the matching stringToObject methods, so the two converter pairs must stay
        // symmetric.
        _tmp_1 = CFFilterAssignedTypeConverter.objectToString(value.getAssigned());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
      }
    };
 this.__deletionAdapterOfCFProject = new EntityDeletionOrUpdateAdapter<CFProject>(__db) {
      @Override
      public String createQuery() {
        // Only secretKey is bound, so every row sharing the passed project's secretKey is deleted
        // whatever its other fields hold; a project with a null secretKey binds NULL, which `=`
        // never matches, so nothing is deleted.
        return "DELETE FROM `projects` WHERE `secretKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CFProject value) {
        if (value.getSecretKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSecretKey());
        }
      }
    };
 this.__preparedStmtOfUpdateProjectWithCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run openCount, closedCount, pendingCount, then the secretKey filter at 4;
        // updateProjectWithCount binds them in that order.
        final String _query = "UPDATE projects SET openCount =?, closedCount =?, pendingCount =? WHERE secretKey=?";
        return _query;
      }
    };
 this.__preparedStmtOfUpdateProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves the counts, selectedProject, subscribedPlan, logo, avatar fields, attachments and
        // magic-type flags untouched. The secretKey filter is placeholder 8 even though
        // updateProject takes secretKey as its fifth argument.
        final String _query = "UPDATE projects SET id =?, projectName =?, domain =?, updatedAt =? , isBlocked=?, supportUser=?, projectOwnerEmail=? WHERE secretKey=? ";
        return _query;
      }
    };
 this.__preparedStmtOfUpdateSelectedProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by id rather than secretKey, unlike the other updates in this class.
        final String _query = "UPDATE projects SET selectedProject =? WHERE id=?";
        return _query;
      }
    };
 this.__preparedStmtOfUpdateProjectWithAllowSendingAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the attachments flag; the boolean is bound as 1 or 0 by
        // updateProjectWithAllowSendingAttachments.
        final String _query = "UPDATE projects SET allowOutgoingAttachments =? WHERE secretKey=?";
        return _query;
      }
    };
 this.__preparedStmtOfDeleteProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the delete adapter's statement, but it takes the key directly instead of
        // reading it from a CFProject.
        final String _query = "DELETE FROM projects WHERE secretKey = ?";
        return _query;
      }
    };
  }

  // All projects in the list are written in one transaction: if any insert throws, the success
  // mark is never set, endTransaction rolls back, and none of the batch is kept. An empty list
  // commits an empty transaction.
  @Override
  public void insertProjects(final List<CFProject> projects) {
    // Room rejects blocking DAO calls made from inside a suspending transaction; this check throws
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFProject.insert(projects);
      // Marks the transaction to commit; it is skipped when insert throws, so endTransaction in
      // the finally block rolls back instead.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form of insertProjects, with the same replace-on-conflict rule and its own
  // transaction.
  @Override
  public void insertProject(final CFProject project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFProject.insert(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores the filter counters for one secretKey, replacing any existing row that collides with
  // it.
  @Override
  public void insertFilterData(final CFFilterData filterData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCFFilterData.insert(filterData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The adapter's handle binds the project's secretKey and runs the DELETE; the row count it
  // returns is not passed on, so callers cannot tell whether anything was removed.
  @Override
  public void delete(final CFProject project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCFProject.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All four values are bound to the shared statement before the transaction opens, and the
  // statement goes back for reuse only after the transaction ends.
  @Override
  public void updateProjectWithCount(final Integer openCount, final Integer closedCount,
      final Integer pendingCount, final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProjectWithCount.acquire();
    // A null count is written as NULL, and the reads give it back as a null Integer rather than 0.
    // For example, (5, 2, null, "k") sets openCount 5, closedCount 2 and pendingCount NULL on rows
    // where secretKey is "k".
    if (openCount == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, openCount);
    }
    if (closedCount == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, closedCount);
    }
    if (pendingCount == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindLong(3, pendingCount);
    }
    // A null secretKey binds NULL, and `secretKey = NULL` is never true in SQL, so the update
    // changes no rows rather than failing.
    if (secretKey == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, secretKey);
    }
    __db.beginTransaction();
    try {
      // The number of changed rows is dropped, so a key that matched nothing looks the same to the
      // caller as a successful update.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the shared statement is handed back only once this
      // call no longer uses it.
      __preparedStmtOfUpdateProjectWithCount.release(_stmt);
    }
  }

  // Argument order differs from placeholder order: id, projectName, domain and updatedAt fill 1 to
  // 4, isBlocked 5, supportUser 6, projectOwnerEmail 7, and secretKey, the fifth argument, fills
  // 8.
  @Override
  public void updateProject(final Integer id, final String projectName, final String domain,
      final String updatedAt, final String secretKey, final boolean isBlocked,
      final boolean supportUser, final String projectOwnerEmail) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProject.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    if (projectName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, projectName);
    }
    if (domain == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, domain);
    }
    if (updatedAt == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, updatedAt);
    }
    // Both flags are primitives, so each call writes 1 or 0 to them; this method cannot leave
    // either flag unchanged.
    final int _tmp;
    _tmp = isBlocked ? 1 : 0;
    _stmt.bindLong(5, _tmp);
    final int _tmp_1;
    _tmp_1 = supportUser ? 1 : 0;
    _stmt.bindLong(6, _tmp_1);
    if (projectOwnerEmail == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, projectOwnerEmail);
    }
    // Bound last because it fills the WHERE clause placeholder, not a SET column.
    if (secretKey == null) {
      _stmt.bindNull(8);
    } else {
      _stmt.bindString(8, secretKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProject.release(_stmt);
    }
  }

  // Sets selectedProject on the row whose id equals defaultProjectId. It does not clear the value
  // on other rows, so several rows can hold the same selectedProject, and getSelectedProject then
  // returns only one of them.
  @Override
  public void updateSelectedProject(final String selectedProject, final Integer defaultProjectId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelectedProject.acquire();
    if (selectedProject == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, selectedProject);
    }
    // A null id binds NULL, which matches no row, so the call then changes nothing.
    if (defaultProjectId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, defaultProjectId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSelectedProject.release(_stmt);
    }
  }

  // Writes allowAttachments as 1 or 0 on the rows with the given secretKey; a null key matches no
  // row and changes nothing.
  @Override
  public void updateProjectWithAllowSendingAttachments(final boolean allowAttachments,
      final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProjectWithAllowSendingAttachments.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = allowAttachments ? 1 : 0;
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
      __preparedStmtOfUpdateProjectWithAllowSendingAttachments.release(_stmt);
    }
  }

  // Removes rows by secretKey directly; a key that is absent, or null, simply removes no rows.
  @Override
  public void deleteProject(final String secretKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProject.acquire();
    if (secretKey == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, secretKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProject.release(_stmt);
    }
  }

  // Returns the first row whose secretKey equals key, or null if there is none; a null key also
  // yields null because `secretKey = NULL` matches nothing.
  @Override
  public CFProject getProject(final String key) {
    final String _sql = "SELECT * FROM projects where secretKey=?";
    // Pooled query object sized for one argument; it must be released in the finally block below
    // so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor positioned before the first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read, and the lookup throws
      // if a column is missing, so a table lacking any of these 21 columns fails here rather than
      // yielding a half-filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
      final int _cursorIndexOfClosedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "closedCount");
      final int _cursorIndexOfPendingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCount");
      final int _cursorIndexOfSelectedProject = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedProject");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfSubscribedPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedPlan");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfPaymentFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentFailed");
      final int _cursorIndexOfAvatarLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarLetter");
      final int _cursorIndexOfAvatarLetterBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarLetterBackground");
      final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarBackground");
      final int _cursorIndexOfAllowOutgoingAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "allowOutgoingAttachments");
      final int _cursorIndexOfSupportUser = CursorUtil.getColumnIndexOrThrow(_cursor, "supportUser");
      final int _cursorIndexOfProjectOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "projectOwnerEmail");
      final int _cursorIndexOfAllowMagicType = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMagicType");
      final int _cursorIndexOfBotIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "botIconUrl");
      final CFProject _result;
      // Only the first matching row is mapped and the rest are ignored; with no ORDER BY in the
      // query, SQLite decides which row comes first.
      if(_cursor.moveToFirst()) {
        _result = new CFProject();
        final Integer _tmpId;
        // Nullable columns are checked with isNull first because getInt returns a primitive and
        // cannot express NULL; this keeps a stored NULL id as a null Integer.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpProjectName;
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        _result.setProjectName(_tmpProjectName);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        _result.setDomain(_tmpDomain);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _result.setSecretKey(_tmpSecretKey);
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Integer _tmpOpenCount;
        if (_cursor.isNull(_cursorIndexOfOpenCount)) {
          _tmpOpenCount = null;
        } else {
          _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
        }
        _result.setOpenCount(_tmpOpenCount);
        final Integer _tmpClosedCount;
        if (_cursor.isNull(_cursorIndexOfClosedCount)) {
          _tmpClosedCount = null;
        } else {
          _tmpClosedCount = _cursor.getInt(_cursorIndexOfClosedCount);
        }
        _result.setClosedCount(_tmpClosedCount);
        final Integer _tmpPendingCount;
        if (_cursor.isNull(_cursorIndexOfPendingCount)) {
          _tmpPendingCount = null;
        } else {
          _tmpPendingCount = _cursor.getInt(_cursorIndexOfPendingCount);
        }
        _result.setPendingCount(_tmpPendingCount);
        final String _tmpSelectedProject;
        if (_cursor.isNull(_cursorIndexOfSelectedProject)) {
          _tmpSelectedProject = null;
        } else {
          _tmpSelectedProject = _cursor.getString(_cursorIndexOfSelectedProject);
        }
        _result.setSelectedProject(_tmpSelectedProject);
        // Boolean columns are read without an isNull check and decoded as nonzero-is-true, so a
        // stored 2 also reads as true.
        final boolean _tmpIsBlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp != 0;
        _result.setBlocked(_tmpIsBlocked);
        final String _tmpSubscribedPlan;
        if (_cursor.isNull(_cursorIndexOfSubscribedPlan)) {
          _tmpSubscribedPlan = null;
        } else {
          _tmpSubscribedPlan = _cursor.getString(_cursorIndexOfSubscribedPlan);
        }
        _result.setSubscribedPlan(_tmpSubscribedPlan);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _result.setLogo(_tmpLogo);
        final boolean _tmpPaymentFailed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPaymentFailed);
        _tmpPaymentFailed = _tmp_1 != 0;
        _result.setPaymentFailed(_tmpPaymentFailed);
        final String _tmpAvatarLetter;
        if (_cursor.isNull(_cursorIndexOfAvatarLetter)) {
          _tmpAvatarLetter = null;
        } else {
          _tmpAvatarLetter = _cursor.getString(_cursorIndexOfAvatarLetter);
        }
        _result.setAvatarLetter(_tmpAvatarLetter);
        final String _tmpAvatarLetterBackground;
        if (_cursor.isNull(_cursorIndexOfAvatarLetterBackground)) {
          _tmpAvatarLetterBackground = null;
        } else {
          _tmpAvatarLetterBackground = _cursor.getString(_cursorIndexOfAvatarLetterBackground);
        }
        _result.setAvatarLetterBackground(_tmpAvatarLetterBackground);
        final String _tmpAvatarBackground;
        if (_cursor.isNull(_cursorIndexOfAvatarBackground)) {
          _tmpAvatarBackground = null;
        } else {
          _tmpAvatarBackground = _cursor.getString(_cursorIndexOfAvatarBackground);
        }
        _result.setAvatarBackground(_tmpAvatarBackground);
        final boolean _tmpAllowOutgoingAttachments;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowOutgoingAttachments);
        _tmpAllowOutgoingAttachments = _tmp_2 != 0;
        _result.setAllowOutgoingAttachments(_tmpAllowOutgoingAttachments);
        final boolean _tmpSupportUser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSupportUser);
        _tmpSupportUser = _tmp_3 != 0;
        _result.setSupportUser(_tmpSupportUser);
        final String _tmpProjectOwnerEmail;
        if (_cursor.isNull(_cursorIndexOfProjectOwnerEmail)) {
          _tmpProjectOwnerEmail = null;
        } else {
          _tmpProjectOwnerEmail = _cursor.getString(_cursorIndexOfProjectOwnerEmail);
        }
        _result.setProjectOwnerEmail(_tmpProjectOwnerEmail);
        final boolean _tmpAllowMagicType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAllowMagicType);
        _tmpAllowMagicType = _tmp_4 != 0;
        _result.setAllowMagicType(_tmpAllowMagicType);
        final String _tmpBotIconUrl;
        if (_cursor.isNull(_cursorIndexOfBotIconUrl)) {
          _tmpBotIconUrl = null;
        } else {
          _tmpBotIconUrl = _cursor.getString(_cursorIndexOfBotIconUrl);
        }
        _result.setBotIconUrl(_tmpBotIconUrl);
      } else {
        _result = null;
      }
      // Either a filled project or null, so callers must handle null for a missing key.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same column mapping as getProject but filtered on selectedProject: returns the first row whose
  // selectedProject equals the argument, or null when none does or the argument is null.
  @Override
  public CFProject getSelectedProject(final String selectedProject) {
    final String _sql = "SELECT * FROM projects where selectedProject=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (selectedProject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selectedProject);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
      final int _cursorIndexOfClosedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "closedCount");
      final int _cursorIndexOfPendingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCount");
      final int _cursorIndexOfSelectedProject = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedProject");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfSubscribedPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedPlan");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfPaymentFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentFailed");
      final int _cursorIndexOfAvatarLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarLetter");
      final int _cursorIndexOfAvatarLetterBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarLetterBackground");
      final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarBackground");
      final int _cursorIndexOfAllowOutgoingAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "allowOutgoingAttachments");
      final int _cursorIndexOfSupportUser = CursorUtil.getColumnIndexOrThrow(_cursor, "supportUser");
      final int _cursorIndexOfProjectOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "projectOwnerEmail");
      final int _cursorIndexOfAllowMagicType = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMagicType");
      final int _cursorIndexOfBotIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "botIconUrl");
      final CFProject _result;
      // Without ORDER BY, SQLite picks which of several rows with the same selectedProject value
      // comes first.
      if(_cursor.moveToFirst()) {
        _result = new CFProject();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpProjectName;
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        _result.setProjectName(_tmpProjectName);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        _result.setDomain(_tmpDomain);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _result.setSecretKey(_tmpSecretKey);
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Integer _tmpOpenCount;
        if (_cursor.isNull(_cursorIndexOfOpenCount)) {
          _tmpOpenCount = null;
        } else {
          _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
        }
        _result.setOpenCount(_tmpOpenCount);
        final Integer _tmpClosedCount;
        if (_cursor.isNull(_cursorIndexOfClosedCount)) {
          _tmpClosedCount = null;
        } else {
          _tmpClosedCount = _cursor.getInt(_cursorIndexOfClosedCount);
        }
        _result.setClosedCount(_tmpClosedCount);
        final Integer _tmpPendingCount;
        if (_cursor.isNull(_cursorIndexOfPendingCount)) {
          _tmpPendingCount = null;
        } else {
          _tmpPendingCount = _cursor.getInt(_cursorIndexOfPendingCount);
        }
        _result.setPendingCount(_tmpPendingCount);
        final String _tmpSelectedProject;
        if (_cursor.isNull(_cursorIndexOfSelectedProject)) {
          _tmpSelectedProject = null;
        } else {
          _tmpSelectedProject = _cursor.getString(_cursorIndexOfSelectedProject);
        }
        _result.setSelectedProject(_tmpSelectedProject);
        // Flag decoding matches getProject: 0 is false and any other number is true.
        final boolean _tmpIsBlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp != 0;
        _result.setBlocked(_tmpIsBlocked);
        final String _tmpSubscribedPlan;
        if (_cursor.isNull(_cursorIndexOfSubscribedPlan)) {
          _tmpSubscribedPlan = null;
        } else {
          _tmpSubscribedPlan = _cursor.getString(_cursorIndexOfSubscribedPlan);
        }
        _result.setSubscribedPlan(_tmpSubscribedPlan);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _result.setLogo(_tmpLogo);
        final boolean _tmpPaymentFailed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPaymentFailed);
        _tmpPaymentFailed = _tmp_1 != 0;
        _result.setPaymentFailed(_tmpPaymentFailed);
        final String _tmpAvatarLetter;
        if (_cursor.isNull(_cursorIndexOfAvatarLetter)) {
          _tmpAvatarLetter = null;
        } else {
          _tmpAvatarLetter = _cursor.getString(_cursorIndexOfAvatarLetter);
        }
        _result.setAvatarLetter(_tmpAvatarLetter);
        final String _tmpAvatarLetterBackground;
        if (_cursor.isNull(_cursorIndexOfAvatarLetterBackground)) {
          _tmpAvatarLetterBackground = null;
        } else {
          _tmpAvatarLetterBackground = _cursor.getString(_cursorIndexOfAvatarLetterBackground);
        }
        _result.setAvatarLetterBackground(_tmpAvatarLetterBackground);
        final String _tmpAvatarBackground;
        if (_cursor.isNull(_cursorIndexOfAvatarBackground)) {
          _tmpAvatarBackground = null;
        } else {
          _tmpAvatarBackground = _cursor.getString(_cursorIndexOfAvatarBackground);
        }
        _result.setAvatarBackground(_tmpAvatarBackground);
        final boolean _tmpAllowOutgoingAttachments;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowOutgoingAttachments);
        _tmpAllowOutgoingAttachments = _tmp_2 != 0;
        _result.setAllowOutgoingAttachments(_tmpAllowOutgoingAttachments);
        final boolean _tmpSupportUser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSupportUser);
        _tmpSupportUser = _tmp_3 != 0;
        _result.setSupportUser(_tmpSupportUser);
        final String _tmpProjectOwnerEmail;
        if (_cursor.isNull(_cursorIndexOfProjectOwnerEmail)) {
          _tmpProjectOwnerEmail = null;
        } else {
          _tmpProjectOwnerEmail = _cursor.getString(_cursorIndexOfProjectOwnerEmail);
        }
        _result.setProjectOwnerEmail(_tmpProjectOwnerEmail);
        final boolean _tmpAllowMagicType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAllowMagicType);
        _tmpAllowMagicType = _tmp_4 != 0;
        _result.setAllowMagicType(_tmpAllowMagicType);
        final String _tmpBotIconUrl;
        if (_cursor.isNull(_cursorIndexOfBotIconUrl)) {
          _tmpBotIconUrl = null;
        } else {
          _tmpBotIconUrl = _cursor.getString(_cursorIndexOfBotIconUrl);
        }
        _result.setBotIconUrl(_tmpBotIconUrl);
      } else {
        _result = null;
      }
      // Null when no row matched the selectedProject value.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every project sorted by projectName ascending; in SQLite, NULL names sort before all
  // others. An empty table gives an empty list, never null.
  @Override
  public List<CFProject> getProjects() {
    final String _sql = "SELECT * FROM projects ORDER BY projectName ASC";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
      final int _cursorIndexOfClosedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "closedCount");
      final int _cursorIndexOfPendingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingCount");
      final int _cursorIndexOfSelectedProject = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedProject");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfSubscribedPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedPlan");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfPaymentFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentFailed");
      final int _cursorIndexOfAvatarLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarLetter");
      final int _cursorIndexOfAvatarLetterBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarLetterBackground");
      final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarBackground");
      final int _cursorIndexOfAllowOutgoingAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "allowOutgoingAttachments");
      final int _cursorIndexOfSupportUser = CursorUtil.getColumnIndexOrThrow(_cursor, "supportUser");
      final int _cursorIndexOfProjectOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "projectOwnerEmail");
      final int _cursorIndexOfAllowMagicType = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMagicType");
      final int _cursorIndexOfBotIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "botIconUrl");
      // Sized from the row count up front; each loop pass below builds one new CFProject from the
      // current row and appends it, keeping the query's sort order.
      final List<CFProject> _result = new ArrayList<CFProject>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0, and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final CFProject _item;
        _item = new CFProject();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpProjectName;
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        _item.setProjectName(_tmpProjectName);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        _item.setDomain(_tmpDomain);
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _item.setSecretKey(_tmpSecretKey);
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(_tmpUpdatedAt);
        final Integer _tmpOpenCount;
        if (_cursor.isNull(_cursorIndexOfOpenCount)) {
          _tmpOpenCount = null;
        } else {
          _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
        }
        _item.setOpenCount(_tmpOpenCount);
        final Integer _tmpClosedCount;
        if (_cursor.isNull(_cursorIndexOfClosedCount)) {
          _tmpClosedCount = null;
        } else {
          _tmpClosedCount = _cursor.getInt(_cursorIndexOfClosedCount);
        }
        _item.setClosedCount(_tmpClosedCount);
        final Integer _tmpPendingCount;
        if (_cursor.isNull(_cursorIndexOfPendingCount)) {
          _tmpPendingCount = null;
        } else {
          _tmpPendingCount = _cursor.getInt(_cursorIndexOfPendingCount);
        }
        _item.setPendingCount(_tmpPendingCount);
        final String _tmpSelectedProject;
        if (_cursor.isNull(_cursorIndexOfSelectedProject)) {
          _tmpSelectedProject = null;
        } else {
          _tmpSelectedProject = _cursor.getString(_cursorIndexOfSelectedProject);
        }
        _item.setSelectedProject(_tmpSelectedProject);
        // Same 1/0 flag decoding as in the single-row reads.
        final boolean _tmpIsBlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp != 0;
        _item.setBlocked(_tmpIsBlocked);
        final String _tmpSubscribedPlan;
        if (_cursor.isNull(_cursorIndexOfSubscribedPlan)) {
          _tmpSubscribedPlan = null;
        } else {
          _tmpSubscribedPlan = _cursor.getString(_cursorIndexOfSubscribedPlan);
        }
        _item.setSubscribedPlan(_tmpSubscribedPlan);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _item.setLogo(_tmpLogo);
        final boolean _tmpPaymentFailed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPaymentFailed);
        _tmpPaymentFailed = _tmp_1 != 0;
        _item.setPaymentFailed(_tmpPaymentFailed);
        final String _tmpAvatarLetter;
        if (_cursor.isNull(_cursorIndexOfAvatarLetter)) {
          _tmpAvatarLetter = null;
        } else {
          _tmpAvatarLetter = _cursor.getString(_cursorIndexOfAvatarLetter);
        }
        _item.setAvatarLetter(_tmpAvatarLetter);
        final String _tmpAvatarLetterBackground;
        if (_cursor.isNull(_cursorIndexOfAvatarLetterBackground)) {
          _tmpAvatarLetterBackground = null;
        } else {
          _tmpAvatarLetterBackground = _cursor.getString(_cursorIndexOfAvatarLetterBackground);
        }
        _item.setAvatarLetterBackground(_tmpAvatarLetterBackground);
        final String _tmpAvatarBackground;
        if (_cursor.isNull(_cursorIndexOfAvatarBackground)) {
          _tmpAvatarBackground = null;
        } else {
          _tmpAvatarBackground = _cursor.getString(_cursorIndexOfAvatarBackground);
        }
        _item.setAvatarBackground(_tmpAvatarBackground);
        final boolean _tmpAllowOutgoingAttachments;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowOutgoingAttachments);
        _tmpAllowOutgoingAttachments = _tmp_2 != 0;
        _item.setAllowOutgoingAttachments(_tmpAllowOutgoingAttachments);
        final boolean _tmpSupportUser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSupportUser);
        _tmpSupportUser = _tmp_3 != 0;
        _item.setSupportUser(_tmpSupportUser);
        final String _tmpProjectOwnerEmail;
        if (_cursor.isNull(_cursorIndexOfProjectOwnerEmail)) {
          _tmpProjectOwnerEmail = null;
        } else {
          _tmpProjectOwnerEmail = _cursor.getString(_cursorIndexOfProjectOwnerEmail);
        }
        _item.setProjectOwnerEmail(_tmpProjectOwnerEmail);
        final boolean _tmpAllowMagicType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAllowMagicType);
        _tmpAllowMagicType = _tmp_4 != 0;
        _item.setAllowMagicType(_tmpAllowMagicType);
        final String _tmpBotIconUrl;
        if (_cursor.isNull(_cursorIndexOfBotIconUrl)) {
          _tmpBotIconUrl = null;
        } else {
          _tmpBotIconUrl = _cursor.getString(_cursorIndexOfBotIconUrl);
        }
        _item.setBotIconUrl(_tmpBotIconUrl);
        // Each row yields its own object, so the list holds no shared instances.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether the loop finishes or throws part way through.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the filter_data row for secretKey, or null when no row matches or the key is null.
  @Override
  public CFFilterData getFilterData(final String secretKey) {
    final String _sql = "SELECT * FROM filter_data where secretKey=?";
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
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      // The `all` column is found by its plain name here; backtick quoting is only needed inside
      // SQL text.
      final int _cursorIndexOfAll = CursorUtil.getColumnIndexOrThrow(_cursor, "all");
      final int _cursorIndexOfMentioned = CursorUtil.getColumnIndexOrThrow(_cursor, "mentioned");
      final int _cursorIndexOfUnassigned = CursorUtil.getColumnIndexOrThrow(_cursor, "unassigned");
      final int _cursorIndexOfAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned");
      final CFFilterData _result;
      if(_cursor.moveToFirst()) {
        _result = new CFFilterData();
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        _result.setSecretKey(_tmpSecretKey);
        final Integer _tmpAll;
        if (_cursor.isNull(_cursorIndexOfAll)) {
          _tmpAll = null;
        } else {
          _tmpAll = _cursor.getInt(_cursorIndexOfAll);
        }
        _result.setAll(_tmpAll);
        // mentioned is stored as text and rebuilt through
        // CFJsonObjectTypeConverter.stringToObject; a NULL column passes null to the converter,
        // and the converter's handling of null decides the field's value.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMentioned)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMentioned);
        }
        _result.setMentioned(CFJsonObjectTypeConverter.stringToObject(_tmp));
        final Integer _tmpUnassigned;
        if (_cursor.isNull(_cursorIndexOfUnassigned)) {
          _tmpUnassigned = null;
        } else {
          _tmpUnassigned = _cursor.getInt(_cursorIndexOfUnassigned);
        }
        _result.setUnassigned(_tmpUnassigned);
        // assigned is rebuilt the same way through CFFilterAssignedTypeConverter, reversing the
        // conversion done in the filter_data insert adapter.
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAssigned)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAssigned);
        }
        _result.setAssigned(CFFilterAssignedTypeConverter.stringToObject(_tmp_1));
      } else {
        _result = null;
      }
      // Null when no filter_data row matched.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The converters used above are called through static methods, so no converter instances need to
  // be supplied and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

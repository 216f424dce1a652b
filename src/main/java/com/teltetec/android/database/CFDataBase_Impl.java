/*
 * Defines the concrete Room database that creates, checks, drops and empties nineteen SQLite
 * tables holding conversations, chat messages, people, projects, meetings, tags, notes and related
 * records, and hands out one shared instance of each of five DAO implementations. createOpenHelper
 * attaches a RoomOpenHelper delegate whose createAllTables, dropAllTables, onValidateSchema and
 * lifecycle hooks Room calls when the file is first created, destructively migrated or opened, and
 * each hook forwards to any registered callbacks in list order. The table names are repeated in
 * five places that must stay in step: the CREATE statements, the DROP statements, the expected
 * TableInfo blocks, the invalidation tracker list and the DELETE statements of clearAllTables. The
 * DAO getters use the database object itself as their lock and cache each DAO in a volatile field,
 * so every caller on every thread gets the same DAO for this database instance.
 */
package com.teltetec.android.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.teltetec.android.database.dao.CFChatMessagesDao;
import com.teltetec.android.database.dao.CFChatMessagesDao_Impl;
import com.teltetec.android.database.dao.CFConversationDao;
import com.teltetec.android.database.dao.CFConversationDao_Impl;
import com.teltetec.android.database.dao.CFDao;
import com.teltetec.android.database.dao.CFDao_Impl;
import com.teltetec.android.database.dao.CFDeleteDatabaseDao;
import com.teltetec.android.database.dao.CFDeleteDatabaseDao_Impl;
import com.teltetec.android.database.dao.CFProjectDao;
import com.teltetec.android.database.dao.CFProjectDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of CFDataBase that fills in the abstract DAO getters and the Room hooks; the
 * suppressed unchecked and deprecation warnings come from the Room helper APIs it calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CFDataBase_Impl extends CFDataBase {
  // Cache for cfDao(), empty until the first call. It is volatile so that a thread that sees a
  // non-null value outside the lock also sees a fully built CFDao_Impl, which the double-checked
  // locking in the getter relies on.
  private volatile CFDao cfDaoInstance;

  // Cache for projectDao(), filled at most once under the database lock and read without the lock
  // afterwards, under the same volatile rule as cfDaoInstance.
  private volatile CFProjectDao projectDaoInstance;

  // Cache for cfConversationDao(); stays null until first use, then holds the single
  // CFConversationDao_Impl bound to this database.
  private volatile CFConversationDao conversationDaoInstance;

  // Cache for cfChatMessagesDao(); written only inside the synchronized block of its getter.
  private volatile CFChatMessagesDao chatMessagesDaoInstance;

  // Cache for cfDeleteDatabaseDao(); same lazy, lock-guarded creation as the other four DAO
  // fields.
  private volatile CFDeleteDatabaseDao deleteDatabaseDaoInstance;

  // Room calls this while building the database and keeps the returned helper for all later
  // connections. Nothing touches the disk here: the tables are created, migrated or checked only
  // when the helper first opens the file through getWritableDatabase or getReadableDatabase.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 11 is the schema version that RoomOpenHelper compares with the version stored in the
    // file to choose between creating, migrating or simply opening. The first trailing string is
    // the identity hash, which must equal the value that createAllTables writes into
    // room_master_table, and the second is a legacy hash that RoomOpenHelper also accepts when it
    // checks an existing file; a file matching neither makes the open fail with an integrity
    // error.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      // Builds the whole schema on a fresh file, and again right after dropAllTables during a
      // destructive migration. Every statement uses IF NOT EXISTS, so running it against tables
      // that already exist leaves them and their rows untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One row per conversation, keyed by the non-null text conversationIdentifier; a second
        // insert with the same identifier violates the primary key unless the DAO statement
        // resolves the conflict. The typing flags, isSearch, priority, fbBlock and twitterBlock
        // are NOT NULL and must always be bound, while id and all the counters may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`open` INTEGER, `closed` INTEGER, `pending` INTEGER, `id` INTEGER, `isUserTyping` INTEGER NOT NULL, `isAgentTyping` INTEGER NOT NULL, `agentName` TEXT, `personId` INTEGER, `createdAt` INTEGER, `updatedAt` INTEGER, `conversationIdentifier` TEXT NOT NULL, `userUnreadMessageCount` INTEGER, `lastUserId` INTEGER, `chatLocation` TEXT, `personMessagesCount` INTEGER, `triggeredChatId` INTEGER, `ipAddress` TEXT, `memberId` INTEGER, `teamId` INTEGER, `notifiableMessagesCount` INTEGER, `lastNoteId` INTEGER, `secretKey` TEXT, `status` TEXT, `messageInitiatedFrom` TEXT, `fbPageId` TEXT, `lastMessageId` INTEGER, `isSearch` INTEGER NOT NULL, `assignedTo` TEXT, `tagId` TEXT, `firstUnrepliedPersonMessageTime` INTEGER, `priority` INTEGER NOT NULL, `fbBlock` INTEGER NOT NULL, `twitterBlock` INTEGER NOT NULL, `twitterUserId` TEXT, PRIMARY KEY(`conversationIdentifier`))");
        // Messages keyed by the integer id, which is NOT NULL but not AUTOINCREMENT, so every
        // insert has to bind an id itself. conversationIdentifier is an ordinary nullable column
        // with no foreign key, so removing a conversation row does not remove its messages;
        // besides id, only isGif and reopenedFromSnooze are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`imageDownloadStatus` TEXT, `fileDownloadStatus` TEXT, `tempId` TEXT, `messageDisplayContent` TEXT, `id` INTEGER NOT NULL, `personId` INTEGER, `userId` INTEGER, `messageContent` TEXT, `createdAt` INTEGER, `performedAt` INTEGER, `conversationIdentifier` TEXT, `status` TEXT, `isMailSent` INTEGER, `personLastChatLocation` TEXT, `sentFromDevice` TEXT, `requestFromUrl` TEXT, `pageTitle` TEXT, `messageType` TEXT, `conversationStatus` TEXT, `isAttachment` INTEGER, `fileType` TEXT, `fileName` TEXT, `lastEditedUserId` INTEGER, `lastEditedAt` INTEGER, `queriedForSendingEmail` INTEGER, `memberName` TEXT, `teamName` TEXT, `assignerName` TEXT, `memberId` INTEGER, `assignerId` INTEGER, `fileSize` TEXT, `urlRelativePath` TEXT, `isTyping` INTEGER, `messageDisplayType` TEXT, `messageContentType` TEXT, `usersProfileId` TEXT, `scheduledMeetingSecretKey` TEXT, `meetingStatus` TEXT, `messageTempId` TEXT, `event` TEXT, `project` TEXT, `cid` TEXT, `open` INTEGER, `closed` INTEGER, `pending` INTEGER, `isGif` INTEGER NOT NULL, `reopenedFromSnooze` INTEGER NOT NULL, `snoozeTime` INTEGER, `thumbUrl` TEXT, `tagId` TEXT, `userIds` TEXT, `deletedAt` INTEGER, `actionType` TEXT, `performedBy` TEXT, `entity1` TEXT, `entity2` TEXT, PRIMARY KEY(`id`))");
        // uId is assigned by SQLite; AUTOINCREMENT means a value freed by a deleted row is never
        // handed out again. isBlocked is the only other NOT NULL column, and personId gets its
        // uniqueness from the index created next rather than from the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `person` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `personId` INTEGER, `email` TEXT, `personChatName` TEXT, `avatarBackground` TEXT, `avatarUrl` TEXT, `avatarLetter` TEXT, `personNewId` INTEGER, `isBlocked` INTEGER NOT NULL, `tagIds` TEXT)");
        // Makes personId unique across person rows. SQLite treats NULLs as distinct, so several
        // rows may have a NULL personId, but inserting a second row with personId 7 fails with a
        // constraint error. onValidateSchema expects exactly this index name, uniqueness flag and
        // ascending order.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_person_personId` ON `person` (`personId`)");
        // A second per-conversation table, also keyed by the non-null conversationIdentifier but
        // separate from conversations; isTriggerMessage is its only NOT NULL column besides the
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_message` (`conversationIdentifier` TEXT NOT NULL, `personUnreadMessageCount` INTEGER, `userUnreadMessageCount` INTEGER, `personMessagesCount` INTEGER, `status` TEXT, `id` INTEGER, `createdAt` INTEGER, `updatedAt` INTEGER, `chatLocation` TEXT, `memberId` INTEGER, `teamId` INTEGER, `isTriggerMessage` INTEGER NOT NULL, `messageInitiatedFrom` TEXT, PRIMARY KEY(`conversationIdentifier`))");
        // Projects keyed by the non-null text secretKey. updatedAt is TEXT here, unlike the
        // INTEGER timestamps of conversations, and the five flags isBlocked, paymentFailed,
        // allowOutgoingAttachments, supportUser and allowMagicType are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `projects` (`id` INTEGER, `projectName` TEXT, `domain` TEXT, `secretKey` TEXT NOT NULL, `updatedAt` TEXT, `openCount` INTEGER, `closedCount` INTEGER, `pendingCount` INTEGER, `selectedProject` TEXT, `isBlocked` INTEGER NOT NULL, `subscribedPlan` TEXT, `logo` TEXT, `paymentFailed` INTEGER NOT NULL, `avatarLetter` TEXT, `avatarLetterBackground` TEXT, `avatarBackground` TEXT, `allowOutgoingAttachments` INTEGER NOT NULL, `supportUser` INTEGER NOT NULL, `projectOwnerEmail` TEXT, `allowMagicType` INTEGER NOT NULL, `botIconUrl` TEXT, PRIMARY KEY(`secretKey`))");
        // Users keyed by an id the caller supplies; hasMeeting is the only NOT NULL column besides
        // the key, and messageId is a plain nullable column with no link enforced to
        // chat_messages.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_user` (`id` INTEGER NOT NULL, `fullName` TEXT, `email` TEXT, `avatarBackground` TEXT, `avatarUrl` TEXT, `avatarLetter` TEXT, `nameForSearch` TEXT, `hasMeeting` INTEGER NOT NULL, `agentStatus` TEXT, `availabilityStatus` TEXT, `secretKey` TEXT, `messageId` INTEGER, `lastPingedAt` INTEGER, `displayName` TEXT, PRIMARY KEY(`id`))");
        // Team rows keyed by a caller-supplied id; the other three columns are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `team_details` (`id` INTEGER NOT NULL, `teamName` TEXT, `teamEmoji` TEXT, `secretKey` TEXT, PRIMARY KEY(`id`))");
        // Meetings keyed by id; the date and time are stored as separate text columns next to an
        // integer scheduledTimestamp, and isCanceled and isRescheduled must always be bound
        // because they are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_meeting` (`id` INTEGER NOT NULL, `personId` INTEGER, `scheduledDate` TEXT, `scheduledTime` TEXT, `inviteeName` TEXT, `inviteeEmail` TEXT, `isCanceled` INTEGER NOT NULL, `reason` TEXT, `durationId` INTEGER, `reminderSentAt` TEXT, `isRescheduled` INTEGER NOT NULL, `userTimeZone` TEXT, `gcEventId` TEXT, `secretKey` TEXT, `scheduledTimestamp` INTEGER, `messageId` INTEGER, `agentTimeZone` TEXT, `slotDuration` INTEGER, PRIMARY KEY(`id`))");
        // Profiles keyed by id; note the all-lower-case userid column, which the validation block
        // must spell the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users_profile` (`id` INTEGER NOT NULL, `designation` TEXT, `profileLink` TEXT, `fullName` TEXT, `profilePhotoUrl` TEXT, `userid` INTEGER, PRIMARY KEY(`id`))");
        // One row per personId; the key column carries no NOT NULL, which matches the notNull
        // false expected for it in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_data` (`profile` TEXT, `dataKeys` TEXT, `allKeys` TEXT, `starredKeys` TEXT, `nonEditableKeys` TEXT, `personId` INTEGER, `headersList` TEXT, PRIMARY KEY(`personId`))");
        // arrangement_id is an AUTOINCREMENT key that SQLite assigns, while id is an ordinary
        // nullable column, so two rows may share the same id value. The camel-case table name has
        // to be written identically in every statement below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `savedReplies` (`arrangement_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `title` TEXT, `secretKey` TEXT, `userId` INTEGER, `message` TEXT)");
        // One row per userId holding five text columns; the key column is nullable, matching its
        // validation entry.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`assignedToMe` TEXT, `assignedToRelatedTeams` TEXT, `unassigned` TEXT, `assignedToOthers` TEXT, `mentioned` TEXT, `userId` INTEGER, PRIMARY KEY(`userId`))");
        // One row per blocked address, keyed by the non-null ipAddress, so the same address cannot
        // be stored twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ip_block` (`ipAddress` TEXT NOT NULL, `secretKey` TEXT, PRIMARY KEY(`ipAddress`))");
        // Tags keyed by a caller-supplied id, with a nullable conversationsCount.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_tags` (`id` INTEGER NOT NULL, `tagName` TEXT, `secretKey` TEXT, `conversationsCount` INTEGER, PRIMARY KEY(`id`))");
        // One row per secretKey. The column named all is also an SQL keyword; the backtick quoting
        // used on every identifier keeps it read as a column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filter_data` (`secretKey` TEXT NOT NULL, `all` INTEGER, `mentioned` TEXT, `unassigned` INTEGER, `assigned` TEXT, PRIMARY KEY(`secretKey`))");
        // Meeting links keyed by a caller-supplied id; isDefault is a nullable integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_link` (`id` INTEGER NOT NULL, `name` TEXT, `isDefault` INTEGER, `meetingLinkUrl` TEXT, `userId` INTEGER, `userName` TEXT, PRIMARY KEY(`id`))");
        // Keyed by a caller-supplied id, with all of a row's tags kept in the single text column
        // tags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `people_tags` (`id` INTEGER NOT NULL, `tags` TEXT, `secretKey` TEXT, PRIMARY KEY(`id`))");
        // Same key scheme as savedReplies: SQLite assigns arrangement_id with AUTOINCREMENT and
        // the id column may repeat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`arrangement_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `title` TEXT, `textBody` TEXT, `articleUrl` TEXT, `secretKey` TEXT)");
        // Notes keyed by a caller-supplied id; personId is a plain nullable column with no foreign
        // key to person.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `person_note` (`id` INTEGER NOT NULL, `personId` INTEGER, `content` TEXT, `createdBy` TEXT, `lastUpdatedBy` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `secretKey` TEXT, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table; it is not an entity, so it is absent from the drop,
        // validation, invalidation tracker and clear lists below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so rerunning this overwrites the stored value
        // instead of adding a row. The string written here has to match the first hash passed to
        // RoomOpenHelper, otherwise the next open reports that the schema cannot be verified.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f9f787a22797b36a708aeb0da7f3cd9')");
      }

      // Called for a destructive migration, that is, when no migration path to version 11 exists
      // and the builder allows falling back; RoomOpenHelper then calls createAllTables, so all
      // stored rows are lost. room_master_table is not dropped here, and IF EXISTS keeps an older
      // file that lacks some of these tables from failing.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No foreign keys link these tables (every foreign-key set in onValidateSchema is empty),
        // so the drop order has no effect.
        _db.execSQL("DROP TABLE IF EXISTS `conversations`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `person`");
        _db.execSQL("DROP TABLE IF EXISTS `conversation_message`");
        _db.execSQL("DROP TABLE IF EXISTS `projects`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_message_user`");
        _db.execSQL("DROP TABLE IF EXISTS `team_details`");
        _db.execSQL("DROP TABLE IF EXISTS `scheduled_meeting`");
        _db.execSQL("DROP TABLE IF EXISTS `users_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_data`");
        _db.execSQL("DROP TABLE IF EXISTS `savedReplies`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `ip_block`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_tags`");
        _db.execSQL("DROP TABLE IF EXISTS `filter_data`");
        _db.execSQL("DROP TABLE IF EXISTS `meeting_link`");
        _db.execSQL("DROP TABLE IF EXISTS `people_tags`");
        _db.execSQL("DROP TABLE IF EXISTS `articles`");
        _db.execSQL("DROP TABLE IF EXISTS `person_note`");
        // mCallbacks is null when the builder registered no callbacks, hence the check before
        // looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback is told after all nineteen tables are gone and before createAllTables
            // rebuilds them, so a callback sees the database with no entity tables.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Reached only on the fresh-file path, after createAllTables has built the schema, which
      // makes it the point where callbacks can seed initial rows; a destructive migration does not
      // pass through here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in the order they were added to the builder.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create, migration and validation, so the schema is already
      // known to match the entities here.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class first, so that the tracker set-up and any
        // callback that goes back through the database object find it.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before any callback runs, so the
        // tracker is ready as soon as observers start watching the nineteen tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so that triggers Room keeps for FTS tables are removed
        // while tables are being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after the migrations; the schema check is made separately through
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after migrating to confirm the file matches the entities. Each
      // table is described as an expected TableInfo and compared with what the file holds, in a
      // fixed order, and the method returns at the first mismatch; a false result makes
      // RoomOpenHelper raise an IllegalStateException carrying the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 34 is only a sizing hint equal to the column count. Each Column takes the
        // name, declared type, NOT NULL flag, position in the primary key (0 for none, 1 for the
        // first key column), default value (none here) and origin.
        final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(34);
        _columnsConversations.put("open", new TableInfo.Column("open", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("closed", new TableInfo.Column("closed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("pending", new TableInfo.Column("pending", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // true means NOT NULL and must agree with the DDL; declaring isUserTyping nullable in
        // createAllTables but not here, or the other way round, fails validation.
        _columnsConversations.put("isUserTyping", new TableInfo.Column("isUserTyping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("isAgentTyping", new TableInfo.Column("isAgentTyping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("agentName", new TableInfo.Column("agentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("personId", new TableInfo.Column("personId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only key column of conversations: NOT NULL and at key position 1, matching PRIMARY
        // KEY(`conversationIdentifier`).
        _columnsConversations.put("conversationIdentifier", new TableInfo.Column("conversationIdentifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("userUnreadMessageCount", new TableInfo.Column("userUnreadMessageCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("lastUserId", new TableInfo.Column("lastUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("chatLocation", new TableInfo.Column("chatLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("personMessagesCount", new TableInfo.Column("personMessagesCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("triggeredChatId", new TableInfo.Column("triggeredChatId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("ipAddress", new TableInfo.Column("ipAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("memberId", new TableInfo.Column("memberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("teamId", new TableInfo.Column("teamId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("notifiableMessagesCount", new TableInfo.Column("notifiableMessagesCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("lastNoteId", new TableInfo.Column("lastNoteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("messageInitiatedFrom", new TableInfo.Column("messageInitiatedFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("fbPageId", new TableInfo.Column("fbPageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("lastMessageId", new TableInfo.Column("lastMessageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("isSearch", new TableInfo.Column("isSearch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("assignedTo", new TableInfo.Column("assignedTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("firstUnrepliedPersonMessageTime", new TableInfo.Column("firstUnrepliedPersonMessageTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("fbBlock", new TableInfo.Column("fbBlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("twitterBlock", new TableInfo.Column("twitterBlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("twitterUserId", new TableInfo.Column("twitterUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the live table must also have no foreign keys or indices; an index added
        // to conversations by any other route would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
        final TableInfo _existingConversations = TableInfo.read(_db, "conversations");
        if (!_infoConversations.equals(_existingConversations)) {
          // The message names the table and the entity class and then prints both descriptions, so
          // the failure shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "conversations(com.teltetec.android.retrofit.response.CFConversations).\n"
                  + " Expected:\n" + _infoConversations + "\n"
                  + " Found:\n" + _existingConversations);
        }
        // 56 columns, the widest table; only id, isGif and reopenedFromSnooze are expected as NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsChatMessages = new HashMap<String, TableInfo.Column>(56);
        _columnsChatMessages.put("imageDownloadStatus", new TableInfo.Column("imageDownloadStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("fileDownloadStatus", new TableInfo.Column("fileDownloadStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("tempId", new TableInfo.Column("tempId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("messageDisplayContent", new TableInfo.Column("messageDisplayContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is NOT NULL and sits at key position 1, which is how this table's single-column
        // primary key is described.
        _columnsChatMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("personId", new TableInfo.Column("personId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("messageContent", new TableInfo.Column("messageContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("performedAt", new TableInfo.Column("performedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("conversationIdentifier", new TableInfo.Column("conversationIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("isMailSent", new TableInfo.Column("isMailSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("personLastChatLocation", new TableInfo.Column("personLastChatLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("sentFromDevice", new TableInfo.Column("sentFromDevice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("requestFromUrl", new TableInfo.Column("requestFromUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("pageTitle", new TableInfo.Column("pageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("messageType", new TableInfo.Column("messageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("conversationStatus", new TableInfo.Column("conversationStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("isAttachment", new TableInfo.Column("isAttachment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("lastEditedUserId", new TableInfo.Column("lastEditedUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("lastEditedAt", new TableInfo.Column("lastEditedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("queriedForSendingEmail", new TableInfo.Column("queriedForSendingEmail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("memberName", new TableInfo.Column("memberName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("assignerName", new TableInfo.Column("assignerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("memberId", new TableInfo.Column("memberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("assignerId", new TableInfo.Column("assignerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("urlRelativePath", new TableInfo.Column("urlRelativePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("isTyping", new TableInfo.Column("isTyping", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("messageDisplayType", new TableInfo.Column("messageDisplayType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("messageContentType", new TableInfo.Column("messageContentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("usersProfileId", new TableInfo.Column("usersProfileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("scheduledMeetingSecretKey", new TableInfo.Column("scheduledMeetingSecretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("meetingStatus", new TableInfo.Column("meetingStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("messageTempId", new TableInfo.Column("messageTempId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("project", new TableInfo.Column("project", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("cid", new TableInfo.Column("cid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("open", new TableInfo.Column("open", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("closed", new TableInfo.Column("closed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("pending", new TableInfo.Column("pending", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isGif and the next column are NOT NULL, so the entity fields behind them must not be
        // nullable types.
        _columnsChatMessages.put("isGif", new TableInfo.Column("isGif", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("reopenedFromSnooze", new TableInfo.Column("reopenedFromSnooze", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("snoozeTime", new TableInfo.Column("snoozeTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("userIds", new TableInfo.Column("userIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("deletedAt", new TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("performedBy", new TableInfo.Column("performedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("entity1", new TableInfo.Column("entity1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("entity2", new TableInfo.Column("entity2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessages = new TableInfo("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
        final TableInfo _existingChatMessages = TableInfo.read(_db, "chat_messages");
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_messages(com.teltetec.android.retrofit.response.CFChatMessageDetails).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages);
        }
        // Ten columns; uId is the key, and the uniqueness of personId is described separately
        // through the index set below.
        final HashMap<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(10);
        // TableInfo.Column has no AUTOINCREMENT flag, so this entry covers only the type,
        // nullability and key position of uId.
        _columnsPerson.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("personId", new TableInfo.Column("personId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("personChatName", new TableInfo.Column("personChatName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("avatarBackground", new TableInfo.Column("avatarBackground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("avatarLetter", new TableInfo.Column("avatarLetter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("personNewId", new TableInfo.Column("personNewId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("tagIds", new TableInfo.Column("tagIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE UNIQUE INDEX statement in name, uniqueness, column list and ASC
        // order; renaming the index in only one of the two places makes every open fail
        // validation.
        _indicesPerson.add(new TableInfo.Index("index_person_personId", true, Arrays.asList("personId"), Arrays.asList("ASC")));
        final TableInfo _infoPerson = new TableInfo("person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        final TableInfo _existingPerson = TableInfo.read(_db, "person");
        if (!_infoPerson.equals(_existingPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "person(com.teltetec.android.retrofit.response.CFPerson).\n"
                  + " Expected:\n" + _infoPerson + "\n"
                  + " Found:\n" + _existingPerson);
        }
        // Thirteen columns; as in conversations, conversationIdentifier is the NOT NULL key at
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsConversationMessage = new HashMap<String, TableInfo.Column>(13);
        _columnsConversationMessage.put("conversationIdentifier", new TableInfo.Column("conversationIdentifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("personUnreadMessageCount", new TableInfo.Column("personUnreadMessageCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("userUnreadMessageCount", new TableInfo.Column("userUnreadMessageCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("personMessagesCount", new TableInfo.Column("personMessagesCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("chatLocation", new TableInfo.Column("chatLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("memberId", new TableInfo.Column("memberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("teamId", new TableInfo.Column("teamId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("isTriggerMessage", new TableInfo.Column("isTriggerMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMessage.put("messageInitiatedFrom", new TableInfo.Column("messageInitiatedFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationMessage = new TableInfo("conversation_message", _columnsConversationMessage, _foreignKeysConversationMessage, _indicesConversationMessage);
        final TableInfo _existingConversationMessage = TableInfo.read(_db, "conversation_message");
        if (!_infoConversationMessage.equals(_existingConversationMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_message(com.teltetec.android.retrofit.response.CFConversation).\n"
                  + " Expected:\n" + _infoConversationMessage + "\n"
                  + " Found:\n" + _existingConversationMessage);
        }
        // Twenty-one columns keyed by secretKey at position 1.
        final HashMap<String, TableInfo.Column> _columnsProjects = new HashMap<String, TableInfo.Column>(21);
        _columnsProjects.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("secretKey", new TableInfo.Column("secretKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared TEXT here, so comparing against an INTEGER updatedAt column in the file would
        // fail.
        _columnsProjects.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("openCount", new TableInfo.Column("openCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("closedCount", new TableInfo.Column("closedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("pendingCount", new TableInfo.Column("pendingCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("selectedProject", new TableInfo.Column("selectedProject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One of the five NOT NULL flag columns of projects; the others are paymentFailed,
        // allowOutgoingAttachments, supportUser and allowMagicType.
        _columnsProjects.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("subscribedPlan", new TableInfo.Column("subscribedPlan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("paymentFailed", new TableInfo.Column("paymentFailed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("avatarLetter", new TableInfo.Column("avatarLetter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("avatarLetterBackground", new TableInfo.Column("avatarLetterBackground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("avatarBackground", new TableInfo.Column("avatarBackground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("allowOutgoingAttachments", new TableInfo.Column("allowOutgoingAttachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("supportUser", new TableInfo.Column("supportUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("projectOwnerEmail", new TableInfo.Column("projectOwnerEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("allowMagicType", new TableInfo.Column("allowMagicType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("botIconUrl", new TableInfo.Column("botIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjects = new TableInfo("projects", _columnsProjects, _foreignKeysProjects, _indicesProjects);
        final TableInfo _existingProjects = TableInfo.read(_db, "projects");
        if (!_infoProjects.equals(_existingProjects)) {
          return new RoomOpenHelper.ValidationResult(false, "projects(com.teltetec.android.retrofit.response.CFProject).\n"
                  + " Expected:\n" + _infoProjects + "\n"
                  + " Found:\n" + _existingProjects);
        }
        // Fourteen columns keyed by id; hasMeeting is the one NOT NULL column besides it.
        final HashMap<String, TableInfo.Column> _columnsChatMessageUser = new HashMap<String, TableInfo.Column>(14);
        _columnsChatMessageUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("avatarBackground", new TableInfo.Column("avatarBackground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("avatarLetter", new TableInfo.Column("avatarLetter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("nameForSearch", new TableInfo.Column("nameForSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("hasMeeting", new TableInfo.Column("hasMeeting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("agentStatus", new TableInfo.Column("agentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("availabilityStatus", new TableInfo.Column("availabilityStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("messageId", new TableInfo.Column("messageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("lastPingedAt", new TableInfo.Column("lastPingedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageUser.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessageUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessageUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessageUser = new TableInfo("chat_message_user", _columnsChatMessageUser, _foreignKeysChatMessageUser, _indicesChatMessageUser);
        final TableInfo _existingChatMessageUser = TableInfo.read(_db, "chat_message_user");
        if (!_infoChatMessageUser.equals(_existingChatMessageUser)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_message_user(com.teltetec.android.retrofit.response.CFChatMessageUser).\n"
                  + " Expected:\n" + _infoChatMessageUser + "\n"
                  + " Found:\n" + _existingChatMessageUser);
        }
        // Four columns with id as the key; the shortest keyed table apart from ip_block and
        // people_tags.
        final HashMap<String, TableInfo.Column> _columnsTeamDetails = new HashMap<String, TableInfo.Column>(4);
        _columnsTeamDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetails.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetails.put("teamEmoji", new TableInfo.Column("teamEmoji", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetails.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeamDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeamDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeamDetails = new TableInfo("team_details", _columnsTeamDetails, _foreignKeysTeamDetails, _indicesTeamDetails);
        final TableInfo _existingTeamDetails = TableInfo.read(_db, "team_details");
        if (!_infoTeamDetails.equals(_existingTeamDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "team_details(com.teltetec.android.retrofit.response.CFTeamDetails).\n"
                  + " Expected:\n" + _infoTeamDetails + "\n"
                  + " Found:\n" + _existingTeamDetails);
        }
        // Eighteen columns; isCanceled and isRescheduled are the NOT NULL flags besides id.
        final HashMap<String, TableInfo.Column> _columnsScheduledMeeting = new HashMap<String, TableInfo.Column>(18);
        _columnsScheduledMeeting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("personId", new TableInfo.Column("personId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("scheduledDate", new TableInfo.Column("scheduledDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("scheduledTime", new TableInfo.Column("scheduledTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("inviteeName", new TableInfo.Column("inviteeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("inviteeEmail", new TableInfo.Column("inviteeEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("isCanceled", new TableInfo.Column("isCanceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("durationId", new TableInfo.Column("durationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("reminderSentAt", new TableInfo.Column("reminderSentAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("isRescheduled", new TableInfo.Column("isRescheduled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("userTimeZone", new TableInfo.Column("userTimeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("gcEventId", new TableInfo.Column("gcEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("scheduledTimestamp", new TableInfo.Column("scheduledTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("messageId", new TableInfo.Column("messageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("agentTimeZone", new TableInfo.Column("agentTimeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledMeeting.put("slotDuration", new TableInfo.Column("slotDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledMeeting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduledMeeting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduledMeeting = new TableInfo("scheduled_meeting", _columnsScheduledMeeting, _foreignKeysScheduledMeeting, _indicesScheduledMeeting);
        final TableInfo _existingScheduledMeeting = TableInfo.read(_db, "scheduled_meeting");
        if (!_infoScheduledMeeting.equals(_existingScheduledMeeting)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduled_meeting(com.teltetec.android.retrofit.response.CFScheduledMeeting).\n"
                  + " Expected:\n" + _infoScheduledMeeting + "\n"
                  + " Found:\n" + _existingScheduledMeeting);
        }
        // Six columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsUsersProfile = new HashMap<String, TableInfo.Column>(6);
        _columnsUsersProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersProfile.put("designation", new TableInfo.Column("designation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersProfile.put("profileLink", new TableInfo.Column("profileLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersProfile.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersProfile.put("profilePhotoUrl", new TableInfo.Column("profilePhotoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The lower-case name userid has to match the DDL exactly, since column names are the keys
        // of this map.
        _columnsUsersProfile.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsersProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsersProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsersProfile = new TableInfo("users_profile", _columnsUsersProfile, _foreignKeysUsersProfile, _indicesUsersProfile);
        final TableInfo _existingUsersProfile = TableInfo.read(_db, "users_profile");
        if (!_infoUsersProfile.equals(_existingUsersProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "users_profile(com.teltetec.android.retrofit.response.CFUsersProfile).\n"
                  + " Expected:\n" + _infoUsersProfile + "\n"
                  + " Found:\n" + _existingUsersProfile);
        }
        // Seven columns with personId as the only key column.
        final HashMap<String, TableInfo.Column> _columnsProfileData = new HashMap<String, TableInfo.Column>(7);
        _columnsProfileData.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("dataKeys", new TableInfo.Column("dataKeys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("allKeys", new TableInfo.Column("allKeys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("starredKeys", new TableInfo.Column("starredKeys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("nonEditableKeys", new TableInfo.Column("nonEditableKeys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false together with key position 1 mirrors the DDL, where the key column lacks
        // NOT NULL.
        _columnsProfileData.put("personId", new TableInfo.Column("personId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("headersList", new TableInfo.Column("headersList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileData = new TableInfo("profile_data", _columnsProfileData, _foreignKeysProfileData, _indicesProfileData);
        final TableInfo _existingProfileData = TableInfo.read(_db, "profile_data");
        if (!_infoProfileData.equals(_existingProfileData)) {
          return new RoomOpenHelper.ValidationResult(false, "profile_data(com.teltetec.android.retrofit.response.CFProfileData).\n"
                  + " Expected:\n" + _infoProfileData + "\n"
                  + " Found:\n" + _existingProfileData);
        }
        // Six columns; arrangement_id is the key.
        final HashMap<String, TableInfo.Column> _columnsSavedReplies = new HashMap<String, TableInfo.Column>(6);
        // Expected nullable at key position 1 because the DDL declares it PRIMARY KEY
        // AUTOINCREMENT without NOT NULL.
        _columnsSavedReplies.put("arrangement_id", new TableInfo.Column("arrangement_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedReplies.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedReplies.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedReplies.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedReplies.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedReplies.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedReplies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedReplies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedReplies = new TableInfo("savedReplies", _columnsSavedReplies, _foreignKeysSavedReplies, _indicesSavedReplies);
        final TableInfo _existingSavedReplies = TableInfo.read(_db, "savedReplies");
        if (!_infoSavedReplies.equals(_existingSavedReplies)) {
          return new RoomOpenHelper.ValidationResult(false, "savedReplies(com.teltetec.android.retrofit.response.CFSavedReply).\n"
                  + " Expected:\n" + _infoSavedReplies + "\n"
                  + " Found:\n" + _existingSavedReplies);
        }
        // Six columns keyed by userId, which is expected nullable as in the DDL.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(6);
        _columnsNotification.put("assignedToMe", new TableInfo.Column("assignedToMe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("assignedToRelatedTeams", new TableInfo.Column("assignedToRelatedTeams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("unassigned", new TableInfo.Column("unassigned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("assignedToOthers", new TableInfo.Column("assignedToOthers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("mentioned", new TableInfo.Column("mentioned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("userId", new TableInfo.Column("userId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.teltetec.android.retrofit.response.CFNotification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Two columns; ipAddress is the NOT NULL text key.
        final HashMap<String, TableInfo.Column> _columnsIpBlock = new HashMap<String, TableInfo.Column>(2);
        _columnsIpBlock.put("ipAddress", new TableInfo.Column("ipAddress", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIpBlock.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIpBlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIpBlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIpBlock = new TableInfo("ip_block", _columnsIpBlock, _foreignKeysIpBlock, _indicesIpBlock);
        final TableInfo _existingIpBlock = TableInfo.read(_db, "ip_block");
        if (!_infoIpBlock.equals(_existingIpBlock)) {
          return new RoomOpenHelper.ValidationResult(false, "ip_block(com.teltetec.android.retrofit.response.CFIPBlocked).\n"
                  + " Expected:\n" + _infoIpBlock + "\n"
                  + " Found:\n" + _existingIpBlock);
        }
        // Four columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsChatTags = new HashMap<String, TableInfo.Column>(4);
        _columnsChatTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatTags.put("tagName", new TableInfo.Column("tagName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatTags.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatTags.put("conversationsCount", new TableInfo.Column("conversationsCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatTags = new TableInfo("chat_tags", _columnsChatTags, _foreignKeysChatTags, _indicesChatTags);
        final TableInfo _existingChatTags = TableInfo.read(_db, "chat_tags");
        if (!_infoChatTags.equals(_existingChatTags)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_tags(com.teltetec.android.retrofit.response.CFChatTag).\n"
                  + " Expected:\n" + _infoChatTags + "\n"
                  + " Found:\n" + _existingChatTags);
        }
        // Five columns keyed by the NOT NULL secretKey.
        final HashMap<String, TableInfo.Column> _columnsFilterData = new HashMap<String, TableInfo.Column>(5);
        _columnsFilterData.put("secretKey", new TableInfo.Column("secretKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The keyword-named column is described like any other; the quoting matters only in SQL
        // text, not here.
        _columnsFilterData.put("all", new TableInfo.Column("all", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterData.put("mentioned", new TableInfo.Column("mentioned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterData.put("unassigned", new TableInfo.Column("unassigned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterData.put("assigned", new TableInfo.Column("assigned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterData = new TableInfo("filter_data", _columnsFilterData, _foreignKeysFilterData, _indicesFilterData);
        final TableInfo _existingFilterData = TableInfo.read(_db, "filter_data");
        if (!_infoFilterData.equals(_existingFilterData)) {
          return new RoomOpenHelper.ValidationResult(false, "filter_data(com.teltetec.android.retrofit.response.CFFilterData).\n"
                  + " Expected:\n" + _infoFilterData + "\n"
                  + " Found:\n" + _existingFilterData);
        }
        // Six columns keyed by id; isDefault is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsMeetingLink = new HashMap<String, TableInfo.Column>(6);
        _columnsMeetingLink.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingLink.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingLink.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingLink.put("meetingLinkUrl", new TableInfo.Column("meetingLinkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingLink.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingLink.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingLink = new TableInfo("meeting_link", _columnsMeetingLink, _foreignKeysMeetingLink, _indicesMeetingLink);
        final TableInfo _existingMeetingLink = TableInfo.read(_db, "meeting_link");
        if (!_infoMeetingLink.equals(_existingMeetingLink)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_link(com.teltetec.android.retrofit.response.CFMeetingLink).\n"
                  + " Expected:\n" + _infoMeetingLink + "\n"
                  + " Found:\n" + _existingMeetingLink);
        }
        // Three columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsPeopleTags = new HashMap<String, TableInfo.Column>(3);
        _columnsPeopleTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleTags.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleTags.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPeopleTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPeopleTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPeopleTags = new TableInfo("people_tags", _columnsPeopleTags, _foreignKeysPeopleTags, _indicesPeopleTags);
        final TableInfo _existingPeopleTags = TableInfo.read(_db, "people_tags");
        if (!_infoPeopleTags.equals(_existingPeopleTags)) {
          return new RoomOpenHelper.ValidationResult(false, "people_tags(com.teltetec.android.retrofit.response.CFPeopleTag).\n"
                  + " Expected:\n" + _infoPeopleTags + "\n"
                  + " Found:\n" + _existingPeopleTags);
        }
        // Six columns, same layout rules as savedReplies.
        final HashMap<String, TableInfo.Column> _columnsArticles = new HashMap<String, TableInfo.Column>(6);
        _columnsArticles.put("arrangement_id", new TableInfo.Column("arrangement_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("textBody", new TableInfo.Column("textBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("articleUrl", new TableInfo.Column("articleUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticles.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticles = new TableInfo("articles", _columnsArticles, _foreignKeysArticles, _indicesArticles);
        final TableInfo _existingArticles = TableInfo.read(_db, "articles");
        if (!_infoArticles.equals(_existingArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "articles(com.teltetec.android.retrofit.response.CFArticle).\n"
                  + " Expected:\n" + _infoArticles + "\n"
                  + " Found:\n" + _existingArticles);
        }
        // Eight columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsPersonNote = new HashMap<String, TableInfo.Column>(8);
        _columnsPersonNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonNote.put("personId", new TableInfo.Column("personId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonNote.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonNote.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonNote.put("lastUpdatedBy", new TableInfo.Column("lastUpdatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonNote.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonNote.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonNote.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonNote = new TableInfo("person_note", _columnsPersonNote, _foreignKeysPersonNote, _indicesPersonNote);
        final TableInfo _existingPersonNote = TableInfo.read(_db, "person_note");
        if (!_infoPersonNote.equals(_existingPersonNote)) {
          return new RoomOpenHelper.ValidationResult(false, "person_note(com.teltetec.android.retrofit.response.CFPersonNotes).\n"
                  + " Expected:\n" + _infoPersonNote + "\n"
                  + " Found:\n" + _existingPersonNote);
        }
        // Reached only when all nineteen tables matched; the null message is unused because the
        // result is valid.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8f9f787a22797b36a708aeb0da7f3cd9", "f1005456550014fa7c206f4e7fae3650");
    // configuration.name is the database file name, which Room leaves null for an in-memory
    // database; the callback carries all the schema logic above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so a custom SQLite implementation can be
    // swapped in there without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that tells observers, such as queries that refresh on change, which tables
  // were written.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables exist in this schema, so the map is empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view needs mapping to the tables it reads.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these nineteen names are watched; a table created in createAllTables but left off this
    // list would never notify its observers after a write.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversations","chat_messages","person","conversation_message","projects","chat_message_user","team_details","scheduled_meeting","users_profile","profile_data","savedReplies","notification","ip_block","chat_tags","filter_data","meeting_link","people_tags","articles","person_note");
  }

  // Deletes every row from all nineteen tables while keeping the schema and the contents of
  // room_master_table, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    // Getting the writable database may itself create, migrate or validate the schema on the first
    // call.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the RoomDatabase transaction methods rather than the raw connection keeps
      // the invalidation tracker informed. If the caller is already inside a transaction, this one
      // nests in it.
      super.beginTransaction();
      // All deletes share one transaction: if any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every delete, so the tables are never left half
      // cleared.
      _db.execSQL("DELETE FROM `conversations`");
      _db.execSQL("DELETE FROM `chat_messages`");
      _db.execSQL("DELETE FROM `person`");
      _db.execSQL("DELETE FROM `conversation_message`");
      _db.execSQL("DELETE FROM `projects`");
      _db.execSQL("DELETE FROM `chat_message_user`");
      _db.execSQL("DELETE FROM `team_details`");
      _db.execSQL("DELETE FROM `scheduled_meeting`");
      _db.execSQL("DELETE FROM `users_profile`");
      _db.execSQL("DELETE FROM `profile_data`");
      _db.execSQL("DELETE FROM `savedReplies`");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `ip_block`");
      _db.execSQL("DELETE FROM `chat_tags`");
      _db.execSQL("DELETE FROM `filter_data`");
      _db.execSQL("DELETE FROM `meeting_link`");
      _db.execSQL("DELETE FROM `people_tags`");
      _db.execSQL("DELETE FROM `articles`");
      _db.execSQL("DELETE FROM `person_note`");
      // Marks the work for commit; without it endTransaction would roll back all nineteen deletes.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is ended and its lock released even when a delete
      // failed; the checkpoint and VACUUM below run on that path too.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file so that the VACUUM that
      // follows can shrink it; the cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables was called within an outer
      // transaction, endTransaction closed only the nested level and inTransaction is still true,
      // so the compaction is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to return the pages freed by the deletes to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports as required,
  // so Room can match the converter instances passed to the builder with the DAOs that use them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CFDao.class, CFDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CFProjectDao.class, CFProjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CFConversationDao.class, CFConversationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CFChatMessagesDao.class, CFChatMessagesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CFDeleteDatabaseDao.class, CFDeleteDatabaseDao_Impl.getRequiredConverters());
    // Always holds exactly five entries, one per DAO exposed by the getters below.
    return _typeConvertersMap;
  }

  // No AutoMigrationSpec classes are needed, so the set is returned empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist; an older file can reach version 11 only through migrations
  // added on the builder or through the destructive fallback, otherwise opening it fails.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty fixed-size list; callers must not try to add to it.
    return Arrays.asList();
  }

  // Returns the single CFDao_Impl for this database through double-checked locking: a lock-free
  // read first, then a locked re-check that creates the instance only once.
  @Override
  public CFDao cfDao() {
    // Fast path: once the field is set, callers never take the lock.
    if (cfDaoInstance != null) {
      return cfDaoInstance;
    } else {
      // Locks on the database object, the same monitor used by the other four getters, so the
      // first creation of one DAO briefly blocks the first creation of the others.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the instance while
        // this one waited; without the check two instances could be made.
        if(cfDaoInstance == null) {
          cfDaoInstance = new CFDao_Impl(this);
        }
        // Returning inside the lock hands back the instance that is now stored, whichever thread
        // created it.
        return cfDaoInstance;
      }
    }
  }

  // Same lazy, single-instance scheme as cfDao(), applied to the project DAO.
  @Override
  public CFProjectDao projectDao() {
    if (projectDaoInstance != null) {
      return projectDaoInstance;
    } else {
      synchronized(this) {
        // Re-check under the lock so concurrent first callers still share one CFProjectDao_Impl.
        if(projectDaoInstance == null) {
          projectDaoInstance = new CFProjectDao_Impl(this);
        }
        return projectDaoInstance;
      }
    }
  }

  // Returns the shared conversation DAO, creating it on the first call.
  @Override
  public CFConversationDao cfConversationDao() {
    if (conversationDaoInstance != null) {
      return conversationDaoInstance;
    } else {
      synchronized(this) {
        // Second null check inside the lock, needed for the same race as in cfDao().
        if(conversationDaoInstance == null) {
          conversationDaoInstance = new CFConversationDao_Impl(this);
        }
        return conversationDaoInstance;
      }
    }
  }

  // Returns the shared chat message DAO, creating it on the first call under the database lock.
  @Override
  public CFChatMessagesDao cfChatMessagesDao() {
    if (chatMessagesDaoInstance != null) {
      return chatMessagesDaoInstance;
    } else {
      synchronized(this) {
        // Only the first thread through the lock builds the instance; later threads find the field
        // set.
        if(chatMessagesDaoInstance == null) {
          chatMessagesDaoInstance = new CFChatMessagesDao_Impl(this);
        }
        return chatMessagesDaoInstance;
      }
    }
  }

  // Returns the shared DAO for deleting stored data, built lazily like the other four.
  @Override
  public CFDeleteDatabaseDao cfDeleteDatabaseDao() {
    if (deleteDatabaseDaoInstance != null) {
      return deleteDatabaseDaoInstance;
    } else {
      synchronized(this) {
        // Re-check under the lock keeps a single CFDeleteDatabaseDao_Impl per database even when
        // several threads call at once.
        if(deleteDatabaseDaoInstance == null) {
          deleteDatabaseDaoInstance = new CFDeleteDatabaseDao_Impl(this);
        }
        return deleteDatabaseDaoInstance;
      }
    }
  }
}

/*
 * Holds the Room schema migrations that carry an existing database from version 9 to 10 and from
 * 10 to 11 while keeping its rows. Each Migration runs raw SQL against the open database, and Room
 * can chain the two when upgrading from 9 to 11.
 */
package com.teltetec.android.database.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class CFDatabaseMigration {

    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new columns are nullable TEXT with no default, so existing messages read them as
            // null.
            database.execSQL("ALTER TABLE chat_messages ADD COLUMN actionType TEXT");
            database.execSQL("ALTER TABLE chat_messages ADD COLUMN performedBy TEXT");
            database.execSQL("ALTER TABLE chat_messages ADD COLUMN entity1 TEXT");
            database.execSQL("ALTER TABLE chat_messages ADD COLUMN entity2 TEXT");

            database.execSQL("ALTER TABLE person ADD COLUMN email TEXT");
        }
    };

    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Migrate 'savedReplies' table
            database.execSQL(
                    "ALTER TABLE savedReplies RENAME TO savedReplies_temp;");
            // SQLite cannot change a table's primary key with ALTER, so the table is renamed,
            // rebuilt with arrangement_id as an autoincrement key, refilled, and the old copy is
            // dropped.
            database.execSQL(
                    "CREATE TABLE savedReplies (" +
                            "arrangement_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "id INTEGER, " +
                            "title TEXT, " +
                            "secretKey TEXT, " +
                            "userId INTEGER, " +
                            "message TEXT);");
            // arrangement_id is left out of the column list, so SQLite numbers the copied rows
            // from 1. The old id survives as an ordinary column, which no longer has to be unique.
            database.execSQL(
                    "INSERT INTO savedReplies (id, title, secretKey, userId, message) " +
                            "SELECT id, title, secretKey, userId, message " +
                            "FROM savedReplies_temp;");
            database.execSQL(
                    "DROP TABLE savedReplies_temp;");

            // Migrate 'articles' table
            database.execSQL(
                    "ALTER TABLE articles RENAME TO articles_temp;");
            // The same rebuild is applied to articles: every original column keeps its values
            // under a new arrangement_id key.
            database.execSQL(
                    "CREATE TABLE articles (" +
                            "arrangement_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "id INTEGER, " +
                            "title TEXT, " +
                            "textBody TEXT, " +
                            "articleUrl TEXT, " +
                            "secretKey TEXT);");
            database.execSQL(
                    "INSERT INTO articles (id, title, textBody, articleUrl, secretKey) " +
                            "SELECT id, title, textBody, articleUrl, secretKey " +
                            "FROM articles_temp;");
            database.execSQL(
                    "DROP TABLE articles_temp;");
        }
    };


}

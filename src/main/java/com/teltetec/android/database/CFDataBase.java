package com.teltetec.android.database;

import androidx.room.RoomDatabase;

import com.teltetec.android.database.dao.CFChatMessagesDao;
import com.teltetec.android.database.dao.CFConversationDao;
import com.teltetec.android.database.dao.CFDao;
import com.teltetec.android.database.dao.CFDeleteDatabaseDao;
import com.teltetec.android.database.dao.CFProjectDao;

/**
 * Room generates the concrete subclass and the body of each DAO getter below.
 */
public abstract class CFDataBase extends RoomDatabase {

    public abstract CFConversationDao cfConversationDao();

    public abstract CFChatMessagesDao cfChatMessagesDao();

    public abstract CFDeleteDatabaseDao cfDeleteDatabaseDao();

    public abstract CFDao cfDao();

    public abstract CFProjectDao projectDao();
}

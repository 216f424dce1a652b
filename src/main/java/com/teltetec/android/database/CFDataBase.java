package com.teltetec.android.database;

import androidx.room.RoomDatabase;

import com.teltetec.android.database.dao.CFChatMessagesDao;
import com.teltetec.android.database.dao.CFConversationDao;
import com.teltetec.android.database.dao.CFDao;
import com.teltetec.android.database.dao.CFDeleteDatabaseDao;
import com.teltetec.android.database.dao.CFProjectDao;

/**
 * The concrete subclass is CFDataBase_Impl beside it, Room's generated form kept in the source:
 * the build runs no annotation processor, and Room.databaseBuilder loads it by name.
 */
public abstract class CFDataBase extends RoomDatabase {

    public abstract CFConversationDao cfConversationDao();

    public abstract CFChatMessagesDao cfChatMessagesDao();

    public abstract CFDeleteDatabaseDao cfDeleteDatabaseDao();

    public abstract CFDao cfDao();

    public abstract CFProjectDao projectDao();
}

/*
 * Background task that clears the local tables reachable through the delete DAO, one call per
 * table, covering conversations, messages, people, profiles, projects, replies, meetings, team
 * data, blocked IPs, notification settings, filters, tags, articles and notes. It posts no event
 * and returns nothing, so callers get no completion signal beyond the task finishing.
 */
package com.teltetec.android.database.asynctasks;

import com.teltetec.android.CFApplication;
import com.teltetec.android.database.dao.CFDeleteDatabaseDao;

public class CFAsyncDeleteDataBase extends CFAsyncTaskManager<Void, Void, Void> {


    @Override
    protected Void doInBackground(Void... voids) {
        // Each delete runs in turn; if one throws, the tables after it in this order are not
        // cleared.
        CFDeleteDatabaseDao cfDeleteDatabaseDao = CFApplication.getDatabase().cfDeleteDatabaseDao();

        cfDeleteDatabaseDao.deleteConversationTable();

        cfDeleteDatabaseDao.deleteMessageConversationTable();

        cfDeleteDatabaseDao.deleteMessageTable();

        cfDeleteDatabaseDao.deletePersonTable();

        cfDeleteDatabaseDao.deleteProfileTable();

        cfDeleteDatabaseDao.deleteProjectTable();

        cfDeleteDatabaseDao.deleteSavedReplyTable();

        cfDeleteDatabaseDao.deleteScheduledMeetingTable();

        cfDeleteDatabaseDao.deleteTeamDetailsTable();

        cfDeleteDatabaseDao.deleteUserProfileTable();

        cfDeleteDatabaseDao.deleteUserTable();

        cfDeleteDatabaseDao.deleteIpBlock();

        cfDeleteDatabaseDao.deleteNotificationSetting();

        cfDeleteDatabaseDao.deleteMeetingLinks();

        cfDeleteDatabaseDao.deleteFilterData();

        cfDeleteDatabaseDao.deleteChatTags();

        cfDeleteDatabaseDao.deletePeopleTags();

        cfDeleteDatabaseDao.deleteArticles();

        cfDeleteDatabaseDao.deleteProfileNotes();

        return null;
    }

    @Override
    protected void onPostExecute(Void voids) {
        super.onPostExecute(voids);
    }
}

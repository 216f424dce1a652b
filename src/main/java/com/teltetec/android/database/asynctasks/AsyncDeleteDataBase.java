/*
 * Empties every local table reached through CFDeleteDatabaseDao on a background thread, one delete
 * call per table: conversations, messages, people and profiles, projects, saved replies, meetings,
 * team details, users, IP blocks, notification settings, filters, tags, articles and profile
 * notes. Nothing is posted when it finishes.
 */
package com.teltetec.android.database.asynctasks;

import android.os.AsyncTask;

import com.teltetec.android.CFApplication;
import com.teltetec.android.database.dao.CFDeleteDatabaseDao;

public class AsyncDeleteDataBase extends AsyncTask<Void, Void, Void> {
  /**
   * The calls run in sequence; if one throws, the tables after it are left as they were.
   */
  @Override protected Void doInBackground(Void... voids) {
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

  @Override protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
  }
}

/*
 * Room data access that empties the app's cached tables one at a time, each method deleting every
 * row of one table with no filter. Callers choose which tables to clear, and nothing here groups
 * the deletes into a transaction.
 */
package com.teltetec.android.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface CFDeleteDatabaseDao {

    /**
     * Clears only people; conversations and messages that refer to those person ids stay until
     * their own tables are cleared.
     */
    @Query("DELETE FROM people")
    void deletePersonTable();

    @Query("DELETE FROM conversations")
    void deleteConversationTable();

    @Query("DELETE FROM project")
    void deleteProjectTable();

    @Query("DELETE FROM user")
    void deleteUserTable();

    @Query("DELETE FROM teams")
    void deleteTeamDetailsTable();

    @Query("DELETE FROM people_tags")
    void deletePeopleTags();

    @Query("DELETE FROM chat_messages")
    void deleteMessageTable();

    @Query("DELETE FROM notification_settings")
    void deleteNotificationSetting();

    @Query("DELETE FROM people_notes")
    void deleteProfileNotes();

    @Query("DELETE FROM scheduled_meetings")
    void deleteScheduledMeetingTable();

    @Query("DELETE FROM meeting_links")
    void deleteMeetingLinks();

    @Query("DELETE FROM conversationMessages")
    void deleteMessageConversationTable();

    @Query("DELETE FROM chat_tag")
    void deleteChatTags();

    @Query("DELETE FROM users_profile")
    void deleteUserProfileTable();

    @Query("DELETE FROM filterData")
    void deleteFilterData();

    /**
     * Removes the blocked addresses for every secretKey, unlike CFDao.deleteIpBlock, which removes
     * one address.
     */
    @Query("DELETE FROM ipBlocked")
    void deleteIpBlock();

    @Query("DELETE FROM savedReplies")
    void deleteSavedReplyTable();

    @Query("DELETE FROM articles")
    void deleteArticles();

    @Query("DELETE FROM profileData")
    void deleteProfileTable();
}

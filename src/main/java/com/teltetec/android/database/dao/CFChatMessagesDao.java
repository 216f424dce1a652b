/*
 * Room data access for cached chat messages and for the users, profiles, meeting links and
 * scheduled meetings tied to them. Inserts use REPLACE where a newer copy should win and IGNORE
 * where an existing row must be kept. Most reads filter by secretKey or conversationId.
 */
package com.teltetec.android.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teltetec.android.retrofit.response.CFChatMessageDetails;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFMeetingLink;
import com.teltetec.android.retrofit.response.CFScheduledMeeting;
import com.teltetec.android.retrofit.response.CFUsersProfile;

import java.util.List;

@Dao
public interface CFChatMessagesDao {
    /**
     * REPLACE deletes any row with the same primary key and inserts the new one; the tag task
     * relies on this to save an edited message.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessage(CFChatMessageDetails chatMessageDetails);

    /**
     * IGNORE leaves an existing row with the same key untouched, so a second insert does not
     * refresh it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertUsersProfile(CFUsersProfile usersProfile);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertChatMessageUser(CFChatMessageUser users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMeetingLinks(List<CFMeetingLink> meetingLinks);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertScheduledMeeting(CFScheduledMeeting meeting);

    @Query("SELECT users FROM users_profile WHERE secretKey = :secretKey")
    CFUsersProfile getUsersprofile(String secretKey);


    @Query("SELECT * FROM chat_messages WHERE secretKey=:secretKey")
    List<CFChatMessageDetails> getMessages(String secretKey);

    @Query("SELECT * FROM users WHERE conversationId =:conversationId")
    CFChatMessageUser getUser(Integer conversationId);

    @Query("SELECT * FROM chat_messages WHERE secretKey=:secretKey")
    List<CFChatMessageDetails> getMessageList(String secretKey);

    /**
     * Matches the conversationId column. Room returns the first matching row, or null when none
     * match.
     */
    @Query("SELECT * FROM chat_messages WHERE conversationId =:conversationId")
    CFChatMessageDetails getMessage(Integer conversationId);

    @Query("SELECT MAX (conversationId) FROM chat_messages")
    int getMaximumMessageID();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsersList(List<CFChatMessageUser> users);


    @Query("DELETE FROM chat_messages WHERE secretKey=:secretKey")
    void deleteMessages(String secretKey);

    @Query("DELETE FROM chat_messages WHERE isLocalGenerated =:isLocalGenerated")
    void deleteLocalMessages(Integer isLocalGenerated);

    /**
     * Unlike insertMessage, this bulk insert keeps messages already stored and adds only rows with
     * new keys.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertMessages(List<CFChatMessageDetails> chatMessageDetails);

    @Query("SELECT * FROM meeting_links WHERE conversationId =:conversationId")
    List<CFMeetingLink>getMeetingLinks(Integer conversationId);

    @Query("SELECT * FROM scheduled_meetings WHERE conversationId =:conversationId")
    CFScheduledMeeting getSchdeuledMeeting (Integer conversationId);

    /**
     * Moves every message from one user_id to another; the person tasks call it when a person
     * receives a new id.
     */
    @Query("UPDATE chat_messages SET user_id = :newUserId WHERE user_id = :userId")
    void updateMessagePersonId(Integer userId, Integer newUserId);
}

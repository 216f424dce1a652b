/*
 * Room data access for people, their notes and tags, team and user records, chat tags,
 * notification settings, the stored conversation and blocked IP addresses. Writes use REPLACE
 * where a newer copy should overwrite and IGNORE where an existing row is kept. Reads are mostly
 * keyed by id or secretKey.
 */
package com.teltetec.android.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFChatTag;
import com.teltetec.android.retrofit.response.CFConversation;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFIPBlocked;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFPeopleTag;
import com.teltetec.android.retrofit.response.CFPerson;
import com.teltetec.android.retrofit.response.CFPersonNotes;
import com.teltetec.android.retrofit.response.CFTeamDetails;

import java.util.List;

@Dao
public interface CFDao {
    /**
     * REPLACE is what lets the person tasks save a person under a new id, or save an edited tag
     * list, in one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPerson(CFPerson people);

    /**
     * REPLACE overwrites the settings stored under the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNotificationSetting(CFNotification notification);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPeopleNotes(List<CFPersonNotes> personNotes);

    @Query("SELECT * FROM people_notes WHERE people_id =:people_id")
    List<CFPersonNotes> getPersonNotes(String secretKey, Integer people_id);

    @Query("SELECT * FROM people WHERE id = :id")
    CFPerson getPerson(Integer id);

    @Query("SELECT * FROM notification_settings WHERE userId =:userId")
    CFNotification getNotificationSettings(Integer userId);

    /**
     * With IGNORE, an existing tag with the same key is not updated by a later insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertPeopleTags(List<CFPeopleTag> peopleTags);

    @Query("SELECT * FROM people_tags WHERE secretKey = :secretKey")
    List<CFPeopleTag> getPeopleTag(String secretKey);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertTeamDetails(CFTeamDetails teamDetails);

    @Query("SELECT * FROM teams WHERE secretKey = :secretKey")
    List<CFTeamDetails> getTeam(String secretKey);

    /**
     * Returns one CFConversation; when several rows share the key, Room hands back the first.
     */
    @Query("SELECT DISTINCT * FROM conversationMessages WHERE secretKey = :secretKey")
    CFConversation getConversation(String secretKey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessageConversation(CFConversation conversation);

    @Query("SELECT * FROM users WHERE id =:id")
    CFChatMessageUser getUser(Integer id);


    @Query("SELECT * FROM users WHERE id = :userId AND secretKey = :secretKey")
    CFChatMessageUser getChatUser(Integer userId, String secretKey);

    /**
     * Agents are users whose type column is exactly 'user_admin'.
     */
    @Query("SELECT * FROM users WHERE secretKey = :secretKey AND type = 'user_admin'")
    List<CFChatMessageUser> getAgents(String secretKey);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertChatTags(List<CFChatTag> teamDetails);

    /**
     * Room expands the list into the IN clause, and an empty list matches no rows.
     */
    @Query("SELECT * FROM chat_tag WHERE id in(:id) AND secretKey = :key")
    List<CFChatTag> getChatTag(List<Integer> id, String key);

    @Query("SELECT * FROM chat_tag WHERE secretKey = :key")
    List<CFChatTag> getChatTagList(String key);

    @Query("DELETE FROM people_notes WHERE people_id = :personId AND noteId = :id")
    void deletePeopleNote(String secretKey, Integer personId, Integer id);

    @Query("DELETE FROM people_notes WHERE people_id = :id")
    void deletePeopleNotes(Integer id);

    @Delete
    void deleteConversations(List<CFConversations> conversations);

    /**
     * Despite its name, this is an insert with REPLACE, so a note with a new key is added rather
     * than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updatePeopleNote(CFPersonNotes personNotes);

    @Query("DELETE FROM users")
    void deleteChatMessageUser();

    @Query("Delete FROM teams")
    void deleteTeamDetail();

    /**
     * Changes only the isBlocked column of one person; CFAsyncUpdatePersonBlock reads the row back
     * afterwards.
     */
    @Query("UPDATE people SET isBlocked = :isBlocked WHERE id = :personId")
    void updatePersonWithBlockUser(boolean isBlocked , Integer personId);

    /**
     * Parameters are bound by name, so their order in the signature does not have to match the
     * query.
     */
    @Query("SELECT * FROM ipBlocked WHERE secretKey = :secretKey AND ip_address = :ipAddress")
    CFIPBlocked getIpBlock(String ipAddress, String secretKey);

    /**
     * This is an insert with REPLACE, so a row with the same primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateIpBlock(CFIPBlocked ipBlocked);

    /**
     * Matches on ip_address alone, across every secretKey.
     */
    @Query("DELETE FROM ipBlocked WHERE ip_address = :ipAddress")
    void deleteIpBlock(String ipAddress);
}

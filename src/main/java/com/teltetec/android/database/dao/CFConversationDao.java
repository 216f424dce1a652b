/*
 * Room data access for cached conversations and for the saved replies, articles and profile data
 * stored beside them. Most list queries share one shape: rows with a non-null id under one
 * secretKey, split by conversationTagType, narrowed by assignee, priority or reply state, and
 * sorted by updatedBy descending. Updates and deletes change rows in place without reading them
 * first.
 */
package com.teltetec.android.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teltetec.android.retrofit.response.CFArticle;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProfileData;
import com.teltetec.android.retrofit.response.CFSavedReply;

import java.util.List;

@Dao
public interface CFConversationDao {
    /**
     * REPLACE overwrites a conversation that has the same primary key, so the newly inserted data
     * replaces the cached copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConversation(CFConversations chatList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConversationList(List<CFConversations> chatList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertArticles(List<CFArticle> article);

    @Query("SELECT * FROM conversations")
    List<CFConversations> getConversations();

    @Query("SELECT * FROM articles WHERE secretKey= :secretKey")
    List<CFArticle> getArticlesList(String secretKey);

    @Delete
    void delete(CFConversations conversations);

    /**
     * conversationType is a boolean bound against conversationTagType, which Room passes as 1 or
     * 0. The search family filters on it, while the non-search queries fix the value at 0.
     */
    @Query("SELECT * FROM conversations WHERE id IS NOT null AND secretKey= :secretKey AND conversationTagType = :conversationType ORDER BY updatedBy DESC")
    List<CFConversations> getSearchConversations(boolean conversationType, String secretKey);

    /**
     * Sorted by isPrioritized first, so higher priority values lead and ties fall back to the
     * latest updatedBy. Rows with a null priority are excluded here and returned by the next query
     * instead.
     */
    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType = :conversationType AND secretKey= :secretKey  AND isPrioritized IS NOT null ORDER BY isPrioritized DESC, updatedBy DESC")
    List<CFConversations> getPrioritizedSearchConversations(boolean conversationType, String secretKey);

    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType = :conversationType AND secretKey= :secretKey  AND isPrioritized IS null ORDER BY updatedBy DESC")
    List<CFConversations> getUnPrioritizedSearchConversations(boolean conversationType, String secretKey);

    /**
     * A non-null repliedBy marks a conversation as replied. The next query returns the complement,
     * so together the two cover every row of the base filter.
     */
    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType = :conversationType AND secretKey= :secretKey AND repliedBy IS NOT null ORDER BY updatedBy DESC")
    List<CFConversations> getRepliedSearchConversations(boolean conversationType, String secretKey);

    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType = :conversationType AND secretKey= :secretKey AND repliedBy IS null ORDER BY updatedBy DESC")
    List<CFConversations> getUnRepliedSearchConversations(boolean conversationType, String secretKey);

    /**
     * Open conversations are those with conversationTagType 0 that are assigned to senderId.
     */
    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType = 0 AND secretKey= :secretKey AND assignee = :senderId ORDER BY updatedBy DESC")
    List<CFConversations> getOpenConversations(String secretKey, String senderId);

    /**
     * There is no secretKey filter, so this spans all keys. Ordering by last_assigned_user first
     * groups rows by that user before recency.
     */
    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType = 0 ORDER BY last_assigned_user DESC, updatedBy DESC")
    List<CFConversations> getConversationsWithMesssages();

    /**
     * DISTINCT over all columns removes only rows that are identical in every column.
     */
    @Query("SELECT DISTINCT * FROM conversations WHERE id IS NOT null AND conversationTagType = 0 AND secretKey= :secretKey AND isPrioritized IS NOT null AND assignee = :senderId ORDER BY isPrioritized DESC, updatedBy DESC")
    List<CFConversations> getPrioritizedConversations(String secretKey, String senderId);

    @Query("SELECT DISTINCT * FROM conversations WHERE id IS NOT null AND conversationTagType = 0 AND secretKey= :secretKey AND isPrioritized IS null AND assignee = :senderId ORDER BY updatedBy DESC")
    List<CFConversations> getUnPrioritizedConversations(String secretKey, String senderId);

    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType = 0 AND secretKey= :secretKey AND assignee = :senderId AND repliedBy IS NOT null ORDER BY updatedBy DESC")
    List<CFConversations> getRepliedConversations(String secretKey, String senderId);

    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType = 0 AND secretKey= :secretKey AND assignee = :senderId AND repliedBy IS null ORDER BY updatedBy DESC")
    List<CFConversations> getUnRepliedConversations(String secretKey, String senderId);

    /**
     * Pending rows have a conversationTagType above 0 and match on last_assigned_user rather than
     * assignee.
     */
    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType > 0 AND secretKey= :secretKey AND last_assigned_user = :userId ORDER BY updatedBy DESC")
    List<CFConversations> getPendingConversations(String secretKey, String userId);

    /**
     * IS instead of = lets a null personId match rows whose personId is null, where = would match
     * nothing.
     */
    @Query("SELECT * FROM conversations WHERE id IS NOT null AND conversationTagType > 0 AND personId IS :personId AND secretKey= :secretKey ORDER BY updatedBy DESC")
    List<CFConversations> getPreviousConversations(Integer personId, String secretKey);

    /**
     * Closed means a rating is set; conversationTagType is not checked here.
     */
    @Query("SELECT * FROM conversations WHERE id IS NOT null AND rating IS NOT null AND secretKey= :secretKey AND last_assigned_user = :userId ORDER BY updatedBy DESC")
    List<CFConversations> getClosedConversations(String secretKey, String userId);

    /**
     * id is the conversation identifier string; CFAsyncUpdateUnreadCount passes 0 here.
     */
    @Query("UPDATE conversations SET unreadCount = :unreadCount WHERE id = :id")
    void updateUnreadCount(String id, Integer unreadCount);

    /**
     * Repoints every conversation from the old person id to the new one. It pairs with the chat
     * message update that moves user_id the same way.
     */
    @Query("UPDATE conversations SET personId = :newPersonId WHERE personId = :personId")
    void updateConversationPersonId(Integer personId, Integer newPersonId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSavedRepliesList(CFSavedReply savedReplies);

    @Query("SELECT * FROM savedReplies WHERE secretKey =:secretKey")
    List<CFSavedReply> getSavedRepliesList(String secretKey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProfileData(CFProfileData profileData);

    @Query("SELECT * FROM profileData WHERE personId =:personId")
    CFProfileData getProfileData(Integer personId);

    @Query("SELECT * FROM savedReplies WHERE id =:idSavedReply")
    CFSavedReply getSavedReplies(Integer idSavedReply);

    @Query("UPDATE savedReplies SET message = :message WHERE id = :id")
    void updateSavedReply(Integer id, String message);

    @Query("DELETE FROM savedReplies")
    void deleteSavedReplies(String secretKey);

    @Query("DELETE FROM articles")
    void deleteArticles(String secretKey);

    /**
     * Removes the same slice that the search queries read for this type and key.
     */
    @Query("DELETE FROM conversations WHERE id IS NOT null AND conversationTagType = :conversationType AND secretKey= :secretKey")
    void deleteSearchConversations(boolean conversationType, String secretKey);

    /**
     * Matches on last_assigned_user, while getOpenConversations selects by assignee, so the rows
     * removed here and the rows read there can differ.
     */
    @Query("DELETE FROM conversations WHERE id IS NOT null AND conversationTagType = 0 AND secretKey= :secretKey AND last_assigned_user = :userId")
    void deleteConversations(String secretKey, String userId);

    @Query("DELETE FROM conversations WHERE id IS NOT null")
    void deleteAllConversations(String secretKey);

    /**
     * Removes conversations assigned to userId under this key, whatever their conversationTagType.
     */
    @Query("DELETE FROM conversations WHERE id IS NOT null AND secretKey= :secretKey AND assignee = :userId ")
    void removeConversation(String secretKey, String userId);

}

/*
 * Declares the Room operations on the projects table and on per-project filter data, with most
 * updates and lookups keyed by secretKey. Callers insert or replace whole rows, then adjust
 * counts, metadata, selection and attachment permission through targeted UPDATE queries.
 */
package com.teltetec.android.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFProject;

import java.util.List;

/**
 * Room DAO for projects and their conversation filter counts.
 */
@Dao
public interface CFProjectDao {

    /**
     * REPLACE removes any row that clashes on a unique key and inserts the new one, so
     * re-inserting an existing project overwrites all its columns.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProjects(List<CFProject> projects);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProject(CFProject project);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFilterData(CFFilterData filterData);

    @Delete
    void delete(CFProject project);

    /**
     * Updates only rows whose secretKey matches; an unknown key changes nothing, and a null count
     * is stored as SQL NULL.
     */
    @Query("UPDATE projects SET openCount =:openCount, closedCount =:closedCount, pendingCount =:pendingCount WHERE secretKey=:secretKey")
    void updateProjectWithCount(Integer openCount, Integer closedCount, Integer pendingCount, String secretKey);

    @Query("UPDATE projects SET id =:id, projectName =:projectName, domain =:domain, updatedAt =:updatedAt , isBlocked=:isBlocked, supportUser=:supportUser, projectOwnerEmail=:projectOwnerEmail WHERE secretKey=:secretKey ")
    void updateProject(Integer id, String projectName, String domain, String updatedAt, String secretKey,
                       boolean isBlocked, boolean supportUser, String projectOwnerEmail);

    /**
     * Matches on id rather than secretKey, unlike the other updates.
     */
    @Query("UPDATE projects SET selectedProject =:selectedProject WHERE id=:defaultProjectId")
    void updateSelectedProject(String selectedProject, Integer defaultProjectId);

    @Query("UPDATE projects SET allowOutgoingAttachments =:allowAttachments WHERE secretKey=:secretKey")
    void updateProjectWithAllowSendingAttachments(boolean allowAttachments, String secretKey);

    @Query("DELETE FROM projects WHERE secretKey = :secretKey")
    void deleteProject(String secretKey);

    /**
     * Returns null when no row matches the key.
     */
    @Query("SELECT * FROM projects where secretKey=:key")
    CFProject getProject(String key);

    @Query("SELECT * FROM projects where selectedProject=:selectedProject")
    CFProject getSelectedProject(String selectedProject);

    /**
     * SQLite's default binary collation is case-sensitive, so a project named Zeta sorts before
     * one named alpha.
     */
    @Query("SELECT * FROM projects ORDER BY projectName ASC")
    List<CFProject> getProjects();

    @Query("SELECT * FROM filter_data where secretKey=:secretKey")
    CFFilterData getFilterData(String secretKey);
}

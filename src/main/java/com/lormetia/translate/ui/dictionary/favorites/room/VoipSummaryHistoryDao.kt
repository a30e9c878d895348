/*
 * Reads and writes call summaries by taskId: getByTaskId returns a task's rows in ascending id
 * order, and insert replaces any conflicting row and returns the new row id.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Room DAO for voip_summary_history, the summaries of translated calls. */
@Dao
interface VoipSummaryHistoryDao {
    @Query("SELECT * FROM voip_summary_history WHERE taskId = :taskId ORDER BY id ASC")
    suspend fun getByTaskId(taskId: String): List<VoipSummaryHistory>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: VoipSummaryHistory): Long
}

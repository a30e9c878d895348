package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.Dao

/** Room DAO for voip_summary_history, the summaries of translated calls. */
@Dao
interface VoipSummaryHistoryDao {
    suspend fun getByTaskId(taskId: String): List<VoipSummaryHistory>
    suspend fun insert(history: VoipSummaryHistory): Long
}

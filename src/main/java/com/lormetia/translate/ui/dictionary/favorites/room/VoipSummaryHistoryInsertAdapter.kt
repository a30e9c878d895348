/*
 * Maps a VoipSummaryHistory onto the seven parameters of an INSERT OR REPLACE into
 * voip_summary_history, used by the DAO's single-row insert that returns the new id.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class VoipSummaryHistoryInsertAdapter : EntityInsertAdapter<VoipSummaryHistory>() {
    /**
     * An id of 0 becomes NULL through nullif, letting SQLite choose the key; a non-zero id
     * replaces the row that already holds it.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `voip_summary_history` (`id`,`taskId`,`languageCode`,`summary`,`uid`,`uploadStatus`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: VoipSummaryHistory) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.taskId)
        statement.bindText(3, entity.languageCode)
        statement.bindText(4, entity.summary)
        val _tmpUid: Long? = entity.uid
        if (_tmpUid == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, _tmpUid)
        }
        // uploadStatus is widened from Int to Long for binding and read back with toInt, so values
        // round-trip unchanged.
        val _tmpUploadStatus: Int? = entity.uploadStatus
        if (_tmpUploadStatus == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, _tmpUploadStatus.toLong())
        }
        val _tmpCreateTime: Long? = entity.createTime
        if (_tmpCreateTime == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpCreateTime)
        }
    }
}

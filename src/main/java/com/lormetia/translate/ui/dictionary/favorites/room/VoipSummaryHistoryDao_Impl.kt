/*
 * Appends summary records to voip_summary_history and reads them back by taskId. Inserts pass
 * through VoipSummaryHistoryInsertAdapter and report the row id SQLite used. The query builds its
 * SQL inline, prepares it on the connection Room's performSuspending helper provides and closes it
 * in every case. Calls share only the adapter instance.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import com.lormetia.translate.ui.dictionary.favorites.room.VoipSummaryHistoryDao

class VoipSummaryHistoryDao_Impl(__db: RoomDatabase) : VoipSummaryHistoryDao {
    private val __db: RoomDatabase = __db

    private val insertAdapter: EntityInsertAdapter<VoipSummaryHistory> = VoipSummaryHistoryInsertAdapter()

    /**
     * Read-only and outside a transaction; the rows for one taskId come back ordered by ascending
     * id, and an unknown taskId yields an empty list.
     */
    override suspend fun getByTaskId(taskId: String): List<VoipSummaryHistory> {
        val _sql = "SELECT * FROM voip_summary_history WHERE taskId=? ORDER BY id ASC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, taskId)
                // Column indices are resolved by name once, so a column absent from the result
                // throws before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
                val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
                val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _result: MutableList<VoipSummaryHistory> = mutableListOf()
                while (_stmt.step()) {
                    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                    val _tmpTaskId: String = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpLanguageCode: String = _stmt.getText(_columnIndexOfLanguageCode)
                    val _tmpSummary: String = _stmt.getText(_columnIndexOfSummary)
                    // uid, uploadStatus and createTime may be NULL and map to Kotlin null;
                    // uploadStatus is narrowed from the stored 64-bit integer to Int.
                    val _tmpUid: Long? =
                        if (_stmt.isNull(_columnIndexOfUid)) null else _stmt.getLong(_columnIndexOfUid)
                    val _tmpUploadStatus: Int? =
                        if (_stmt.isNull(_columnIndexOfUploadStatus)) null else _stmt.getLong(_columnIndexOfUploadStatus).toInt()
                    val _tmpCreateTime: Long? =
                        if (_stmt.isNull(_columnIndexOfCreateTime)) null else _stmt.getLong(_columnIndexOfCreateTime)
                    _result.add(
                        VoipSummaryHistory(
                            _tmpId,
                            _tmpTaskId,
                            _tmpLanguageCode,
                            _tmpSummary,
                            _tmpUid,
                            _tmpUploadStatus,
                            _tmpCreateTime
                        )
                    )
                }
                _result
            } finally {
                // Closing in finally releases the statement even if a read throws.
                _stmt.close()
            }
        }
    }

    /**
     * Writes inside a transaction and returns the rowid SQLite reports for the inserted row; with
     * an id of 0 that is the newly assigned key, otherwise it is the id passed in, whose existing
     * row is replaced.
     */
    override suspend fun insert(history: VoipSummaryHistory): Long =
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, history)
        }

    companion object {
        // This DAO needs no type converters.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

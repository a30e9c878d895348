/*
 * Reads and updates rows of the language_download_info table through Room's connection API.
 * queryByType reads matching rows into LanguageDownloadInfo objects on a read-only connection, and
 * the three update methods each run inside a write transaction and report how many rows they
 * changed. updateAll rewrites whole entities, matched by id, through updateAdapter. updateStatus
 * and updateDownloadInfo change only chosen columns of every row that shares a checkSum. The two
 * private binders are shared with the adapter so that nullable fields reach SQLite as NULL.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.LanguageDownloadDao

/** Room DAO for language_download_info. */
class LanguageDownloadDaoImpl(private val __db: RoomDatabase) : LanguageDownloadDao {
    /**
     * Parameter 12 repeats the id for the WHERE clause, so each entity changes only the row with
     * its own id. With OR ABORT, a constraint failure backs out that statement's changes and
     * raises an error.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<LanguageDownloadInfo>() {
        override fun createQuery(): String = "UPDATE OR ABORT `language_download_info` SET `id` = ?,`name` = ?,`languageCode` = ?,`languageType` = ?,`downloadStatus` = ?,`url` = ?,`version` = ?,`checkSum` = ?,`totalLen` = ?,`percentage` = ?,`filePath` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: LanguageDownloadInfo) {
            // Only id and downloadStatus are bound directly as non-null numbers; every other field
            // goes through the null-aware helpers below, so a null field is stored as NULL.
            statement.bindLong(1, entity.id)
            bindText(statement, 2, entity.name)
            bindText(statement, 3, entity.languageCode)
            bindLong(statement, 4, entity.languageType?.toLong())
            statement.bindLong(5, entity.downloadStatus.toLong())
            bindText(statement, 6, entity.url)
            bindLong(statement, 7, entity.version?.toLong())
            bindText(statement, 8, entity.checkSum)
            bindLong(statement, 9, entity.totalLen)
            bindLong(statement, 10, entity.percentage?.toLong())
            bindText(statement, 11, entity.filePath)
            statement.bindLong(12, entity.id)
        }
    }

    private fun bindText(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun bindLong(statement: SQLiteStatement, index: Int, value: Long?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }

    /**
     * Both filters must match exactly, so a row whose languageType is NULL is never returned,
     * since NULL never equals a bound value.
     */
    override suspend fun queryByType(languageType: Int, languageCode: String): List<LanguageDownloadInfo> =
        performSuspending(__db, true, false) { connection ->
            val stmt = connection.prepare("SELECT * FROM language_download_info WHERE languageType = ? AND languageCode = ?")
            try {
                stmt.bindLong(1, languageType.toLong())
                stmt.bindText(2, languageCode)
                // Column indexes are resolved once by name before the loop. The helpers below
                // therefore take a position in this list, not a column number: text(1) reads name,
                // long(3) reads languageType and long(8) reads totalLen. getColumnIndexOrThrow
                // throws here if a column is absent from the result.
                val columns = listOf("id", "name", "languageCode", "languageType", "downloadStatus", "url", "version",
                    "checkSum", "totalLen", "percentage", "filePath").map { getColumnIndexOrThrow(stmt, it) }
                fun text(i: Int): String? = if (stmt.isNull(columns[i])) null else stmt.getText(columns[i])
                fun long(i: Int): Long? = if (stmt.isNull(columns[i])) null else stmt.getLong(columns[i])
                val result = mutableListOf<LanguageDownloadInfo>()
                while (stmt.step()) {
                    result.add(
                        LanguageDownloadInfo(
                            stmt.getLong(columns[0]), text(1), text(2), long(3)?.toInt(), stmt.getLong(columns[4]).toInt(),
                            text(5), long(6)?.toInt(), text(7), long(8), long(9)?.toInt(), text(10)
                        )
                    )
                }
                result
            } finally {
                stmt.close()
            }
        }

    /**
     * Runs the adapter's UPDATE once per entity in one transaction and returns the sum of changed
     * rows. An entity whose id has no row adds 0, and an empty list returns 0.
     */
    override suspend fun updateAll(list: List<LanguageDownloadInfo>): Int =
        performSuspending(__db, false, true) { connection -> updateAdapter.handleMultiple(connection, list) }

    /**
     * Every row with the given checkSum gets the status. getTotalChangedRows reports how many rows
     * the step just changed, for example 2 when two rows share the checkSum and 0 when none has
     * it. step() must run first because the count reflects the last completed statement on this
     * connection.
     */
    override suspend fun updateStatus(checkSum: String, status: Int): Int =
        performSuspending(__db, false, true) { connection ->
            val stmt = connection.prepare("UPDATE language_download_info SET downloadStatus = ? WHERE checkSum = ?")
            try {
                stmt.bindLong(1, status.toLong())
                stmt.bindText(2, checkSum)
                stmt.step()
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }

    /**
     * Sets status, percentage and filePath in one UPDATE inside one transaction, so no reader sees
     * the new status without the matching percentage and path. The return value is counted the
     * same way as in updateStatus.
     */
    override suspend fun updateDownloadInfo(checkSum: String, status: Int, percentage: Int, filePath: String): Int =
        performSuspending(__db, false, true) { connection ->
            val stmt = connection.prepare("UPDATE language_download_info SET downloadStatus = ?, percentage = ?, filePath = ? WHERE checkSum = ?")
            try {
                stmt.bindLong(1, status.toLong())
                stmt.bindLong(2, percentage.toLong())
                stmt.bindText(3, filePath)
                stmt.bindText(4, checkSum)
                stmt.step()
                getTotalChangedRows(connection)
            } finally {
                stmt.close()
            }
        }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

/*
 * Writes to the new_language_download_info table by checkSum: one method sets downloadStatus and
 * the other deletes rows, each inside its own write transaction through performSuspending. Both
 * return the number of rows their single statement changed, read with getTotalChangedRows after
 * step, so 0 means no row had that checkSum.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.RoomDatabase
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import kotlin.reflect.KClass
import unnamed.LanguageRecordDao

/** Room DAO for new_language_download_info. */
class LanguageRecordDaoImpl(private val __db: RoomDatabase) : LanguageRecordDao {
    override suspend fun updateStatus(checkSum: String, status: Int): Int =
        performSuspending(__db, false, true) { connection ->
            val stmt = connection.prepare("UPDATE new_language_download_info SET downloadStatus = ? WHERE checkSum = ?")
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
     * Deletes every row whose checkSum matches, not only the first one.
     */
    override suspend fun deleteByCheckSum(checkSum: String): Int =
        performSuspending(__db, false, true) { connection ->
            val stmt = connection.prepare("DELETE FROM new_language_download_info WHERE checkSum = ?")
            try {
                stmt.bindText(1, checkSum)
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

/*
 * Inserts and deletes writing_history rows through Room's performSuspending helper, with each call
 * run as a write inside a transaction. Inserts go through WritingHistoryInsertAdapter. The delete
 * prepares its own statement, binds the type and closes the statement afterwards.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.WritingHistoryDao

class WritingHistoryDao_Impl(__db: RoomDatabase) : WritingHistoryDao {
    private val __db: RoomDatabase = __db

    private val insertAdapter: EntityInsertAdapter<WritingHistory> = WritingHistoryInsertAdapter()

    private val updateAdapter: EntityDeleteOrUpdateAdapter<WritingHistory> = WritingHistoryUpdateAdapter()

    override suspend fun insert(history: WritingHistory) {
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insert(_connection, history)
        }
    }

    /**
     * Removes every row whose type equals the argument; rows with a NULL type never match, and
     * when nothing matches the table is left unchanged.
     */
    override suspend fun deleteByType(type: Int) {
        val _sql = "DELETE FROM writing_history WHERE type=? "
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, type.toLong())
                _stmt.step()
            } finally {
                // finally releases the statement even if binding or stepping throws.
                _stmt.close()
            }
        }
    }

    companion object {
        // This DAO needs no type converters.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

/*
 * Stores and reads dictionary_history rows through Room's statement API. findHistory reads the
 * newest row for a text and language pair, insert writes a row through insertAdapter, and delete
 * removes one by its key. Reads run read-only outside a transaction, and writes run on a writable
 * connection inside one.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.DictionaryHistoryDao

/** Room DAO for dictionary_history; calls block, so callers run them off the main thread. */
class DictionaryHistoryDaoImpl(private val __db: RoomDatabase) : DictionaryHistoryDao {
    /**
     * INSERT OR REPLACE: a row that clashes with an existing row on a unique constraint replaces
     * that row instead of failing.
     */
    private val insertAdapter = object : EntityInsertAdapter<DictionaryHistory>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `dictionary_history` (`sourceText`,`targetText`,`sourceLanguage`,`targetLanguage`,`millis`,`key`) VALUES (?,?,?,?,?,?)"

        // Placeholders are 1-based and follow the column list in createQuery, so sourceText binds
        // to 1 and key binds to 6.
        override fun bind(statement: SQLiteStatement, entity: DictionaryHistory) {
            statement.bindText(1, entity.sourceText)
            statement.bindText(2, entity.targetText)
            statement.bindText(3, entity.sourceLanguage)
            statement.bindText(4, entity.targetLanguage)
            statement.bindLong(5, entity.millis)
            statement.bindText(6, entity.key)
        }
    }

    /**
     * Deletes by key alone; the other fields of the passed entity are ignored.
     */
    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<DictionaryHistory>() {
        override fun createQuery(): String = "DELETE FROM `dictionary_history` WHERE `key` = ?"

        override fun bind(statement: SQLiteStatement, entity: DictionaryHistory) {
            statement.bindText(1, entity.key)
        }
    }

    override fun findHistory(sourceText: String, sourceLanguage: String, targetLanguage: String): DictionaryHistory? =
        performBlocking(__db, true, false) { connection ->
            val stmt = connection.prepare("SELECT * FROM dictionary_history WHERE sourceText = ? AND sourceLanguage = ? AND targetLanguage = ? ORDER BY millis DESC LIMIT 1")
            try {
                stmt.bindText(1, sourceText)
                stmt.bindText(2, sourceLanguage)
                stmt.bindText(3, targetLanguage)
                // Only the first row is read. With ORDER BY millis DESC LIMIT 1, that row is the
                // one with the largest millis.
                if (stmt.step()) {
                    DictionaryHistory(
                        stmt.getText(getColumnIndexOrThrow(stmt, "sourceText")),
                        stmt.getText(getColumnIndexOrThrow(stmt, "targetText")),
                        stmt.getText(getColumnIndexOrThrow(stmt, "sourceLanguage")),
                        stmt.getText(getColumnIndexOrThrow(stmt, "targetLanguage")),
                        stmt.getLong(getColumnIndexOrThrow(stmt, "millis")),
                        stmt.getText(getColumnIndexOrThrow(stmt, "key"))
                    )
                } else {
                    // No row for this text and language pair gives null rather than an exception.
                    null
                }
            } finally {
                // Closing in finally releases the statement even when a column lookup throws.
                stmt.close()
            }
        }

    override fun insert(history: DictionaryHistory) {
        // Passing false and true asks for a writable connection inside a transaction, so the
        // insert either commits whole or not at all.
        performBlocking(__db, false, true) { connection -> insertAdapter.insert(connection, history) }
    }

    override fun delete(history: DictionaryHistory) {
        // The affected-row count from handle is dropped, so deleting a key that is not stored does
        // nothing and reports nothing.
        performBlocking(__db, false, true) { connection -> deleteAdapter.handle(connection, history) }
    }

    companion object {
        /**
         * This DAO needs no type converters.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

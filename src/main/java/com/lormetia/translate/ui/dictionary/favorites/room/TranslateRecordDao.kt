/*
 * Looks up one converse_history row by exact source text and history type on a read-only
 * connection and builds a ConverseHistory from it, or returns null when no row matches.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

/**
 * The stored translations read back as translation records (HiDatabase.translateRecordDao()):
 * the newest converse_history row, not deleted, whose source text and history type match.
 */
class TranslateRecordDao(private val db: RoomDatabase) {

    suspend fun query(text: String?, type: Int): ConverseHistory? = performSuspending(db, true, false) { connection ->
        val stmt = connection.prepare(
            "SELECT * FROM converse_history WHERE sourceText = ? AND history_type = ? AND is_delete = 0 ORDER BY millis DESC LIMIT 1"
        )
        try {
            // A null text binds NULL, and sourceText = NULL is never true, so the query then
            // returns null.
            if (text == null) stmt.bindNull(1) else stmt.bindText(1, text)
            stmt.bindLong(2, type.toLong())
            if (!stmt.step()) {
                null
            } else {
                // Each call resolves the column by name and turns a NULL cell into null. millis
                // and id are read as non-null numbers.
                fun column(name: String): String? =
                    getColumnIndexOrThrow(stmt, name).let { if (stmt.isNull(it)) null else stmt.getText(it) }
                ConverseHistory(
                    word = column("sourceText"),
                    translated = column("targetText"),
                    from = column("sourceLanguage"),
                    to = column("targetLanguage"),
                    millis = stmt.getLong(getColumnIndexOrThrow(stmt, "millis")),
                    id = stmt.getLong(getColumnIndexOrThrow(stmt, "id")),
                    parentId = column("parentId"),
                    history_type = type,
                    title = column("title"),
                    modelId = column("modelId"),
                    taskId = column("taskId"),
                )
            }
        } finally {
            stmt.close()
        }
    }
}

/*
 * Reads and writes dictionary_collect rows through Room's blocking statement API. Every SELECT
 * goes through query, which binds its args with bindArgs and maps each row by column name into a
 * DictionaryCollect. countFavorites and deleteByTexts prepare their own statements but share
 * bindArgs. The insert and update adapters share bindColumns, so their eleven column placeholders
 * keep one order. Reads run read-only without a transaction; writes run inside one.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.FavoritesDao

/**
 * Room DAO for dictionary_collect. Every call blocks on the database, so callers run it off the
 * main thread.
 */
class FavoritesDaoImpl(private val __db: RoomDatabase) : FavoritesDao {
    /**
     * nullif(?, 0) turns a bound id of 0 into NULL, so with an integer primary key SQLite assigns
     * a new id. A nonzero id that already exists has its row replaced.
     */
    private val insertAdapter = object : EntityInsertAdapter<DictionaryCollect>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `dictionary_collect` (`id`,`sourceText`,`targetText`,`sourceLanguage`,`targetLanguage`,`status`,`dictResult`,`userId`,`uid`,`updateTime`,`historyKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: DictionaryCollect) {
            bindColumns(statement, entity)
        }
    }

    /**
     * UPDATE OR ABORT: a constraint conflict aborts the statement and surfaces as an exception
     * instead of overwriting another row.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<DictionaryCollect>() {
        override fun createQuery(): String = "UPDATE OR ABORT `dictionary_collect` SET `id` = ?,`sourceText` = ?,`targetText` = ?,`sourceLanguage` = ?,`targetLanguage` = ?,`status` = ?,`dictResult` = ?,`userId` = ?,`uid` = ?,`updateTime` = ?,`historyKey` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: DictionaryCollect) {
            // bindColumns fills placeholders 1 to 11 for the SET list, and 12 is the WHERE id. The
            // row matched is therefore the one carrying the entity's own id.
            bindColumns(statement, entity)
            statement.bindLong(12, entity.id)
        }
    }

    /**
     * Matches by id only; the other fields of the entity are not read.
     */
    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<DictionaryCollect>() {
        override fun createQuery(): String = "DELETE FROM `dictionary_collect` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: DictionaryCollect) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * The placeholder order must follow the column list in both the insert and the update
     * createQuery strings. Moving a column in either one needs the same move here.
     */
    private fun bindColumns(statement: SQLiteStatement, entity: DictionaryCollect) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.sourceText)
        statement.bindText(3, entity.targetText)
        statement.bindText(4, entity.sourceLanguage)
        statement.bindText(5, entity.targetLanguage)
        statement.bindLong(6, entity.status.toLong())
        statement.bindText(7, entity.dictResult)
        statement.bindText(8, entity.userId)
        statement.bindText(9, entity.uid)
        statement.bindLong(10, entity.updateTime)
        statement.bindText(11, entity.historyKey)
    }

    /** Runs a SELECT * on dictionary_collect; args are bound in order, Int and Long as integers. */
    private fun query(sql: String, vararg args: Any): List<DictionaryCollect> = performBlocking(__db, true, false) { connection ->
        val stmt = connection.prepare(sql)
        try {
            // Column indices are resolved once by name before the loop and reused for every row. A
            // missing column throws before any row is read.
            bindArgs(stmt, args)
            val id = getColumnIndexOrThrow(stmt, "id")
            val sourceText = getColumnIndexOrThrow(stmt, "sourceText")
            val targetText = getColumnIndexOrThrow(stmt, "targetText")
            val sourceLanguage = getColumnIndexOrThrow(stmt, "sourceLanguage")
            val targetLanguage = getColumnIndexOrThrow(stmt, "targetLanguage")
            val status = getColumnIndexOrThrow(stmt, "status")
            val dictResult = getColumnIndexOrThrow(stmt, "dictResult")
            val userId = getColumnIndexOrThrow(stmt, "userId")
            val uid = getColumnIndexOrThrow(stmt, "uid")
            val updateTime = getColumnIndexOrThrow(stmt, "updateTime")
            val historyKey = getColumnIndexOrThrow(stmt, "historyKey")
            val result = mutableListOf<DictionaryCollect>()
            // Each step() advances one row; no match leaves the list empty, never null.
            while (stmt.step()) {
                result.add(
                    DictionaryCollect(
                        stmt.getLong(id), stmt.getText(sourceText), stmt.getText(targetText),
                        stmt.getText(sourceLanguage), stmt.getText(targetLanguage), stmt.getLong(status).toInt(),
                        stmt.getText(dictResult), stmt.getText(userId), stmt.getText(uid),
                        stmt.getLong(updateTime), stmt.getText(historyKey)
                    )
                )
            }
            result
        } finally {
            // Closed in finally, so a failing bind or read still releases the statement.
            stmt.close()
        }
    }

    /**
     * Placeholders are 1-based, so args[0] binds to 1. Example: getCollectByStatus(20, 40, 1)
     * passes status 1, limit 20 and offset 40, which bind to placeholders 1, 2 and 3 in that
     * order. Int values go through toLong.
     */
    private fun bindArgs(stmt: SQLiteStatement, args: Array<out Any>) {
        args.forEachIndexed { index, arg ->
            when (arg) {
                is String -> stmt.bindText(index + 1, arg)
                is Number -> stmt.bindLong(index + 1, arg.toLong())
            }
        }
    }

    /**
     * Same text and language match as queryByTexts, but rows whose status equals excludedStatus
     * are dropped. The newest updateTime comes first.
     */
    override fun getCollect(sourceText: String, sourceLanguage: String, targetLanguage: String, excludedStatus: Int): List<DictionaryCollect> =
        query("SELECT * FROM dictionary_collect WHERE sourceText = ? AND sourceLanguage = ? AND targetLanguage = ? AND status != ? ORDER BY updateTime DESC", sourceText, sourceLanguage, targetLanguage, excludedStatus)

    /**
     * Returns every status, newest updateTime first.
     */
    override fun queryByTexts(sourceText: String, sourceLanguage: String, targetLanguage: String): List<DictionaryCollect> =
        query("SELECT * FROM dictionary_collect WHERE sourceText = ? AND sourceLanguage = ? AND targetLanguage = ? ORDER BY updateTime DESC", sourceText, sourceLanguage, targetLanguage)

    /**
     * Paged by id ascending, so the paging order does not depend on updateTime. For example, limit
     * 20 with offset 40 returns the 41st to 60th matching rows.
     */
    override fun getCollectByStatus(limit: Int, offset: Int, status: Int): List<DictionaryCollect> =
        query("SELECT * FROM dictionary_collect WHERE status = ? ORDER BY id ASC LIMIT ? OFFSET ?", status, limit, offset)

    /**
     * Returns only rows whose updateTime is 0, paged by id in the same way as getCollectByStatus.
     */
    override fun getCollectUpdateTimeZero(limit: Int, offset: Int): List<DictionaryCollect> =
        query("SELECT * FROM dictionary_collect WHERE updateTime = 0 ORDER BY id ASC LIMIT ? OFFSET ?", limit, offset)

    /**
     * Rows with status 2 are left out here, as they are in getCollectsByLanguage and
     * countFavorites. The newest updateTime comes first.
     */
    override fun getCollects(limit: Int, offset: Int): List<DictionaryCollect> =
        query("SELECT * FROM dictionary_collect WHERE status != 2 ORDER BY updateTime DESC LIMIT ? OFFSET ?", limit, offset)

    override fun getCollectsByLanguage(sourceLanguage: String, limit: Int): List<DictionaryCollect> =
        query("SELECT * FROM dictionary_collect WHERE sourceLanguage = ? AND status != 2 ORDER BY updateTime DESC LIMIT ?", sourceLanguage, limit)

    override fun countFavorites(sourceText: String, sourceLanguage: String, targetLanguage: String): Int = performBlocking(__db, true, false) { connection ->
        val stmt = connection.prepare("SELECT COUNT(*) FROM dictionary_collect WHERE sourceText = ? AND sourceLanguage = ? AND targetLanguage = ? AND status != 2")
        try {
            bindArgs(stmt, arrayOf(sourceText, sourceLanguage, targetLanguage))
            // COUNT(*) yields one row, so the 0 fallback is reached only if step() reports none;
            // the count is narrowed from Long to Int.
            if (stmt.step()) stmt.getLong(0).toInt() else 0
        } finally {
            stmt.close()
        }
    }

    /**
     * Returns the row id that insertAndReturnId reports for the written row.
     */
    override fun insert(collect: DictionaryCollect): Long = performBlocking(__db, false, true) { connection ->
        insertAdapter.insertAndReturnId(connection, collect)
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's id.
     */
    override fun update(collect: DictionaryCollect): Int = performBlocking(__db, false, true) { connection ->
        updateAdapter.handle(connection, collect)
    }

    /**
     * Runs the same statement as update and returns its count.
     */
    override fun updateCollect(collect: DictionaryCollect): Int = update(collect)

    /**
     * Returns the number of rows deleted, which is 0 when the id is not stored.
     */
    override fun delete(collect: DictionaryCollect): Int = performBlocking(__db, false, true) { connection ->
        deleteAdapter.handle(connection, collect)
    }

    /**
     * Removes every row for the text and language pair whatever its status, unlike countFavorites,
     * which skips status 2.
     */
    override fun deleteByTexts(sourceText: String, sourceLanguage: String, targetLanguage: String) {
        performBlocking(__db, false, true) { connection ->
            val stmt = connection.prepare("DELETE FROM dictionary_collect WHERE sourceText = ? AND sourceLanguage = ? AND targetLanguage = ?")
            try {
                bindArgs(stmt, arrayOf(sourceText, sourceLanguage, targetLanguage))
                // A single step() runs the DELETE; the statement produces no rows to read.
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }

    companion object {
        /**
         * This DAO needs no type converters.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

/*
 * Stores and reads SummaryHistory rows in the summary_history table. Both list queries share the
 * private query helper, which binds parameters through a caller lambda, maps each row by column
 * name and returns rows newest first by createTime. Writes go through insertAdapter, whose INSERT
 * OR REPLACE makes insert and updateSummaryList overwrite rows with a clashing key. Reads run on a
 * read-only connection and writes run inside a transaction.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.SummaryHistoryDao

/** Room DAO for summary_history; calls block, so callers run them off the main thread. */
class SummaryHistoryDaoImpl(private val __db: RoomDatabase) : SummaryHistoryDao {
    private val insertAdapter = object : EntityInsertAdapter<SummaryHistory>() {
        // nullif turns an id of 0 into NULL before it reaches the id column. With OR REPLACE, a
        // row that clashes on a unique or primary key is deleted and the new row is written in its
        // place.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `summary_history` (`id`,`parentId`,`languageCode`,`contentType`,`contentMD5`,`summary`,`title`,`userTitle`,`uid`,`taskIds`,`uploadStatus`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: SummaryHistory) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.parentId)
            bindText(statement, 3, entity.languageCode)
            bindLong(statement, 4, entity.contentType?.toLong())
            bindText(statement, 5, entity.contentMD5)
            bindText(statement, 6, entity.summary)
            bindText(statement, 7, entity.title)
            bindText(statement, 8, entity.userTitle)
            bindLong(statement, 9, entity.uid)
            bindText(statement, 10, entity.taskIds)
            bindLong(statement, 11, entity.uploadStatus?.toLong())
            bindLong(statement, 12, entity.createTime)
        }
    }

    private fun bindText(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun bindLong(statement: SQLiteStatement, index: Int, value: Long?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }

    /**
     * Each optional filter binds its value twice, once for the IS NULL test and once for the
     * comparison. With contentType null and languageCode "fr", parameters 2 and 3 are NULL, so the
     * first bracket is true for every row and only parentId and languageCode narrow the result.
     */
    override fun queryByParentId(parentId: String, contentType: Int?, languageCode: String?): List<SummaryHistory> =
        query("SELECT * FROM summary_history WHERE parentId = ? AND (? IS NULL OR contentType = ?) AND (? IS NULL OR languageCode = ?) ORDER BY createTime DESC") { stmt ->
            stmt.bindText(1, parentId)
            bindLong(stmt, 2, contentType?.toLong())
            bindLong(stmt, 3, contentType?.toLong())
            bindText(stmt, 4, languageCode)
            bindText(stmt, 5, languageCode)
        }

    override fun getSummaryList(uid: Long): List<SummaryHistory> =
        query("SELECT * FROM summary_history WHERE uid = ? ORDER BY createTime DESC") { stmt -> stmt.bindLong(1, uid) }

    /**
     * bind runs before the column lookup, and finally closes the statement even when binding or
     * mapping throws. Positions follow the list order, so text(2) reads languageCode and long(11)
     * reads createTime. id and parentId are read as non-null.
     */
    private fun query(sql: String, bind: (SQLiteStatement) -> Unit): List<SummaryHistory> =
        performBlocking(__db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                bind(stmt)
                val columns = listOf("id", "parentId", "languageCode", "contentType", "contentMD5", "summary", "title",
                    "userTitle", "uid", "taskIds", "uploadStatus", "createTime").map { getColumnIndexOrThrow(stmt, it) }
                fun text(i: Int): String? = if (stmt.isNull(columns[i])) null else stmt.getText(columns[i])
                fun long(i: Int): Long? = if (stmt.isNull(columns[i])) null else stmt.getLong(columns[i])
                val result = mutableListOf<SummaryHistory>()
                while (stmt.step()) {
                    result.add(
                        SummaryHistory(
                            stmt.getLong(columns[0]), stmt.getText(columns[1]), text(2), long(3)?.toInt(), text(4),
                            text(5), text(6), text(7), long(8), text(9), long(10)?.toInt(), long(11)
                        )
                    )
                }
                result
            } finally {
                stmt.close()
            }
        }

    override fun insert(history: SummaryHistory): Long =
        performBlocking(__db, false, true) { connection -> insertAdapter.insertAndReturnId(connection, history) }

    /**
     * Writes the whole list in one transaction. Because of OR REPLACE, entries whose key already
     * exists overwrite their rows, and the rest are added.
     */
    override fun updateSummaryList(list: List<SummaryHistory>) =
        performBlocking(__db, false, true) { connection -> insertAdapter.insert(connection, list) }

    /**
     * A null parentId binds NULL, and parentId = NULL matches no row, so nothing changes. Unit is
     * returned explicitly because step() yields a Boolean that would otherwise become the lambda's
     * result.
     */
    override fun updateTitle(parentId: String?, title: String?) =
        performBlocking(__db, false, true) { connection ->
            val stmt = connection.prepare("UPDATE summary_history SET title = ? WHERE parentId = ?")
            try {
                bindText(stmt, 1, title)
                bindText(stmt, 2, parentId)
                stmt.step()
                Unit
            } finally {
                stmt.close()
            }
        }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

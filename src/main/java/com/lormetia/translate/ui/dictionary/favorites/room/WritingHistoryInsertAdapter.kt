/*
 * Binds a WritingHistory to the six parameters of an INSERT OR REPLACE into writing_history.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class WritingHistoryInsertAdapter : EntityInsertAdapter<WritingHistory>() {
    /**
     * `to` is quoted with backticks because it is an SQL keyword; nullif(?, 0) turns an id of 0
     * into NULL so SQLite assigns the key, and a non-zero id replaces the matching row.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `writing_history` (`id`,`type`,`to`,`sourceText`,`targetText`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: WritingHistory) {
        statement.bindLong(1, entity.id)
        // type, to, sourceText and targetText may be null and are bound as SQL NULL, while
        // createTime is always bound as a number.
        val _tmpType: Int? = entity.type
        if (_tmpType == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmpType.toLong())
        }
        val _tmpTo: String? = entity.to
        if (_tmpTo == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpTo)
        }
        val _tmpSourceText: String? = entity.sourceText
        if (_tmpSourceText == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpSourceText)
        }
        val _tmpTargetText: String? = entity.targetText
        if (_tmpTargetText == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpTargetText)
        }
        statement.bindLong(6, entity.createTime)
    }
}

/*
 * Binds a WritingHistory to an UPDATE OR REPLACE on writing_history that rewrites every column of
 * the row matched by id.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class WritingHistoryUpdateAdapter : EntityDeleteOrUpdateAdapter<WritingHistory>() {
    /**
     * id appears twice, once in SET and once in WHERE, and both are bound from the same entity.id,
     * so the key itself never changes; OR REPLACE makes a conflict on another unique constraint
     * delete the conflicting row instead of failing.
     */
    protected override fun createQuery(): String =
        "UPDATE OR REPLACE `writing_history` SET `id` = ?,`type` = ?,`to` = ?,`sourceText` = ?,`targetText` = ?,`createTime` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: WritingHistory) {
        statement.bindLong(1, entity.id)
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
        // The seventh parameter selects the row to update; if no row has this id, the statement
        // changes nothing.
        statement.bindLong(7, entity.id)
    }
}

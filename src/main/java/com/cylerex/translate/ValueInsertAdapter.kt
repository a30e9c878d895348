/*
 * Binds an EntityTable's key and value, in that order, to an INSERT OR REPLACE on `entity`, so
 * inserting an existing key replaces its row.
 */
package com.cylerex.translate

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@kotlin.jvm.JvmSuppressWildcards
internal class ValueInsertAdapter() : EntityInsertAdapter<EntityTable>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `entity` (`key`,`value`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, `entity`: EntityTable) {
        statement.bindText(1, `entity`.key)
        statement.bindText(2, `entity`.value)
    }
}

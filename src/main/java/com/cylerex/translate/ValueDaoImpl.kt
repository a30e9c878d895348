/*
 * Key-value DAO over the `entity` table: writes go through ValueInsertAdapter inside a write
 * transaction, and reads run a single-column SELECT by key on a read-only connection.
 */
package com.cylerex.translate

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

import kotlin.reflect.KClass

@kotlin.jvm.JvmSuppressWildcards
internal class ValueDaoImpl(
    private val __db: RoomDatabase
) : EntityDao() {
    private val __insertAdapterOfValue: EntityInsertAdapter<EntityTable> = ValueInsertAdapter()

    /**
     * Runs blocking in a transaction; the adapter's INSERT OR REPLACE makes a repeated key
     * overwrite the earlier value.
     */
    public override fun insertValue(entity: EntityTable): Unit = performBlocking(
        `db` = __db,
        isReadOnly = false,
        inTransaction = true
    ) { _connection: SQLiteConnection ->
        __insertAdapterOfValue.insert(_connection, entity)
    }

    public override fun queryValue(key: String): String? = performBlocking(
        `db` = __db,
        isReadOnly = true,
        inTransaction = false
    ) { _connection: SQLiteConnection ->
        val _sql: String = "SELECT value FROM entity WHERE `key`=?"
        val _stmt = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // SQLite parameters are 1-based, so the key binds to the single placeholder at index
            // 1.
            _stmt.bindText(_argIndex, key)
            val _result: String?
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {
                    _result = null
                } else {
                    _result = _stmt.getText(0)
                }
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

/*
 * Reads, bulk-writes and clears rows of the voip_area_info table through Room's suspending
 * connection helper. Writes go through VoipAreaInfoInsertAdapter, which owns the INSERT OR REPLACE
 * statement and its parameter binding. The read and the delete build their SQL inline, prepare it
 * on the connection the helper supplies and close it in a finally block. Each call works on the
 * connection handed to it, so no statement or row state carries over between calls.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfoDao

class VoipAreaInfoDao_Impl(__db: RoomDatabase) : VoipAreaInfoDao {
    private val __db: RoomDatabase = __db

    /**
     * Built once per DAO and reused by every insert call; it prepares its statement on whatever
     * connection it is handed.
     */
    private val insertAdapter: EntityInsertAdapter<VoipAreaInfo> = VoipAreaInfoInsertAdapter()

    /**
     * The flags mean not read-only and inside a transaction, so the whole list is written
     * atomically and a failure on one row keeps none of them; an empty list writes nothing.
     */
    override suspend fun insert(list: List<VoipAreaInfo>) {
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insert(_connection, list)
        }
    }

    /**
     * Runs read-only and outside a transaction and returns every row whose languageCode equals the
     * argument, in the order SQLite yields them; no match gives an empty list, and a NULL
     * languageCode in the table never matches because '=' against NULL is not true.
     */
    override suspend fun getByLanguage(languageCode: String): List<VoipAreaInfo> {
        val _sql = "SELECT * FROM voip_area_info WHERE languageCode=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, languageCode)
                // Indices are looked up by name once, before stepping, so a column missing from
                // the result throws here rather than partway through the rows.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDialCode: Int = getColumnIndexOrThrow(_stmt, "dial_code")
                val _columnIndexOfFlagUrl: Int = getColumnIndexOrThrow(_stmt, "flag_url")
                val _columnIndexOfExampleNumber: Int = getColumnIndexOrThrow(_stmt, "example_number")
                val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
                val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
                val _result: MutableList<VoipAreaInfo> = mutableListOf()
                while (_stmt.step()) {
                    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                    val _tmpCode: String = _stmt.getText(_columnIndexOfCode)
                    val _tmpName: String = _stmt.getText(_columnIndexOfName)
                    // Nullable columns are checked with isNull first so that SQL NULL becomes
                    // Kotlin null instead of being read as text.
                    val _tmpDial_code: String? =
                        if (_stmt.isNull(_columnIndexOfDialCode)) null else _stmt.getText(_columnIndexOfDialCode)
                    val _tmpFlag_url: String? =
                        if (_stmt.isNull(_columnIndexOfFlagUrl)) null else _stmt.getText(_columnIndexOfFlagUrl)
                    val _tmpExample_number: String? =
                        if (_stmt.isNull(_columnIndexOfExampleNumber)) null else _stmt.getText(_columnIndexOfExampleNumber)
                    val _tmpLanguageCode: String? =
                        if (_stmt.isNull(_columnIndexOfLanguageCode)) null else _stmt.getText(_columnIndexOfLanguageCode)
                    // Stored as an integer; any non-zero value reads as true, e.g. 1 gives true
                    // and 0 gives false.
                    val _tmpIsSelected: Boolean = _stmt.getLong(_columnIndexOfIsSelected).toInt() != 0
                    _result.add(
                        VoipAreaInfo(
                            _tmpId,
                            _tmpCode,
                            _tmpName,
                            _tmpDial_code,
                            _tmpFlag_url,
                            _tmpExample_number,
                            _tmpLanguageCode,
                            _tmpIsSelected
                        )
                    )
                }
                _result
            } finally {
                // Closing in finally releases the prepared statement even when a column lookup or
                // a read throws.
                _stmt.close()
            }
        }
    }

    override suspend fun deleteAll() {
        val _sql = "DELETE FROM voip_area_info"
        // Runs as a write inside a transaction and removes every row with no filter; on an empty
        // table it changes nothing.
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        // This DAO needs no type converters.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

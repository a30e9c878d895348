/*
 * Reads and writes per-language voice settings in the tts_voice_set table. One query fetches the
 * timbre stored for a language, and one call saves a TtsVoiceSet through a replace-on-conflict
 * insert. Both go through performSuspending on __db: the lookup read-only outside a transaction,
 * the insert inside a write transaction.
 */
package com.fenrivio.text2speech.datasource

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement
import unnamed.VoiceSetDao

class TtsVoiceSetDao(__db: RoomDatabase) : VoiceSetDao {
  private val __db: RoomDatabase

  private val insertAdapter: EntityInsertAdapter<TtsVoiceSet>
  init {
    this.__db = __db
    this.insertAdapter = VoiceSetInsertAdapter()
  }

  /**
   * Returns null both when no row exists for the language and when the stored timbre is NULL, so
   * callers cannot tell these cases apart. limit 1 keeps only the first match.
   */
  public override suspend fun findTimbreByLanguage(languageCode: String): String? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT timbre FROM tts_voice_set WHERE languageCode=? limit 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, languageCode)
      val _result: String?
      if (_stmt.step()) {
        val _tmp: String?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return@performSuspending _result
    }
  }

  /**
   * Returns the row id of the written row. A conflicting existing row is replaced rather than
   * causing a failure.
   */
  public override suspend fun insert(pojo: TtsVoiceSet): Long = performSuspending(__db, false, true)
      { _connection ->
    return@performSuspending insertAdapter.insertAndReturnId(_connection, pojo)
  }

  private class VoiceSetInsertAdapter : EntityInsertAdapter<TtsVoiceSet>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `tts_voice_set` (`languageCode`,`timbre`,`gender`,`createTime`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TtsVoiceSet) {
      // languageCode is bound without a null check, unlike timbre and gender.
      statement.bindText(1, entity.languageCode)
      val _tmpTimbre: String? = entity.timbre
      if (_tmpTimbre == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpTimbre)
      }
      val _tmpGender: String? = entity.gender
      if (_tmpGender == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpGender)
      }
      statement.bindLong(4, entity.createTime)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Stores and looks up text-to-speech history rows in the tts_transform_history table through the
 * Room database handle __db. Each public method runs its SQL through performSuspending. Writes use
 * a write connection inside a transaction, and the two lookups use a read-only connection outside
 * one. insert goes through a replace-on-conflict adapter. upsert pairs a plain insert adapter with
 * an update-by-id adapter, and all three adapters bind the seven columns in the same order. The
 * lookups turn at most one result row into a TtsTransformHistory, keeping NULL text columns as
 * null.
 */
package com.fenrivio.text2speech.datasource

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement
import unnamed.TransformHistoryDao

/**
 * The adapters are built once here and reused by every call, so they hold no per-call state beyond
 * the statement they are handed.
 */
class TtsTransformHistoryDao(__db: RoomDatabase) : TransformHistoryDao {
  private val __db: RoomDatabase

  private val insertAdapter: EntityInsertAdapter<TtsTransformHistory>

  private val upsertAdapter: EntityUpsertAdapter<TtsTransformHistory>
  init {
    this.__db = __db
    this.insertAdapter = TransformHistoryReplaceInsertAdapter()
    // The upsert adapter needs a plain INSERT as its first step, because a conflict must surface
    // as a constraint error before it switches to the update adapter.
    this.upsertAdapter = EntityUpsertAdapter<TtsTransformHistory>(TransformHistoryInsertAdapter(),
        TransformHistoryUpdateAdapter())
  }

  /**
   * Uses INSERT OR REPLACE, so a row that clashes on the primary key or a unique constraint is
   * removed and the new one written. The returned value is the row id of the inserted row.
   */
  public override suspend fun insert(history: TtsTransformHistory): Long = performSuspending(__db, false, true) { _connection ->
    return@performSuspending insertAdapter.insertAndReturnId(_connection, history)
  }

  /**
   * Tries the plain insert first. Only when that fails on a unique or primary-key conflict does it
   * run the UPDATE matched by id. An entity with id 5 that already exists is therefore rewritten
   * in place rather than deleted and reinserted.
   */
  public override suspend fun upsert(history: TtsTransformHistory): Unit = performSuspending(__db, false, true) { _connection ->
    upsertAdapter.upsert(_connection, history)
  }

  /**
   * Removes every row with this content and language whatever its timbre, so all voices recorded
   * for one text are dropped together. Rows whose content or languageCode is NULL never match,
   * because SQL '=' against NULL is never true.
   */
  public override suspend fun deleteByContentAndLanguage(content: String, languageCode: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tts_transform_history WHERE content=? and languageCode=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, content)
      _argIndex = 2
      _stmt.bindText(_argIndex, languageCode)
      // A DELETE finishes in a single step; no rows are read back.
      _stmt.step()
    }
  }

  /**
   * Matches on all three text columns. If several rows match, only the first one the database
   * yields is returned, and with no ORDER BY that choice is not fixed. It returns null when
   * nothing matches.
   */
  public override suspend fun findByContentLanguageAndTimbre(
    content: String,
    languageCode: String,
    timbre: String,
  ): TtsTransformHistory? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM tts_transform_history WHERE content=? and languageCode=? and timbre=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, content)
      _argIndex = 2
      _stmt.bindText(_argIndex, languageCode)
      _argIndex = 3
      _stmt.bindText(_argIndex, timbre)
      // The query uses SELECT *, so each column position is looked up by name. A missing column
      // makes getColumnIndexOrThrow throw instead of reading the wrong field.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
      val _columnIndexOfTimbre: Int = getColumnIndexOrThrow(_stmt, "timbre")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfCaption: Int = getColumnIndexOrThrow(_stmt, "caption")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
      val _result: TtsTransformHistory?
      if (_stmt.step()) {
        val _tmpId: Long
        // id and createTime are read with getLong and have no null check, unlike the text columns
        // below.
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpLanguageCode: String?
        if (_stmt.isNull(_columnIndexOfLanguageCode)) {
          _tmpLanguageCode = null
        } else {
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
        }
        val _tmpTimbre: String?
        if (_stmt.isNull(_columnIndexOfTimbre)) {
          _tmpTimbre = null
        } else {
          _tmpTimbre = _stmt.getText(_columnIndexOfTimbre)
        }
        val _tmpContent: String?
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent)
        }
        val _tmpUri: String?
        if (_stmt.isNull(_columnIndexOfUri)) {
          _tmpUri = null
        } else {
          _tmpUri = _stmt.getText(_columnIndexOfUri)
        }
        val _tmpCaption: String?
        if (_stmt.isNull(_columnIndexOfCaption)) {
          _tmpCaption = null
        } else {
          _tmpCaption = _stmt.getText(_columnIndexOfCaption)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
        _result = TtsTransformHistory(_tmpId,_tmpLanguageCode,_tmpTimbre,_tmpContent,_tmpUri,_tmpCaption,_tmpCreateTime)
      } else {
        _result = null
      }
      return@performSuspending _result
    }
  }

  /**
   * Same mapping as findByContentLanguageAndTimbre but ignores timbre. With two timbres stored for
   * the same content and language, either row may come back.
   */
  public override suspend fun findByContentAndLanguage(content: String, languageCode: String):
      TtsTransformHistory? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM tts_transform_history WHERE content=? and languageCode=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, content)
      _argIndex = 2
      _stmt.bindText(_argIndex, languageCode)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
      val _columnIndexOfTimbre: Int = getColumnIndexOrThrow(_stmt, "timbre")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfCaption: Int = getColumnIndexOrThrow(_stmt, "caption")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
      val _result: TtsTransformHistory?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpLanguageCode: String?
        if (_stmt.isNull(_columnIndexOfLanguageCode)) {
          _tmpLanguageCode = null
        } else {
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
        }
        val _tmpTimbre: String?
        if (_stmt.isNull(_columnIndexOfTimbre)) {
          _tmpTimbre = null
        } else {
          _tmpTimbre = _stmt.getText(_columnIndexOfTimbre)
        }
        val _tmpContent: String?
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent)
        }
        val _tmpUri: String?
        if (_stmt.isNull(_columnIndexOfUri)) {
          _tmpUri = null
        } else {
          _tmpUri = _stmt.getText(_columnIndexOfUri)
        }
        val _tmpCaption: String?
        if (_stmt.isNull(_columnIndexOfCaption)) {
          _tmpCaption = null
        } else {
          _tmpCaption = _stmt.getText(_columnIndexOfCaption)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
        _result = TtsTransformHistory(_tmpId,_tmpLanguageCode,_tmpTimbre,_tmpContent,_tmpUri,_tmpCaption,_tmpCreateTime)
      } else {
        _result = null
      }
      return@performSuspending _result
    }
  }

  /**
   * Backs insert. Each bind call fills the placeholders 1 to 7 in the column order of the query.
   */
  private class TransformHistoryReplaceInsertAdapter : EntityInsertAdapter<TtsTransformHistory>() {
    /**
     * nullif(?, 0) turns an id of 0 into NULL. When id is the integer primary key, this lets
     * SQLite assign the key instead of storing 0.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `tts_transform_history` (`id`,`languageCode`,`timbre`,`content`,`uri`,`caption`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TtsTransformHistory) {
      statement.bindLong(1, entity.id)
      val _tmpLanguageCode: String? = entity.languageCode
      if (_tmpLanguageCode == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpLanguageCode)
      }
      val _tmpTimbre: String? = entity.timbre
      if (_tmpTimbre == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpTimbre)
      }
      val _tmpContent: String? = entity.content
      if (_tmpContent == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpContent)
      }
      val _tmpUri: String? = entity.uri
      if (_tmpUri == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpUri)
      }
      val _tmpCaption: String? = entity.caption
      if (_tmpCaption == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpCaption)
      }
      statement.bindLong(7, entity.createTime)
    }
  }

  /**
   * Same SQL shape as the replace adapter but without OR REPLACE, so a key conflict raises an
   * error that the upsert adapter can react to.
   */
  private class TransformHistoryInsertAdapter : EntityInsertAdapter<TtsTransformHistory>() {
    protected override fun createQuery(): String =
        "INSERT INTO `tts_transform_history` (`id`,`languageCode`,`timbre`,`content`,`uri`,`caption`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TtsTransformHistory) {
      statement.bindLong(1, entity.id)
      val _tmpLanguageCode: String? = entity.languageCode
      if (_tmpLanguageCode == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpLanguageCode)
      }
      val _tmpTimbre: String? = entity.timbre
      if (_tmpTimbre == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpTimbre)
      }
      val _tmpContent: String? = entity.content
      if (_tmpContent == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpContent)
      }
      val _tmpUri: String? = entity.uri
      if (_tmpUri == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpUri)
      }
      val _tmpCaption: String? = entity.caption
      if (_tmpCaption == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpCaption)
      }
      statement.bindLong(7, entity.createTime)
    }
  }

  /**
   * Finds the row by id and rewrites every column, id included.
   */
  private class TransformHistoryUpdateAdapter : EntityDeleteOrUpdateAdapter<TtsTransformHistory>()
      {
    protected override fun createQuery(): String =
        "UPDATE `tts_transform_history` SET `id` = ?,`languageCode` = ?,`timbre` = ?,`content` = ?,`uri` = ?,`caption` = ?,`createTime` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: TtsTransformHistory) {
      // Position 1 sets id to the entity's own id, so the key itself is left unchanged.
      statement.bindLong(1, entity.id)
      val _tmpLanguageCode: String? = entity.languageCode
      if (_tmpLanguageCode == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpLanguageCode)
      }
      val _tmpTimbre: String? = entity.timbre
      if (_tmpTimbre == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpTimbre)
      }
      val _tmpContent: String? = entity.content
      if (_tmpContent == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpContent)
      }
      val _tmpUri: String? = entity.uri
      if (_tmpUri == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpUri)
      }
      val _tmpCaption: String? = entity.caption
      if (_tmpCaption == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpCaption)
      }
      statement.bindLong(7, entity.createTime)
      // Position 8 feeds the WHERE clause. For an entity with id 5 this runs SET id = 5 … WHERE id
      // = 5, and it changes nothing if no row has id 5.
      statement.bindLong(8, entity.id)
    }
  }

  public companion object {
    /**
     * Every column maps directly to Long or String, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

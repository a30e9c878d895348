/*
 * Stores and loads rows of the `voip_history` table through Room, turning each row into a
 * `VoipHistory` and back across 29 columns. `insertAll`, `deleteByParentId` and `insertHistory`
 * write on a writable connection inside a transaction. The two finders read on a read-only
 * connection without one. The suspending methods run through `performSuspending`, and the others
 * through `performBlocking` on the caller's thread. Each query prepares one statement, binds its
 * single text argument, looks up column positions by name, steps through the rows and closes the
 * statement in a `finally` block.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.VoipHistoryDao
import kotlin.reflect.KClass

/**
 * Implements `VoipHistoryDao` over the given `RoomDatabase`, and builds its adapters once so every
 * call reuses them.
 */
public class VoipHistoryDaoImpl(
  database: RoomDatabase,
) : VoipHistoryDao {
  /**
   * The database that both `performSuspending` and `performBlocking` open connections from. Every
   * method here depends on it.
   */
  private val database: RoomDatabase

  /**
   * Shared by `insertAll` and `insertHistory`, so the insert SQL and bind order live in one place.
   */
  private val insertAdapter: EntityInsertAdapter<VoipHistory>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<VoipHistory>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<VoipHistory>
  /**
   * Runs before any DAO method can be called, so every adapter and the database field are set by
   * the first query.
   */
  init {
    this.database = database
    this.insertAdapter = VoipHistoryInsertAdapter()
    this.deleteAdapter = VoipHistoryDeleteAdapter()
    this.updateAdapter = VoipHistoryUpdateAdapter()
  }

  /**
   * Writes every entity in the list. Conflicts follow the insert adapter's replace rule, so a row
   * whose key already exists is overwritten rather than rejected.
   */
  override suspend fun insertAll(historys: List<VoipHistory>) {
    // The flags are read-only false and in-transaction true. If the insert throws for any entity,
    // the whole batch is not committed, and earlier rows in the list are not kept either.
    return performSuspending(database, false, true) { _connection ->
      insertAdapter.insert(_connection, historys)
    }
  }

  /**
   * Removes every row whose `parentId` equals the argument. A value that matches no row deletes
   * nothing and raises no error, and the number of deleted rows is not reported.
   */
  override suspend fun deleteByParentId(parentId: String) {
    val _sql: String = "DELETE FROM voip_history WHERE parentId=? "
    // Runs as a write inside a transaction, so the delete is applied whole or not at all.
    return performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter positions start at 1, so the single `?` in the SQL is slot 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentId)
        // One step is enough for a DELETE, because it returns no rows to iterate.
        _stmt.step()
      } finally {
        // Closing in `finally` releases the prepared statement even when binding or stepping
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with the given `parentId` whose `hasDetail` is stored as 1, in whatever
   * order SQLite yields, since the SQL has no ORDER BY. It gives an empty list when nothing
   * matches.
   */
  override fun findByParentId(parentId: String): List<VoipHistory> {
    // The insert adapter writes `hasDetail` only as 0 or 1. For rows written that way, this filter
    // returns exactly those whose flag is true.
    val _sql: String = "SELECT * FROM voip_history WHERE `parentId`=? and `hasDetail`= 1"
    // Flags are read-only true and in-transaction false. The call blocks the calling thread until
    // the list is built.
    return performBlocking(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentId)
        // Positions are resolved by name because the query uses `SELECT *`, so the reads below do
        // not depend on the table's column order. A column missing from the result makes
        // `getColumnIndexOrThrow` throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfSpeaker: Int = getColumnIndexOrThrow(_stmt, "speaker")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
        val _columnIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "version_name")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfUploadTime: Int = getColumnIndexOrThrow(_stmt, "uploadTime")
        val _columnIndexOfFromServerTime: Int = getColumnIndexOrThrow(_stmt, "fromServerTime")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfVoice1: Int = getColumnIndexOrThrow(_stmt, "voice1")
        val _columnIndexOfVoice2: Int = getColumnIndexOrThrow(_stmt, "voice2")
        val _columnIndexOfAutoNotification: Int = getColumnIndexOrThrow(_stmt, "auto_notification")
        val _columnIndexOfPhonecallModel: Int = getColumnIndexOrThrow(_stmt, "phonecall_model")
        val _columnIndexOfHasDetail: Int = getColumnIndexOrThrow(_stmt, "hasDetail")
        val _columnIndexOfVoice1Name: Int = getColumnIndexOrThrow(_stmt, "voice1_name")
        val _columnIndexOfVoice2Name: Int = getColumnIndexOrThrow(_stmt, "voice2_name")
        val _columnIndexOfOutboundAudioOrigin: Int = getColumnIndexOrThrow(_stmt,
            "outbound_audio_origin")
        val _columnIndexOfInboundAudioOrigin: Int = getColumnIndexOrThrow(_stmt,
            "inbound_audio_origin")
        // Starts empty and gains one entity per row, so no match yields an empty list rather than
        // null.
        val _result: MutableList<VoipHistory> = mutableListOf()
        // `step()` returns true while a row is available and false after the last one, which ends
        // the loop.
        while (_stmt.step()) {
          val _item: VoipHistory
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfKey)
          val _tmpParentId: String
          // `parentId` is read without a null check, because the entity field is non-null. The
          // same holds for `id`, `key`, the four time fields, `source` and `hasDetail`.
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          // Each nullable column is tested with `isNull` first, so SQL NULL becomes Kotlin null
          // instead of an empty string or 0.
          val _tmpSpeaker: String?
          if (_stmt.isNull(_columnIndexOfSpeaker)) {
            _tmpSpeaker = null
          } else {
            _tmpSpeaker = _stmt.getText(_columnIndexOfSpeaker)
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpResult: String?
          if (_stmt.isNull(_columnIndexOfResult)) {
            _tmpResult = null
          } else {
            _tmpResult = _stmt.getText(_columnIndexOfResult)
          }
          val _tmpSourceLanguage: String?
          if (_stmt.isNull(_columnIndexOfSourceLanguage)) {
            _tmpSourceLanguage = null
          } else {
            _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
          }
          val _tmpTargetLanguage: String?
          if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
            _tmpTargetLanguage = null
          } else {
            _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
          }
          val _tmpMode: Int?
          if (_stmt.isNull(_columnIndexOfMode)) {
            _tmpMode = null
          } else {
            // SQLite stores integers as 64-bit, and `toInt()` keeps only the low 32 bits. For
            // example, a stored 4294967297 reads back as 1. The same narrowing applies to every
            // `Int` column below.
            _tmpMode = _stmt.getLong(_columnIndexOfMode).toInt()
          }
          val _tmpFromNumber: String?
          if (_stmt.isNull(_columnIndexOfFromNumber)) {
            _tmpFromNumber = null
          } else {
            _tmpFromNumber = _stmt.getText(_columnIndexOfFromNumber)
          }
          val _tmpToNumber: String?
          if (_stmt.isNull(_columnIndexOfToNumber)) {
            _tmpToNumber = null
          } else {
            _tmpToNumber = _stmt.getText(_columnIndexOfToNumber)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpVersion_name: String?
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersion_name = null
          } else {
            _tmpVersion_name = _stmt.getText(_columnIndexOfVersionName)
          }
          val _tmpUid: Long?
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null
          } else {
            _tmpUid = _stmt.getLong(_columnIndexOfUid)
          }
          val _tmpTaskId: String?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpUploadTime: Long
          _tmpUploadTime = _stmt.getLong(_columnIndexOfUploadTime)
          val _tmpFromServerTime: Long
          _tmpFromServerTime = _stmt.getLong(_columnIndexOfFromServerTime)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpVoice1: String?
          if (_stmt.isNull(_columnIndexOfVoice1)) {
            _tmpVoice1 = null
          } else {
            _tmpVoice1 = _stmt.getText(_columnIndexOfVoice1)
          }
          val _tmpVoice2: String?
          if (_stmt.isNull(_columnIndexOfVoice2)) {
            _tmpVoice2 = null
          } else {
            _tmpVoice2 = _stmt.getText(_columnIndexOfVoice2)
          }
          val _tmpAuto_notification: Int?
          if (_stmt.isNull(_columnIndexOfAutoNotification)) {
            _tmpAuto_notification = null
          } else {
            _tmpAuto_notification = _stmt.getLong(_columnIndexOfAutoNotification).toInt()
          }
          val _tmpPhonecall_model: Int?
          if (_stmt.isNull(_columnIndexOfPhonecallModel)) {
            _tmpPhonecall_model = null
          } else {
            _tmpPhonecall_model = _stmt.getLong(_columnIndexOfPhonecallModel).toInt()
          }
          val _tmpHasDetail: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasDetail).toInt()
          // Any non-zero value maps to true. For example, 1 gives true and 0 gives false.
          _tmpHasDetail = _tmp != 0
          val _tmpVoice1_name: String?
          if (_stmt.isNull(_columnIndexOfVoice1Name)) {
            _tmpVoice1_name = null
          } else {
            _tmpVoice1_name = _stmt.getText(_columnIndexOfVoice1Name)
          }
          val _tmpVoice2_name: String?
          if (_stmt.isNull(_columnIndexOfVoice2Name)) {
            _tmpVoice2_name = null
          } else {
            _tmpVoice2_name = _stmt.getText(_columnIndexOfVoice2Name)
          }
          val _tmpOutbound_audio_origin: Int?
          if (_stmt.isNull(_columnIndexOfOutboundAudioOrigin)) {
            _tmpOutbound_audio_origin = null
          } else {
            _tmpOutbound_audio_origin = _stmt.getLong(_columnIndexOfOutboundAudioOrigin).toInt()
          }
          val _tmpInbound_audio_origin: Int?
          if (_stmt.isNull(_columnIndexOfInboundAudioOrigin)) {
            _tmpInbound_audio_origin = null
          } else {
            _tmpInbound_audio_origin = _stmt.getLong(_columnIndexOfInboundAudioOrigin).toInt()
          }
          // The arguments are positional. Their order must match `VoipHistory`'s constructor
          // parameters, and swapping two parameters of the same type would silently swap the
          // values read.
          _item =
              VoipHistory(_tmpId,_tmpKey,_tmpParentId,_tmpSpeaker,_tmpText,_tmpResult,_tmpSourceLanguage,_tmpTargetLanguage,_tmpMode,_tmpFromNumber,_tmpToNumber,_tmpDuration,_tmpVersion_name,_tmpUid,_tmpTaskId,_tmpCreateTime,_tmpUpdateTime,_tmpUploadTime,_tmpFromServerTime,_tmpSource,_tmpVoice1,_tmpVoice2,_tmpAuto_notification,_tmpPhonecall_model,_tmpHasDetail,_tmpVoice1_name,_tmpVoice2_name,_tmpOutbound_audio_origin,_tmpInbound_audio_origin)
          _result.add(_item)
        }
        // The list is the block's value, so `performBlocking` hands it back as the method's
        // result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts one entity on the calling thread inside a transaction and returns the row id SQLite
   * reports for it. With the replace rule, an existing row with the same key is overwritten.
   */
  override fun insertHistory(voipHistory: VoipHistory): Long {
    return performBlocking(database, false, true) { _connection ->
      insertAdapter.insertAndReturnId(_connection, voipHistory)
    }
  }

  /**
   * Looks up the row whose `taskId` equals the argument. It returns null when there is none, and
   * only the first row SQLite yields when several share that `taskId`.
   */
  override suspend fun findByTaskId(taskId: String): VoipHistory? {
    val _sql: String = "SELECT * FROM voip_history WHERE `taskId`=?"
    // Read-only and outside a transaction, like `findByParentId`, but it suspends instead of
    // blocking.
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, taskId)
        // Column lookup and per-column reads follow the same rules as `findByParentId`, including
        // null checks, `Int` narrowing and the 0 or non-zero `hasDetail` mapping.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfSpeaker: Int = getColumnIndexOrThrow(_stmt, "speaker")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
        val _columnIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "version_name")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfUploadTime: Int = getColumnIndexOrThrow(_stmt, "uploadTime")
        val _columnIndexOfFromServerTime: Int = getColumnIndexOrThrow(_stmt, "fromServerTime")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfVoice1: Int = getColumnIndexOrThrow(_stmt, "voice1")
        val _columnIndexOfVoice2: Int = getColumnIndexOrThrow(_stmt, "voice2")
        val _columnIndexOfAutoNotification: Int = getColumnIndexOrThrow(_stmt, "auto_notification")
        val _columnIndexOfPhonecallModel: Int = getColumnIndexOrThrow(_stmt, "phonecall_model")
        val _columnIndexOfHasDetail: Int = getColumnIndexOrThrow(_stmt, "hasDetail")
        val _columnIndexOfVoice1Name: Int = getColumnIndexOrThrow(_stmt, "voice1_name")
        val _columnIndexOfVoice2Name: Int = getColumnIndexOrThrow(_stmt, "voice2_name")
        val _columnIndexOfOutboundAudioOrigin: Int = getColumnIndexOrThrow(_stmt,
            "outbound_audio_origin")
        val _columnIndexOfInboundAudioOrigin: Int = getColumnIndexOrThrow(_stmt,
            "inbound_audio_origin")
        // Only one `step()` is taken. Any further matching rows are never read, and because there
        // is no ORDER BY, which row comes first is not fixed.
        val _result: VoipHistory?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfKey)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpSpeaker: String?
          if (_stmt.isNull(_columnIndexOfSpeaker)) {
            _tmpSpeaker = null
          } else {
            _tmpSpeaker = _stmt.getText(_columnIndexOfSpeaker)
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpResult: String?
          if (_stmt.isNull(_columnIndexOfResult)) {
            _tmpResult = null
          } else {
            _tmpResult = _stmt.getText(_columnIndexOfResult)
          }
          val _tmpSourceLanguage: String?
          if (_stmt.isNull(_columnIndexOfSourceLanguage)) {
            _tmpSourceLanguage = null
          } else {
            _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
          }
          val _tmpTargetLanguage: String?
          if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
            _tmpTargetLanguage = null
          } else {
            _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
          }
          val _tmpMode: Int?
          if (_stmt.isNull(_columnIndexOfMode)) {
            _tmpMode = null
          } else {
            _tmpMode = _stmt.getLong(_columnIndexOfMode).toInt()
          }
          val _tmpFromNumber: String?
          if (_stmt.isNull(_columnIndexOfFromNumber)) {
            _tmpFromNumber = null
          } else {
            _tmpFromNumber = _stmt.getText(_columnIndexOfFromNumber)
          }
          val _tmpToNumber: String?
          if (_stmt.isNull(_columnIndexOfToNumber)) {
            _tmpToNumber = null
          } else {
            _tmpToNumber = _stmt.getText(_columnIndexOfToNumber)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpVersion_name: String?
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersion_name = null
          } else {
            _tmpVersion_name = _stmt.getText(_columnIndexOfVersionName)
          }
          val _tmpUid: Long?
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null
          } else {
            _tmpUid = _stmt.getLong(_columnIndexOfUid)
          }
          val _tmpTaskId: String?
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpUploadTime: Long
          _tmpUploadTime = _stmt.getLong(_columnIndexOfUploadTime)
          val _tmpFromServerTime: Long
          _tmpFromServerTime = _stmt.getLong(_columnIndexOfFromServerTime)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpVoice1: String?
          if (_stmt.isNull(_columnIndexOfVoice1)) {
            _tmpVoice1 = null
          } else {
            _tmpVoice1 = _stmt.getText(_columnIndexOfVoice1)
          }
          val _tmpVoice2: String?
          if (_stmt.isNull(_columnIndexOfVoice2)) {
            _tmpVoice2 = null
          } else {
            _tmpVoice2 = _stmt.getText(_columnIndexOfVoice2)
          }
          val _tmpAuto_notification: Int?
          if (_stmt.isNull(_columnIndexOfAutoNotification)) {
            _tmpAuto_notification = null
          } else {
            _tmpAuto_notification = _stmt.getLong(_columnIndexOfAutoNotification).toInt()
          }
          val _tmpPhonecall_model: Int?
          if (_stmt.isNull(_columnIndexOfPhonecallModel)) {
            _tmpPhonecall_model = null
          } else {
            _tmpPhonecall_model = _stmt.getLong(_columnIndexOfPhonecallModel).toInt()
          }
          val _tmpHasDetail: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasDetail).toInt()
          // The same conversion as in `findByParentId`, where a stored 0 reads as false and
          // anything else as true.
          _tmpHasDetail = _tmp != 0
          val _tmpVoice1_name: String?
          if (_stmt.isNull(_columnIndexOfVoice1Name)) {
            _tmpVoice1_name = null
          } else {
            _tmpVoice1_name = _stmt.getText(_columnIndexOfVoice1Name)
          }
          val _tmpVoice2_name: String?
          if (_stmt.isNull(_columnIndexOfVoice2Name)) {
            _tmpVoice2_name = null
          } else {
            _tmpVoice2_name = _stmt.getText(_columnIndexOfVoice2Name)
          }
          val _tmpOutbound_audio_origin: Int?
          if (_stmt.isNull(_columnIndexOfOutboundAudioOrigin)) {
            _tmpOutbound_audio_origin = null
          } else {
            _tmpOutbound_audio_origin = _stmt.getLong(_columnIndexOfOutboundAudioOrigin).toInt()
          }
          val _tmpInbound_audio_origin: Int?
          if (_stmt.isNull(_columnIndexOfInboundAudioOrigin)) {
            _tmpInbound_audio_origin = null
          } else {
            _tmpInbound_audio_origin = _stmt.getLong(_columnIndexOfInboundAudioOrigin).toInt()
          }
          // Same positional constructor order as in `findByParentId`, so both places must change
          // together if the entity's parameters change.
          _result =
              VoipHistory(_tmpId,_tmpKey,_tmpParentId,_tmpSpeaker,_tmpText,_tmpResult,_tmpSourceLanguage,_tmpTargetLanguage,_tmpMode,_tmpFromNumber,_tmpToNumber,_tmpDuration,_tmpVersion_name,_tmpUid,_tmpTaskId,_tmpCreateTime,_tmpUpdateTime,_tmpUploadTime,_tmpFromServerTime,_tmpSource,_tmpVoice1,_tmpVoice2,_tmpAuto_notification,_tmpPhonecall_model,_tmpHasDetail,_tmpVoice1_name,_tmpVoice2_name,_tmpOutbound_audio_origin,_tmpInbound_audio_origin)
        } else {
          // Reached when the first `step()` finds no row, so a `taskId` that matches nothing
          // yields null rather than an exception.
          _result = null
        }
        _result
      } finally {
        // Released in `finally`, so an exception from a column lookup or a read still closes the
        // statement.
        _stmt.close()
      }
    }
  }

  /**
   * The type converters this DAO needs: none.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

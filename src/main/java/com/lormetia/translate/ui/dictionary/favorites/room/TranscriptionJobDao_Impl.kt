/*
 * Reads and writes TranscriptionJobEntity rows in the transcription_jobs table for the
 * TranscriptionJobDao interface. Writes go through a TranscriptionJobInsertAdapter held for the
 * object's lifetime. Reads step a prepared SELECT and rebuild each entity column by column. Both
 * methods run inside performSuspending on the same RoomDatabase, so callers suspend while the
 * connection is in use.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.TranscriptionJobDao
import unnamed.TranscriptionJobEntity
import kotlin.collections.emptyList
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class TranscriptionJobDao_Impl(
  __db: RoomDatabase,
) : TranscriptionJobDao {
  private val __db: RoomDatabase

  /**
   * Owns the insert statement text and parameter binding; insert only hands it a connection and
   * the entity.
   */
  private val __insertAdapterOfTranscriptionJobEntity: EntityInsertAdapter<TranscriptionJobEntity> =
      TranscriptionJobInsertAdapter()
  init {
    this.__db = __db
  }
  /**
   * Runs as a write in a transaction, so the insert-or-replace commits whole or not at all.
   */
  public override suspend fun insert(job: TranscriptionJobEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTranscriptionJobEntity.insert(_connection, job)
  }

  public override suspend fun getAllJobs(): List<TranscriptionJobEntity> {
    val _sql: String = "SELECT `transcription_jobs`.`parentId` AS `parentId`, `transcription_jobs`.`fileUrl` AS `fileUrl`, `transcription_jobs`.`filePath` AS `filePath`, `transcription_jobs`.`fileMd5` AS `fileMd5`, `transcription_jobs`.`sourceLanguage` AS `sourceLanguage`, `transcription_jobs`.`targetLanguage` AS `targetLanguage`, `transcription_jobs`.`needTranslate` AS `needTranslate`, `transcription_jobs`.`jobNumber` AS `jobNumber`, `transcription_jobs`.`state` AS `state`, `transcription_jobs`.`failureReason` AS `failureReason` FROM transcription_jobs"
    // Opens a read-only connection without a transaction; an empty table gives an empty list, not
    // null.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions follow the explicit SELECT list above.
        val _columnIndexOfParentId: Int = 0
        val _columnIndexOfFileUrl: Int = 1
        val _columnIndexOfFilePath: Int = 2
        val _columnIndexOfFileMd5: Int = 3
        val _columnIndexOfSourceLanguage: Int = 4
        val _columnIndexOfTargetLanguage: Int = 5
        val _columnIndexOfNeedTranslate: Int = 6
        val _columnIndexOfJobNumber: Int = 7
        val _columnIndexOfState: Int = 8
        val _columnIndexOfFailureReason: Int = 9
        val _result: MutableList<TranscriptionJobEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TranscriptionJobEntity
          val _tmpParentId: String
          // parentId, filePath, fileMd5, both languages and state are read without a null check,
          // while fileUrl, jobNumber and failureReason go through isNull first.
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpFileUrl: String?
          if (_stmt.isNull(_columnIndexOfFileUrl)) {
            _tmpFileUrl = null
          } else {
            _tmpFileUrl = _stmt.getText(_columnIndexOfFileUrl)
          }
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpFileMd5: String
          _tmpFileMd5 = _stmt.getText(_columnIndexOfFileMd5)
          val _tmpSourceLanguage: String
          _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
          val _tmpTargetLanguage: String
          _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
          val _tmpNeedTranslate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNeedTranslate).toInt()
          // needTranslate is stored as an integer: 0 reads as false and any other value, such as 1
          // or 2, as true, matching the 1/0 written by the insert adapter.
          _tmpNeedTranslate = _tmp != 0
          val _tmpJobNumber: String?
          if (_stmt.isNull(_columnIndexOfJobNumber)) {
            _tmpJobNumber = null
          } else {
            _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
          }
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpFailureReason: String?
          if (_stmt.isNull(_columnIndexOfFailureReason)) {
            _tmpFailureReason = null
          } else {
            _tmpFailureReason = _stmt.getText(_columnIndexOfFailureReason)
          }
          _item =
              TranscriptionJobEntity(_tmpParentId,_tmpFileUrl,_tmpFilePath,_tmpFileMd5,_tmpSourceLanguage,_tmpTargetLanguage,_tmpNeedTranslate,_tmpJobNumber,_tmpState,_tmpFailureReason)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the prepared statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to SQLite text or integer values.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

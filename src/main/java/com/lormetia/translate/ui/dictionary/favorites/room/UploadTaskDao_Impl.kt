/*
 * Stores and loads UploadTaskEntity rows in the upload_tasks table for the UploadTaskDao
 * interface, with every lookup and delete filtered by parentId. insert writes through a shared
 * UploadTaskInsertAdapter. getByParentId and getAllTasks prepare a SELECT, step it and rebuild
 * entities field by field, and deleteByParentId removes matching rows. Every method runs through
 * performSuspending on the one RoomDatabase passed to the constructor, with writes in a
 * transaction and reads on a read-only connection.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.UploadTaskDao
import unnamed.UploadTaskEntity
import kotlin.collections.emptyList
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class UploadTaskDao_Impl(
  __db: RoomDatabase,
) : UploadTaskDao {
  /**
   * Set once in init and used by every query; the object holds no other database state.
   */
  private val __db: RoomDatabase

  /**
   * Created once and reused for each insert; it supplies both the SQL text and the binding of all
   * fourteen columns.
   */
  private val __insertAdapterOfUploadTaskEntity: EntityInsertAdapter<UploadTaskEntity> =
      UploadTaskInsertAdapter()
  init {
    this.__db = __db
  }
  /**
   * Writes in a transaction, so an existing row with the same key is replaced atomically by the OR
   * REPLACE in the adapter's query.
   */
  public override suspend fun insert(task: UploadTaskEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUploadTaskEntity.insert(_connection, task)
  }

  /**
   * Returns the first row whose parentId matches, or null when none does.
   */
  public override suspend fun getByParentId(parentId: String): UploadTaskEntity? {
    val _sql: String = "SELECT * FROM upload_tasks WHERE parentId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameters are 1-based, so the single placeholder for parentId is index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentId)
        // SELECT * gives no fixed column order, so each index is looked up by name; a missing
        // column throws here before any row is read.
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
        val _columnIndexOfNeedTranslate: Int = getColumnIndexOrThrow(_stmt, "needTranslate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfUploadedSize: Int = getColumnIndexOrThrow(_stmt, "uploadedSize")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfUploadId: Int = getColumnIndexOrThrow(_stmt, "uploadId")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfChunkSize: Int = getColumnIndexOrThrow(_stmt, "chunkSize")
        val _columnIndexOfTotalParts: Int = getColumnIndexOrThrow(_stmt, "totalParts")
        val _columnIndexOfUploadedParts: Int = getColumnIndexOrThrow(_stmt, "uploadedParts")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: UploadTaskEntity?
        if (_stmt.step()) {
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpSourceLanguage: String
          _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
          val _tmpTargetLanguage: String
          _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
          val _tmpNeedTranslate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNeedTranslate).toInt()
          _tmpNeedTranslate = _tmp != 0
          val _tmpStatus: Int
          // status, totalParts and the other Int fields are read as Long and narrowed with toInt,
          // which keeps only the low 32 bits of a larger stored value.
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpUploadedSize: Long
          _tmpUploadedSize = _stmt.getLong(_columnIndexOfUploadedSize)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpUploadId: String?
          if (_stmt.isNull(_columnIndexOfUploadId)) {
            _tmpUploadId = null
          } else {
            _tmpUploadId = _stmt.getText(_columnIndexOfUploadId)
          }
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpChunkSize: Long
          _tmpChunkSize = _stmt.getLong(_columnIndexOfChunkSize)
          val _tmpTotalParts: Int
          _tmpTotalParts = _stmt.getLong(_columnIndexOfTotalParts).toInt()
          val _tmpUploadedParts: String
          // uploadedParts is kept as raw text; this DAO neither parses nor checks its contents.
          _tmpUploadedParts = _stmt.getText(_columnIndexOfUploadedParts)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          // Constructor arguments are positional, so their order must follow the UploadTaskEntity
          // constructor.
          _result =
              UploadTaskEntity(_tmpParentId,_tmpFilePath,_tmpSourceLanguage,_tmpTargetLanguage,_tmpNeedTranslate,_tmpStatus,_tmpUploadedSize,_tmpTotalSize,_tmpUploadId,_tmpKey,_tmpChunkSize,_tmpTotalParts,_tmpUploadedParts,_tmpTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        // Releases the prepared statement both on success and when reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Lists every upload task in the order SQLite returns them, since the query has no ORDER BY; an
   * empty table gives an empty list.
   */
  public override suspend fun getAllTasks(): List<UploadTaskEntity> {
    val _sql: String = "SELECT `upload_tasks`.`parentId` AS `parentId`, `upload_tasks`.`filePath` AS `filePath`, `upload_tasks`.`sourceLanguage` AS `sourceLanguage`, `upload_tasks`.`targetLanguage` AS `targetLanguage`, `upload_tasks`.`needTranslate` AS `needTranslate`, `upload_tasks`.`status` AS `status`, `upload_tasks`.`uploadedSize` AS `uploadedSize`, `upload_tasks`.`totalSize` AS `totalSize`, `upload_tasks`.`uploadId` AS `uploadId`, `upload_tasks`.`key` AS `key`, `upload_tasks`.`chunkSize` AS `chunkSize`, `upload_tasks`.`totalParts` AS `totalParts`, `upload_tasks`.`uploadedParts` AS `uploadedParts`, `upload_tasks`.`timestamp` AS `timestamp` FROM upload_tasks"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions follow the explicit SELECT list above.
        val _columnIndexOfParentId: Int = 0
        val _columnIndexOfFilePath: Int = 1
        val _columnIndexOfSourceLanguage: Int = 2
        val _columnIndexOfTargetLanguage: Int = 3
        val _columnIndexOfNeedTranslate: Int = 4
        val _columnIndexOfStatus: Int = 5
        val _columnIndexOfUploadedSize: Int = 6
        val _columnIndexOfTotalSize: Int = 7
        val _columnIndexOfUploadId: Int = 8
        val _columnIndexOfKey: Int = 9
        val _columnIndexOfChunkSize: Int = 10
        val _columnIndexOfTotalParts: Int = 11
        val _columnIndexOfUploadedParts: Int = 12
        val _columnIndexOfTimestamp: Int = 13
        val _result: MutableList<UploadTaskEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UploadTaskEntity
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpSourceLanguage: String
          _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
          val _tmpTargetLanguage: String
          _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
          val _tmpNeedTranslate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNeedTranslate).toInt()
          // needTranslate reads as true for any nonzero integer, so the stored 1 from the insert
          // adapter becomes true and 0 becomes false.
          _tmpNeedTranslate = _tmp != 0
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpUploadedSize: Long
          _tmpUploadedSize = _stmt.getLong(_columnIndexOfUploadedSize)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpUploadId: String?
          if (_stmt.isNull(_columnIndexOfUploadId)) {
            _tmpUploadId = null
          } else {
            _tmpUploadId = _stmt.getText(_columnIndexOfUploadId)
          }
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpChunkSize: Long
          _tmpChunkSize = _stmt.getLong(_columnIndexOfChunkSize)
          val _tmpTotalParts: Int
          _tmpTotalParts = _stmt.getLong(_columnIndexOfTotalParts).toInt()
          val _tmpUploadedParts: String
          _tmpUploadedParts = _stmt.getText(_columnIndexOfUploadedParts)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item =
              UploadTaskEntity(_tmpParentId,_tmpFilePath,_tmpSourceLanguage,_tmpTargetLanguage,_tmpNeedTranslate,_tmpStatus,_tmpUploadedSize,_tmpTotalSize,_tmpUploadId,_tmpKey,_tmpChunkSize,_tmpTotalParts,_tmpUploadedParts,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Executes the delete with one step; when no row has that parentId nothing changes and no error
   * is raised.
   */
  public override suspend fun deleteByParentId(parentId: String) {
    val _sql: String = "DELETE FROM upload_tasks WHERE parentId = ?"
    // Runs as a write in a transaction, like insert; the block's result is Unit.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column binds as plain text or integer without a type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

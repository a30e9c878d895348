package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.TodoHistoryDao
import kotlin.collections.emptyList
import kotlin.reflect.KClass

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "UNCHECKED_CAST", "FunctionName")
internal class ToDoHistoryDao(
  database: RoomDatabase,
) : TodoHistoryDao {
  /**
   * Builds the INSERT OR REPLACE statement and binds all sixteen columns. Only insert uses it.
   */
  private val insertAdapter: EntityInsertAdapter<ToDoHistory> = ToDoHistoryInsertAdapter()

  /**
   * Builds the UPDATE OR REPLACE statement keyed on id. Only update uses it, and update returns
   * the number of rows this adapter changed.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<ToDoHistory> = ToDoHistoryUpdateAdapter()

  /**
   * The database every method in this class runs against. It is set once at construction and never
   * replaced.
   */
  private val __db: RoomDatabase = database

  /**
   * Stores one entity through insertAdapter inside a writable transaction. Because the statement
   * uses OR REPLACE, a clash with an existing row on a unique or primary-key column removes that
   * row and writes the new values instead of failing.
   */
  public override suspend fun insert(history: ToDoHistory): Unit = performSuspending(__db, false,
      true) { _connection ->
    insertAdapter.insert(_connection, history)
  }

  /**
   * Removes every row whose parentId equals the argument, in a writable transaction. A value with
   * no match deletes nothing and is not an error. Rows holding NULL in parentId are never matched,
   * because parentId=? is not true for NULL.
   */
  public override suspend fun deleteByParentId(parentId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM todo_history WHERE parentId=? "
    // use closes the prepared statement when the block ends, also when binding or stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // SQLite parameters are numbered from 1, so the only placeholder is index 1 and takes
      // parentId as text.
      _stmt.bindText(_argIndex, parentId)
      // A single step runs the DELETE. Its Boolean result is ignored because a DELETE returns no
      // rows.
      _stmt.step()
    }
  }

  /**
   * Rewrites the row whose id equals history.id with all of the entity's fields and returns how
   * many rows changed. A result of 0 means no row had that id and nothing was written; no insert
   * happens in that case. The id column is set to the same value it is matched on, so the row
   * keeps its key.
   */
  public override suspend fun update(history: ToDoHistory): Int = performSuspending(__db, false,
      true) { _connection ->
    val _result: Int = updateAdapter.handle(_connection, history)
    // The count comes straight from the adapter, so callers can use it to tell a real update from
    // a miss.
    _result
  }

  public override suspend fun getByUid(uid: Long): List<ToDoHistory> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM todo_history WHERE uid=? ORDER BY createTime ASC"
    // The statement is closed by use once the list is built. The objects in the list do not depend
    // on the statement afterwards.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The uid is bound as a 64-bit integer to the only placeholder.
      _stmt.bindLong(_argIndex, uid)
      // Each column is found by name in the SELECT * result, so the table's physical column order
      // does not matter. If a named column is missing from the result, this throws before any row
      // is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
      val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
      val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
      val _columnIndexOfContentMD5: Int = getColumnIndexOrThrow(_stmt, "contentMD5")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parentTitle")
      val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
      // Rows are appended in the order the query returns them, so the list keeps the createTime
      // ascending order.
      val _result: MutableList<ToDoHistory> = mutableListOf()
      // step moves to the next row and returns false after the last one, which ends the loop. With
      // no matching rows the body never runs and the list stays empty.
      while (_stmt.step()) {
        val _item: ToDoHistory
        val _tmpId: Long
        // id is read without a NULL check, as are priority, isCompleted, createTime and
        // updateTime, because the entity holds these as non-null values.
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpParentId: String?
        if (_stmt.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null
        } else {
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
        }
        val _tmpType: Int?
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null
        } else {
          // type is read as a 64-bit integer and narrowed with toInt, which keeps only the low 32
          // bits. For example, a stored 4294967297 reads back as 1.
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        }
        val _tmpPriority: Int
        // priority is non-null in the entity and is narrowed with toInt in the same way as type.
        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
        val _tmpLanguageCode: String?
        if (_stmt.isNull(_columnIndexOfLanguageCode)) {
          _tmpLanguageCode = null
        } else {
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpContent: String?
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent)
        }
        val _tmpIsCompleted: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
        // Any non-zero value counts as completed, so a stored 1 or 2 both give true and only 0
        // gives false. The adapters in this class write exactly 1 or 0.
        _tmpIsCompleted = _tmp != 0
        val _tmpRemark: String?
        if (_stmt.isNull(_columnIndexOfRemark)) {
          _tmpRemark = null
        } else {
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
        }
        val _tmpContentMD5: String?
        if (_stmt.isNull(_columnIndexOfContentMD5)) {
          _tmpContentMD5 = null
        } else {
          _tmpContentMD5 = _stmt.getText(_columnIndexOfContentMD5)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        val _tmpUid: Long?
        if (_stmt.isNull(_columnIndexOfUid)) {
          _tmpUid = null
        } else {
          // uid and serverId keep their full 64-bit range and are not narrowed.
          _tmpUid = _stmt.getLong(_columnIndexOfUid)
        }
        val _tmpServerId: Long?
        if (_stmt.isNull(_columnIndexOfServerId)) {
          _tmpServerId = null
        } else {
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
        }
        val _tmpParentTitle: String?
        if (_stmt.isNull(_columnIndexOfParentTitle)) {
          _tmpParentTitle = null
        } else {
          _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
        }
        val _tmpUploadStatus: Int?
        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
          _tmpUploadStatus = null
        } else {
          // uploadStatus is narrowed with toInt in the same way as type.
          _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
        }
        // The entity is built with its no-argument constructor and then filled field by field, so
        // each value read above overwrites the constructor's default.
        _item = ToDoHistory()
        _item.id = _tmpId
        _item.parentId = _tmpParentId
        _item.type = _tmpType
        _item.priority = _tmpPriority
        _item.languageCode = _tmpLanguageCode
        _item.title = _tmpTitle
        _item.content = _tmpContent
        _item.isCompleted = _tmpIsCompleted
        _item.remark = _tmpRemark
        _item.contentMD5 = _tmpContentMD5
        _item.createTime = _tmpCreateTime
        _item.updateTime = _tmpUpdateTime
        _item.uid = _tmpUid
        _item.serverId = _tmpServerId
        _item.parentTitle = _tmpParentTitle
        _item.uploadStatus = _tmpUploadStatus
        _result.add(_item)
      }
      // The list is the value of the use block, and so of the performSuspending block and of the
      // method.
      _result
    }
  }

  /**
   * Uses the same row mapping as getByUid but filters on parentId as text, oldest createTime
   * first. Rows whose parentId is NULL are never returned, and no match gives an empty list.
   */
  public override suspend fun getByParentId(parentId: String): List<ToDoHistory> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM todo_history WHERE parentId=? ORDER BY createTime ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The only placeholder takes parentId as text.
      _stmt.bindText(_argIndex, parentId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
      val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
      val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
      val _columnIndexOfContentMD5: Int = getColumnIndexOrThrow(_stmt, "contentMD5")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parentTitle")
      val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
      val _result: MutableList<ToDoHistory> = mutableListOf()
      while (_stmt.step()) {
        val _item: ToDoHistory
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpParentId: String?
        if (_stmt.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null
        } else {
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
        }
        val _tmpType: Int?
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        }
        val _tmpPriority: Int
        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
        val _tmpLanguageCode: String?
        if (_stmt.isNull(_columnIndexOfLanguageCode)) {
          _tmpLanguageCode = null
        } else {
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpContent: String?
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent)
        }
        val _tmpIsCompleted: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
        // Same non-zero test as in getByUid: 0 is false and every other stored value is true.
        _tmpIsCompleted = _tmp != 0
        val _tmpRemark: String?
        if (_stmt.isNull(_columnIndexOfRemark)) {
          _tmpRemark = null
        } else {
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
        }
        val _tmpContentMD5: String?
        if (_stmt.isNull(_columnIndexOfContentMD5)) {
          _tmpContentMD5 = null
        } else {
          _tmpContentMD5 = _stmt.getText(_columnIndexOfContentMD5)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        val _tmpUid: Long?
        if (_stmt.isNull(_columnIndexOfUid)) {
          _tmpUid = null
        } else {
          _tmpUid = _stmt.getLong(_columnIndexOfUid)
        }
        val _tmpServerId: Long?
        if (_stmt.isNull(_columnIndexOfServerId)) {
          _tmpServerId = null
        } else {
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
        }
        val _tmpParentTitle: String?
        if (_stmt.isNull(_columnIndexOfParentTitle)) {
          _tmpParentTitle = null
        } else {
          _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
        }
        val _tmpUploadStatus: Int?
        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
          _tmpUploadStatus = null
        } else {
          _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
        }
        // A fresh entity is built for each row and then filled with the values read above.
        _item = ToDoHistory()
        _item.id = _tmpId
        _item.parentId = _tmpParentId
        _item.type = _tmpType
        _item.priority = _tmpPriority
        _item.languageCode = _tmpLanguageCode
        _item.title = _tmpTitle
        _item.content = _tmpContent
        _item.isCompleted = _tmpIsCompleted
        _item.remark = _tmpRemark
        _item.contentMD5 = _tmpContentMD5
        _item.createTime = _tmpCreateTime
        _item.updateTime = _tmpUpdateTime
        _item.uid = _tmpUid
        _item.serverId = _tmpServerId
        _item.parentTitle = _tmpParentTitle
        _item.uploadStatus = _tmpUploadStatus
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Deletes the row or rows whose id equals the argument, in a writable transaction. An id that is
   * not present changes nothing.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM todo_history WHERE id=? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The id is bound as a 64-bit integer to placeholder 1.
      _stmt.bindLong(_argIndex, id)
      // One step runs the DELETE.
      _stmt.step()
    }
  }

  /**
   * Returns rows whose content is neither empty nor NULL and whose isCompleted is not true, oldest
   * createTime first. The test content != '' is not true for a NULL content, so those rows drop
   * out along with empty ones. Because the adapters store isCompleted as 1 or 0, the second test
   * keeps the rows stored as 0. There are no parameters, so nothing is bound.
   */
  public override suspend fun getIncompleteTodos(): List<ToDoHistory> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `todo_history`.`id` AS `id`, `todo_history`.`parentId` AS `parentId`, `todo_history`.`type` AS `type`, `todo_history`.`priority` AS `priority`, `todo_history`.`languageCode` AS `languageCode`, `todo_history`.`title` AS `title`, `todo_history`.`content` AS `content`, `todo_history`.`isCompleted` AS `isCompleted`, `todo_history`.`remark` AS `remark`, `todo_history`.`contentMD5` AS `contentMD5`, `todo_history`.`createTime` AS `createTime`, `todo_history`.`updateTime` AS `updateTime`, `todo_history`.`uid` AS `uid`, `todo_history`.`serverId` AS `serverId`, `todo_history`.`parentTitle` AS `parentTitle`, `todo_history`.`uploadStatus` AS `uploadStatus` FROM todo_history WHERE content != '' and isCompleted != true ORDER BY createTime ASC"
    // This query names every column with an explicit alias in a fixed order, so positions are
    // hard-coded instead of looked up. Reordering the SELECT list without changing these numbers
    // would read values into the wrong properties.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = 0
      val _columnIndexOfParentId: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfPriority: Int = 3
      val _columnIndexOfLanguageCode: Int = 4
      val _columnIndexOfTitle: Int = 5
      val _columnIndexOfContent: Int = 6
      val _columnIndexOfIsCompleted: Int = 7
      val _columnIndexOfRemark: Int = 8
      val _columnIndexOfContentMD5: Int = 9
      val _columnIndexOfCreateTime: Int = 10
      val _columnIndexOfUpdateTime: Int = 11
      val _columnIndexOfUid: Int = 12
      val _columnIndexOfServerId: Int = 13
      val _columnIndexOfParentTitle: Int = 14
      val _columnIndexOfUploadStatus: Int = 15
      val _result: MutableList<ToDoHistory> = mutableListOf()
      while (_stmt.step()) {
        val _item: ToDoHistory
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpParentId: String?
        if (_stmt.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null
        } else {
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
        }
        val _tmpType: Int?
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        }
        val _tmpPriority: Int
        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
        val _tmpLanguageCode: String?
        if (_stmt.isNull(_columnIndexOfLanguageCode)) {
          _tmpLanguageCode = null
        } else {
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpContent: String?
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent)
        }
        val _tmpIsCompleted: Boolean
        val _tmp: Int
        // Same non-zero test as the other readers. For rows written by the adapters here, the
        // WHERE clause means this is false for every row returned.
        _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
        _tmpIsCompleted = _tmp != 0
        val _tmpRemark: String?
        if (_stmt.isNull(_columnIndexOfRemark)) {
          _tmpRemark = null
        } else {
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
        }
        val _tmpContentMD5: String?
        if (_stmt.isNull(_columnIndexOfContentMD5)) {
          _tmpContentMD5 = null
        } else {
          _tmpContentMD5 = _stmt.getText(_columnIndexOfContentMD5)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        val _tmpUid: Long?
        if (_stmt.isNull(_columnIndexOfUid)) {
          _tmpUid = null
        } else {
          _tmpUid = _stmt.getLong(_columnIndexOfUid)
        }
        val _tmpServerId: Long?
        if (_stmt.isNull(_columnIndexOfServerId)) {
          _tmpServerId = null
        } else {
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
        }
        val _tmpParentTitle: String?
        if (_stmt.isNull(_columnIndexOfParentTitle)) {
          _tmpParentTitle = null
        } else {
          _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
        }
        val _tmpUploadStatus: Int?
        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
          _tmpUploadStatus = null
        } else {
          _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
        }
        // Each row gets its own fresh entity, filled as in the other readers.
        _item = ToDoHistory()
        _item.id = _tmpId
        _item.parentId = _tmpParentId
        _item.type = _tmpType
        _item.priority = _tmpPriority
        _item.languageCode = _tmpLanguageCode
        _item.title = _tmpTitle
        _item.content = _tmpContent
        _item.isCompleted = _tmpIsCompleted
        _item.remark = _tmpRemark
        _item.contentMD5 = _tmpContentMD5
        _item.createTime = _tmpCreateTime
        _item.updateTime = _tmpUpdateTime
        _item.uid = _tmpUid
        _item.serverId = _tmpServerId
        _item.parentTitle = _tmpParentTitle
        _item.uploadStatus = _tmpUploadStatus
        _result.add(_item)
      }
      // The list is empty when every stored row is completed or has empty or NULL content.
      _result
    }
  }

  /**
   * Removes all rows for one uid in a writable transaction. Rows with a NULL uid are left
   * untouched, and a uid with no rows changes nothing.
   */
  public override suspend fun deleteByUid(uid: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM todo_history WHERE uid=? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The uid is bound as a 64-bit integer to placeholder 1.
      _stmt.bindLong(_argIndex, uid)
      // One step runs the DELETE. Its Boolean result is ignored.
      _stmt.step()
    }
  }

  /**
   * Finds rows under one parentId whose stored contentMD5 equals the given string, oldest
   * createTime first. Rows with NULL in either column are never returned, and no match gives an
   * empty list.
   */
  public override suspend fun getByParentIdAndContentMd5(parentId: String, contentMd5: String):
      List<ToDoHistory> = performSuspending(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM todo_history WHERE parentId=? and contentMD5=? ORDER BY createTime ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Placeholders are filled left to right. Position 1 is parentId and position 2 is
      // contentMd5, matching their order in the WHERE clause; swapping them would look for the
      // hash among parent ids.
      _stmt.bindText(_argIndex, parentId)
      _argIndex = 2
      _stmt.bindText(_argIndex, contentMd5)
      // Columns are found by name, as in the other SELECT * readers.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
      val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "languageCode")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
      val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
      val _columnIndexOfContentMD5: Int = getColumnIndexOrThrow(_stmt, "contentMD5")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parentTitle")
      val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
      val _result: MutableList<ToDoHistory> = mutableListOf()
      while (_stmt.step()) {
        val _item: ToDoHistory
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpParentId: String?
        if (_stmt.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null
        } else {
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
        }
        val _tmpType: Int?
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        }
        val _tmpPriority: Int
        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
        val _tmpLanguageCode: String?
        if (_stmt.isNull(_columnIndexOfLanguageCode)) {
          _tmpLanguageCode = null
        } else {
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpContent: String?
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent)
        }
        val _tmpIsCompleted: Boolean
        val _tmp: Int
        // Same non-zero test for isCompleted as in the other readers.
        _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
        _tmpIsCompleted = _tmp != 0
        val _tmpRemark: String?
        if (_stmt.isNull(_columnIndexOfRemark)) {
          _tmpRemark = null
        } else {
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
        }
        val _tmpContentMD5: String?
        if (_stmt.isNull(_columnIndexOfContentMD5)) {
          _tmpContentMD5 = null
        } else {
          _tmpContentMD5 = _stmt.getText(_columnIndexOfContentMD5)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        val _tmpUid: Long?
        if (_stmt.isNull(_columnIndexOfUid)) {
          _tmpUid = null
        } else {
          _tmpUid = _stmt.getLong(_columnIndexOfUid)
        }
        val _tmpServerId: Long?
        if (_stmt.isNull(_columnIndexOfServerId)) {
          _tmpServerId = null
        } else {
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
        }
        val _tmpParentTitle: String?
        if (_stmt.isNull(_columnIndexOfParentTitle)) {
          _tmpParentTitle = null
        } else {
          _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
        }
        val _tmpUploadStatus: Int?
        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
          _tmpUploadStatus = null
        } else {
          _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
        }
        // A fresh entity is filled per row, as in the other readers.
        _item = ToDoHistory()
        _item.id = _tmpId
        _item.parentId = _tmpParentId
        _item.type = _tmpType
        _item.priority = _tmpPriority
        _item.languageCode = _tmpLanguageCode
        _item.title = _tmpTitle
        _item.content = _tmpContent
        _item.isCompleted = _tmpIsCompleted
        _item.remark = _tmpRemark
        _item.contentMD5 = _tmpContentMD5
        _item.createTime = _tmpCreateTime
        _item.updateTime = _tmpUpdateTime
        _item.uid = _tmpUid
        _item.serverId = _tmpServerId
        _item.parentTitle = _tmpParentTitle
        _item.uploadStatus = _tmpUploadStatus
        _result.add(_item)
      }
      // The matches are returned in createTime order. The list is empty when no row matches both
      // values.
      _result
    }
  }

  /**
   * Writes all sixteen columns in the order of its column list. A nullable field binds NULL when
   * absent, isCompleted is stored as 1 or 0, and Int fields are widened to Long.
   */
  private class ToDoHistoryInsertAdapter : EntityInsertAdapter<ToDoHistory>() {
    /**
     * nullif(?, 0) turns an id of 0 into NULL and leaves any other id unchanged. For example, an
     * entity with id 0 is sent as NULL, while id 7 is written as 7. If the new row would clash
     * with an existing row on a unique or primary-key constraint, OR REPLACE removes that row
     * before writing.
     */
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `todo_history` (`id`,`parentId`,`type`,`priority`,`languageCode`,`title`,`content`,`isCompleted`,`remark`,`contentMD5`,`createTime`,`updateTime`,`uid`,`serverId`,`parentTitle`,`uploadStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Positions 1 to 16 here must match the column list in createQuery one for one.
     */
    public override fun bind(statement: SQLiteStatement, entity: ToDoHistory) {
      // The id is bound exactly as given; the nullif in the query handles the 0 case.
      statement.bindLong(1, entity.id)
      val _tmpParentId: String? = entity.parentId
      if (_tmpParentId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpParentId)
      }
      val _tmpType: Int? = entity.type
      if (_tmpType == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpType.toLong())
      }
      // priority is non-null and is always bound as a number.
      statement.bindLong(4, entity.priority.toLong())
      val _tmpLanguageCode: String? = entity.languageCode
      if (_tmpLanguageCode == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpLanguageCode)
      }
      val _tmpTitle: String? = entity.title
      if (_tmpTitle == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpTitle)
      }
      val _tmpContent: String? = entity.content
      if (_tmpContent == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpContent)
      }
      // The Boolean is stored as an integer, 1 for true and 0 for false. The readers turn it back
      // with a non-zero test.
      val _tmp: Int = if (entity.isCompleted) 1 else 0
      statement.bindLong(8, _tmp.toLong())
      val _tmpRemark: String? = entity.remark
      if (_tmpRemark == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpRemark)
      }
      val _tmpContentMD5: String? = entity.contentMD5
      if (_tmpContentMD5 == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpContentMD5)
      }
      // createTime and updateTime are non-null Longs and are bound directly.
      statement.bindLong(11, entity.createTime)
      statement.bindLong(12, entity.updateTime)
      val _tmpUid: Long? = entity.uid
      if (_tmpUid == null) {
        statement.bindNull(13)
      } else {
        statement.bindLong(13, _tmpUid)
      }
      val _tmpServerId: Long? = entity.serverId
      if (_tmpServerId == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmpServerId)
      }
      val _tmpParentTitle: String? = entity.parentTitle
      if (_tmpParentTitle == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpParentTitle)
      }
      // uploadStatus binds NULL when absent; otherwise it is widened to Long like type.
      val _tmpUploadStatus: Int? = entity.uploadStatus
      if (_tmpUploadStatus == null) {
        statement.bindNull(16)
      } else {
        statement.bindLong(16, _tmpUploadStatus.toLong())
      }
    }
  }

  /**
   * Binds the same sixteen values in the same order as the insert adapter, then the entity's id
   * again as the seventeenth parameter for the WHERE clause.
   */
  private class ToDoHistoryUpdateAdapter : EntityDeleteOrUpdateAdapter<ToDoHistory>() {
    /**
     * WHERE id = ? selects the target row by the entity's id. If the new values would break a
     * uniqueness constraint, OR REPLACE deletes the other row they clash with so the update can go
     * through.
     */
    public override fun createQuery(): String = "UPDATE OR REPLACE `todo_history` SET `id` = ?,`parentId` = ?,`type` = ?,`priority` = ?,`languageCode` = ?,`title` = ?,`content` = ?,`isCompleted` = ?,`remark` = ?,`contentMD5` = ?,`createTime` = ?,`updateTime` = ?,`uid` = ?,`serverId` = ?,`parentTitle` = ?,`uploadStatus` = ? WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: ToDoHistory) {
      // Position 1 sets id to the same value the WHERE clause matches on, so the row's key does
      // not change.
      statement.bindLong(1, entity.id)
      val _tmpParentId: String? = entity.parentId
      if (_tmpParentId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpParentId)
      }
      val _tmpType: Int? = entity.type
      if (_tmpType == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpType.toLong())
      }
      // Positions 4 through 16 repeat the insert adapter's mapping, so a field added to one
      // adapter must be added to both.
      statement.bindLong(4, entity.priority.toLong())
      val _tmpLanguageCode: String? = entity.languageCode
      if (_tmpLanguageCode == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpLanguageCode)
      }
      val _tmpTitle: String? = entity.title
      if (_tmpTitle == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpTitle)
      }
      val _tmpContent: String? = entity.content
      if (_tmpContent == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpContent)
      }
      val _tmp: Int = if (entity.isCompleted) 1 else 0
      statement.bindLong(8, _tmp.toLong())
      val _tmpRemark: String? = entity.remark
      if (_tmpRemark == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpRemark)
      }
      val _tmpContentMD5: String? = entity.contentMD5
      if (_tmpContentMD5 == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpContentMD5)
      }
      statement.bindLong(11, entity.createTime)
      statement.bindLong(12, entity.updateTime)
      val _tmpUid: Long? = entity.uid
      if (_tmpUid == null) {
        statement.bindNull(13)
      } else {
        statement.bindLong(13, _tmpUid)
      }
      val _tmpServerId: Long? = entity.serverId
      if (_tmpServerId == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmpServerId)
      }
      val _tmpParentTitle: String? = entity.parentTitle
      if (_tmpParentTitle == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpParentTitle)
      }
      val _tmpUploadStatus: Int? = entity.uploadStatus
      if (_tmpUploadStatus == null) {
        statement.bindNull(16)
      } else {
        statement.bindLong(16, _tmpUploadStatus.toLong())
      }
      // The seventeenth parameter is the value for WHERE id = ?. An unbound parameter is NULL, so
      // leaving it out would match no row and make update return 0.
      statement.bindLong(17, entity.id)
    }
  }

  public companion object {
    /**
     * Declares no type converter classes. Every field maps straight to an integer or text column,
     * with the Boolean stored as 1 or 0.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Binds an UploadTaskEntity to an insert-or-replace statement on upload_tasks, with fourteen
 * parameters in the same column order that UploadTaskDao_Impl reads by name or position.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.UploadTaskEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class UploadTaskInsertAdapter : EntityInsertAdapter<UploadTaskEntity>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `upload_tasks` (`parentId`,`filePath`,`sourceLanguage`,`targetLanguage`,`needTranslate`,`status`,`uploadedSize`,`totalSize`,`uploadId`,`key`,`chunkSize`,`totalParts`,`uploadedParts`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: UploadTaskEntity) {
    // parentId is bound directly with no nullif, so the caller must supply it; only uploadId and
    // key may be bound as NULL.
    statement.bindText(1, entity.parentId)
    statement.bindText(2, entity.filePath)
    statement.bindText(3, entity.sourceLanguage)
    statement.bindText(4, entity.targetLanguage)
    // true is stored as 1 and false as 0; the DAO reads any nonzero value back as true.
    val _tmp: Int = if (entity.needTranslate) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    statement.bindLong(6, entity.status.toLong())
    statement.bindLong(7, entity.uploadedSize)
    statement.bindLong(8, entity.totalSize)
    val _tmpUploadId: String? = entity.uploadId
    if (_tmpUploadId == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpUploadId)
    }
    val _tmpKey: String? = entity.key
    if (_tmpKey == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpKey)
    }
    // Sizes and timestamp bind as 64-bit values unchanged, while status and totalParts widen from
    // Int.
    statement.bindLong(11, entity.chunkSize)
    statement.bindLong(12, entity.totalParts.toLong())
    statement.bindText(13, entity.uploadedParts)
    statement.bindLong(14, entity.timestamp)
  }
}

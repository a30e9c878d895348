/*
 * Binds a TranscriptionJobEntity to an insert-or-replace statement on transcription_jobs, in the
 * same ten-column order that TranscriptionJobDao_Impl.getAllJobs reads back.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.TranscriptionJobEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class TranscriptionJobInsertAdapter : EntityInsertAdapter<TranscriptionJobEntity>() {
  /**
   * Unlike the question tables, parentId is bound as plain text with no nullif, so the caller
   * always supplies it, and a conflict on a key or unique column replaces the earlier row.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `transcription_jobs` (`parentId`,`fileUrl`,`filePath`,`fileMd5`,`sourceLanguage`,`targetLanguage`,`needTranslate`,`jobNumber`,`state`,`failureReason`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: TranscriptionJobEntity) {
    statement.bindText(1, entity.parentId)
    val _tmpFileUrl: String? = entity.fileUrl
    if (_tmpFileUrl == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpFileUrl)
    }
    statement.bindText(3, entity.filePath)
    statement.bindText(4, entity.fileMd5)
    statement.bindText(5, entity.sourceLanguage)
    statement.bindText(6, entity.targetLanguage)
    // The Boolean becomes 1 or 0, since SQLite has no boolean type; true binds as 1.
    val _tmp: Int = if (entity.needTranslate) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    val _tmpJobNumber: String? = entity.jobNumber
    if (_tmpJobNumber == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpJobNumber)
    }
    statement.bindText(9, entity.state)
    val _tmpFailureReason: String? = entity.failureReason
    if (_tmpFailureReason == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpFailureReason)
    }
  }
}

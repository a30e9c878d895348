package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/** Room's @Delete for file_translate_history: removes the row whose primary key id matches the entity's. */
internal class FileTranslateHistoryDeleteAdapter : EntityDeleteOrUpdateAdapter<FileTranslateHistory>() {
  override fun createQuery(): String = "DELETE FROM `file_translate_history` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: FileTranslateHistory) {
    statement.bindLong(1, entity.id)
  }
}

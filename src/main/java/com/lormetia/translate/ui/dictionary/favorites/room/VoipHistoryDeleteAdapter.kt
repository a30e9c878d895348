package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/** Room's @Delete for voip_history: removes the row whose primary key id matches the entity's. */
internal class VoipHistoryDeleteAdapter : EntityDeleteOrUpdateAdapter<VoipHistory>() {
  override fun createQuery(): String = "DELETE FROM `voip_history` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: VoipHistory) {
    statement.bindLong(1, entity.id)
  }
}

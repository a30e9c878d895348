/*
 * Binds a `VoipHistory` into one `INSERT OR REPLACE` statement on `voip_history`, and both DAO
 * insert methods use it. `createQuery` fixes the SQL with 29 columns. `bind` then fills
 * placeholders 1 to 29 in that same column order, writing `bindNull` for each null nullable field
 * and turning `Int` and `Boolean` fields into longs. Adding or reordering a column means changing
 * the column list, the bind positions, and the read side of the DAO together.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room calls `createQuery` for the SQL and `bind` once per entity.
 */
internal class VoipHistoryInsertAdapter() : EntityInsertAdapter<VoipHistory>() {
  /**
   * With OR REPLACE, a row that conflicts on a unique key is deleted and the new one is written in
   * its place. `nullif(?, 0)` turns an id of 0 into NULL. If `id` is the table's integer primary
   * key, SQLite then picks a fresh row id instead of storing 0.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `voip_history` (`id`,`key`,`parentId`,`speaker`,`text`,`result`,`sourceLanguage`,`targetLanguage`,`mode`,`fromNumber`,`toNumber`,`duration`,`version_name`,`uid`,`taskId`,`createTime`,`updateTime`,`uploadTime`,`fromServerTime`,`source`,`voice1`,`voice2`,`auto_notification`,`phonecall_model`,`hasDetail`,`voice1_name`,`voice2_name`,`outbound_audio_origin`,`inbound_audio_origin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: VoipHistory) {
    // Slot 1 feeds the `nullif` in the SQL, so an entity built with id 0 is stored under a new key
    // rather than 0.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.key)
    statement.bindText(3, entity.parentId)
    // Each nullable field binds NULL when absent. This keeps null distinct from an empty string or
    // 0 when the DAO reads the row back.
    val _tmpSpeaker: String? = entity.speaker
    if (_tmpSpeaker == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpSpeaker)
    }
    val _tmpText: String? = entity.text
    if (_tmpText == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpText)
    }
    val _tmpResult: String? = entity.result
    if (_tmpResult == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpResult)
    }
    val _tmpSourceLanguage: String? = entity.sourceLanguage
    if (_tmpSourceLanguage == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpSourceLanguage)
    }
    val _tmpTargetLanguage: String? = entity.targetLanguage
    if (_tmpTargetLanguage == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpTargetLanguage)
    }
    val _tmpMode: Int? = entity.mode
    if (_tmpMode == null) {
      statement.bindNull(9)
    } else {
      // `Int` fields are widened to `Long` because `SQLiteStatement` binds integers only as 64-bit
      // values. Widening never changes the number.
      statement.bindLong(9, _tmpMode.toLong())
    }
    val _tmpFromNumber: String? = entity.fromNumber
    if (_tmpFromNumber == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpFromNumber)
    }
    val _tmpToNumber: String? = entity.toNumber
    if (_tmpToNumber == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpToNumber)
    }
    val _tmpDuration: Long? = entity.duration
    if (_tmpDuration == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpDuration)
    }
    val _tmpVersion_name: String? = entity.version_name
    if (_tmpVersion_name == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpVersion_name)
    }
    val _tmpUid: Long? = entity.uid
    if (_tmpUid == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpUid)
    }
    val _tmpTaskId: String? = entity.taskId
    if (_tmpTaskId == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, _tmpTaskId)
    }
    statement.bindLong(16, entity.createTime)
    statement.bindLong(17, entity.updateTime)
    statement.bindLong(18, entity.uploadTime)
    statement.bindLong(19, entity.fromServerTime)
    // `source` is non-null, so it is bound directly with no null branch, like the four time fields
    // above it.
    statement.bindLong(20, entity.source.toLong())
    val _tmpVoice1: String? = entity.voice1
    if (_tmpVoice1 == null) {
      statement.bindNull(21)
    } else {
      statement.bindText(21, _tmpVoice1)
    }
    val _tmpVoice2: String? = entity.voice2
    if (_tmpVoice2 == null) {
      statement.bindNull(22)
    } else {
      statement.bindText(22, _tmpVoice2)
    }
    val _tmpAuto_notification: Int? = entity.auto_notification
    if (_tmpAuto_notification == null) {
      statement.bindNull(23)
    } else {
      statement.bindLong(23, _tmpAuto_notification.toLong())
    }
    val _tmpPhonecall_model: Int? = entity.phonecall_model
    if (_tmpPhonecall_model == null) {
      statement.bindNull(24)
    } else {
      statement.bindLong(24, _tmpPhonecall_model.toLong())
    }
    // The Boolean is stored as 1 or 0. This is what lets the DAO's `hasDetail = 1` filter match
    // every true row written here.
    val _tmp: Int = if (entity.hasDetail) 1 else 0
    statement.bindLong(25, _tmp.toLong())
    val _tmpVoice1_name: String? = entity.voice1_name
    if (_tmpVoice1_name == null) {
      statement.bindNull(26)
    } else {
      statement.bindText(26, _tmpVoice1_name)
    }
    val _tmpVoice2_name: String? = entity.voice2_name
    if (_tmpVoice2_name == null) {
      statement.bindNull(27)
    } else {
      statement.bindText(27, _tmpVoice2_name)
    }
    val _tmpOutbound_audio_origin: Int? = entity.outbound_audio_origin
    if (_tmpOutbound_audio_origin == null) {
      statement.bindNull(28)
    } else {
      statement.bindLong(28, _tmpOutbound_audio_origin.toLong())
    }
    val _tmpInbound_audio_origin: Int? = entity.inbound_audio_origin
    if (_tmpInbound_audio_origin == null) {
      statement.bindNull(29)
    } else {
      statement.bindLong(29, _tmpInbound_audio_origin.toLong())
    }
  }
}

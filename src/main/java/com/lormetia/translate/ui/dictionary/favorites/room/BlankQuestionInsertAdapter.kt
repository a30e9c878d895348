/*
 * Binds a BlankQuestion to an insert-or-replace statement on the vocabulary_plan_question_blank
 * table: the id first, then six nullable text fields in the query's column order.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class BlankQuestionInsertAdapter : EntityInsertAdapter<BlankQuestion>() {
  /**
   * OR REPLACE means a row whose key already exists is deleted and written again instead of
   * failing the insert.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `vocabulary_plan_question_blank` (`id`,`def`,`question`,`usAudio`,`usPron`,`word`,`languageCode`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: BlankQuestion) {
    // Through nullif(?, 0), an id of 0 is stored as NULL, letting SQLite pick a new key for an
    // integer primary key; an id of 7 is written as 7.
    statement.bindLong(1, entity.id.toLong())
    val _tmpDef: String? = entity.def
    if (_tmpDef == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpDef)
    }
    val _tmpQuestion: String? = entity.question
    if (_tmpQuestion == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpQuestion)
    }
    val _tmpUsAudio: String? = entity.usAudio
    if (_tmpUsAudio == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpUsAudio)
    }
    val _tmpUsPron: String? = entity.usPron
    if (_tmpUsPron == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpUsPron)
    }
    val _tmpWord: String? = entity.word
    if (_tmpWord == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpWord)
    }
    val _tmpLanguageCode: String? = entity.languageCode
    if (_tmpLanguageCode == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpLanguageCode)
    }
  }
}

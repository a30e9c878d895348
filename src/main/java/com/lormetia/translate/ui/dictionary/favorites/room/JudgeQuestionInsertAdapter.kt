/*
 * Binds a JudgeQuestion to an insert-or-replace statement on vocabulary_plan_question_judge,
 * holding only an id, a word and a language code.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class JudgeQuestionInsertAdapter : EntityInsertAdapter<JudgeQuestion>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `vocabulary_plan_question_judge` (`id`,`word`,`languageCode`) VALUES (nullif(?, 0),?,?)"

  public override fun bind(statement: SQLiteStatement, entity: JudgeQuestion) {
    // Parameter 1 feeds nullif(?, 0), so an id of 0 becomes NULL and a new key is assigned;
    // nullable text binds as SQL NULL.
    statement.bindLong(1, entity.id.toLong())
    val _tmpWord: String? = entity.word
    if (_tmpWord == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpWord)
    }
    val _tmpLanguageCode: String? = entity.languageCode
    if (_tmpLanguageCode == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpLanguageCode)
    }
  }
}

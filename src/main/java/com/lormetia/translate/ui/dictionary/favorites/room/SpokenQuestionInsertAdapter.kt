/*
 * Binds a SpokenQuestion to an insert-or-replace statement on vocabulary_plan_question_spoken,
 * with an id, the question text and a language code.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class SpokenQuestionInsertAdapter : EntityInsertAdapter<SpokenQuestion>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `vocabulary_plan_question_spoken` (`id`,`question`,`languageCode`) VALUES (nullif(?, 0),?,?)"

  public override fun bind(statement: SQLiteStatement, entity: SpokenQuestion) {
    // An id of 0 passes through nullif(?, 0) as NULL so a new key is assigned; any other id
    // overwrites the row with that key.
    statement.bindLong(1, entity.id.toLong())
    val _tmpQuestion: String? = entity.question
    if (_tmpQuestion == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpQuestion)
    }
    val _tmpLanguageCode: String? = entity.languageCode
    if (_tmpLanguageCode == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpLanguageCode)
    }
  }
}

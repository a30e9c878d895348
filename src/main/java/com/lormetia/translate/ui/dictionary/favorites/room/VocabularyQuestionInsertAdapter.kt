/*
 * Binds a VocabularyQuestion, four integer fields, to an insert-or-replace on
 * vocabulary_plan_question.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class VocabularyQuestionInsertAdapter : EntityInsertAdapter<VocabularyQuestion>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `vocabulary_plan_question` (`id`,`planKey`,`questionType`,`questionId`) VALUES (nullif(?, 0),?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: VocabularyQuestion) {
    // An id of 0 becomes NULL via nullif(?, 0) so a new key is assigned; planKey, questionType and
    // questionId bind as given.
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.planKey.toLong())
    statement.bindLong(3, entity.questionType.toLong())
    statement.bindLong(4, entity.questionId.toLong())
  }
}

/*
 * Binds a VocabularyPlan to an insert-or-replace statement on vocabulary_plan, eleven columns in
 * the query's order.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class VocabularyPlanInsertAdapter : EntityInsertAdapter<VocabularyPlan>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `vocabulary_plan` (`id`,`fromLanguage`,`toLanguage`,`dailyCount`,`themeKey`,`lessonKey`,`themeName`,`themeAllCount`,`completeDays`,`createDate`,`planType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: VocabularyPlan) {
    // An id of 0 becomes NULL through nullif(?, 0) so SQLite can assign a new key; an existing id
    // such as 3 replaces that row.
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.fromLanguage)
    statement.bindText(3, entity.toLanguage)
    statement.bindLong(4, entity.dailyCount.toLong())
    statement.bindText(5, entity.themeKey)
    val _tmpLessonKey: String? = entity.lessonKey
    if (_tmpLessonKey == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpLessonKey)
    }
    statement.bindText(7, entity.themeName)
    statement.bindLong(8, entity.themeAllCount.toLong())
    statement.bindLong(9, entity.completeDays.toLong())
    statement.bindLong(10, entity.createDate)
    // planType is a nullable Int, so a null binds as SQL NULL and, for example, 2 binds as the
    // integer 2; lessonKey is the only other nullable field.
    val _tmpPlanType: Int? = entity.planType
    if (_tmpPlanType == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpPlanType.toLong())
    }
  }
}

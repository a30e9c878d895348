/*
 * Binds a VocabularyPlan to an UPDATE OR REPLACE on vocabulary_plan that rewrites all eleven
 * columns of the row matching the entity's id.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class VocabularyPlanUpdateAdapter : EntityDeleteOrUpdateAdapter<VocabularyPlan>() {
  /**
   * OR REPLACE means a uniqueness conflict caused by the new values deletes the other conflicting
   * row instead of aborting the update.
   */
  public override fun createQuery(): String =
      "UPDATE OR REPLACE `vocabulary_plan` SET `id` = ?,`fromLanguage` = ?,`toLanguage` = ?,`dailyCount` = ?,`themeKey` = ?,`lessonKey` = ?,`themeName` = ?,`themeAllCount` = ?,`completeDays` = ?,`createDate` = ?,`planType` = ? WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: VocabularyPlan) {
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
    val _tmpPlanType: Int? = entity.planType
    if (_tmpPlanType == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpPlanType.toLong())
    }
    // Parameter 12 fills WHERE id from the same entity.id as parameter 1, so a plan with id 5
    // updates only row 5 and keeps that id; if no row 5 exists nothing changes.
    statement.bindLong(12, entity.id.toLong())
  }
}

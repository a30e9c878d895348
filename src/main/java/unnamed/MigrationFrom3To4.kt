/*
 * A Room migration from schema 3 to 4 creates eight vocabulary-plan tables, each with an
 * autoincrement integer id. The progress, question and conversion tables point back to a plan
 * through an integer planKey column, and no foreign key constraints are declared. IF NOT EXISTS
 * means a table that is already present is left as it is. Each definition has to match the entity
 * schema Room expects at version 4, or Room's validation after the migration fails.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MigrationFrom3To4 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vocabulary_plan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromLanguage` TEXT NOT NULL, `toLanguage` TEXT NOT NULL, `dailyCount` INTEGER NOT NULL, `themeKey` TEXT NOT NULL, `themeName` TEXT NOT NULL, `themeAllCount` INTEGER NOT NULL, `completeDays` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)"
        )
        // Each progress row is keyed by plan and date, and its word lists are stored as nullable
        // text.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vocabulary_plan_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planKey` INTEGER NOT NULL, `date` INTEGER NOT NULL, `needStudyWords` TEXT, `studiedWord` TEXT, `skipWord` TEXT, `reviewedWord` TEXT)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vocabulary_plan_question` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planKey` INTEGER NOT NULL, `questionType` INTEGER NOT NULL, `questionId` INTEGER NOT NULL)"
        )
        // Here questionId may be NULL, unlike in vocabulary_plan_question. The name left is
        // wrapped in backticks because LEFT is an SQL keyword.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vocabulary_progress_conversion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planKey` INTEGER NOT NULL, `progressKey` INTEGER NOT NULL, `date` INTEGER NOT NULL, `txt` TEXT NOT NULL, `left` INTEGER NOT NULL, `tipType` INTEGER NOT NULL, `questionId` INTEGER)"
        )
        // The blank, choice and order question tables share the def, question, usAudio, usPron and
        // word columns. The choice and order tables also have options, and the judge table keeps
        // only word.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_blank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `def` TEXT, `question` TEXT, `usAudio` TEXT, `usPron` TEXT, `word` TEXT)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_choice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `def` TEXT, `options` TEXT, `question` TEXT, `usAudio` TEXT, `usPron` TEXT, `word` TEXT)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_order` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `def` TEXT, `options` TEXT, `question` TEXT, `usAudio` TEXT, `usPron` TEXT, `word` TEXT)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_judge` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT)"
        )
    }
}

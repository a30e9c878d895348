/*
 * Moves the database from schema 18 to 19 by rebuilding four vocabulary plan question tables. Each
 * rebuild runs the same create, copy, drop, rename steps, because SQLite cannot redefine columns
 * in place. Rows keep their ids. Any column not named in a rebuild's copy is dropped.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

val Migration18To19 =
    object : Migration(18, 19) {
        override fun migrate(connection: SQLiteConnection) {

            // The copy on the next line names exactly these eight columns. If the old table lacks
            // one of them, the SELECT fails and the migration throws.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_vocabulary_plan_question_choice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `def` TEXT, `options` TEXT, `question` TEXT, `usAudio` TEXT, `usPron` TEXT, `word` TEXT, `languageCode` TEXT)")
            connection.execSQL("INSERT INTO `_new_vocabulary_plan_question_choice` (`id`,`def`,`options`,`question`,`usAudio`,`usPron`,`word`,`languageCode`) SELECT `id`,`def`,`options`,`question`,`usAudio`,`usPron`,`word`,`languageCode` FROM `vocabulary_plan_question_choice`")
            // The old table has to be dropped before the rename, or the new name would clash with
            // it.
            connection.execSQL("DROP TABLE `vocabulary_plan_question_choice`")
            // After the rename, the table keeps its original name.
            connection.execSQL("ALTER TABLE `_new_vocabulary_plan_question_choice` RENAME TO `vocabulary_plan_question_choice`")

            connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_vocabulary_plan_question_order` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `def` TEXT, `options` TEXT, `question` TEXT, `usAudio` TEXT, `usPron` TEXT, `word` TEXT, `languageCode` TEXT)")
            connection.execSQL("INSERT INTO `_new_vocabulary_plan_question_order` (`id`,`def`,`options`,`question`,`usAudio`,`usPron`,`word`,`languageCode`) SELECT `id`,`def`,`options`,`question`,`usAudio`,`usPron`,`word`,`languageCode` FROM `vocabulary_plan_question_order`")
            connection.execSQL("DROP TABLE `vocabulary_plan_question_order`")
            connection.execSQL("ALTER TABLE `_new_vocabulary_plan_question_order` RENAME TO `vocabulary_plan_question_order`")

            // The judge table keeps only id, word and languageCode. Any other columns and their
            // data are discarded.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_vocabulary_plan_question_judge` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `languageCode` TEXT)")
            connection.execSQL("INSERT INTO `_new_vocabulary_plan_question_judge` (`id`,`word`,`languageCode`) SELECT `id`,`word`,`languageCode` FROM `vocabulary_plan_question_judge`")
            connection.execSQL("DROP TABLE `vocabulary_plan_question_judge`")
            connection.execSQL("ALTER TABLE `_new_vocabulary_plan_question_judge` RENAME TO `vocabulary_plan_question_judge`")

            // The spoken table keeps only id, question and languageCode.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_vocabulary_plan_question_spoken` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT, `languageCode` TEXT)")
            connection.execSQL("INSERT INTO `_new_vocabulary_plan_question_spoken` (`id`,`question`,`languageCode`) SELECT `id`,`question`,`languageCode` FROM `vocabulary_plan_question_spoken`")
            connection.execSQL("DROP TABLE `vocabulary_plan_question_spoken`")
            connection.execSQL("ALTER TABLE `_new_vocabulary_plan_question_spoken` RENAME TO `vocabulary_plan_question_spoken`")
        }
    }

/*
 * Schema step 7 to 8 that Room runs on the given connection, issuing both ALTER statements in
 * order through SqlExecutor.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * 词汇训练计划：为 vocabulary_plan_progress 与 vocabulary_progress_conversion 增加 topWords 列。
 */
class VocabularyMigration7To8 : Migration(7, 8) {
    override fun migrate(connection: SQLiteConnection) {
        // DEFAULT NULL leaves existing rows without a value, so readers of topWords must accept
        // null.
        SqlExecutor.execute(
            connection,
            "ALTER TABLE `vocabulary_plan_progress` ADD COLUMN `topWords` TEXT DEFAULT NULL"
        )
        SqlExecutor.execute(
            connection,
            "ALTER TABLE `vocabulary_progress_conversion` ADD COLUMN `topWords` TEXT DEFAULT NULL"
        )
    }
}

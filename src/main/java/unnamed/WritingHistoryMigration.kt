/*
 * Room migration from schema version 34 to 35 that adds the writing_history table if absent.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class WritingHistoryMigration : Migration(34, 35) {
    override fun migrate(connection: SQLiteConnection) {
        // Only id and createTime are NOT NULL; `to` is backtick-quoted because TO is an SQL
        // keyword.
        SqlExecutor.execute(
            connection, "CREATE TABLE IF NOT EXISTS `writing_history` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`type` INTEGER, " +
                    "`to` TEXT, " +
                    "`sourceText` TEXT, " +
                    "`targetText` TEXT, " +
                    "`createTime` INTEGER NOT NULL)"
        )
    }
}

/*
 * Room migration from schema version 58 to 59 that creates the voip_summary_history table; IF NOT
 * EXISTS lets the step run even if the table is already there.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class VoipSummaryMigration : Migration(58, 59) {
    override fun migrate(connection: SQLiteConnection) {
        // Only id, taskId, languageCode and summary are NOT NULL; uid, uploadStatus and createTime
        // accept nulls.
        SqlExecutor.execute(
            connection, "CREATE TABLE IF NOT EXISTS `voip_summary_history` " +
                    "(" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`taskId` TEXT NOT NULL, " +
                    "`languageCode` TEXT NOT NULL, " +
                    "`summary` TEXT NOT NULL, " +
                    "`uid` INTEGER, " +
                    "`uploadStatus` INTEGER, " +
                    "`createTime` INTEGER" +
                    ")"
        )
    }
}

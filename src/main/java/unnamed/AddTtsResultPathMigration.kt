/*
 * Room migration 23→24: adds nullable text column ttsResultPath to converse_history, so existing
 * rows read NULL.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AddTtsResultPathMigration : Migration(23, 24) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execute("ALTER TABLE `converse_history` ADD COLUMN `ttsResultPath` TEXT DEFAULT NULL")
    }
}

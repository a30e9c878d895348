/*
 * Room migration 47→48 adds integer timestamp to upload_tasks; NOT NULL requires the default, so
 * old rows read 0.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AddUploadTaskTimestampMigration : Migration(47, 48) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execute("ALTER TABLE `upload_tasks` ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0")
    }
}

/*
 * Room migration from schema 2 to 3 that adds nullable from and to text columns to
 * camera_translate_history; existing rows get NULL.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import unnamed.SqlExecutor.execute

class Migration2To3: Migration(2, 3) {

    override fun migrate(connection: SQLiteConnection) {
        execute(connection, "ALTER TABLE `camera_translate_history` ADD COLUMN `from` TEXT DEFAULT NULL")
        execute(connection, "ALTER TABLE `camera_translate_history` ADD COLUMN `to` TEXT DEFAULT NULL")
    }
}

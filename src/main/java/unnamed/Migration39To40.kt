/*
 * Room migration from schema 39 to 40 that adds two NOT NULL integer columns to
 * transcribe_history; existing rows get the default 0.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration39To40: Migration(39,40) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `transcribe_history` ADD COLUMN `fromServerTime` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `transcribe_history` ADD COLUMN `source` INTEGER NOT NULL DEFAULT 0")
    }
}

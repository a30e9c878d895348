/*
 * Room migration from schema 20 to 21 adds a nullable other_translated text column to
 * converse_history, defaulting to NULL.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration20To21 : Migration(20, 21) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `converse_history` ADD COLUMN `other_translated` TEXT DEFAULT NULL")
    }
}

/*
 * A Room migration from schema 8 to 9 adds a nullable parentId text column to converse_history.
 * Existing rows get NULL.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MigrationFrom8To9 : Migration (8, 9) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `converse_history` ADD COLUMN `parentId` TEXT DEFAULT NULL")
    }
}

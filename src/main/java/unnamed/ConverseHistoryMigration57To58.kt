/*
 * Room migration from schema 57 to 58 that adds a nullable integer error_type column to
 * converse_history; existing rows get NULL.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class ConverseHistoryMigration57To58 : Migration(57, 58) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `converse_history` ADD COLUMN `error_type` INTEGER DEFAULT NULL")
    }
}

/*
 * Room migration from schema 44 to 45 adds a nullable integer audioSourceLeftRight column to
 * transcribe_history, where existing rows get NULL.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration44To45 : Migration(44, 45) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `transcribe_history` ADD COLUMN `audioSourceLeftRight` INTEGER DEFAULT NULL")
    }
}

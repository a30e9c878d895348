/*
 * A Room migration from schema 16 to 17 adds two nullable text columns to converse_history.
 * Existing rows get NULL in both columns.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MigrationFrom16To17 : Migration(16, 17 ){
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `converse_history` ADD COLUMN `word_transliteration` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `converse_history` ADD COLUMN `translated_transliteration` TEXT DEFAULT NULL")
    }
}

package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Adds the `transcription` column to the `file_translate_history` table.
 */
class Migration45To46 : Migration(45, 46) {
    /**
     * ADD COLUMN only appends, so no table rebuild is needed. Existing rows get NULL.
     */
    override fun migrate(connection: SQLiteConnection) {
        // New nullable transcription column, default NULL
        val addTranscriptionColumn =
            "ALTER TABLE `file_translate_history` ADD COLUMN `transcription` TEXT DEFAULT NULL"

        // Perform a migration
        connection.execSQL(addTranscriptionColumn)
    }
}

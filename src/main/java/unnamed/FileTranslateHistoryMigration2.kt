/*
 * Moves the Room schema from version 53 to 54 by adding three columns to file_translate_history: a
 * nullable failure reason and two integer limits.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FileTranslateHistoryMigration2 : Migration(53, 54) {
    override fun migrate(connection: SQLiteConnection) {

        connection.execSQL(
            "ALTER TABLE `file_translate_history` " +
                    "ADD COLUMN `failReason` TEXT DEFAULT NULL"
        )

        // A NOT NULL column needs a default, so existing rows get 10000 here and 100 in the next
        // column.
        connection.execSQL(
            "ALTER TABLE `file_translate_history` " +
                    "ADD COLUMN `excelRowLimit` INTEGER NOT NULL DEFAULT 10000"
        )

        connection.execSQL(
            "ALTER TABLE `file_translate_history` " +
                    "ADD COLUMN `pdfPageLimit` INTEGER NOT NULL DEFAULT 100"
        )

    }
}

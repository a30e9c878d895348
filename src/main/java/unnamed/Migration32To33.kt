/*
 * Room migration from schema 32 to 33 that adds two non-null text columns to transcribe_history,
 * defaulting to an empty string so existing rows need no backfill.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration32To33 : Migration(32, 33) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `transcribe_history` ADD COLUMN `sourceWorldPlayIndexList` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `transcribe_history` ADD COLUMN `targetWorldPlayIndexList` TEXT NOT NULL DEFAULT ''")
    }
}

package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Moves schema 1 to 2 by rebuilding lock_screen_data_table in its version 2 form. The table holds
 * downloaded dictionary words, which the lock screen's setup downloads again when the table is
 * empty, so the rows are dropped rather than copied from the unknown version 1 columns.
 */
class LockScreenMigration1 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `lock_screen_data_table`")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `lock_screen_data_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dictionaryName` TEXT NOT NULL, `word` TEXT NOT NULL, `def` TEXT, `pos` TEXT, `pron` TEXT, `isFavorite` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `readDate` INTEGER, `readDateString` TEXT, `isShown` INTEGER NOT NULL, `translation` TEXT, `sourceLanguage` TEXT NOT NULL, `targetLanguage` TEXT)"
        )
    }
}

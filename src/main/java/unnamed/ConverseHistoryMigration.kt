/*
 * Moves the Room schema from version 2 to 3 by adding one table; it runs only on a database opened
 * at version 2.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ConverseHistoryMigration : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {

        // IF NOT EXISTS keeps this from failing on a database where converse_history already
        // exists; rows get their id from AUTOINCREMENT.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `converse_history` " +
                    "(`sourceText` TEXT NOT NULL, " +
                    "`targetText` TEXT NOT NULL, " +
                    "`sourceLanguage` TEXT NOT NULL, " +
                    "`targetLanguage` TEXT NOT NULL, " +
                    "`isLeft` INTEGER NOT NULL, " +
                    "`millis` INTEGER NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`key` TEXT NOT NULL)"
        )

    }
}

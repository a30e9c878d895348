/*
 * Rebuilds dictionary_collect for schema 42, copying six columns from the old table. The new ones
 * (status, dictResult, userId, uid, updateTime) start from their declared defaults.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

val Migration41To42 = object : Migration(41, 42) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_dictionary_collect` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`sourceText` TEXT NOT NULL, " +
                "`targetText` TEXT NOT NULL DEFAULT '', " +
                "`sourceLanguage` TEXT NOT NULL, " +
                "`targetLanguage` TEXT NOT NULL, " +
                "`status` INTEGER NOT NULL DEFAULT 0, " +
                "`dictResult` TEXT NOT NULL DEFAULT '', " +
                "`userId` TEXT NOT NULL DEFAULT '', " +
                "`uid` TEXT NOT NULL DEFAULT '', " +
                "`updateTime` INTEGER NOT NULL DEFAULT 0, " +
                "`historyKey` TEXT NOT NULL DEFAULT '')"
        )
        // Columns left out of the list take their defaults on every copied row. For example,
        // status and updateTime become 0, and dictResult, userId and uid become empty strings.
        connection.execSQL(
            "INSERT INTO `_new_dictionary_collect` " +
                "(`id`,`sourceText`,`targetText`,`sourceLanguage`,`targetLanguage`,`historyKey`) " +
                "SELECT `id`,`sourceText`,`targetText`,`sourceLanguage`,`targetLanguage`,`historyKey` " +
                "FROM `dictionary_collect`"
        )
        // The drop comes before the rename so that the new table can take over the name.
        connection.execSQL("DROP TABLE `dictionary_collect`")
        connection.execSQL("ALTER TABLE `_new_dictionary_collect` RENAME TO `dictionary_collect`")
    }
}

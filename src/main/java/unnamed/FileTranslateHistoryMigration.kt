/*
 * Room migration from version 24 to 25 that adds the file_translate_history table. The id
 * autoincrements, and only id and createTime are NOT NULL. IF NOT EXISTS leaves an existing table
 * untouched.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FileTranslateHistoryMigration : Migration(24, 25) {

    override fun migrate(connection: SQLiteConnection) {

        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `file_translate_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `sourceFileUrl` TEXT, `targetFileUrl` TEXT, `sourceDownloadUrl` TEXT, `downloadUrl` TEXT, `status` INTEGER, `statusEn` TEXT, `jobNumber` TEXT, `from` TEXT, `to` TEXT, `createTime` INTEGER NOT NULL)"
        )
    }
}

/*
 * Room migration from schema 27 to 28. It adds two nullable INTEGER columns to
 * file_translate_history, and existing rows get NULL in both.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * 文件翻译表新增 sourceDownloadStatus / targetDownloadStatus 列
 */
class FileTranslateDownloadStatusMigration : Migration(27, 28) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite's ALTER TABLE adds one column per statement, so each column needs its own call.
        connection.execSQL("ALTER TABLE `file_translate_history` ADD COLUMN `sourceDownloadStatus` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `file_translate_history` ADD COLUMN `targetDownloadStatus` INTEGER DEFAULT NULL")
    }
}

/*
 * Room migration from schema 21 to 22. It first creates the independent summary_history table. It
 * then rebuilds transcribe_history by creating a new table, copying every row into it, dropping
 * the old table and renaming the new one. The order is required: the copy must finish before the
 * drop, and the rename only works once the old name is free.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration21To22 : Migration(21, 22) {
    override fun migrate(connection: SQLiteConnection) {
        // 创建新表
        val createNewTable = "CREATE TABLE IF NOT EXISTS `summary_history` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`parentId` TEXT NOT NULL, " +
                "`languageCode` TEXT, " +
                "`contentType` INTEGER, " +
                "`contentMD5` TEXT, " +
                "`summary` TEXT, " +
                "`createTime` INTEGER)"
        // IF NOT EXISTS makes this a no-op when summary_history is already present.
        connection.execSQL(createNewTable)

        // 创建临时新表
        val createTempNewTable = "CREATE TABLE IF NOT EXISTS `_new_transcribe_history` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`key` INTEGER NOT NULL DEFAULT 0, " +
                "`partyHead` INTEGER NOT NULL DEFAULT false, " +
                "`partyId` INTEGER NOT NULL DEFAULT 0, " +
                "`parentId` TEXT NOT NULL, " +
                "`sourceText` TEXT, " +
                "`targetText` TEXT, " +
                "`sourceLanguage` TEXT, " +
                "`targetLanguage` TEXT, " +
                "`summary` TEXT, " +
                "`role` INTEGER NOT NULL, " +
                "`duration` INTEGER, " +
                "`createTime` INTEGER NOT NULL)"
        // key, partyHead and partyId get column defaults here, while role, parentId and createTime
        // stay NOT NULL without defaults.
        connection.execSQL(createTempNewTable)

        // 迁移数据到新表
        val insertToNewTable =
            "INSERT INTO `_new_transcribe_history` (`id`,`key`,`partyHead`,`partyId`,`parentId`,`sourceText`," +
                    "`targetText`," +
                    "`sourceLanguage`,`targetLanguage`,`summary`,`role`,`duration`,`createTime`) " +
                    "SELECT `id`,`key`,`partyHead`,`partyId`,`parentId`,`sourceText`,`targetText`," +
                    "`sourceLanguage`,`targetLanguage`,`summary`,`role`,`duration`,`createTime` FROM " +
                    "`transcribe_history`"
        // The column lists pair up by position, so the old table must have every listed column.
        // Ids are copied as they are, which keeps existing row ids. Any old row with NULL in a NOT
        // NULL column makes this statement fail.
        connection.execSQL(insertToNewTable)

        // 删除旧表
        connection.execSQL("DROP TABLE `transcribe_history`")

        // 重命名新表为旧表名
        connection.execSQL("ALTER TABLE `_new_transcribe_history` RENAME TO `transcribe_history`")
    }
}

/*
 * Moves converse_history to schema version 14 by building a table with the new definition under a
 * temporary name. It copies every row across by explicit column name, drops the old table, and
 * renames the new table into its place. The order matters: rows are copied before the drop, and
 * the rename comes last.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class ConverseHistoryMigration13To14 : Migration(13, 14) {

    /**
     * The INSERT…SELECT names all 19 columns, so the migration fails if any of them is missing
     * from the version-13 table. It also fails if a NOT NULL column holds nulls. id is copied
     * explicitly, so existing row ids are kept. IF NOT EXISTS means a leftover
     * _new_converse_history table would be reused as it is.
     */
    override fun migrate(connection: SQLiteConnection) {
        // 1. 创建新表
        SqlExecutor.execute(connection, """
        CREATE TABLE IF NOT EXISTS `_new_converse_history` (
            `sourceText` TEXT NOT NULL,
            `targetText` TEXT NOT NULL,
            `wikiContent` TEXT,
            `sourceLanguage` TEXT NOT NULL,
            `targetLanguage` TEXT NOT NULL,
            `isLeft` INTEGER NOT NULL,
            `millis` INTEGER NOT NULL,
            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            `key` TEXT NOT NULL,
            `parentId` TEXT,
            `pronunciation` TEXT,
            `us_pron` TEXT,
            `uk_pron` TEXT,
            `us_audio` TEXT,
            `uk_audio` TEXT,
            `pron` TEXT,
            `pron_audio` TEXT,
            `history_type` INTEGER,
            `card_type` INTEGER
        )
    """.trimIndent())

        // 2. 复制原表数据到新表
        SqlExecutor.execute(connection, """
        INSERT INTO `_new_converse_history` (
            `sourceText`,
            `targetText`,
            `wikiContent`,
            `sourceLanguage`,
            `targetLanguage`,
            `isLeft`,
            `millis`,
            `id`,
            `key`,
            `parentId`,
            `pronunciation`,
            `us_pron`,
            `uk_pron`,
            `us_audio`,
            `uk_audio`,
            `pron`,
            `pron_audio`,
            `history_type`,
            `card_type`
        )
        SELECT
            `sourceText`,
            `targetText`,
            `wikiContent`,
            `sourceLanguage`,
            `targetLanguage`,
            `isLeft`,
            `millis`,
            `id`,
            `key`,
            `parentId`,
            `pronunciation`,
            `us_pron`,
            `uk_pron`,
            `us_audio`,
            `uk_audio`,
            `pron`,
            `pron_audio`,
            `history_type`,
            `card_type`
        FROM `converse_history`
    """.trimIndent())

        // 3. 删除原表
        SqlExecutor.execute(connection, "DROP TABLE `converse_history`")

        // 4. 重命名新表为原表名
        SqlExecutor.execute(connection, "ALTER TABLE `_new_converse_history` RENAME TO `converse_history`")
    }
}

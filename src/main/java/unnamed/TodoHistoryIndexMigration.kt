package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * 重建 todo_history 表并为 serverId 添加唯一索引。
 */
class TodoHistoryIndexMigration : Migration(50, 51) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_todo_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT, `type` INTEGER, `priority` INTEGER NOT NULL, `languageCode` TEXT, `title` TEXT, `content` TEXT, `isCompleted` INTEGER NOT NULL, `remark` TEXT, `contentMD5` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0, `uid` INTEGER, `serverId` INTEGER, `parentTitle` TEXT, `uploadStatus` INTEGER)")
        // Only the eleven listed columns are copied. updateTime takes its default of 0, and uid,
        // serverId, parentTitle and uploadStatus are NULL in every row. SQLite treats NULLs as
        // distinct, so the unique index can still be built.
        connection.execSQL("INSERT INTO `_new_todo_history` (`id`,`parentId`,`type`,`priority`,`languageCode`,`title`,`content`,`isCompleted`,`remark`,`contentMD5`,`createTime`) SELECT `id`,`parentId`,`type`,`priority`,`languageCode`,`title`,`content`,`isCompleted`,`remark`,`contentMD5`,`createTime` FROM `todo_history`")
        connection.execSQL("DROP TABLE `todo_history`")
        // The rename has to follow the drop, because the old name is taken until then.
        connection.execSQL("ALTER TABLE `_new_todo_history` RENAME TO `todo_history`")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_todo_history_serverId` ON `todo_history` (`serverId`)")
    }
}

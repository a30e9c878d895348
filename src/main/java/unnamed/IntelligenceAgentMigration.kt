/*
 * Room migration from version 48 to 49 that adds the intelligence_agent table. Every column is NOT
 * NULL, and rows are keyed by the pair taskId and type, so one task holds at most one row per
 * type.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class IntelligenceAgentMigration : Migration(48, 49) {

    override fun migrate(connection: SQLiteConnection) {

             connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `intelligence_agent` (`conversationId` TEXT NOT NULL, `taskId` TEXT NOT NULL, `type` INTEGER NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `lang` TEXT NOT NULL, `content` TEXT NOT NULL, `role` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `chatName` TEXT NOT NULL, PRIMARY KEY(`taskId`, `type`))"
            )
    }
}

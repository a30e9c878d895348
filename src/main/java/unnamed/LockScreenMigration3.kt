/*
 * Room migration from database version 3 to 4 that adds the same four nullable columns to two
 * lock-screen tables.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Each ADD COLUMN fails if the column already exists, so this must run once, on a version-3
 * schema.
 */
class LockScreenMigration3 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // DEFAULT NULL leaves existing rows null, so the entity fields mapped to these columns
        // must be nullable to pass Room's schema check.
        connection.execSQL("ALTER TABLE `lock_screen_data_table` ADD COLUMN `ease_factor` REAL DEFAULT NULL")
        connection.execSQL("ALTER TABLE `lock_screen_data_table` ADD COLUMN `interval` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `lock_screen_data_table` ADD COLUMN `repetitions` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `lock_screen_data_table` ADD COLUMN `next_review_date` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `lock_screen_learn_word` ADD COLUMN `ease_factor` REAL DEFAULT NULL")
        connection.execSQL("ALTER TABLE `lock_screen_learn_word` ADD COLUMN `interval` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `lock_screen_learn_word` ADD COLUMN `repetitions` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `lock_screen_learn_word` ADD COLUMN `next_review_date` INTEGER DEFAULT NULL")
    }
}

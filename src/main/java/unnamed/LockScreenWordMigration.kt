/*
 * Room migration from schema version 2 to 3 that adds the lock_screen_learn_word table.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class LockScreenWordMigration : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        // IF NOT EXISTS leaves an existing table untouched. id autoincrements, and word, pkg_key,
        // the is_ flags and date must be non-null.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `lock_screen_learn_word` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `from` TEXT, `to` TEXT, `translate` TEXT, `phonetic` TEXT, `example_sentence` TEXT, `type` TEXT, `pkg_key` TEXT NOT NULL, `is_review` INTEGER NOT NULL, `date` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `is_collect` INTEGER NOT NULL)"
        )
    }
}

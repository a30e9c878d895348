/*
 * Room migration from schema 56 to 57 that creates voip_area_info only if it is absent. Its id
 * autoincrements, code and name default to empty, and isSelected has no default, so every insert
 * must supply it.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration56To57 : Migration(56, 57) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `voip_area_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `dial_code` TEXT, `flag_url` TEXT, `example_number` TEXT, `languageCode` TEXT DEFAULT '', `isSelected` INTEGER NOT NULL)"
        )
    }
}

/*
 * Moves the Room database from schema 19 to 20 without changing the data.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class Migration19To20 : Migration(19, 20) {
    override fun migrate(connection: SQLiteConnection) {
        // Nothing to migrate.
    }
}

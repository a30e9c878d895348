package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/*
 * The version step 1 to 2 of CameraDatabase that Room derived from its exported schemas. Those
 * schemas did not come with the project, so, as for HiDatabase's steps, it only bumps the version;
 * 2 to 3 is unnamed.Migration2To3.
 */

class CameraDatabaseAutoMigration1To2 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {}
}

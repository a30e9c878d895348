package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/*
 * The version steps of CameraDatabase that Room derived from its exported schemas. Those schemas
 * did not come with the project, so, as for HiDatabase's steps, each only bumps the version.
 */

class CameraDatabaseAutoMigration1To2 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {}
}

class CameraDatabaseAutoMigration2To3 : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {}
}

package unnamed

import androidx.room.migration.Migration

class Migration32To33 : Migration(32, 33) {
    override fun migrate(connection: xca) {
        // NOT NULL needs a DEFAULT so rows already in the table can take the new column. Existing
        // rows get an empty string.
        wca.ua(connection, "ALTER TABLE `transcribe_history` ADD COLUMN `sourceWorldPlayIndexList` TEXT NOT NULL DEFAULT ''")
        wca.ua(connection, "ALTER TABLE `transcribe_history` ADD COLUMN `targetWorldPlayIndexList` TEXT NOT NULL DEFAULT ''")
    }
}

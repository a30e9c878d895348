/*
 * Room version steps in which each Migration's migrate runs no SQL, so applying one changes only
 * the stored schema version. Room joins registered steps into a path from the installed version to
 * the current one and runs them in order. The steps here cover only the pairs they name. An
 * upgrade across any pair not listed, such as 2 to 3 or 7 to 8, needs another registered Migration
 * for Room to find a path.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/*
 * The version steps of HiDatabase that Room derived from its exported schemas. Those schemas did
 * not come with the project, so these steps carry no statement: a step that only bumps the version.
 * The steps whose SQL is known are the Migration classes beside this file.
 */

class AutoMigration1To2 : Migration(1, 2) {
    /**
     * Room passes the open connection of the upgrade. An empty body leaves every table as it was,
     * so this step is right only when versions 1 and 2 share one schema. Room checks the schema
     * after migrating and fails the open with IllegalStateException on a mismatch.
     */
    override fun migrate(connection: SQLiteConnection) {}
}

/**
 * Example: a database at version 4 opening as version 7 runs this step, then 5 to 6, then 6 to 7,
 * all three without SQL.
 */
class AutoMigration4To5 : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration5To6 : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration6To7 : Migration(6, 7) {
    override fun migrate(connection: SQLiteConnection) {}
}

/**
 * From 9, the four steps through 12 to 13 chain the same way, reaching 13 with no statement run.
 */
class AutoMigration9To10 : Migration(9, 10) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration10To11 : Migration(10, 11) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration11To12 : Migration(11, 12) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration12To13 : Migration(12, 13) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration14To15 : Migration(14, 15) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration15To16 : Migration(15, 16) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration17To18 : Migration(17, 18) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration22To23 : Migration(22, 23) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration25To26 : Migration(25, 26) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration26To27 : Migration(26, 27) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration28To29 : Migration(28, 29) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration29To30 : Migration(29, 30) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration30To31 : Migration(30, 31) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration31To32 : Migration(31, 32) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration33To34 : Migration(33, 34) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration35To36 : Migration(35, 36) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration36To37 : Migration(36, 37) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration37To38 : Migration(37, 38) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration38To39 : Migration(38, 39) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration40To41 : Migration(40, 41) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration42To43 : Migration(42, 43) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration43To44 : Migration(43, 44) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration46To47 : Migration(46, 47) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration49To50 : Migration(49, 50) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration51To52 : Migration(51, 52) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration52To53 : Migration(52, 53) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration54To55 : Migration(54, 55) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration55To56 : Migration(55, 56) {
    override fun migrate(connection: SQLiteConnection) {}
}

/**
 * A change of schema made in either of these last two steps needs SQL here. An empty body would
 * leave the tables behind the version Room records.
 */
class AutoMigration59To60 : Migration(59, 60) {
    override fun migrate(connection: SQLiteConnection) {}
}

class AutoMigration60To61 : Migration(60, 61) {
    override fun migrate(connection: SQLiteConnection) {}
}

/*
 * Concrete CameraDatabase that Room opens. Its open delegate creates, drops and checks the single
 * camera_translate_history table and writes the schema identity into room_master_table. Two
 * migrations carry version 1 files to 3. The DAO is built once, on first use, and reused.
 */
package com.cylerex.translate.datasource

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

import unnamed.CameraDatabaseAutoMigration1To2
import unnamed.Migration2To3
import unnamed.CameraHistoryDao

internal class CameraDatabase_Impl : CameraDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so racing threads still get one CameraHistoryDaoImpl.
   */
  private val historyDaoProvider: Lazy<CameraHistoryDao> = lazy {
    CameraHistoryDaoImpl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 3 must equal the @Database version; the first string is the identity written into
    // room_master_table by createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "50c36395119a2fe285805829adf495bd", "6e8164945bcbf68ab01e3614791889bf") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // from and to are SQL keywords, which is why every column name is backquoted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `camera_translate_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mode` INTEGER NOT NULL, `imgKey` TEXT, `imgUri` TEXT, `resultData` TEXT, `createTime` INTEGER NOT NULL, `from` TEXT, `to` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id plus INSERT OR REPLACE keeps room_master_table at exactly one row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50c36395119a2fe285805829adf495bd')")
      }

      // Only the history table is dropped; room_master_table stays.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `camera_translate_history`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection so observers of the table are notified of
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table and compares it with the on-disk table read by read(). Each
      // Column gives name, type, not-null flag and primary-key position, so id is INTEGER, NOT
      // NULL, key position 1, while imgKey is nullable TEXT at position 0.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columnsCameraTranslateHistory: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        columnsCameraTranslateHistory["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        columnsCameraTranslateHistory["mode"] = TableInfo.Column("mode", "INTEGER", true, 0, null, 1)
        columnsCameraTranslateHistory["imgKey"] = TableInfo.Column("imgKey", "TEXT", false, 0, null, 1)
        columnsCameraTranslateHistory["imgUri"] = TableInfo.Column("imgUri", "TEXT", false, 0, null, 1)
        columnsCameraTranslateHistory["resultData"] = TableInfo.Column("resultData", "TEXT", false, 0, null, 1)
        columnsCameraTranslateHistory["createTime"] = TableInfo.Column("createTime", "INTEGER", true, 0, null, 1)
        columnsCameraTranslateHistory["from"] = TableInfo.Column("from", "TEXT", false, 0, null, 1)
        columnsCameraTranslateHistory["to"] = TableInfo.Column("to", "TEXT", false, 0, null, 1)
        val foreignKeysCameraTranslateHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val indicesCameraTranslateHistory: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val infoCameraTranslateHistory: TableInfo = TableInfo("camera_translate_history", columnsCameraTranslateHistory, foreignKeysCameraTranslateHistory, indicesCameraTranslateHistory)
        val existingCameraTranslateHistory: TableInfo = read(connection, "camera_translate_history")
        // Any difference fails the open, for example a migration that leaves createTime nullable,
        // and the message prints both layouts.
        if (!infoCameraTranslateHistory.equals(existingCameraTranslateHistory)) {
          return ValidationResult(false, "camera_translate_history(com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory).\n Expected:\n" +
              infoCameraTranslateHistory + "\n Found:\n" + existingCameraTranslateHistory)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    // Only camera_translate_history is tracked; there are no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "camera_translate_history")
  }

  public override fun clearAllTables() {
    // Deletes all rows of the one table; false goes in the foreign-key flag, and the table
    // declares no foreign keys.
    super.performClear(false, "camera_translate_history")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // Converters are keyed by the DAO interface that needs them.
    _typeConvertersMap[CameraHistoryDao::class] = CameraHistoryDaoImpl.getRequiredConverters()
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
    // Empty because neither auto-migration takes a spec.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    // Room chains these by their from and to versions, so a version 1 file runs both, first 1 to 2
    // and then 2 to 3.
    _autoMigrations.add(CameraDatabaseAutoMigration1To2())
    _autoMigrations.add(Migration2To3())
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily built DAO.
   */
  public override fun getHistoryDao(): CameraHistoryDao = historyDaoProvider.value
}

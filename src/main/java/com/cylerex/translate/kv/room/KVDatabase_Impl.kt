/*
 * Concrete KVDatabase that Room opens, holding one `entity` table of key/value text rows at schema
 * version 1 with no migrations. The open delegate creates, drops and checks that table and writes
 * the schema identity into room_master_table. Type converters are reported for EntityDao through
 * ValueDaoImpl.
 */
package com.cylerex.translate.kv.room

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

import com.cylerex.translate.EntityDao
import com.cylerex.translate.ValueDaoImpl

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class KVDatabase_Impl : KVDatabase() {
  private val daoProvider: Lazy<EntityDao> = lazy {
    ValueDaoImpl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must equal the @Database version; the first string is the identity written into
    // room_master_table by createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "54b81b3ab57bf049f3b99ea23e634a70", "0b688bb0390c7f8bced69a9f17cc711d") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // key has no unique index, so the schema allows several rows with the same key; the id
        // always grows through AUTOINCREMENT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id plus INSERT OR REPLACE keeps room_master_table at exactly one row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54b81b3ab57bf049f3b99ea23e634a70')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; room_master_table stays.
        connection.execSQL("DROP TABLE IF EXISTS `entity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking so observers of the entity table see writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // All three expected columns are NOT NULL, and id is the primary key at position 1. If value
      // were nullable on disk, the maps would differ and opening would fail.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columnsEntity: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        columnsEntity["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        columnsEntity["key"] = TableInfo.Column("key", "TEXT", true, 0, null, 1)
        columnsEntity["value"] = TableInfo.Column("value", "TEXT", true, 0, null, 1)
        val foreignKeysEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val indicesEntity: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val infoEntity: TableInfo = TableInfo("entity", columnsEntity, foreignKeysEntity, indicesEntity)
        val existingEntity: TableInfo = read(connection, "entity")
        // On a mismatch, the returned message lists both the expected and the found table layouts.
        if (!infoEntity.equals(existingEntity)) {
          return ValidationResult(false, "entity(com.cylerex.translate.kv.room.Entity).\n Expected:\n" +
              infoEntity + "\n Found:\n" + existingEntity)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    // Only the entity table is tracked, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "entity")
  }

  public override fun clearAllTables() {
    // Deletes every row of the entity table; the false flag goes with a table that has no foreign
    // keys.
    super.performClear(false, "entity")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // Converter classes are keyed by EntityDao, the interface ValueDaoImpl serves.
    _typeConvertersMap[EntityDao::class] = ValueDaoImpl.getRequiredConverters()
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
    // Empty because no auto-migration takes a spec.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Returns an empty list: at version 1 the database declares no auto-migrations.
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }
}

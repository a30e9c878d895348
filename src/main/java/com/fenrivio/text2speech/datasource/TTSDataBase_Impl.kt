/*
 * Supplies the concrete Room database behind TTSDataBase: it creates and drops the two tables,
 * checks the live table layout on open, and hands out DAOs built on first use. When Room opens the
 * file it uses the delegate from createOpenDelegate. createAllTables runs on a fresh file,
 * onValidateSchema compares each table's read-back TableInfo with the expected one, and onOpen
 * starts invalidation tracking. No auto-migrations or auto-migration specs are registered. The
 * only converters listed are those each DAO class reports, so the schema stays at version 1.
 */
package com.fenrivio.text2speech.datasource

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import unnamed.TransformHistoryDao
import unnamed.VoiceSetDao

internal class TTSDataBase_Impl : TTSDataBase() {
  /**
   * Each DAO is built on the first request and then reused for the life of this object; lazy's
   * default mode synchronizes that first creation.
   */
  private val transformHistoryDao = lazy {
    TtsTransformHistoryDao(this)
  }

  private val
      voiceSetDao = lazy { TtsVoiceSetDao(this) }

  /**
   * Both tables are tracked, so observers of either hear of writes; the empty maps mean no shadow
   * tables and no views depend on them.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables,"tts_transform_history","tts_voice_set")
  }

  /**
   * Deletes every row from both tables; false is passed because neither table declares foreign
   * keys.
   */
  public override fun clearAllTables() {
    performClear(false, "tts_transform_history", "tts_voice_set")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version, and the first string is the same value that
    // createAllTables stores in room_master_table.
    val _openDelegate = object : RoomOpenDelegate(1,
        "e1956ac148ed7e0972fbb48aee20a906", "d795af0cd67e2a150e0c5c11834badc6") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only id and createTime are NOT NULL, so the nullable String fields map to plain TEXT;
        // AUTOINCREMENT stops ids of deleted rows from being handed out again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tts_transform_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `languageCode` TEXT, `timbre` TEXT, `content` TEXT, `uri` TEXT, `caption` TEXT, `createTime` INTEGER NOT NULL)")
        // languageCode is the primary key, so at most one row can exist for each language code.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tts_voice_set` (`languageCode` TEXT NOT NULL, `timbre` TEXT, `gender` TEXT, `createTime` INTEGER NOT NULL, PRIMARY KEY(`languageCode`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with id 42 that holds the identity value given to
        // the delegate above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e1956ac148ed7e0972fbb48aee20a906')")
      }

      // Drops only the two entity tables and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `tts_transform_history`")
        connection.execSQL("DROP TABLE IF EXISTS `tts_voice_set`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so that table-change observers work on this connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS sync triggers before a migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column is built from name, type, notNull, primary-key position, default and origin.
        // Here id is primary-key position 1, and only id and createTime are not-null.
        val _columnsTransformhistory = buildMap<String, TableInfo.Column>(7) {
          put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("timbre", TableInfo.Column("timbre", "TEXT", false, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("content", TableInfo.Column("content", "TEXT", false, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("uri", TableInfo.Column("uri", "TEXT", false, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("caption", TableInfo.Column("caption", "TEXT", false, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
        }
        val _foreignKeysTransformhistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTransformhistory = mutableSetOf<TableInfo.Index>()
        val _infoTransformhistory = TableInfo("tts_transform_history", _columnsTransformhistory,
            _foreignKeysTransformhistory, _indicesTransformhistory)
        // Reads the table's actual columns, foreign keys and indices from the open connection.
        val _existingTransformhistory = read(connection, "tts_transform_history")
        // Any difference fails validation, for example a missing caption column or a nullability
        // mismatch. The false result carries both the expected and the found layouts as text.
        if (!_infoTransformhistory.equals(_existingTransformhistory)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |tts_transform_history(com.fenrivio.text2speech.datasource.TtsTransformHistory).
              | Expected:
              |""".trimMargin() + _infoTransformhistory + """
              |
              | Found:
              |""".trimMargin() + _existingTransformhistory)
        }
        // languageCode is not-null and at primary-key position 1, matching the PRIMARY KEY clause
        // in createAllTables.
        val _columnsVoiceset = buildMap<String, TableInfo.Column>(4) {
          put("languageCode", TableInfo.Column("languageCode", "TEXT", true, 1, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("timbre", TableInfo.Column("timbre", "TEXT", false, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("gender", TableInfo.Column("gender", "TEXT", false, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
        }
        val _foreignKeysVoiceset = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVoiceset = mutableSetOf<TableInfo.Index>()
        val _infoVoiceset = TableInfo("tts_voice_set", _columnsVoiceset, _foreignKeysVoiceset,
            _indicesVoiceset)
        val _existingVoiceset = read(connection, "tts_voice_set")
        // The same comparison is run for the second table and fails in the same way.
        if (!_infoVoiceset.equals(_existingVoiceset)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |tts_voice_set(com.fenrivio.text2speech.datasource.TtsVoiceSet).
              | Expected:
              |""".trimMargin() + _infoVoiceset + """
              |
              | Found:
              |""".trimMargin() + _existingVoiceset)
        }
        // Reached only when both tables match their expected layouts.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = mutableListOf<Migration>()
    return _autoMigrations
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // Keys are the DAO interfaces, and each value is the converter list reported by that DAO's
    // class.
    _typeConvertersMap.put(TransformHistoryDao::class, TtsTransformHistoryDao.getRequiredConverters())
    _typeConvertersMap.put(VoiceSetDao::class, TtsVoiceSetDao.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Reading value creates the DAO on the first call and returns the same one afterward.
   */
  public override fun transformHistoryDao(): TransformHistoryDao = transformHistoryDao.value

  public override fun voiceSetDao(): VoiceSetDao = voiceSetDao.value
}

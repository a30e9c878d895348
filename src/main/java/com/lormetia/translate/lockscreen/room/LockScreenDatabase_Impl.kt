/*
 * Builds the concrete Room database behind LockScreenDatabase, with two tables,
 * lock_screen_data_table and lock_screen_learn_word, at schema version 4. createOpenDelegate
 * returns the callbacks the Room runtime runs on a connection: it creates the tables when the
 * database is first made, drops FTS sync triggers before migrations, checks on open that both
 * tables still match the expected columns, and starts change tracking. createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables each name the same
 * two tables, so adding or renaming a table means editing all five together. The two DAO
 * implementations are built on first request and then reused for the life of this instance.
 */
package com.lormetia.translate.lockscreen.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import unnamed.LearnDao
import unnamed.LockScreenDataDao
import unnamed.LockScreenMigration1
import unnamed.LockScreenMigration3
import unnamed.LockScreenWordMigration
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class LockScreenDatabase_Impl : LockScreenDatabase() {
  /**
   * Built on the first getLockScreenDataDao call and reused afterward; Kotlin's default lazy mode
   * is synchronized, so two threads asking at once still get one shared LockScreenDaoImpl.
   */
  private val lockScreenDataDaoLazy: Lazy<LockScreenDataDao> = lazy {
    LockScreenDaoImpl(this@LockScreenDatabase_Impl)
  }

  /**
   * Same lazy, synchronized pattern as above, yielding a single LearnWordDaoImpl shared by every
   * caller of getLockScreenLearnWordDao.
   */
  private val lockScreenLearnWordDaoLazy: Lazy<LearnDao> = lazy {
    LearnWordDaoImpl(this@LockScreenDatabase_Impl)
  }

  /**
   * Returns a fresh delegate object on each call; the runtime uses it to create, drop, migrate and
   * validate the schema.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 4 is the schema version, and the first hash must equal the one written into
    // room_master_table by createAllTables, because the runtime compares the stored hash with this
    // one on open; changing either string alone makes every open fail.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "b81e6ebc933a3e63c95d87e2f384b76e", "4a322b27d220392f11c3fc070943db1e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Names, types, NOT NULL flags and the primary key here must match
        // _columnsLockScreenDataTable in onValidateSchema; for example, changing ease_factor from
        // REAL to INTEGER in only one of the two places makes validation fail on every open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `lock_screen_data_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dictionaryName` TEXT NOT NULL, `word` TEXT NOT NULL, `def` TEXT, `pos` TEXT, `pron` TEXT, `isFavorite` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `readDate` INTEGER, `readDateString` TEXT, `isShown` INTEGER NOT NULL, `translation` TEXT, `sourceLanguage` TEXT NOT NULL, `targetLanguage` TEXT, `ease_factor` REAL, `interval` INTEGER, `repetitions` INTEGER, `next_review_date` INTEGER)")
        // Backticks let from and to, which are SQL keywords, serve as column names; as in the
        // first table, the last four columns are nullable, so rows can exist before those values
        // are set.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `lock_screen_learn_word` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `from` TEXT, `to` TEXT, `translate` TEXT, `phonetic` TEXT, `example_sentence` TEXT, `type` TEXT, `pkg_key` TEXT NOT NULL, `is_review` INTEGER NOT NULL, `date` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `is_collect` INTEGER NOT NULL, `ease_factor` REAL, `interval` INTEGER, `repetitions` INTEGER, `next_review_date` INTEGER)")
        // room_master_table keeps a single row with id 42; INSERT OR REPLACE overwrites that row,
        // so after creation the stored hash is always the one passed to RoomOpenDelegate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b81e6ebc933a3e63c95d87e2f384b76e')")
      }

      // Drops only the two entity tables; room_master_table survives and its row is overwritten by
      // the next createAllTables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `lock_screen_data_table`")
        connection.execSQL("DROP TABLE IF EXISTS `lock_screen_learn_word`")
      }

      // Left empty: nothing runs after first creation beyond the statements in createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on each opened connection; without it, observers registered through
      // createInvalidationTracker would never learn that either table changed.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before any migration alters tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Left empty: no work runs after migrations finish; onValidateSchema still checks the
      // migrated result.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks lock_screen_data_table first and returns at the first mismatch, so a broken first
      // table hides any problem in lock_screen_learn_word; the failure message prints the expected
      // and the found TableInfo one after the other, so the differing column can be read off
      // directly.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Expected columns of lock_screen_data_table: only _id has primaryKeyPosition 1 and every
        // other column has 0, and each notNull flag mirrors the NOT NULL in createAllTables, for
        // example word true and def false.
        val _columnsLockScreenDataTable: Map<String, TableInfo.Column> = mapOf<String, TableInfo.Column>(
            "_id" to TableInfo.Column(
            name = "_id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "dictionaryName" to TableInfo.Column(
            name = "dictionaryName",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "word" to TableInfo.Column(
            name = "word",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "def" to TableInfo.Column(
            name = "def",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "pos" to TableInfo.Column(
            name = "pos",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "pron" to TableInfo.Column(
            name = "pron",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "isFavorite" to TableInfo.Column(
            name = "isFavorite",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "isRead" to TableInfo.Column(
            name = "isRead",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "readDate" to TableInfo.Column(
            name = "readDate",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "readDateString" to TableInfo.Column(
            name = "readDateString",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "isShown" to TableInfo.Column(
            name = "isShown",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "translation" to TableInfo.Column(
            name = "translation",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "sourceLanguage" to TableInfo.Column(
            name = "sourceLanguage",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "targetLanguage" to TableInfo.Column(
            name = "targetLanguage",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "ease_factor" to TableInfo.Column(
            name = "ease_factor",
            type = "REAL",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "interval" to TableInfo.Column(
            name = "interval",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "repetitions" to TableInfo.Column(
            name = "repetitions",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "next_review_date" to TableInfo.Column(
            name = "next_review_date",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // Empty sets require the live table to have no foreign keys and no indices; adding an
        // index in SQL without adding it here makes validation fail.
        val _foreignKeysLockScreenDataTable: Set<TableInfo.ForeignKey> = setOf<TableInfo.ForeignKey>()
        val _indicesLockScreenDataTable: Set<TableInfo.Index> = setOf<TableInfo.Index>()
        val _infoLockScreenDataTable: TableInfo = TableInfo("lock_screen_data_table", _columnsLockScreenDataTable, _foreignKeysLockScreenDataTable, _indicesLockScreenDataTable)
        // Reads the live columns, foreign keys and indices of the table from this connection so
        // they can be compared with the expected description.
        val _existingLockScreenDataTable: TableInfo = read(connection, "lock_screen_data_table")
        // A missing, extra or retyped column, a changed NOT NULL flag or a moved primary key makes
        // the two TableInfo values unequal and ends validation with this message.
        if (!_infoLockScreenDataTable.equals(_existingLockScreenDataTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |lock_screen_data_table(com.lormetia.translate.lockscreen.room.LockScreenDataTable).
              | Expected:
              |""".trimMargin() + _infoLockScreenDataTable + """
              |
              | Found:
              |""".trimMargin() + _existingLockScreenDataTable)
        }
        // Expected columns of lock_screen_learn_word: id is the only primary key column, and word,
        // pkg_key, is_review, date, is_read and is_collect are the columns that must be NOT NULL.
        val _columnsLockScreenLearnWord: Map<String, TableInfo.Column> = mapOf<String, TableInfo.Column>("id" to TableInfo.Column(
            name = "id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "word" to TableInfo.Column(
            name = "word",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "from" to TableInfo.Column(
            name = "from",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "to" to TableInfo.Column(
            name = "to",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "translate" to TableInfo.Column(
            name = "translate",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "phonetic" to TableInfo.Column(
            name = "phonetic",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "example_sentence" to TableInfo.Column(
            name = "example_sentence",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "type" to TableInfo.Column(
            name = "type",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "pkg_key" to TableInfo.Column(
            name = "pkg_key",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "is_review" to TableInfo.Column(
            name = "is_review",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "date" to TableInfo.Column(
            name = "date",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "is_read" to TableInfo.Column(
            name = "is_read",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "is_collect" to TableInfo.Column(
            name = "is_collect",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "ease_factor" to TableInfo.Column(
            name = "ease_factor",
            type = "REAL",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "interval" to TableInfo.Column(
            name = "interval",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "repetitions" to TableInfo.Column(
            name = "repetitions",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ), "next_review_date" to TableInfo.Column(
            name = "next_review_date",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysLockScreenLearnWord: Set<TableInfo.ForeignKey> = setOf<TableInfo.ForeignKey>()
        val _indicesLockScreenLearnWord: Set<TableInfo.Index> = setOf<TableInfo.Index>()
        val _infoLockScreenLearnWord: TableInfo = TableInfo("lock_screen_learn_word", _columnsLockScreenLearnWord, _foreignKeysLockScreenLearnWord, _indicesLockScreenLearnWord)
        // Reached only after lock_screen_data_table passed; the same comparison rules apply to
        // this second table.
        val _existingLockScreenLearnWord: TableInfo = read(connection, "lock_screen_learn_word")
        if (!_infoLockScreenLearnWord.equals(_existingLockScreenLearnWord)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |lock_screen_learn_word(com.lormetia.translate.lockscreen.room.LockScreenLearnWord).
              | Expected:
              |""".trimMargin() + _infoLockScreenLearnWord + """
              |
              | Found:
              |""".trimMargin() + _existingLockScreenLearnWord)
        }
        // Reached only when both tables match; a true result with a null message lets the open
        // continue.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Registers both tables for change notifications; the shadow-table and view maps stay empty
   * because the schema declares no FTS tables and no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(
      this,
      _shadowTablesMap,
      _viewTables,
      "lock_screen_data_table",
      "lock_screen_learn_word",
    )
  }

  /**
   * Deletes the rows of the same two tables the tracker watches, so observers of either table see
   * the change.
   */
  public override fun clearAllTables() {
    super.performClear(false, "lock_screen_data_table", "lock_screen_learn_word")
  }

  public override fun getRequiredTypeConverterClasses(): Map<
        KClass<out Any>,
        List<KClass<out Any>>
      > {
    // Maps each DAO interface to the converter classes its implementation asks for; the runtime
    // checks this map against the converters supplied when the database is built.
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf<KClass<out Any>, List<KClass<out Any>>>()
    _typeConvertersMap.put(LockScreenDataDao::class, LockScreenDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(LearnDao::class, LearnWordDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because none of the migrations below is constructed with a spec object.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return emptySet()
  }

  /**
   * Returns the three migrations in the order LockScreenMigration1, LockScreenWordMigration,
   * LockScreenMigration3; each is built with no arguments, so its start and end versions come from
   * the class itself, and the passed spec map is not read.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    _autoMigrations.add(LockScreenMigration1())
    _autoMigrations.add(LockScreenWordMigration())
    _autoMigrations.add(LockScreenMigration3())
    return _autoMigrations
  }

  /**
   * Returns the single lazily built instance, so every caller shares one DAO object.
   */
  public override fun getLockScreenDataDao(): LockScreenDataDao = lockScreenDataDaoLazy.value

  /**
   * Same sharing rule as getLockScreenDataDao, for the LearnDao implementation.
   */
  public override fun getLockScreenLearnWordDao(): LearnDao = lockScreenLearnWordDaoLazy.value
}

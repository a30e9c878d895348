/*
 * Implements the Room database behind a single key-value table, entity, which has non-null TEXT
 * columns key (the primary key) and value. Room uses the delegate from createOpenDelegate when it
 * opens the file. The delegate creates entity and Room's master table with the identity hash,
 * checks the on-disk layout of entity against the expected one, and starts invalidation tracking
 * once the database is open. The schema is version 1 with no auto-migrations, so the spec set and
 * the migration list are both empty. EntityDao is built from ValueDaoImpl on the first entityDao
 * call and reused afterwards.
 */
package com.cylerex.translate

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

@Suppress("deprecation", "removal")
class KVDatabase_Impl : KVDatabase() {
    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first calls to entityDao still
     * share one instance.
     */
    private val entityDaoLazy: Lazy<EntityDao> = lazy { createEntityDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Room compares the first hash with the identity hash stored in room_master_table when it
        // opens the database, so these values must match the schema that created the file.
        val _openDelegate =
            object : RoomOpenDelegate(1, "22aaadf2a8be1a0b0ec48e8bc6b4b0b9", "1d7ee42a7d0034e931e620066ede4d17") {
                override fun createAllTables(connection: SQLiteConnection) {
                    // IF NOT EXISTS makes repeated creation harmless, and making key the primary
                    // key allows one row per key.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `entity` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
                    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE keeps a single row with this id that holds the current
                    // identity hash.
                    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22aaadf2a8be1a0b0ec48e8bc6b4b0b9')")
                }

                override fun dropAllTables(connection: SQLiteConnection) {
                    // Only entity is dropped here, and room_master_table is left in place.
                    connection.execSQL("DROP TABLE IF EXISTS `entity`")
                }

                override fun onCreate(connection: SQLiteConnection) {}

                override fun onOpen(connection: SQLiteConnection) {
                    // Calls through the companion helper to start invalidation tracking on the
                    // connection that has just been opened.
                    initTracker(this@KVDatabase_Impl,connection)
                }

                override fun onPreMigrate(connection: SQLiteConnection) {
                    dropFtsSyncTriggers(connection)
                }

                override fun onPostMigrate(connection: SQLiteConnection) {
                }

                // The columns are compared by name, type, not-null flag and primary-key position.
                // key is at position 1, and value has 0 because it is not part of the key.
                override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                    val _columnsEntity = mutableMapOf<String, TableInfo.Column>()
                    _columnsEntity.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsEntity.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysEntity = mutableSetOf<TableInfo.ForeignKey>()
                    val _indicesEntity = mutableSetOf<TableInfo.Index>()
                    val _infoEntity =
                        TableInfo(
                            "entity",
                            _columnsEntity,
                            _foreignKeysEntity,
                            _indicesEntity
                        )
                    val _existingEntity =
                        read(connection, "entity")
                    // If the layouts differ, for example when value is found as nullable, the
                    // result is invalid and its message lists both layouts. Room then fails the
                    // open with that text.
                    if (!_infoEntity.equals(_existingEntity)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "entity(com.cylerex.translate.EntityTable).\n" +
                                    " Expected:\n" +
                                    _infoEntity +
                                    "\n" +
                                    " Found:\n" +
                                    _existingEntity
                        )
                    }
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no shadow tables or views, so the tracker watches only entity.
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "entity")
    }

    public override fun clearAllTables() {
        // Passing false tells Room the schema has no foreign keys, and the call deletes every row
        // of entity.
        super.performClear(false, "entity")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
        val _typeConvertersMap = mutableMapOf<KClass<out Any>, List<KClass<out Any>>>()
        // Registers the converter classes that ValueDaoImpl reports as required for EntityDao, so
        // Room can check that they were supplied when the database was built.
        _typeConvertersMap.put(EntityDao::class, ValueDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        return _autoMigrations
    }

    public override fun entityDao(): EntityDao = entityDaoLazy.value

    companion object{
        private fun createEntityDao(impl: KVDatabase_Impl) =
            ValueDaoImpl(impl)

        private fun initTracker(impl: KVDatabase_Impl, connection: SQLiteConnection){
            impl.internalInitInvalidationTracker(connection)
        }
    }
}

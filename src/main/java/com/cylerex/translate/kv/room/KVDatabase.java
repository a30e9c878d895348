package com.cylerex.translate.kv.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.KvEntity;

/**
 * Room database holding the single KvEntity table; any schema change to it needs a version bump.
 */
@Database(entities = {KvEntity.class}, version = 1)
public abstract class KVDatabase extends RoomDatabase {
}

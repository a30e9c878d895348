package com.cylerex.translate.kv.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cylerex.translate.EntityTable;

/**
 * Room database holding the single entity table; any schema change to it needs a version bump.
 */
@Database(entities = {EntityTable.class}, version = 1)
public abstract class KVDatabase extends RoomDatabase {
}

/*
 * Room database whose only table is EntityTable, at schema version 1, with no schema export. It
 * hands out the EntityDao.
 */
package com.cylerex.translate;

import androidx.annotation.Keep;
import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {EntityTable.class}, version = 1, exportSchema = false)
@Keep
public abstract class KVDatabase extends RoomDatabase {
    public abstract EntityDao entityDao();
}

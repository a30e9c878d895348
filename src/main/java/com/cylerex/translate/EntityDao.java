/*
 * Room access to the key-value entity table: one lookup by key and one upsert.
 */
package com.cylerex.translate;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
@Keep
public abstract class EntityDao {

    /**
     * Returns null when no row has this key.
     */
    @Query("SELECT value FROM entity WHERE `key`=:key")
    abstract public String queryValue(String key);

    /**
     * A row that conflicts on a unique constraint is overwritten, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract public void insertValue(EntityTable entity);

}

package com.lormetia.translate.lockscreen.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.LearnDao;
import unnamed.LockScreenDataDao;
import unnamed.LockScreenLearnWord;

/**
 * The lock-screen word database (lock_screen_data.db, schema version 4); LockScreenDatabase_Impl
 * builds its tables and DAOs.
 */
@Database(entities = {LockScreenDataTable.class, LockScreenLearnWord.class}, version = 4, exportSchema = false)
public abstract class LockScreenDatabase extends RoomDatabase {

    public abstract LockScreenDataDao getLockScreenDataDao();

    public abstract LearnDao getLockScreenLearnWordDao();
}

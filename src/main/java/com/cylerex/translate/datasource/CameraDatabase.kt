/*
 * Room database holding one table of camera translation history at schema version 3. Older files
 * at versions 1 and 2 are upgraded by chained auto-migrations. The companion builds a single
 * shared instance on first request and returns it after that.
 */
package com.cylerex.translate.datasource

import android.content.Context

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory

import unnamed.CameraHistoryDao

/**
 * Room auto-migrations compare exported schema files, so exportSchema must stay true while the
 * AutoMigration entries remain.
 */
@Database(
    entities = [CameraTranslateHistory::class],
    version = 3, autoMigrations = [
        AutoMigration(from = 1, to = 2), AutoMigration(from = 2, to = 3)
    ],  exportSchema = true
)
abstract class CameraDatabase : RoomDatabase() {
    abstract fun getHistoryDao(): CameraHistoryDao

    companion object {
        @Volatile
        private var instance: CameraDatabase? = null

        /**
         * The null check and assignment are synchronized, so threads racing here share the one
         * database built by whichever thread takes the lock first.
         */
        fun getDatabase(context: Context): CameraDatabase {
            // This fast path skips the lock once the instance exists; @Volatile makes the
            // assignment inside the lock visible to other threads.
            instance?.let {
                return it
            }
            return synchronized(this) {
                // The application context keeps the singleton from holding an Activity; a file
                // whose version is newer than 3 is recreated instead of failing.
                instance ?: Room.databaseBuilder(
                    context.applicationContext, CameraDatabase::class.java, "camera_translate.db")
                    .fallbackToDestructiveMigrationOnDowngrade(false)
                    .build().also { instance = it }
            }
        }
    }
}

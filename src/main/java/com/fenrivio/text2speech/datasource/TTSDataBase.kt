/*
 * Declares a Room database of two entity tables at schema version 1 and hands out one shared
 * instance. Callers get it through getDatabase and then ask it for either DAO.
 */
package com.fenrivio.text2speech.datasource

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.TransformHistoryDao
import unnamed.VoiceSetDao

@Database(
    version = 1,
    entities = [
        TtsTransformHistory::class,
        TtsVoiceSet::class,
    ],
    autoMigrations = [

    ],
    exportSchema = true
)
abstract class TTSDataBase : RoomDatabase() {
    abstract fun transformHistoryDao(): TransformHistoryDao

    abstract fun voiceSetDao(): VoiceSetDao

    companion object provider {
        /**
         * Volatile, so an instance set inside the lock is seen by threads that read it outside the
         * lock.
         */
        @Volatile
        private var instance: TTSDataBase? = null

        fun getDatabase(context: Context): TTSDataBase {
            // Built under a lock so that only one database instance is ever created.
            return instance ?: synchronized(this) {
                // Checked again inside the lock because another thread may have built it while
                // this one waited.
                instance ?: Room.databaseBuilder(
                    context = context.applicationContext,
                    klass = TTSDataBase::class.java,
                    name = "tts_data.db"
                )
                    .fallbackToDestructiveMigrationOnDowngrade(false)
                    .build()
                    .also { instance = it }
            }
        }
    }
}

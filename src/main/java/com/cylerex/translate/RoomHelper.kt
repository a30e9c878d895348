/*
 * Wraps one process-wide Room key-value database behind simple insert and query calls on its
 * entity DAO.
 */
package com.cylerex.translate

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Room

@Keep
class RoomHelper(private val database: KVDatabase) {

    fun insertValue(key: String, value: String) {
        database.entityDao().insertValue(EntityTable(key, value))
    }

    fun queryValue(key: String): String? {
        return database.entityDao().queryValue(key)
    }

    companion object {

        @Volatile
        private var database: KVDatabase? = null

        /**
         * Synchronized so the database is built only once. Later calls ignore their context and
         * return a new RoomHelper over the same database.
         */
        @Synchronized
        fun getInstance(context: Context): RoomHelper {
            database = database ?: Room.databaseBuilder(context, KVDatabase::class.java, "key-value.db")
                    .fallbackToDestructiveMigrationOnDowngrade(false).build()
            return RoomHelper(database!!)
        }

    }
}

/*
 * Implements ConverseDao with no queries of its own; it holds the database and needs no type
 * converters.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.RoomDatabase
import kotlin.reflect.KClass
import unnamed.ConverseDao

class ConverseDaoImpl(@Suppress("unused") private val __db: RoomDatabase) : ConverseDao {
    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

package com.cylerex.translate

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored key-value pair of the key-value database.
 */
@Keep
@Entity(tableName = "entity")
data class EntityTable(
    @PrimaryKey @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "value") val value: String
)

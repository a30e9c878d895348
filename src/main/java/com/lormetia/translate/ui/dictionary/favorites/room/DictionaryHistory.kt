/*
 * Room row in dictionary_history for one translation lookup, keyed by its four text fields joined
 * together, so the same pair of texts and languages always yields the same primary key.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "dictionary_history")
data class DictionaryHistory(
    val sourceText: String,
    val targetText: String,
    val sourceLanguage: String,
    val targetLanguage: String,
    val millis: Long,
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "key") val key: String = sourceText + targetText + sourceLanguage + targetLanguage
)

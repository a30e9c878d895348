/*
 * Defines the Room row that stores one lock-screen word with its reading state and its review
 * scheduling. Each stored property is both a table column and a Gson key of the same name. The
 * four review columns have no SerializedName, so Gson maps them by property name, such as
 * easeFactor, while the column is ease_factor. The overridden properties are also passed to the
 * LockScreenWordEntry constructor, so a row can be used wherever that parent type is expected.
 * Only isFavorite, isRead and the review fields are var; other values change through copy.
 */
package com.lormetia.translate.lockscreen.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.Locale
import com.google.gson.annotations.SerializedName

/**
 * Leaving _id at 0L lets Room assign the next key on insert. readDate needs a Room type converter
 * for Date. A new row starts unread, not shown and not a favorite, with sourceLanguage "en" from
 * Locale.ENGLISH, ease factor 2.5, and zero interval, repetitions and next review timestamp.
 */
@Entity(tableName = "lock_screen_data_table")
@Keep
data class LockScreenDataTable(
    @SerializedName("_id")
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val _id: Long = 0L,

    @SerializedName("dictionaryName")
    @ColumnInfo(name = "dictionaryName")
    val dictionaryName: String,

    @SerializedName("word")
    @ColumnInfo(name = "word")
    override val word: String,

    @SerializedName("def")
    @ColumnInfo(name = "def")
    override val def: String? = null,

    @SerializedName("pos")
    @ColumnInfo(name = "pos")
    override val pos: String? = null,

    @SerializedName("pron")
    @ColumnInfo(name = "pron")
    override val pron: String?,

    @SerializedName("isFavorite")
    @ColumnInfo(name = "isFavorite")
    override var isFavorite:Boolean = false,

    @SerializedName("isRead")
    @ColumnInfo(name = "isRead")
    override var isRead:Boolean = false,

    @SerializedName("readDate")
    @ColumnInfo(name = "readDate")
    val readDate: Date? = null,

    @SerializedName("readDateString")
    @ColumnInfo(name = "readDateString")
    val readDateString: String? = null,

    @SerializedName("isShown")
    @ColumnInfo(name = "isShown")
    override val isShown: Boolean = false,

    @SerializedName("translation")
    @ColumnInfo(name = "translation")
    override val translation: String? = null,

    @SerializedName("sourceLanguage")
    @ColumnInfo(name = "sourceLanguage")
    override val sourceLanguage: String = Locale.ENGLISH.language,

    @SerializedName("targetLanguage")
    @ColumnInfo(name = "targetLanguage")
    override val targetLanguage: String? = null,

    @ColumnInfo(name = "ease_factor")
    var easeFactor: Float? = 2.5f, // Default ease factor

    @ColumnInfo(name = "interval")
    var interval: Long? = 0L, // Interval until the next review

    @ColumnInfo(name = "repetitions")
    var repetitions: Int? = 0, // How many times the word has been reviewed

    @ColumnInfo(name = "next_review_date")
    var nextReviewDate: Long? = 0L // The next date to review (timestamp)

) : LockScreenWordEntry(
    def = def,
    pos = pos,
    pron = pron,
    word = word,
    sourceLanguage = sourceLanguage,
    targetLanguage = targetLanguage,
    translation = translation,
    isFavorite = isFavorite,
    isRead = isRead,
    isShown = isShown
)

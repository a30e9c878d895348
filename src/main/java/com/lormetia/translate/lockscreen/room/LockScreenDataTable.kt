package com.lormetia.translate.lockscreen.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.Locale
import unnamed.FieldAlias

/**
 * A Room entity for one lock-screen word. The values are passed up to LockScreenWordEntry, but
 * isFavorite and isRead are vars, so later changes here are not mirrored in the copies held by the
 * parent. Renaming a column name or the table name changes the stored schema and needs a Room
 * migration. The four review fields start at ease 2.5, interval 0, repetitions 0 and next review
 * date 0, so a new word counts as already due.
 */
@Entity(tableName = "lock_screen_data_table")
@Keep
data class LockScreenDataTable(
    @FieldAlias("_id")
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val _id: Long = 0L,

    @FieldAlias("dictionaryName")
    @ColumnInfo(name = "dictionaryName")
    val dictionaryName: String,

    @FieldAlias("word")
    @ColumnInfo(name = "word")
    override val word: String,

    @FieldAlias("def")
    @ColumnInfo(name = "def")
    override val def: String? = null,

    @FieldAlias("pos")
    @ColumnInfo(name = "pos")
    override val pos: String? = null,

    @FieldAlias("pron")
    @ColumnInfo(name = "pron")
    override val pron: String?,

    @FieldAlias("isFavorite")
    @ColumnInfo(name = "isFavorite")
    override var isFavorite:Boolean = false,

    @FieldAlias("isRead")
    @ColumnInfo(name = "isRead")
    override var isRead:Boolean = false,

    @FieldAlias("readDate")
    @ColumnInfo(name = "readDate")
    val readDate: Date? = null,

    @FieldAlias("readDateString")
    @ColumnInfo(name = "readDateString")
    val readDateString: String? = null,

    @FieldAlias("isShown")
    @ColumnInfo(name = "isShown")
    override val isShown: Boolean = false,

    @FieldAlias("translation")
    @ColumnInfo(name = "translation")
    override val translation: String? = null,

    @FieldAlias("sourceLanguage")
    @ColumnInfo(name = "sourceLanguage")
    override val sourceLanguage: String = Locale.ENGLISH.language,

    @FieldAlias("targetLanguage")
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

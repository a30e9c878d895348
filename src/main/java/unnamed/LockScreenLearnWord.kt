/*
 * Room entity for one row of lock_screen_learn_word, holding a word with its optional translation
 * data, review, read and collect flags, and scheduling fields; the default id of 0 lets Room
 * generate the key on insert, and the other defaults apply to a newly created row.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lock_screen_learn_word")
data class LockScreenLearnWord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "word") val word: String,
    @ColumnInfo(name = "from") val from: String?,
    @ColumnInfo(name = "to") val to: String?,
    @ColumnInfo(name = "translate") val translate: String?,
    @ColumnInfo(name = "phonetic") val phonetic: String?,
    @ColumnInfo(name = "example_sentence") val exampleSentence: String?,
    @ColumnInfo(name = "type") val type: String?,
    @ColumnInfo(name = "pkg_key") val key: String,
    @ColumnInfo(name = "is_review") val isReview: Boolean = false,
    @ColumnInfo(name = "date") val date: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_read") val isRead: Boolean = false,
    @ColumnInfo(name = "is_collect") val isCollect: Boolean = false,
    @ColumnInfo(name = "ease_factor") var easeFactor: Float? = 2.5f,
    @ColumnInfo(name = "interval") var interval: Long? = 0,
    @ColumnInfo(name = "repetitions") var repetitions: Int? = 0,
    @ColumnInfo(name = "next_review_date") var nextReviewDate: Long? = 0,
) {
    /**
     * These aliases have no storage of their own: fromLang, toLang, translation and pkgKey read
     * the from, to, translate and key columns, so each pair always agrees.
     */
    val fromLang: String? get() = from
    val toLang: String? get() = to
    val translation: String? get() = translate
    val pkgKey: String get() = key
}

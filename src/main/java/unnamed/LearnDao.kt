/*
 * Declares the Room queries over lock_screen_learn_word, keyed by the pack key pkg_key. Inserts
 * replace a conflicting row, which updateLearnWord relies on to save a changed word. Counts,
 * lookups and deletes are suspend calls; the paged list is a PagingSource ordered by next review
 * date with id as the tie-break.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Words of the lock-screen learning packs (table lock_screen_learn_word); Room implements it as LearnWordDaoImpl. */
@Dao
interface LearnDao {

    /**
     * REPLACE means a word whose key matches an existing row deletes that row and writes the new
     * one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: LockScreenLearnWord)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<LockScreenLearnWord>)

    @Query("SELECT COUNT(*) FROM lock_screen_learn_word WHERE pkg_key = ?")
    suspend fun countByPackage(pkgKey: String): Int

    /**
     * Returns the pack's word with the smallest id, or null when the pack has none; a null pkgKey
     * binds SQL NULL, which matches no row under =.
     */
    @Query("SELECT * FROM lock_screen_learn_word WHERE pkg_key = ? ORDER BY id ASC LIMIT 1")
    suspend fun findFirstByPackage(pkgKey: String?): LockScreenLearnWord?

    @Query("SELECT * FROM lock_screen_learn_word WHERE pkg_key = ? ORDER BY next_review_date ASC, id ASC")
    fun pagingByPackage(key: String): PagingSource<Int, LockScreenLearnWord>

    /**
     * Counts only the pack's rows whose is_review is 0.
     */
    @Query("SELECT COUNT(*) FROM lock_screen_learn_word WHERE pkg_key=? AND is_review=0")
    suspend fun countUnreviewed(pkg: String): Int

    @Query("SELECT COUNT(*) FROM lock_screen_learn_word")
    suspend fun getTotalCount(): Int

    /**
     * Both pack and id must match, so an id that belongs to another pack deletes nothing.
     */
    @Query("DELETE FROM lock_screen_learn_word WHERE pkg_key = ? AND id = ?")
    suspend fun deleteById(pkgKey: String, id: Long)

    /**
     * Delegates to pagingByPackage, so its order is next_review_date, then id.
     */
    fun getPagingSource(key: String): PagingSource<Int, LockScreenLearnWord> = pagingByPackage(key)

    /** Saves a word whose review state changed (it replaces the row of the same id). */
    suspend fun updateLearnWord(word: LockScreenLearnWord) = insert(word)
}

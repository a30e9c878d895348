/*
 * Declares the Room queries over lock_screen_data_table: bulk and single inserts, updates, and
 * counts by dictionary, by read state and by read date. It also selects due, unread, favorite and
 * first-per-dictionary rows. Each method takes a Continuation, so from Kotlin they are suspend
 * functions whose results arrive through it.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lormetia.translate.lockscreen.room.LockScreenDataTable;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface LockScreenDataDao {
    // Bridge for queryData: bit 4 of the mask selects the default value false for isRead
    static Object queryData$default(LockScreenDataDao lockScreenDataDao, String dictionaryName, boolean isShown, boolean isRead, long limit, Continuation continuation, int mask, Object marker) {
        // A non-null marker means a super call with default arguments, which this bridge refuses.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryData");
        }
        // When mask includes 4, isRead is forced to false; with mask 0 the caller's value passes
        // through unchanged.
        return lockScreenDataDao.queryData(dictionaryName, isShown, (mask & 4) != 0 ? false : isRead, limit, continuation);
    }

    @Insert
    Object insertData(List<LockScreenDataTable> list, Continuation<? super Unit> continuation);

    /**
     * Only rows with next_review_date in (0, currentTime] are returned, so a date of 0 is never
     * due. Rows come oldest date first, and _id breaks ties.
     */
    @Query("SELECT * FROM lock_screen_data_table WHERE dictionaryName = :dictionaryName AND next_review_date <= :currentTime AND next_review_date > 0 ORDER BY next_review_date ASC, _id ASC LIMIT :limit")
    Object queryDueData(String dictionaryName, long currentTime, long limit, Continuation<? super List<LockScreenDataTable>> continuation);

    /**
     * onConflict 1 is Room's REPLACE, so a row with an existing key overwrites the stored one.
     */
    @Insert(onConflict = 1)
    Object insertEntry(LockScreenDataTable lockScreenDataTable, Continuation<? super Unit> continuation);

    /**
     * For each dictionaryName, the join keeps only the row whose _id is the smallest in that
     * dictionary.
     */
    @Query("\n    SELECT t.*\n    FROM lock_screen_data_table t\n    INNER JOIN (\n        SELECT dictionaryName, MIN(_id) AS minId\n        FROM lock_screen_data_table\n        GROUP BY dictionaryName\n    ) sub ON t.dictionaryName = sub.dictionaryName AND t._id = sub.minId\n")
    Object getFirstEntryPerDictionary(Continuation<? super List<LockScreenDataTable>> continuation);

    @Query("SELECT COUNT(1) FROM lock_screen_data_table WHERE  dictionaryName=:dictionaryName")
    Object countByDictionary(String dictionaryName, Continuation<? super Integer> continuation);

    @Query("SELECT * FROM lock_screen_data_table WHERE dictionaryName=:dictionaryName AND isShown=:isShown AND isRead=:isRead ORDER BY next_review_date ASC, _id ASC LIMIT :limit")
    Object queryData(String dictionaryName, boolean isShown, boolean isRead, long limit, Continuation<? super List<LockScreenDataTable>> continuation);

    /**
     * COUNT(isRead) skips NULLs, but the WHERE clause already keeps only isRead=1 rows.
     */
    @Query("SELECT COUNT(isRead) FROM lock_screen_data_table WHERE isRead=1")
    Object countRead(Continuation<? super Integer> continuation);

    @Query("SELECT COUNT(isRead) FROM lock_screen_data_table WHERE isRead=1 AND readDateString=:readDateString")
    Object countReadByDate(String readDateString, Continuation<? super Integer> continuation);

    @Query("SELECT * FROM lock_screen_data_table WHERE  isFavorite=1 ORDER BY _id ASC LIMIT :limit")
    Object getFavorites(long limit, Continuation<? super List<LockScreenDataTable>> continuation);

    @Update(onConflict = 1)
    Object updateData(List<LockScreenDataTable> list, Continuation<? super Unit> continuation);

    /**
     * The columns are named dictionaryName and count so that Room can map each group to a
     * DictionaryCount.
     */
    @Query("SELECT dictionaryName, COUNT(*) AS count FROM lock_screen_data_table GROUP BY dictionaryName")
    Object getDictionaryCounts(Continuation<? super List<DictionaryCount>> continuation);
}

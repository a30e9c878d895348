/*
 * Room data access for `writing_history` rows, written in the Kotlin suspend form: each method
 * takes a `Continuation` and returns `Object`, and Room generates the implementation.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lormetia.translate.ui.dictionary.favorites.room.WritingHistory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface WritingHistoryDao {
    /**
     * With `REPLACE`, inserting a row whose key conflicts with an existing one overwrites that row
     * instead of failing.
     */
    @Insert(entity = WritingHistory.class, onConflict = OnConflictStrategy.REPLACE)
    Object insert(WritingHistory book, Continuation<? super Unit> continuation);

    @Query("DELETE FROM writing_history WHERE type=:type ")
    Object deleteByType(final int type, Continuation<? super Unit> continuation);
}

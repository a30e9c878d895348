/*
 * Room data access for stored work progress rows keyed by work spec id.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.work.impl.model.WorkProgress;

@Dao
public interface WorkProgressDao {
    /**
     * With REPLACE, a new row for an existing key overwrites the old one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WorkProgress workProgress);

    @Query("DELETE from WorkProgress where work_spec_id=:workSpecId")
    void delete(String workSpecId);

    @Query("DELETE FROM WorkProgress")
    void deleteAll();
}

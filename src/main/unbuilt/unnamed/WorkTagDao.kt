/*
 * Room access to the worktag table, linking tags to a work spec id; addTags inserts one row per
 * tag.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WorkTagDao {
    /**
     * A row that conflicts with a table constraint is skipped instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tags: WorkTagEntry)

    fun addTags(id: String, tags: Set<String>) {
        for (t in tags) {
            insert(WorkTagEntry(t, id))
        }
    }

    /**
     * DISTINCT collapses repeated tags; an unknown id gives an empty list.
     */
    @Query("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=:id")
    fun getTagsForSpec(id: String): List<String>

    @Query("DELETE FROM worktag WHERE work_spec_id=:id")
    fun deleteByWorkSpecId(id: String)
}

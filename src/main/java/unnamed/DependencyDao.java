/*
 * Room data access for rows that pair a work spec id with a prerequisite id, used to add such
 * links and to ask which work waits on which.
 */
package unnamed;

import androidx.work.impl.model.Dependency;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DependencyDao {

    /**
     * A row that conflicts with an existing key is skipped rather than replacing it or throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(Dependency dependency);

    /**
     * True when no prerequisite of this spec has a workspec row whose state differs from 2; a spec
     * with no dependency rows also yields true.
     */
    @Query("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=:id AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
    boolean hasNoUnfinishedPrerequisites(String id);

    @Query("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=:id")
    boolean hasDependents(String id);

    @Query("SELECT work_spec_id FROM dependency WHERE prerequisite_id=:id")
    List<String> getDependentWorkSpecIds(String id);
}

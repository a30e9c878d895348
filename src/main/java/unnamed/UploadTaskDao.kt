/*
 * Room access to the upload_tasks table: store a task, read one or all, delete by parentId; every
 * call suspends.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The pending uploads of transcription audio, one row per parent record. */
@Dao
interface UploadTaskDao {
    /**
     * A task that clashes with a stored row on a key replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(task: UploadTaskEntity)

    @Query("SELECT * FROM upload_tasks WHERE parentId = ?")
    suspend fun getByParentId(parentId: String): UploadTaskEntity?

    @Query("SELECT * FROM upload_tasks")
    suspend fun getAllTasks(): List<UploadTaskEntity>

    @Query("DELETE FROM upload_tasks WHERE parentId = ?")
    suspend fun deleteByParentId(parentId: String)
}

package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The transcription jobs sent to the server and not yet finished. */
@Dao
interface TranscriptionJobDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(job: TranscriptionJobEntity)

    @Query("SELECT * FROM transcription_jobs")
    suspend fun getAllJobs(): List<TranscriptionJobEntity>
}

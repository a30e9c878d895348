package unnamed

import androidx.room.Dao
import androidx.room.Query

/** Room DAO for new_language_download_info, the language packs of the newer download scheme. */
@Dao
interface LanguageRecordDao {
    @Query("UPDATE new_language_download_info SET downloadStatus = :status WHERE checkSum = :checkSum")
    suspend fun updateStatus(checkSum: String, status: Int): Int
    @Query("DELETE FROM new_language_download_info WHERE checkSum = :checkSum")
    suspend fun deleteByCheckSum(checkSum: String): Int
}

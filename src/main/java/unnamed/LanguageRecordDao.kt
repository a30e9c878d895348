package unnamed

import androidx.room.Dao

/** Room DAO for new_language_download_info, the language packs of the newer download scheme. */
@Dao
interface LanguageRecordDao {
    suspend fun updateStatus(checkSum: String, status: Int): Int
    suspend fun deleteByCheckSum(checkSum: String): Int
}

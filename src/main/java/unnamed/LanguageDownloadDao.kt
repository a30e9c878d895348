/*
 * Reads and updates offline language pack rows. Each update returns how many rows it changed, 0
 * when nothing matched.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.lormetia.translate.ui.dictionary.favorites.room.LanguageDownloadInfo

/** Room DAO for language_download_info, the offline language packs and their download state. */
@Dao
interface LanguageDownloadDao {
    /**
     * Returns rows that match both the type and the code, or an empty list when none do.
     */
    @Query("SELECT * FROM language_download_info WHERE languageType = :languageType AND languageCode = :languageCode")
    suspend fun queryByType(languageType: Int, languageCode: String): List<LanguageDownloadInfo>
    /**
     * Room matches each entry by its primary key.
     */
    @Update
    suspend fun updateAll(list: List<LanguageDownloadInfo>): Int
    /**
     * Every row with that checksum gets the new status, not only the first.
     */
    @Query("UPDATE language_download_info SET downloadStatus = :status WHERE checkSum = :checkSum")
    suspend fun updateStatus(checkSum: String, status: Int): Int
    /**
     * Writes status, progress and file path together in one statement.
     */
    @Query("UPDATE language_download_info SET downloadStatus = :status, percentage = :percentage, filePath = :filePath WHERE checkSum = :checkSum")
    suspend fun updateDownloadInfo(checkSum: String, status: Int, percentage: Int, filePath: String): Int
}

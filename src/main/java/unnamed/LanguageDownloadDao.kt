package unnamed

import androidx.room.Dao
import com.lormetia.translate.ui.dictionary.favorites.room.LanguageDownloadInfo

/** Room DAO for language_download_info, the offline language packs and their download state. */
@Dao
interface LanguageDownloadDao {
    suspend fun queryByType(languageType: Int, languageCode: String): List<LanguageDownloadInfo>
    suspend fun updateAll(list: List<LanguageDownloadInfo>): Int
    suspend fun updateStatus(checkSum: String, status: Int): Int
    suspend fun updateDownloadInfo(checkSum: String, status: Int, percentage: Int, filePath: String): Int
}

package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenrivio.text2speech.datasource.TtsVoiceSet

/** The TTS voice chosen per language. */
@Dao
interface VoiceSetDao {
    @Query("SELECT timbre FROM tts_voice_set WHERE languageCode=:languageCode limit 1")
    suspend fun findTimbreByLanguage(languageCode: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(pojo: TtsVoiceSet): Long

    /** The voice chosen for [languageCode], null when none is. */
    suspend fun getVoiceName(languageCode: String): String? = findTimbreByLanguage(languageCode)
}

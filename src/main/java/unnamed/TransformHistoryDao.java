/*
 * Room data access for the tts_transform_history table. Each method is a suspend-style call that
 * takes a Continuation and resumes it with its result. Rows are matched on content and
 * languageCode, and one lookup also matches timbre.
 */
package unnamed;

import kotlin.Unit;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Upsert;

import com.fenrivio.text2speech.datasource.TtsTransformHistory;

import kotlin.coroutines.Continuation;

@Dao
public interface TransformHistoryDao {
    /**
     * REPLACE makes an insert over a conflicting row replace that row; the continuation receives
     * the new row ID.
     */
    @Insert(
            onConflict = OnConflictStrategy.REPLACE,
            entity = TtsTransformHistory.class
    )
    Object insert(TtsTransformHistory item, Continuation<? super Long> continuation);

    @Upsert
    Object upsert(TtsTransformHistory entity, Continuation<? super Unit> continuation);

    @Query("DELETE FROM tts_transform_history WHERE content=:text and languageCode=:targetLanCode")
    Object deleteByContentAndLanguage(String text, String targetLanCode, Continuation<? super Unit> cont);

    @Query("SELECT * FROM tts_transform_history WHERE content=:text and languageCode=:targetLanCode and timbre=:timbre")
    Object findByContentLanguageAndTimbre(String text, String targetLanCode, String timbre, Continuation<? super TtsTransformHistory> cont);

    @Query("SELECT * FROM tts_transform_history WHERE content=:text and languageCode=:targetLanCode")
    Object findByContentAndLanguage(String text, String targetLanCode, Continuation<? super TtsTransformHistory> cont);
}

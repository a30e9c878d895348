/*
 * Declares what a dictionary feature offers the rest of the app. It builds intents for the
 * dictionary and its result screen, and it adds, removes, loads and counts favorites. It also
 * hands out the Room database and its DAOs and reacts to lifecycle and UI state changes. Methods
 * that take a Continuation are Kotlin suspend functions seen from Java, so they return either
 * their result or the coroutine suspension marker. The static $default helpers let Kotlin callers
 * leave out arguments: they refuse super calls, swap masked arguments for defaults and forward to
 * the matching instance method.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.room.RoomDatabase;

import com.lormetia.translate.base.bean.CallInfo;
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect;
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface DictionaryNavigator {

    void clearState();

    Intent createDictionaryIntent(Context context);

    void close();

    /**
     * Suspend function: the count arrives as an Integer through the continuation, or directly as
     * the return value when it does not suspend.
     */
    Object countItems(String type, Continuation<? super Integer> continuation);

    RoomDatabase getDatabase();

    FavoritesDao getFavoritesStore();

    TranscribeHistoryDao getRepository();

    TodoHistoryDao getSettings();

    VoipHistoryDao getSession();

    ConverseHistoryDao getCache();

    TranscriptionJobDao getState();

    void setTag(String tag);

    boolean hasContent();

    boolean isLoading();

    /**
     * Suspend function whose Boolean result follows the same continuation-or-return rule as
     * countItems.
     */
    Object checkStatus(Continuation<? super Boolean> continuation);

    boolean isEnabled();

    void reset();

    void setVisible(boolean visible);

    String buildKey(String text, String type, String targetLanguage, Integer index);

    /**
     * The Continuation receives Unit when the call completes; the Object return is either that
     * value or the suspension marker.
     */
    Object addFavorites(Context context, String sourceText, String targetText, String sourceLanguage, String targetLanguage, String dictResult, Function0<Unit> success, Function0<Unit> error, Continuation<? super Unit> continuation);

    void refresh();

    void release();

    void showDialog();

    void onResume();

    void onPause();

    void onDestroy();

    void setEnabledState(boolean enabled);

    WritingHistoryDao getLauncher();

    void openCallInfo(Context context, CallInfo callInfo);

    LanguageRecordDao getCollector();

    LanguageDownloadDao getPreferences();

    boolean isFavoritesEnabled();

    Object removeFavorites(Context context, String sourceText, String sourceLanguage, String targetLanguage, Function0<Unit> success, Function0<Unit> error, Continuation<? super Unit> continuation);

    void setFlag(boolean flag);

    void showMessage(Context context, boolean useToast, String message);

    /**
     * Suspend function resolving to a list of DictionaryCollect entries for the given text and
     * language pair.
     */
    Object loadFavorites(Context context, String sourceText, String sourceLanguage, String targetLanguage, Continuation<? super List<DictionaryCollect>> continuation);

    void setCount(int size);

    void setLanguage(String key);

    void setMode(int mode);

    boolean isAvailable();

    void showHistory(FragmentManager fragmentManager, String phoneNumber, boolean trail, String from, VoipHistory history);

    UploadTaskDao getTracker();

    boolean isConnected();

    /**
     * getLauncher and getHandler share the WritingHistoryDao return type, as getRepository and
     * getMonitor share TranscribeHistoryDao.
     */
    WritingHistoryDao getHandler();

    TranscribeHistoryDao getMonitor();

    boolean isSpeechEnabled();

    void clearHistory();

    /**
     * Callers reach this through dictionaryTranslateResultActivityIntent$default, where scene has
     * no mask bit, so every caller must supply it.
     */
    Intent createDictionaryResultIntent(Context context, String sourceText, String targetText, String sourceLanguageTag, String targetLanguageTag, boolean functionShow, String logFromSource, boolean skipHistory, Boolean showCamera, Boolean showVoice, int scene, boolean useExActivity, String modelId);

    // The $default helpers fill in Kotlin default arguments selected by the bit mask.
    static Intent dictionaryTranslateResultActivityIntent$default(DictionaryNavigator dictionaryNavigator, Context context, String sourceText, String targetText, String sourceLanguageTag, String targetLanguageTag, boolean functionShow, String logFromSource, boolean skipHistory, Boolean showCamera, Boolean showVoice, int scene, boolean useExActivity, String modelId, int mask, Object marker) {
        // A non-null marker signals a super call with default arguments, which these helpers
        // refuse rather than forward.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dictionaryTranslateResultActivityIntent");
        }
        // Mask bits follow parameter positions: bit 4 is the third argument, 32 the sixth, 128 the
        // eighth, 256 and 512 the Boolean pair, 2048 and 4096 the last two; e.g. mask 36 makes
        // targetText null and functionShow true.
        return dictionaryNavigator.createDictionaryResultIntent(context, sourceText, (mask & 4) != 0 ? null : targetText, sourceLanguageTag, targetLanguageTag, (mask & 32) != 0 ? true : functionShow, logFromSource, (mask & 128) != 0 ? false : skipHistory, (mask & 256) != 0 ? Boolean.FALSE : showCamera, (mask & 512) != 0 ? Boolean.FALSE : showVoice, scene, (mask & 2048) != 0 ? false : useExActivity, (mask & 4096) != 0 ? null : modelId);
    }

    static Object addFavorites$default(DictionaryNavigator dictionaryNavigator, Context context, String sourceText, String targetText, String sourceLanguage, String targetLanguage, String dictResult, Function0 success, Function0 error, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addFavorites");
        }
        // Bit 32 defaults dictResult to an empty string; bits 64 and 128 drop either callback to null,
        // so addFavorites must accept null callbacks.
        return dictionaryNavigator.addFavorites(context, sourceText, targetText, sourceLanguage, targetLanguage, (mask & 32) != 0 ? "" : dictResult, (mask & 64) != 0 ? null : success, (mask & 128) != 0 ? null : error, continuation);
    }

    /**
     * Named for cancelFavorites but forwards to removeFavorites. Bit 16 maps to success and bit 32
     * to error, matching their positions after context, sourceText and the two language tags. For
     * example, mask 48 passes null for both callbacks.
     */
    static Object cancelFavorites$default(DictionaryNavigator dictionaryNavigator, Context context, String sourceText, String sourceLanguage, String targetLanguage, Function0 success, Function0 error, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelFavorites");
        }
        return dictionaryNavigator.removeFavorites(context, sourceText, sourceLanguage, targetLanguage, (mask & 16) != 0 ? null : success, (mask & 32) != 0 ? null : error, continuation);
    }
}

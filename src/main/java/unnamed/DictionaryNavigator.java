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

/**
 * Navigation, favorites and DAO access for the dictionary screens; suspend members take a
 * Continuation and return Object so they may suspend.
 */
public interface DictionaryNavigator {

    void clearState();

    Intent createDictionaryIntent(Context context);

    void close();

    Object countItems(String str, Continuation<? super Integer> continuation);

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

    Object checkStatus(Continuation<? super Boolean> continuation);

    boolean isEnabled();

    void reset();

    void setVisible(boolean visible);

    String buildKey(String str, String str2, String str3, Integer num);

    Object addFavorites(Context context, String str, String str2, String str3, String str4, String str5, Function0<Unit> function0, Function0<Unit> function02, Continuation<? super Unit> continuation);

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

    Object removeFavorites(Context context, String str, String str2, String str3, Function0<Unit> function0, Function0<Unit> function02, Continuation<? super Unit> continuation);

    void setFlag(boolean flag);

    void showMessage(Context context, boolean useToast, String message);

    Object loadFavorites(Context context, String str, String str2, String str3, Continuation<? super List<DictionaryCollect>> continuation);

    void setCount(int size);

    void setLanguage(String str);

    void setMode(int mode);

    boolean isAvailable();

    void showHistory(FragmentManager fragmentManager, String str, boolean useToast, String message, VoipHistory session);

    UploadTaskDao getTracker();

    boolean isConnected();

    WritingHistoryDao getHandler();

    TranscribeHistoryDao getMonitor();

    boolean isSpeechEnabled();

    void clearHistory();

    Intent createDictionaryResultIntent(Context context, String str, String str2, String str3, String str4, boolean useToast, String message, boolean result, Boolean boolean_, Boolean boolean_2, int mode, boolean result_2, String str5);

    // The $default helpers fill in Kotlin default arguments selected by the bit mask.
    static Intent dictionaryTranslateResultActivityIntent$default(DictionaryNavigator dictionaryNavigator, Context context, String str, String str2, String str3, String str4, boolean z, String str5, boolean z2, Boolean bool, Boolean bool2, int i, boolean z3, String str6, int i2, Object obj) {
        // A non-null marker means a super call with defaults was attempted, which this target
        // cannot dispatch, so it fails fast.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dictionaryTranslateResultActivityIntent");
        }
        // Mask bits follow parameter positions: bit 4 is the third argument, 32 the sixth, 128 the
        // eighth, 256 and 512 the Boolean pair, 2048 and 4096 the last two; e.g. mask 36 makes
        // str2 null and z true.
        return dictionaryNavigator.createDictionaryResultIntent(context, str, (i2 & 4) != 0 ? null : str2, str3, str4, (i2 & 32) != 0 ? true : z, str5, (i2 & 128) != 0 ? false : z2, (i2 & 256) != 0 ? Boolean.FALSE : bool, (i2 & 512) != 0 ? Boolean.FALSE : bool2, i, (i2 & 2048) != 0 ? false : z3, (i2 & 4096) != 0 ? null : str6);
    }

    static Object addFavorites$default(DictionaryNavigator dictionaryNavigator, Context context, String str, String str2, String str3, String str4, String str5, Function0 function0, Function0 function02, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addFavorites");
        }
        // Bit 32 defaults str5 to an empty string; bits 64 and 128 drop either callback to null,
        // so addFavorites must accept null callbacks.
        return dictionaryNavigator.addFavorites(context, str, str2, str3, str4, (i & 32) != 0 ? "" : str5, (i & 64) != 0 ? null : function0, (i & 128) != 0 ? null : function02, continuation);
    }

    static Object cancelFavorites$default(DictionaryNavigator dictionaryNavigator, Context context, String str, String str2, String str3, Function0 function0, Function0 function02, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelFavorites");
        }
        // Bits 16 and 32 null out the two callbacks; this helper forwards to removeFavorites
        // despite its cancelFavorites name.
        return dictionaryNavigator.removeFavorites(context, str, str2, str3, (i & 16) != 0 ? null : function0, (i & 32) != 0 ? null : function02, continuation);
    }
}

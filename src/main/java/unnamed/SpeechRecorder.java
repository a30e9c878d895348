/*
 * Declares a recorder that can be muted and whose start and stop operations take a Continuation
 * and return Object, the form of suspending calls seen from Java. The static helper
 * startRecord$default replaces selected trailing arguments with fixed defaults according to a bit
 * mask and then forwards to startRecord.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface SpeechRecorder {
    // Fills in the default arguments selected by the bit mask.
    static Object startRecord$default(SpeechRecorder recorder, Context context, String sourceLanguage,
            String targetLanguage, boolean flag, Boolean optionalFlag, boolean secondFlag,
            Boolean secondOptionalFlag, boolean thirdFlag, Map extras, Continuation continuation, int mask,
            Object handler) {
        // A non-null handler is rejected outright, so this helper only works for direct calls.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startRecord");
        }
        // Bits 0x10 through 0x100 select, in order, optionalFlag, secondFlag, secondOptionalFlag,
        // thirdFlag and extras; for example mask 0x30 forces optionalFlag to FALSE and secondFlag
        // to false and passes the rest unchanged, while bits below 0x10 are never consulted.
        return recorder.startRecord(context, sourceLanguage, targetLanguage, flag,
                (mask & 0x10) != 0 ? Boolean.FALSE : optionalFlag, (mask & 0x20) != 0 ? false : secondFlag,
                (mask & 0x40) != 0 ? Boolean.FALSE : secondOptionalFlag, (mask & 0x80) != 0 ? false : thirdFlag,
                (mask & 0x100) != 0 ? null : extras, continuation);
    }

    void setMuted(boolean muted);

    Object stopRecord(Context context, Continuation<? super Unit> continuation);

    Object startRecord(Context context, String sourceLanguage, String targetLanguage, boolean flag, Boolean optionalFlag, boolean secondFlag, Boolean secondOptionalFlag, boolean thirdFlag, Map<String, ? extends Object> extras, Continuation<? super Unit> continuation);

}

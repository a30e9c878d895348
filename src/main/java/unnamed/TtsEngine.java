/*
 * Defines a text-to-speech engine: check language support and readiness, subscribe to state
 * changes, speak text, then stop or destroy it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface TtsEngine {

    boolean isSupported(String languageTag);

    boolean isReady();

    void setOnStateListener(Function1<? super Boolean, kotlin.Unit> listener);

    boolean speak(String text, String lang, Boolean cancelCurrent);

    // Fills in the default value of cancelCurrent when bit 4 of the mask is set.
    static boolean speak$default(TtsEngine ttsEngine, String text, String lang, Boolean cancelCurrent, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: speak");
        }
        // cancelCurrent is the third parameter, hence bit 4; its default is Boolean.FALSE, and
        // other mask bits are ignored.
        return ttsEngine.speak(text, lang, (mask & 4) != 0 ? Boolean.FALSE : cancelCurrent);
    }

    void stop();

    void destroy();
}

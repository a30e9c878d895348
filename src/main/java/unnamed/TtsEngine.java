package unnamed;

import kotlin.jvm.functions.Function1;

public interface TtsEngine {

    boolean isSupported(String str);

    boolean isReady();

    void setOnStateListener(Function1<? super Boolean, kotlin.Unit> listener);

    /**
     * Returns whether speaking started; cancelCurrent may be null.
     */
    boolean speak(String text, String lang, Boolean cancelCurrent);

    // Fills in the default value of cancelCurrent when bit 4 of the mask is set.
    static boolean speak$default(TtsEngine ttsEngine, String str, String str2, Boolean bool, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: speak");
        }
        // Bit 4 marks the third argument as omitted, defaulting cancelCurrent to false so current
        // speech is not cut off.
        return ttsEngine.speak(str, str2, (i & 4) != 0 ? Boolean.FALSE : bool);
    }

    void stop();

    void destroy();
}

package unnamed;

public final class TranslationCallbackCasts {
    /**
     * The cast throws ClassCastException if obj is not a ViewTranslationCallback.
     */
    public static android.view.translation.ViewTranslationCallback asTranslationCallback(Object obj) {
        return (android.view.translation.ViewTranslationCallback) obj;
    }
}

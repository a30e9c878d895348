package unnamed;

public final class TranslationCallbackCasts {
    /**
     * The cast throws ClassCastException if callback is not a ViewTranslationCallback.
     */
    public static android.view.translation.ViewTranslationCallback asTranslationCallback(Object callback) {
        return (android.view.translation.ViewTranslationCallback) callback;
    }
}

package unnamed

/** Hears whether a full-page translation succeeded; does nothing unless overridden. */
interface TranslateResultCallback {
    fun onResult(success: Boolean) {}
}

package unnamed

/**
 * Hears one offline model translation, by task id: start, streamed partial text, completion,
 * error or cancel. Every method does nothing unless overridden.
 */
interface TranslationCallback {
    fun onStart(id: String, method: String?) {}

    fun onStream(id: String, chunk: String?) {}

    /** The text translated so far; handed on as a stream chunk. */
    fun onPartialResult(id: String, text: String?) = onStream(id, text)

    fun onComplete(id: String, fullText: String?) {}

    fun onError(id: String, error: Exception?) {}

    fun onCancel(id: String) {}
}

package unnamed

/**
 * What a speech engine wrapper tells about its engine for a language: created (or not), removed.
 * Start, init and error are the creation's outcome under the names the wrappers call; release is
 * its removal.
 */
interface RecognitionListener2 {
    fun onEngineCreated(engine: AsrEngineBase, languageCode: String, success: Boolean, msg: String)

    fun onEngineRemoved(languageCode: String)

    fun onEngineStart(engine: AsrEngineBase, languageCode: String, success: Boolean) =
        onEngineCreated(engine, languageCode, success, "")

    fun onInit(engine: AsrEngineBase, languageCode: String, success: Boolean) =
        onEngineCreated(engine, languageCode, success, "")

    fun onEngineError(engine: AsrEngineBase, languageCode: String, success: Boolean, msg: String) =
        onEngineCreated(engine, languageCode, success, msg)

    fun onRelease(languageCode: String) = onEngineRemoved(languageCode)
}

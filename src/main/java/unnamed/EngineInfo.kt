package unnamed

/**
 * An offline speech engine for one language: state 0 while it is being created, 1 when ready,
 * 2 when creation failed; engine is set only when ready.
 */
data class EngineInfo(
    private val languageCode: String,
    val state: Int,
    val engine: AsrEngineBase? = null
) {
    fun getId(): String = languageCode

    fun getStatus(): Int = state
}

package unnamed

/**
 * An audio file type the server supports: its extension and, when the server gives one, the
 * icon shown for it. Stored as JSON between runs.
 */
data class AudioType(val ext: String?, val icon: String? = null)

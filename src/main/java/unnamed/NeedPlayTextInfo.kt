/*
 * Data holder for text to play: language, earphone flag, progress and task id.
 */
package unnamed

data class NeedPlayTextInfo(
    var text: String?,
    val isPlayInEarphone: Boolean,
    val languageCode: String,
    val extra: Any?,
    val hasPlayedLen: Int = 0,
    var hasPlayed: Boolean = false,
    val taskId: String? = null,
)

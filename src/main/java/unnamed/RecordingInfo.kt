package unnamed

import androidx.annotation.Keep

/**
 * The language header of a conversation recording: both sides' language names and the short
 * description shown under each (see ConverseItemViewHolder.bind).
 */
@Keep
data class RecordingInfo(
    var sourceLanguageName: String? = null,
    var targetLanguageName: String? = null,
    var sourceDescription: String? = null,
    var targetDescription: String? = null,
)

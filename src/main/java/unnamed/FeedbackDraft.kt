package unnamed

import com.lormetia.translate.ui.feedback.FeedbackType

/**
 * A feedback form not yet sent, stored as JSON so the user can continue it later: the text, the
 * contact email, the cached image uris and the two chosen issue types.
 */
data class FeedbackDraft(
    val content: String?,
    val email: String?,
    val images: List<String>?,
    val type: FeedbackType?,
    val issue: FeedbackType?,
)

package unnamed

import androidx.compose.ui.autofill.ContentType

internal object AutofillTypeUtils {
    /** Creates a ContentType object based on a single type. */
    fun createContentType(contentType: String): ContentType {
        // Wraps the single hint in a one-element set.
        return AndroidContentType(setOf(contentType))
    }

    /** Converts a ContentType object into a String array. */
    fun toStringArray(contentType: ContentType): Array<String> {
        // Throws ClassCastException for any ContentType that is not an AndroidContentType.
        return (contentType as AndroidContentType).contentHints.toTypedArray()
    }
}

package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * Holds the transformed text together with its offset mapping.
 */
data class TransformedText(val text: AnnotatedString, val offsetMapping: OffsetMapping)

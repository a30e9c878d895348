/*
 * Builds Android paragraphs, either from existing intrinsics or from raw text and style, applying
 * maxLines, overflow and constraints.
 */
package unnamed

import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily

fun createFromIntrinsics(
    paragraphIntrinsics: ParagraphIntrinsics,
    maxLines: Int,
    overflow: Int,
    constraints: Constraints
): Paragraph {
    // The cast throws ClassCastException unless the intrinsics are AndroidParagraphIntrinsics.
    return AndroidParagraph(
        paragraphIntrinsics as AndroidParagraphIntrinsics,
        maxLines,
        overflow,
        constraints
    )
}

fun create(
    text: String,
    style: TextStyle,
    annotations: List<AnnotatedString.Range<out AnnotatedString.Annotation>>,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    maxLines: Int,
    overflow: Int,
    constraints: Constraints,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver
): Paragraph {
    // Intrinsics are built first, with density passed after fontFamilyResolver, then wrapped the
    // same way as in createFromIntrinsics.
    return AndroidParagraph(
        AndroidParagraphIntrinsics(text, style, annotations, placeholders, fontFamilyResolver, density),
        maxLines,
        overflow,
        constraints
    )
}

/*
 * Converts Android text spans into Compose AnnotatedString annotations and builds related editing
 * and clipboard objects. getSpanRanges walks every span of a Spanned and maps each one through
 * toSpanStyle, which hands StyleSpan and TypefaceSpan to their own helpers. It keeps only the
 * spans that convert, along with their start and end.
 */
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.inputmethod.ExtractedText
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import android.content.ClipData

fun toExtractedText(text: EditingText): ExtractedText = createExtractedText(text)

/**
 * Span types not listed here, and listed ones whose helper returns null, give null and are dropped
 * by getSpanRanges.
 */
fun Any?.toSpanStyle(): AnnotatedString.Annotation? = when {
    this is BackgroundColorSpan -> SpanStyle(background = Color(this.backgroundColor))
    this is ForegroundColorSpan -> SpanStyle(color = Color(this.foregroundColor))
    this is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
    this is StyleSpan -> styleSpanToSpanStyle()
    this is TypefaceSpan -> typefaceSpanToSpanStyle()
    this is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
    else -> null
}

fun Spanned.getSpanRanges(): List<AnnotatedString.Range<AnnotatedString.Annotation>>? {
    val spans = getSpans(0, this.length, Any::class.java)
    // The list is created only on the first convertible span, so the result is null rather than
    // empty when none convert.
    var ranges: MutableList<AnnotatedString.Range<AnnotatedString.Annotation>>? = null
    for (span in spans) {
        val spanStyle = span.toSpanStyle()
        if (spanStyle != null) {
            if (ranges == null) ranges = mutableListOf()
            ranges.add(AnnotatedString.Range(item = spanStyle, start = getSpanStart(span), end = getSpanEnd(span)))
        }
    }
    return ranges
}

fun createExtractedText(text: EditingText): ExtractedText {
    val extractedText = ExtractedText()
    extractedText.text = text
    extractedText.startOffset = 0
    // Never completes normally.
    throw NullPointerException()
}

/**
 * Only italic, bold and bold-italic map; Typeface.NORMAL or any other style gives null.
 */
fun StyleSpan.styleSpanToSpanStyle(): SpanStyle? = when (this.style) {
    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
    else -> null
}

fun TypefaceSpan.typefaceSpanToSpanStyle(): SpanStyle = SpanStyle(
    fontFamily = when (this.family) {
        FontFamily.SansSerif.name -> FontFamily.SansSerif
        FontFamily.Serif.name -> FontFamily.Serif
        FontFamily.Monospace.name -> FontFamily.Monospace
        FontFamily.Cursive.name -> FontFamily.Cursive
        else -> family.toFontFamily()
    }
)

fun String?.toFontFamily(): FontFamily? {
    if (this.isNullOrEmpty()) return null
    val typeface = Typeface.create(this, Typeface.NORMAL).let {
        // Typeface.create falls back to the default typeface for names it cannot resolve, so a
        // default result is treated as unknown and yields null.
        if (it == Typeface.DEFAULT || it == Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)) {
            null
        } else it
    }
    return typeface?.typefaceToFontFamily()
}

fun createTransferableContent(
    source: ClipDescriptionSource,
    bundle: Bundle?
): TransferableContent {
    // The same description from source labels both the ClipData and the description holder, and a
    // null bundle becomes Bundle.EMPTY.
    val clipData = ClipData(
        source.getDescription(),
        ClipData.Item(source.getContentUri())
    )
    return TransferableContent(
        ClipHolders.ofClipData(clipData),
        ClipHolders.ofDescription(source.getDescription()),
        TransferableContent.Source.Keyboard,
        TransferableMetadata(source.getLinkUri(), bundle ?: Bundle.EMPTY)
    )
}

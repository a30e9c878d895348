/*
 * Holds an optional span style and an optional platform paragraph style, compared by value. The
 * Boolean constructor sets only a paragraph style carrying the font-padding flag.
 */
package unnamed

import androidx.compose.ui.text.PlatformParagraphStyle

public class PlatformTextStyle {
    public val spanStyle: SpanStyleWrapper?
    public val paragraphStyle: PlatformParagraphStyle?

    public constructor(
        spanStyle: SpanStyleWrapper?,
        paragraphStyle: PlatformParagraphStyle?,
    ) {
        this.spanStyle = spanStyle
        this.paragraphStyle = paragraphStyle
    }

    public constructor(
        includeFontPadding: Boolean,
    ) : this(
        spanStyle = null,
        paragraphStyle = PlatformParagraphStyle(includeFontPadding),
    )

    /**
     * Equal only when both nullable parts match by their own equals, so two styles whose parts are
     * both null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false
        return true
    }

    /**
     * Uses 0 for a null part and multiplies by 31, in step with equals, so equal styles hash
     * alike.
     */
    override fun hashCode(): Int {
        var result: Int = spanStyle?.hashCode() ?: 0
        result = result * 31 + (paragraphStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }
}

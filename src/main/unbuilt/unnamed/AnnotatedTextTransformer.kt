package unnamed

import androidx.compose.ui.text.uf
import androidx.compose.ui.text.ub
import androidx.compose.ui.text.ur
import kotlin.jvm.internal.Ref

/**
 * Replaces the [ur] of spans that start and end exactly where a given span starts and ends.
 */
internal class AnnotatedTextTransformer(private val original: ub) {
    var current: ub = original
        private set

    fun applyStyle(currentParagraph: ub.ud<uf>, newStyle: ur?) {
        // Shared by every span visited in one pass. It starts false, so the first span is never
        // mapped.
        val isLetterStyle = Ref.BooleanRef()

        // Always rebuilds from original, so the result of an earlier applyStyle call is discarded.
        current = original.up { span ->
            mapSpanStyle(isLetterStyle, currentParagraph, newStyle, span)
        }
    }

    companion object {
        /**
         * Replaces the style of a [ur] span that follows [currentParagraph] and has the same bounds.
         */
        private fun mapSpanStyle(
            isLetterStyle: Ref.BooleanRef,
            currentParagraph: ub.ud<uf>,
            newStyle: ur?,
            span: ub.ud<uf>
        ): ub.ud<uf> {
            // the span directly follows the given one, holds a [ur] and starts and ends where it does
            val needToMap = isLetterStyle.element &&
                span.ug() is ur &&
                span.uh() == currentParagraph.uh() &&
                span.uf() == currentParagraph.uf()
            val transformedSpan = if (needToMap) {
                // A null newStyle is replaced by a default ur().
                span.mapSpan(newStyle ?: ur())
            } else {
                span
            }
            // only the span right after the given one may be mapped
            isLetterStyle.element = currentParagraph == span

            // Spans that don't match are returned unchanged.
            return transformedSpan
        }

        /**
         * Creates a new span holding the given style, with the same offsets.
         */
        private fun ub.ud<uf>.mapSpan(newStyle: ur): ub.ud<uf> {
            // Only the style changes; the uh() and uf() offsets are kept.
            return ub.ud(newStyle, this.uh(), this.uf())
        }
    }
}

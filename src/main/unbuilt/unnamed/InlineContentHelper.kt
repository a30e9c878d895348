/*
 * Matches the inline-content annotations of an AnnotatedString against a map of InlineTextContent.
 * It builds two index-aligned range lists: placeholders for text layout, and composable children.
 * InlineChildren then emits one Layout per child range and passes that child the text its
 * annotation covers. Both lists keep the start and end offsets of the original annotation.
 */
package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.unit.Constraints

/**
 * 把 [AnnotatedString] 的一些 tag 转成 [androidx.compose.foundation.text.InlineTextContent] 的辅助类
 */
internal object InlineContentHelper {
    /**
     * Only annotations under this tag count as inline content; each annotation's item is the key
     * looked up in the map.
     */
    private const val InlineContentTag = "androidx.compose.foundation.text.inlineContent"
    /**
     * A single shared empty pair is returned for every call with a missing map, so nothing is
     * allocated.
     */
    private val EMPTY_INLINE_CONTENT = emptyList<AnnotatedString.Range<Placeholder>>() to emptyList<AnnotatedString.Range<@Composable (String) -> Unit>>()

    @Composable
    fun InlineChildren(text: AnnotatedString, inlineContents: List<AnnotatedString.Range<@Composable (annotation: String) -> Unit>>) {
        // For a range from 3 to 5 over "Hi **!", the child composable receives "**".
        inlineContents.forEach { range ->
            Layout(
                content = { range.item(text.subSequence(range.start, range.end).text) },
                measurePolicy = InlineChildrenMeasurePolicy
            )
        }
    }

    private object InlineChildrenMeasurePolicy : MeasurePolicy {
        override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            // Every child is measured against the same incoming constraints, with no size split
            // between them.
            val placeables = measurables.map { it.measure(constraints) }
            return layout(constraints.ul, constraints.uk) {
                placeChildren(placeables)
            }
        }

        private fun Placeable.PlacementScope.placeChildren(placeables: List<Placeable>) {
            placeables.forEach {
                it.n(0, 0)
            }
        }
    }

    fun AnnotatedString.hasInlineContent(): Boolean {
        // The whole text, from 0 to its length, is searched for the tag.
        return hasStringAnnotations(InlineContentTag, 0, text.length)
    }

    fun AnnotatedString.resolveInlineContent(inlineContentMap: Map<String?, InlineTextContent>?): Pair<List<AnnotatedString.Range<Placeholder>>, List<AnnotatedString.Range<@Composable (annotation: String) -> Unit>>> {
        // A null or empty map returns early, before the annotations are scanned.
        if (inlineContentMap.isNullOrEmpty()) {
            return EMPTY_INLINE_CONTENT
        }

        val placeholders = getStringAnnotations(InlineContentTag, 0, text.length)

        val placeholdersList = ArrayList<AnnotatedString.Range<Placeholder>>()
        val inlineContents = ArrayList<AnnotatedString.Range<@Composable (annotation: String) -> Unit>>()

        placeholders.forEach { range ->
            val inlineContentTag = inlineContentMap[range.item]
            // Annotations whose key has no entry are dropped from both lists together. For
            // example, with "img" at 2..3 and "x" at 5..6 and only "img" in the map, each list
            // holds one range, 2..3.
            if (inlineContentTag != null) {
                placeholdersList.add(AnnotatedString.Range(inlineContentTag.placeholder, range.start, range.end))
                inlineContents.add(AnnotatedString.Range(inlineContentTag.children, range.start, range.end))
            }
        }

        return placeholdersList to inlineContents
    }
}

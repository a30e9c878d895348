package unnamed

import kotlin.math.max

/**
 * Holds an [IntRange] around [initialIndex], aligned to buckets of [bucketSize] and widened by
 * [padding]. The range is recomputed when the index changes.
 */
internal class ViewportRangeState(
    initialIndex: Int,
    private val bucketSize: Int,
    private val padding: Int
) : ReadOnlyState<IntRange> {
    private var currentIndex = initialIndex
    /**
     * Referential equality notifies readers on every setRange, even with an equal range.
     */
    private val rangeState: MutableState<IntRange> =
        mutableStateOf(
            value = computeRange(initialIndex, bucketSize, padding),
            policy = referentialEqualityPolicy()
        )

    override val value: IntRange
        get() = rangeState.value

    /** Sets the [range] directly. */
    fun setRange(range: IntRange) {
        rangeState.value = range
    }

    /**
     * Updates the range for [newIndex]. Only recomputes if the index actually changed.
     */
    fun updateIndex(newIndex: Int) {
        // Calling with the same index does not undo a range set directly via setRange.
        if (newIndex != currentIndex) {
            currentIndex = newIndex
            setRange(computeRange(newIndex, bucketSize, padding))
        }
    }

    companion object {
        fun computeRange(
            index: Int,
            bucketSize: Int,
            padding: Int
        ): IntRange {
            // Example: index 25, bucketSize 10, padding 3 gives bucket 20..29, widened to 17 until
            // 33. bucketSize 0 throws.
            val bucket = index / bucketSize
            val bucketStart = bucket * bucketSize
            val bucketEnd = bucketStart + bucketSize
            // Only the start is clamped to 0; the end has no upper bound.
            val start = max(bucketStart - padding, 0)
            val end = bucketEnd + padding
            return start until end
        }
    }
}

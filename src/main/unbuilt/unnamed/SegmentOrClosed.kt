package unnamed

/**
 * Either a segment or the closed sentinel.
 */
@JvmInline
internal value class SegmentOrClosed<S : Segment<S>>(private val value: Any?) {
    val isClosed: Boolean get() = value === SegmentSentinels.closedSentinel()

    /**
     * Check isClosed first; a closed value throws IllegalStateException here.
     */
    fun unboxSegment(): S {
        check(!isClosed) { "Does not contain segment" }
        return value as S
    }
}

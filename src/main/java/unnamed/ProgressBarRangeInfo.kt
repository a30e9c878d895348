package unnamed

/**
 * data holder类，用于ProgressBar的range, current, 与可选的steps.
 *
 * @param current ProgressBar当前的值，不能为 NaN，其范围应该是[range]。
 * @param range [current] 的取值范围。
 * @param steps 指示ProgressBar之间指示标记的数量。
 */
data class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>,
    val steps: Int = 0
) {
    /**
     * Only NaN is rejected. A current outside range and a negative steps value are both accepted.
     */
    init {
        require(!current.isNaN()) { "current must not be NaN" }
    }

    /**
     * ZERO is the single-point range 0..0.
     */
    companion object {
        /**
         * 0 到 0 的默认值。
         */
        val ZERO = ProgressBarRangeInfo(0f, 0f..0f)
    }
}

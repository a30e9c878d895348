/*
 * Computes an animated vector value and its velocity at a time within a window of keyframes.
 * Nanosecond times become milliseconds local to the window through TimelineUtils.localTime. If any
 * keyframe's arc mode differs from the default, a VectorSpline over all keyframes gives the
 * result. Otherwise the value is interpolated linearly between the two keyframes around the time,
 * eased by the earlier keyframe's easing. updateCache must run before valueVector, velocityVector
 * or the spline is used; it allocates once and rebuilds the spline when start or end change.
 */
package unnamed

internal class ValueTimeline<V : AnimationVector>(
    private val keyframeTimes: KeyframeTimes,
    private val keyframes: KeyframeSparseArray<VectorizedKeyframeSpecElementInfo<V>>,
    override val offsetMs: Int,
    override val durationMs: Int,
    private val defaultEasing: Easing,
    private val defaultArcMode: Int
) : TimeWindow<V> {
    /**
     * Output vectors reused across calls, so a returned vector is overwritten by the next call.
     */
    private var valueVector: V? = null
    private var velocityVector: V? = null
    /**
     * Keyframe times in seconds, used as the spline's knots.
     */
    private var keyframeFractions = TimelineUtils.emptyFloatArray()
    private var arcModes = TimelineUtils.emptyIntArray()
    private var scratchValues = TimelineUtils.emptyFloatArray()
    private var scratchVelocities = TimelineUtils.emptyFloatArray()
    /**
     * noSpline() is the marker for linear mode, and the code compares against it.
     */
    private var spline: VectorSpline = TimelineUtils.noSpline()
    /**
     * The start and end used for the last spline build; when either compares unequal, the spline
     * is rebuilt.
     */
    private var lastStart: V? = null
    private var lastEnd: V? = null

    override fun getVelocity(timeNanos: Long, start: V, end: V, buffer: V): V {
        val time = TimelineUtils.localTime(this, timeNanos / 1000000)
        // Before the window starts, buffer is returned unchanged.
        if (time < 0L) return buffer
        updateCache(start, end, buffer)
        // updateCache has set velocityVector by this point.
        val vec = velocityVector!!
        if (spline !=TimelineUtils.noSpline()) {
            val progress = progressAt(time.toInt())
            val velocity = scratchVelocities
            spline.derivative(progress, velocity)
            for (dimension in velocity.indices) {
                vec[dimension] = velocity[dimension]
            }
        } else {
            // Finite difference over one millisecond; multiplying by 1000 gives a rate per second.
            val before = TimelineUtils.valueAt(this, time - 1, start, end, buffer)
            val after = TimelineUtils.valueAt(this, time, start, end, buffer)
            for (i in 0 until before.size) {
                vec[i] = (after[i] - before[i]) * 1000f
            }
        }
        return vec
    }

    override fun getValue(timeNanos: Long, start: V, end: V, buffer: V): V {
        val time = TimelineUtils.localTime(this, timeNanos / 1000000).toInt()
        // At an exact keyframe time, that keyframe's stored vector is returned before any boundary
        // check.
        val info = keyframes[time]
        info?.let { return it.vectorValue }
        // At or after durationMs the result is end; at or before 0 it is start.
        if (time >= durationMs) return end
        if (time <= 0) return start
        updateCache(start, end, buffer)
        val vec = valueVector!!
        if (spline != TimelineUtils.noSpline()) {
            val progress = progressAt(time)
            val eval = scratchValues
            spline.evaluate(progress, eval)
            for (dimension in eval.indices) {
                vec[dimension] = eval[dimension]
            }
        } else {
            val segment = segmentIndex(time)
            val progress = segmentProgress(segment, time, true)
            val startVec = keyframes[keyframeTimes.timeAt(segment)]?.vectorValue ?: start
            val endVec = keyframes[keyframeTimes.timeAt(segment + 1)]?.vectorValue ?: end
            for (i in 0 until vec.size) {
                vec[i] = startVec[i] * (1 - progress) + endVec[i] * progress
            }
        }
        return vec
    }

    private fun segmentIndex(time: Int): Int {
        var segment = keyframeTimes.findSegment(time)
        // A result below -1 is mapped to -result-2, so -4 becomes 2; -1 and non-negative results
        // pass through unchanged.
        if (segment < -1) segment = -segment - 2
        return segment
    }

    /**
     * The spline takes an eased time in seconds rather than a 0..1 fraction.
     */
    private fun progressAt(time: Int) = segmentProgress(segmentIndex(time), time, false)

    private fun segmentProgress(segment: Int, time: Int, easingOnly: Boolean): Float {
        // From the last keyframe on there is no next keyframe, so the raw time is used.
        val fraction = if (segment >= keyframeTimes.count - 1) {
            time.toFloat()
        } else {
            val start = keyframeTimes.timeAt(segment)
            val end = keyframeTimes.timeAt(segment + 1)
            // Exactly at a keyframe, its time is used without easing.
            if (time == start) {
                start.toFloat()
            } else {
                val duration = end - start
                val easing = keyframes[start]?.easing ?: defaultEasing
                // With keyframes at 200 and 600 and time 300, the fraction is 0.25. With linear
                // easing, easingOnly returns 0.25; otherwise the result is 400*0.25+200 = 300,
                // which becomes 0.3 seconds.
                val eased = easing.interpolate((time - start).toFloat() / duration)
                if (easingOnly) {
                    return eased
                } else duration * eased + start
            }
        }
        // Converts milliseconds to seconds.
        return fraction / 1000f
    }

    private fun updateCache(start: V, end: V, buffer: V) {
        // This can still become true below, while the arc modes are first collected.
        var useCurve = spline != TimelineUtils.noSpline()
        // A null valueVector marks the first call; the buffers and knot arrays are built only
        // then.
        if (valueVector == null) {
            valueVector = copyVector(start)
            velocityVector = copyVector(buffer)
            val count = keyframeTimes.count
            keyframeFractions = FloatArray(count) { keyframeTimes.timeAt(it).toFloat() / 1000f }
            arcModes = IntArray(count) {
                val mode = keyframes[keyframeTimes.timeAt(it)]?.arcMode ?: defaultArcMode
                if (!ArcModeUtils.matches(mode, ArcModeUtils.defaultMode())) {
                    useCurve = true
                }
                mode
            }
        }
        // Linear mode needs no spline.
        if (!useCurve) return
        if (spline == TimelineUtils.noSpline() || (start != lastStart || end != lastEnd)) {
            lastStart = start
            lastEnd = end
            // Rounds the dimension up to an even number: 3 becomes 4, and 2 stays 2.
            val dimension = start.size + start.size % 2
            scratchValues = FloatArray(dimension)
            scratchVelocities = FloatArray(dimension)
            val values = Array(keyframeTimes.count) {
                val time = keyframeTimes.timeAt(it)
                val keyframe = keyframes[time]
                when {
                    // Keyframes at 0 and durationMs may be absent and are filled from start and end.
                    // Every other time must have a keyframe, or the !! throws.
                    time == 0 && keyframe == null -> FloatArray(dimension) {
                        start[it]
                    }
                    time == durationMs && keyframe == null -> FloatArray(dimension) {
                        end[it]
                    }
                    else -> keyframe!!.vectorValue.let { vector ->
                        FloatArray(dimension) { vector[it] }
                    }
                }
            }
            // Built from the per-keyframe arc modes, the knot times in seconds and one value array
            // per keyframe.
            spline = VectorSpline(arcModes, keyframeFractions, values)
        }
    }
}

/*
 * Turns a builder's timestamp-to-entry map into a ValueTimeline. Each entry's value is converted
 * to a vector and stored under its timestamp, while a separate timestamp list also records 0 and
 * the end time. The builder's delayMs becomes the duration and its count becomes the repeat count.
 */
package unnamed

/**
 * Duration-based animation spec built from values placed at timestamps by an [EntryBuilder].
 */
public class MapSnapshotFactory<T>(
    val builder: EntryBuilder<T>,
) : TimedAnimationSpec<T> {
    override fun <V : MotionVector> vectorize(
        converter: ValueVectorConverter<T, V>
    ): ValueTimeline<V> {
        // The extra 2 slots leave room for the start and end times that are added below when the
        // builder has no entries there.
        val timestamps = IntHeapStorage(
            builder.items
                .size + 2
        )
        val data = IntObjectTable<KeyframeVectorInfo<V>>(
            builder.items.size
        )
        builder.items.forEach { timestamp, entry ->
            timestamps.add(timestamp)
            data[timestamp] =
                KeyframeVectorInfo(
                    converter.convertToVector(entry.value),
                    easing = entry.easing, arcMode = entry.slot
                )
        }
        // Times 0 and delayMs are listed even without a data entry, so the time list spans the
        // whole duration; for example, entries at 100 and 200 with delayMs 300 also list 0 and
        // 300.
        if (!builder.items.containsKey(0)) {
            timestamps.addPair(0, 0)
        }
        if (!builder.items.containsKey(builder.delayMs)) {
            timestamps.add(builder.delayMs)
        }
        timestamps.finish()
        return ValueTimeline(
            times = timestamps,
            data = data,
            duration = builder.delayMs,
            repeatIterations = builder.count,
            initialEasing = MotionEasings.linearEasing,
            initialArcMode = ArcModeUtils.defaultArcMode()
        )
    }

    /**
     * The slot value is passed on as the arc mode of this entry's KeyframeVectorInfo.
     */
    public class Entry<T>(
        value: T,
        easing: EasingCurve = MotionEasings.linearEasing,
        public var slot: Int = ArcModeUtils.defaultArcMode()
    ) : KeyframeEntryBase<T>(value, easing) {

        public override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Entry<*>) return false

            // Arcs are compared through ArcModeUtils.isSameArc and hashed through hashArc, so
            // equals and hashCode treat slots the same way.
            return value == other.value && easing == other.easing && ArcModeUtils
                .isSameArc(
                    other.slot, slot
                )
        }

        public override fun hashCode(): Int {
            var result = value?.hashCode() ?: 0
            result = 31 * result + ArcModeUtils.hashArc(slot)
            result = 31 * result + easing.hashCode()
            return result
        }
    }

    public class EntryBuilder<T> : AbstractConfigurable<T, Entry<T>>() {
        /**
         * New entries get linear easing and the default arc mode; because items is keyed by
         * timestamp, a second entry added at the same time replaces the first.
         */
        fun addEntry(value: T, timestamp: Int): Entry<T> =
            Entry(
                value
            ).also {
                items[timestamp] = it
            }
    }
}

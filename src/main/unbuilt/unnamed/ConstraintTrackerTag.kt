/*
 * Exposes one log tag, built once from WorkLogger with a fixed suffix.
 */
@file:JvmName("ConstraintTrackerTag")

package unnamed

private val TAG: String = WorkLogger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")

internal fun getTag(): String {
    return TAG
}

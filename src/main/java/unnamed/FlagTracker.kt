package unnamed

/**
 * Tracks a bit mask for each name in a HashMap with no synchronization.
 */
open class FlagTracker {
    @JvmField
    val flags: MutableMap<String, Int> = HashMap()

    // Sets the given bits for the name; returns true if none of them was set before.
    open fun addFlags(name: String, flag: Int): Boolean {
        val currentFlags = flags[name] ?: 0
        val hasFlag = (currentFlags and flag) != 0

        // Bits are only ever added and never cleared, so a name's mask can only grow.
        val newFlags = flag or currentFlags
        flags[name] = newFlags

        return hasFlag.not()
    }
}

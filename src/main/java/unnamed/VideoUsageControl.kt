/*
 * Holds a video usage count in an AtomicInteger that can be read and reset to zero.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class VideoUsageControl(val executor: Executor) {
    /**
     * Atomic, so a reset and a read on different threads see a whole value.
     */
    private val usage = AtomicInteger(0)

    val videoUsage: Int
        /**
         * @return Current video usage count
         */
        get() = usage.get()

    fun resetDirectly() {
        usage.set(0)
        Logger.log("VideoUsageControl", "resetDirectly: mVideoUsage reset!")
    }
}

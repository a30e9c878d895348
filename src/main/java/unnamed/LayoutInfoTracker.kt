package unnamed

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Listener form of WindowInfoTracker's layout flow: each added consumer gets the activity's
 * window layout (fold state) on the given executor until it is removed.
 */
class LayoutInfoTracker(private val tracker: WindowInfoTracker) {
    private val jobs = HashMap<Consumer<WindowLayoutInfo>, Job>()

    fun addListener(activity: Activity, executor: Executor, consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) {
            if (jobs.containsKey(consumer)) return
            jobs[consumer] = CoroutineScope(executor.asCoroutineDispatcher()).launch {
                tracker.windowLayoutInfo(activity).collect { consumer.accept(it) }
            }
        }
    }

    fun removeListener(consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) { jobs.remove(consumer)?.cancel() }
    }
}

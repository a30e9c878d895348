package unnamed

import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * Model work that waits for the app's start-up: tasks run one at a time, in order, on one
 * background thread, which the application starts once AppInitState is ready.
 */
class ModelTaskQueue private constructor() {

    private val tasks = LinkedBlockingQueue<Runnable>()

    @Volatile
    private var worker: Thread? = null

    @Synchronized
    fun start() {
        if (worker != null) return
        worker = thread(name = "ModelTaskQueue", isDaemon = true) {
            while (true) {
                val task = tasks.take()
                try {
                    task.run()
                } catch (e: Exception) {
                    Logger2.e(TAG, "model task failed", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ModelTaskQueue"

        @get:JvmName("instanceLazy")
        private val instance by lazy { ModelTaskQueue() }

        @JvmStatic
        fun getInstance(): ModelTaskQueue = instance
    }
}

package unnamed

import android.os.SystemClock

/**
 * Marks the stages of the application's start: [initAttach] when the base context is attached,
 * [initCreate] as each named stage runs, logging the time since attach.
 */
object AppInitializer {
    @Volatile
    private var attachedAt = 0L

    @JvmStatic
    fun initAttach() {
        attachedAt = SystemClock.elapsedRealtime()
        Logger2.i("AppInitializer", "attach")
    }

    @JvmStatic
    fun initCreate(id: String) {
        val since = if (attachedAt == 0L) 0L else SystemClock.elapsedRealtime() - attachedAt
        Logger2.i("AppInitializer", "$id +${since}ms")
    }
}

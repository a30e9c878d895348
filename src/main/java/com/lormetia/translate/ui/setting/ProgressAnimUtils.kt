package com.lormetia.translate.ui.setting

import com.lormetia.translate.lib.ext.launchSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

object ProgressAnimUtils {

    private var animationJob: Job? = null

    /**
     * @param onProgressUpdate (progress, forceJumpToEnd)
     */
    fun animateOverTime(
        scope: CoroutineScope,
        dur: Long,
        onProgressUpdate: (progress: Float, forceJumpToEnd: Boolean) -> Unit
    ) {
        // Only one animation runs at a time, so a new call cancels the one still running.
        animationJob?.cancel()

        val stepInterval = 16L // ms
        // For example, dur 1000 gives 62 steps of 16 ms. If dur is below 16, totalSteps is raised
        // to 1 so progress is never 0/0.
        val totalSteps = (dur / stepInterval).toInt().coerceAtLeast(1)
        val job = scope.launchSafe(Dispatchers.Main) {
            for (step in 0..totalSteps) {
                val progress = step.toFloat() / totalSteps
                // Errors thrown by the callback are swallowed so one failed frame does not stop
                // the loop.
                runCatching {
                    onProgressUpdate(progress, false)
                }
                delay(stepInterval)
            }
        }
        animationJob = job
        // Runs on normal end and on cancel alike, so the callback ends with (1f, true), unless a
        // newer animation has replaced this one.
        job?.invokeOnCompletion {
            if (animationJob === job || animationJob == null) onAnimationComplete(onProgressUpdate, it)
        }
    }

    /**
     * Example: lerp(0, 200, 0.5f) returns 100.
     */
    fun lerp(start: Long, end: Long, fraction: Float): Long {
        return (start + (end - start) * fraction).toLong()
    }

    fun cancelAnimation(): Result<Unit> {
        return runCatching {
            animationJob?.cancel()
            animationJob = null
        }
    }

    private fun onAnimationComplete(
        onProgressUpdate: (progress: Float, forceJumpToEnd: Boolean) -> Unit,
        throwable: Throwable?
    ) {
        runCatching {
            onProgressUpdate(1f, true)
        }
        animationJob = null
    }
}

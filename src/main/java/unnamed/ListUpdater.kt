/*
 * Sets a MutableLiveData value from any thread: on the main looper's thread it is set at once, and
 * elsewhere it is posted for later delivery. runCatching swallows any exception from either call.
 */
package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

private fun isMainThread(): Boolean {
    return Thread.currentThread() == Looper.getMainLooper().thread
}

fun <T> MutableLiveData<T>.setValueSafely(value: T) {
    runCatching {
        if (isMainThread()) setValue(value) else postValue(value)
    }
}

/**
 * [setValueSafely] for callers that reach it as ListUpdater.update(liveData, value) and its other
 * names.
 */
object ListUpdater {

    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T?) {
        // The cast to T is unchecked, so a null value passes through unchanged.
        @Suppress("UNCHECKED_CAST")
        liveData.setValueSafely(value as T)
    }

    @JvmStatic
    fun <T> setValue(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)

    @JvmStatic
    fun <T> set(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)

    @JvmStatic
    fun <T> updateValue(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)

    @JvmStatic
    fun updateAudioLevel(liveData: MutableLiveData<Int>, level: Int) = update(liveData, level)
}

package unnamed

import android.os.Looper

private fun isMainThread(): Boolean {
    return Thread.currentThread() == Looper.getMainLooper().thread
}

/**
 * This uses setValue on the main thread and postValue elsewhere, and it swallows any thrown
 * exception.
 */
fun <T> MutableLiveData<T>.setValueSafely(value: T) {
    runCatching {
        if (isMainThread()) setValue(value) else postValue(value)
    }
}

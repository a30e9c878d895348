package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value from any thread: directly on the main thread, posted to it from others. A
 * failure to set is swallowed.
 */
fun <T> MutableLiveData<T>.updateValue(value: T) {
    runCatching {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}

/** [updateValue] under the shorter name some callers use. */
fun <T> MutableLiveData<T>.update(value: T) = updateValue(value)

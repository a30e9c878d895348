package unnamed

/** AndroidX's MutableLiveData. */
typealias LiveValue<T> = androidx.lifecycle.MutableLiveData<T>

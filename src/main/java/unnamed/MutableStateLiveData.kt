package unnamed

/** AndroidX's MutableLiveData. */
typealias MutableStateLiveData<T> = androidx.lifecycle.MutableLiveData<T>

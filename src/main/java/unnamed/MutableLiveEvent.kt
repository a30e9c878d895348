package unnamed

/** AndroidX's MutableLiveData. */
typealias MutableLiveEvent<T> = androidx.lifecycle.MutableLiveData<T>

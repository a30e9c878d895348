package unnamed

/** AndroidX's MutableLiveData. */
typealias MutableLiveData<T> = androidx.lifecycle.MutableLiveData<T>

package unnamed

/** AndroidX's MutableLiveData. */
typealias MutableData<T> = androidx.lifecycle.MutableLiveData<T>

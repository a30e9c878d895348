package unnamed

/** AndroidX's MutableLiveData. */
typealias MutableLiveValue<T> = androidx.lifecycle.MutableLiveData<T>

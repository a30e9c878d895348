package unnamed

/** androidx.lifecycle's MutableLiveData under the name these files import. */
typealias AppMutableLiveData<T> = androidx.lifecycle.MutableLiveData<T>

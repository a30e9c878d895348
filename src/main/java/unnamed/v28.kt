package unnamed

/** androidx.lifecycle's MutableLiveData under the short name its callers use. */
typealias v28<T> = androidx.lifecycle.MutableLiveData<T>

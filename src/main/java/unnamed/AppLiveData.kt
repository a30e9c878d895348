package unnamed

/** androidx.lifecycle's MutableLiveData under the name these files import (they create and set it). */
typealias AppLiveData<T> = androidx.lifecycle.MutableLiveData<T>

package unnamed

import androidx.lifecycle.MutableLiveData

/** A screen state held as LiveData. */
typealias StateLiveData<T> = MutableLiveData<T>

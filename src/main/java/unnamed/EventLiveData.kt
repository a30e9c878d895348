package unnamed

import androidx.lifecycle.MutableLiveData

/** A LiveData that screens post one-off notices through. */
typealias EventLiveData<T> = MutableLiveData<T>

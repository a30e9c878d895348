package unnamed

import androidx.lifecycle.Observer

/** LiveData's [Observer] under the name the study-score tracking uses. */
typealias DataObserver<T> = Observer<T>

package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrivio.textrecognize.datasource.CompleteResult

/** Holds the recognised-and-translated result that the contrast screen's pages show. */
class ContrastViewModel : ViewModel() {
    private val result = MutableLiveData<CompleteResult>()

    fun setCompleteResult(completeResult: CompleteResult) {
        result.value = completeResult
    }

    fun completeResult(): LiveData<CompleteResult> = result
}

package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of a web page screen (PrivacyActivity): the url to load, the loading dialog, load end, progress and the network's return. */
class WebViewModel : ViewModel() {
    private val _url = MutableLiveData<String?>()
    val url: LiveData<String?> = _url

    private val _dialogVisible = MutableLiveData(false)
    val dialogVisible: LiveData<Boolean> = _dialogVisible

    private val _pageLoaded = MutableLiveData<Boolean?>()
    val pageLoaded: LiveData<Boolean?> = _pageLoaded

    private val _initialized = MutableLiveData(false)
    val initialized: LiveData<Boolean> = _initialized

    private val _progress = MutableLiveData(0)
    val progress: LiveData<Int> = _progress

    fun setUrl(url: String?) {
        _url.value = url
    }

    /** A state, not an event: set again while shown it stays quiet. */
    fun showDialog() {
        if (_dialogVisible.value != true) _dialogVisible.value = true
    }

    fun hideDialog() {
        _dialogVisible.value = false
    }

    fun setPageLoaded() {
        _pageLoaded.value = true
    }

    fun setInitialized() {
        _initialized.value = true
    }

    fun setProgress(progress: Int) {
        _progress.value = progress
    }
}

/*
 * Decides whether a language model download is needed and reports the result as an Int in status.
 * It checks the input and the network on the calling thread, then searches the supported-language
 * list on a background coroutine. postValue is used so the result reaches observers on the main
 * thread.
 */
package com.lormetia.translate.ui.guide

import android.content.Context

import androidx.lifecycle.LiveData

import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageModelDownloadHelper

import unnamed.Dispatchers
import androidx.lifecycle.MutableLiveData
import unnamed.SupportedLanguages
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class DownloadViewModel : ViewModel() {

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    fun startDownload(c: Context, language: String?) {
        // No status is posted here, so observers get nothing for a null or empty language.
        if (language.isNullOrEmpty()) return
        if (!c.isNetworkAvailable()) {
            _status.postValue(0)
            return
        }

        // 0 = network error, 1 = working, 2 = downloaded, 3 = start downloading
        viewModelScope.launch(Dispatchers.background()) {
            val supportedLanguages = SupportedLanguages.load(1)

            // Every entry whose code matches posts its own status. If none match, nothing is
            // posted at all.
            supportedLanguages.forEach {
                if (it.code == language) {
                    // An entry without translate data is checked with an empty URL.
                    val url = it.translate?.url ?: ""
                    val isWorking = LanguageModelDownloadHelper.checkUrlDownloading(url)
                    val finalFile = LanguageModelDownloadHelper.checkFileDownloaded(url, language, false)

                    // A download already in progress takes priority over a finished file.
                    if (isWorking) {
                        _status.postValue(1)
                    } else if (finalFile != null) {
                        _status.postValue(2)
                    } else {
                        LanguageModelDownloadHelper.downloadLanguageMode(
                            16,
                            language,
                            url,
                            it.translate?.checksum ?: "",
                            false
                        )
                        // 3 is posted once downloadLanguageMode returns.
                        _status.postValue(3)
                    }
                }
            }
        }
    }
}

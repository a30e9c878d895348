/*
 * Holds the source and target languages for file translation as LiveData. The values are read on
 * the IO dispatcher from stored document or audio tabs, chosen by the isAudio flag.
 * loadLanguagesAsync and exchangeLanguage also pass the pair to LanguageManager, while
 * setLanguages only posts it. Creating the view model starts a request for supported file formats,
 * using account details from ServiceLocator. Because every update goes through postValue,
 * observers see it on the main thread after the call has returned.
 */
package com.lormetia.translate.ui.file

import androidx.lifecycle.LiveData
import com.cylerex.translate.lib.middle.language.getAudioFileFirstTab
import com.cylerex.translate.lib.middle.language.getAudioFileSecondTab
import com.cylerex.translate.lib.middle.language.getDocumentSourceLanTab
import com.cylerex.translate.lib.middle.language.getDocumentTargetLanTab
import com.lormetia.translate.App
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import com.lormetia.translate.ui.tool.logInfo
import unnamed.AccountService
import unnamed.BaseViewModel
import unnamed.CoroutineDispatchers
import unnamed.FileTranslateUtils
import androidx.lifecycle.MutableLiveData
import unnamed.ServiceLocator
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class FileViewModel : BaseViewModel() {
    private val sourceLanguageData = MutableLiveData<String>()
    val sourceLanguage: LiveData<String> = sourceLanguageData
    fun loadLanguagesAsync(isAudio: Boolean) {
        // Without an App instance nothing is loaded, and both LiveData keep their previous values.
        val context = App.getInstance() ?: return
        // Shows the stored tabs and syncs them to the other features.
        viewModelScope.launch(CoroutineDispatchers.io()) {
            val sourceLanguage = if (isAudio.not()) {
                getDocumentSourceLanTab(context)
            } else {
                getAudioFileFirstTab(context)
            }
            val targetLanguage = if (isAudio.not()) {
                getDocumentTargetLanTab(context)
            } else {
                getAudioFileSecondTab(context)
            }
            sourceLanguageData.postValue(sourceLanguage)
            targetLanguageData.postValue(targetLanguage)
            LanguageManager.getInstance().saveLanguages(sourceLanguage, targetLanguage)
        }
    }

    /**
     * Declared after the methods that post to it, but it is set during construction, before any of
     * those methods can run.
     */
    private val targetLanguageData = MutableLiveData<String>()
    val targetLanguage: LiveData<String> = targetLanguageData

    /**
     * 语言切换
     */
    fun exchangeLanguage() {
        viewModelScope.launch(CoroutineDispatchers.io()) {
            // Swaps the pair: source "en" and target "zh" give sourceCopy "zh" and targetCopy
            // "en". If either LiveData has never held a value, the whole swap is skipped.
            val sourceCopy = targetLanguage.value ?: return@launch
            val targetCopy = sourceLanguage.value ?: return@launch
            // Posts only values that differ, so equal languages on both sides cause no observer
            // update, though the pair is still saved below.
            if (sourceLanguageData.value != sourceCopy) {
                sourceLanguageData.postValue(sourceCopy)
            }
            if (targetLanguageData.value != targetCopy) {
                targetLanguageData.postValue(targetCopy)
            }
            LanguageManager.getInstance().saveLanguages(sourceCopy, targetCopy)
        }
    }

    private val accountManager by lazy { createAccountManager() }
    private fun createAccountManager(): AccountService? {
        return ServiceLocator.get(AccountService::class.java)
    }

    /**
     * Runs after the fields above are initialized, so the lazy accountManager delegate already
     * exists when the request starts.
     */
    init {
        loadFileSupportFormats()
    }

    fun loadFileSupportFormats() {
        viewModelScope.launch(CoroutineDispatchers.io()) {
            try {
                // toString turns a missing user or uid into the text "null", so this argument is
                // never null.
                val uid = accountManager?.getUserInfo()?.uid.toString()
                val token = accountManager?.getUserInfo()?.token
                val registerId = accountManager?.getAccountId()
                val apiService = DictRequestHelper.getApiService()
                val supportFormat = apiService.getFileSupportFormat(registerId, token, uid)
                // Only code 1000 updates the supported types; any other code, or a thrown
                // exception, leaves whatever FileTranslateUtils held before.
                if (supportFormat.code == 1000) {
                    logInfo("获取文件类型成功---------------${supportFormat.result}")
                    FileTranslateUtils.setSupportedMimeTypes(supportFormat.result)
                } else {
                    logInfo("获取文件类型失败---------------")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike loadLanguagesAsync, this posts the source before reading the target and does not pass
     * the pair to LanguageManager.
     */
    fun setLanguages(isAudio: Boolean) {
        val context = App.getInstance() ?: return
        viewModelScope.launch(CoroutineDispatchers.io()) {
            val language = if (isAudio) {
                getAudioFileFirstTab(context)
            } else {
                getDocumentSourceLanTab(context)
            }
            logInfo("isAudio1====$isAudio---sourceLanguage==$language")
            sourceLanguageData.postValue(language)
            val targetLanguage = if (isAudio) {
                getAudioFileSecondTab(context)
            } else {
                getDocumentTargetLanTab(context)
            }
            logInfo("isAudio2====$isAudio---targetLanguage==$targetLanguage")
            targetLanguageData.postValue(targetLanguage)
        }
    }
}

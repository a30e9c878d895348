/*
 * Holds the dictionary screen's source and target language codes, the latest clipboard clip from
 * outside the app and a translate result event, each exposed only as read-only LiveData. Language
 * codes come from explicit arguments when both are non-empty, otherwise from the stored first and
 * second tabs, loaded on the IO dispatcher. checkClipData reads the clipboard, skips clips
 * labelled with the app's package name or equal to the current clip, and publishes the rest unless
 * clipHelper reports them as click clips. clearClipData passes the current clip back to
 * clipHelper.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import android.content.ClipData
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.tool.ClipHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClipboardUtils
import unnamed.Event
import unnamed.Logger4
import androidx.lifecycle.ViewModel
import unnamed.updateValue
import androidx.lifecycle.MutableLiveData

class DictionaryViewModel() : ViewModel() {

    private val tag = "DictionaryViewModel"

    private val sourceLanguageSource = MutableLiveData<String>()
    private val sourceLanguageLiveData: LiveData<String> = sourceLanguageSource

    private val targetLanguageSource = MutableLiveData<String>()
    private val targetLanguageLiveData: LiveData<String> = targetLanguageSource

    private val clipDataSource = MutableLiveData<ClipData?>()
    private val clipDataLiveData: LiveData<ClipData?> = clipDataSource

    private val clipHelper = ClipHelper("dictionary", 2)

    private val translateResultSource: MutableLiveData<Event<Triple<String, String, String>>> = MutableLiveData()
    private val translateResultLiveData: LiveData<Event<Triple<String, String, String>>> = translateResultSource

    fun getClipData(): LiveData<ClipData?> {
        return clipDataLiveData
    }

    fun getSourceLanguage(): LiveData<String> {
        return sourceLanguageLiveData
    }

    fun getTargetLanguage(): LiveData<String> {
        return targetLanguageLiveData
    }

    fun getTranslateResult(): LiveData<Event<Triple<String, String, String>>> {
        return translateResultLiveData
    }

    /**
     * A null context changes nothing. Both codes must be non-empty to be posted directly; source
     * "en" with target "" falls through to the stored tabs. postValue lets this run from any
     * thread.
     */
    fun updateLangCodeFromSP(context: Context?, source: String? = null, target: String? = null) {
        context ?: return
        if (!source.isNullOrEmpty() && !target.isNullOrEmpty()) {
            sourceLanguageSource.postValue(source)
            targetLanguageSource.postValue(target)

            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            sourceLanguageSource.updateValue(getDictionaryFirstLanTab(context))
            targetLanguageSource.updateValue(getDictionarySecondLanTab(context))
        }
    }

    suspend fun checkClipData() = withContext(Dispatchers.Main) {
        val application = AppState.getInstance().application ?: return@withContext

        // Android 7.0 and lower read the clipboard on the main dispatcher
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            withContext(Dispatchers.IO) {
                readClipboard(application)
            }
        } else {
            withContext(Dispatchers.Main) {
                readClipboard(application)
            }
        }
    }

    private fun readClipboard(context: Context?) {
        context ?: return
        // A clip with no description label becomes "" and is passed on, so only labels containing
        // the package name are skipped.
        ClipboardUtils.getClip(context) { clip ->
            val description = clip?.description?.label ?: ""
            if (!description.contains(context.packageName)) {
                checkClipDataImpl(context, clip)
            }
        }
    }

    private fun checkClipDataImpl(context: Context?, data: ClipData?) {
        // viewModelScope runs on the main dispatcher, so reading clipDataSource.value and the
        // compare-then-update happen on the main thread, whichever thread delivered the clip.
        viewModelScope.launch {
            if (isSameClip(clipDataSource.value, data)) {
                return@launch
            }

            if (!clipHelper.isClickClipData(context, data)) {
                clipDataSource.updateValue(data)
            }
        }
    }

    /**
     * Compares clips by content, not identity. Both must have the same item count, and each item
     * pair must match on text string, HTML text and URI. Two one-item clips with text "abc" and no
     * intents count as the same.
     */
    private fun isSameClip(a: ClipData?, b: ClipData?): Boolean {
        if (a === b) return true
        if (a == null || b == null || a.itemCount != b.itemCount) return false
        for (i in 0 until a.itemCount) {
            val x = a.getItemAt(i)
            val y = b.getItemAt(i)
            if (x.text?.toString() != y.text?.toString() || x.htmlText != y.htmlText || x.uri != y.uri) return false
            // A null intent on one side only is rejected first, because a null x.intent makes the
            // safe call yield null rather than false.
            if ((x.intent == null) != (y.intent == null) || x.intent?.filterEquals(y.intent) == false) return false
        }
        return true
    }

    fun clearClipData(context: Context?) {
        // Nothing is cleared when no clip has been published. This method does not reset
        // clipDataSource itself.
        val clipData = clipDataSource.value ?: return
        viewModelScope.launch {
            clipHelper.clearClipData(context, clipData)
        }
    }

    fun exchangeLanguage(context: Context?, sourceLanguage: String, targetLanguage: String) {
        Logger4.log(tag, "exchangeLanguage")

        // Assigns only on change, so observers are not notified for an unchanged code. The direct
        // .value assignment means callers must be on the main thread.
        if (sourceLanguageSource.value != sourceLanguage) {
            sourceLanguageSource.value = sourceLanguage
        }

        if (targetLanguageSource.value != targetLanguage) {
            targetLanguageSource.value = targetLanguage
        }
    }

    fun loadDefaultLanguageCodes(context: Context?) {
        setLanguageCodes(context, null, null)
    }

    /**
     * Mirrors updateLangCodeFromSP, except that the direct branch uses updateValue instead of
     * postValue. loadDefaultLanguageCodes passes nulls to force the stored-tab lookup.
     */
    fun setLanguageCodes(context: Context?, sourceCode: String?, targetCode: String?) {
        if (context == null) return
        if (!sourceCode.isNullOrEmpty() && !targetCode.isNullOrEmpty()) {
            sourceLanguageSource.updateValue(sourceCode)
            targetLanguageSource.updateValue(targetCode)
        } else {
            updateLangCodeFromSP(context)
        }
    }
}

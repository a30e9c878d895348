/*
 * Keeps the source and target languages of a two-way conversation screen as observable LiveData,
 * and passes conversation history to the application for storage. attach and handleIntent start
 * initLanguageTag, which reads the two stored language tags and then writes them to the LiveData.
 * setLanguages and exchangeLanguage write the pair directly. saveHistory stores a record only when
 * the Application implements HistoryStore.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import unnamed.Dispatchers
import unnamed.HistoryStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import unnamed.updateValue
import androidx.lifecycle.viewModelScope

class InterphoneViewModel : ViewModel() {

    private val _sourceLanguage = MutableLiveData<String>()
    val sourceLanguage: LiveData<String> = _sourceLanguage

    private val _targetLanguage = MutableLiveData<String>()
    val targetLanguage: LiveData<String> = _targetLanguage

    fun sourceLanguageData(): LiveData<String> = sourceLanguage

    fun targetLanguageData(): LiveData<String> = targetLanguage

    /** Takes the swapped pair from the activity. */
    fun exchangeLanguage(sourceLanguage: String, targetLanguage: String) = setLanguages(sourceLanguage, targetLanguage)

    /** Reads the languages for the activity that opened the screen. */
    fun attach(activity: Activity) = handleIntent(activity, activity.intent)

    /**
     * Each side is compared with its current value and written only when it differs, so an
     * unchanged language is not written again.
     */
    fun setLanguages(sourceLanguage: String, targetLanguage: String) {
        if (_sourceLanguage.value != sourceLanguage) _sourceLanguage.updateValue(sourceLanguage)
        if (_targetLanguage.value != targetLanguage) _targetLanguage.updateValue(targetLanguage)
    }

    fun initLanguageTag(context: Context) {
        // Both tags are read in the outer coroutine. The nested launch writes them only after both
        // reads finish, and it writes the source before the target.
        viewModelScope.launch(Dispatchers.Main) {
            val dictionaryFirstLanguageTag: String = getFace2FaceFirstLanTab(context)
            val dictionarySecondLanguageTag: String = getFace2FaceSecondLanTab(context)
            viewModelScope.launch(Dispatchers.IO) {
                _sourceLanguage.updateValue(dictionaryFirstLanguageTag)
                _targetLanguage.updateValue(dictionarySecondLanguageTag)
            }
        }
    }

    suspend fun saveHistory(context: Application, history: ConverseHistory) = saveConverseHistory(context, history)

    suspend fun saveConverseHistory(context: Application, history: ConverseHistory) {
        // If the Application does not implement HistoryStore, the record is dropped silently and
        // no error is raised.
        if (context is HistoryStore) {
            context.insertConverseHistory(history)
        }
    }


    fun handleIntent(context: Context?, intent: Intent?) {
        // A null context returns at once, so no languages are loaded.
        context ?: return
        initLanguageTag(context = context)
    }

}

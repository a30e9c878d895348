/*
 * Runs a grammar check through a repository on an IO coroutine and publishes its progress as a
 * UiState flow, while a separate LiveData holds a language code found with ML Kit. The check,
 * language detection and language reset share one job field, so starting any of them cancels
 * whichever one is still pending. Questions are numbered by position before a result is wrapped in
 * FinishAlert, whether it comes from the repository or through handleGrammarResult.
 */
package com.lormetia.translate.ui.dictionary.transcribe.grammar

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.lormetia.translate.ui.dictionary.favorites.room.WritingHistory
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.GrammarRepository

class GrammarViewModel : ViewModel() {
    private val repository = GrammarRepository()

    /**
     * Starts idle, turns to LoadingState while a check runs, then ends in FinishAlert or
     * ErrorState.
     */
    private val uiState = MutableStateFlow<UiState>(UiState.IdleState)
    val uiStateFlow: StateFlow<UiState> = uiState

    private val mutableLanguage = MutableLiveData("en")
    val language: LiveData<String> = mutableLanguage

    /**
     * Shared by three launchers, so a detectLanguage call also cancels a running grammar check.
     */
    private var job: Job? = null

    fun doGrammarCheck(versionCode: String, versionName: String, packageName: String, text: String?) {
        // Null text returns without cancelling the current job or changing the state.
        text ?: return
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            uiState.value = UiState.LoadingState
            try {
                val response = repository.checkGrammar(versionCode, versionName, packageName, text, 201)
                val grammar = response.data
                // Ids follow list order, so three questions get ids 0, 1 and 2.
                grammar?.questions?.forEachIndexed { index, resultsNew ->
                    resultsNew.id = index
                }
                if (grammar == null) {
                    uiState.value = UiState.ErrorState
                } else {
                    uiState.value = UiState.FinishAlert(grammar)
                }
            } catch (e: CancellationException) {
                // Rethrown so that a superseded check simply stops rather than being reported as
                // ErrorState.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                uiState.value = UiState.ErrorState
            }
        }
    }

    /**
     * Wraps the ML Kit task callbacks in a suspend call, creating one client per call and closing
     * it once the result is handed back.
     */
    suspend fun identifyLanguage(text: String): String =
        suspendCoroutine { cont ->
            val languageIdentifier = LanguageIdentification.getClient()
            languageIdentifier.identifyLanguage(text).addOnCompleteListener { languageCode ->
                // Falls back to "und" (undetermined) when the result cannot be read
                val language: String? = try {
                    languageCode.result
                } catch (e: Exception) {
                    "und"
                }
                cont.resume(language!!)
                languageIdentifier.close()
            }.addOnFailureListener { exception ->
                try {
                    // The completion listener also runs on failure and has already resumed with
                    // "und", so a second resume here throws and is caught.
                    cont.resumeWithException(exception)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    fun detectLanguage(text: String) {
        job?.cancel()
        job = viewModelScope.launch {
            // Acts as a debounce: calls that come less than 500 ms apart cancel each other, so
            // only the last text is identified.
            delay(500L)
            val lang = identifyLanguage(text)
            mutableLanguage.value = lang
        }
    }

    fun stopGrammarCheck() {
        job?.cancel()
        uiState.value = UiState.IdleState
    }

    fun resetLanguage() {
        job?.cancel()
        job = viewModelScope.launch {
            delay(500L)
            // Delayed like detection, so a detectLanguage call within 500 ms overrides the reset.
            mutableLanguage.value = "en"
        }
    }


    fun saveGrammarData(context: Context, content: String) {
        val type = 4
        GlobalScope.launch(Dispatchers.IO) {
            val savedData = WritingHistory(
                0,
                type,
                null,
                content,
                content,
                0
            )
            val transcribeData = TranscribeManager.transcribeConfigInfo
            if (transcribeData != null) {
                // Removes the stored entries of type 0 before inserting the new record, and
                // nothing is saved when the manager has no store.
                transcribeData.deleteByType(0)
                transcribeData.insert(savedData)
            }
        }
    }

    sealed class UiState {

        object IdleState : UiState()

        object LoadingState : UiState()

        data class FinishAlert(val grammarResult: GrammarNew) : UiState()

        object ErrorState : UiState()
    }

    /**
     * Runs on the caller's thread, so a StateFlow collector may see only FinishAlert, because
     * LoadingState is replaced at once.
     */
    fun handleGrammarResult(grammar: GrammarNew) {
        try {
            uiState.value = UiState.LoadingState
            grammar.questions?.forEachIndexed { index, grammarBean ->
                grammarBean.id = index
            }
            uiState.value = UiState.FinishAlert(grammar)

        } catch (e: Exception) {
            e.printStackTrace()
            uiState.value = UiState.ErrorState
        }
    }
}

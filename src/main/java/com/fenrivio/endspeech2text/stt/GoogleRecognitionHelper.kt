/*
 * Wraps the platform SpeechRecognizer as a speech engine. startSpeech tears down any previous
 * recognizer, picks a recognition service and starts listening with an intent built from two
 * languages. RecognitionListener callbacks move an internal state code. Each final text is tagged
 * with a language found by ML Kit, falling back to the last source language, and added to a shared
 * list. The list goes to onResultsList once speech has ended or been stopped, or is emptied by a
 * five-second timeout after stopSpeech. sttActive makes start and stop take effect once, and
 * errors during an active session can rebuild the recognizer and listen again.
 */
package com.fenrivio.endspeech2text.stt

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.lormetia.translate.analysis.trackEvent
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger2
import unnamed.SpeechEngine
import unnamed.SpeechOptions
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.languageid.LanguageIdentification

/**
 * Every callback receives (language, text) pairs. retryOnError and retryEnabled are nullable, and
 * only an exact true value turns on their behaviour.
 */
class GoogleRecognitionHelper(
    context: Context,
    var onFirstResult: ((Pair<String, String>) -> Unit)?,
    var onResultItem: ((Pair<String, String>) -> Unit)?,
    var onResultsList: ((ArrayList<Pair<String, String>>) -> Unit)?,
    var onStatusChanged: ((Boolean, Int) -> Unit)? = null,
    var retryOnError: Boolean? = true,
    var retryEnabled: Boolean? = false,
    options: SpeechOptions? = null,
) :  SpeechEngine, RecognitionListener{

    companion object {
        private const val TAG = "GoogleRecognitionHelper"

        /**
         * These codes are only compared inside this class. STATE_STOP_SPEECH and
         * STATE_END_OF_SPEECH both mean the collected results should be delivered instead of
         * retrying.
         */
        private const val STATE_IDLE = 0
        private const val STATE_READY_FOR_SPEECH = 1

        private const val STATE_BEGINNING_OF_SPEECH = 2

        private const val STATE_ERROR = 3

        private const val STATE_END_OF_SPEECH = 4
        private const val STATE_STOP_SPEECH = 5
    }
    /**
     * Replaced by startSpeech and retryRecognition, and destroyed and nulled by release.
     */
    private var recognizer: SpeechRecognizer? = null
    private var firstLanguage: String = ""
    private var secondLanguage: String? = null
    private var partialResults = false

    private var state = STATE_IDLE

    private val appContext = context.applicationContext

    /**
     * Set when listening starts. It is cleared by onReadyForSpeech, or 500 ms after a client error
     * on Android 12 and later.
     */
    private var startPending = false
    private var packageName = ""

    /**
     * Holds the source language of the last built intent. It is the fallback tag when language
     * identification gives nothing.
     */
    private var lastLanguage = ""

    /**
     * Shared by all callbacks and cleared only by startSpeech and timeoutTask. onResultsList
     * receives this same list instance, not a snapshot.
     */
    private val results = ArrayList<Pair<String, String>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val clearPendingTask = Runnable { startPending = false }
    /**
     * Posted by stopSpeech and cancelled by deliverResults. If no result arrives within the delay,
     * listeners get an empty list.
     */
    private val timeoutTask = Runnable {
        results.clear()
        onResultsList?.invoke(results)
    }

    /**
     * True between a successful startSpeech and the next stopSpeech or release. compareAndSet
     * keeps a second start or stop from acting again.
     */
    private val sttActive = AtomicBoolean(false)

    private var languages: List<String> = ArrayList()

    private fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false only when there is no recognizer. It still returns true if the platform call
     * throws inside runSafely.
     */
    private fun startListening(): Boolean {
        val recognizer = recognizer ?: return false
        Logger2.info(
            TAG,
            "startListening,pkgName:$packageName firstLanguage: $firstLanguage, secondLanguage: $secondLanguage, ${partialResults}"
        )
        state = STATE_BEGINNING_OF_SPEECH
        startPending = true
        runSafely {
            // The listener is set on every start because retryRecognition builds a new recognizer
            // object.
            recognizer.setRecognitionListener(this)
            recognizer.startListening(buildIntent(packageName, firstLanguage, secondLanguage, partialResults))
        }
        return true
    }

    override fun onBeginningOfSpeech() {
        Logger2.debug(TAG, "RecognitionListener#onBeginningOfSpeech")
    }

    override fun onBufferReceived(bs: ByteArray?) {
        Logger2.debug(TAG, "RecognitionListener#onBufferReceived")
    }

    override fun onEndOfSpeech() {
        Logger2.debug(TAG, "RecognitionListener#onEndOfSpeech, ${sttActive.get()}")
        // END is recorded only after stopSpeech or release has cleared the flag. During an active
        // session the state stays as it is, so a later error can still retry.
        if (!sttActive.get()) {
            state = STATE_END_OF_SPEECH
        }
    }

    override fun onError(errorCode: Int) {
        Logger2.debug(TAG, "RecognitionListener#onError  error=$errorCode, $state, sttStatus:${sttActive.get()}")
        // A client error while a start is still pending only clears the pending flag after a short delay
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            errorCode == SpeechRecognizer.ERROR_CLIENT &&
            startPending
        ) {
            // Removing first leaves at most one pending clear, so repeated client errors push the
            // 500 ms deadline forward.
            mainHandler.removeCallbacks(clearPendingTask)
            mainHandler.postDelayed(clearPendingTask, 500L)
            return
        }
        // Once stopped or ended, or with retryEnabled, an error delivers whatever was collected
        // and never retries.
        if (state == STATE_STOP_SPEECH || state == STATE_END_OF_SPEECH || retryEnabled == true) {
            Logger2.debug(TAG, "onError: code:$errorCode return:${results.size}")
            if (results.size > 0) {
                deliverResults()
            }else if(retryEnabled == true){

            }
            state = STATE_ERROR
            return
        }
        when (errorCode) {
            // Permission and rate-limit errors end the session without a retry.
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS,
            SpeechRecognizer.ERROR_TOO_MANY_REQUESTS -> {
                state = STATE_ERROR
                return
            }
        }
        // Retries only while the session is active. If the recognizer cannot be rebuilt, the state
        // falls through to STATE_ERROR.
        if (sttActive.get() && retryOnError == true) {
            if (retryRecognition()) {
                return
            }
            Logger2.warn(TAG, "retry failed.")
        } else {
            Logger2.debug(TAG, "no need retry")
        }
        state = STATE_ERROR
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        Logger2.debug(TAG, "RecognitionListener#onEvent")
    }

    override fun onPartialResults(bundle: Bundle?) {
        val texts = bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        val text = if (texts.isNullOrEmpty()) "" else texts[0]
        Logger2.info(TAG, "onPartialResults:${text}")
    }

    override fun onReadyForSpeech(bundle: Bundle?) {
        Logger2.debug(TAG, "RecognitionListener#onReadyForSpeech")
        startPending = false
        state = STATE_READY_FOR_SPEECH
    }

    override fun onResults(results: Bundle?) {
        // Handling runs in a coroutine because language identification suspends.
        MainScope().launch {
            handleResult(results)
        }
    }
    private suspend fun handleResult(bundle: Bundle?) {
        val texts = bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        val scores = bundle?.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES)
        // Both null also counts as matched, so a bundle without texts adds nothing. With three
        // texts and three scores, each non-empty text is added. With three texts and no scores,
        // only the first text is added, even if it is empty.
        val matched = texts?.size == scores?.size
        Logger2.warn(TAG, "onResults:${matched}, $state texts:$texts")
        if (matched) {
            texts?.forEachIndexed { index, text ->
                if (text.isNotEmpty()) {
                    Logger2.verbose(TAG, "onResults:${text},score： ${scores?.get(index)}")
                    val lang = languageCode(text)
                    results.add(Pair(lang, text))
                    onResultItem?.invoke(Pair(languageCode(text), text))
                    // Fires only when the list grows from empty to one entry, that is, for the
                    // first text since startSpeech.
                    if (results.size == 1) {
                        onFirstResult?.invoke(results[0])
                    }
                }
            }
            if (retryEnabled == true) {
                // Ends the session after a single batch. stopSpeech then delivers, because
                // retryEnabled is true.
                stopSpeech(appContext)
                return
            } else if(state == STATE_STOP_SPEECH || state == STATE_END_OF_SPEECH){
                Logger2.debug(TAG, "onResults 1:return:${results.size}")
                deliverResults()
                return
            }else if (sttActive.get() && retryOnError == true) {
                if (retryRecognition()) {
                    return
                }
            } else {
                Logger2.debug(TAG, "no need retry.")
            }
        } else {
            val text = if (texts.isNullOrEmpty()) "" else texts[0]
            val lang = languageCode(text)
            results.add(Pair(lang, text))
            onResultItem?.invoke(Pair(languageCode(text), text))
            if (results.size == 1) {
                onFirstResult?.invoke(results[0])
            }
        }
        // Covers the unmatched branch and a failed or skipped retry. Results are delivered only if
        // the session has already stopped, ended or errored.
        if (state == STATE_STOP_SPEECH || state == STATE_ERROR || state == STATE_END_OF_SPEECH) {
            withContext(Dispatchers.Main) {
                Logger2.debug(TAG, "onResults 2 :return:${results.size}")
                deliverResults()
            }
        }
    }

    override fun onRmsChanged(rmsdB: Float) {
        Logger2.debug(TAG, "RecognitionListener#onRmsChanged  rmsdB=$rmsdB")
    }

    override suspend fun startSpeech(
        context: Context,
        language1: String,
        language2: String,
        partialResults: Boolean,
        retryOnError: Boolean?,
        retryOnErrorSet: Boolean,
        retryEnabled: Boolean?,
        retryEnabledSet: Boolean,
        extras: Map<String, Any?>
    ) {
        try {
            recognizer?.stopListening()
            recognizer?.cancel()
            recognizer?.destroy()
            recognizer = null
        } catch (e: Exception) {
            context.trackEvent("DC_speech_recognize_failure")
            e.printStackTrace()
        }
        // The Set flags allow an explicit null to be stored, while an unset option keeps its
        // current value.
        if (retryOnErrorSet) this.retryOnError = retryOnError
        if (retryEnabledSet) this.retryEnabled = retryEnabled
        results.clear()
        val recognizer = createRecognizer(context)
        // With no recognizer nothing starts, and sttActive keeps its previous value.
        if (recognizer == null) {
            return
        }
        this.recognizer = recognizer
        // If a session is already active, the new recognizer is stored but listening is not
        // started again.
        if (sttActive.compareAndSet(false, true)) {
            this.firstLanguage = language1
            this.secondLanguage = language2
            this.partialResults = partialResults
            packageName = context.packageName
            startListening()
        }
    }

    /**
     * Destroys the recognizer without delivering results, and leaves any posted timeout in place.
     */
    override fun release(force: Boolean) {
        Logger2.error(TAG, "RecognitionListener#release")
        sttActive.set(false)
        runSafely {
            recognizer?.destroy()
            recognizer = null
        }
        state = STATE_IDLE
    }

    override suspend fun stopSpeech(context: Context) {
        if (sttActive.compareAndSet(true, false)) {
            Logger2.error(TAG, "stopSpeech:${state}, size:${results.size}")
            runSafely {
                recognizer?.stopListening()
            }
            // When recognition has already ended or failed, or retryEnabled is set, results go out
            // at once. Otherwise onResults or onError is awaited for up to five seconds.
            if (state == STATE_ERROR || state == STATE_END_OF_SPEECH || retryEnabled == true) {
                Logger2.debug(TAG, "stopSpeech:return:${results.size}")
                deliverResults()
                state = STATE_STOP_SPEECH
                return
            }
            state = STATE_STOP_SPEECH
            mainHandler.removeCallbacks(timeoutTask)
            mainHandler.postDelayed(timeoutTask, 5_000)
        }
    }

    private fun deliverResults() {
        // Cancelling the timeout stops it from clearing the list that was just delivered.
        mainHandler.removeCallbacks(timeoutTask)
        onResultsList?.invoke(results)
        if (results.isEmpty()) {
        }
    }

    private fun createRecognizer(context: Context): SpeechRecognizer? {
        var cpName: ComponentName? = null
        // Reads the secure setting "voice_recognition_service". If it parses as a component name,
        // that service is used directly.
        val serviceString = Settings.Secure.getString(context.contentResolver, "voice_recognition_service")
        serviceString?.let {
            cpName = ComponentName.unflattenFromString(it)
        }
        Logger2.verbose(TAG, "componentName: $cpName")

        cpName?.let {
            return SpeechRecognizer.createSpeechRecognizer(context, cpName)
        }
        val services = context.packageManager.queryIntentServices(Intent(RecognitionService.SERVICE_INTERFACE), 0)
        Logger2.verbose(TAG, "queryIntentServices list: $services")
        // First choice is a service whose class name contains "tts", then one containing "google".
        // If neither is found, cpName stays null and the platform default service is used.
        for (si in services) {
            val serviceInfo = si.serviceInfo ?: continue
            if (serviceInfo.name.contains("tts", ignoreCase = true)) {
                cpName = ComponentName(serviceInfo.packageName, serviceInfo.name)
                break
            }
        }

        if (cpName == null) {
            for (si in services) {
                val serviceInfo = si.serviceInfo ?: continue
                if (serviceInfo.name.contains("google", ignoreCase = true)) {
                    cpName = ComponentName(serviceInfo.packageName, serviceInfo.name)
                    break
                }
            }
        }
        return SpeechRecognizer.createSpeechRecognizer(context, cpName)
    }

    private fun containsIgnoreCase(haystack: Array<String>, needle: String): Boolean {
        for (value in haystack) {
            if (value.equals(needle, ignoreCase = true))
                return true
        }
        return false
    }

    /**
     * Null or empty never matches. For "en-US" against "en", with no group in
     * SttManager.languageCodes holding both, the prefixes "en" and "en" still match.
     */
    private fun isSameLanguage(lang1: String?, lang2: String?): Boolean {
        if (lang1.isNullOrEmpty() || lang2.isNullOrEmpty()) return false
        if (lang1 == lang2) return true
        val pairs = SttManager.languageCodes
        for (pair in pairs) {
            if (containsIgnoreCase(pair, lang1) && containsIgnoreCase(pair, lang2)) {
                return true
            }
        }

        return lang1.split("-")[0].equals(lang2.split("-")[0])
    }

    private suspend fun languageCode(resultText: String): String {

        val languageCode = identifierLanguage(resultText)
        // Uses the identified language, or lastLanguage when identification returns null.
        return languageCode ?: lastLanguage

    }

    private fun buildIntent(packageName: String, language1: String, language2: String?, partialResults: Boolean): Intent {
        var sourceLang: String = language1
        var targetLang = language2 ?: "en"
        // When the first language is English, the pair is swapped. For "en-US" and "fr", the
        // source becomes "fr" and the target "en-US". A null second language becomes "en".
        if (isSameLanguage(sourceLang, "en")&&targetLang.isNotEmpty()) {
            val temp = targetLang
            targetLang = sourceLang
            sourceLang = temp
        }
        lastLanguage = sourceLang


        Logger2.error(TAG, "start intent:$sourceLang, $targetLang")
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)

        // Round-tripping through Locale normalizes the tag passed as EXTRA_LANGUAGE.
        val locale = Locale.forLanguageTag(sourceLang)
        Logger2.debug(TAG, "Passing locale to SpeechRecognizer: $locale, tag:${locale.toLanguageTag()}")
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag())
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults)
        // Both languages are offered as additional languages, under a raw extra key.
        intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", arrayOf<String>(sourceLang, targetLang))
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, sourceLang)

        intent.putExtra("calling_package", packageName)
        return intent
    }

    private fun retryRecognition(): Boolean {
        // If creation throws, recognizer stays null and startListening returns false.
        runSafely {
            recognizer?.stopListening()
            recognizer?.destroy()
            recognizer = null
            recognizer = createRecognizer(appContext)
        }
        return startListening()
    }
    private suspend fun identifierLanguage(text: String): String? {
        // Tasks.await blocks, so the work runs on the IO dispatcher. A fresh client is created per
        // call and closed in finally.
        return withContext(Dispatchers.IO) {
            try {
                val languageIdentifier = LanguageIdentification.getClient()
                val result = try {
                    val task = languageIdentifier.identifyPossibleLanguages(text)
                    Tasks.await(task)
                } finally {
                    languageIdentifier.close()
                }
                val first = result.firstOrNull()
                val languageTag = first?.languageTag
                // "und" is the undetermined tag and maps to null. Otherwise only the language
                // subtag is kept, so "zh-Hant" becomes "zh".
                if (languageTag != null && languageTag != "und") {
                    Locale.forLanguageTag(languageTag).getLanguage()
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}

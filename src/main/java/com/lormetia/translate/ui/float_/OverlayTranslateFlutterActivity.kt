/*
 * Translates text for the floating window and reads either side aloud. initData runs on creation
 * and on every new intent: it takes the languages, module and text from the extras, falls back to
 * the floating window's saved first and second languages, and either starts a translation or
 * passes on a translation handed in. Results come back through the TranslateViewModel's dictionary
 * LiveData and end in translateDone, which shows them and replaces sourceLanguage and
 * targetLanguage with the languages the answer reports. The speak buttons read those two fields at
 * tap time, so they follow the latest result.
 */
package com.lormetia.translate.ui.float_

import android.content.Intent
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.language.languageDisplayName
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dashboard.DashboardViewModel
import com.lormetia.translate.ui.dashboard.readFloatingFirstLanguage
import com.lormetia.translate.ui.dashboard.readFloatingSecondLanguage
import com.lormetia.translate.ui.dictionary.TranslateViewModel
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translatf.R
import kotlinx.coroutines.launch

/**
 * The text page of the floating window: the text handed in (extras of
 * setupOverlayTranslateActivityIntent, or the selected text of ACTION_PROCESS_TEXT) or typed here
 * is translated between the floating window's languages, and either side can be read aloud.
 */
class OverlayTranslateFlutterActivity : BaseActivity() {

    /**
     * Assigned first in onCreate, before initData or any listener can read it.
     */
    lateinit var binding: ActivityOverlayTranslateBinding
    /**
     * Null means the floating window's saved first language is used; set from the intent, then
     * overwritten by each successful result.
     */
    var sourceLanguage: String? = null
    var targetLanguage: String? = null
    /**
     * Passed to the view model's translate, defaulting to "module_float_window" when the intent
     * has none.
     */
    var moduleType: String? = null

    /**
     * Created on first use; ViewModelProvider(this) scopes it to this activity, so it outlives
     * configuration changes.
     */
    val dashboardViewModel: DashboardViewModel by lazy {
        ViewModelProvider(this)[DashboardViewModel::class.java]
    }

    val translateViewModel: TranslateViewModel by lazy {
        ViewModelProvider(this)[TranslateViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOverlayTranslateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        // Observed with this activity as owner, so results arrive only while it is started; each
        // one is handled in a coroutine.
        translateViewModel.getDictionaryData().observe(this) { data ->
            lifecycleScope.launch { onDictionaryData(data) }
        }
        binding.root.setOnClickListener { finish() }
        // Taps on the card stay on the card; only the dimmed area around it closes the page.
        binding.clContentLayout.setOnClickListener { }
        binding.ivClose.setOnClickListener { finish() }
        binding.btnTranslate.setOnClickListener {
            // The text is read at tap time, before the coroutine starts, so later typing does not
            // change this request.
            val text = binding.inputEditText.text.toString()
            lifecycleScope.launch { initDataTranslation(text) }
        }
        binding.sourceAnimation.setOnClickListener {
            // Uses sourceLanguage as it stands when tapped, which may be the language detected by
            // the last result.
            speak(binding.sourceText.text.toString(), sourceLanguage, SourceUtteranceProgressListener(this))
        }
        binding.targetAnimation.setOnClickListener {
            speak(binding.targetText.text.toString(), targetLanguage, TargetUtteranceProgressListener(this))
        }
        initData(intent)
    }

    /**
     * setIntent keeps getIntent current, and initData refills the page; missing extras reset the
     * languages to null, so the saved defaults apply again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData(intent)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume; a missing stored value is passed on as an empty string.
        checkClipboard(HiSPUtil.instance.getString("lastClipboardStr", "") ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Speech is stopped here so it does not go on after the page is gone.
        stopSpeaking(translateViewModel)
    }

    private fun initData(intent: Intent) {
        sourceLanguage = intent.getStringExtra("sourceLanguage")
        targetLanguage = intent.getStringExtra("targetLanguage")
        moduleType = intent.getStringExtra("moduleType")
        // An explicit "sourceText" extra wins over text selected in another app.
        val text = intent.getStringExtra("sourceText")
            ?: intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.toString()
        val targetText = intent.getStringExtra("targetText")
        lifecycleScope.launch {
            // The languages are shown even when there is no text to translate.
            showLanguages(sourceLanguage ?: getSourceTitleLanguageTag(), targetLanguage ?: getTargetTitleLanguageTag())
            if (text.isNullOrEmpty()) return@launch
            binding.inputEditText.setText(text)
            // Only without a handed-in translation is a new request started.
            if (targetText.isNullOrEmpty()) {
                initDataTranslation(text)
            } else {
                // A translation handed in is shown as it is.
                translateViewModel.translate(
                    "OverlayTranslateFlutterActivity-initData", this@OverlayTranslateFlutterActivity, null, targetText,
                    sourceLanguage ?: getSourceTitleLanguageTag(), targetLanguage ?: getTargetTitleLanguageTag(),
                    moduleType ?: "module_float_window", scene = 306
                )
                // The source text is set after the translate call, so the page shows the handed-in
                // pair.
                binding.sourceText.text = text
            }
        }
    }

    suspend fun getSourceTitleLanguageTag(): String = readFloatingFirstLanguage(this)

    suspend fun getTargetTitleLanguageTag(): String = readFloatingSecondLanguage(this)

    /**
     * Shows the two languages' display names joined by an arrow.
     */
    private fun showLanguages(source: String, target: String) {
        binding.tvLanguage.text = "${resources.languageDisplayName(source)} → ${resources.languageDisplayName(target)}"
    }

    suspend fun translateDone(data: DictionaryData?) {
        val result = data?.data
        // A null answer, a failed one and one without a payload are all handled alike: the source
        // group shows and the target text holds the answer's message or a fallback string, while
        // the languages stay unchanged.
        if (data == null || !data.success() || result == null) {
            binding.sourceGroup.isVisible = true
            binding.targetText.text = data?.message ?: getString(R.string.overlay_translate_failed)
            return
        }
        // The languages of the answer win, so reading aloud follows a detected source language.
        sourceLanguage = result.from ?: sourceLanguage
        // For example, an answer whose to is null keeps the previous targetLanguage.
        targetLanguage = result.to ?: targetLanguage
        showLanguages(sourceLanguage ?: getSourceTitleLanguageTag(), targetLanguage ?: getTargetTitleLanguageTag())
        // Without a word in the answer, the text already shown stays.
        result.word?.let { binding.sourceText.text = it }
        binding.targetText.text = result.translated
        binding.sourceGroup.isVisible = true
        binding.clClipBoard.isVisible = false
        // Speech is prepared for the language pair that was just confirmed.
        translateViewModel.initTts(this, sourceLanguage, targetLanguage)
    }

    private fun speak(text: String, language: String?, listener: UtteranceProgressListener) {
        // Empty text never reaches the view model.
        if (text.isEmpty()) return
        translateViewModel.speak(this, text, language, listener)
    }

    /**
     * Public, so code outside this class can end the target animation when speech finishes or
     * fails.
     */
    fun handleDone() {
        cancelTargetAnimationOnDone()
    }

    fun handleError() {
        cancelTargetAnimationOnError()
    }
}

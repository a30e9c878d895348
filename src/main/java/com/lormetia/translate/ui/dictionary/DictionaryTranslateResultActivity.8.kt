package com.lormetia.translate.ui.dictionary

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.lib.middle.language.getResultFirstLanTab
import com.cylerex.translate.lib.middle.language.getResultSecondLanTab
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DictionaryResultBinding
import unnamed.MarkdownRenderer
import unnamed.ResultClickListener
import unnamed.SupportedLanguages
import unnamed.Tooltip
import unnamed.WeakHandler

public open class DictionaryTranslateResultActivity : AdControllerActivity(), SynonymResultFragment.WordClickListener, DictionaryResultFragment.PronClickListener, ResultClickListener, WeakHandler.MessageListener {
    lateinit var binding: DictionaryResultBinding

    private var isChangeLanguage = false

    private var isSourceTxtExpandState: Boolean? = null

    private var logFromSource: String? = null

    private var mCurrentFragment: BaseFragment? = null

    private var mLastOrientation = 0

    private var markDown: MarkdownRenderer? = null

    private var showCamera = false

    private var showVoice = false

    private var skipHistory = false

    var sourceLanguageTag: String? = null

    var targetLanguageTag: String? = null

    private var ttsViewModel: TTSViewModel? = null

    var modelId: String = "0"

    private val handler: WeakHandler = WeakHandler(this)

    private val mOnOffsetChangedListener: (AppBarLayout, Int) -> Unit = { _, _ ->
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DictionaryResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set contrast adaptive to false to remove default scrim for API 35 (Android 15) and up
        if (Build.VERSION.SDK_INT >= 35) {
            binding.vBottom.isVisible = true
            window.setNavigationBarContrastEnforced(false)
            WindowInsetsControllerCompat(window, window.decorView).ud(true)
            afterSetContentView(binding.root, 0, 0, 0, 0, false, null) { height ->
                binding.vBottom.updateLayoutParams { this.height = height }
            }
        }

        // The source and target texts travel through the companion fields rather than the intent,
        // so after the process is recreated they are null. They are then restored from the saved
        // state, but only when nothing has already filled them.
        if (mSourceText == null && savedInstanceState != null) {
            mSourceText = savedInstanceState.getString(KEY_SOURCE_TEXT)
        }
        if (mTargetText == null && savedInstanceState != null) {
            mTargetText = savedInstanceState.getString(KEY_TARGET_TEXT)
        }

        initParamData(intent, savedInstanceState)

        // Without source text there is nothing to show, so the screen closes before any view setup
        // runs.
        if (mSourceText.isNullOrEmpty()) {
            finish()
            return
        }
        // A missing target language is logged together with the referrer, and the screen closes
        // instead of translating into an unknown language.
        if (targetLanguageTag.isNullOrEmpty()) {
            logEvent(
                "dev_dictionary_to_error",
                mapOf("referrer" to referrer.toString())
            )
            finish()
            return
        }
        mReferrer = "${referrer}"
        ttsViewModel = ViewModelProvider(this).get(TTSViewModel::class.java)

        initView()
        initObserver()
        initStart()
        registerAllForActivityResult()

        // The entry event is sent off the main thread, and only when the caller passed a source in
        // the intent.
        lifecycleScope.launch(Dispatchers.IO) {
            val sourceFrom = logFromSource
            if(sourceFrom != null ){
                this@DictionaryTranslateResultActivity.logEvent(
                    "DC_enter_translate_detailPage",
                    mapOf("source" to sourceFrom),
                )
            }
        }
        // The starting orientation is recorded so later configuration changes can be compared
        // against it.
        mLastOrientation = resources.configuration.orientation
    }

    override fun onDestroy() {
        Tooltip.dismiss(binding.sourceLanguageName)
        Tooltip.dismiss(binding.targetMoreClick)
        // Pending handler messages are dropped before teardown so none of them reach a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        binding.appBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener)
        // These companion fields outlive the activity, so they are cleared here. Otherwise the
        // next launch could pick up this screen's text and referrer.
        mSourceText = null
        mTargetText = null
        sourceLanguageTag = null
        targetLanguageTag = null
        mReferrer = null
        isSourceTxtExpandState = null
        isChangeLanguage = false
        getTranslateViewModel().releaseTts()
        markDown = null
        logEvent("DC_quit_translate_detailPage")
    }

    /**
     * A reused instance reloads its parameters from the new intent. Translation restarts only when
     * the screen was not opened in camera or voice mode.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initParamData(intent, null)
        if(!showCamera && !showVoice){
            initStart()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping the translate view model's work runs on the IO dispatcher, while TTS playback
        // is stopped right away on the calling thread.
        lifecycleScope.launch(Dispatchers.IO) {
            getTranslateViewModel().stopAll()
        }
        ttsViewModel?.stopPlayback(true)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            if (!isChangeLanguage) {
                isChangeLanguage = false
                return@launch
            }
            // When returning from the language picker, the selected tabs are read again. The
            // visible labels are updated and the text is translated again only if either tag
            // changed. Setting skipHistory after that translation marks it so it is not recorded
            // as a new history entry.
            val tempSrcLan = getResultFirstLanTab(this@DictionaryTranslateResultActivity)
            val tempDstLan = getResultSecondLanTab(this@DictionaryTranslateResultActivity)
            if (tempSrcLan != sourceLanguageTag || tempDstLan != targetLanguageTag) {
                sourceLanguageTag = tempSrcLan
                targetLanguageTag = tempDstLan
                binding.sourceLanguageName.text = languageDisplayName(resources, tempSrcLan)
                val list = SupportedLanguages.getLanguages(2)
                // The voice input button is shown only when the new source language appears in the
                // list returned by SupportedLanguages.getLanguages(2).
                binding.sourceInputLayout.ivVoice.isVisible = list.contains(tempSrcLan)
                binding.targetLanguageName.text = languageDisplayName(resources, tempDstLan)
                // Surrounding whitespace is trimmed, and a null edit text becomes an empty string.
                val sourceText = binding.sourceEditText.text?.toString()?.trim() ?: ""
                getTranslateViewModel().translateWithDefaults(
                    "DictionaryTranslateResultActivity-onResume",
                    this@DictionaryTranslateResultActivity,
                    sourceText,
                    sourceLang = tempSrcLan,
                    targetLang = tempDstLan,
                    referrer = "module_dictionary",
                    preference = "1",
                    translateDirection = 103,
                    model = modelId,
                )
                skipHistory = true
            }
            isChangeLanguage = false
        }
    }

    /**
     * The texts shown on screen are saved here because they are not kept in the intent. onCreate
     * reads them back when the companion fields are empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val sourceText = binding.sourceEditText.text?.toString() ?: ""
        val targetText = binding.targetText.text?.toString() ?: ""
        outState.putString(KEY_SOURCE_TEXT, sourceText)
        outState.putString(KEY_TARGET_TEXT, targetText)
        outState.putString(KEY_SOURCE_LANGUAGE_TAG, sourceLanguageTag)
        outState.putString(KEY_TARGET_LANGUAGE_TAG, targetLanguageTag)
        // The stored permission date is reset to an empty string each time state is saved.
        HiSPUtil.instance.putString("SP_KEY_SHOW_PERMISSION_DATE", "")
    }

    override fun onWordClick(
        word: String,
        sourceLang: String?,
        targetLang: String?,
        scene: Int
    ) {
        // Languages passed with the click take priority. When they are null, the screen's current
        // tags are used, and a missing tag becomes an empty string.
        getTranslateViewModel().translateWithDefaults(
            "DictionaryTranslateResultActivity-onWordClick",
            this,
            sourceText = word,
            sourceLang = sourceLang ?: sourceLanguageTag.orEmpty(),
            targetLang = targetLang ?: targetLanguageTag.orEmpty(),
            referrer = "module_dictionary",
            preference = "1",
            translateDirection = scene,
            model = modelId,
        )
    }

    override fun onPronClick(url: String, nativeListener: UtteranceProgressListener?) {
        getTranslateViewModel().playAudio(url, nativeListener)
    }

    /**
     * 根据词典数据，刷新整个界面
     */
    fun refreshContainerUI(data: DictionaryData?) {
        // Tabs are cleared on both paths. With no data, the dictionary, synonym and GPT sections
        // are hidden and the current fragment is removed through the fragment manager. Otherwise
        // parseData rebuilds the content.
        binding.tabLayout.removeAllTabs()
        if (data == null) {
            hideDicSynGpt()
            mCurrentFragment?.let {
                    supportFragmentManager.uq().uq(it)
            }
            return
        }
        parseData(data)
    }

    companion object {
        private const val KEY_SOURCE_TEXT = "KEY_SOURCE_TEXT"
        private const val KEY_TARGET_TEXT = "KEY_TARGET_TEXT"
        private const val KEY_SOURCE_LANGUAGE_TAG = "KEY_SOURCE_LANGUAGE_TAG"
        private const val KEY_TARGET_LANGUAGE_TAG = "KEY_TARGET_LANGUAGE_TAG"
        private const val KEY_FUNCTION_SHOW = "KEY_FUNCTION_SHOW"
        private const val KEY_LOG_FROM_SOURCE = "KEY_LOG_FROM_SOURCE"
        private const val KEY_SKIP_HISTORY = "KEY_SKIP_HISTORY"
        private const val KEY_SHOW_CAMERA = "KEY_SHOW_CAMERA"
        private const val KEY_SHOW_VOICE = "KEY_SHOW_VOICE"
        private const val KEY_SCENE = "KEY_SCENE"
        private const val KEY_MODEL_ID = "KEY_MODEL_ID"

        var mSourceText: String? = null
        var mTargetText: String? = null
        var mReferrer: String? = null
        fun getReferrer() = mReferrer

        /**
         * Both texts are stored in shared companion fields, not in the intent extras. Build the
         * intent right before starting the activity, because a later call to this method
         * overwrites the texts for every instance. When useExActivity is true, the intent starts
         * the Ex subclass, which receives the same extras.
         */
        fun createIntent(
            context: Context,
            sourceText: String,
            targetText: String? = null,
            sourceLanguageTag: String,
            targetLanguageTag: String,
            functionShow: Boolean = true,
            logFromSource: String,
            skipHistory: Boolean = false,
            showCamera: Boolean? = false,
            showVoice: Boolean? = false,
            scene: Int,
            useExActivity: Boolean = false,
            modelId: String? = null,
        ): Intent {
            mSourceText = sourceText
            mTargetText = targetText
            var intent : Intent
            if (useExActivity) {
                intent = Intent(context, DictionaryTranslateResultActivityEx::class.java)
            } else {
                intent = Intent(context, DictionaryTranslateResultActivity::class.java)
            }
            intent.putExtra(KEY_SOURCE_LANGUAGE_TAG, sourceLanguageTag)
            intent.putExtra(KEY_TARGET_LANGUAGE_TAG, targetLanguageTag)
            intent.putExtra(KEY_FUNCTION_SHOW, functionShow)
            intent.putExtra(KEY_LOG_FROM_SOURCE, logFromSource)
            intent.putExtra(KEY_SKIP_HISTORY, skipHistory)
            intent.putExtra(KEY_SHOW_CAMERA, showCamera)
            intent.putExtra(KEY_SHOW_VOICE, showVoice)
            intent.putExtra(KEY_SCENE, scene)
            intent.putExtra(KEY_MODEL_ID, modelId)
            return intent
        }
    }
}

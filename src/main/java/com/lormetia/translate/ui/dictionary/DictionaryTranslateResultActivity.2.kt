package com.lormetia.translate.ui.dictionary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.saveLanguageTagAsync
import com.cylerex.translate.language.languageDisplayName
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dashboard.pickSupportedLanguage
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.tool.logDebugMessage
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.DictionaryResultBinding
import unnamed.Event
import unnamed.SupportedLanguages
import unnamed.TranslateResultListener
import unnamed.WeakHandler

open class DictionaryTranslateResultActivity : AdControllerActivity(), SynonymResultFragment.WordClickListener, DictionaryResultFragment.PronClickListener, TranslateResultListener, WeakHandler.MessageListener {
    internal lateinit var binding: DictionaryResultBinding
    private var isSourceTxtExpandState: Boolean? = null
    private var logFromSource: String? = null
    private var scene: Int = 0
    private var showCamera: Boolean = false
    private var showVoice: Boolean = false
    private var skipHistory: Boolean = false
    internal var sourceLanguageTag: String? = null
    internal var targetLanguageTag: String? = null
    private var ttsViewModel: TTSViewModel? = null
    internal var modelId: String? = "0"
    private var mLikeState: String? = "-1"

    private fun onDictionaryData(data: DictionaryData?) {
        // A result without translated text is treated as a failed request
        val isEmptyResult = data?.data == null || !data.success() || data.data?.translated.isNullOrEmpty()
        if (isEmptyResult) {
            binding.targetText.text = ""
            hideFavoritesIcon()
            showNetErrorUI(data?.code)
        } else {
            hideNetErrorUI()
        }
        setSourceAndTarget(data)
        setOtherTranslation(data)
        refreshContainerUI(data)
        feedBack("Trans_start_learn", mapOf("moduleType" to "module_dictionary"))
        // History, favorites, the middle icons and the language update are applied only for a
        // non-empty result. The remaining steps run either way.
        if (!isEmptyResult) {
            saveToHistory()
            showFavoritesIcon()
            showMiddleIcons()
            updateResultLanguage(data?.data?.from, data?.data?.to)
        }
        setHindi(data)
        setModelLayout(data?.data?.modelId)
        // Each new result resets the like state to "-1" before the UI is refreshed.
        mLikeState = "-1"
        updateLikeState("-1")
        showPermissionBanner()
        showTranslateTips(data)
    }

    private fun onSourcePlayEvent(event: Event<Boolean>?) {
        val show = event?.getContent() ?: return
        if (show) {
            binding.sourcePlay.visibility = View.VISIBLE
            binding.sourcePlayClick.visibility = View.VISIBLE
        } else {
            binding.sourcePlay.visibility = View.GONE
            binding.sourcePlayClick.visibility = View.GONE
        }
    }

    private fun onTargetPlayEvent(event: Event<Boolean>?) {
        if (event?.getContent() == null) return
        // With no TTS view model, playback is assumed to be supported. A missing target tag is
        // checked as English.
        val supported = ttsViewModel?.isLanguageSupported(targetLanguageTag ?: "en") ?: true
        // The target play buttons stay hidden while the target overlay is visible, even when the
        // language is supported.
        if (supported && binding.targetOverlay.root.visibility != View.VISIBLE) {
            binding.targetPlay.visibility = View.VISIBLE
            binding.targetPlayClick.visibility = View.VISIBLE
            return
        }
        binding.targetPlay.visibility = View.GONE
        binding.targetPlayClick.visibility = View.GONE
    }

    private fun onCollectChanged(collect: DictionaryCollect?) {
        // A stored collect has a positive id. A null collect or a zero id shows the unselected
        // star.
        if ((collect?.id ?: 0L) > 0L) {
            binding.titleBar.ivFavorite.setImageResource(com.lormetia.translatf.R.drawable.ic_star_title_selected)
            lifecycleScope.launch {
                updateLikeState(mLikeState)
            }
        } else {
            binding.titleBar.ivFavorite.setImageResource(com.lormetia.translatf.R.drawable.ic_star_title_unselected)
        }
    }

    private fun initParamData(intent: Intent?, savedInstanceState: Bundle? = null) {
        if (intent == null) return

        showCamera = intent.getBooleanExtra("KEY_SHOW_CAMERA", false)
        // The camera and voice flags hand off to another screen and return early, leaving the
        // language tags and text fields unset.
        if (showCamera) {
            toCameraTranslate()
            return
        }

        showVoice = intent.getBooleanExtra("KEY_SHOW_VOICE", false)
        if (showVoice) {
            toVoiceTranslate()
            return
        }

        // A saved state takes precedence over the intent, so a recreated activity keeps the
        // language tags it had, even if the saved bundle lacks them.
        sourceLanguageTag =
            if (savedInstanceState != null) savedInstanceState.getString("KEY_SOURCE_LANGUAGE_TAG") else intent.getStringExtra("KEY_SOURCE_LANGUAGE_TAG")
        targetLanguageTag =
            if (savedInstanceState != null) savedInstanceState.getString("KEY_TARGET_LANGUAGE_TAG") else intent.getStringExtra("KEY_TARGET_LANGUAGE_TAG")
        logDebugMessage(
            "查词接口--翻译结果页接收----sourceLanguageTag==" + sourceLanguageTag
                    + "  targetLanguageTag ==" + targetLanguageTag
        )
        logFromSource = intent.getStringExtra("KEY_LOG_FROM_SOURCE")
        skipHistory = intent.getBooleanExtra("KEY_SKIP_HISTORY", false)
        scene = intent.getIntExtra("KEY_SCENE", 0)
        modelId = intent.getStringExtra("KEY_MODEL_ID") ?: TranslateModelHelper.currentModelId

        // Without source text from the extras, read the query parameters of the launching uri
        if (mSourceText.isNullOrEmpty() && intent.data != null) {
            mSourceText = intent.data?.getQueryParameter("text")
            mTargetText = intent.data?.getQueryParameter("translate")
            // A missing or unparsable skipHistory parameter counts as false.
            skipHistory = intent.data?.getQueryParameter("skipHistory")?.toBoolean() ?: false

            // The source language falls back to English when the uri has no "from" parameter.
            var sourceLang = Locale.ENGLISH.language
            sourceLang = intent.data?.getQueryParameter("from") ?: sourceLang
            val sourceSupport = pickSupportedLanguage(0)
            val targetSupport = pickSupportedLanguage(1)
            // The target language falls back to the first supported pick when the uri has no "to"
            // parameter.
            var targetLang = intent.data?.getQueryParameter("to") ?: sourceSupport
            scene = intent.data?.getQueryParameter("scene")?.toIntOrNull() ?: 0

            // Source and target must differ
            if (sourceLang == targetLang) {
                // If the clashing language is the first supported pick, the target switches to
                // English, or to the second pick when the source is already English. Otherwise the
                // target switches to the first pick.
                targetLang = if (sourceSupport == targetLang) {
                    if (Locale.ENGLISH.language.equals(sourceLang, ignoreCase = true)) targetSupport else Locale.ENGLISH.language
                } else {
                    sourceSupport
                }
            }
            sourceLanguageTag = sourceLang
            targetLanguageTag = targetLang
        }

        // Resetting to null makes updateSourceMore re-evaluate the expand state for the new text.
        isSourceTxtExpandState = null
        binding.sourceText.text = mSourceText ?: ""
        updateSourceMore()
        binding.targetText.text = mTargetText ?: ""

        sourceLanguageTag?.let { tag ->
            binding.sourceLanguage.text = languageDisplayName(resources, tag)
            saveLanguageTagAsync(this, 19, tag, true)
            val supportLanguage = SupportedLanguages.getSupportedList(2)
            // The voice button is shown only when the source tag is in supported list 2.
            binding.bottomBar.ivVoice.setVisibility(if (supportLanguage.contains(tag)) View.VISIBLE else View.GONE)
        }

        targetLanguageTag?.let { tag ->
            binding.targetLanguage.text = languageDisplayName(resources, tag)
            saveLanguageTagAsync(this, 20, tag, true)
        }
    }

    private fun initStart() {
        // The texts are trimmed, so a whitespace-only source is sent as empty.
        val sourceTxt = binding.sourceText.text?.toString()?.trim()
        val destTxt = binding.targetText.text?.toString()?.trim()
        getTranslateViewModel().translate(
            "DictionaryTranslateResultActivity-initStart",
            this, sourceTxt, destTxt, sourceLanguageTag, targetLanguageTag,
            "module_dictionary", "0", scene, modelId, logFromSource ?: "dc_input_box"
        )
    }

    companion object {
        /**
         * Held in the companion object, so the text is shared by every instance of this activity
         * and outlives any single one of them.
         */
        private var mSourceText: String? = null
        private var mTargetText: String? = null
    }
}

package com.lormetia.translate.ui.dictionary

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.startActivitySafe
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.R
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.KnowledgeResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.setting.score.RatingPopupCase
import com.lormetia.translate.ui.tool.buildMarkwon
import kotlin.math.abs
import kotlinx.coroutines.launch
import unnamed.ActivityResultLauncher
import unnamed.DictionaryResultBinding
import unnamed.MarkdownRenderer
import unnamed.OtherTranslateAdapter
import unnamed.StartActivityForResultContract
import unnamed.TranslateResultCallback
import unnamed.WeakHandler
import unnamed.asActivity
import unnamed.asLifecycleOwner
import unnamed.dpToPx
import unnamed.handleStopAnim
import unnamed.playAudio
import unnamed.screenHeight

open class DictionaryTranslateResultActivity : AdControllerActivity(),
    SynonymResultFragment.WordClickListener,
    DictionaryResultFragment.PronClickListener, TranslateResultCallback,
    WeakHandler.MessageListener {

    companion object {
        private const val TAG = "DictionaryTranslateResult"
        private const val KEY_SHOW_VOICE = "KEY_SHOW_VOICE"
        private const val KEY_SHOW_CAMERA = "KEY_SHOW_CAMERA"
        private const val KEY_SHOW_TRANSLATE_TIPS = 1001
        private const val KEY_SHOW_VOICE_TIPS = 1000
        private const val KEY_MODEL_ID = "KEY_MODEL_ID"
        private const val KEY_SOURCE_TEXT = "KEY_SOURCE_TEXT"
        private const val KEY_TARGET_TEXT = "KEY_TARGET_TEXT"
        private const val KEY_SOURCE_LANGUAGE_TAG = "KEY_SOURCE_LANGUAGE_TAG"
        private const val KEY_TARGET_LANGUAGE_TAG = "KEY_TARGET_LANGUAGE_TAG"
        private const val KEY_LOG_FROM_SOURCE = "KEY_LOG_FROM_SOURCE"
        private const val KEY_SCENE = "KEY_SCENE"
        private const val KEY_DEF_SCENE = 0
        private const val KEY_FUNCTION_SHOW = "KEY_FUNCTION_SHOW"
        private const val KEY_MAX_SOURCE_LINE = 3
        /**
         * These live in the companion, so they are shared by every instance of this activity and
         * outlive any single one.
         */
        private var mSourceText: String? = null
        private var mTargetText: String? = null
        private var mReferrer: String? = null
        private const val KEY_SKIP_HISTORY = "KEY_SKIP_HISTORY"


        const val FLAG_NATIVE_AD_CLOSE = 2
    }

    var modelId = "0"
    var sourceLanguageTag: String? = null
    var targetLanguageTag: String? = null
    private var logFromSource: String? = null
    lateinit var binding: DictionaryResultBinding
    var targetTtsUri: Uri? = null
    private var scene = KEY_DEF_SCENE
    private var popupWindow: PopupWindow? = null
    private var markDown: MarkdownRenderer? = null
    private var otherTranslateAdapter: OtherTranslateAdapter? = null
    /**
     * This is built directly from the application rather than through a ViewModel provider. Each
     * activity instance therefore gets its own instance.
     */
    val translateViewModel: TranslateViewModel by lazy {
        TranslateViewModel(
            application
        )
    }
    private var isChangeLanguage = false
    private var isNestedScrollViewFixed = false
    private var mOriginTargetText: String = ""
    private val mVibrator by lazy { VibratorTool() }

    private var mLastOrientation = 0

    private var isSourceTxtExpandState: Boolean? = null
    private var showVoice: Boolean = false
    private var showCamera: Boolean = false
    private var skipHistory: Boolean = false
    private var ttsViewModel: TTSViewModel? = null

    private var mRequestPermissionTime = 0L
    private var mPermissionDialog: PermissionDialog? = null


    private var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    private var permissionLauncher: ActivityResultLauncher<Intent>? = null
    private var recordPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var recordResultLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var cameraSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null


    @JvmField
    var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * This is bound to the main looper, so messages are delivered to this activity on the UI
     * thread.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)
    val mRatingPopupCase by lazy { RatingPopupCase() }
    private var ivRate: ImageView? = null

    /**
     * TTS progress callbacks may arrive off the main thread, so every icon change is posted with
     * runOnUiThread. The source listener also drives the chat bar speaker: it is shown while
     * speaking and restored on done or error.
     */
    private val mSourceUtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                runOnUiThread {
                    binding.sourceToolbar.ivSpeak.setImageResource(R.drawable.dictionary_sound_play)
                    binding.chatBar.ivSpeaker.setImageResource(R.drawable.chat_voice_speaker_icon)
                }
            }

            override fun onDone(utteranceId: String?) {
                runOnUiThread {
                    binding.sourceToolbar.ivSpeak.setImageResource(R.drawable.dictionary_sound_play)
                    binding.chatBar.ivSpeaker.setImageResource(R.drawable.ic_chat_speak)
                }
            }

            override fun onError(utteranceId: String?) {
                runOnUiThread {
                    binding.sourceToolbar.ivSpeak.setImageResource(R.drawable.dictionary_sound_play)
                    binding.chatBar.ivSpeaker.setImageResource(R.drawable.ic_chat_speak)
                }
            }

        }
    }
    /**
     * The target listener touches only the target toolbar icon, leaving the chat bar speaker to
     * the source listener.
     */
    private val mTargetUtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                runOnUiThread {
                    binding.targetToolbar.ivSpeak.setImageResource(R.drawable.dictionary_sound_play)
                }
            }

            override fun onDone(utteranceId: String?) {
                runOnUiThread {
                    binding.targetToolbar.ivSpeak.setImageResource(R.drawable.dictionary_sound_play)
                }
            }

            override fun onError(utteranceId: String?) {
                runOnUiThread {
                    binding.targetToolbar.ivSpeak.setImageResource(R.drawable.dictionary_sound_play)
                }
            }

        }
    }

    /**
     * verticalOffset is zero when the app bar is fully expanded and grows more negative as it
     * collapses. The flag is true only once it is fully collapsed. For example, with a
     * totalScrollRange of 300, an offset of -300 gives true and -120 gives false.
     */
    private val mOnOffsetChangedListener: (AppBarLayout, Int) -> Unit = { appBarLayout, verticalOffset ->
        isNestedScrollViewFixed = abs(verticalOffset) >= appBarLayout.totalScrollRange
    }

    /**
     * This is registered in a property initializer so registration happens during construction.
     * Activity result launchers must be registered before the activity reaches STARTED.
     */
    private val voiceChooseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResultContract()) { }

    private var mCurrentFragment: BaseFragment? = null
    private var mDictionaryResultFragment: DictionaryResultFragment? = null
    private var mKnowledgeResultFragment: KnowledgeResultFragment? = null
    private var mSynonymResultFragment: SynonymResultFragment? = null

    private var isLeft: Boolean = true

    private var mLikeState = "-1"
    private val otherLayoutManager by lazy { FlexboxLayoutManager(this) }


    /**
     * Every button goes through doubleClick(), so a quick second tap does not start the action
     * twice.
     */
    private fun initBottomInputView() = with(binding) {
        bottomInput.tvInput.setOnClickListener {
            doubleClick().execute { onClickToInput() }
        }
        bottomInput.ivGpt.setOnClickListener {
            doubleClick().execute {
                mVibrator.vibrate(bottomInput.ivGpt)
                // Subscribers go straight to the input screen; everyone else is sent to the
                // subscription page for the GPT feature.
                if (SubscriptionManager.isSubscriptionUser()) {
                    bottomInput.tvInput.performClick()
                } else {
                    startActivitySafe(
                        SubscriptionManager.getSubscriptionIntent(
                            bottomInput.ivGpt.context,
                            page = RouterManager.SubscriptionPage.PAGE_GPT
                        )
                    )
                }
            }
        }
        bottomInput.ivVoice.setOnClickListener {
            doubleClick().execute({
                mVibrator.vibrate(bottomInput.ivVoice)
                toVoiceTranslate()
            })
        }
        bottomInput.ivCamera.setOnClickListener {
            doubleClick().execute({
                mVibrator.vibrate(bottomInput.ivCamera)
                toCameraTranslate()
            })
        }

        bottomInput.ivVoice.setOnClickListener {
            doubleClick().execute({
                mVibrator.vibrate(bottomInput.ivVoice)
                toVoiceTranslate()
            })
        }

    }

    private fun hideMiddleIcons() {
        binding.targetGroup.visibility = View.INVISIBLE
    }

    private fun hideFavoritesIcon() {
        binding.sourceToolbar.ivCollect.visibility = View.GONE
        binding.sourceToolbar.ivCollected.visibility = View.GONE
    }

    /** Hides the result tabs and keeps the content at least the screen height minus 160dp. */
    private fun hideDicSynGpt() {
        binding.tabLayout.visibility = View.GONE
        binding.vDividerBSpace.visibility = View.GONE
        binding.flTranslateResultContainer.visibility = View.GONE
        binding.vDivider.visibility = View.GONE

        // This keeps the content at least 160dp shorter than the screen. For example, if the
        // screen is 2000px and 160dp converts to 440px, the minimum height is 1560px.
        val height = screenHeight(this) - dpToPx(160)
        binding.contentContainer.minimumHeight = height
    }

    private fun hideNetErrorUI() {
        binding.netErrorLayout.root.visibility = View.GONE
    }


    private fun initObserver() {
        // Unset language tags are passed as empty strings. Nothing is initialised while
        // ttsViewModel is null.
        ttsViewModel?.initTts(
            applicationContext,
            sourceLanguageTag.orEmpty(),
            targetLanguageTag.orEmpty(),
            WsConstant.TtsScene.SCENE_TRANSLATE_RESULT
        )
        // Collection runs in lifecycleScope, so targetTtsUri keeps updating until the activity is
        // destroyed.
        lifecycleScope.launch {
            ttsViewModel?.textFlow?.collect { value ->
                targetTtsUri = value
            }
        }
        translateViewModel.stopAnimState.observe(asLifecycleOwner()) {
            it.takeIf { it }?.let {
                handleStopAnim(asActivity())
            }
        }
        // Empty text is ignored, so an empty emission leaves the previous source text on screen.
        translateViewModel.sourceText.observe(this) { text ->
            if (text.isNotEmpty()) {
                binding.sourceText.text = text
                updateSourceMore()
            }
        }
        translateViewModel.targetText.observe(this) { text ->
            if (text.isNotEmpty()) {
                // A new renderer is built on every non-empty update and replaces the previous one.
                markDown = buildMarkwon(binding.targetText)
                markDown?.setMarkdown(binding.targetText, text)
            }
        }
        // Only the changed side is passed; null leaves the other language label as it is.
        translateViewModel.sourceLanguage.observe(this) { text ->
            updateResultLanguage(text, null)
        }
        translateViewModel.targetLanguage.observe(this) { text ->
            updateResultLanguage(null, text)
        }
        translateViewModel.loading.observe(this) {
            // The event is consumed once, so re-observing after a configuration change does not
            // replay the loading animation.
            it?.getContentIfNotHandled()?.let(::setAnimation)
        }
        translateViewModel.dictionaryData.observe(this) { dictionaryData ->


            var cameraUri = Const.CAMERA_URI
            // When no camera URI is set, or it is blank, the dictionary fragments are given the
            // shared source text instead.
            if (cameraUri.isNullOrBlank()) {
                cameraUri = mSourceText
            }
            // Only the fragment whose layout is currently visible receives the data. If none is
            // visible, this emission is not bound anywhere.
            if (binding.dictionaryLayout.root.isVisible) {
                mDictionaryResultFragment?.bindingView(cameraUri, dictionaryData)
            } else if (binding.knowledgeLayout.root.isVisible) {
                mKnowledgeResultFragment?.bindingView(cameraUri, dictionaryData)
            } else if (binding.synonymLayout.root.isVisible) {
                // The synonym view needs only the related-words part of the data.
                mSynonymResultFragment?.bindingView(dictionaryData.rel)
            }

        }
        translateViewModel.sourceSpeakResult.observe(this) {
            // Audio is consumed as a one-time event, so it plays once and does not play again when
            // the observer re-attaches.
            it.getContentIfNotHandled()?.let {
                val (audioData, rate) = it
                playAudio(
                    audioData,
                    rate,
                    this
                )
            }
        }

        translateViewModel.targetSpeakResult.observe(this) {
            it.getContentIfNotHandled()?.let {
                val (audioData, rate) = it
                playAudio(
                    audioData,
                    rate,
                    this
                )
            }
        }
        translateViewModel.collect.observe(this) {

            // The like state is reset to "-1" whenever the item is not collected. The favourite
            // icon is refreshed without a toast.
            if (!it.isCollect) mLikeState = "-1"
            openFav2Notify(show = it.isCollect, toast = false)
        }

    }
}

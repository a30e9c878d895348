/*
 * Shows the result of a dictionary lookup: the source text, the translation rendered as markdown,
 * transliterations, the model badge, alternative translations and up to three detail tabs backed
 * by fragments. createIntent puts the source and target text into companion fields and the
 * languages, scene and model into extras. onCreate registers the result launchers, reads those
 * values in initParamData, then runs initView, initObserver and initStart in that order, and
 * initStart asks TranslateViewModel for the first translation. Retry, model switch, language
 * change on resume and word clicks all call translateViewModel.translate again. The screen changes
 * only in the LiveData observers set up in initObserver, and most of that work goes through
 * onDictionaryData.
 */
package com.lormetia.translate.ui.dictionary

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.speech.tts.UtteranceProgressListener
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.lib.middle.language.getResultFirstLanTab
import com.cylerex.translate.lib.middle.language.getResultSecondLanTab
import com.cylerex.translate.lib.middle.language.saveLanguageTagAsync
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.startActivitySafe
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.lib.base.utils.shouldShowPermissionEntry
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.R
import com.lormetia.translate.analysis.Analytics
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.analysis.traceEvent
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.dashboard.pickSupportedLanguage
import com.lormetia.translate.ui.dictionary.converse.TranslateEnlargeActivity
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.KnowledgeResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.transcribe.GuideManager
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceChooseActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.switchmodel.SwitchModelDialogFragment
import com.lormetia.translate.ui.guide.InputTranslateActivity
import com.lormetia.translate.ui.setting.score.RatingPopupCase
import com.lormetia.translate.ui.tool.buildMarkwon
import com.lormetia.translate.ui.tool.getMarkdownRenderer
import com.lormetia.translate.ui.tool.logDebugMessage
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultLauncher
import unnamed.AppContextKt
import unnamed.AppOverlayUtils
import unnamed.CommonUtils2
import unnamed.DensityUtils
import unnamed.DictionaryResultBinding
import unnamed.DimenHelper
import unnamed.Event
import unnamed.FeatureFlags
import unnamed.Logger4
import io.noties.markwon.Markwon
import unnamed.OtherTranslateAdapter
import unnamed.PermissionRationale
import unnamed.ScreenUtils
import unnamed.SpeechConfigHolder
import unnamed.SupportedLanguages
import unnamed.Tooltip
import unnamed.TranslateResultCallback
import unnamed.ViewOutlineHelper
import unnamed.WeakHandler
import unnamed.asActivity
import unnamed.asLifecycleOwner
import unnamed.dpToPx
import unnamed.dpToPxFloat
import unnamed.handleStopAnim
import unnamed.screenHeight
import unnamed.shareApp
import unnamed.toJson


/**
 * Also receives word clicks from SynonymResultFragment, pronunciation clicks from
 * DictionaryResultFragment and WeakHandler messages, which it uses to dismiss tooltips. The class
 * is open, and createIntent can target DictionaryTranslateResultActivityEx instead of this class.
 */
open class DictionaryTranslateResultActivity : AdControllerActivity(),
    SynonymResultFragment.WordClickListener,
    DictionaryResultFragment.PronClickListener, TranslateResultCallback,
    WeakHandler.MessageListener {

    companion object {
        private const val TAG = "DictionaryTranslateResult"
        private const val KEY_SHOW_VOICE = "KEY_SHOW_VOICE"
        private const val KEY_SHOW_CAMERA = "KEY_SHOW_CAMERA"
        /**
         * What codes for the WeakHandler: handleMessage uses the same literal values, 1001 for the
         * translate notice anchored on the source language name and 1000 for the voice tip
         * anchored on the more button.
         */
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
        /**
         * Same value as the literal 3 that updateSourceMoreImpl and onClickExpandSourceTxt use as
         * the collapsed line count of the source text.
         */
        private const val KEY_MAX_SOURCE_LINE = 3
        /**
         * The source and target text travel through these static fields, not through intent
         * extras. Every instance shares them, so the last createIntent call decides what the next
         * page shows. setSourceAndTarget clears them after the first result, onDestroy clears them
         * again, and onCreate only refills them from saved state when they are null.
         */
        private var mSourceText: String? = null
        private var mTargetText: String? = null
        /**
         * Holds the referrer of the most recently created page as text. It is set near the end of
         * onCreate, read through getReferrer and reset to null in onDestroy.
         */
        private var mReferrer: String? = null
        private const val KEY_SKIP_HISTORY = "KEY_SKIP_HISTORY"


        const val FLAG_NATIVE_AD_CLOSE = 2

        fun getReferrer() = mReferrer

        /**
         * Builds the launch intent; useExActivity chooses the subclass as the target. A side
         * effect comes before the intent exists: the texts are written into the shared companion
         * fields, even if the caller never starts the intent.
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
            scene: Int = KEY_DEF_SCENE,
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
            // A null modelId makes initParamData fall back to TranslateModelHelper.currentModelId.
            intent.putExtra(KEY_MODEL_ID, modelId)
            return intent
        }

        /**
         * Handles the result from RecordVoiceActivity, which arrives through recordResultLauncher.
         * On RESULT_OK with KEY_IS_PAUSE set, the recognised text opens the input page so it can
         * be edited. On RESULT_OK without the flag, the text is translated in place on this page.
         * A cancelled result opens an empty input page only when KEY_SHOW_KEYBOARD is true, and
         * any other cancelled result does nothing.
         */
        private fun handleVoiceResult(
            activity: DictionaryTranslateResultActivity,
            result: ActivityResult
        ) {
            if (result.resultCode == Activity.RESULT_OK) {
                val voiceData = result.data?.getStringExtra("KEY_VOICE_DATA") ?: ""
                val isPause = result.data?.getBooleanExtra("KEY_IS_PAUSE", false) ?: false
                if (isPause) {
                    activity.onClickToInput(voiceData)
                } else {
                    // Launched in the activity's lifecycleScope, so the translate call is dropped
                    // if the page is destroyed first.
                    activity.lifecycleScope.launch { translateVoiceInput(activity, voiceData) }
                }
            } else {
                if (result.data?.getBooleanExtra("KEY_SHOW_KEYBOARD", false) == true) {
                    activity.onClickToInput("")
                }
            }
        }

        /** Recognised speech is translated on this page with its languages and model, as voice input (scene 104). */
        private fun translateVoiceInput(activity: DictionaryTranslateResultActivity, voiceData: String) {
            activity.translateViewModel.translate(
                "DictionaryTranslateResultActivity-voice", activity, sourceText = voiceData,
                sourceLanguage = activity.sourceLanguageTag, targetLanguage = activity.targetLanguageTag,
                moduleType = "module_dictionary", scene = 104, modelId = activity.modelId,
                logFromSource = "dc_input_speech"
            )
        }
    }

    /**
     * Starts as "0", then initParamData overwrites it from the extras or the current model, and
     * setModelLayout overwrites it with the model reported by each result. Every later
     * retranslation sends this value.
     */
    var modelId = "0"
    /**
     * Both tags stay null until initParamData runs. Many click handlers return early while either
     * one is null, and updateResultLanguage or onResume can replace them later.
     */
    var sourceLanguageTag: String? = null
    var targetLanguageTag: String? = null
    private var logFromSource: String? = null
    lateinit var binding: DictionaryResultBinding
    /**
     * Latest audio uri published by ttsViewModel.textFlow, collected in initObserver.
     */
    var targetTtsUri: Uri? = null
    private var scene = KEY_DEF_SCENE
    private var popupWindow: PopupWindow? = null
    private var markDown: Markwon? = null
    private var otherTranslateAdapter: OtherTranslateAdapter? = null
    /**
     * This is built directly rather than through a ViewModel provider. Each
     * activity instance therefore gets its own instance.
     */
    val translateViewModel: TranslateViewModel by lazy {
        TranslateViewModel()
    }
    private var isChangeLanguage = false
    private var isNestedScrollViewFixed = false
    /**
     * Raw translated text as received, before markdown rendering. onClickPlayTarget sends this
     * string to TTS, while the fallback speaks the rendered TextView text.
     */
    private var mOriginTargetText: String = ""
    private val mVibrator by lazy { VibratorTool() }

    /**
     * Stays 0 until the end of onCreate records the real orientation. onConfigurationChanged
     * reacts only when the orientation differs from it, and onClickMoreTarget uses it to choose
     * the popup anchor.
     */
    private var mLastOrientation = 0

    /**
     * Three states: null means not measured yet, and onClickExpandSourceTxt ignores taps then.
     * False means collapsed to 3 lines with the arrow shown. True means expanded, or short enough
     * that all lines fit.
     */
    private var isSourceTxtExpandState: Boolean? = null
    private var showVoice: Boolean = false
    private var showCamera: Boolean = false
    private var skipHistory: Boolean = false
    private var ttsViewModel: TTSViewModel? = null

    /**
     * Elapsed-realtime time when camera or record permission was last requested. A denial that
     * comes back within 300 ms, with no rationale to show, is taken as the system refusing without
     * a prompt, and then a dialog is shown instead.
     */
    private var mRequestPermissionTime = 0L
    private var mPermissionDialog: PermissionDialog? = null


    private var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    private var permissionLauncher: ActivityResultLauncher<Intent>? = null
    private var recordPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var recordResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Public so that the settings flow can be launched from outside this class, for example by
     * CameraPermissionCallback, which receives the activity. When the settings page returns, the
     * dialog is dismissed and the camera request runs again.
     */
    @JvmField
    var cameraSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null


    @JvmField
    var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Runs on the main looper and passes its messages back to handleMessage on this activity;
     * onDestroy removes everything still queued.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)
    val mRatingPopupCase by lazy { RatingPopupCase() }
    private var ivRate: ImageView? = null

    /** TTS progress drives the source play animation (posted to the main thread). */
    private val mSourceUtteranceProgressListener by lazy { SourceUtteranceProgressListener(this) }
    /**
     * The target listener touches only the target play view.
     */
    private val mTargetUtteranceProgressListener by lazy { TargetUtteranceProgressListener(this) }

    /**
     * Marks the app bar as fully collapsed once the absolute offset reaches the total scroll
     * range. For example, with a range of 300, an offset of -300 gives true and -120 gives false.
     */
    private val mOnOffsetChangedListener: (AppBarLayout, Int) -> Unit = { appBarLayout, verticalOffset ->
        isNestedScrollViewFixed = abs(verticalOffset) >= appBarLayout.totalScrollRange
    }

    /**
     * Kept in a field so that onDestroy can remove the same listener instance that initView added.
     */
    private val mAppBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
        mOnOffsetChangedListener(appBarLayout, i)
    }

    private val voiceChooseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { }

    /**
     * Each fragment is created the first time its tab is needed in parseData, then reused and
     * refreshed. mCurrentFragment is the one placed in the result container.
     */
    private var mCurrentFragment: BaseFragment? = null
    private var mDictionaryResultFragment: DictionaryResultFragment? = null
    private var mKnowledgeResultFragment: KnowledgeResultFragment? = null
    private var mSynonymResultFragment: SynonymResultFragment? = null

    /**
     * Passed unchanged to TranslateEnlargeActivity; nothing in this class reassigns it.
     */
    private var isLeft: Boolean = true

    /**
     * Feedback state as a string: "1" means liked, "0" disliked and "-1" none, following
     * updateLikeState. Each new result resets it to "-1", and so does a favourite whose id is not
     * positive.
     */
    private var mLikeState = "-1"
    /**
     * Created on first use and reused for every result that has alternative translations.
     */
    private val otherLayoutManager by lazy { FlexboxLayoutManager(this) }


    /**
     * Wires the bottom input bar. The source text, the voice icon and the camera icon each start
     * their flow, and each tap is wrapped in doubleClick().execute. The voice and camera taps also
     * vibrate first.
     */
    private fun initBottomInputView() = with(binding) {
        inputLayout.inputText.setOnClickListener {
            doubleClick().execute { onClickToInput() }
        }
        // For subscribers the star reuses the input field's click handler through performClick;
        // everyone else goes to the subscription page.
        inputLayout.starIcon.setOnClickListener {
            doubleClick().execute {
                mVibrator.vibrate(inputLayout.starIcon)
                if (SubscriptionManager.isSubscriptionUser()) {
                    inputLayout.inputText.performClick()
                } else {
                    startActivitySafe(
                        SubscriptionManager.getSubscriptionIntent(
                            inputLayout.starIcon.context,
                            page = RouterManager.SubscriptionPage.PAGE_GPT
                        )
                    )
                }
            }
        }
        inputLayout.voiceIcon.setOnClickListener {
            doubleClick().execute({
                mVibrator.vibrate(inputLayout.voiceIcon)
                toVoiceTranslate()
            })
        }
        inputLayout.cameraIcon.setOnClickListener {
            doubleClick().execute({
                mVibrator.vibrate(inputLayout.cameraIcon)
                toCameraTranslate()
            })
        }

        inputLayout.voiceIcon.setOnClickListener {
            doubleClick().execute({
                mVibrator.vibrate(inputLayout.voiceIcon)
                toVoiceTranslate()
            })
        }

    }

    /**
     * INVISIBLE rather than GONE, so the action row keeps its space while no result is shown.
     */
    private fun hideMiddleIcons() {
        binding.targetGroup.visibility = View.INVISIBLE
    }

    private fun hideFavoritesIcon() {
        binding.titleLayout.titleRightIcon.visibility = View.GONE
        binding.titleLayout.titleRightClick.visibility = View.GONE
    }

    /** Hides the result tabs and keeps the content at least the screen height minus 160dp. */
    private fun hideDicSynGpt() {
        binding.tabLayout.visibility = View.GONE
        binding.vDividerBSpace.visibility = View.GONE
        binding.flTranslateResultContainer.visibility = View.GONE
        binding.vDivider.visibility = View.GONE

        // Example: on a 2000 px tall screen at density 3, 160 dp is 480 px, so the top card is
        // kept at least 1520 px tall.
        val height = screenHeight() - DimenHelper.dpToPx(160)
        binding.clTopContent.minimumHeight = height
    }

    private fun hideNetErrorUI() {
        binding.netErrorVs.root.visibility = View.GONE
    }


    /**
     * Must run after onCreate has created ttsViewModel; otherwise the ?. calls on it do nothing
     * and no voice is prepared. Speech is prepared for both language tags, and an empty string is
     * passed when a tag is null.
     */
    private fun initObserver() {
        ttsViewModel?.prepareSpeech(
            applicationContext,
            sourceLanguageTag.orEmpty(),
            targetLanguageTag.orEmpty(),
            WsConstant.TtsScene.SCENE_TRANSLATE_RESULT
        )
        // This collector lives in lifecycleScope and keeps updating targetTtsUri until the
        // activity is destroyed.
        lifecycleScope.launch {
            ttsViewModel?.textFlow?.collect { value ->
                targetTtsUri = value.audioUri
            }
        }
        translateViewModel.getStopAnimState().observe(asLifecycleOwner()) {
            it.takeIf { it }?.let {
                handleStopAnim(asActivity())
            }
        }
        // Empty strings are ignored, so an empty emission never clears text that is already shown;
        // each new source text also re-measures the expand arrow.
        translateViewModel.getSourceText().observe(this) { text ->
            if (text.isNotEmpty()) {
                binding.sourceText.text = text
                updateSourceMore()
            }
        }
        // A new Markwon is built for each non-empty target text before it is rendered into
        // targetText.
        translateViewModel.getTargetText().observe(this) { text ->
            if (text.isNotEmpty()) {
                markDown = buildMarkwon(binding.targetText)
                markDown?.setMarkdown(binding.targetText, text)
            }
        }
        translateViewModel.getSourceLanguage().observe(this) { text ->
            updateResultLanguage(text, null)
        }
        translateViewModel.getTargetLanguage().observe(this) { text ->
            updateResultLanguage(null, text)
        }
        // The loading state is wrapped in an Event and read through getContentIfNotHandled. A true
        // value switches to the loading view and a false value restores the model badge.
        translateViewModel.getLoading().observe(this) {
            it?.getContentIfNotHandled()?.let(::setAnimation)
        }
        translateViewModel.getDictionaryData().observe(this) { dictionaryData ->


            var cameraUri = Const.CAMERA_URI
            if (cameraUri.isNullOrBlank()) {
                cameraUri = mSourceText
            }
            // onDictionaryData shows the result and builds the tabs; the visible tab fragment gets
            // the data at once.
            onDictionaryData(dictionaryData)
            // Only the fragment that is visible right now is refreshed here. Hidden fragments pick
            // up the data in parseData the next time they are added.
            if (mDictionaryResultFragment?.isVisible == true) {
                mDictionaryResultFragment?.refreshData(dictionaryData)
            } else if (mKnowledgeResultFragment?.isVisible == true) {
                mKnowledgeResultFragment?.refreshData(dictionaryData)
            } else if (mSynonymResultFragment?.isVisible == true) {
                mSynonymResultFragment?.refreshData(dictionaryData)
            }

        }
        // Whether each side can be spoken shows or hides its play button.
        translateViewModel.getSourceSpeakResult().observe(this, ::onSourcePlayEvent)

        // Both speak results arrive as Event<Boolean>; the source handler uses the value, and the
        // target handler uses only the arrival of a value.
        translateViewModel.getTargetSpeakResult().observe(this, ::onTargetPlayEvent)
        translateViewModel.getCollect().observe(this) {

            // A missing collect, or one with an id of 0 or less, means the pair is not a
            // favourite, so the like state goes back to "-1" before the star icon is updated.
            if ((it?.id ?: 0L) <= 0L) mLikeState = "-1"
            onCollectChanged(it)
        }

    }

    /**
     * Single entry point for each dictionary result, and the order of steps matters. The error
     * banner is set first, so that onTargetPlayEvent can see it. Source and target, the
     * alternative translations and the tabs are then filled in, even for failed results. History,
     * the favourites icon, the middle icons and the language update happen only for a real result.
     * The like state, the permission banner and the translate notice are refreshed every time.
     */
    private fun onDictionaryData(data: DictionaryData?) {
        // A result without translated text is treated as a failed request
        val isEmptyResult = data?.data == null || !data.success() || data.data?.translated.isNullOrEmpty()
        if (isEmptyResult) {
            binding.targetText.text = ""
            hideFavoritesIcon()
            // The response code chooses the error text in showNetErrorUI; a null data object
            // passes null, which gives the generic network message.
            showNetErrorUI(data?.code)
        } else {
            hideNetErrorUI()
        }
        setSourceAndTarget(data)
        setOtherTranslation(data)
        refreshContainerUI(data)
        feedBack("Trans_start_learn", hashMapOf("moduleType" to "module_dictionary"))
        // Example: success with data present but translated equal to "" counts as empty, so
        // nothing is saved to history and the favourites icon stays hidden.
        if (!isEmptyResult) {
            saveToHistory()
            showFavoritesIcon()
            showMiddleIcons()
            // The from and to values of the result can replace the page's language tags, and the
            // voice icon visibility follows the new source tag.
            updateResultLanguage(data?.data?.from, data?.data?.to)
        }
        setHindi(data)
        setModelLayout(data?.data?.modelId)
        mLikeState = "-1"
        updateLikeState("-1")
        showPermissionBanner()
        showTranslateTips(data)
    }


    /**
     * A null event or null content leaves both views unchanged; otherwise true shows and false
     * hides the source play button together with its click area.
     */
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


    /**
     * The Boolean inside the event is only checked for null. Visibility depends on whether TTS has
     * a voice for the target tag, with "en" used when the tag is null and true when ttsViewModel
     * is missing, and on the error banner being hidden.
     */
    private fun onTargetPlayEvent(event: Event<Boolean>?) {
        if (event?.getContent() == null) return
        val supported = ttsViewModel?.isVoiceAvailable(targetLanguageTag ?: "en") ?: true
        if (supported && binding.netErrorVs.root.visibility != View.VISIBLE) {
            binding.targetPlay.visibility = View.VISIBLE
            binding.targetPlayClick.visibility = View.VISIBLE
            return
        }
        binding.targetPlay.visibility = View.GONE
        binding.targetPlayClick.visibility = View.GONE
    }


    /**
     * A positive id fills the star and reapplies the current like state; otherwise the star is
     * shown empty.
     */
    private fun onCollectChanged(collect: DictionaryCollect?) {
        if ((collect?.id ?: 0L) > 0L) {
            binding.titleLayout.titleRightIcon.setImageResource(com.lormetia.translatf.R.drawable.ic_star_title_selected)
            lifecycleScope.launch {
                updateLikeState(mLikeState)
            }
        } else {
            binding.titleLayout.titleRightIcon.setImageResource(com.lormetia.translatf.R.drawable.ic_star_title_unselected)
        }
    }


    /**
     * Reads launch parameters into fields. The camera or voice flags start that capture flow and
     * return at once, so the language tags, scene, model and text views keep their previous
     * values. Saved state takes priority over the extras for the two language tags.
     */
    private fun initParamData(intent: Intent?, savedInstanceState: Bundle? = null) {
        if (intent == null) return

        showCamera = intent.getBooleanExtra("KEY_SHOW_CAMERA", false)
        if (showCamera) {
            toCameraTranslate()
            return
        }

        showVoice = intent.getBooleanExtra("KEY_SHOW_VOICE", false)
        if (showVoice) {
            toVoiceTranslate()
            return
        }

        // After recreation, the tags come from the saved bundle and not from the original intent,
        // so a language changed on this page survives rotation.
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
        // The extras are read even for deep links; the query parameters below then override text,
        // skipHistory, scene and both tags.
        modelId = intent.getStringExtra("KEY_MODEL_ID") ?: TranslateModelHelper.currentModelId

        // Without source text from the extras, read the query parameters of the launching uri
        if (mSourceText.isNullOrEmpty() && intent.data != null) {
            // A deep link supplies text, translate, skipHistory, from, to and scene as query
            // parameters. from defaults to English, and to defaults to the first supported
            // language from pickSupportedLanguage(0).
            mSourceText = intent.data?.getQueryParameter("text")
            mTargetText = intent.data?.getQueryParameter("translate")
            skipHistory = intent.data?.getQueryParameter("skipHistory")?.toBoolean() ?: false

            var sourceLang = Locale.ENGLISH.language
            sourceLang = intent.data?.getQueryParameter("from") ?: sourceLang
            val sourceSupport = pickSupportedLanguage(0)
            val targetSupport = pickSupportedLanguage(1)
            var targetLang = intent.data?.getQueryParameter("to") ?: sourceSupport
            scene = intent.data?.getQueryParameter("scene")?.toIntOrNull() ?: 0

            // Source and target must differ
            if (sourceLang == targetLang) {
                // Example: with from=en and no to, while pickSupportedLanguage(0) returns "en",
                // both sides match and the source is English, so the target becomes
                // pickSupportedLanguage(1). If the pair is fr and fr and the first supported
                // language is not fr, the target becomes that language.
                targetLang = if (sourceSupport == targetLang) {
                    if (Locale.ENGLISH.language.equals(sourceLang, ignoreCase = true)) targetSupport else Locale.ENGLISH.language
                } else {
                    sourceSupport
                }
            }
            sourceLanguageTag = sourceLang
            targetLanguageTag = targetLang
        }

        // The expand state is cleared before new text is shown, so that updateSourceMore measures
        // it from scratch.
        isSourceTxtExpandState = null
        binding.sourceText.text = mSourceText ?: ""
        updateSourceMore()
        binding.targetText.text = mTargetText ?: ""

        // The two language tags are saved as 19 for the source and 20 for the target, the same
        // numbers passed as languageType when the language sheets are opened.
        sourceLanguageTag?.let { tag ->
            binding.sourceLanguageName.text = resources.languageDisplayName(tag)
            saveLanguageTagAsync(this, 19, tag, true)
            // The voice icon is shown only when the source tag appears in
            // SupportedLanguages.getSupportedList(2).
            val supportLanguage = SupportedLanguages.getSupportedList(2)
            binding.inputLayout.voiceIcon.setVisibility(if (supportLanguage.contains(tag)) View.VISIBLE else View.GONE)
        }

        targetLanguageTag?.let { tag ->
            binding.targetLanguageName.text = resources.languageDisplayName(tag)
            saveLanguageTagAsync(this, 20, tag, true)
        }
    }


    /**
     * Sends whatever the text views currently hold, including any known target text, with
     * overrideFromFlag "0". When logFromSource was not provided, it is logged as "dc_input_box".
     */
    private fun initStart() {
        val sourceTxt = binding.sourceText.text?.toString()?.trim()
        val destTxt = binding.targetText.text?.toString()?.trim()
        translateViewModel.translate(
            "DictionaryTranslateResultActivity-initStart",
            this, sourceTxt, destTxt, sourceLanguageTag, targetLanguageTag,
            "module_dictionary", "0", scene, modelId, logFromSource ?: "dc_input_box"
        )
    }


    /**
     * Applies rounded outlines, positions the 16 dp guidelines and attaches every click handler.
     * Favourites, the middle icons and the tabs start hidden, and they are shown only when a
     * result arrives.
     */
    private fun initView() {
        binding.titleLayout.titleLeftClick.setOnClickListener { finish() }
        binding.titleLayout.titleRightClick.setOnClickListener { doubleClick().perform { onClickFavorites() } }

        val pO = MyViewOutlineProvider(2.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pO, binding.progress)
        val pL = MyViewOutlineProvider(22.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pL, binding.modelLayout)
        val pR = MyViewOutlineProvider(16.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pR, binding.clTopContent)
        val pDWL = MyViewOutlineProvider(12.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pDWL, binding.permissionEntryLayout)

        // The guideline percentage is 16 dp over the screen width. For example, at density 3 on a
        // 1080 px screen this is 48 / 1080 ≈ 0.044 on the left and ≈ 0.956 on the right;
        // onConfigurationChanged repeats the calculation when the orientation changes.
        val sw = AppOverlayUtils.getScreenWidth(this)
        val lP = 16.dpToPx().toFloat() / sw
        binding.titleLayout.leftGuidelineTitle.setGuidelinePercent(lP)
        binding.titleLayout.rightGuidelineTitle.setGuidelinePercent(1 - lP)

        binding.leftGuideLine1.setGuidelinePercent(lP)
        binding.leftGuideLine2.setGuidelinePercent(lP)

        binding.rightGuideLine1.setGuidelinePercent(1 - lP)
        binding.rightGuideLine2.setGuidelinePercent(1 - lP)

        Logger4.log("DictionaryTranslateResult", "lP:$lP, rp:${1 - lP} ")

        // Paired with the removal in onDestroy, which uses the same listener field.
        binding.appBarLayout.addOnOffsetChangedListener(mAppBarOffsetListener)

        // One outline provider of type 10 is shared by all the small click areas below.
        val pTrRes = MyViewOutlineProvider(type = 10)
        ViewOutlineHelper.applyOutline(pTrRes, binding.vExtendClick)
        ViewOutlineHelper.applyOutline(pTrRes, binding.sourcePlayClick)
        ViewOutlineHelper.applyOutline(pTrRes, binding.targetFullClick)
        ViewOutlineHelper.applyOutline(pTrRes, binding.targetCopyClick)
        ViewOutlineHelper.applyOutline(pTrRes, binding.targetPlayClick)
        ViewOutlineHelper.applyOutline(pTrRes, binding.targetMoreClick)

        ViewOutlineHelper.applyOutline(pTrRes, binding.inputLayout.cameraClick)
        ViewOutlineHelper.applyOutline(pTrRes, binding.inputLayout.voiceClick)
        ViewOutlineHelper.applyOutline(pTrRes, binding.inputLayout.starClick)
        val pTrResShadow = MyViewOutlineProvider(type = 3, radius = 16.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pTrResShadow, binding.inputLayout.inputLayout)

        hideFavoritesIcon()
        hideMiddleIcons()
        hideDicSynGpt()

        // Tapping the source text opens the input page with that text filled in, so it can be
        // edited.
        binding.sourceText.setOnClickListener {
            doubleClick().perform {
                onClickToInput(binding.sourceText.text?.toString())
                EventTracker.trackEvent(this, "DC_source_compose_click")
            }
        }

        binding.sourcePlayClick.setOnClickListener { doubleClick().perform { onClickPlaySource() } }
        val playTargetColor = getColor(com.lormetia.translatf.R.color.color_8A8A8E)
        binding.sourcePlay.updateColor(playTargetColor)
        binding.targetPlay.updateColor(playTargetColor)
        binding.targetPlayClick.setOnClickListener { doubleClick().perform { onClickPlayTarget() } }
        binding.targetCopyClick.setOnClickListener { doubleClick().perform { onClickCopyTarget() } }
        binding.vExtendClick.setOnClickListener { doubleClick().perform { onClickExpandSourceTxt() } }
        binding.targetFullClick.setOnClickListener { doubleClick().perform { onClickFullTarget() } }
        binding.targetMoreClick.setOnClickListener { doubleClick().perform { onClickMoreTarget() } }
        binding.sourceLanguageClick.setOnClickListener { doubleClick().perform { onClickSourceLanguage() } }

        binding.targetLanguageClick.setOnClickListener { doubleClick().perform { onClickTargetLanguage() } }
        // 切换模型
        binding.modelLayout.setOnClickListener {
            // When isLocalSubscribed() returns true, the subscription route opens and no dialog is
            // shown. In the other case the arrow is rotated and the model switch dialog opens, and
            // when it calls back the arrow is turned back.
            doubleClick().perform {
                if (SubscriptionManager.instance.isLocalSubscribed()) {
                    RouterManager.openSubscription(asActivity())
                } else {
                    TranslateModelHelper.rotateArrow(binding.ivModelArrow, true)

                    val dlg = SwitchModelDialogFragment.newInstance(modelId)
                    // Only a model different from the current one updates the badge and starts a
                    // new translation. switchTranslateMode reads modelId after setModelLayout has
                    // already changed it.
                    dlg.setActionListener { mi, upgrading ->
                        if (modelId != mi) {
                            setModelLayout(modelId = mi)
                            switchTranslateMode()
                        }

                        TranslateModelHelper.rotateArrow(binding.ivModelArrow, false)
                        if (TranslateModelHelper.isOfflineModelId(modelId)) {
                            EventTracker.trackEvent(this, "DC_trans_model_choose_offline", params = mapOf("scene" to "2"))
                        }
                    }
                    dlg.show(supportFragmentManager, dlg.tag)

                    // Runs on the main dispatcher because it updates the view binding.modelLayout.
                    lifecycleScope.launch(Dispatchers.Main) { TranslateModelHelper.updateModelStatus(binding.modelLayout) }
                }
            }
        }

        // Each tab's tag serves both as the analytics event code and as the key that selects its
        // fragment. The scroll view is reset to the top before the selected fragment replaces the
        // container contents.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (null != tab) {
                    val type = tab.tag
                    if (type != null) {
                        EventTracker.trackEvent(this@DictionaryTranslateResultActivity, eventCode = type.toString())
                        when (type.toString()) {
                            "DC_translate_detailPage_dictionary" -> {
                                mCurrentFragment = mDictionaryResultFragment
                            }

                            "DC_translate_detailPage_syns" -> {
                                mCurrentFragment = mSynonymResultFragment
                            }

                            "DC_translate_detailPage_gpt" -> {
                                mCurrentFragment = mKnowledgeResultFragment
                            }
                        }

                        // An unknown tag leaves mCurrentFragment unchanged, so the previous
                        // fragment is put back in the container.
                        if (mCurrentFragment != null) {
                            binding.scrollView.scrollTo(0, 0)
                            showDicSynGptFragment(mCurrentFragment!!)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        initBottomInputView()
    }


    /**
     * Has no effect while the state is null, meaning not yet measured. Otherwise it switches
     * between 3 lines with the arrow at 0° and unlimited lines with the arrow flipped 180°.
     */
    private fun onClickExpandSourceTxt() {
        isSourceTxtExpandState?.let {
            if (it) {
                binding.sourceText.maxLines = 3
                binding.ivExtend.rotationX = 0f
                isSourceTxtExpandState = false
                binding.sourceText.invalidate()
            } else {
                binding.sourceText.maxLines = Integer.MAX_VALUE
                binding.ivExtend.rotationX = 180f
                isSourceTxtExpandState = true
                binding.sourceText.invalidate()
            }
        }
    }


    /**
     * Copies the displayed, already rendered target text; the analytics event is sent on the IO
     * dispatcher.
     */
    private fun onClickCopyTarget() {
        FeatureFlags.copyToClipboard(this, binding.targetText.text.toString())
        lifecycleScope.launch(Dispatchers.IO) {
            traceEvent(this@DictionaryTranslateResultActivity, "target_copy")
        }
    }


    /**
     * Needs a target language tag and otherwise returns before logging. The enlarge page gets the
     * trimmed text, and a null intent from createIntent is simply not started.
     */
    private fun onClickFullTarget() {
        val targetTxt = binding.targetText.text.toString().trim()
        val targetTag = targetLanguageTag ?: return
        val intent = TranslateEnlargeActivity.createIntent(this, targetTxt, targetTag, isLeft)
        if (intent != null) {
            startActivitySafely(intent)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            traceEvent(this@DictionaryTranslateResultActivity, "expand_click")
        }
    }


    /**
     * Saves the current pair as a favourite together with the full dictionary result as JSON, or
     * an empty string when there is none. Both language tags must be set. The new favourite comes
     * back through the getCollect observer.
     */
    private fun onClickFavorites() {
        val sourceTxt = binding.sourceText.text?.toString()?.trim() ?: return
        val targetTxt = binding.targetText.text?.toString()?.trim() ?: return

        val sourceTag = sourceLanguageTag ?: return
        val targetTag = targetLanguageTag ?: return

        val dictionary = translateViewModel.getDictionaryData().value?.data

        val json = dictionary?.toJson(true) ?: ""

        val dictionaryCollect =
            DictionaryCollect(
                sourceText = sourceTxt, targetText = targetTxt,
                sourceLanguage = sourceTag, targetLanguage = targetTag,
                dictResult = json
            )
        translateViewModel.favorites(applicationContext, dictionaryCollect)
    }


    /**
     * On a phone in landscape the popup is anchored to the title's star icon; in every other case
     * it is anchored to the more button.
     */
    private fun onClickMoreTarget() {
        logEvent("DC_translate_detailPage_more")
        if (mLastOrientation == Configuration.ORIENTATION_LANDSCAPE && !CommonUtils2.isTablet(this)) {
            showListPopupWindow(binding.titleLayout.titleRightIcon)
        } else {
            showListPopupWindow(binding.targetMoreClick)
        }
    }


    /**
     * Any target playback by ttsViewModel is stopped first, then the source text is spoken through
     * translateViewModel, whose listener drives the source play animation.
     */
    private fun onClickPlaySource() {
        binding.sourcePlay.cancelAnimation()

        lifecycleScope.launch(Dispatchers.IO) {
            ttsViewModel?.stopPlayback(true)

            translateViewModel.speak(
                applicationContext,
                binding.sourceText.text.toString(),
                sourceLanguageTag,
                mSourceUtteranceProgressListener
            )
            traceEvent(this@DictionaryTranslateResultActivity, "source_play")
        }
    }


    /**
     * When ttsViewModel is already playing, a tap stops it. Otherwise the raw target text is sent
     * to ttsViewModel.speak, and if that falls back, translateViewModel speaks the rendered text.
     * Animation changes are posted through MainScope because the outer coroutine runs on IO.
     */
    private fun onClickPlayTarget() {
        binding.targetPlay.cancelAnimation()
        lifecycleScope.launch(Dispatchers.IO) {
            translateViewModel.stopAll()

            if (ttsViewModel?.isPlaying() == true) {
                MainScope().launch {
                    binding.targetPlay.cancelAnimation()
                }
                ttsViewModel?.stopPlayback(true)
                return@launch
            }

            // Uses mOriginTargetText, the raw translation before markdown rendering. The fallback
            // instead reads the text shown in the TextView and uses the target progress listener.
            ttsViewModel?.speak(
                applicationContext,
                targetLanguageTag ?: "", mOriginTargetText, isQueueAdd = true,
                fallback = {
                    translateViewModel.speak(
                        applicationContext,
                        binding.targetText.text.toString(),
                        targetLanguageTag,
                        mTargetUtteranceProgressListener
                    )
                },
                autoPlay = false,
                isRetry = false
            )
            MainScope().launch {
                binding.targetPlay.playAnimation()
            }
            traceEvent(this@DictionaryTranslateResultActivity, "target_play")
        }
        // Non-subscribers also get a voice tip on the more button. Any pending dismissal is
        // removed and then sent again, so the tip always closes 5 seconds after the latest tap.
        lifecycleScope.launch {
            if (!SubscriptionManager.instance.isSubscriptionUser()) {
                GuideManager.showVoiceTips(
                    this@DictionaryTranslateResultActivity,
                    binding.targetMoreClick
                )
                handler.removeMessages(1000)
                handler.sendEmptyMessageDelayed(1000, 5000L)
                this@DictionaryTranslateResultActivity.logEvent("DC_detailpage_advoice_show")
            }
        }
    }



    /**
     * Opens the feedback dialog with the current like state. Its callback stores the new state and
     * updates the rate icon, and a "1" also triggers the rating popup.
     */
    private fun onClickRateTarget() {
        val src = sourceLanguageTag ?: return
        val tgt = targetLanguageTag ?: return

        val fragment = FeedBackDialogFragment
            .newInstance(
                binding.sourceText.text?.toString() ?: "",
                binding.targetText.text?.toString() ?: "",
                src,
                tgt,
                mLikeState
            ).apply {
                setActionListener(
                    object : FeedBackDialogFragment.ActionListener {
                        override fun onLikeStateChanged(likeState: String) {
                            mLikeState = likeState
                            updateLikeState(mLikeState)
                        }
                    })
            }
        fragment.show(supportFragmentManager, fragment.tag)
        lifecycleScope.launch(Dispatchers.IO) {
            this@DictionaryTranslateResultActivity.logEvent("DC_translate_qc_click")
        }
    }


    /**
     * Sends the trimmed source text again with the page's current languages, model and scene. The
     * target text is not resent, and overrideFromFlag is "0".
     */
    private fun onClickRetry() {
        val query = binding.sourceText.text?.toString()?.trim() ?: ""
        translateViewModel.translate(
            page = "DictionaryTranslateResultActivity-onClickRetry",
            context = this,
            sourceText = query,
            sourceLanguage = sourceLanguageTag,
            targetLanguage = targetLanguageTag,
            moduleType = "module_dictionary",
            overrideFromFlag = "0",
            modelId = modelId,
            scene = scene,
        )
    }


    /**
     * Shares the translated text from the latest dictionary data, so a null value is passed on
     * when no result has arrived yet.
     */
    private fun onClickShareTarget() {
        val dictionaryData = translateViewModel.getDictionaryData().value
        val shareText = dictionaryData?.data?.translated
        shareApp(shareText)
        Analytics.trackShare(this)
    }


    /**
     * Sets isChangeLanguage before the sheet opens. onResume then compares the stored language
     * tabs with the page tags and starts a new translation if they differ.
     */
    private fun onClickSourceLanguage() {
        lifecycleScope.launch {
            isChangeLanguage = true
            val intent = SheetActivity.createLanguageIntent(
                context = this@DictionaryTranslateResultActivity,
                languageType = 19,
                isEnabledAutoDetect = false,
                defaultSelectLangauge = getResultSecondLanTab(this@DictionaryTranslateResultActivity),
            )
            this@DictionaryTranslateResultActivity.startActivitySafely(intent)
        }
        feedBack("DC_lan_source_click")
    }


    private fun onClickSwitchTarget() {
        switchTranslate()
    }


    private fun onClickTargetLanguage() {
        lifecycleScope.launch {
            isChangeLanguage = true
            val intent = SheetActivity.createLanguageIntent(
                context = this@DictionaryTranslateResultActivity,
                languageType = 20,
                isEnabledAutoDetect = false,
                defaultSelectLangauge = getResultFirstLanTab(this@DictionaryTranslateResultActivity),
            )
            this@DictionaryTranslateResultActivity.startActivitySafely(intent)
        }
        feedBack("DC_lan_target_click")
    }


    /**
     * Returns silently unless both language tags are known; a null text opens the input page
     * without prefilled text.
     */
    private fun onClickToInput(text:String? = null) {
        val sourceTag = this@DictionaryTranslateResultActivity.sourceLanguageTag ?: return
        val targetTag = this@DictionaryTranslateResultActivity.targetLanguageTag ?: return
        InputTranslateActivity.start(
            context = this,
            sourceLanguage = sourceTag,
            targetLanguage = targetTag,
            sourceText = text,
            isFromMain = false,
        )
        feedBack("MA_input_click")
    }



    private fun onDestroyOffsetChanged(function: (AppBarLayout, Int) -> Unit, it: AppBarLayout, offset: Int) {
        function.invoke(it, offset)
    }



    private fun applyBottomHeight(activity: DictionaryTranslateResultActivity, gPTHeight: Int) {
        if (gPTHeight > 0) {
            activity.binding.vBottom.layoutParams.height = gPTHeight
            activity.binding.vBottom.requestLayout()
            activity.binding.vBottom.visibility = View.VISIBLE
        } else {
            activity.binding.vBottom.visibility = View.GONE
        }
    }



    private fun createOtherLayoutManager(activity: DictionaryTranslateResultActivity): FlexboxLayoutManager {
        val layoutManager = FlexboxLayoutManager(activity)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.STRETCH
        layoutManager.flexDirection = FlexDirection.ROW
        return layoutManager
    }


    /**
     * Adds a tab for each section the data has, always in the order dictionary, synonyms,
     * reference. Each tab's fragment is created or refreshed. The first section present becomes
     * the current fragment only when none was chosen before. Example: no definitions or
     * pronunciation, but synonyms present, gives a single Synonyms tab and the synonym fragment.
     */
    private fun parseData(data: DictionaryData) {
        val isNeedShowDictionaryTab = data.data?.definitions?.isNotEmpty() == true
                || data.data?.pron?.isNotEmpty() == true
        if (isNeedShowDictionaryTab) {
            val tab = binding.tabLayout.newTab().apply {
                setText(resources.getString(R.string.title_dictionary))
                setTag("DC_translate_detailPage_dictionary")
            }
            binding.tabLayout.addTab(tab)
            if (mDictionaryResultFragment == null) {
                mDictionaryResultFragment = DictionaryResultFragment.newInstance(data)
            } else {
                mDictionaryResultFragment?.refreshData(data)
            }
            // Because mCurrentFragment is only set when it is null, a fragment chosen for an
            // earlier result stays the choice here.
            if (mCurrentFragment == null) mCurrentFragment = mDictionaryResultFragment
        }

        val isNeedShowSynonymTab = data.data?.synonyms?.isNotEmpty() == true
        if (isNeedShowSynonymTab) {
            val tab = binding.tabLayout.newTab().apply {
                setText(resources.getString(R.string.synonyms_title))
                setTag("DC_translate_detailPage_syns")
            }
            binding.tabLayout.addTab(tab)
            if (mSynonymResultFragment == null) {
                mSynonymResultFragment = SynonymResultFragment.newInstance(data)
            } else {
                mSynonymResultFragment?.refreshData(data)
            }
            if (mCurrentFragment == null) mCurrentFragment = mSynonymResultFragment
        }

        val isNeedShowGPTTab = data.data?.wiki?.content?.isNotEmpty() == true
        if (isNeedShowGPTTab) {
            val tab = binding.tabLayout.newTab().apply {
                setText(resources.getString(R.string.reference))
                setTag("DC_translate_detailPage_gpt")
            }
            binding.tabLayout.addTab(tab)
            if (mKnowledgeResultFragment == null) {
                mKnowledgeResultFragment = KnowledgeResultFragment.newInstance(data)
            } else {
                mKnowledgeResultFragment?.refreshData(data)
            }
            if (mCurrentFragment == null) mCurrentFragment = mKnowledgeResultFragment
        }
        // With at least one section present, the tab area is shown and the current fragment goes
        // into the container; with none, the area is hidden and the top card is stretched.
        if (isNeedShowDictionaryTab || isNeedShowSynonymTab || isNeedShowGPTTab) {
            showDicSynGpt()
            mCurrentFragment?.let { showDicSynGptFragment(it) }
        } else {
            hideDicSynGpt()
        }

    }




    /**
     * All launchers are registered here, and AndroidX requires registration before the activity
     * reaches STARTED, which is why onCreate calls this before anything that might launch them.
     */
    private fun registerAllForActivityResult() {
        val activity = this
        // Launches the permissions page from the banner; only a RESULT_OK is logged, and nothing
        // else reacts to the result.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                logInfo("获取权限成功--------------")
            }
        }

        // Permission granted opens the camera route. A denial that arrives within 300 ms of the
        // request, with no rationale available, shows a dialog that cannot be cancelled. Any other
        // denial does nothing.
        cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                lifecycleScope.launch {
                    RouterManager.openCamera(activity)
                }
            } else if (SystemClock.elapsedRealtime() - activity.mRequestPermissionTime <= 300 && !PermissionRationale.shouldShowCameraRationale(activity)) {
                val message = getString(
                    R.string.need_permission_reminder,
                    "[CAMERA]",
                )
                val dialog = PermissionDialog(activity, message)
                // An earlier permission dialog is dismissed before the new one is stored, so at
                // most one is tracked in mPermissionDialog.
                activity.mPermissionDialog?.dismiss()
                activity.mPermissionDialog = dialog
                dialog.setCancelable(false)
                dialog.setPerClickListener(CameraPermissionCallback(dialog, activity))
                dialog.show()
            }
        }
        recordPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions[Manifest.permission.RECORD_AUDIO] != true) {
                // Uses the same 300 ms test as the camera request. A denial always returns early,
                // whether or not the dialog is shown.
                if (SystemClock.elapsedRealtime() - activity.mRequestPermissionTime <= 300
                    && !PermissionRationale.shouldShowRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                    val message = getString(R.string.need_permission_reminder, "[RECORD_AUDIO]")
                    val dialog = PermissionDialog(activity, message)
                    activity.mPermissionDialog?.dismiss()
                    activity.mPermissionDialog = dialog
                    dialog.setCancelable(false)
                    dialog.setPerClickListener(RecordPermissionCallback(dialog, activity))
                    dialog.show()
                }
                return@registerForActivityResult
            }

            // With permission granted, recording starts when the device is online or when offline
            // speech supports the source tag; otherwise a network error toast is shown.
            val sourceLanguageTag = activity.sourceLanguageTag
            val isOnline = activity.isNetworkAvailable()

            // 如果当前网络不可用，并且sourceLanguageTag不受支持，则提示错误
            if (isOnline || SpeechConfigHolder.instance.supports(sourceLanguageTag)) {
                // The current language tags go to the recorder only when they are non-null. The
                // recorder opens with zero animations, and its result comes back to
                // handleVoiceResult.
                val intent = Intent(activity, RecordVoiceActivity::class.java).apply {
                    activity.sourceLanguageTag?.let {
                        putExtra("_key_first_lang_code", it)
                    }
                    activity.targetLanguageTag?.let {
                        putExtra("_key_second_lang_code", it)
                    }
                }

                val options = ActivityOptionsCompat.makeCustomAnimation(
                    activity,
                    0,
                    0,
                )
                activity.recordResultLauncher?.launchSafely(intent, options)
            } else {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show()
            }
        }
        // When the user returns from the system settings, the result code is ignored: the dialog
        // is dropped and the permission flow runs again, so a grant made in settings takes effect
        // at once.
        recordSettingPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            activity.mPermissionDialog?.dismiss()
            activity.mPermissionDialog = null
            activity.toVoiceTranslate()
        }
        cameraSettingPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            activity.mPermissionDialog?.dismiss()
            activity.mPermissionDialog = null
            activity.toCameraTranslate()
        }
        // Delegates to the companion handleVoiceResult with this activity passed explicitly.
        recordResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleVoiceResult(activity, result)
        }
    }


    /**
     * skipHistory becomes true for deep links that ask for it, for swapped-direction pages, and
     * after a model or language change. Later results of such a page are therefore not saved.
     */
    private fun saveToHistory() {
        if (!skipHistory) {
            val sourceText = binding.sourceText.text?.toString()?.trim()
            val targetText = binding.targetText.text?.toString()?.trim()
            translateViewModel.insertHistory(
                applicationContext,
                sourceText,
                sourceLanguageTag,
                targetLanguageTag,
                targetText
            )
        }
    }


    /**
     * Loading hides the error banner, target play, model badge, middle icons, tabs and alternative
     * translations, then starts the loading view at 74 dp. When loading ends, only the animation
     * stops and the badge comes back; the other views wait for onDictionaryData.
     */
    private fun setAnimation(isLoading: Boolean) {
        if (isLoading) {
            binding.netErrorVs.root.visibility = View.GONE
            binding.targetPlay.visibility = View.GONE
            binding.targetPlayClick.visibility = View.GONE
            binding.modelLayout.visibility = View.GONE
            hideMiddleIcons()
            hideDicSynGpt()
            binding.egTranslateLayout.visibility = View.GONE
            binding.laLoadingWait.setLoadingViewHeight(
                DimenHelper.dp2px(74),
                isSingLine = false,
                customPaddingBottom = DensityUtils.dp2px(14.0f).toFloat(),
                customPaddingEnd = DensityUtils.dp2px(16.0f).toFloat()
            )
            binding.laLoadingWait.startAnimator()
            return
        }
        binding.laLoadingWait.cancelAnimator()
        binding.modelLayout.visibility = View.VISIBLE
    }


    /**
     * Each transliteration view is shown only when its text is non-empty; otherwise it is cleared
     * and set to GONE, so text from an earlier result is never left behind.
     */
    private fun setHindi(data: DictionaryData?) {
        val wordTransliteration: CharSequence = data?.data?.word_transliteration ?: ""
        if (wordTransliteration.isNotEmpty()) {
            binding.sourceHindi.text = wordTransliteration
            binding.sourceHindi.visibility = View.VISIBLE
        } else {
            binding.sourceHindi.text = ""
            binding.sourceHindi.visibility = View.GONE
        }
        val translatedTransliteration: CharSequence = data?.data?.translated_transliteration ?: ""
        if (translatedTransliteration.isNotEmpty()) {
            binding.targetHindi.visibility = View.VISIBLE
            binding.targetHindi.text = translatedTransliteration
            return
        }
        binding.targetHindi.text = ""
        binding.targetHindi.visibility = View.GONE
    }


    /**
     * A null id falls back to the current model. The result is written to this.modelId, so every
     * later retranslation uses the model the server reported. The icon loads from a URL into 18
     * dp, with the local resource used as placeholder and on error.
     */
    private fun setModelLayout(modelId: String?) {
        val iconSize = 18
        printLog("翻译结果页modelId===$modelId")
        val currentModelId = modelId ?: TranslateModelHelper.currentModelId
        this.modelId = currentModelId
        val modelName = TranslateModelHelper.getModelName(currentModelId)
        val iconRes = TranslateModelHelper.getModelIconRes(this.modelId)
        val iconUrl = TranslateModelHelper.getModelIcon(this.modelId)
        Glide.with(this)
            .load(iconUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(iconRes)
            .error(iconRes)
            .override(DimenHelper.dp2px(iconSize), DimenHelper.dp2px(iconSize))
            .into(binding.ivModelLogo)
        binding.tvModelName.text = modelName
    }


    /**
     * The alternative translations block is hidden when the list is null or empty. The adapter is
     * created once, and tapping a word translates it through onWordClick with scene 307. The
     * languages of the result take priority over the page tags.
     */
    private fun setOtherTranslation(data: DictionaryData?) {
        val otherTranslated = data?.data?.other_translated
        val isEmpty = otherTranslated.isNullOrEmpty()
        binding.egTranslateLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (!isEmpty) {
            binding.egTranslateWords.layoutManager = otherLayoutManager
            if (otherTranslateAdapter == null) {
                otherTranslateAdapter = OtherTranslateAdapter { word, sourceTag, targetTag ->
                    onWordClick(word, sourceTag, targetTag, 307)
                }
            }
            val from = data?.data?.from ?: sourceLanguageTag ?: ""
            val to = data?.data?.to ?: targetLanguageTag ?: ""
            binding.egTranslateWords.adapter = otherTranslateAdapter
            otherTranslateAdapter?.setData(otherTranslated, to, from)
        }
    }


    /**
     * The word and translation of the result take priority over the text passed in through the
     * companion fields. Empty values leave the views unchanged, though mOriginTargetText is still
     * overwritten.
     */
    private fun setSourceAndTarget(data: DictionaryData?) {
        val word = data?.data?.word ?: mSourceText ?: ""
        if (word.isNotEmpty()) {
            binding.sourceText.text = word
            updateSourceMore()
        }
        val translated = data?.data?.translated ?: mTargetText ?: ""
        mOriginTargetText = translated
        if (translated.isNotEmpty()) {
            val markdownRenderer = getMarkdownRenderer(this, binding.targetText)
            markdownRenderer.setMarkdown(binding.targetText, translated)
        }
        // The companion fields are cleared once used, so a later page created without createIntent
        // does not show this text.
        mSourceText = null
        mTargetText = null
    }


    /**
     * Undoes hideDicSynGpt and removes the minimum height, so the content follows its own height
     * when tabs are present.
     */
    private fun showDicSynGpt() {
        binding.tabLayout.visibility = View.VISIBLE
        binding.vDividerBSpace.visibility = View.VISIBLE
        binding.flTranslateResultContainer.visibility = View.VISIBLE
        binding.vDivider.visibility = View.VISIBLE
        binding.clTopContent.minimumHeight = DimenHelper.dp2px(0)
    }


    /**
     * Replaces whatever the container holds with a plain commit, without adding to the back stack.
     */
    private fun showDicSynGptFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .replace(com.lormetia.translatf.R.id.fl_translate_result_container, fragment)
            .commit()
    }


    private fun showFavoritesIcon() {
        binding.titleLayout.titleRightIcon.visibility = View.VISIBLE
        binding.titleLayout.titleRightClick.visibility = View.VISIBLE
    }


    /**
     * The popup is inflated and wired once, then reused for every later tap. Its rate icon is kept
     * in ivRate so that updateLikeState can change it. It drops down from the anchor, shifted 32
     * dp left and 20 px down.
     */
    private fun showListPopupWindow(view: View) {
        if (popupWindow == null) {
            val popupView =
                layoutInflater.inflate(com.lormetia.translatf.R.layout.layout_pop_translate_result, null)
            popupWindow = PopupWindow(
                this,
                null,
                0,
                com.lormetia.translatf.R.style.OsListPopupWindowStyle
            ).apply {
                contentView = popupView
            }
            popupWindow?.width = DimenHelper.dp2px(88)
            popupWindow?.isOutsideTouchable = true
            popupView.findViewById<ImageView>(com.lormetia.translatf.R.id.iv_pop_share)?.setOnClickListener {
                doubleClick().execute {
                    onClickShareTarget()
                    popupWindow?.dismiss()
                }
            }
            ivRate = popupView.findViewById(com.lormetia.translatf.R.id.iv_pop_rate)
            ivRate?.setOnClickListener {
                doubleClick().execute {
                    onClickRateTarget()
                    popupWindow?.dismiss()
                }
            }
            popupView.findViewById<ImageView>(com.lormetia.translatf.R.id.iv_pop_switch_target)?.setOnClickListener {
                doubleClick().execute {
                    onClickSwitchTarget()
                    popupWindow?.dismiss()
                }
            }
            popupView.findViewById<ImageView>(com.lormetia.translatf.R.id.iv_pop_voice)?.setOnClickListener {
                doubleClick().execute {
                    EventTracker.logEvent(this, "DC_detailpage_more_click_advoice")
                    // Voice choice needs a subscription when needSubscribe() says so. Otherwise
                    // both tags must be known before VoiceChooseActivity opens, and the popup is
                    // dismissed in every case.
                    if (SubscriptionManager.needSubscribe()) {
                        RouterManager.openSubscription(this)
                        return@execute
                    }
                    val sourceTag = sourceLanguageTag ?: return@execute
                    val targetTag = targetLanguageTag ?: return@execute
                    voiceChooseLauncher.launchSafely(
                        VoiceChooseActivity.createIntent(this, sourceTag, targetTag)
                    )
                }
                popupWindow?.dismiss()
            }
        }
        popupWindow?.showAsDropDown(view, -DimenHelper.dp2px(32), 20)
    }


    private fun showMiddleIcons() {
        binding.targetGroup.visibility = View.VISIBLE
    }


    /**
     * Rebuilds the outlines and retry handler each time it is shown. A retry sends the source text
     * again through onClickRetry. Any code other than -400 or -100, including null, shows the
     * network unavailable text.
     */
    private fun showNetErrorUI(res: Int?) {
        val netError = binding.netErrorVs
        ViewOutlineHelper.setOutline(
            MyViewOutlineProvider(
                DimenHelper.dp2pxF(12)
            ),
            netError.container
        )
        ViewOutlineHelper.setOutline(
            MyViewOutlineProvider(
                DimenHelper.dp2pxF(12)
            ),
            netError.retry
        )
        netError.retry.setOnClickListener { onClickRetry() }
        // -400：安全策略限制；-100：离线翻译失败
        if (res != null && -400 == res) {
            netError.tvTips.text =
                AppContextKt.getResString(
                    com.lormetia.translatf.R.string.security_policy_upgrage_to_pro_title
                )
        } else if (res != null && -100 == res) {
            netError.tvTips.text =
                AppContextKt.getResString(
                    com.lormetia.translatf.R.string.offline_translate_error_tips
                )
        } else {
            netError.tvTips.text =
                AppContextKt.getResString(com.lormetia.translatf.R.string.network_unavailable)
        }
        netError.root.visibility = View.VISIBLE
    }


    /**
     * Used only for scene 101. Whether the banner appears is decided asynchronously, and its tap
     * opens PermissionsActivity through permissionLauncher.
     */
    private fun showPermissionBanner() {
        if (scene != 101) return
        lifecycleScope.launch {
            val shouldShow = this@DictionaryTranslateResultActivity.shouldShowPermissionEntry()
            binding.permissionEntryLayout.isVisible = shouldShow
            if (shouldShow) feedBack("Detailpage_ballbanner_show")
            binding.permissionEntryLayout.setOnClickListener {
                val intent = PermissionsActivity.createIntent(this@DictionaryTranslateResultActivity)
                permissionLauncher?.let { launcher -> launcher.launchSafely(intent) }
                feedBack("Detailpage_ballbanner_click")
            }
        }
    }


    /**
     * Nothing is done after finish or destroy, or for a null result. When error_type is 1 the
     * notice is anchored after layout through post, and message 1001 dismisses it 5 seconds later.
     */
    private fun showTranslateTips(data: DictionaryData?) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (data == null) {
            return
        }
        data.data?.apply {
            if (this.error_type == 1) {
                binding.sourceLanguageName.post {
                    binding.sourceLanguageName.let {
                        GuideManager.showTranslateNotice(
                            this@DictionaryTranslateResultActivity,
                            it
                        )
                        handler.removeMessages(1001)
                        handler.sendEmptyMessageDelayed(1001, 5 * 1000)
                    }
                }
            }
        }
    }


    /**
     * Opens a new page in the reverse direction, using the shown translation as the new source.
     * That page skips history, uses scene 117 and keeps this page's camera and voice flags. An
     * empty target does nothing.
     */
    private fun switchTranslate() {
        val word = binding.targetText.text.toString()
        if (word.isEmpty()) {
            return
        }
        hideFavoritesIcon()
        val dstLan = targetLanguageTag ?: ""
        val intent = createIntent(
            this, word,
            sourceLanguageTag = dstLan,
            targetLanguageTag = sourceLanguageTag ?: "",
            functionShow = false,
            logFromSource = "dc_input_box",
            skipHistory = true,
            showCamera = showCamera,
            showVoice = showVoice,
            scene = 117
        )
        startActivitySafely(this, intent)
    }


    /**
     * Sends the source text again with the newly chosen model and scene 116. skipHistory is set
     * after the call, so the result is not saved to history.
     */
    private fun switchTranslateMode() {
        val sourceText = binding.sourceText.text?.toString()?.trim() ?: ""
        translateViewModel.translate(
            "DictionaryTranslateResultActivity-switchTranslateModel", this,
            sourceText,
            sourceLanguage = sourceLanguageTag,
            targetLanguage = targetLanguageTag,
            moduleType = "module_dictionary",
            overrideFromFlag = "0",
            scene = 116,
            modelId = modelId
        )
        skipHistory = true
    }


    /**
     * The request time is recorded first so that the result callback can apply its 300 ms test.
     */
    private fun toCameraTranslate() {
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        cameraPermissionLauncher?.launch(Manifest.permission.CAMERA, ActivityOptionsCompat.makeCustomAnimation(this, 0, 0))
        feedBack("MA_camera_click")
    }


    /**
     * Asks only for RECORD_AUDIO. The rest of the voice flow runs in the callback of
     * recordPermissionLauncher.
     */
    private fun toVoiceTranslate() {
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        val list = ArrayList<String>()
        list.add(Manifest.permission.RECORD_AUDIO)
        recordPermissionLauncher?.launch(list.toTypedArray(), ActivityOptionsCompat.makeCustomAnimation(this, 0, 0))
        feedBack("MA_voice_click")
    }


    /**
     * "1" shows the like icon and, after a 300 ms delay, tries the rating popup for a favourite.
     * "0" shows the dislike icon, and any other value shows the neutral rate icon. ivRate is null
     * until the popup is first built, so the icon calls do nothing before then.
     */
    private fun updateLikeState(state: String?) {
        if (state == "1") {
            ivRate?.setImageResource(R.drawable.ic_translate_pop_like)
            lifecycleScope.launch {
                delay(300)
                mRatingPopupCase.tryShowPopupOnFavorite(this@DictionaryTranslateResultActivity)
            }
            return
        }
        if (state == "0") {
            ivRate?.setImageResource(R.drawable.ic_translate_pop_dislike)
        } else {
            ivRate?.setImageResource(R.drawable.ic_translate_pop_rate)
        }
    }


    /**
     * A tag replaces the stored one and its label only when it is non-empty and different; a new
     * source tag also decides whether the voice icon is shown. Any non-null tag is saved again,
     * even when it equals the current one.
     */
    private fun updateResultLanguage(sourceLanguageTag: String?, targetLanguageTag: String?) {
        if (!sourceLanguageTag.isNullOrEmpty() && sourceLanguageTag != this.sourceLanguageTag) {
            this.sourceLanguageTag = sourceLanguageTag
            binding.sourceLanguageName.text = resources.languageDisplayName(sourceLanguageTag)
            // voice input is only offered for languages that support it
            val voiceLanguages: List<String> = SupportedLanguages.getLanguageTags(2)
            binding.inputLayout.voiceIcon.isVisible = voiceLanguages.contains(sourceLanguageTag)
        }
        if (sourceLanguageTag != null) {
            saveLanguageTagAsync(this, 19, sourceLanguageTag, true)
        }
        if (!targetLanguageTag.isNullOrEmpty() && targetLanguageTag != this.targetLanguageTag) {
            this.targetLanguageTag = targetLanguageTag
            binding.targetLanguageName.text = resources.languageDisplayName(targetLanguageTag)
        }
        if (targetLanguageTag != null) {
            saveLanguageTagAsync(this, 20, targetLanguageTag, true)
        }
    }


    /**
     * Wraps the measurement in runSafely; it is called from the observers, from initParamData and
     * from setSourceAndTarget.
     */
    internal fun updateSourceMore() {
        runSafely {
            updateSourceMoreImpl()
        }
    }


    /**
     * Measures the line count with a StaticLayout at 91% of the screen width, not with the view's
     * measured width, so the result is available before layout. Example: text that wraps to 5
     * lines shows the arrow, is clipped to 3 lines and sets the state to false. Text of 2 lines
     * hides the arrow and sets the state to true.
     */
    private fun updateSourceMoreImpl() {
        isSourceTxtExpandState = null

        val data = binding.sourceText.text
        val paint = binding.sourceText.paint
        val w: Int = binding.sourceText.measuredWidth
        val screenWidth: Int = AppOverlayUtils.getScreenWidth(this)
        val width = (screenWidth * 0.91f).toInt()

        val staticLayout = StaticLayout.Builder.obtain(data, 0, data.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0.0f, 1.0f)
            .setIncludePad(true)
            .build()
        val lineCount = staticLayout.lineCount

        val visibility = lineCount > 3
        binding.ivExtend.isVisible = visibility
        binding.vExtendClick.isVisible = visibility

        if (binding.ivExtend.isVisible) {
            binding.sourceText.maxLines = 3
            binding.ivExtend.rotationX = 0f
            isSourceTxtExpandState = false
        } else {
            binding.ivExtend.rotationX = 180f
            binding.sourceText.maxLines = Int.MAX_VALUE
            isSourceTxtExpandState = true
        }

    }


    private fun handleVoiceChooseResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let {
                val type = it.getIntExtra("KEY_MENU_TYPE", -1)
            }
        }
    }


    private fun translateViewModelFromActivity(activity: DictionaryTranslateResultActivity): TranslateViewModel =
        ViewModelProvider(activity).get(TranslateViewModel::class.java)


    /**
     * Message 1000 closes the voice tip on the more button and 1001 closes the translate notice on
     * the source language name; other codes are ignored.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1000 -> {
                Tooltip.dismiss(binding.targetMoreClick)
            }


            1001 -> {
                Tooltip.dismiss(binding.sourceLanguageName)
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        if (newOrientation != mLastOrientation) {
            mLastOrientation = newOrientation
            // The guidelines are recomputed for the new width with the same 16 dp rule as
            // initView.
            val screenWidth = AppOverlayUtils.getScreenWidth(this)
            // 左间距为 16dp,右间距为 16dp
            val spL = DimenHelper.dpToPx(16).toFloat()
            val lP = spL.div(screenWidth)
            val rp = 1.0f - lP
            binding.titleLayout.leftGuidelineTitle.setGuidelinePercent(lP)
            binding.titleLayout.rightGuidelineTitle.setGuidelinePercent(rp)

            binding.leftGuideLine1.setGuidelinePercent(lP)
            binding.leftGuideLine2.setGuidelinePercent(lP)

            binding.rightGuideLine1.setGuidelinePercent(rp)
            binding.rightGuideLine2.setGuidelinePercent(rp)

            Logger4.log(
                "DictionaryTranslateResult",
                "onConfigurationChanged, lP:$lP, rp:${1 - lP} "
            )

            // A popup that is showing is dismissed and opened again, so that onClickMoreTarget
            // picks the anchor suited to the new orientation.
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
                onClickMoreTarget()
            }

            // Both branches do the same thing: when no tabs are visible, the top card's minimum
            // height becomes the new screen height minus 160 dp.
            if (mLastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (binding.tabLayout.isVisible) return
                val contentH: Int = ScreenUtils.getScreenHeight(this) - DimenHelper.dpToPx(160)
                val oldContentH: Int = binding.clTopContent.height
                binding.clTopContent.minimumHeight = contentH

            } else {
                if (binding.tabLayout.isVisible) return
                val contentH: Int = ScreenUtils.getScreenHeight(this) - DimenHelper.dpToPx(160)
                val oldContentH: Int = binding.clTopContent.height
                binding.clTopContent.minimumHeight = contentH
            }

        }
    }


    /**
     * Order matters: the launchers are registered before initParamData, which may start camera or
     * voice at once. The page finishes without further work when there is no source text or no
     * target tag. ttsViewModel must exist before initObserver runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DictionaryResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set contrast adaptive to false to remove default scrim for API 35 (Android 15) and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.vBottom.isVisible = true
            window.setNavigationBarContrastEnforced(false)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            // Passes the bottom inset height to the vBottom spacer, so content clears the
            // navigation bar once that bar's contrast scrim is turned off.
            afterSetContentView(binding.root, 0, 0, 0, 0, false, null) { height ->
                binding.vBottom.updateLayoutParams { this.height = height }
            }
        }

        // Saved text is used only when the companion fields are empty, so a newer createIntent
        // call takes priority over restored state.
        if (mSourceText == null && savedInstanceState != null) {
            mSourceText = savedInstanceState.getString(KEY_SOURCE_TEXT)
        }
        if (mTargetText == null && savedInstanceState != null) {
            mTargetText = savedInstanceState.getString(KEY_TARGET_TEXT)
        }

        registerAllForActivityResult()
        initParamData(intent, savedInstanceState)

        // Also reached after a camera or voice launch when no source text was provided, because
        // initParamData returns before setting any text.
        if (mSourceText.isNullOrEmpty()) {
            finish()
            return
        }
        // A missing target tag is logged together with the referrer before the page closes.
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

        lifecycleScope.launch(Dispatchers.IO) {
            val sourceFrom = logFromSource
            if(sourceFrom != null ){
                this@DictionaryTranslateResultActivity.logEvent(
                    "DC_enter_translate_detailPage",
                    mapOf("source" to sourceFrom),
                )
            }
        }
        // Recorded last, so onConfigurationChanged compares against the orientation the layout was
        // built for.
        mLastOrientation = resources.configuration.orientation
    }


    /**
     * Tooltips and queued handler messages are cleared before super.onDestroy. The shared
     * companion fields and language tags are reset, and translateViewModel releases its TTS.
     */
    override fun onDestroy() {
        Tooltip.dismiss(binding.sourceLanguageName)
        Tooltip.dismiss(binding.targetMoreClick)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        binding.appBarLayout.removeOnOffsetChangedListener(mAppBarOffsetListener)
        mSourceText = null
        mTargetText = null
        sourceLanguageTag = null
        targetLanguageTag = null
        mReferrer = null
        isSourceTxtExpandState = null
        isChangeLanguage = false
        translateViewModel.releaseTts()
        markDown = null
        logEvent("DC_quit_translate_detailPage")
    }


    /**
     * The reused instance reads the new parameters and translates again, unless the intent only
     * asked for camera or voice.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initParamData(intent, null)
        if(!showCamera && !showVoice){
            initStart()
        }
    }


    /**
     * Both speech paths are stopped when the page leaves the foreground; translateViewModel is
     * stopped on the IO dispatcher.
     */
    override fun onPause() {
        super.onPause()
        lifecycleScope.launch(Dispatchers.IO) {
            translateViewModel.stopAll()
        }
        ttsViewModel?.stopPlayback(true)
    }


    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Only a resume that follows a language sheet opened from this page goes further;
            // every other resume ends here.
            if (!isChangeLanguage) {
                isChangeLanguage = false
                return@launch
            }
            val tempSrcLan = getResultFirstLanTab(this@DictionaryTranslateResultActivity)
            val tempDstLan = getResultSecondLanTab(this@DictionaryTranslateResultActivity)
            // When either stored tab differs from the page tags, the labels and voice icon are
            // updated and the text is translated again. That translation uses scene 103 and
            // override flag "1", and the result is kept out of history.
            if (tempSrcLan != sourceLanguageTag || tempDstLan != targetLanguageTag) {
                sourceLanguageTag = tempSrcLan
                targetLanguageTag = tempDstLan
                binding.sourceLanguageName.text = resources.languageDisplayName(tempSrcLan)
                val list = SupportedLanguages.getLanguages(2)
                binding.inputLayout.voiceIcon.isVisible = list.contains(tempSrcLan)
                binding.targetLanguageName.text = resources.languageDisplayName(tempDstLan)
                val sourceText = binding.sourceText.text?.toString()?.trim() ?: ""
                translateViewModel.translate(
                    "DictionaryTranslateResultActivity-onResume",
                    this@DictionaryTranslateResultActivity,
                    sourceText,
                    sourceLanguage = tempSrcLan,
                    targetLanguage = tempDstLan,
                    moduleType = "module_dictionary",
                    overrideFromFlag = "1",
                    scene = 103,
                    modelId = modelId,
                )
                skipHistory = true
            }
            isChangeLanguage = false
        }
    }


    /**
     * Saves the shown text and both tags for onCreate and initParamData to restore, and also
     * writes an empty string under the permission date key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val sourceText = binding.sourceText.text?.toString() ?: ""
        val targetText = binding.targetText.text?.toString() ?: ""
        outState.putString(KEY_SOURCE_TEXT, sourceText)
        outState.putString(KEY_TARGET_TEXT, targetText)
        outState.putString(KEY_SOURCE_LANGUAGE_TAG, sourceLanguageTag)
        outState.putString(KEY_TARGET_LANGUAGE_TAG, targetLanguageTag)
        HiSPUtil.instance.putString("SP_KEY_SHOW_PERMISSION_DATE", "")
    }


    /**
     * Called by SynonymResultFragment and by the alternative translation chips. A null language
     * falls back to the page tag, or to "" when that is null too, and the caller's scene is sent
     * unchanged.
     */
    override fun onWordClick(
        word: String,
        sourceLang: String?,
        targetLang: String?,
        scene: Int
    ) {
        translateViewModel.translate(
            "DictionaryTranslateResultActivity-onWordClick",
            this,
            sourceText = word,
            sourceLanguage = sourceLang ?: sourceLanguageTag.orEmpty(),
            targetLanguage = targetLang ?: targetLanguageTag.orEmpty(),
            moduleType = "module_dictionary",
            overrideFromFlag = "1",
            scene = scene,
            modelId = modelId,
        )
    }


    /**
     * Audio for a pronunciation is played by translateViewModel, and the fragment's own listener
     * reports the progress.
     */
    override fun onPronClick(url: String, nativeListener: UtteranceProgressListener) {
        translateViewModel.playAudio(url, nativeListener)
    }

    /**
     * 根据词典数据，刷新整个界面
     */

    fun refreshContainerUI(data: DictionaryData?) {
        // Existing tabs are always removed first, because parseData only adds tabs. A null result
        // also hides the tab area and removes the current fragment from the container.
        binding.tabLayout.removeAllTabs()
        if (data == null) {
            hideDicSynGpt()
            mCurrentFragment?.let {
                    supportFragmentManager.beginTransaction().remove(it).commit()
            }
            return
        }
        parseData(data)
    }

}

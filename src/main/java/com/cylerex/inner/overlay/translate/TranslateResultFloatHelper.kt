/*
 * Drives a floating language bar for translation. It shows source and target language labels in a
 * two-tab layout, reads translated text aloud through a SystemTts engine, and switches OCR
 * translation on or off behind subscription and screen-capture checks. It also opens a searchable
 * language-picker dialog as a separate window view. The float view is built by createOrShowView
 * and initFloatView and attached by showFloatView; the dialog is built on demand by
 * createDialogView and bindDialogView. Click handlers, picker selections and outside update calls
 * all read and write shared state: the language codes, the tab index, the speech list with its
 * position, and the source lock. Picks are reported to selectListener, and hideAsync tears
 * everything down, including the TTS engine.
 */
package com.cylerex.inner.overlay.translate

import android.content.Context
import android.content.Intent
import android.speech.tts.UtteranceProgressListener
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.tablayout.DslTabLayout
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.overlay.view.logFloatingEvent
import com.cylerex.overlay.lib.float_.MyTouchCardView
import com.cylerex.overlay.lib.float_.MyViewOutlineProvider
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.LanguageBean
import com.lormetia.lib.base.activity.isLandscape
import com.lormetia.lib.base.activity.setImageTintColor
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dp2px
import com.lormetia.translate.lib.ext.setOnDebounceClickListener
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppStrings
import unnamed.BaseColors
import unnamed.BaseDrawables
import unnamed.ClickDebouncer
import unnamed.CustomTipPopup
import unnamed.DialogDrawables
import unnamed.DialogIds
import unnamed.DialogLayouts
import unnamed.FloatColors
import unnamed.FloatDrawables
import unnamed.FloatIds
import unnamed.FloatLayouts
import unnamed.FloatStrings
import unnamed.LanguageAdapter
import unnamed.LanguageDialogUtils
import unnamed.LanguageLists
import unnamed.LoadingViewUtils
import unnamed.Logger
import unnamed.SubscriptionProvider
import unnamed.TipPopupBinding
import unnamed.TranslateCallback3
import unnamed.ViewStyleUtils
import unnamed.ViewOutlineHelper
import unnamed.hideKeyboard
import unnamed.isAccessibilityServiceRunning
import unnamed.isUsingGesture
import unnamed.observeImeVisibility
import unnamed.removeKeyboardListener
import unnamed.showKeyboard

class TranslateResultFloatHelper @JvmOverloads constructor(
    private var isMultiMode: Boolean = false
) {
    companion object {
        /**
         * Has three states and is shared across instances. It is true after an OCR click sent the
         * user to the screen-capture permission screen, so the next initFloatView draws the OCR
         * icon as on; initFloatView then resets it to null. Null and false both count as not
         * pending.
         */
        var ocrPendingFlag: Boolean? = null
            private set
    }

    internal val logTag: String = "TranslateResultFloatHelper"

    /**
     * False when the engine reports the current target language as unsupported; while false,
     * setAudioPlayVisibility refuses to change the play button.
     */
    var isLanguageAvailable = true
    /**
     * A null, empty or "auto" code is shown as the automatic-detection label rather than a
     * language name.
     */
    private var srcLanguageCode: String? = null
    private var floatView: View? = null
    private var selectListener: TranslateCallback3? = null
    private var systemTts: SystemTts? = null
    private var languageAdapter: LanguageAdapter? = null
    private var dstLanguageCode: String? = null
    private var tabLayout: DslTabLayout? = null
    internal var audioPlayLayout: HiAudioPlayAnimLayout? = null

    /**
     * Created on first use with this helper and passed to every speak call made by
     * speakFromPosition.
     */
    internal val speechListener: SpeechProgressListener by lazy { SpeechProgressListener(this) }

    private val languageLists by lazy { LanguageLists() }

    /**
     * Texts to read aloud in order; speechTextPosition indexes the next one and is reset to 0
     * whenever the list is replaced or playback runs past the end.
     */
    private val speechTexts = ArrayList<String>()
    internal var speechTextPosition = 0

    private var dialogView: View? = null
    private var languageRecyclerView: RecyclerView? = null
    private var closeImage: ImageView? = null
    private var languageTitleView: View? = null

    private var isInitialized = true
    private var clearView: View? = null
    private var maskView: View? = null
    private var searchGroup: Group? = null
    private var searchEditText: EditText? = null
    private var searchImage: ImageView? = null
    private var inputImage: ImageView? = null

    /**
     * Set by showFloatView. speakFromPosition stops playback instead of speaking while it is null,
     * and onConfigurationChanged needs it to rebuild the views.
     */
    private var hostContext: Context? = null

    /**
     * Together with speechStartTime, marks a listening session started by speakFromPosition(true).
     * Close, tab switches, picks and hideAsync clear it.
     */
    private var speechActive = false
    private var speechStartTime = 0L
    /**
     * 30 * 60 * 60 * 1000 evaluates to 108,000,000 ms, which still fits in an Int;
     * isSpeechWithinTimeout compares elapsed time against it.
     */
    private val speechTimeoutMs: Int = 30 * 60 * 60 * 1000

    /**
     * true = standalone "choose language" use: picking a language applies it directly and
     * fires selectListener immediately, without the tab-switching / locking behaviour used
     * by the source-switch flow.
     */
    private var singleSelectMode = false

    /**
     * Set only when a target language is picked on the target tab, and cleared only in hideAsync.
     * While it is set, updateMainSourceLanguageCodeUI ignores incoming codes.
     */
    private var sourceLanguageLocked = false  // when true, srcLanguageCode must not be overwritten

    // callbacks
    var shouldAdvanceSpeech: ((position: Int) -> Boolean)? = null
    /**
     * Invoked with the tapped view when a side tap switches tabs instead of opening the picker,
     * and when the picker's back button closes the dialog.
     */
    var onViewDismissed: ((view: View) -> Unit)? = null
    /**
     * Receives the index about to be spoken, or -1 from stopPlayResourceStatus once playback
     * stops.
     */
    var onSpeechPositionChanged: ((position: Int) -> Unit)? = null
    /**
     * Consulted by the play button's isPlaying getter; only a true result lets a tap start
     * reading.
     */
    var speechEnabledProvider: (() -> Boolean)? = null
    // Called when the language-picker dialog is detached from the window.
    var onDetachedCallback: (() -> Unit)? = null
    // Called with true when the language-picker dialog is attached, false when a language is picked.
    var onAttachedCallback: ((Boolean) -> Unit)? = null

    /**
     * Reads speechTexts[speechTextPosition] in the current target language. Passing true also
     * starts or renews the session timestamp that isSpeechWithinTimeout checks.
     */
    fun speakFromPosition(startListening: Boolean = false) {
        if (hostContext == null) {
            stopPlayResourceStatus()
            return
        }
        if (startListening) {
            speechStartTime = System.currentTimeMillis()
            speechActive = true
        }
        
        // Also covers the empty list: with no texts, size - 1 is -1, so position 0 is already past
        // the end. With three texts, a position of 3 lands here too.
        if (speechTextPosition > speechTexts.size - 1) {
            // Only a listening session may ask for more content and stop playback; a plain call
            // just rewinds to 0.
            if (startListening) {
                if (OverlayTranslateFace.getPageTranslateMapValue() != false &&
                    hostContext?.isAccessibilityServiceRunning() == true) {
                    // shouldAdvanceSpeech gets 1 only when page translation is not switched off
                    // and the accessibility service runs; its Boolean result is ignored here.
                    shouldAdvanceSpeech?.invoke(1)
                }
                stopPlayResourceStatus()
            }
            speechTextPosition = 0
            return
        }
        
        // An unknown target code is handed to the engine as an empty string.
        val dstLangCode = getCurrentDstLanguageCode() ?: ""
        Logger.log(logTag, "speechInMicWithTTS speechTextPosition:$speechTextPosition languageCode:$dstLangCode")
        onSpeechPositionChanged?.invoke(speechTextPosition)
        speak(hostContext!!, speechTexts[speechTextPosition], dstLangCode, speechListener)
    }

    /**
     * Returns the label text currently shown, or an empty string when the float view or label is
     * missing. The result is display text, not a language code.
     */
    fun getSrcLanguageName(): String {
        return (floatView?.findViewById<TextView>(FloatIds.ft_src_language)?.text ?: "").toString()
    }

    fun getDstLanguageName(): String {
        return (floatView?.findViewById<TextView>(FloatIds.ft_dst_language)?.text ?: "").toString()
    }

    /**
     * Stops the animation and the engine and reports -1, but leaves speechActive, the list and its
     * position untouched. Callers that end a session clear those themselves.
     */
    fun stopPlayResourceStatus() {
        Logger.log(logTag, "stopPlayResourceStatus")
        audioPlayLayout?.cancelAnimation()
        systemTts?.stop()
        onSpeechPositionChanged?.invoke(-1)
    }

    /**
     * Runs on the main thread through a new MainScope. With isRemove false, the float view is only
     * hidden and all state is kept. Otherwise the view leaves the window and speech, listener and
     * TTS engine are torn down.
     */
    fun hideAsync(isRemove: Boolean = true) {
        MainScope().launch(Dispatchers.Main) {
            // The language dialog is scheduled for removal in both branches.
            postDialogRemoval()
            if (!isRemove) {
                floatView?.visibility = View.GONE
                return@launch
            }
            sourceLanguageLocked = false
            // speechActive is cleared before the list is emptied, so setSpeechStartTextList sees
            // no live session and does not start reading again.
            speechActive = false
            stopPlayResourceStatus()
            setSpeechStartTextList(emptyList())
            // Leaves the tab on the target side, the same default that initFloatView selects.
            tabLayout?.setCurrentItem(1)
            // WindowManager throws when the view is not attached; such failures are printed and
            // ignored.
            floatView?.let { view ->
                try {
                    (view.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.removeView(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            setSelectListener(null)
            // The engine is destroyed and dropped; the next initSystemTts or speak call creates a
            // new one.
            systemTts?.destroy()
            systemTts = null
        }
    }

    /**
     * Stores the context that speech and configuration handling need, and the listener that
     * receives picks. It then has LanguageDialogUtils attach the view using a flag built from
     * isMultiMode.
     */
    suspend fun showFloatView(context: Context, srcLanguageCode: String?, dstLanguageCode: String, forceShow: Boolean = false, listener: TranslateCallback3? = null) {
        hostContext = context
        isInitialized = true

        selectListener = listener
        val flag = LanguageDialogUtils.getFlag(isMultiMode)
        LanguageDialogUtils.attachView(flag, createOrShowView(context, srcLanguageCode, dstLanguageCode), forceShow)
    }

    fun forceVisibility(needShow: Boolean) {
        floatView?.visibility = if (needShow) View.VISIBLE else View.GONE
    }

    /**
     * Reuses an existing float view: it is made visible, its labels and stored codes are
     * refreshed, and theme colours are reapplied. Only when none exists is the layout inflated and
     * wired; internalChange then decides whether the source side is clickable.
     */
    fun createOrShowView(context: Context, srcLanguageCode: String?, dstLanguageCode: String, internalChange: Boolean = true): View {
        floatView?.let {
            Logger.log(logTag,"StartSingleMultiNode createView mFloatView View.VISIBLE")
            it.visibility = View.VISIBLE
            it.findViewById<TextView>(FloatIds.ft_src_language)?.let { srcLanguageTextView ->
                if (srcLanguageCode.isNullOrEmpty() || srcLanguageCode == "auto") {
                    srcLanguageTextView.setText(FloatStrings.ft_auto_language)
                } else {
                    srcLanguageTextView.text = srcLanguageTextView.resources.languageDisplayNameForLiveCaption(srcLanguageCode)
                }
                // The source code is stored only when its label exists, and the target code below
                // follows the same rule.
                this.srcLanguageCode = srcLanguageCode
            }
            it.findViewById<TextView>(FloatIds.ft_dst_language)?.let { dstLanguageTextView ->
                dstLanguageTextView.text = dstLanguageTextView.resources.languageDisplayNameForLiveCaption(dstLanguageCode)
                this.dstLanguageCode = dstLanguageCode
            }
            updateFloatTheme()
            return it
        }
        val view = LayoutInflater.from(context).inflate(FloatLayouts.ft_layout_language_changes, null)
        initFloatView(view, srcLanguageCode, dstLanguageCode, internalChange)
        return view
    }

    /**
     * Wires a freshly inflated float view and records it in floatView. The tab starts on the
     * target side, with the target label highlighted.
     */
    fun initFloatView(view: View?, srcCode: String?, dstCode: String, languageSourceChangeEnabled: Boolean) {
        Logger.log(logTag,"StartSingleMultiNode initView view:$view")
        if (view == null) return
        // Returning false lets the touch continue to the view's children; every touch also calls
        // onFloatHide on the overlay listener.
        view.setOnTouchListener { _, _ ->
            Logger.log(logTag,"StartSingleMultiNode 语言选择 OnTouchListener")
            OverlayTranslateFace.listener?.onFloatHide()
            false
        }
        floatView = view

        tabLayout = view.findViewById(FloatIds.dslTabLayout)
        val audioPlayAnimLayout = view.findViewById<HiAudioPlayAnimLayout>(FloatIds.hiAudioPlayAnimLayout)
        // isPlaying is a getter with a side effect. When speech is enabled, the target tab is
        // selected and the position is inside the list, reading it starts speaking and answers
        // true.
        audioPlayAnimLayout.audioPlayAnimController = object : HiAudioPlayAnimLayout.AudioPlayAnimController {

            override val isPlaying: Boolean get() {
                if (speechEnabledProvider?.invoke() == true) {
                    if (tabLayout?.currentItemIndex == 1 && speechTextPosition <= speechTexts.size - 1) {
                        speakFromPosition()
                        return true
                    }
                }
                return false
            }

            // Ending playback from the button also ends the listening session.
            override fun stop() {
                speechActive = false
                stopPlayResourceStatus()
            }
        }
        audioPlayLayout = audioPlayAnimLayout
        // Checks whether the engine supports the target language, then shows or hides the play
        // button to match.
        initSystemTts(view.context, dstCode)
        ViewOutlineHelper.setOutlineProvider(MyViewOutlineProvider(type = 5), view.findViewById<View>(FloatIds.ft_close_ic))
        // Closing resets requestId to -1, stops and clears speech, and sends the local exit
        // broadcast.
        view.findViewById<View>(FloatIds.ft_close_ic).setOnClickListener {
            LoadingViewUtils.dismissLoading(it.context)
            OverlayTranslateFace.requestId = -1L
            speechActive = false
            stopPlayResourceStatus()
            setSpeechStartTextList(emptyList())
            broadcastExit(view.context)
        }

        // Initial look: the source label is plain with no arrow, while the target label below is
        // highlighted with the drop-down arrow, matching tab 1.
        view.findViewById<TextView>(FloatIds.ft_src_language).let {
            if (srcCode.isNullOrEmpty() || srcCode == "auto") {
                it.setText(FloatStrings.ft_auto_language)
            } else {
                it.text = it.resources.languageDisplayNameForLiveCaption(srcCode)
            }
            srcLanguageCode = srcCode
            it.setTextColor(ContextCompat.getColor(view.context, BaseColors.color_main_text))
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        view.findViewById<TextView>(FloatIds.ft_dst_language).let {
            it.text = it.resources.languageDisplayNameForLiveCaption(dstCode)
            dstLanguageCode = dstCode
            tabLayout?.setCurrentItem(1, true, true)
            it.setTextColor(ContextCompat.getColor(view.context, FloatColors.ft_float_language_selected_p3))
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaseDrawables.ic_arrow_jt_bottom, 0)
        }

        // A tap on the already selected target side opens the picker, but only when a listener
        // exists to receive the pick. On the other tab, the tap only switches to the target side.
        view.findViewById<View>(FloatIds.ft_dst_language_click).setOnClickListener {
            LoadingViewUtils.dismissLoading(it.context)
            // Both side handlers pass the same float view to ClickDebouncer.
            if (ClickDebouncer.isDebounced(view)) return@setOnClickListener
            postDialogRemoval()
            if (tabLayout?.currentItemIndex == 1) {
                if (selectListener != null) {
                    showFromLanguageSelectedDialog(it.context)
                }
            } else {
                switchToDstTab()
                onViewDismissed?.invoke(it)
            }
        }

        // Source switching and the OCR controls are wired only when languageSourceChangeEnabled is
        // true. Otherwise the source label gets no click handler and the OCR icon keeps its layout
        // state.
        if(languageSourceChangeEnabled) {
            view.findViewById<View>(FloatIds.ft_src_language_click).setOnClickListener {
                LoadingViewUtils.dismissLoading(it.context)
                if (ClickDebouncer.isDebounced(view)) return@setOnClickListener
                postDialogRemoval()
                if (tabLayout?.currentItemIndex == 0) {
                    if (selectListener != null) {
                        showFromLanguageSelectedDialog(it.context)
                    }
                } else {
                    // Moving to the source tab drops the current request and speech, then swaps
                    // which label carries the highlight and arrow.
                    OverlayTranslateFace.requestId = -1L
                    speechActive = false
                    stopPlayResourceStatus()
                    setSpeechStartTextList(emptyList())
                    tabLayout?.setCurrentItem(0, true, true)
                    view.findViewById<TextView>(FloatIds.ft_src_language).let { textView ->
                        textView.setTextColor(ContextCompat.getColor(textView.context, FloatColors.ft_float_language_selected_p3))
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaseDrawables.ic_arrow_jt_bottom, 0)
                    }
                    view.findViewById<TextView>(FloatIds.ft_dst_language).let { textView ->
                        textView.setTextColor(ContextCompat.getColor(textView.context, BaseColors.color_main_text))
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    onViewDismissed?.invoke(it)
                }
            }

            val imgPro = view.findViewById<AppCompatImageView?>(FloatIds.imgPro)
            val imgOcr = view.findViewById<AppCompatImageView?>(FloatIds.imgOcr)
            // The checks run in order. Without a subscription, the subscription page opens for
            // this scene; with isVisible true, the general subscription page opens; a selected
            // icon is turned off. Otherwise OCR is switched on, asking for screen-capture
            // permission first when no projection is recording.
            imgOcr?.setOnDebounceClickListener { clicked ->
                val app = AppState.getInner().application as? SubscriptionProvider
                if (app != null) {
                    if (!app.isEnabled()) {
                        logFloatingEvent(view.context, "SU_page_ocrtrans_click")
                        OverlayTranslateFace.clearOverlayView()
                        RouterManager.openSubscriptionPageWithScene(view.context, RouterManager.SubscriptionPage.SCENE_FLOAT_OCR_PART_TRANSLATE)
                    } else if (app.isVisible()) {
                        OverlayTranslateFace.clearOverlayView()
                        RouterManager.openSubscriptionPage(view.context)
                    } else if (clicked.isSelected) {
                        (clicked as? AppCompatImageView)?.let { updateOcrIconState(it, false) }
                    } else {
                        logFloatingEvent(view.context, "TB_whole_ocrtrans_on")
                        if (!MediaProjectionService.isRecording) {
                            OverlayTranslateFace.clearOverlayView()
                            // Remembered so the next initFloatView shows OCR as on.
                            ocrPendingFlag = true
                            ProjectionPermissionActivity.start(view.context, 3)
                        } else {
                            (clicked as? AppCompatImageView)?.let { updateOcrIconState(it, true) }
                            // With capture already running, the icon turns on at once and an empty
                            // target is reported through onSelectedTo.
                            selectListener?.onSelectedTo("")
                        }
                    }
                }
            }
            // The pending flag is consumed here: it sets the icon's starting state, then becomes
            // null for every instance.
            if (imgOcr != null) {
                updateOcrIconState(imgOcr, ocrPendingFlag == true)
                ocrPendingFlag = false
            }
            ocrPendingFlag = null
            // The pro badge is shown only when the subscription is not enabled.
            val app = AppState.getInner().application as? SubscriptionProvider
            if (app != null) {
                if (!app.isEnabled()) {
                    logFloatingEvent(view.context, "SU_page_ocrtrans_show")
                    imgPro?.visibility = View.VISIBLE
                } else {
                    logFloatingEvent(view.context, "TB_whole_ocrtrans_available")
                    imgPro?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The icon counts as on only when on was requested and screen capture is recording. In every
     * other case it is drawn closed and deselected.
     */
    fun updateOcrIconState(imgPro: AppCompatImageView, isOpenOcrTranslate: Boolean) {
        val context = imgPro.context
        if(isOpenOcrTranslate && MediaProjectionService.isRecording) {
            imgPro.isSelected = true
            imgPro.setImageDrawable(ContextCompat.getDrawable(context, FloatDrawables.ft_ic_page_translate_ocr_open))
        } else {
            imgPro.isSelected = false
            imgPro.setImageDrawable(ContextCompat.getDrawable(context, FloatDrawables.ft_ic_page_translate_ocr_close))
        }
    }

    /**
     * For subscribers, returns the icon's selection or a pending permission request. For others,
     * the pro badge is shown and the icon deselected on the main thread, and the answer is false.
     */
    suspend fun isOpenOcrTranslate(): Boolean {
        val imgOcr = floatView?.findViewById<View>(FloatIds.imgOcr)
        val isSubscriptionUser = (AppState.getInner().application as? SubscriptionProvider)?.isEnabled()
        if (isSubscriptionUser == true) {
            return imgOcr?.isSelected == true || ocrPendingFlag == true
        }
        Logger.log(logTag,"isOpenOcrTranslate isSubscriptionUser:$isSubscriptionUser")
        val imgPro = floatView?.findViewById<View>(FloatIds.imgPro)
        withContext(Dispatchers.Main) {
            imgPro?.visibility = View.VISIBLE
            imgOcr?.isSelected = false
        }
        return false
    }

    /**
     * True while the picker dialog is attached and visible. Otherwise it is true only when the
     * float view is attached and either the source tab is selected or the card reports a touch on
     * its content.
     */
    fun isShowLanguageView(): Boolean {
        val dialogVisible = dialogView?.isAttachedToWindow == true && dialogView?.visibility == View.VISIBLE
        val srcTabSelected = tabLayout?.currentItemIndex == 0
        val touchContent = (floatView as? MyTouchCardView)?.isTouchContent() == true
        Logger.log(logTag, "StartSingleMultiNode isShowLanguageView $dialogVisible,$srcTabSelected,$touchContent isAttachedToWindow:${floatView?.isAttachedToWindow},${dialogView?.isAttachedToWindow}")
        if (!dialogVisible) {
            val view = floatView
            if (view == null || !view.isAttachedToWindow || (!srcTabSelected && !touchContent)) {
                return false
            }
        }
        return true
    }

    fun dismissLanguageDialog(): Boolean = dismissDialogIfNeeded()

    /**
     * The labels are looked up under tabLayout, so they are restyled only when they sit inside it.
     * The tab change itself happens whenever tabLayout exists.
     */
    fun switchToDstTab() {
        tabLayout?.setCurrentItem(1, true, true)
        tabLayout?.findViewById<TextView>(FloatIds.ft_src_language)?.let { textView ->
            textView.setTextColor(ContextCompat.getColor(textView.context, BaseColors.color_main_text))
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        tabLayout?.findViewById<TextView>(FloatIds.ft_dst_language)?.let { textView ->
            textView.setTextColor(ContextCompat.getColor(textView.context, FloatColors.ft_float_language_selected_p3))
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaseDrawables.ic_arrow_jt_bottom, 0)
        }
    }

    /**
     * Nulling floatView before showFloatView makes createOrShowView inflate a new layout instead
     * of reusing the old one. The old view's visibility is then copied onto the new view.
     */
    suspend fun onConfigurationChanged() {
        val windowManager = hostContext?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
        if (hostContext == null) return

        val v = floatView ?: return
        if (v.isAttachedToWindow) {
            val visibility = v.visibility
            windowManager.removeView(v)
            floatView = null
            showFloatView(hostContext!!, srcLanguageCode, dstLanguageCode ?: "", listener = selectListener)
            floatView?.visibility = visibility
        }

        // The picker is rebuilt the same way: the field is nulled so
        // showFromLanguageSelectedDialog inflates a new dialog with the stored context.
        dialogView?.let { dv ->
            if (dv.isAttachedToWindow) {
                val dvVisibility = dv.visibility
                windowManager.removeView(dv)
                dialogView = null
                showFromLanguageSelectedDialog(hostContext)
                dialogView?.visibility = dvVisibility
            }
        }
    }

    /**
     * Does nothing without a context, or when no language has a non-empty name. Otherwise the
     * cached or new dialog gets the filtered list and is scrolled to the current language. It is
     * then shown through LanguageDialogUtils with a flag built from gesture navigation and
     * isMultiMode.
     */
    fun showFromLanguageSelectedDialog(context: Context?) {
        context ?: return
        val languages = LanguageLists.getLanguages().filter { it.name.isNotEmpty() }
        if (languages.isEmpty()) return

        val dialogView = createDialogView(context)
        setLanguageList(languages)
        dialogView.visibility = View.VISIBLE
        val isUsingGesture = context.isUsingGesture()
        Logger.log(logTag,"showFromLanguageSelectedDialogV2 isUsingGesture:$isUsingGesture")
        val flag = LanguageDialogUtils.createFlag(isUsingGesture, isMultiMode)
        LanguageDialogUtils.showDialog(flag, dialogView, languageRecyclerView) {

        }
    }

    /**
     * Returns the cached dialog when one exists, so the attach listener below is added once per
     * inflated dialog.
     */
    fun createDialogView(context: Context): View {
        dialogView?.let { return it }
        val view = LayoutInflater.from(context).inflate(DialogLayouts.gt_language_dialog, null)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Logger.log(logTag,"onViewAttachedToWindow 语言选择弹框 显示")
                OverlayTranslateFace.listener?.onFloatShow()
                // The watcher is removed before it is added, so repeated attaches never register
                // it twice.
                searchEditText?.removeTextChangedListener(searchTextWatcher)
                searchEditText?.addTextChangedListener(searchTextWatcher)
                // While the keyboard shows in portrait, every child not tagged noTranslation is
                // lifted by the keyboard height; in landscape they stay at 0. A 300 px keyboard,
                // for example, moves them to translationY -300.
                searchEditText?.observeImeVisibility(true) { isShow, size ->
                    val isLand = context.isLandscape
                    "isShow:$isShow $size isLand:$isLand".logInfo("lbx_${logTag}")
                    val parent = view as? ViewGroup
                    if (parent != null) {
                        (0 until parent.childCount)
                            .map { parent.getChildAt(it) }
                            .filterIsInstance<View>()
                            .filter { it.tag != "noTranslation" }
                            .forEach {
                                it.translationY = if (isLand) {
                                    0F
                                } else {
                                    -size.toFloat()
                                }
                            }
                    }
                }
                onAttachedCallback?.invoke(true)
            }

            // Undoes the attach work: the watcher and keyboard listener are dropped before
            // onDetachedCallback runs.
            override fun onViewDetachedFromWindow(v: View) {
                Logger.log(logTag,"onViewDetachedFromWindow 语言选择弹框 消失")
                OverlayTranslateFace.listener?.onFloatHide()
                searchEditText?.removeTextChangedListener(searchTextWatcher)
                searchEditText?.removeKeyboardListener(null)
                onDetachedCallback?.invoke()
            }
        })
        bindDialogView(view)
        return view
    }

    /**
     * Caches the dialog and its child views in fields and creates the adapter whose row click
     * applies a pick. It also wires the search, clear, mask and close actions.
     */
    fun bindDialogView(dialog: View?) {
        dialog?.let { dv ->
            dialogView = dv
            languageAdapter = LanguageAdapter(dv.context) { view ->
                val position = view.getTag(DialogIds.gt_id_position) as? Int ?: -1
                selectLanguageIndex(position)
                // An out-of-range position or an empty list falls back to the code "en".
                val code = languageAdapter?.list?.takeIf { list -> list.isNotEmpty() && position in 0..list.size - 1 }
                    ?.get(position)?.code ?: "en"
                // A pick reports false to onAttachedCallback and schedules the dialog's removal
                // before the codes change.
                onAttachedCallback?.invoke(false)
                postDialogRemoval()
                if (singleSelectMode) {
                    // --- 独立选语：直接生效，不做tab切换 / 锁定，但走与下方一致的 selectListener 回调链 ---
                    srcLanguageCode = code
                    selectListener?.onSelected(code, code)
                } else {
                    // --- 翻译流程 ---
                    speechActive = false
                    stopPlayResourceStatus()
                    setSpeechStartTextList(emptyList())
                    OverlayTranslateFace.setPageTranslateFromScene(303)
                    if (tabLayout?.currentItemIndex == 0) {
                        // Choosing the current target as source swaps the pair. With src en and
                        // dst fr, picking fr here gives dst en and src fr, and engine support is
                        // checked again for the new target.
                        if (code == dstLanguageCode) {
                            dstLanguageCode = srcLanguageCode
                            initSystemTts(dv.context, dstLanguageCode ?: "")
                        }
                        srcLanguageCode = code
                        switchToDstTab()
                    } else {   // Target language selected in dst tab
                        // The mirror case: with src en and dst fr, picking en as target gives src
                        // fr and dst en.
                        if (code == srcLanguageCode) srcLanguageCode = dstLanguageCode
                        dstLanguageCode = code
                        initSystemTts(dv.context, dstLanguageCode ?: "")
                        sourceLanguageLocked = true   // lock source — user explicitly chose dst language
                    }
                    LoadingViewUtils.dismissLoading(dv.context)
                    OverlayTranslateFace.requestId = -1L
                    // Both codes are reported in this branch, with a null code sent as an empty
                    // string.
                    selectListener?.onSelected(srcLanguageCode ?: "", dstLanguageCode ?: "")
                }
            }
            closeImage = dv.findViewById(DialogIds.imgClose)
            searchImage = dv.findViewById(DialogIds.img_search)
            languageTitleView = dv.findViewById(DialogIds.gt_language_title)
            clearView = dv.findViewById(DialogIds.iv_clear)
            searchGroup = dv.findViewById(DialogIds.group_search)
            searchEditText = dv.findViewById(DialogIds.et_search)
            maskView = dv.findViewById(DialogIds.view_mask)
            inputImage = dv.findViewById(DialogIds.iv_input)
            languageRecyclerView = dv.findViewById<RecyclerView>(DialogIds.recyclerView).apply { adapter = languageAdapter }
        }
        searchImage?.visibility = View.VISIBLE
        
        searchImage?.let { ViewStyleUtils.applyDefaultStyle(it, true) }
        inputImage?.let { ViewStyleUtils.applyDefaultStyle(it, true) }
        closeImage?.let { ViewStyleUtils.applyDefaultStyle(it, true) }
        // Every search edit passes through singleLineFilter.
        searchEditText?.filters = arrayOf(singleLineFilter)
        // Back first closes an open search bar, clearing its text and hiding the keyboard; only a
        // second press closes the dialog.
        closeImage?.setOnClickListener { view ->
            if (searchGroup?.visibility == View.VISIBLE) {
                searchGroup?.visibility = View.GONE
                languageTitleView?.visibility = View.VISIBLE
                searchImage?.visibility = View.VISIBLE
                searchEditText?.setText(null as CharSequence?)
                searchEditText?.hideKeyboard()
            } else {
                postDialogRemoval()
                onViewDismissed?.invoke(view)
            }
        }
        
        clearView?.setOnClickListener { searchEditText?.setText(null as CharSequence?) }
        // Tapping the mask hides the keyboard and closes the dialog.
        maskView?.setOnClickListener {
            searchEditText?.hideKeyboard()
            postDialogRemoval()
        }
        searchImage?.setOnClickListener {
            it.visibility = View.GONE
            languageTitleView?.visibility = View.GONE
            searchGroup?.visibility = View.VISIBLE
            searchEditText?.showKeyboard()
        }
    }

    /**
     * After every edit, the clear button shows only for non-empty text. When the adapter's filter
     * returns true, the list scrolls back to the current language.
     */
    private val searchTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            clearView?.visibility = if (s?.toString().isNullOrEmpty()) View.GONE else View.VISIBLE
            
            if (languageAdapter?.filter(s?.toString()) == true) {
                scrollToSelectedLanguage()
            }
        }
    }

    // Drops any input that contains a line break.
    private val singleLineFilter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            // Returning an empty string drops the whole inserted chunk, so pasting text that spans
            // two lines inserts nothing; returning null keeps the text as typed.
            if (source[i] == '\n' || source[i] == '\r') {
                return@InputFilter ""
            }
        }
        null
    }

    /**
     * Both the old and the new row are notified, so the previous highlight clears and the new one
     * is drawn. Picking the same row notifies it twice.
     */
    fun selectLanguageIndex(index: Int) {
        languageAdapter?.let {
            val oldPosition = it.selectedPosition
            it.selectedPosition = index
            it.notifyItemChanged(oldPosition)
            it.notifyItemChanged(it.selectedPosition)
        }
    }

    /**
     * The target code is highlighted only in the normal flow on the target tab; single-select mode
     * and the source tab highlight the source code.
     */
    fun scrollToSelectedLanguage() {
        val targetLanguageCode = if (!singleSelectMode && tabLayout?.currentItemIndex == 1) dstLanguageCode else srcLanguageCode
        val languageList = languageAdapter?.list ?: emptyList()
        val index = indexOfLanguage(languageList, targetLanguageCode)
        selectLanguageIndex(index)
        // indexOfLanguage gives 0 for a null or empty code, and the list size when no entry
        // matches.
        languageRecyclerView?.scrollToPosition(index)
    }

    fun setAudioPlayVisibility(visibility: Int) {
        Logger.log(logTag,"setAudioPlayVisibility $visibility isLanguageAvailable:$isLanguageAvailable")
        if(isLanguageAvailable) {
            audioPlayLayout?.visibility = visibility
        }
    }

    /**
     * The state listener checks whether the engine supports targetLanguage, then sets
     * isLanguageAvailable and the play button to match. An existing engine only gets the new
     * listener. When systemTts is null, the safe call yields null and run creates an engine on the
     * application context.
     */
    fun initSystemTts(context: Context, targetLanguage: String) {
        val onStateListener = { _: Boolean ->
            if(systemTts?.isSupported(targetLanguage) == true) {
                Logger.log(logTag,"checkLanguageAvailable isLanguageAvailable = true")
                isLanguageAvailable = true
                audioPlayLayout?.visibility = View.VISIBLE
            } else {
                Logger.log(logTag,"checkLanguageAvailable isLanguageAvailable = false")
                isLanguageAvailable = false
                audioPlayLayout?.cancelAnimation()
                audioPlayLayout?.visibility = View.GONE
            }
        }
        systemTts?.setOnStateListener(onStateListener) ?: run {
            systemTts = SystemTts(context.applicationContext, onStateListener)
        }
    }

    /**
     * Sent through LocalBroadcastManager on the application context, so only receivers registered
     * in this process see it.
     */
    fun broadcastExit(context: Context?) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context.applicationContext)
                .sendBroadcast(Intent("com.cylerex.overlay.BROADCAST_ACTION_FLOATING_EXIT_MULTI"))
        }
    }

    fun setSelectListener(listener: TranslateCallback3?) {
        selectListener = listener
    }

    fun setSingleSelectMode(singleSelectMode: Boolean) {
        this.singleSelectMode = singleSelectMode
    }

    /**
     * In single-select mode only the stored code changes and the label is left alone. Known codes
     * use the name from LanguageLists; others use the Locale display name.
     */
    fun updateSrcLanguageCodeUI(srcLanguageCode: String?) {
        if (!singleSelectMode) {
            floatView?.findViewById<TextView>(FloatIds.ft_src_language)?.let {
                if (srcLanguageCode.isNullOrEmpty() || srcLanguageCode == "auto") {
                    it.setText(FloatStrings.ft_auto_language)
                } else {
                    it.text = languageDisplayName(srcLanguageCode)
                }
            }
        }
        this.srcLanguageCode = srcLanguageCode
    }

    /**
     * The code is stored only when the label exists, unlike updateSrcLanguageCodeUI, which always
     * stores it.
     */
    fun updateDstLanguageCodeUI(dstLanguageCode: String) {
        floatView?.findViewById<TextView>(FloatIds.ft_dst_language)?.let {
            it.text = languageDisplayName(dstLanguageCode)
            this.dstLanguageCode = dstLanguageCode
        }
    }

    /**
     * Ignores empty codes, and every update while the source is locked after a target pick. The
     * label uses the Locale display name directly, not the name from LanguageLists.
     */
    fun updateMainSourceLanguageCodeUI(source: String) {
        Logger.log(logTag, "StartSingleMultiNode updateMainSourceLanguageCodeUI $sourceLanguageLocked source:$source")
        if (source.isEmpty()) return
        if (!sourceLanguageLocked) {
            srcLanguageCode = source
            floatView?.findViewById<TextView>(FloatIds.ft_src_language)?.text = Locale.forLanguageTag(source).displayName
        }
    }

    /**
     * An empty list or a missing adapter leaves the dialog unchanged.
     */
    fun setLanguageList(list: List<LanguageBean>) {
        if (list.isNotEmpty()) {
            languageAdapter?.let {
                it.updateLanguages(list)
                scrollToSelectedLanguage()
            }
        }
    }

    /**
     * Resets speech, moves to the target tab, and checks engine support again for the stored
     * target code.
     */
    fun updateSelectDstLanguage(context: Context) {
        Logger.log(logTag, "updateSelectDstLanguage")
        speechActive = false
        stopPlayResourceStatus()
        setSpeechStartTextList(emptyList())
        switchToDstTab()
        initSystemTts(context, dstLanguageCode ?: "")
    }

    /**
     * Same-size, non-empty lists that contain each other count as unchanged and keep the position.
     * Order is ignored, so [a, b] followed by [b, a] is a no-op. Any other list replaces the queue
     * and rewinds to 0.
     */
    fun setSpeechStartTextList(list: List<String>) {
        if (list.size == speechTexts.size) {
            if (list.isNotEmpty() && list.containsAll(speechTexts) && speechTexts.containsAll(list)) {
                return
            }
        }
        speechTexts.clear()
        speechTexts.addAll(list)
        speechTextPosition = 0
        val withinTimeout = isSpeechWithinTimeout()
        // Reading restarts when the play animation is already visible or a session is live. In the
        // live case, speakFromPosition(true) also renews the session start, so each new list
        // during a session extends it.
        if (audioPlayLayout?.isLottieAnimVisible == true || withinTimeout) {
            audioPlayLayout?.playAnimation()
            speakFromPosition(withinTimeout)
        }
    }

    /**
     * Removal is posted to the dialog's message queue, so it runs after the current event. At that
     * time it reads dialogView again and nulls the field, even when removal throws. Nothing is
     * posted when no dialog exists.
     */
    fun postDialogRemoval() {
        dialogView?.let { dv ->
            dv.post {
                dialogView?.let { view ->
                    try {
                        if (view.isAttachedToWindow) {
                            (view.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.removeViewImmediate(view)
                        }
                    } catch (e: Exception) { e.printStackTrace() }
                }
                dialogView = null
            }
        }
    }

    /**
     * Reloads the dialog's backgrounds, icons and text colours from resources so a theme change
     * shows, then rebinds every row.
     */
    fun updateThemeLanguageView() {
        Logger.log(logTag,"updateThemeLanguageView mFromDialogViewV2:$dialogView")
        val dv = dialogView ?: return
        val context = dv.context ?: return
        dv.findViewById<View>(DialogIds.bg).background = ContextCompat.getDrawable(context, DialogDrawables.gt_language_dialog_bg)
        dv.findViewById<View>(DialogIds.gt_top_bg).background = ContextCompat.getDrawable(context, DialogDrawables.gt_language_dialog_top_mark)

        dv.findViewById<View>(DialogIds.view_input_bg).background = ContextCompat.getDrawable(context, DialogDrawables.choose_langs_search_bg)
        dv.findViewById<AppCompatImageView>(DialogIds.iv_input).setImageDrawable(ContextCompat.getDrawable(context, BaseDrawables.choose_langs_search))
        dv.findViewById<AppCompatImageView>(DialogIds.iv_clear).setImageDrawable(ContextCompat.getDrawable(context, DialogDrawables.search_lange_clear))
        dv.findViewById<AppCompatImageView>(DialogIds.imgClose).setImageDrawable(ContextCompat.getDrawable(context, DialogDrawables.choose_langs_back))
        dv.findViewById<AppCompatImageView>(DialogIds.img_search).setImageDrawable(ContextCompat.getDrawable(context, BaseDrawables.choose_langs_search))
        dv.findViewById<TextView>(DialogIds.gt_language_title).setTextColor(ContextCompat.getColor(context, BaseColors.black))
        dv.findViewById<AppCompatEditText>(DialogIds.et_search).let { editText ->
            editText.setTextColor(ContextCompat.getColor(context, BaseColors.black))
            editText.setHintTextColor(ContextCompat.getColor(context, BaseColors.color_AAAFBA))
        }

        // Refresh RecyclerView adapter
        languageAdapter?.notifyDataSetChanged()
    }

    /**
     * With the source tab selected, the source label gets the highlight and arrow and the target
     * label goes plain; the target tab gives the reverse. The OCR icon is evaluated again last.
     */
    fun updateFloatTheme() {
        val view = floatView ?: return
        Logger.log(logTag,"StartSingleMultiNode updateTheme")
        val translating = tabLayout?.currentItemIndex == 0
        view.findViewById<MyTouchCardView>(FloatIds.pageTranslateLanguageCardView).setCardBackgroundColor(ContextCompat.getColor(view.context, FloatColors.ft_overlay_translate_bg))
        val audioPlayAnimLayout = view.findViewById<HiAudioPlayAnimLayout>(FloatIds.hiAudioPlayAnimLayout)
        audioPlayAnimLayout.updateColor(ContextCompat.getColor(view.context, BaseColors.color_09090B))
        view.findViewById<ImageView>(FloatIds.ft_close_icon).setImageTintColor(ContextCompat.getColor(view.context, BaseColors.color_09090B))

        view.findViewById<TextView>(FloatIds.ft_src_language).let {
            if(translating) {
                it.setTextColor(ContextCompat.getColor(it.context, FloatColors.ft_float_language_selected_p3))
                it.setCompoundDrawablesWithIntrinsicBounds(0,0,BaseDrawables.ic_arrow_jt_bottom,0)
            } else {
                it.setTextColor(ContextCompat.getColor(it.context, BaseColors.color_main_text))
                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        view.findViewById<TextView>(FloatIds.ft_dst_language).let {
            if(translating) {
                it.setTextColor(ContextCompat.getColor(it.context, BaseColors.color_main_text))
                it.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            } else {
                it.setTextColor(ContextCompat.getColor(it.context, FloatColors.ft_float_language_selected_p3))
                it.setCompoundDrawablesWithIntrinsicBounds(0,0,BaseDrawables.ic_arrow_jt_bottom,0)
            }
        }
        updateOcrIcon()
    }

    /**
     * Redraws the OCR icon from its own selection, which turns it off if screen capture has
     * stopped.
     */
    fun updateOcrIcon() {
        val imgOcr = floatView?.findViewById<AppCompatImageView?>(FloatIds.imgOcr)
        imgOcr?.let {
            updateOcrIconState(it, it.isSelected)
        }
    }

    /**
     * A true result means a dialog was attached and its removal has been scheduled, not that it is
     * already gone.
     */
    fun dismissDialogIfNeeded(): Boolean {
        val dv = dialogView
        if (dv != null && dv.isAttachedToWindow) {
            postDialogRemoval()
            return true
        }
        return false
    }

    fun isMultiCaptureMode(): Boolean = isMultiMode

    fun getCurrentDstLanguageCode(): String? = dstLanguageCode

    /**
     * Elapsed time is measured from the last speakFromPosition(true). For a session started one
     * hour ago, 3,600,000 ms is at most 108,000,000, so the result is true while speechActive
     * holds.
     */
    fun isSpeechWithinTimeout(): Boolean {
        return speechActive && System.currentTimeMillis() - speechStartTime <= speechTimeoutMs
    }

    /**
     * Shows the OCR tip at most once. The stored count is set to 1 before the wait, so a tip
     * skipped because the overlay is hidden is never retried.
     */
    suspend fun showCustomTipPopup(delayMillis: Long) {
        val shownCount = HiSPUtil.getInt("SP_KEY_PAGE_TRANSLATE_GUID_OCT", 0)
        if (shownCount >= 1) return
        HiSPUtil.putInt("SP_KEY_PAGE_TRANSLATE_GUID_OCT", 1)
        if (delayMillis > 0L) {
            delay(delayMillis)
        }
        if (!OverlayTranslateFace.isOverlayVisible()) return
        withContext(Dispatchers.Main) {
            // Visibility is checked again after the switch to the main thread, as the overlay may
            // have gone in between.
            if (!OverlayTranslateFace.isOverlayVisible()) return@withContext
            val imgOcr = floatView?.findViewById<View>(FloatIds.imgOcr)
            if (imgOcr != null) {
                CustomTipPopup.create(imgOcr.context, imgOcr) { builder ->
                    val binding = TipPopupBinding.inflate(LayoutInflater.from(imgOcr.context))
                    val tipText = binding.titleText
                    tipText.text = tipText.context.getString(AppStrings.translate_text_and_images)
                    builder.setContent(binding)
                    builder.setGravity(0)
                    builder.setOffset(dp2px(8))
                    builder.setMultiMode(isMultiCaptureMode())
                    builder.setOutsideTouchable(true)
                    builder.setFocusable(true)
                }.show()
                // The popup stays for 5 seconds before it is dismissed; delay suspends the
                // coroutine without blocking the main thread.
                delay(5000L)
                CustomTipPopup.dismiss(imgOcr)
            }
        }
    }

    /**
     * Counts the entries before the first match. For en, fr, de and code fr, the result is 1; for
     * ja it is 3, the list size.
     */
    fun indexOfLanguage(list: List<LanguageBean>, code: String?): Int {
        var index = 0
        if (!code.isNullOrEmpty()) {
            val iterator = list.iterator()
            while (iterator.hasNext() && iterator.next().code != code) {
                index++
            }
        }
        return index
    }

    /**
     * Without an engine, a new one is created that speaks once it reports ready. An existing
     * engine gets the progress listener and a state listener that speaks, so speaking happens when
     * the engine invokes that listener.
     */
    fun speak(context: Context, text: String, languageCode: String, listener: UtteranceProgressListener?) {
        val tts = systemTts
        if (tts == null) {
            val newTts = SystemTts(context.applicationContext) { ready: Boolean ->
                if (ready) {
                    speakNow(text, languageCode)
                }
            }
            systemTts = newTts
            if (listener != null) {
                newTts.setUtteranceProgressListener(listener)
            }
        } else {
            if (listener != null) {
                tts.setUtteranceProgressListener(listener)
            }
            systemTts?.setOnStateListener { _: Boolean -> speakNow(text, languageCode) }
        }
    }

    fun getCurrentTabIndex(): Int? = tabLayout?.currentItemIndex

    /**
     * Prefers the name from LanguageLists and falls back to the Locale display name in the default
     * display locale.
     */
    fun languageDisplayName(code: String): String {
        for (bean in LanguageLists.getLanguages()) {
            if (bean.code == code) {
                return bean.name
            }
        }
        return Locale.forLanguageTag(code).displayName
    }

    /**
     * Null when the float view is absent or is not a MyTouchCardView.
     */
    fun getFloatCardView(): MyTouchCardView? = floatView as? MyTouchCardView

    fun speakNow(text: String, languageCode: String) {
        systemTts?.speak(text, languageCode, null)
    }

}

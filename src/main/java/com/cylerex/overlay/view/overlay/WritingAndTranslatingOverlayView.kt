package com.cylerex.overlay.view.overlay

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.PopupWindow
import com.cylerex.inner.overlay.translate.TranslateResultFloatHelper
import com.cylerex.overlay.translate.translateIntoView
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.manager.FloatingWritingAndTranslatingManager
import com.cylerex.overlay.view.manager.FloatingWritingManager
import com.cylerex.overlay.language.getTargetLanguage
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AccessibilityWindowInfo2
import unnamed.DeviceUtils
import unnamed.LanguageSelectListener
import unnamed.Logger
import unnamed.TextComparator
import unnamed.WritingAndTranslatingOverlayBinding
import unnamed.WritingAndTranslatingPopupBinding

/**
 * The card that the writing-and-translating mode shows above a chat app's input field: the
 * translation of what is typed into [targetLanguage]; a tap on it puts the translation into the
 * field. Its more button offers grammar correction and rewrites of the typed text.
 */
class WritingAndTranslatingOverlayView(context: Context) : OverlayImpl(context) {

    val logTag = "WritingAndTranslatingOverlayView"

    val closeCountKey = "key_writing_and_translating_close_count"
    val closeDateKey = "key_writing_and_translating_close_date"

    val mainScope = MainScope()

    val binding: WritingAndTranslatingOverlayBinding by lazy {
        WritingAndTranslatingOverlayBinding.inflate(LayoutInflater.from(context))
    }

    /** The typed text the card translates now. */
    var sourceText: String? = null

    /** The field's text when it was found empty: its hint, which is not translated. */
    var hintText: String = ""

    var targetLanguage: String? = null

    var targetNode: AccessibilityNodeInfo? = null
        private set

    var todayCloseCount = 0

    /** The text of the last translation asked for; a repeat of it is not asked again. */
    private var requestedText: String? = null

    private var translation: String? = null

    /** Set when a grammar correction or rewrite of the typed text was asked for from the more popup. */
    private var polishAction = false

    private var popupWindow: PopupWindow? = null

    private var toolbarTop: Int? = null

    private val languageHelper: TranslateResultFloatHelper by lazy {
        TranslateResultFloatHelper().apply {
            setSingleSelectMode(true)
            setSelectListener(object : LanguageSelectListener {
                override fun onSelected(from: String, to: String) {
                    mainScope.launch { onLanguageSelected(to) }
                }

                override fun onSelectedTo(to: String) {
                    mainScope.launch { onLanguageSelected(to) }
                }

                override fun toHiTranslate(context: Context, from: String, to: String) {}
            })
        }
    }

    /** Grammar correction and rewrites of the typed text go through the writing assistant's socket. */
    private val writingManagerLazy = lazy { FloatingWritingManager(context, 2).apply { connectWebSocket() } }

    private val writingManager: FloatingWritingManager by writingManagerLazy

    override fun createContentView(): View {
        binding.root.setOnClickListener {
            mainScope.launch { onCapsuleClick(context) }
        }
        binding.closeImage.setOnClickListener {
            mainScope.launch { onCloseClick(context) }
        }
        binding.moreImage.setOnClickListener {
            mainScope.launch { showPopupOnBindingRoot() }
        }
        binding.languageText.setOnClickListener {
            languageHelper.showFromLanguageSelectedDialog(context)
        }
        return binding.root
    }

    fun addContentView3(nodeInfo: AccessibilityNodeInfo, mask: Int?) {
        Logger.log(logTag, "addContentView3 mask:$mask")
        targetNode = nodeInfo
        updateHintFromNode(nodeInfo)
        addContentView(0, 0)
        mainScope.launch {
            val language = readTargetLanguage()
            targetLanguage = language
            binding.languageText.text = context.resources.languageDisplayNameForLiveCaption(language)
            val storedDate = HiSPUtil.getStringSuspend(closeDateKey, "")
            todayCloseCount = if (storedDate == DeviceUtils.formatDate(System.currentTimeMillis())) {
                HiSPUtil.getIntSuspend(closeCountKey, 0)
            } else 0
            if (!contentView.isAttachedToWindow) {
                try {
                    windowManager.addView(contentView, overlayParams(createParams()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            updateNodeLocation()
        }
    }

    private fun createParams() = com.cylerex.overlay.view.createFloatingLayoutParams()

    /** The language chosen on the card, else the app's target language. */
    private suspend fun readTargetLanguage(): String =
        FloatingWritingAndTranslatingManager.getTargetLanguage().ifEmpty { context.getTargetLanguage() }

    override fun overlayParams(layoutParams: android.view.WindowManager.LayoutParams?): android.view.WindowManager.LayoutParams =
        super.overlayParams(layoutParams).also {
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

    override fun removeContentView() {
        super.removeContentView()
        popupWindow?.dismiss()
        popupWindow = null
        if (contentView.isAttachedToWindow) {
            try {
                windowManager.removeViewImmediate(contentView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (writingManagerLazy.isInitialized()) writingManager.release()
        mainScope.cancel()
    }

    fun onConfigurationChanged() {
        updateNodeLocation()
    }

    fun isLanguageViewShowing(): Boolean = languageHelper.isShowLanguageView()

    fun isReplyViewShowing(): Boolean = popupWindow?.isShowing == true

    fun setTargetNode(node: AccessibilityNodeInfo) {
        targetNode = node
    }

    fun updateNode(node: AccessibilityNodeInfo, content: String) {
        Logger.log(logTag, "updateNode content:$content")
        targetNode = node
        updateHintFromNode(node)
        updateNodeLocation()
    }

    /** The floating toolbar of a text selection covers the card's place: the card moves above it. */
    fun updateAnchor(isShow: Boolean, info: AccessibilityWindowInfo2?) {
        toolbarTop = if (isShow) info?.rect?.top else null
        updateNodeLocation()
    }

    /**
     * 1: translate [content]; 0: nothing changed; -1: the field is empty; -2: it shows its hint.
     */
    fun needTranslate(content: String): Int {
        if (content.isBlank()) return -1
        if (content == hintText) return -2
        if (content == sourceText) return 0
        sourceText = content
        return 1
    }

    /** Whether a tap on the card must translate [text] first (1), or its translation is shown already (0). */
    fun checkTranslateNeeded(text: String): Int =
        if (text.isNotEmpty() && (text != requestedText || translation.isNullOrEmpty())) 1 else 0

    fun resetRequestId() {
        requestedText = null
        sourceText = null
    }

    /** The writing-and-translating switch of the floating ball's style screen. */
    fun isTranslateEnabled(): Boolean =
        HiSPUtil.getBoolean("SP_KEY_FLOAT_OVERLAY_WRING_AND_TRANSLATE_OPEN", true)

    /** The card waits for the translation of [content]: three dots, or nothing for an empty field. */
    fun appendLoadingDot(content: String) {
        translation = null
        binding.translationText.text = if (content.isEmpty()) "" else "…"
        contentView.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
    }

    suspend fun translateText(content: String) {
        if (content.isEmpty()) return
        requestedText = content
        val to = targetLanguage ?: readTargetLanguage().also { targetLanguage = it }
        translateIntoView(binding.translationText, content, "auto", to) { trans ->
            if (trans.result?.code == 0 && requestedText == content) {
                translation = trans.result?.translation
                binding.translationText.text = translation
            }
        }
    }

    /** A tap on the card: its translation replaces the typed text. */
    suspend fun handleFloatClickSuspend() {
        val text = translation
        if (!text.isNullOrEmpty() && requestedText == sourceText) {
            performAction(text)
        }
    }

    fun isGrammarPolishAction(): Boolean = polishAction

    /** Puts [text] into the field in place of what was typed, with the cursor after it. */
    fun performAction(text: String) {
        val node = targetNode ?: return
        polishAction = false
        TextComparator.instance.setWrittenText(text, node.packageName?.toString() ?: "")
        if (FloatingManager.executeTextReplace(node, text)) {
            sourceText = text
            mainScope.launch {
                executeSetSelection(text, node)
                refreshResultFloat()
            }
        }
    }

    fun sendGrammarCorrectionReplaceMessage(replayText: String) {
        writingManager.sendGrammarCorrectionReplaceMessage(replayText)
    }

    /** Puts the card above the field (or above the keyboard top [inTop], or the selection toolbar, when those are higher). */
    fun updateNodeLocation(inTop: Int? = null) {
        val node = targetNode ?: return
        if (!contentView.isAttachedToWindow) return
        node.refresh()
        val rect = Rect()
        node.getBoundsInScreen(rect)
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val top = listOfNotNull(rect.top, inTop, toolbarTop).minOrNull() ?: rect.top
        val params = overlayParams(contentView.layoutParams as? android.view.WindowManager.LayoutParams)
        params.x = rect.left
        params.y = (top - contentView.measuredHeight).coerceAtLeast(0)
        try {
            windowManager.updateViewLayout(contentView, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The more popup above [anchor]: grammar correction, two rewrites of the typed text, close. */
    suspend fun showPopupWindowSuspend(anchor: View) {
        val text = sourceText ?: return
        val popupBinding = WritingAndTranslatingPopupBinding.inflate(LayoutInflater.from(context))
        val window = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupBinding.grammarText.setOnClickListener {
            polishAction = true
            writingManager.sendCorrection(text)
            window.dismiss()
        }
        fun rewrite(styleId: String) = View.OnClickListener {
            polishAction = true
            writingManager.startPolishing(text, styleId)
            window.dismiss()
        }
        popupBinding.humorText.setOnClickListener(rewrite("2"))
        popupBinding.nativeText.setOnClickListener(rewrite("4"))
        popupBinding.closeText.setOnClickListener { window.dismiss() }
        popupWindow = window
        window.showAsDropDown(anchor)
    }
}

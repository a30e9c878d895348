/*
 * Translates the text a user is typing in another app's editable field, read through an
 * accessibility node, and writes the translation back into that field. handleNodeInfo reads and
 * normalizes the node's text. If a saved pair shows the field still holds an earlier translation,
 * the original source is put back. Otherwise dealNodeInfo resolves the languages, and translate
 * covers the field with a loading overlay sized to its screen bounds. On success the result is
 * written into the field and the pair is saved, and in grammar mode a detail window is placed
 * above the field; on failure a status line appears and the overlay closes after a delay. The
 * shared bounds rectangle is filled when the overlay is positioned and read afterwards for sizing
 * and placement, and the optional handler receives 300 on success and 400 on failure.
 */
package com.cylerex.overlay.view.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.cylerex.overlay.tools.setTextColorRes
import com.cylerex.overlay.translate.translateForEditText
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.ui.tool.ReportClientHelper
import com.lormetia.translate.ui.tool.logObject
import com.lormetia.translate.ui.views.HiLoadingView
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDimen
import unnamed.ColorResources
import unnamed.FloatDrawableIds
import unnamed.LayoutResIds3
import unnamed.Logger4
import unnamed.StatusStrings
import unnamed.StringResources
import unnamed.StringUtils2
import unnamed.StyleRes
import android.view.ContextThemeWrapper
import unnamed.ViewIds4
import unnamed.VipCallbacks
import unnamed.editingText
import unnamed.isNetworkAvailable
import unnamed.readEditInfo
import unnamed.saveEditInfo
import unnamed.screenHeight

/**
 * The handler may be null; every send goes through a safe call, so without it no 300 or 400 signal
 * is posted.
 */
class EditTextOverlayView(
    context: Context, private val handler: Handler?
) : OverlayImpl(context) {
    /**
     * Reused screen rectangle of the field being translated, filled in updateWindowBounds and read
     * later for the loading size and the grammar window position, so it always describes the most
     * recently positioned field.
     */
    private val bounds: Rect = Rect()
    /**
     * Coroutines launched here run on the main dispatcher, which the view updates in the
     * translation callbacks need.
     */
    private var scope = MainScope()
    /**
     * Used both as a floor for the loading bar height and as an extra term added to the measured
     * text height.
     */
    private val inputMinHeight: Int by lazy {
        resolveInputMinHeight(context)
    }
    private val padding: Int by lazy {
        resolvePadding(context)
    }
    /**
     * Threshold that decides whether the loading bar takes two thirds of the field width or the
     * whole width.
     */
    val maxLoadingWidth: Int by lazy {
        resolveMaxLoadingWidth(context)
    }
    /**
     * Measures the field text at 16sp when estimating how tall the text would be inside the field.
     */
    private val textPaint: TextPaint by lazy {
        createTextPaint(context)
    }

    companion object {
        private fun resolvePadding(context: Context) = context.resources.let {
            it.getDimensionPixelOffset(AppDimen.dp8)
        }

        private fun resolveInputMinHeight(context: Context) = context.resources.let {
            it.getDimensionPixelOffset(AppDimen.dp48)
        }

        private fun resolveMaxLoadingWidth(context: Context) = context.resources.let {
            it.getDimensionPixelOffset(AppDimen.dp80)
        }

        private fun createTextPaint(context: Context) = TextPaint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = context.resources.getDimension(AppDimen.sp16)
        }
    }

    /**
     * Inflated through a MaterialComponents light theme wrapper so Material widgets in the layout
     * can resolve their theme attributes from a non-activity context.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun createContentView(): View {
        val view: View = LayoutInflater.from(
            ContextThemeWrapper(
                context, StyleRes.Theme_MaterialComponents_Light
            )
        ).inflate(
            LayoutResIds3.layout_content_edit, null
        )
        // A touch reported outside the view closes the overlay; the listener returns false in both
        // cases, so the event is never consumed.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                removeContentView()
                return@setOnTouchListener false
            }
            return@setOnTouchListener false
        }
        return view
    }

    /**
     * ACTION_SET_TEXT replaces the whole field content with target, and refresh reloads the node's
     * cached state so later reads see the new text. Usage counters are updated in a coroutine, and
     * one counter is skipped in grammar mode. Any exception is only printed, so a failed write
     * leaves the field as it was with no message.
     */
    private fun setNodeText(nodeInfo: AccessibilityNodeInfo, target: String) {
        try {
            logObject("target========$target")
            val arguments = Bundle()
            arguments.putCharSequence(
                AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, target
            )
            nodeInfo.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
            nodeInfo.refresh()
            scope.launch {
                UseTimesManager.addTimesType1(context)
                UseTimesManager.addTodayMessageCount(context)
                if (!FloatingManager.isGrammarMode()) UseTimesManager.addTimesType8(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty text after normalization does nothing. When restoreEditInfo finds that the field still
     * shows a saved translation, the saved source is written back without any network call, so a
     * second trigger undoes the first.
     */
    fun handleNodeInfo(nodeInfo: AccessibilityNodeInfo) {
        val text = StringUtils2.normalize(nodeInfo.editingText().toString()).toString()
        val pkg = nodeInfo.packageName?.toString() ?: ""
        if (!TextUtils.isEmpty(text)) {
            scope.launch {
                val target = restoreEditInfo(text, nodeInfo)
                logObject("target=====00===$target")
                if (null != target) {
                    logObject("target=====11===$target")
                    setNodeText(nodeInfo, target)
                } else {
                    dealNodeInfo(text, pkg, nodeInfo)
                }
            }
        }
    }

    /**
     * The mode argument is ignored; every update takes the same path.
     */
    override fun updateContentView(nodeInfo: AccessibilityNodeInfo, mode: Int) {
        handleNodeInfo(nodeInfo)
    }

    /**
     * The view is added hidden (GONE) and only shown once updateWindowBounds places it over a
     * field. An already attached view is updated instead of added, because adding the same view
     * twice makes WindowManager throw.
     */
    override fun addContentView(x: Int, y: Int) {
        super.addContentView(x, y)
        val params = contentView.layoutParams.let {
            overlayParams(it as? WindowManager.LayoutParams)
        }.apply {
            this.x = x
            this.y = y
        }
        contentView.visibility = View.GONE
        try {
            if (contentView.isAttachedToWindow || contentView.parent != null) {
                windowManager.updateViewLayout(contentView, params)
            } else {
                windowManager.addView(contentView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the view only when it is neither attached nor parented, so repeated calls do not add it
     * twice.
     */
    private fun View.addWindowIfDetached(params: WindowManager.LayoutParams) {
        if (!isAttachedToWindow && parent == null) {
            try {
                windowManager.addView(this, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Code -400 opens the VIP dialog instead of a status message and schedules no delayed removal.
     * In every case the loading animation stops and the handler gets 400. With a network, a gray
     * generic error is shown. Without one, a red message is shown that opens wireless settings
     * when tapped.
     */
    private suspend fun showTranslateFailure(
        sourceText: String,
        targetLanguage: String,
        packageName: String,
        code: Int?,
        message: String?
    ) {
        if (code == -400) {
            VipCallbacks.showVipDialog?.invoke()
        } else {
            if (FloatingManager.isGrammarMode()) {
                contentView.setBackgroundResource(FloatDrawableIds.shape_overlay_grammar_bg)
            } else {
                contentView.setBackgroundResource(FloatDrawableIds.shape_overlay_bg)
            }
            val tvStatus = contentView.findViewById<TextView>(ViewIds4.tv_status)
            context.let {
                if (it.isNetworkAvailable()) {
                    tvStatus.setText(StatusStrings.text_translating_error)
                    tvStatus.setTextColorRes(ColorResources.color_floating_failure_gray)
                } else {
                    tvStatus.setTextColorRes(ColorResources.color_floating_failure_red)
                    tvStatus.setOnClickListener {
                        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        // NEW_TASK is needed because the view's context is not necessarily an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        tvStatus.context.startActivitySafely(intent)
                    }
                    tvStatus.setText(StatusStrings.network_error)
                }
            }
            tvStatus.visibility = View.VISIBLE
            logFailTranslate(
                "ACTION_EDIT_TEXT_TRANSLATE_ERROR", sourceText, targetLanguage, packageName, message
            )
            removeContentViewDelayed(tvStatus)
        }
        hideProgressBar(contentView)
        handler?.sendEmptyMessage(400)
    }

    /**
     * Closes the overlay 1200 ms after the status is shown; a null view schedules nothing.
     */
    private fun removeContentViewDelayed(view: TextView?) {
        view?.postDelayed({ removeContentView() }, 1200)
    }

    fun hideProgressBar(contentView: View?) {
        contentView?.findViewById<HiLoadingView>(ViewIds4.loadingView)?.cancelAnimator()
    }

    /**
     * The status text is cleared and hidden before removal so a reused view does not show an old
     * error next time. The grammar detail view is a separate window and is removed on its own, and
     * each removal is guarded so one failure does not stop the other.
     */
    override fun removeContentView() {
        Logger4.log(
            "EditTextOverlayView",
            "EditTextOverlayView removeContentView isAttachedToWindow:" + contentView.isAttachedToWindow + "," + grammarDetailView + ".isAttachedToWindow"
        )
        if (contentView.isAttachedToWindow) try {
            contentView.findViewById<TextView>(ViewIds4.tv_status)?.apply {
                visibility = View.GONE
                text = ""
            }
            windowManager.removeViewImmediate(contentView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (grammarDetailView.isAttachedToWindow) try {
            windowManager.removeViewImmediate(grammarDetailView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.removeContentView()
    }

    /**
     * Language lookup and start logging run on the IO dispatcher, then control switches back to
     * Main because translate touches views.
     */
    private suspend fun dealNodeInfo(
        text: String, pkg: String, nodeInfo: AccessibilityNodeInfo
    ) = withContext(Dispatchers.IO) {
        val sourceLanguage = getSourceLanguage(context)
        val targetLanguage = getTargetLanguage(context)
        logStartTranslate("ACTION_EDIT_TEXT_TRANSLATE_START", text, targetLanguage, pkg, 0)
        withContext(Dispatchers.Main) {
            translate(text, sourceLanguage, targetLanguage, pkg, nodeInfo)
        }
    }

    /**
     * An unchanged result, for example text already in the target language, is not saved, so a
     * later restore has nothing to toggle.
     */
    private fun saveTranslation(
        sourceText: String, targetText: String, nodeInfo: AccessibilityNodeInfo
    ) {
        if (sourceText == targetText) return
        logObject("target=====save===sourceText:$sourceText targetText:$targetText")
        saveEditInfo(context, sourceText, targetText, nodeInfo)
    }

    /**
     * Writes the text, saves the pair, stops the animation and then signals 300, so the pair is
     * stored before the handler reacts.
     */
    private fun finishTranslation(
        sourceText: String, targetText: String, nodeInfo: AccessibilityNodeInfo
    ) {
        logObject("target=====22===$targetText")
        setNodeText(nodeInfo, targetText)
        logObject("sourceText===$sourceText===translation===$targetText")
        saveTranslation(sourceText, targetText, nodeInfo)
        hideProgressBar(contentView)
        handler?.sendEmptyMessage(300)
    }

    // The saved entry is a JSON array of [sourceText, targetText]; the source is returned
    // only when the node still shows the saved translation.
    private suspend fun restoreEditInfo(text: String, nodeInfo: AccessibilityNodeInfo): String? {
        // Any read or parse error is caught and logged, and the method falls through to null.
        // Example: saved ["hola","hello"] with field text "hello" returns "hola"; field text
        // "hello!" returns null and starts a new translation.
        kotlin.runCatching {
            val target = readEditInfo(context, nodeInfo) ?: return null
            val arr = Gson().fromJson(target, JsonArray::class.java)
            if (arr.size() == 2) {
                val sourceText = arr[0].asString
                val targetText = arr[1].asString
                logObject("target=====read==text==$text==sourceText=$sourceText targetText=$targetText")
                if (targetText == text) {
                    return sourceText
                }
            }
        }.onFailure {
            logObject("e===${it.message}")
        }
        logObject("target=====read===null")
        return null
    }

    /**
     * FLAG_NOT_FOCUSABLE keeps the overlay from taking focus and the keyboard away from the field.
     * The window covers exactly the field's screen bounds: left 40, top 600, right 1040, bottom
     * 720 gives x 40, y 600, width 1000, height 120.
     */
    private fun updateWindowBounds(nodeInfo: AccessibilityNodeInfo) {
        val params = overlayParams(contentView.layoutParams as? WindowManager.LayoutParams).apply {
            flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        contentView.addWindowIfDetached(params)
        nodeInfo.getBoundsInScreen(bounds)
        params.x = bounds.left
        params.y = bounds.top
        params.width = bounds.width()
        params.height = bounds.height()
        if (contentView.visibility != View.VISIBLE) {
            contentView.visibility = View.VISIBLE
        }
        try {
            windowManager.updateViewLayout(contentView, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bar width example with maxLoadingWidth 160: a width of 300 gives 200 > 160, so 200 is used;
     * a width of 210 gives 140, so the full 210 is used. layoutHeight is the text height below its
     * first line plus inputMinHeight. Only a field taller than a third of the screen that also
     * exceeds layoutHeight + inputMinHeight gets a shorter bar. Example: height 900, screen 2400,
     * layout 300 with first line bottom 60, inputMinHeight 144, padding 24 gives layoutHeight 384,
     * and 900 > 528, so the bar is min(max(144, 408), 900) = 408. All other cases use the full
     * field height.
     */
    private fun updateProgressBarHeight(text: String, contentView: View?, height: Int, width: Int) {
        // A transparent background lets the field show through behind the loading animation.
        contentView?.setBackgroundResource(ColorResources.transparent)
        val progressBar = contentView?.findViewById<HiLoadingView>(ViewIds4.loadingView)
        val progressBarWidth =
            if (width * 2 / 3 > maxLoadingWidth) width * 2 / 3 else width
        if (text.isNotEmpty()) {
            val layout = StaticLayout.Builder.obtain(
                text, 0, text.length, textPaint, width
            ).setLineSpacing(0F, 1.2F).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(true).build()
            val layoutHeight = layout.height - layout.getLineBottom(0) + inputMinHeight
            if (height > (context.screenHeight() / 3) && height > layoutHeight + inputMinHeight) {
                Logger4.log(
                    "EditTextOverlayView",
                    "showProgressBar lineCount:${layout.lineCount} ${layout.height},$layoutHeight height:$height inputMinHeight:$inputMinHeight"
                )
                val progressBarHeight =
                    min(max(inputMinHeight, layoutHeight + padding), height)
                progressBar?.setHeight(
                    progressBarHeight,
                    progressBarWidth,
                    true,
                    (progressBarHeight - padding).toFloat(),
                    0f
                )
            } else {
                Logger4.log(
                    "EditTextOverlayView", "showProgressBar ------1 height=$height layoutHeight:$layoutHeight"
                )
                progressBar?.setHeight(
                    height, progressBarWidth, true, (height - padding).toFloat(), 0f
                )
            }
        } else {
            Logger4.log("EditTextOverlayView", "showProgressBar ------2  height=$height")
            progressBar?.setHeight(height, progressBarWidth, true, (height - padding).toFloat(), 0f)
        }
        progressBar?.startAnimator()
    }

    /**
     * The bounds must be filled before they are read for the bar size, so this order is required.
     */
    private fun showLoadingState(text: String, nodeInfo: AccessibilityNodeInfo) {
        updateWindowBounds(nodeInfo)
        updateProgressBarHeight(text, contentView, bounds.height(), bounds.width())
    }

    /**
     * The report and the request both use 200 in grammar mode and 314 otherwise. Each callback
     * body runs inside scope.launch so its view work happens on the main dispatcher.
     */
    private suspend fun translate(
        sourceText: String,
        sourceLanguage: String,
        targetLanguage: String,
        packageName: String,
        nodeInfo: AccessibilityNodeInfo
    ) {
        showLoadingState(sourceText, nodeInfo)
        ReportClientHelper.onReport(
            "EditTextOverlayView",
            sourceLanguage,
            targetLanguage,
            if (FloatingManager.isGrammarMode()) 200 else 314,
            null,
            sourceText,
            packageName
        )
        translateForEditText(
            if (FloatingManager.isGrammarMode()) 200 else 314,
            sourceText,
            sourceLanguage,
            targetLanguage,
            { trans ->
                scope.launch {
                    Logger4.log(
                        "EditTextOverlayView", "translateForEditText translate onSuccess code:${trans.result?.code}"
                    )
                    val code = trans.result?.code
                    // A null or nonzero code is a failure and is passed through unchanged, so -400
                    // reaches the VIP dialog branch.
                    if (code == null || code != 0) {
                        val errorMessage = trans.result?.errorMessage
                        showTranslateFailure(
                            sourceText, targetLanguage, packageName, trans.result?.code, errorMessage
                        )
                        return@launch
                    }
                    val result = trans.result
                    val targetText = result?.translation
                    // Missing from or to values in the result fall back to the languages that were
                    // requested.
                    val from = result?.from ?: sourceLanguage
                    val to = result?.to ?: targetLanguage
                    val source = result?.source
                    logObject("sourceText=$sourceText,from=$from, to=$to,translation=====$targetText")
                    // A success code with an empty translation is treated as a failure with code
                    // -1.
                    if (targetText.isNullOrEmpty()) {
                        showTranslateFailure(
                            sourceText,
                            targetLanguage,
                            packageName,
                            -1,
                            "SUCCESS but translation==null"
                        )
                        return@launch
                    }
                    logSuccessTranslate(
                        "ACTION_EDIT_TEXT_TRANSLATE_SUCCESS",
                        sourceText,
                        from,
                        to,
                        packageName,
                        translateSource = source,
                        type = 0
                    )
                    // The history entry is recorded before the field text is replaced.
                    insertTranslateHistory(sourceText, targetText, from, to)
                    finishTranslation(sourceText, targetText, nodeInfo)
                    // With no grammar questions, a toast is shown and the overlay closes.
                    // Otherwise the detail view shows the question count. Tapping it broadcasts
                    // the source and the result and then closes the overlay, and without a tap it
                    // closes after 5 seconds.
                    if (FloatingManager.isGrammarMode()) {
                        val grammarResult = trans.grammarResult
                        grammarResult?.questions.apply {
                            if (isNullOrEmpty()) {
                                Toast.makeText(
                                    context, context.getString(StringResources.grammar_no_error_tips), Toast.LENGTH_SHORT
                                ).show()
                                grammarDetailView.visibility = View.INVISIBLE
                                removeContentView()
                            } else {
                                grammarDetailView.visibility = View.VISIBLE
                                grammarDetailView.text =
                                    context.getString(StringResources.grammar_detail, this?.size)
                                grammarDetailView.setOnClickListener {
                                    Intent("ACTION_JUMP_GRAMMAR_PAGE").apply {
                                        putExtra("grammar_source", sourceText)
                                        putExtra("grammar_result", grammarResult)
                                        localBroadcastManager.sendBroadcast(this)
                                    }
                                    removeContentView()
                                    grammarDetailView.visibility = View.GONE
                                }
                                grammarDetailView.postDelayed({
                                    removeContentView()
                                    grammarDetailView.visibility = View.GONE
                                }, 5 * 1000L)
                                // Measuring with UNSPECIFIED specs gives the view's natural size,
                                // which then becomes the window size.
                                val widthMeasureSpec =
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                val heightMeasureSpec =
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                grammarDetailView.measure(widthMeasureSpec, heightMeasureSpec)
                                overlayParams(
                                    grammarDetailView.layoutParams as? WindowManager.LayoutParams
                                ).apply {
                                    flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    width = grammarDetailView.measuredWidth
                                    height = grammarDetailView.measuredHeight
                                    // Right-aligns the window with the field and places it 25 px
                                    // above the field's top: right 1040 and width 300 give x 740;
                                    // top 600 and height 80 give y 495.
                                    x = bounds.right - grammarDetailView.measuredWidth
                                    y = bounds.top - 25 - grammarDetailView.measuredHeight
                                    if (!grammarDetailView.isAttachedToWindow) {
                                        windowManager.addView(grammarDetailView, this)
                                    }
                                }
                            }
                        }
                    } else {
                        // Outside grammar mode, removal is posted so it runs after the current
                        // main-thread work.
                        if (contentView.isAttachedToWindow) {
                            contentView.post {
                                removeContentView()
                            }
                        }
                    }
                }
            },
            {
                // Transport errors always use code -1, so they never open the VIP dialog.
                scope.launch {
                    val message = it.message
                    Logger4.log(
                        "EditTextOverlayView", "translateForEditText translate onError errorMessage:$message"
                    )
                    showTranslateFailure(
                        sourceText, targetLanguage, packageName, -1, message
                    )
                }
            }
        )
    }
}

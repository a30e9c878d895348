/*
 * Keeps the state of one whole-page translation result and shows it in two ways.
 * showTranslateResult stores the translated blocks and starts MultiTranslateOverlayActivity with
 * them, while showTranslateView draws the same blocks into a FrameLayout added to a given root.
 * The fields nodes, sameNodeEnabled and contentView let drawNodes redraw the blocks whenever the
 * same-node filter changes. One TranslateResultFloatHelper shows the language card and follows the
 * language setters. A result moves from visible to hidden to removed through hideContentView,
 * onBackPressed and removeContentView.
 */
package com.cylerex.inner.overlay.view.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cylerex.inner.media.projection.ui.MultiTranslateOverlayActivity
import com.cylerex.inner.media.projection.ui.MultiViewItem
import com.cylerex.inner.overlay.translate.TranslateResultFloatHelper
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.open.global.GlobalTranslateApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.Logger4

/**
 * The result of a whole-page translation: each translated block is drawn over the page at the
 * place its text stands (in MultiTranslateOverlayActivity), with the language card of
 * [TranslateResultFloatHelper] beside it.
 */
class TranslateOverlayView(private var context: Context, val isAccessibilityContext: Boolean) {

    private val tag = "TranslateOverlayView"
    private val resultHelper = TranslateResultFloatHelper(true)
    private var contentView: FrameLayout? = null
    /**
     * Set true by both show paths and cleared only by removeContentView. hideContentView leaves it
     * true, so needTranslate2 then reports false while isShowingFlag still reports true.
     */
    private var showing = false
    private var sameNodeEnabled = true
    private var sourceLanguage: String? = null
    private var targetLanguage: String? = null
    private var nodes: List<MultiViewItem> = emptyList()
    private var isFromAccessibility = false
    /**
     * Stays empty until a result arrives. It is the source language the card falls back to when
     * setSourceLanguage was never called.
     */
    private var mainSourceLanguageCode = ""

    fun isShowingFlag(): Boolean = showing

    /** True while translated blocks stand on the screen. */
    fun needTranslate2(): Boolean = showing && contentView?.visibility == View.VISIBLE

    fun setSourceLanguage(language: String) {
        sourceLanguage = language
        // The card's label follows the new code at once; the stored value is read the next time
        // the card is shown.
        resultHelper.updateSrcLanguageCodeUI(language)
    }

    fun setTargetLanguage(language: String) {
        targetLanguage = language
        resultHelper.updateDstLanguageCodeUI(language)
    }

    /** With [enable] false, blocks whose translation equals their text are left out. */
    fun showSameNode(enable: Boolean) {
        sameNodeEnabled = enable
        // Redraws only when a content view exists. Before showTranslateView, the flag simply
        // applies to the next draw.
        resetOverlay()
    }

    fun onContextChanged(context: Context) {
        this.context = context
    }

    /** The languages changed: the page is translated again. */
    fun onSelectedImpl() {
        // The hide is posted to the main thread, while the new page translation is started right
        // away from the calling thread.
        MainScope().launch { hideContentView() }
        OverlayTranslateFace.startGlobalTranslate(OverlayTranslateFace.translateModel)
    }

    /** Opens the result page for [nodes]; an empty list only ends the request. */
    fun showTranslateResult(
        nodes: List<MultiViewItem>,
        isFromAccessibility: Boolean,
        mainSourceLanguageCode: String,
        showOverlay: Boolean,
        translateType: Int = 0,
        errorType: Int = 0
    ) {
        Logger4.logd(tag, "showTranslateResult size:${nodes.size} type:$translateType error:$errorType showOverlay:$showOverlay")
        // An empty list still ends the request, but the stored nodes, showing and any open result
        // page are left as they were.
        if (nodes.isEmpty()) {
            GlobalTranslateApi.translateDoneState()
            return
        }
        this.nodes = nodes
        this.isFromAccessibility = isFromAccessibility
        this.mainSourceLanguageCode = mainSourceLanguageCode
        showing = true
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be a service or accessibility
        // context rather than an Activity.
        val intent = Intent(context, MultiTranslateOverlayActivity::class.java)
            .putParcelableArrayListExtra("nodes", ArrayList(nodes))
            .putExtra("is_accessibility_from", isFromAccessibility)
            .putExtra("mainSourceLanguageCode", mainSourceLanguageCode)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        if (showOverlay) {
            MainScope().launch {
                // Languages fall back in order. With neither language set and no target from
                // GlobalTranslateApi, the card gets mainSourceLanguageCode and "en".
                resultHelper.showFloatView(
                    context, sourceLanguage ?: mainSourceLanguageCode,
                    targetLanguage ?: GlobalTranslateApi.getTargetLanguage() ?: "en"
                )
            }
        }
        GlobalTranslateApi.translateDoneState()
    }

    /** Draws [list] into [root], each block at its place on the screen. */
    fun showTranslateView(root: ViewGroup, list: List<MultiViewItem>, isAccessibilityFrom: Boolean, mainSourceLanguageCode: String) {
        nodes = list
        isFromAccessibility = isAccessibilityFrom
        this.mainSourceLanguageCode = mainSourceLanguageCode
        val content = FrameLayout(root.context)
        // Any earlier block layer is detached first, so only one layer of blocks stands in a root
        // at a time.
        contentView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        contentView = content
        root.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showing = true
        drawNodes(content)
    }

    private fun drawNodes(content: FrameLayout) {
        // The old blocks are cleared first, so a redraw from resetOverlay does not stack a second
        // copy.
        content.removeAllViews()
        nodes.filter { it.isTranslateSuccessful && !it.translation.isNullOrEmpty() }
            .filter { sameNodeEnabled || it.translation != it.text }
            .forEach { item ->
                val textView = TextView(content.context).apply {
                    text = item.translation
                    setTextColor(Color.BLACK)
                    setBackgroundColor(Color.WHITE)
                    // The text size is the block's height clamped to 24..64 px, times 0.6. A 100
                    // px block gives 64 × 0.6 = 38.4 px, and a 10 px block gives 24 × 0.6 = 14.4
                    // px.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, item.rect.height().coerceIn(24, 64) * 0.6f)
                }
                // The width is fixed to the block's rect while the height wraps, so a longer
                // translation grows downward. The margins place the block at the rect's left and
                // top inside content, which fills root.
                val params = FrameLayout.LayoutParams(item.rect.width(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = item.rect.left
                    topMargin = item.rect.top
                }
                content.addView(textView, params)
            }
    }

    fun resetOverlay() {
        contentView?.let { drawNodes(it) }
    }

    fun hideContentView() {
        // Only hides. The blocks, contentView and showing stay, so onBackPressed can bring them
        // back.
        contentView?.visibility = View.GONE
        resultHelper.hideAsync(false)
    }

    /**
     * A hidden result is shown again (true). Otherwise, unless [onlyShow], a shown result is
     * closed (true); false when there is none.
     */
    fun onBackPressed(onlyShow: Boolean): Boolean {
        val content = contentView ?: return false
        // A hidden layer takes priority: it is shown again together with the card before onlyShow
        // is looked at.
        if (content.visibility != View.VISIBLE) {
            content.visibility = View.VISIBLE
            resultHelper.forceVisibility(true)
            return true
        }
        if (onlyShow) return false
        // The second back press on a visible result removes it entirely.
        removeContentView()
        return true
    }

    fun removeContentView() {
        // Cleared before the views go, so needTranslate2 and isShowingFlag both report false from
        // here on.
        showing = false
        contentView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        contentView = null
        resultHelper.hideAsync()
        // The page's own destroy asks for this removal again; false keeps it from doing so.
        MultiTranslateOverlayActivity.finishActivity(false)
    }

    fun removeContentViewAsync() {
        // Posts to the main thread, so it can be called from any thread.
        MainScope().launch(Dispatchers.Main) { removeContentView() }
    }

    fun refreshResultHelper() {
        MainScope().launch { resultHelper.onConfigurationChanged() }
    }

    fun hideResultHelper() {
        resultHelper.hideAsync()
    }

    suspend fun checkHelperReady(): Boolean = resultHelper.isOpenOcrTranslate()
}

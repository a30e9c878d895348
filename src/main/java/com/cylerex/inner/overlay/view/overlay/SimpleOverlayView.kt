/*
 * Shows a translation bubble in its own window over a rectangle of on-screen text, and fills it
 * with the translation of that text. updateContentView attaches the view and sizes it to the
 * rectangle. If the text, rectangle or package changed, or the view is hidden, it launches a
 * main-thread coroutine that reads the languages and calls dealNodeInfo. That clears the old text,
 * shows progress and starts translateForOverlayText. On success the callback stores from, to and
 * targetText and calls the private postTranslate, which writes the result and then calls the open
 * postTranslate hook for subclasses. A tap broadcasts sourceText, from, targetText and to through
 * localBroadcastManager and removes the window.
 */
package com.cylerex.inner.overlay.view.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.cylerex.inner.overlay.language.getSourceLanguage
import com.cylerex.inner.overlay.language.getTargetLanguage
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.utils.HiSPUtil

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import unnamed.ColorRes
import unnamed.IdRes
import unnamed.LayoutResIds
import androidx.compose.runtime.Stable
import unnamed.StyleRes
import android.view.ContextThemeWrapper
import com.cylerex.overlay.tools.setTextColorFromRes

@Stable
open class SimpleOverlayView(context: Context) : BaseTranslateOverlay(context), View.OnClickListener {

    /**
     * Set from the on-screen text on every updateContentView and read by onClick.
     */
    var sourceText: String? = null //原文本
    /**
     * Reset to "" on each update and set only when a non-empty translation arrives, so a tap
     * before that broadcasts an empty target text.
     */
    var targetText: String? = null //翻译目标文本

    /**
     * from and to are not reset by updateContentView, so a tap before the new result arrives
     * broadcasts the previous request's values, or "" before any result.
     */
    private var from = ""
    private var to = ""

    /**
     * MainScope runs on the main dispatcher, so view work inside launched coroutines happens on
     * the UI thread; lazy creation defers it to the first translation.
     */
    private val mainScope by lazy {
        MainScope()
    }

    /**
     * The order matters: the stale translation is cleared and progress shown before the request
     * starts, so the old text never shows beside the spinner.
     */
    private fun dealNodeInfo(text: String, sourceLang: String, targetLang: String, packName: String) {
        contentView.findViewById<TextView>(IdRes.tv_translation).text = ""
        preTranslate()
        logStartTranslate(sourceText = text, targetLanguageTag = targetLang, packageName = packName)
        translate(text, sourceLang, targetLang, packName)
    }

    /**
     * translate before
     */
    private fun preTranslate() {
        showProgressBar(contentView)
    }

    /**
     * Called as postTranslate(to, toText), so toLanguage receives the language label and fromText
     * the translated text; the hook then gets them as (translation, targetLanguage).
     */
    private fun postTranslate(toLanguage: String, fromText: String) {
        val tvTranslation = contentView.findViewById<TextView>(IdRes.tv_translation)
        (tvTranslation).text = fromText
        (tvTranslation).setTextColorFromRes(ColorRes.gt_color_floating_translation)
        // 设置译文
        (tvTranslation).setTag(IdRes.gt_id_translation_view_trans_result, (tvTranslation).text)

        // 显示点击翻译引导动画
        if (isShowClickGuide()) {
            // The guide plays only while the stored flag is true; it is saved as false right
            // after, so later overlays skip it.
            val lottieAnimationView = contentView.findViewById<LottieAnimationView>(IdRes.lottie_guide)
            lottieAnimationView.maxHeight = 54.dpToPx()
            lottieAnimationView.maxWidth = 54.dpToPx()
            lottieAnimationView.scaleType = ImageView.ScaleType.CENTER_INSIDE

            // Shown 400 ms after the result and hidden at 4000 ms, so it is visible for about 3.6
            // s; posting to the view keeps both changes on the UI thread.
            lottieAnimationView.postDelayed({
                lottieAnimationView.visibility = View.VISIBLE
            }, 400)
            lottieAnimationView.postDelayed({
                lottieAnimationView.visibility = View.GONE
            }, 4000)
            setShowClickGuide(false)
        }

        // Progress is hidden before the hook runs, so a subclass starts from the final layout.
        hideProgressBar(contentView)
        postTranslate(fromText, toLanguage, tvTranslation)
    }

    /**
     * ex-point
     */
    open fun postTranslate(translation: String, targetLanguage: String, tvTranslation: TextView) {}

    private fun hideProgressBar(contentView: View?) {
        val pb = contentView?.findViewById<ProgressBar>(IdRes.loading_progress_bar)
        pb?.visibility = View.GONE
    }

    /**
     * 是否展示点击引导
     */
    private var _isShowClickGuide: Boolean? = null
    private fun isShowClickGuide(): Boolean {
        // The stored value is read once and cached, so a false saved by an earlier view holds
        // from the first call on.
        if (null == _isShowClickGuide) {
            // Defaults to true when nothing is stored, so the first overlay ever shown plays the
            // guide.
            _isShowClickGuide = HiSPUtil.instance.getBoolean("key_overlay_text_is_show_click_guide", true)
        }
        return _isShowClickGuide ?: true
    }

    /**
     * 设置是否展示点击引导
     */
    private fun setShowClickGuide(showClickGuide: Boolean) {
        // The cache and stored value change together, so this instance and later ones agree.
        _isShowClickGuide = showClickGuide
        HiSPUtil.instance.putBoolean("key_overlay_text_is_show_click_guide", showClickGuide)
    }

    private fun showProgressBar(contentView: View?) {
        val pb = contentView?.findViewById<ProgressBar>(IdRes.loading_progress_bar)
        pb?.visibility = View.VISIBLE
    }

    /**
     * 触发翻译
     */
    private fun translate(text: String, sourceLang: String, targetLang: String, packName: String) {
        val tvTranslation = contentView.findViewById<TextView>(IdRes.tv_translation)
        // The success callback checks the result text; the failure callback only logs and hides
        // progress.
        translateForOverlayText(tvTranslation, text, sourceLang, targetLang, { trans ->
            val toText = trans.result?.targetLanguage?.trim()
            // from and to are updated before the empty check, so even an empty result changes the
            // labels a later tap broadcasts.
            from = trans.result?.original ?: sourceLang
            to = trans.result?.translated ?: targetLang
            // A missing, empty or whitespace-only result ends here with targetText still "" and
            // the hook never called.
            if (toText.isNullOrEmpty()) {
                hideProgressBar(contentView)
                return@translateForOverlayText
            }
            targetText = toText

            logSuccessTranslate(
                sourceText = text,
                sourceLanguage = from,
                targetLanguage = to,
                packageName = packName,
                source = trans.result?.errorMessage
            )
            postTranslate(to, toText)
        }, { t ->
            logFailTranslate(
                sourceText = text,
                targetLanguageTag = targetLang,
                packageName = packName,
                info = t.result?.sourceLanguage
            )
            // On failure the text view stays empty, as dealNodeInfo cleared it.
            hideProgressBar(contentView)
        })
    }

    /**
     * The view is placed at x, y but kept GONE, so it stays hidden until updateContentView makes
     * it visible. Adding is done only when it is not already attached, since WindowManager rejects
     * a view added twice. Errors are printed and swallowed.
     */
    override fun addContentView(x: Int, y: Int) {
        super.addContentView(x, y)
        val layoutParams: WindowManager.LayoutParams =
                overlayParams(contentView.layoutParams as? WindowManager.LayoutParams)
        layoutParams.x = x
        layoutParams.y = y
        contentView.visibility = View.GONE
        try {
            if (!contentView.isAttachedToWindow) {
                windowManager.addView(contentView, layoutParams)
            } else {
                windowManager.updateViewLayout(contentView, layoutParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createContentView(): View {
        // The Material theme wrapper lets Material widgets in the layout inflate outside an
        // activity theme.
        val wrapper = ContextThemeWrapper(context, StyleRes.Theme_MaterialComponents_Light)
        val view = LayoutInflater.from(wrapper).inflate(LayoutResIds.gt_layout_content_view_simple, null)

        // Any touch outside the window removes the overlay.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.performClick()
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_OUTSIDE -> {
                    removeContentView()
                }
            }
            // The click fires on finger-down, and that touch is consumed so the click does not run
            // again on finger-up; other events are left for normal handling.
            false
        }
        return view
    }

    /**
     * The click listener and text are cleared before removal, so a stale translation cannot flash
     * when the view is re-added. super runs even when the view was not attached.
     */
    override fun removeContentView() {
        if (contentView.isAttachedToWindow) {
            try {
                contentView.setOnClickListener(null)
                contentView.findViewById<TextView>(IdRes.tv_translation).text = ""
                windowManager.removeViewImmediate(contentView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.removeContentView()
    }

    /**
     * The node-info path does nothing here; only the text-and-rectangle overload drives this view.
     */
    override fun updateContentView(nodeInfo: AccessibilityNodeInfo) {

    }

    override fun updateContentView(text: CharSequence, packageName: String, rectInScreen: Rect) {
        super.updateContentView(text, packageName, rectInScreen)
        // Reattached on every update because removeContentView clears it.
        contentView.setOnClickListener(this)

        sourceText = text.toString()
        targetText = ""

        if (!contentView.isAttachedToWindow) {
            try {
                windowManager.addView(contentView, contentView.layoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Example key: text "Hi", rectangle (0,0,100,50) and package "pkg" give
        // "Hi[0,0][100,50]pkg". The same key while visible requests nothing again.
        val nodeInfoTag = text.toString() + rectInScreen.toShortString() + packageName
        if (contentView.getTag(IdRes.gt_id_content_view_node_info) != nodeInfoTag || contentView.visibility != View.VISIBLE) {
            contentView.setTag(IdRes.gt_id_content_view_node_info, nodeInfoTag)
            if (contentView.visibility != View.VISIBLE) {
                contentView.visibility = View.VISIBLE
            }
            // Size and position are copied from the rectangle, so the bubble covers the source
            // text exactly; TOP|START makes x and y measure from the screen's top-left.
            val lp = contentView.layoutParams as WindowManager.LayoutParams
            lp.width = rectInScreen.width()
            lp.height = rectInScreen.height()
            lp.x = rectInScreen.left
            lp.y = rectInScreen.top
            lp.gravity = Gravity.TOP or Gravity.START
            try {
                text.toString().let {
                    if (!TextUtils.isEmpty(it)) {
                        // The coroutine is dispatched, not run inline, so its attach check catches
                        // a window removed before it starts.
                        mainScope.launch {
                            val sourceLang = getSourceLanguage(context)
                            val targetLang = getTargetLanguage(context)
                            if (contentView.isAttachedToWindow) {
                                dealNodeInfo(it, sourceLang, targetLang, packageName)
                            }
                        }
                    }
                }
                windowManager.updateViewLayout(contentView, lp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Only taps on the content view count; the extras carry whatever state holds at that moment,
     * which may be empty or stale as described on the fields.
     */
    override fun onClick(v: View?) {
        // 点击内容，广播翻译结果并关闭
        if (v == contentView) {
            val intent = Intent("broadcast_simple_click")
            val sourceText = this.sourceText
            intent.putExtra("source_text", sourceText)
            intent.putExtra("source_language", from)
            intent.putExtra("target_text", targetText)
            intent.putExtra("target_language", to)
            localBroadcastManager.sendBroadcast(intent)
            removeContentView()
        }
    }
}

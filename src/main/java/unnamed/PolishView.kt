/*
 * Shows a floating full-screen panel that takes a piece of text, offers eight rewrite styles and
 * shows the rewritten result streamed back for the chosen style. show() inflates or rebinds the
 * layout and adds its root to the WindowManager; requestRewrite() hands the request to the
 * listener, and the replies come back through onMessage(), which builds up streamText and stores
 * each finished result on the style whose name matches the reply's tone. binding, adapter, styles
 * and streamText are state shared by all these paths. removeView() clears binding and adapter, so
 * the next show() inflates a fresh layout.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerex.overlay.view.createFloatingLayoutParams
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.tool.logError
import com.lormetia.translate.ui.tool.sendApiErrorBroadcast
import com.lormetia.translate.vo.LimitVO
import com.lormetia.translate.ws.WsBean
import java.util.Locale

class PolishView(
    private val context: Context,
    var listener: TokenStore?
) {
        /**
         * Null before initView() runs and again after removeView() detaches the root, so every
         * method reads it through a null check or returns early.
         */
        var binding: LayoutPolishViewBinding? = null
    private val styles = mutableListOf<PolishStyle>()
        var adapter: PolishStyleAdapter? = null
    /**
     * Text received so far for the current rewrite; requestRewrite() clears it and onMessage()
     * appends to it or replaces it.
     */
    var streamText = ""

        fun initView(context: Context, text: String) {
                // Inflates against the application context wrapped in a Material theme, so the
                // layout does not depend on the theme of the caller's context.
                val mContext = ContextThemeWrapper(
                    ContextUtils.getAppContext(context),
                    android.R.style.Theme_Material
                )
                val binding = LayoutPolishViewBinding.inflate(LayoutInflater.from(mContext))
                binding.root.layoutDirection = View.LAYOUT_DIRECTION_LTR

                binding.rootLayout.setOnClickListener { onClick(it) }
                binding.tvPolish1.setOnClickListener { onClick(it) }
                binding.tvPolish2.setOnClickListener { onClick(it) }
                binding.tvUse.setOnClickListener { onClick(it) }
                binding.ivClose.setOnClickListener { onClick(it) }

                // Must be assigned before bindData(), which returns at once while binding is null.
                this.binding = binding
                bindData(text)
    }

    fun onClick(view: View) {
        // Repeated clicks that ClickDebouncer rejects are dropped before any branch runs.
        if (ClickDebouncer.isDebounced(view)) {
            return
        }
        val id = view.id
        if (id == ViewIds4.root_view || view === binding?.rootLayout) {
            dismiss()
        } else if (id == ViewIds4.iv_close) {
            dismiss()
        } else if (id == ViewIds4.tv_polish_1) {
            // The first polish tap swaps the single start button for the second polish button and
            // the Use button.
            binding?.tvPolish1?.visibility = View.GONE
            binding?.tvPolish2?.visibility = View.VISIBLE
            binding?.tvUse?.visibility = View.VISIBLE

            requestRewrite("Rewrite", 203)

            trackEvent("Polish_layer_polish_start")
        } else if (id == ViewIds4.tv_polish_2) {
            // Polish
           requestRewrite("Rewrite", 203)

            trackEvent("Polish_layer_polish_start")
        } else if (id == ViewIds4.tv_use) {
            // Use this
            if (binding?.tvUse?.alpha != 0.3f && binding?.laLoadingWait?.visibility != View.VISIBLE) {
                val currentStyle = getSelectedStyle()
                // Falls back to the listener's token when no style is selected or the selected
                // style's result is null; if that is empty too, nothing happens and the panel
                // stays open.
                val currentText = currentStyle?.result ?: listener?.getToken() ?: ""

                if (currentText.isNotEmpty()) {
                    listener?.setToken(currentText)
                    dismiss()
                    trackEvent("Polish_layer_use_click", currentStyle)
                }
            }
        }
    }

        fun onMessage(bean: WsBean?) {
                val header = bean?.header?.name
                val status = bean?.header?.status ?: -1
                val text = bean?.payload?.text ?: ""
                val tryType = bean?.payload?.try_type
                val limitCount = bean?.payload?.limit_count
                val binding = binding
                if (binding != null) {
                    // Every message stops a running loading animation, whatever its status.
                    if (binding.laLoadingWait.visibility == View.VISIBLE) {
                        binding.laLoadingWait.cancelAnimator()
                    }
                    // For these three statuses the panel always closes. 1002 and 1003 open a
                    // subscription screen, picked by local subscription state, and 1010 sends an
                    // error broadcast carrying the try type and limit count.
                    if (status == 1002 || status == 1003 || status == 1010) {
                        if (status == 1002 || status == 1003) {
                            if (SubscriptionManager.isLocalSubscribed()) {
                                RouterManager.openSubscription(context)
                            } else {
                                RouterManager.openSubscriptionPage(
                                    context,
                                    RouterManager.SubscriptionPage.PAGE_WHATSAPP
                                )
                            }
                        } else {
                            context.sendApiErrorBroadcast(
                                status,
                                LimitVO(tryType, limitCount)
                            )
                        }
                        dismiss()
                    } else if (status == 0) {
                        // Stream messages add chunks to streamText; the completed message replaces
                        // it with the full text and saves that text on the style whose name equals
                        // the payload tone.
                        if (header == "Rewrite_stream") {
                            streamText += text
                        } else if (header == "Rewrite_completed") {
                            streamText = text
                            updateStyleContent(bean?.payload?.tone, streamText)
                            trackEvent("Polish_layer_polish_success")
                        }
                        if (binding.clNetLayout.visibility == View.VISIBLE) {
                            binding.clNetLayout.visibility = View.GONE
                        }
                        // tvContent is hidden by showLoadingState(), so the first status-0 message
                        // after a request shows it again, colors it, and restores the buttons and
                        // the full alpha of Use.
                        if (binding.tvContent.visibility != View.VISIBLE) {
                            binding.tvContent.visibility = View.VISIBLE
                            binding.tvContent.setTextColor(context.getColor(ColorResources.color_0AC275))
                            binding.tvPolish1.visibility = View.GONE
                            binding.tvPolish2.visibility = View.VISIBLE
                            binding.tvUse.visibility = View.VISIBLE
                            binding.tvUse.alpha = 1.0f
                        }
                        binding.tvContent.text = streamText
                    } else {
                        // Any other status, including the -1 used when the header is missing,
                        // shows the error state.
                        showNetworkError()
                        trackEvent("Polish_layer_polish_error")
                    }
                }
    }

        fun showLoadingState() {
        val binding = binding ?: return
        binding.tvContent.visibility = View.GONE
        if (isNetworkAvailable(context)) {
            binding.clNetLayout.visibility = View.GONE
            // The loading view is set to 74 dp high, with 14 dp and 16 dp passed as its last two
            // sizes.
            binding.laLoadingWait.setLoadingViewHeight(dpToPx(74f).toInt(), 0, false, 0f, 0f, dpToPx(14f), dpToPx(16f))
            binding.laLoadingWait.startAnimator()
        } else {
            showNetworkError()
        }
        // Only dims Use when it is already visible; before the first rewrite it stays hidden.
        if (binding.tvUse.visibility == View.VISIBLE) {
            binding.tvUse.alpha = 0.3f
        }
    }

        fun showNetworkError() {
        val binding = binding ?: return
        binding.clNetLayout.visibility = View.VISIBLE
        // The same error panel shows a warning icon when the network is up and a wifi icon when it
        // is down.
        if (isNetworkAvailable(context)) {
            binding.ivStateIcon.setImageResource(DrawableRes.svg_gray_warn)
            binding.tvStateTip.text = context.getString(StringResources.something_went_wrong)
        } else {
            binding.ivStateIcon.setImageResource(DrawableRes.svg_gray_wifi)
            binding.tvStateTip.text = context.getString(StringResources.the_network_is_not_good_title)
        }
    }

        fun applyLoadingColors() {
        val loadingView = binding?.laLoadingWait ?: return
        // The same three colors drive both the loading bar and its gradient text, and a green
        // thinking animation is loaded from assets.
        val start = ContextCompat.getColor(loadingView.context, ColorResources.color_writing_loading_start)
        val middle = ContextCompat.getColor(loadingView.context, ColorResources.color_writing_loading_middle)
        val end = ContextCompat.getColor(loadingView.context, ColorResources.color_writing_loading_end)
        loadingView.setLoadingViewColor(start, middle, end, false)
        loadingView.setGradientTextViewColor(start, middle, end)
        loadingView.setLottieAnimation("loading_thinking_green.json")
    }

    private fun bindData(text: String) {
        val binding = binding ?: return
        applyLoadingColors()
        // Radii are built as multiples of 4: 6 * 4 gives 24 dp for the content card and the
        // buttons, 4 * 4 gives 16 dp for the content background and the style list, and 3 * 4
        // gives 12 dp for the network panel.
        applyOutline(MyViewOutlineProvider(dpToPxFloat(6 * 4), 3), binding.clContentLayout)
        val contentRadius = MyViewOutlineProvider(dpToPxFloat(4 * 4))
        applyOutline(contentRadius, binding.vContentBg)
        applyOutline(contentRadius, binding.recyclerPop)
        applyOutline(MyViewOutlineProvider(dpToPxFloat(3 * 4)), binding.clNetLayout)
        val buttonRadius = MyViewOutlineProvider(dpToPxFloat(6 * 4))
        applyOutline(buttonRadius, binding.tvPolish1)
        applyOutline(buttonRadius, binding.tvPolish2)
        applyOutline(buttonRadius, binding.tvUse)

        binding.tvContent.text = text
        // Each bind rebuilds the eight styles with empty results, so results from an earlier
        // session are dropped.
        styles.clear()
        // Values 1 to 7 map to named styles and 8 falls to the else branch, Passion; only Native
        // is built with true.
        for (i in 1..8) {
            val style = when (i) {
                1 -> PolishStyle(
                    "Native",
                    context.resources.getString(StringResources.native_1),
                    "",
                    true,
                    "4"
                )

                2 -> PolishStyle(
                    "Formal",
                    context.resources.getString(StringResources.formal),
                    "",
                    false,
                    "3"
                )

                3 -> PolishStyle(
                    "Friendly",
                    context.resources.getString(StringResources.friendly),
                    "",
                    false,
                    "5"
                )

                4 -> PolishStyle(
                    "Concise",
                    context.resources.getString(StringResources.concise),
                    "",
                    false,
                    "6"
                )

                5 -> PolishStyle(
                    "Humor",
                    context.resources.getString(StringResources.humor),
                    "",
                    false,
                    "2"
                )

                6 -> PolishStyle(
                    "Structural",
                    context.resources.getString(StringResources.structural),
                    "",
                    false,
                    "7"
                )

                7 -> PolishStyle(
                    "Character.ai",
                    context.resources.getString(StringResources.character_ai),
                    "",
                    false,
                    "8"
                )

                else -> PolishStyle(
                    "Passion",
                    context.resources.getString(StringResources.passion),
                    "",
                    false,
                    "1"
                )
            }
            styles.add(style)
        }
        // Logs the first style, Native, as the initial choice.
        trackEvent("Polish_layer_style_choose", styles[0])
        // The adapter is created once per binding; its callback captures this call's binding, and
        // removeView() clears binding and adapter together, so they stay paired.
        if (adapter == null) {
            adapter = PolishStyleAdapter(object : StyleSelectListener{
                override fun onStyleSelected(data: PolishStyle) {
                    adapter?.notifyStyleSelected(data)
                    trackEvent("Polish_layer_style_choose", data)
                    // A stored result is shown at once. With no result for this style, a rewrite
                    // is requested only if some other style already has one; otherwise the
                    // original token text is shown.
                    if (data.result.isNotEmpty()) {
                        binding.tvContent.text = data.result
                    } else {
                        if (hasResultText()) {
                            requestRewrite("Rewrite", 203)
                        } else {
                            binding.tvContent.text = listener?.getToken() ?: ""
                        }
                    }
                }
            })
            // Only the content card follows the locale direction; the root was forced to
            // left-to-right in initView().
            if (isRtl()) {
                binding.clContentLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                binding.clContentLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
            binding.recyclerPop.adapter = adapter
            binding.recyclerPop.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
            // Item animations are switched off, so selection changes redraw without animation.
            binding.recyclerPop.itemAnimator = null
        }
        // Runs on every bind, so a reused adapter also gets the freshly rebuilt list.
        adapter?.submitStyles(styles)
    }

        /**
         * True when at least one style has a non-empty result; the loop goes through the whole
         * list.
         */
        fun hasResultText(): Boolean {
        var hasResult = false
        for (item in styles) {
            if (item.result.isNotEmpty()) {
                hasResult = true
            }
        }
        return hasResult
    }

        fun requestRewrite(headerName: String, tokenType: Int) {
        // Any header other than Correction first shows the loading state; every call clears
        // streamText before handing the header and token type to the listener.
        if (headerName != "Correction") {
            this.showLoadingState()
        }
        streamText = ""
        listener?.saveToken(headerName, tokenType)
    }

        fun isRtl(): Boolean {
        // Reads the direction from the default locale, not from the view's configuration.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

        fun isShowing(): Boolean {
          val root =    binding?.root
            var isAttached = false
            if (root?.isAttachedToWindow == true) {
                isAttached = true
            }
            return isAttached
    }

    /**
     * The configuration argument is not read. If the panel is attached, the theme is applied 500
     * ms later to the binding that was current when the call was made.
     */
    fun onConfigurationChanged(configuration: Configuration?) {
        val root =    binding?.root
        if (root?.isAttachedToWindow == true) {
          val currentBinding =   binding
            if (currentBinding != null) {
                currentBinding.rootLayout.postDelayed({
                    applyTheme(currentBinding, this@PolishView)
                }, 500L)
            }
        }
    }

    fun showWindow(view: View) {
        try {
            val params = createFloatingLayoutParams().apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                x = 0
                y = 0
            }

            val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Updates the layout when the view is already attached, so a second call does not add
            // it twice.
            if (!view.isAttachedToWindow) {
                windowManager.addView(view, params)
            } else {
                windowManager.updateViewLayout(view, params)
            }
        } catch (e: Exception) {
            "PolishView:e11===${e.message}".logError()
        }
    }

        fun removeView() {
        try {
            val binding = binding ?: return
            val root = binding.root
            // Returning here also skips the clearing below, so a layout that is not attached keeps
            // its binding and adapter.
            if (!root.isAttachedToWindow) {
                return
            }
            val windowManager = root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.removeViewImmediate(root)
        } catch (e: Exception) {
            "PolishView:e22===${e.message}".logError()
        }

        // Clear all references
        binding = null
        adapter = null
    }

        fun dismiss() {
        removeView()
        // The listener is cleared after the window is gone, on every dismiss path, including Use,
        // close and the error statuses.
        listener?.clear()
    }

        /**
         * Sets the result on every style whose name equals tone; a null tone matches none of them,
         * because each style is built with a literal name.
         */
        fun updateStyleContent(tone: String?, content: String?) {
        "tone:$tone------content:$content".logError()
        for (i in styles) {
            if (tone == i.name) {
                i.result = content
            } 
        }
    }

        /**
         * Returns false without showing anything when the root is already attached, though the
         * layout has still been rebound with sourceText by then.
         */
        fun show(sourceText: String, token: String?): Boolean {
                binding?.root?.requestFocus()
                if (binding == null) {
                    initView(context, sourceText)
                } else {
                    bindData(sourceText)
                }
                val root = binding?.root ?: return false
                if (root.isAttachedToWindow) {
                    return false
                }

                // The token, or Native when the token is null, goes to the adapter's id lookup.
                // Only a non-null token starts a rewrite at once.
                this.selectStyle(token ?: "Native") // Set Native as default
                token?.let {
                    this.requestRewrite("Rewrite", 203) // Auto-trigger rewrite when a style is given
                }
                showWindow(root)
                return true
    }

        fun trackEvent(eventName: String, style: PolishStyle? = null) {
        if (style != null) {
            // When a style is given, its id is sent under the key style.
            EventTracker.track(context, eventName, mapOf("style" to style.id))
        } else {
            EventTracker.track(context, eventName)
        }
    }

        /**
         * Returns the last selected style in list order, or null if none is selected.
         */
        fun getSelectedStyle(): PolishStyle? {
        var matchingStyle: PolishStyle? = null
        for (style in styles) {
            if (style.selected) {
                matchingStyle = style
            }
        }
        return matchingStyle
    }

        fun getSelectedStyleName(): String {
        // Passion is returned when no style is selected.
        var selectedName = "Passion" // Default value
        for (style in styles) {
            if (style.selected) {
                selectedName = style.name
            }
        }
        return selectedName
    }

        fun selectStyle(id: String) {
        // Does nothing while no adapter exists.
        adapter?.selectStyleById(id)
    }

    companion object {
                /**
                 * Reapplies the colors. The content text is dark while the first polish button is
                 * still visible, before any rewrite, and green afterwards, matching the color
                 * onMessage() sets. The style list is resubmitted so the items rebind.
                 */
                fun applyTheme(binding: LayoutPolishViewBinding, view: PolishView) {
                            binding.rootLayout.setBackgroundColor(view.context.getColor(ColorResources.black_a30))
                            binding.tvTitle.setTextColor(view.context.getColor(ColorResources.color_09090B))
                            binding.ivClose.setImageResource(DrawableRes.ic_title_close_svg)
                            binding.clContentLayout.setBackgroundColor(view.context.getColor(ColorResources.color_F7F7F8))
                            binding.vContentBg.setBackgroundColor(view.context.getColor(ColorResources.white))
                            if (binding.tvPolish1.visibility == View.VISIBLE) {
                                binding.tvContent.setTextColor(view.context.getColor(ColorResources.color_09090B))
                            } else {
                                binding.tvContent.setTextColor(view.context.getColor(ColorResources.color_0AC275))
                            }
                            view.adapter?.submitStyles(view.styles)
        }
    }
}

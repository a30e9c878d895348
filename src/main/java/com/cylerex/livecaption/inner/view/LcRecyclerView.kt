/*
 * A RecyclerView for caption lines that always shows at least one row: a Lottie loading row while
 * the list is empty, a single error row, or one text row per string. setContentList, clearContent
 * and setError all route through the inner adapter's setItems, which drops empty strings and
 * redraws the whole list. An error is stored in the list as one "<ITEM_ERROR>#<type>#<message>"
 * string, and the content it replaced is kept so that a later non-error type brings it back.
 * Auto-scroll to the newest line happens only when requested with animation, or when no finger is
 * down and the list is already at or next to its end.
 */
package com.cylerex.livecaption.inner.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.setBackgroundStyle
import kotlin.math.max
import unnamed.BaseTextBinding
import unnamed.ColorResources
import unnamed.DrawableResources
import unnamed.ErrorBinding
import unnamed.LottieBinding
import unnamed.LcScrollHost
import unnamed.StringResources
import unnamed.color
import unnamed.copyToList
import unnamed.inflater
import unnamed.replaceAllWith
import unnamed.resString

class LcRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr), LcScrollHost {

    /**
     * Called with true on touch down and false on up or cancel, mirroring touched.
     */
    var onTouch: ((Boolean) -> Unit)? = null

    /**
     * Last type passed to setError, so repeating the same type changes nothing and logs no second
     * event.
     */
    private var type: Int = ERROR_TYPE_NONE
    private val adapter by lazy { ContentAdapter(mutableListOf()) }

    init {
        // The adapter is attached in a posted task, so it is not set until the next pass of the
        // main thread queue.
        post {
            setAdapter(adapter)
        }
    }

    private var touched = false

    private fun scrollToBottom(): Boolean {
        // Puts the last row's top at the list's top; the result is whether the task was queued,
        // not whether scrolling worked.
        return post {
            try {
                val lm = layoutManager as? LinearLayoutManager
                lm?.scrollToPositionWithOffset(adapter.itemCount.intOrZero() - 1, 0)
            } catch (ignored: Throwable) {
            }
        }
    }

    fun clearContent() {
        adapter.setItems(listOf())
    }

    fun hasContent(): Boolean {
        return adapter.hasText()
    }

    fun lottieAnim(play: Boolean) {
        (findViewHolderForAdapterPosition(0) as? ContentAdapter.BaseHolder)?.setAnimating(play)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touched = true
                onTouch?.invoke(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touched = false
                onTouch?.invoke(false)
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun scrollToBottom(animate: Boolean) {
        if (animate) {
            scrollToBottom()
        } else if (!touched) {
            val lm = layoutManager as? LinearLayoutManager
            // Scrolls when the last visible row is within one of the end; e.g. 10 rows with row 8
            // visible gives 10 - 1 - 8 = 1.
            if (adapter.itemCount - 1 - lm?.findLastVisibleItemPosition().intOrZero() <= 1) {
                scrollToBottom()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setContentList(list: List<String>) {
        adapter.setItems(list)
    }

    fun setError(type: Int) {
        if (type != this.type) {
            this.type = type
            adapter.showError(type)
            if (type == ERROR_TYPE_NET_WORK) {
                logEvent(context, "TB_speech_nonet_show")
            } else if (type == ERROR_TYPE_ERROR_LANGUAGE_SET) {
                logEvent(context, "TB_speech_language_incorrect_show")
            }
        }
    }

    override fun setLcMaxHeight(maxHeight: Int) {
    }

    inner class ContentAdapter(val items: MutableList<String>) :
        RecyclerView.Adapter<ContentAdapter.BaseHolder>() {

        /**
         * The content shown before the first error, restored when showError gets any non-error
         * type.
         */
        var savedItems: List<String>? = null

        override fun getItemCount(): Int {
            // An empty list still reports one row, which getItemViewType turns into the loading
            // row.
            return max(items.size, 1)
        }

        override fun getItemViewType(position: Int): Int {
            return when (items.getOrNull(position)) {
                null -> {
                    ITEM_LOADING
                }

                else -> {
                    // Only a list of exactly one entry holding the ITEM_ERROR number can be an
                    // error row; longer lists are always plain content.
                    if (items.size == 1 && items.last().contains("$ITEM_ERROR")) {
                        ITEM_ERROR
                    } else {
                        ITEM_CONTENT
                    }
                }
            }
        }

        fun hasText(): Boolean {
            // After setItems, every stored string is non-empty, so this is true whenever any row,
            // including an error entry, is stored.
            return !items.lastOrNull().isNullOrEmpty()
        }

        override fun onBindViewHolder(holder: BaseHolder, position: Int) {
            holder.bind(items.getOrNull(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
            return when (viewType) {
                ITEM_ERROR -> {
                    ErrorHolder(
                        ErrorBinding.inflate(
                            context.inflater(),
                            parent,
                            false
                        )
                    )
                }

                ITEM_LOADING -> {
                    LottieHolder(
                        LottieBinding.inflate(
                            context.inflater(), parent, false
                        )
                    )
                }

                else -> {
                    TextHolder(
                        BaseTextBinding.inflate(
                            context.inflater(), parent, false
                        )
                    )
                }
            }
        }

        override fun onViewDetachedFromWindow(holder: BaseHolder) {
            // Lets a leaving LottieHolder pause its animation; the other holders do nothing here.
            holder.release()
        }

        fun setItems(list: List<String>) {
            // Dropping empty strings is what keeps hasText and the loading row in step with real
            // text.
            items.replaceAllWith(list.filter { it.isNotEmpty() })
            notifyDataSetChanged()
        }

        // Error items are encoded as "<ITEM_ERROR>#<type>#<message>"
        fun showError(type: Int) {
            when (type) {
                ERROR_TYPE_NET_WORK -> {
                    // The content is saved only if row 0 is not already an error, so going from a
                    // network error to a language error still keeps the text from before both.
                    if (getItemViewType(0) != ITEM_ERROR) savedItems = items.copyToList()
                    setItems(
                        listOf(
                            "$ITEM_ERROR#$type#${StringResources.network_error_please_try_again.resString()}",
                        )
                    )
                }

                ERROR_TYPE_ERROR_LANGUAGE_SET -> {
                    if (getItemViewType(0) != ITEM_ERROR) savedItems = items.copyToList()
                    setItems(
                        listOf(
                            "$ITEM_ERROR#$type#${StringResources.language_set_error.resString()}",
                        )
                    )
                }

                else -> {
                    // ERROR_TYPE_NONE and any other unknown type land here and bring back the
                    // saved content, or an empty list that shows the loading row.
                    setItems(savedItems ?: listOf())
                }
            }
        }

        abstract inner class BaseHolder(val root: View) : RecyclerView.ViewHolder(root) {
            @SuppressLint("SetTextI18n")
            open fun bind(item: String?) {
                // Text and loading rows get a rounded left-to-right gradient whose colors follow
                // dark mode; ErrorHolder does not call this and draws its own background.
                root.setBackgroundStyle(
                    corners = 8f,
                    gradientColors = if (context.isDarkMode()) "#C91D1D20,#C91D1D20" else "#4AC9EDFF,#4AFEE3FF",
                    gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT
                )
            }

            open fun release() {
            }

            open fun setAnimating(animate: Boolean) {}
        }

        inner class TextHolder(val binding: BaseTextBinding) : BaseHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            override fun bind(item: String?) {
                super.bind(item)

                binding.contentText.text = item
            }
        }

        inner class LottieHolder(val binding: LottieBinding) : BaseHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            override fun bind(item: String?) {
                super.bind(item)
                try {
                    // The "**" key path tints every layer of the animation with the primary color.
                    binding.lottieView.addValueCallback(
                        KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        LottieValueCallback(
                            PorterDuffColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    ColorResources.colorPrimary
                                ), PorterDuff.Mode.SRC_ATOP
                            )
                        )
                    )
                } catch (ignored: Throwable) {
                }
            }

            override fun release() {
                setAnimating(false)
            }

            override fun setAnimating(animate: Boolean) {
                try {
                    if (animate && !binding.lottieView.isAnimating) {
                        binding.lottieView.playAnimation()
                    } else if (!animate && binding.lottieView.isAnimating) {
                        binding.lottieView.pauseAnimation()
                    }
                } catch (ignored: Throwable) {
                }
            }
        }

        inner class ErrorHolder(val binding: ErrorBinding) : BaseHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            override fun bind(item: String?) {
                binding.root.setBackgroundStyle(
                    corners = 12f,
                    solidColor = ColorResources.color_FFF1F1.color()
                )

                val textList = try {
                    // Splitting e.g. "-2147483648#1#msg" gives type "1" and text "msg"; a null
                    // item falls back to a language-set warning with empty text.
                    item?.split("#") ?: listOf("", "${ERROR_TYPE_ERROR_LANGUAGE_SET}", "")
                } catch (ignored: Throwable) {
                    listOf("", "${ERROR_TYPE_ERROR_LANGUAGE_SET}", "")
                }
                val type = textList[1]
                val text = textList[2]
                binding.errorIcon.setImageResource(
                    when (type.toInt()) {
                        ERROR_TYPE_ERROR_LANGUAGE_SET -> {
                            DrawableResources.lc_icon_warning
                        }

                        ERROR_TYPE_NET_WORK -> {
                            DrawableResources.lc_icon_no_network
                        }

                        else -> {
                            DrawableResources.lc_icon_warning
                        }
                    }

                )
                binding.errorText.setTextColor(ColorResources.color_09090B.color())

                binding.errorText.text = text
            }
        }
    }

    companion object {
        /**
         * Used both as the error view type and as the number written at the start of an error
         * string, which getItemViewType looks for.
         */
        private const val ITEM_ERROR = Int.MIN_VALUE
        private const val ITEM_LOADING = 0
        private const val ITEM_CONTENT = 1

        private const val TAG = "LcRecyclerView"

        /**
         * The starting state of setError; passing it restores the content saved before an error.
         */
        const val ERROR_TYPE_NONE = -1
        const val ERROR_TYPE_NET_WORK = 1
        const val ERROR_TYPE_ERROR_LANGUAGE_SET = 2
    }
}

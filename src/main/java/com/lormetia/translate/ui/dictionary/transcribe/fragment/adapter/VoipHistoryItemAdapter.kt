/*
 * Feeds a RecyclerView with call-history entries. Each row shows a speaker label, a time, a
 * recognised text and its result; when the list is empty and showEmptyState is set, it shows a
 * single loading row instead. Data enters through submitList for a full refresh, or through
 * updateItem for one entry, which either replaces the entry or patches its result in place and
 * flashes the visible row. scrollToItem positions a row relative to the list's bottom edge, and
 * scheduleScroll and resetIdleTimer run it again later through one shared ScrollRunnable on the
 * main-thread handler. setRecyclerView must be called first, because every scroll and in-place
 * update returns early while the RecyclerView reference is missing or cleared.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.dp2px
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.alignTextForLayoutDirection
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDate
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import java.lang.ref.WeakReference
import unnamed.ColorResources
import unnamed.ItemVoipHistoryBinding
import unnamed.LoadingBinding
import unnamed.StringResources
import unnamed.ViewOutlineHelper
import unnamed.layoutInflater

/**
 * isCaller selects the scroll offsets and margins and gates the last-row animation, and
 * calleePhoneNumber is shown as the label of callee rows.
 */
class VoipHistoryItemAdapter(
    private var showEmptyState: Boolean,
    val isCaller: Boolean,
    val calleePhoneNumber: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held weakly so the adapter does not keep the RecyclerView alive; every method that reads it
     * bails out when get() returns null.
     */
    var recyclerViewRef: WeakReference<RecyclerView>? = null
        private set
    /**
     * Backing list read directly by position in onBindViewHolder, so its indices must match
     * adapter positions.
     */
    val historyList: MutableList<VoipHistory> = mutableListOf()
    /**
     * Passed into each ItemViewHolder when it is created, so a value assigned afterwards would not
     * reach holders that already exist.
     */
    private var onTranslateListener: ((String?, String?, String?, Int) -> Unit)? = null
    /**
     * Receives the tapped entry from the gesture listener in onCreateViewHolder.
     */
    var onItemActionListener: ((VoipHistory, Int, String?) -> Unit)? = null
    /**
     * Called with every touch event on a row's text views, before the gesture detector sees it.
     */
    var onTouchListener: ((MotionEvent) -> Unit)? = null
    var onStateChangeListener: ((Boolean) -> Unit)? = null

    /**
     * One main-looper handler carries the delayed scroll runnable and the highlight colour reset.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val tag = "VoipHistoryItemAdapter"
    private var focusedView: TextView? = null
    private var lastInteractionTime = 0L
    private var isScrollReady = true
    /**
     * Maps a MotionEvent's downTime to the entry whose text view received it, so the single-tap
     * callback can find the row that was pressed.
     */
    private val pendingHistoryMap = mutableMapOf<Long, VoipHistory>()

    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_EMPTY = 1
        // Delay for the scroll posted by resetIdleTimer.
        private const val IDLE_TIMEOUT = 5000L
        // Delay for the follow-up scroll posted by scheduleScroll.
        private const val TRANSLATION_DELAY = 300L

        private const val SPEAKER_CALLER = "caller"
        private const val SPEAKER_CALLEE = "callee"
    }

    /**
     * Converted once at construction. The short and long values become the top offset for caller
     * and callee adapters, and the margins are added to a row's bottom in scrollToItem.
     */
    private val offsetShortPx = 100.dp2px()
    private val offsetLongPx = 200.dp2px()
    private val marginSmallPx = 10.dp2px()
    private val marginLargePx = 60.dp2px()
    private val scrollBottomPx = 220.dp2px()
    private val scrollTopPx = 220.dp2px()

    private var scrollTargetPosition: Int = RecyclerView.NO_POSITION

    // Deferred scroll to a position, run only while the list is idle
    private inner class ScrollRunnable : Runnable {
        /**
         * Written by scheduleScroll before each post. resetIdleTimer reposts with whatever value
         * is here, which starts at 0.
         */
        var scrollPosition: Int = 0
        var smoothScroll: Boolean = true

        override fun run() {
            val recyclerView = recyclerViewRef?.get() ?: return
            // The list may have started moving or been marked not ready during the delay, so the
            // check is repeated when the runnable fires.
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && isScrollReady) {
                scrollToItem(scrollPosition, smoothScroll)
            }
        }
    }

    /**
     * A single instance, so removeCallbacks in scheduleScroll and resetIdleTimer cancels any
     * earlier pending scroll before a new one is posted.
     */
    private val scrollRunnable = ScrollRunnable()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    private fun scheduleScroll(position: Int, smoothScroll: Boolean = true) {
        val recyclerView = recyclerViewRef?.get() ?: return
        // A scroll is queued only while the list is at rest; during a fling or drag the call is
        // dropped rather than deferred.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        scrollRunnable.scrollPosition = position
        scrollRunnable.smoothScroll = smoothScroll
        mainHandler.removeCallbacks(scrollRunnable)
        mainHandler.postDelayed(scrollRunnable, TRANSLATION_DELAY)
    }

    /**
     * Distance in px kept between a target row's bottom and the list's bottom edge after
     * scrolling: shorter for the caller.
     */
    private fun getTopOffset(): Int {
        return if (isCaller) offsetShortPx else offsetLongPx
    }

    private fun getScrollBottom(): Int {
        return if (isCaller) scrollBottomPx else scrollBottomPx
    }

    /**
     * Slack added to a row's bottom in scrollToItem when deciding whether it is already visible
     * enough.
     */
    private fun getMarginForRole(): Int {
        return if (isCaller) marginLargePx else marginSmallPx
    }

    /**
     * Registers the scroll listener on the given view and stores the weak reference that all
     * scrolling and in-place updates depend on.
     */
    fun setRecyclerView(recyclerView: WeakReference<RecyclerView>?) {
        recyclerView?.get()?.addOnScrollListener(scrollListener)
        recyclerViewRef = recyclerView
    }

    /**
     * Brings an item into view. An off-screen item is scrolled to first; an on-screen item is
     * nudged so its bottom sits topOffset above the list's bottom edge, or so its top sits near
     * the top edge when it lies above the fully visible rows.
     */
    fun scrollToItem(position: Int, smoothScroll: Boolean) {
        val recyclerView = recyclerViewRef?.get() ?: return
        try {
            // Throws when the layout manager is not a LinearLayoutManager; the catch below
            // swallows that and any other failure.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val count = layoutManager.childCount
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            val lastCompletelyVisiblePosition =
                layoutManager.findLastCompletelyVisibleItemPosition()
            val firstCompletelyVisiblePosition =
                layoutManager.findFirstCompletelyVisibleItemPosition()
            val itemCount = layoutManager.itemCount

            // Item outside the visible range: there is no view to measure yet, so the list is
            // brought near it first and a delayed call to this method repeats the placement.
            if (position < firstVisiblePosition || position > lastVisiblePosition) {
                recyclerView.smoothScrollToPosition(position)
                // Schedule a follow-up scroll to fine-tune placement after smooth scroll completes
                scheduleScroll(position)
                return
            }

            // The item can be in the visible range but still have no attached view, in which case
            // nothing is done.
            val itemView = layoutManager.findViewByPosition(position) ?: return
            // Usable height without padding; item coordinates are compared against this.
            val recyclerHeight =
                recyclerView.height - recyclerView.paddingBottom - recyclerView.paddingTop
            val topOffset = getTopOffset()

            // 当前item高度已超过屏幕可见区域
            val currentBottom = itemView.bottom
            val currentTop = itemView.top
            val currentHeight = itemView.height
            // Row as tall as the viewport or taller: it can only be aligned by its bottom edge.
            if (currentHeight >= recyclerHeight) {
                // Example: with recyclerHeight 1000, topOffset 300 and a bottom of 1200, the
                // distance is 500, which is above 300, so the list moves 500 px up. With a bottom
                // of 900 the distance is 200 and nothing moves.
                val scrollDistance =
                    topOffset + itemView.bottom - recyclerHeight
                if (scrollDistance > topOffset) {
                    if (smoothScroll) {
                        recyclerView.smoothScrollBy(0, scrollDistance)
                    } else {
                        recyclerView.scrollBy(0, scrollDistance)
                    }
                }
                return
            }
            // item 底部加边距仍在可见区域内时不滚动
            if (currentBottom + getMarginForRole() < recyclerHeight) {
                // The row's bottom plus the role margin fits inside the viewport. For a callee
                // adapter that ends the call. A caller adapter also stops when bottom +
                // scrollBottom exceeds the height. Example: height 1000, scrollBottom 660, bottom
                // 500 gives 1160 > 1000, so it returns; a bottom of 300 gives 960 and falls
                // through to the cases below.
                if (!isCaller) return
                // 当前item底部在屏幕及下部内
                if (recyclerHeight < currentBottom + getScrollBottom()) {
                    return
                }
            }

            // Case 1: Item is adjacent to the last completely visible item
            if (lastCompletelyVisiblePosition > 0 && (lastCompletelyVisiblePosition + 1 >= position && position >= lastCompletelyVisiblePosition - 1)) {
                // Target within one position of the last fully visible row: scroll up only when
                // its bottom sits closer than topOffset to the edge. Example: topOffset 300,
                // bottom 800, height 1000 scrolls 100 px.
                val distanceToItemBottom = topOffset + itemView.bottom - recyclerHeight
                if (distanceToItemBottom > 0) {
                    if (smoothScroll) {
                        recyclerView.smoothScrollBy(0, distanceToItemBottom)
                    } else {
                        recyclerView.scrollBy(0, distanceToItemBottom)
                    }
                }
            }
            // Case 2: Item is below the last completely visible item
            else if (lastCompletelyVisiblePosition >= 0 && lastCompletelyVisiblePosition < position) {
                // Target past the last fully visible row: the same bottom-anchored distance is
                // applied unconditionally, so a negative value scrolls the list down.
                val itemview = layoutManager.findViewByPosition(position)!!
                val distanceToItemBottom = topOffset + itemview.bottom - recyclerHeight
                val itemHeight = itemview.height
                if (smoothScroll) {
                    recyclerView.smoothScrollBy(
                        0, distanceToItemBottom
                    )
                } else {
                    recyclerView.scrollBy(0, distanceToItemBottom)
                }
            }
            // Case 3: Item is above the first completely visible item
            else if (firstCompletelyVisiblePosition >= 0 && firstCompletelyVisiblePosition > position) {
                // Target above the first fully visible row: its top is negative or partly hidden,
                // so scrolling by top minus 20 dp brings it to 20 dp below the top edge. Example:
                // a top of -150 with 60 px for 20 dp gives -210.
                val itemview = layoutManager.findViewByPosition(position)!!
                val distanceToItemTop = itemview.top - (20.dp2px())
                val itemTop = itemview.top
                if (smoothScroll) {
                    recyclerView.smoothScrollBy(
                        0,
                        distanceToItemTop
                    )
                } else {
                    recyclerView.scrollBy(0, distanceToItemTop)
                }
            }
            // Case 4: No items are completely visible
            else if (firstCompletelyVisiblePosition < 0 && lastCompletelyVisiblePosition < 0) {
                // Nothing fully visible, as with a single oversized row: the same bottom-anchored
                // scroll as case 2 is used.
                val itemview = layoutManager.findViewByPosition(position)!!
                val distanceToItemBottom = topOffset + itemview.bottom - recyclerHeight
                val itemHeight = itemview.height
                if (smoothScroll) {
                    recyclerView.smoothScrollBy(
                        0,
                        distanceToItemBottom
                    )
                } else {
                    recyclerView.scrollBy(0, distanceToItemBottom)
                }
            }
        } catch (e: Exception) {
            // Failures are printed and not rethrown, so a bad layout state leaves the list where
            // it is.
            e.printStackTrace()
        }
    }

    /**
     * Finds the entry by key, then by id, and does nothing if neither matches.
     */
    fun updateItem(
        item: VoipHistory,
        inScreenUpdate: Boolean = false,
        position: Int = -1,
        retryCount: Int = -1
    ) {
        val index = historyList.indexOfFirst { it.key == item.key }
        val targetIndex = if (index == -1) {
            // 找不到则用getId兜底
            val fallbackIndex = historyList.indexOfFirst { it.id == item.id }
            if (fallbackIndex == -1) {
                return
            }
            fallbackIndex
        } else index

        // In UI处理
        if (inScreenUpdate && targetIndex >= 0) {
            // In-screen update copies only the result onto the stored object, so the text, speaker
            // and time already shown stay as they are.
            val currentItem = historyList[targetIndex]

            currentItem.result = item.result

            val recyclerView = recyclerViewRef?.get()
            // When the row is off-screen, no holder is found and the method falls through, but the
            // second branch also skips in-screen updates. The patched result then appears on the
            // next bind.
            val viewHolder = recyclerView?.findViewHolderForAdapterPosition(targetIndex)
            // Rebinds the live holder directly and highlights it instead of calling
            // notifyItemChanged.
            if (viewHolder is ItemViewHolder) {
                viewHolder.bind(currentItem, targetIndex, historyList)
                viewHolder.highlight()
                return
            }
        }
        // A normal update swaps in the whole new object and lets RecyclerView rebind that
        // position.
        if (targetIndex >= 0 && !inScreenUpdate) {
            historyList[targetIndex] = item
            notifyItemChanged(targetIndex)
        }
    }

    override fun getItemCount(): Int {
        // An empty list with showEmptyState gives exactly one row, and getItemViewType makes it
        // the empty type; otherwise there is one row per entry.
        val itemCount =
            if (historyList.isEmpty() && showEmptyState) 1 else historyList.size
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return if (historyList.isEmpty() && showEmptyState) VIEW_TYPE_EMPTY else VIEW_TYPE_NORMAL
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The empty holder needs no data, so only item rows are bound.
        when (holder) {
            is ItemViewHolder -> {
                holder.bind(historyList[position], position, historyList)
            }

            is EmptyViewHolder -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            val binding = LoadingBinding.inflate(
                parent.context.layoutInflater,
                parent,
                false
            )
            EmptyViewHolder(binding)
        } else {
            val binding = ItemVoipHistoryBinding.inflate(
                parent.context.layoutInflater,
                parent,
                false
            )
            // Text alignment is set once per holder here rather than on every bind.
            binding.tvResult.alignTextForLayoutDirection()
            binding.tvTranslateResult.alignTextForLayoutDirection()
            val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // 单击时把按下时记录的条目交给外部处理
                    val item = pendingHistoryMap[e.downTime]
                    if (item != null) {
                        onItemActionListener?.invoke(item, 123, null)
                    }
                    // The whole map is emptied after each tap to keep it from growing across
                    // gestures.
                    pendingHistoryMap.clear()
                    return true
                }
            }
            // 将自定义的 GestureListener 传入构造函数
            val gestureDetector = object : GestureDetector(binding.root.context, gestureListener) {
                override fun onTouchEvent(ev: MotionEvent): Boolean {
                    // 在事件传递给 GestureDetector 之前，先通知外部的触摸监听
                    onTouchListener?.invoke(ev)
                    // 将事件传递给父类处理
                    return super.onTouchEvent(ev)
                }
            }
            ItemViewHolder(binding, gestureDetector, onTranslateListener)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    inner class EmptyViewHolder(private val binding: LoadingBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ItemViewHolder(
        private val binding: ItemVoipHistoryBinding,
        private val gestureDetector: GestureDetector,
        private val onTranslateListener: ((String?, String?, String?, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The outline is applied once per holder because it does not depend on the bound
            // entry.
            ViewOutlineHelper.apply(MyViewOutlineProvider(type = 5), binding.tvFirstChar)
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(
            item: VoipHistory,
            position: Int,
            historyList: MutableList<VoipHistory>
        ) {
            val text = item.text
            val result = item.result
            this@VoipHistoryItemAdapter.apply {
                // Listeners are replaced on every bind so the closures capture the entry now shown
                // by this recycled holder.
                binding.tvResult.setOnTouchListener { v, event ->
                    gestureDetector.onTouchEvent(event)
                    // Recorded after the detector handles the event. This is fine for a tap,
                    // because the entry was already stored when the DOWN event arrived.
                    pendingHistoryMap[event.downTime] = item
                    // Returning false leaves the TextView's own touch handling active.
                    false
                }
                binding.tvTranslateResult.setOnTouchListener { v, event ->
                    gestureDetector.onTouchEvent(event)
                    pendingHistoryMap[event.downTime] = item
                    false
                }
                // 如果 item 没有高度（布局未完成测量），使用 wrap_content，避免吸附时看不见
                if (binding.root.height == 0) {
                    // An unmeasured root gets wrap_content so it does not collapse to zero height.
                    val lp = binding.root.layoutParams as RecyclerView.LayoutParams
                    // 使用 wrap_content 兜底，尽量避免固定数值导致遮挡
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.root.layoutParams = lp
                }

                val isLastItem = position == historyList.size - 1

                // The original text line is shown only for non-caller rows with non-empty text.
                binding.tvResult.visibility =
                    if (!TextUtils.isEmpty(text) && item.speaker != SPEAKER_CALLER) View.VISIBLE else View.GONE

                // Visibility follows result, even for caller rows, where the text placed in this
                // view is item.text.
                binding.tvTranslateResult.visibility =
                    if (TextUtils.isEmpty(result)) View.GONE else View.VISIBLE

                binding.tvResult.text = text
                // Caller rows show their own text in the lower view; other speakers show the
                // result there.
                val translateContent = if (item.speaker != SPEAKER_CALLER) result else text
                binding.tvTranslateResult.text = translateContent

                AppState.getInstance().context?.resources?.apply {
                    binding.tvTranslateResult.setTextColor(getColor(ColorResources.color_09090B))
                    binding.tvResult.setTextColor(getColor(ColorResources.color_686F7E))

                    // 只对最后一个item的结果做动画
                    if (!isCaller && isLastItem && !TextUtils.isEmpty(binding.tvTranslateResult.text)) {
                        // Plays only on the last row, only in callee adapters, and only when the
                        // lower view has text.
                        binding.tvTranslateResult.startAnimation()
                    }
                }

                val timeFormatted = item.createTime.formatDate()
                AppState.getInstance().context?.resources?.apply {
                    // Speakers other than caller and callee leave the label and time untouched.
                    when (item.speaker) {
                        SPEAKER_CALLER -> {
                            binding.tvSpeaker.text = getString(StringResources.str_me)
                            binding.tvTime.text = timeFormatted
                        }

                        SPEAKER_CALLEE -> {
                            binding.tvSpeaker.text = calleePhoneNumber
                            binding.tvTime.text = timeFormatted
                        }
                    }
                    binding.tvSpeaker.setTextColor(
                        this.getColor(
                            if (item.speaker == SPEAKER_CALLER) ColorResources.color_29C0FF
                            else ColorResources.colorPrimary
                        )
                    )
                }
                // The speaker label is always shown and the initial-letter badge is always hidden.
                binding.tvSpeaker.visibility = View.VISIBLE
                binding.tvFirstChar.visibility = View.GONE
            }
        }

        /**
         * Turns the result text blue, then back to the normal colour after one second through
         * mainHandler.
         */
        fun highlight() {
            binding.tvTranslateResult.apply {
                val textResources = resources
                val highlightTextColor = textResources.getColor(ColorResources.color_0066ff, null)
                setTextColor(highlightTextColor)
                // If the holder is rebound within that second, this still resets the colour of the
                // same view.
                mainHandler.postDelayed({
                    binding.tvTranslateResult.setTextColor(
                        textResources.getColor(ColorResources.color_09090B, null)
                    )
                }, 1000)
            }
        }
    }

    fun clearFocus() {
        focusedView?.clearFocus()
    }

    /**
     * Marks scrolling as ready and reposts the shared runnable with IDLE_TIMEOUT. That replaces
     * any pending 300 ms follow-up, so the list returns to the last scheduled position after five
     * seconds without interaction.
     */
    fun resetIdleTimer() {
        lastInteractionTime = System.currentTimeMillis()
        isScrollReady = true
        mainHandler.removeCallbacks(scrollRunnable)
        mainHandler.postDelayed(scrollRunnable, IDLE_TIMEOUT)
    }

    fun resetScrollReady() {
        isScrollReady = true
    }

    /**
     * Copies the given list into historyList rather than keeping a reference to it, then rebinds
     * every row.
     */
    fun submitList(list: List<VoipHistory>) {
        historyList.clear()
        historyList.addAll(list)
        // A full refresh is needed here, because the number of rows and the switch between empty
        // and normal view types can both change.
        notifyDataSetChanged()
    }
}

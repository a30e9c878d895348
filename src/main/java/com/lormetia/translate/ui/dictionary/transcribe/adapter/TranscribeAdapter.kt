/*
 * Binds an in-memory list of transcription records to a RecyclerView, choosing each row's kind
 * from the record's itemType, or showing a single loading row when the list is empty and
 * placeholders are allowed. Transcript rows draw source and translated text with saved highlight
 * ranges, a span for the word being played and a lighter tail on the newest row. A custom
 * text-selection menu edits the ranges, copies text or forwards explain, retranslate and summarize
 * requests to onActionCallback. During playback, highlightPlaybackAt marks the record under the
 * current timestamp and queues rows for redraw in highlightedInfoSet; they are redrawn only while
 * the list is idle. Auto-scroll runs through one AutoScrollTask posted on the main Handler:
 * scheduleScroll delays it by 300 ms, a touch holds it off for 5 s, and scrollItemIntoView works
 * out the offset. recyclerViewRef must be set before any scrolling or holder lookup has an effect,
 * and release detaches it.
 */
package com.lormetia.translate.ui.dictionary.transcribe.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.ActionMode
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.copyToClipboard
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.runOnMain
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.clickWithDebounce
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatTime
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setupZoomAndPan
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.App
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.transcribe.GuideManager
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeViewModel
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import unnamed.ColorCompat
import unnamed.ColorResources
import unnamed.ContextUtils
import unnamed.IdResources
import unnamed.LoadingBinding
import unnamed.MenuResources
import unnamed.PlaceholderBinding
import unnamed.StringResources
import kotlinx.coroutines.CoroutineScope
import unnamed.ToggleBinding
import unnamed.TranscribeItemBinding
import unnamed.ViewOutlineHelper
import unnamed.launchTask
import java.lang.ref.WeakReference

/**
 * A displayMode of 1 shows at most one text view per row, picked by language and owner. Other
 * values show both views, with visibility controlled by layoutMode: 3 hides the source, and 1
 * hides the translation unless compact mode is on or no translation is needed. When
 * translateEnabled is false, the custom selection menu is installed. When it is true,
 * highlightText sets plain text without spans.
 */
class TranscribeAdapter(
    private val showEmptyPlaceholder: Boolean = true,
    val isCompactMode: Boolean = false,
    private val translateEnabled: Boolean? = false,
    val showHighlightedTextFlag: Boolean? = false,
    displayMode: Int = 2,
    layoutMode: Int = 2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * displayMode and layoutMode change only through setModes, applySelectionOffsets, or
     * addOrUpdateItem and updateItem when they are given a value other than -1.
     */
    var displayMode: Int = displayMode
        private set
    var layoutMode: Int = layoutMode
        private set

    private val logTag = "TranscribeResultAdapter"

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by MotionEvent.downTime. Every event on either text view of a row stores that row's
     * record, so all events of one gesture resolve to the record that was touched.
     */
    internal val touchDownHistoryMap = mutableMapOf<Long, TranscribeHistory>()
    /**
     * Adapter position of the row last marked playing by highlightPlaybackAt, or -1 before any
     * match. clearPlayingHighlight resets the record at this position but leaves the index itself
     * unchanged.
     */
    private var playingIndex = -1
    /**
     * Converted to pixels once at construction. getScrollOffset, getGap and getWidePadding choose
     * among these values by isCompactMode when scrollItemIntoView measures.
     */
    private val compactOffset = 100.dpToPx()
    private val defaultOffset = 200.dpToPx()
    private val compactGap = 10.dpToPx()
    private val defaultGap = 60.dpToPx()
    private val widePadding = 220.dpToPx()
    private val narrowPadding = 220.dpToPx()

    /**
     * Backing list whose indices match adapter positions, except when the list is empty and
     * getItemCount reports one loading row that has no record. getDataList and getHistoryList
     * return this same ArrayList.
     */
    private val historyList = ArrayList<TranscribeHistory>()
    /**
     * Wall-clock time of the last gesture down. While less than 5000 ms have passed since then,
     * addOrUpdateItem and highlightPlaybackAt do not queue scrolls. resetPlayback sets it to 0 so
     * the next check passes.
     */
    private var lastUserTouchTime: Long = 0
    /**
     * Time of the last playback-driven scroll. It limits repeat scrolls to the same row to one per
     * 500 ms.
     */
    private var lastAutoScrollTime: Long = 0
    private var loading = false
    /**
     * Its length sets how many trailing characters of the last row's translation are drawn in the
     * faded color. For example, with the target "Hello world" (11 chars) and tailText "world" (5),
     * characters 6 to 11 are faded. This applies only outside compact mode.
     */
    var tailText: String? = null
    var onCheckedChangeCallback: ((Boolean) -> Unit)? = null
    var onItemCallback: ((TranscribeHistory) -> Unit)? = null

    /**
     * Receives the record, the menu item id and a string: the selected text for explain and
     * summarize, and the record's sourceText for retranslate.
     */
    var onActionCallback: ((TranscribeHistory, Int, String?) -> Unit)? = null

    /**
     * Arguments are parentId, the comma-joined sentence ids, the origin speaker id and the speaker
     * id. Each TranscribeHolder captures the value current when it is created, so holders built
     * earlier keep the old callback after a later setOnSpeakerClickCallback.
     */
    private var onSpeakerClickCallback: ((String?, String, String?, Int?) -> Unit)? = null

    /**
     * Receives every MotionEvent that reaches a transcript row's text views, plus a synthetic
     * ACTION_UP when a selection menu closes.
     */
    var onTouchCallback: ((MotionEvent) -> Unit)? = null
    /**
     * When this returns true, retranslate is hidden for the last record. A null callback counts as
     * false.
     */
    var selectionAllowedCallback: (() -> Boolean)? = null

    /**
     * Set to false while a selection action mode is open. AutoScrollTask checks it at run time and
     * skips the scroll when it is false. onDestroyActionMode and markUserInteraction set it back
     * to true.
     */
    private var autoScrollEnabled = true

    /**
     * The text view that most recently opened a selection menu. clearFocusedView and release clear
     * its focus.
     */
    private var focusedTextView: TextView? = null

    /**
     * highlightPlaybackAt does not redraw rows while the list is moving. When scrolling stops,
     * this listener redraws the rows it queued in highlightedInfoSet.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 当滚动停止时，检查是否有需要刷新的背景色
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 刷新需要刷新的背景色（用于清除播放背景色）
                refreshPendingHighlights()
            }
        }
    }

    /**
     * Held weakly, so the adapter does not keep the RecyclerView alive. Assigning a reference
     * attaches scrollListener to that view, and release removes it again. With a null or cleared
     * reference, every scroll and holder lookup in this class does nothing.
     */
    var recyclerViewRef: WeakReference<RecyclerView>? = null
        set(value) {
            value?.get()?.addOnScrollListener(scrollListener)
            field = value
        }

    /**
     * Rebinds the last row, if there is one, so that row redraws with the new loading value.
     */
    fun setLoading(value: Boolean) {
        loading = value
        if (historyList.size > 0) {
            notifyItemChanged(historyList.lastIndex)
        }
    }

    fun getDataList(): List<TranscribeHistory> = historyList

    /**
     * Unlike applySelectionOffsets, this calls notifyDataSetChanged, so every visible row is
     * rebound under the new modes at once.
     */
    fun setModes(layoutMode: Int, displayMode: Int) {
        this.layoutMode = layoutMode
        this.displayMode = displayMode
        notifyDataSetChanged()
    }

    /**
     * Only a value of false has an effect: it clears the row currently marked as playing. A value
     * of true changes nothing.
     */
    fun setPlaying(playing: Boolean) {
        if (!playing) {
            clearPlayingHighlight()
        }
    }

    fun onStopRecord() {
        setLoading(false)
    }

    fun setOnSpeakerClickCallback(callback: ((String?, String, String?, Int?) -> Unit)?) {
        onSpeakerClickCallback = callback
    }

    /**
     * Has an effect only when row 0 is laid out and was created with view type 1, such as the
     * loading row shown for an empty list.
     */
    fun showFirstLoading() {
        // 更新第一个item为loading状态
        recyclerViewRef?.get()?.let { recyclerView ->
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
            if (viewHolder is LoadingHolder) {
                viewHolder.showLoading()
            }
        }
    }

    /**
     * An inner class because binding reads adapter state such as displayMode, layoutMode, tailText
     * and mainHandler.
     */
    inner class TranscribeHolder(
        val binding: TranscribeItemBinding,
        val gestureDetector: GestureDetector,
        private val speakerClickCallback: ((String?, String, String?, Int?) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            ViewOutlineHelper.applyOutline(MyViewOutlineProvider(type = 5), binding.tvFirstChar)
        }

        /**
         * Passes bindItem to launchTask on the adapter's lazily created MainScope. On this path
         * firstLan and secondLan are given as fixed literals.
         */
        fun bindData(
            item: TranscribeHistory,
            pos: Int,
            currentList: List<TranscribeHistory>
        ) {
            getScope().launchTask {
                bindItem(item, pos, currentList, "", "")
            }
        }

        /**
         * Renders one record. It first takes a snapshot of any pending selection, then builds
         * text, colors, fonts, the time line and the speaker badge. The returned value of
         * highlightText decides whether the row collapses in displayMode 1.
         */
        fun bindItem(
            item: TranscribeHistory,
            position: Int,
            currentList: List<TranscribeHistory>,
            firstLan: String,
            secondLan: String
        ) {
            // The pending selection offsets are copied to locals and then cleared on the record,
            // so a saved selection is considered for only one bind. A later onPrepareActionMode
            // stores fresh offsets.
            val yellowHighlightColor = binding.root.context.getColor(ColorResources.color_trans_highlight)

            // 保存当前的临时选择状态
            val tmpSourceSelectionStartIndex = item.tmpSourceSelectionStartIndex
            val tmpSourceSelectionEndIndex = item.tmpSourceSelectionEndIndex
            val tmpSourceSelectionPos = item.tmpSourceSelectionPos

            val tmpTargetSelectionStartIndex = item.tmpTargetSelectionStartIndex
            val tmpTargetSelectionEndIndex = item.tmpTargetSelectionEndIndex
            val tmpTargetSelectionPos = item.tmpTargetSelectionPos

            // 重置临时选择状态
            item.resetTmpSelection()

            // An explicit needTranslate flag takes precedence. Otherwise a translation is needed
            // when the two language codes differ. TextUtils.equals treats two nulls as equal, so a
            // record with no codes counts as needing no translation.
            val needTranslate = item.needTranslate ?: !TextUtils.equals(item.sourceLanguage, item.targetLanguage)

            val sourceText = item.sourceText
            val targetText = item.targetText

            // The listener returns false, so the TextView still handles selection and scrolling.
            // The gesture detector sees each event, and its onDown calls markUserInteraction.
            binding.tvResult.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                touchDownHistoryMap[event.downTime] = item
                false
            }

            binding.tvTranslateResult.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                touchDownHistoryMap[event.downTime] = item
                false
            }

            // 如果 root 的高度为0，设置为自动高度
            if (binding.root.height == 0) {
                val layoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams = layoutParams
            }

            // Compared against the list being bound, so only the final record gets the faded tail
            // and the one-time animation.
            val isLastItem = position == currentList.size - 1

            // Both views start hidden and then at most one is shown. The run block evaluates to
            // true only when highlightText found null text, and that result is what collapses the
            // row.
            if (displayMode == 1) {
                binding.tvResult.visibility = View.GONE
                binding.tvTranslateResult.visibility = View.GONE
                // 只显示一种语言的文本，返回 true 表示文本为空需要收起
                val collapsed = run {
                    // With showHighlightedTextFlag, text is not selectable. Owner value 0 pairs
                    // with firstLan: whichever side matches firstLan is shown and marked as owner
                    // 0.
                    if (showHighlightedTextFlag == true) {
                        binding.tvResult.setTextIsSelectable(false)
                        binding.tvTranslateResult.setTextIsSelectable(false)
                        Log.w(
                            logTag,
                            "item sourceText:" + item.sourceText + " sourceLanguage:" + item.sourceLanguage +
                                ", targetLanguage:" + item.targetLanguage + " sourceTxtOwner: " +
                                item.sourceTxtOwner + ", targetTxtOwner: " + item.targetTxtOwner
                        )
                        // The owner logic runs only when translation is not turned off and the
                        // record either has no source yet or already has a translation. For
                        // example, with source "abc" and a null target, this is false and the row
                        // falls through to show the source.
                        if (item.needTranslate != false &&
                            (item.sourceText.isNullOrEmpty() || !item.targetText.isNullOrEmpty())
                        ) {
                            // Entered when neither side has owner 0 yet, or when one of the
                            // languages matches firstLan.
                            if ((item.sourceTxtOwner != 0 && item.targetTxtOwner != 0) ||
                                item.sourceLanguage == firstLan || item.targetLanguage == firstLan
                            ) {
                                if (item.sourceLanguage == firstLan) {
                                    binding.tvResult.visibility = View.VISIBLE
                                    val result = highlightText(
                                        item, binding.tvResult, item.sourceTextHighlightList,
                                        yellowHighlightColor, false, isLastItem
                                    )
                                    item.sourceTxtOwner = 0
                                    return@run result
                                }
                                if (item.targetLanguage == firstLan) {
                                    binding.tvTranslateResult.visibility = View.VISIBLE
                                    item.targetTxtOwner = 0
                                    return@run highlightText(
                                        item, binding.tvTranslateResult, item.targetTextHighlightList,
                                        yellowHighlightColor, true, isLastItem
                                    )
                                }
                                // Neither language matches firstLan here. If the source matches
                                // secondLan, tvTranslateResult is shown and highlightText is
                                // called with isTarget true, so it renders targetText. Otherwise
                                // tvResult shows sourceText. In both cases the row never
                                // collapses.
                                Log.w(logTag, "\u547d\u4e2delse")
                                val sourceIsSecond = item.sourceLanguage == secondLan
                                val targetIsSecond = item.targetLanguage == secondLan
                                binding.tvTranslateResult.visibility = if (sourceIsSecond) View.VISIBLE else View.GONE
                                binding.tvResult.visibility = if (targetIsSecond) View.VISIBLE else View.GONE
                                if (!sourceIsSecond && !targetIsSecond) {
                                    binding.tvResult.visibility = View.VISIBLE
                                }
                                highlightText(
                                    item,
                                    if (sourceIsSecond) binding.tvTranslateResult else binding.tvResult,
                                    item.sourceTextHighlightList, yellowHighlightColor, sourceIsSecond, isLastItem
                                )
                                return@run false
                            }
                            // Neither language fits the pair, so the stored owner decides:
                            // sourceTxtOwner 0 shows the source in tvResult, and any other value
                            // shows the translation.
                            Log.i(logTag, "\u5f53\u524dItem\u4e0d\u5c5e\u4e8e\u5f53\u524d\u4e24\u79cd\u8bed\u8a00")
                            return@run if (item.sourceTxtOwner == 0) {
                                binding.tvResult.visibility = View.VISIBLE
                                highlightText(
                                    item, binding.tvResult, item.sourceTextHighlightList,
                                    yellowHighlightColor, false, isLastItem
                                )
                            } else {
                                binding.tvTranslateResult.visibility = View.VISIBLE
                                highlightText(
                                    item, binding.tvTranslateResult, item.targetTextHighlightList,
                                    yellowHighlightColor, true, isLastItem
                                )
                            }
                        }
                        // Fallback when the owner logic was skipped: the source is shown and the
                        // row stays expanded.
                        binding.tvResult.visibility = View.VISIBLE
                        highlightText(
                            item, binding.tvResult, item.sourceTextHighlightList,
                            yellowHighlightColor, false, isLastItem
                        )
                        false
                    } else {
                        // Mirror of the branch above for the other setting, using owner value 1
                        // and secondLan, with firstLan used in the fallback.
                        if (item.needTranslate != false &&
                            (item.sourceText.isNullOrEmpty() || !item.targetText.isNullOrEmpty())
                        ) {
                            if ((item.sourceTxtOwner != 1 && item.targetTxtOwner != 1) ||
                                item.sourceLanguage == secondLan || item.targetLanguage == secondLan
                            ) {
                                if (item.sourceLanguage == secondLan) {
                                    binding.tvResult.visibility = View.VISIBLE
                                    item.sourceTxtOwner = 1
                                    return@run highlightText(
                                        item, binding.tvResult, item.sourceTextHighlightList,
                                        yellowHighlightColor, false, isLastItem
                                    )
                                }
                                if (item.targetLanguage == secondLan) {
                                    binding.tvTranslateResult.visibility = View.VISIBLE
                                    item.targetTxtOwner = 1
                                    return@run highlightText(
                                        item, binding.tvTranslateResult, item.targetTextHighlightList,
                                        yellowHighlightColor, true, isLastItem
                                    )
                                }
                                Log.w(logTag, "\u547d\u4e2delse")
                                val sourceIsFirst = item.sourceLanguage == firstLan
                                val targetIsFirst = item.targetLanguage == firstLan
                                binding.tvTranslateResult.visibility = if (sourceIsFirst) View.VISIBLE else View.GONE
                                binding.tvResult.visibility = if (targetIsFirst) View.VISIBLE else View.GONE
                                if (!sourceIsFirst && !targetIsFirst) {
                                    binding.tvResult.visibility = View.VISIBLE
                                }
                                highlightText(
                                    item,
                                    if (sourceIsFirst) binding.tvTranslateResult else binding.tvResult,
                                    item.sourceTextHighlightList, yellowHighlightColor, sourceIsFirst, isLastItem
                                )
                                return@run false
                            }
                            return@run if (item.sourceTxtOwner == 1) {
                                binding.tvResult.visibility = View.VISIBLE
                                highlightText(
                                    item, binding.tvResult, item.sourceTextHighlightList,
                                    yellowHighlightColor, false, isLastItem
                                )
                            } else {
                                binding.tvTranslateResult.visibility = View.VISIBLE
                                highlightText(
                                    item, binding.tvTranslateResult, item.targetTextHighlightList,
                                    yellowHighlightColor, true, isLastItem
                                )
                            }
                        }
                        binding.tvResult.visibility = View.VISIBLE
                        highlightText(
                            item, binding.tvResult, item.sourceTextHighlightList,
                            yellowHighlightColor, false, isLastItem
                        )
                        false
                    }
                }
                // The row collapses only if it currently has a positive height. Its height is set
                // to 0 so the record takes no space, and the next bind restores WRAP_CONTENT.
                if (collapsed && binding.root.height > 0) {
                    val layoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
                    layoutParams.height = 0
                    binding.root.layoutParams = layoutParams
                }
            } else {
                // Highlight strings are parsed with toInt, which throws NumberFormatException on a
                // malformed entry. The exception is logged and visibility is still applied below.
                try {
                    highlightText(
                        item, binding.tvResult, item.sourceTextHighlightList,
                        yellowHighlightColor, false, isLastItem
                    )
                    highlightText(
                        item, binding.tvTranslateResult, item.targetTextHighlightList,
                        yellowHighlightColor, true, isLastItem
                    )
                } catch (e: Exception) {
                    Log.w(logTag, "highlightText", e)
                }
                // Example: with layoutMode 3 the source is always hidden. A record that needs no
                // translation also hides the source and shows only the translation view, if it has
                // text.
                binding.tvResult.visibility =
                    if (!TextUtils.isEmpty(sourceText) && needTranslate && layoutMode != 3) View.VISIBLE else View.GONE
                binding.tvTranslateResult.visibility =
                    if (!TextUtils.isEmpty(targetText) && (layoutMode != 1 || !needTranslate || isCompactMode)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            (binding.tvResult.customSelectionActionModeCallback as? SelectActionModeCallback)?.data = item
            (binding.tvTranslateResult.customSelectionActionModeCallback as? SelectActionModeCallback)?.data = item

            // In displayMode 1, both views use one color chosen by showHighlightedTextFlag and the
            // translation text size. Outside it, the source uses regTxtSize and a separate color.
            // Weight 500 needs the API 28 Typeface.create overload, so older versions fall back to
            // the sans-serif-medium family.
            App.instance().application()?.resources?.let { resources ->
                val sourceColorRes = if (displayMode == 1) {
                    if (showHighlightedTextFlag == true) ColorResources.color_0066FF else ColorResources.color_09090B
                } else {
                    ColorResources.color_686F7E
                }
                binding.tvResult.setTextColor(resources.getColor(sourceColorRes))
                val targetColorRes = if (displayMode == 1) {
                    if (showHighlightedTextFlag == true) ColorResources.color_0066FF else ColorResources.color_09090B
                } else {
                    ColorResources.color_0066FF
                }
                binding.tvTranslateResult.setTextColor(resources.getColor(targetColorRes))
                if (displayMode == 1) {
                    binding.tvTranslateResult.setTextSize(item.fontSize.translateTxtSize.toFloat())
                    binding.tvResult.setTextSize(item.fontSize.translateTxtSize.toFloat())
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                        binding.tvResult.typeface = Typeface.create(typeface, 500, false)
                        binding.tvTranslateResult.typeface = Typeface.create(typeface, 500, false)
                    } else {
                        binding.tvResult.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                        binding.tvTranslateResult.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    }
                } else {
                    binding.tvTranslateResult.setTextSize(item.fontSize.translateTxtSize.toFloat())
                    binding.tvResult.setTextSize(item.fontSize.regTxtSize.toFloat())
                }
                // hasDoneAnimation is stored on the record, so rebinding the same record never
                // replays the animation. Only the newest row with translated text, outside compact
                // mode, animates.
                if (!isCompactMode && isLastItem && !item.hasDoneAnimation &&
                    !TextUtils.isEmpty(binding.tvTranslateResult.text)
                ) {
                    item.hasDoneAnimation = true
                    binding.tvTranslateResult.startAnimation()
                }
            }

            // The ear label is computed on first bind and cached on the record. The value -1 means
            // left, 1 means right, and anything else caches an empty name, which adds no suffix.
            if (item.audioSourceName == null) {
                val audioSourceLeftRight = item.audioSourceLeftRight
                item.audioSourceName = when (audioSourceLeftRight) {
                    -1 -> ContextUtils.getString(StringResources.left_ear)
                    1 -> ContextUtils.getString(StringResources.right_ear)
                    else -> ""
                }
            }
            val audioSourceName = item.audioSourceName
            // Example: a name "Right" gives the formatted createTime followed by two spaces and
            // "(Right)". An empty name leaves only the time.
            val audioSuffix = if (!audioSourceName.isNullOrEmpty()) "  ($audioSourceName)" else ""
            val timeText = item.createTime.formatTime() + audioSuffix
            val role = item.role
            // PHONE rows show the time line as it is. EARPHONE rows append the earphone label in
            // parentheses.
            if (role == RoleType.PHONE.id) {
                binding.tvTime.text = timeText
            } else if (role == RoleType.EARPHONE.id) {
                binding.tvTime.text =
                    "$timeText(${App.instance().application()?.getString(StringResources.earphone)})"
            }
            App.instance().application()?.resources?.let { resources ->
                binding.tvTime.setTextColor(resources.getColor(ColorResources.color_8A8A8E))
            }

            // The badge and name are hidden only when both the user-set and the origin speaker
            // names are empty. Otherwise, user-set name, abbreviation and color each take
            // precedence over their origin values when non-empty.
            if (item.speakerOriginName.isNullOrEmpty() && item.speakerName.isNullOrEmpty()) {
                binding.tvSpeaker.visibility = View.GONE
                binding.tvFirstChar.visibility = View.GONE
            } else {
                binding.tvSpeaker.visibility = View.VISIBLE
                binding.tvFirstChar.visibility = View.VISIBLE
                binding.tvFirstChar.setBackgroundResource(ColorResources.color_0066FF)
                val speakerAbbr = item.speakerAbbr.takeUnless { it.isNullOrEmpty() }
                binding.tvFirstChar.text = speakerAbbr ?: item.speakerOriginAbbr
                val speakerName = item.speakerName.takeUnless { it.isNullOrEmpty() }
                binding.tvSpeaker.text = speakerName ?: item.speakerOriginName
                // A non-empty color string is parsed by Color.parseColor and applied to both the
                // badge background and the name text. Otherwise the fixed blue background set
                // above remains.
                val speakerColor = item.speakerColor.takeUnless { it.isNullOrEmpty() } ?: item.speakerOriginColor
                if (!speakerColor.isNullOrEmpty()) {
                    runOnMain {
                        val parsedColor = Color.parseColor(speakerColor)
                        binding.tvFirstChar.setBackgroundColor(parsedColor)
                        binding.tvSpeaker.setTextColor(parsedColor)
                    }
                }
                // Badge and name share one debounced handler, so clicking either one reports the
                // same record.
                binding.tvFirstChar.clickWithDebounce {
                    onSpeakerClicked(item)
                }
                binding.tvSpeaker.clickWithDebounce {
                    onSpeakerClicked(item)
                }
            }

            // 恢复选择状态
            if (tmpSourceSelectionPos >= 0) {
                applySelection(item, binding.tvResult, tmpSourceSelectionStartIndex, tmpSourceSelectionEndIndex, true)
            }

            if (tmpTargetSelectionPos >= 0) {
                applySelection(item, binding.tvTranslateResult, tmpTargetSelectionStartIndex, tmpTargetSelectionEndIndex, false)
            }
        }

        // 点击说话人
        fun onSpeakerClicked(item: TranscribeHistory) {
            // The analytics event name depends on compact mode. The callback then gets the
            // record's sentence ids joined with commas; for example, ids 3 and 4 become "3,4".
            // When tmpSourceWorldPlayIndexList is null, the method returns after logging and the
            // callback is not called.
            if (isCompactMode) {
                App.instance().application()?.let { logEvent(it, "CO_trans_hist_speaker_click") }
            } else {
                App.instance().application()?.let { logEvent(it, "CO_trans_speaker_click") }
            }
            Log.i(
                logTag,
                "clickSpeaker parentId:" + item.parentId + ",speakerOriginId:" + item.speakerOriginId +
                    ",speakerOriginName:" + item.speakerOriginName + ",speakerId:" + item.speakerId +
                    ",speakerName:" + item.speakerName
            )
            val indices = item.tmpSourceWorldPlayIndexList?.joinToString(",") { it.id.toString() } ?: return
            Log.i(
                logTag,
                "clickSpeaker parentId:" + item.parentId + ", sentenceId:" + indices +
                    ", clickOriginSpeakerId:" + item.speakerOriginId + ", clickSpeakerId:" + item.speakerId
            )
            speakerClickCallback?.invoke(item.parentId, indices, item.speakerOriginId, item.speakerId)
        }

        /**
         * Shows the translation in the faded color for one second, then posts a reset to the
         * normal color on mainHandler. Skipped in displayMode 1, where colors come from bindItem.
         */
        fun scheduleColorReset() {
            if (displayMode == 1) return
            val res = binding.tvTranslateResult.resources
            binding.tvTranslateResult.setTextColor(res.getColor(ColorResources.color_0066FF_050, null))
            mainHandler.postDelayed({
                binding.tvTranslateResult.setTextColor(res.getColor(ColorResources.color_0066FF, null))
            }, 1000L)
        }
    }

    /**
     * View type 3. onBindViewHolder does not bind it, so its layout stays as inflated.
     */
    class PlaceholderHolder(val binding: PlaceholderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * View type 1. The two methods switch between the playing animation and the text line, and are
     * reached through showFirstLoading and hideFirstLoading.
     */
    inner class LoadingHolder(val binding: LoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun hideLoading() {
            binding.itemLoading.cancelAnimation()
            binding.itemLoading.visibility = View.GONE
            binding.tvAsrLineReuslt.visibility = View.VISIBLE
        }

        fun showLoading() {
            binding.itemLoading.playAnimation()
            binding.itemLoading.visibility = View.VISIBLE
            binding.tvAsrLineReuslt.visibility = View.GONE
        }
    }

    /**
     * View type 2. Its switch is wired to onCheckedChangeCallback in onCreateViewHolder.
     */
    inner class ToggleHolder(val binding: ToggleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindToggle(
            item: TranscribeHistory,
            position: Int,
            currentList: List<TranscribeHistory>
        ) {
            // Setting isChecked fires the change listener attached in onCreateViewHolder whenever
            // the value actually changes, so rebinding a reused toggle can invoke
            // onCheckedChangeCallback.
            binding.switchOnlyHighlights.isChecked = item.showOnlyHighlightsSwitchChecked
        }
    }

    /**
     * View types match itemType values: 1 is loading, 2 is toggle and 3 is placeholder. Any other
     * value inflates a transcript row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            2 -> {
                val binding = ToggleBinding.inflate(ContextUtils.layoutInflater(parent.context), parent, false)
                binding.switchOnlyHighlights.setOnCheckedChangeListener { _, isChecked ->
                    onCheckedChangeCallback?.invoke(isChecked)
                }
                return ToggleHolder(binding)
            }

            3 -> {
                val binding = PlaceholderBinding.inflate(ContextUtils.layoutInflater(parent.context), parent, false)
                return PlaceholderHolder(binding)
            }

            1 -> {
                val binding = LoadingBinding.inflate(ContextUtils.layoutInflater(parent.context), parent, false)
                return LoadingHolder(binding)
            }

            else -> {
                val binding = TranscribeItemBinding.inflate(
                    ContextUtils.layoutInflater(parent.context),
                    parent, false
                )

                binding.tvResult.setupZoomAndPan()
                binding.tvTranslateResult.setupZoomAndPan()

                // Selection menus are installed only when translateEnabled is exactly false.
                // bindItem later sets each callback's data to the record being bound, so the menu
                // acts on the current record after reuse.
                if (translateEnabled == false) {
                    binding.tvResult.customSelectionActionModeCallback =
                        SelectActionModeCallback(binding.tvResult, true)
                    binding.tvTranslateResult.customSelectionActionModeCallback =
                        SelectActionModeCallback(binding.tvTranslateResult, false)
                }

                // A down event on either text view counts as user interaction and starts the 5 s
                // auto-scroll hold-off.
                val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDown(e: MotionEvent): Boolean {
                        markUserInteraction()
                        return super.onDown(e)
                    }
                }

                // Forwards every event to onTouchCallback before gesture detection, so listeners
                // also see moves and ups that the detector ignores.
                val gestureDetector = object : GestureDetector(binding.root.context, gestureListener) {
                    override fun onTouchEvent(ev: MotionEvent): Boolean {
                        onTouchCallback?.invoke(ev)
                        return super.onTouchEvent(ev)
                    }
                }
                return TranscribeHolder(binding, gestureDetector, onSpeakerClickCallback)
            }
        }
    }

    /**
     * One instance is created per text view. isSource selects which highlight list, selection
     * offsets and language the actions work on.
     */
    inner class SelectActionModeCallback(
        val textView: TextView,
        val isSource: Boolean
    ) : ActionMode.Callback {

        var data: TranscribeHistory? = null

        /**
         * Selectable TextView text is held as a Spannable. The method returns an empty string when
         * there is no selection or the caret is collapsed (start equals end).
         */
        private fun getSelectionText(textView: TextView?): String {
            if (textView == null) return ""
            val start = Selection.getSelectionStart(textView.text as Spannable)
            val end = Selection.getSelectionEnd(textView.text as Spannable)
            return if (start >= 0 && end >= 0 && start != end) {
                textView.text.subSequence(start, end).toString()
            } else {
                ""
            }
        }

        /**
         * Auto-scroll is switched off for as long as the menu lives, so the list does not move
         * under the selection. The menu is cleared here and filled in onPrepareActionMode.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            disableAutoScroll()
            // 保存当前聚焦的TextView
            focusedTextView = textView
            // 清空菜单，稍后在 onPrepareActionMode 中加载
            menu.clear()
            return true
        }

        /**
         * Each branch logs an analytics event chosen by compact mode, acts on the bound record and
         * finishes the mode. An id not handled here returns false.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId == IdResources.highlight) {
                // 高亮
                if (isCompactMode) {
                    App.instance().application()?.let { logEvent(it, "CO_trans_history_text_highlit_click") }
                } else {
                    App.instance().application()?.let { logEvent(it, "CO_trans_text_highlit_click") }
                }

                GuideManager.onHighlightUsed()
                // The selection is merged into the stored ranges for this side. updateItem with
                // refreshView false only calls notifyItemChanged, because the record is already
                // the one held in the list. The change is then persisted and reported.
                data?.let {
                    val start = Selection.getSelectionStart(textView.text as Spannable)
                    val end = Selection.getSelectionEnd(textView.text as Spannable)
                    if (isSource) {
                        it.sourceTextHighlightList = applyHighlightRange(
                            it.sourceTextHighlightList,
                            start,
                            end
                        )
                    } else {
                        it.targetTextHighlightList = applyHighlightRange(
                            it.targetTextHighlightList,
                            start,
                            end
                        )
                    }

                    updateItem(it, false, -1, -1)
                    TranscribeViewModel.updateHistory(it)
                    onItemCallback?.invoke(it)
                }

                mode.finish()
                return true
            }

            if (item.itemId == IdResources.cancel_highlighting) {
                // 取消高亮
                if (isCompactMode) {
                    App.instance().application()?.let { logEvent(it, "CO_trans_hist_text_unhighlit_click") }
                } else {
                    App.instance().application()?.let { logEvent(it, "CO_trans_text_unhighlit_click") }
                }

                // Removes every stored range that wholly contains the selection. The menu offers
                // this only when isRangeHighlighted found such a range.
                data?.let {
                    val start = Selection.getSelectionStart(textView.text as Spannable)
                    val end = Selection.getSelectionEnd(textView.text as Spannable)
                    if (isSource) {
                        it.sourceTextHighlightList = removeHighlightRange(
                            it.sourceTextHighlightList,
                            start,
                            end
                        )
                    } else {
                        it.targetTextHighlightList = removeHighlightRange(
                            it.targetTextHighlightList,
                            start,
                            end
                        )
                    }

                    updateItem(it, false, -1, -1)
                    TranscribeViewModel.updateHistory(it)
                    onItemCallback?.invoke(it)
                }

                mode.finish()
                return true
            }

            // Copies only the selected substring. An empty selection copies an empty string.
            if (item.itemId == IdResources.copy) {
                // 复制
                data?.let {
                    val selectStr = getSelectionText(textView)
                    App.instance().application()?.let { app ->
                        app.copyToClipboard(selectStr)
                    }
                }

                mode.finish()
                return true
            }

            // Stores the selection and the language of its side on the record before calling the
            // callback. A null language is stored as an empty string.
            if (item.itemId == IdResources.explain) {
                // 转录解释
                if (isCompactMode) {
                    App.instance().application()?.let { logEvent(it, "CO_trans_hist_text_explain_click") }
                } else {
                    App.instance().application()?.let { logEvent(it, "CO_trans_text_explain_click") }
                }

                data?.let {
                    val selectStr = getSelectionText(textView)
                    it.selectContent = selectStr
                    it.selectLanguage = if (isSource) {
                        it.sourceLanguage
                    } else {
                        it.targetLanguage
                    } ?: ""
                    onActionCallback?.invoke(it, item.itemId, selectStr)
                }

                mode.finish()
                return true
            }

            // Retranslate always sends the whole sourceText, whatever was selected.
            if (item.itemId == IdResources.re_translate) {
                // 重新翻译
                if (isCompactMode) {
                    App.instance().application()?.let { logEvent(it, "CO_trans_hist_text_retrans_click") }
                } else {
                    App.instance().application()?.let { logEvent(it, "CO_trans_text_retrans_click") }
                }
                data?.let {
                    onActionCallback?.invoke(it, item.itemId, it.sourceText)
                }

                mode.finish()
                return true
            }

            // selectContent holds the whole text of the selected side, while the callback's third
            // argument is still only the selected substring.
            if (item.itemId == IdResources.summarize) {
                // 总结
                if (isCompactMode) {
                    App.instance().application()?.let { logEvent(it, "CO_trans_hist_text_summ_click") }
                } else {
                    App.instance().application()?.let { logEvent(it, "CO_trans_text_summ_click") }
                }
                data?.let {
                    val selectStr = getSelectionText(textView)
                    if (isSource) {
                        it.selectContent = it.sourceText ?: ""
                        it.selectLanguage = it.sourceLanguage ?: ""
                    } else {
                        it.selectContent = it.targetText ?: ""
                        it.selectLanguage = it.targetLanguage ?: ""
                    }
                    onActionCallback?.invoke(it, item.itemId, selectStr)
                }

                mode.finish()
                return true
            }

            return false
        }

        /**
         * The menu is rebuilt on each call. The selection offsets and the row position are stored
         * on the record so that a rebind during selection can see them. Highlight and
         * cancel-highlight are mutually exclusive, and retranslate is considered only on the
         * target side.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {

            // 清空menu并重新加载所有菜单项
            menu.clear()
            mode.menuInflater.inflate(MenuResources.trans_text_selection_menu, menu)

            val start = Selection.getSelectionStart(textView.text as Spannable)
            val end = Selection.getSelectionEnd(textView.text as Spannable)

            var showReTranslate: Boolean

            if (isSource) {
                // 保存临时选择状态
                data?.tmpSourceSelectionStartIndex = start
                data?.tmpSourceSelectionEndIndex = end
                // indexOf returns -1 when the record is not in the list, and bindItem then treats
                // the selection as absent.
                data?.tmpSourceSelectionPos = getHistoryList().indexOf(data)
                showReTranslate = false
            } else {
                data?.tmpTargetSelectionStartIndex = start
                data?.tmpTargetSelectionEndIndex = end
                data?.tmpTargetSelectionPos = getHistoryList().indexOf(data)

                val selectionAllowed = selectionAllowedCallback?.invoke() ?: false
                // Retranslate needs a record that requires translation. While selection is
                // allowed, it is also hidden for the last record in the list.
                showReTranslate = data?.needTranslate == true &&
                    (!selectionAllowed || getHistoryList().lastOrNull() != data)

                // 译文需有非空的分段文本才显示重新翻译
                if (showReTranslate) {
                    // Also requires at least one target segment with non-empty text. A null
                    // segment list hides the item.
                    showReTranslate = data?.tmpTargetWorldPlayIndexList?.any {
                        !it.text.isNullOrEmpty()
                    } ?: false
                }
            }

            data?.let {
                // 检查选中的文本是否在高亮范围内
                val selectedHasHighlightRange = isRangeHighlighted(
                    if (isSource) it.sourceTextHighlightList else it.targetTextHighlightList,
                    start,
                    end
                )
                // The selection must lie entirely inside one stored range to offer
                // cancel-highlight. A selection that only partly overlaps a range offers highlight
                // instead.
                menu.findItem(IdResources.cancel_highlighting).isVisible = selectedHasHighlightRange
                menu.findItem(IdResources.highlight).isVisible = !selectedHasHighlightRange
                menu.findItem(IdResources.re_translate).isVisible = showReTranslate
            }

            return false
        }

        /**
         * Turns auto-scroll back on and clears the stored selection, so later binds do not treat
         * it as pending.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            autoScrollEnabled = true
            // 菜单关闭时，发送一个抬起事件
            onTouchCallback?.invoke(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            // A synthetic up event with zero times and coordinates is sent first, so code that
            // tracks touches through onTouchCallback sees the gesture end.
            data?.resetTmpSelection()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * A row queued for redraw by playback. Equality covers every field except hasUpdate, so an
     * entry already redrawn still blocks an identical one from being added again. resetPlayback
     * empties the set.
     */
    class NeedPlayingHighlightInfo(
        private val isSource: Boolean,
        val position: Int,
        private val playing: Boolean,
        private val startIndex: Int,
        private val endIndex: Int,
        var hasUpdate: Boolean = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as NeedPlayingHighlightInfo
            if (isSource != other.isSource) return false
            if (position != other.position) return false
            if (playing != other.playing) return false
            if (startIndex != other.startIndex) return false
            return endIndex == other.endIndex
        }

        /**
         * Combines exactly the fields compared in equals, using the usual multiplier of 31, so
         * equal entries hash alike.
         */
        override fun hashCode(): Int {
            var result = isSource.hashCode()
            result = 31 * result + position
            result = 31 * result + playing.hashCode()
            result = 31 * result + startIndex
            result = 31 * result + endIndex
            return result
        }

        override fun toString(): String {
            return "NeedPlayingHighlightInfo(source=" + isSource + ", pos=" + position + ", playing=" + playing +
                ", startIndex=" + startIndex + ", endIndex=" + endIndex + ", hasUpdate=" + hasUpdate + ")"
        }
    }

    /**
     * Filled by highlightPlaybackAt and drained, by marking entries as updated, in
     * refreshPendingHighlights. Positions refer to historyList indices at the time they were
     * added.
     */
    private val highlightedInfoSet = mutableSetOf<NeedPlayingHighlightInfo>()

    /**
     * Only transcript and toggle rows read a record. The empty-list loading row never indexes
     * historyList, which is why a list of size 0 with one reported row is valid here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TranscribeHolder) {
            val item = historyList[position]
            holder.bindData(item, position, historyList)
        } else if (holder is ToggleHolder) {
            val item = historyList[position]
            holder.bindToggle(item, position, historyList)
        }
    }

    /**
     * Records are matched by createTime, and the first match is replaced. A visible transcript
     * holder is rebound directly and takes any mode arguments other than -1. Otherwise, modes
     * passed here are ignored and the row is only notified.
     */
    fun addOrUpdateItem(
        item: TranscribeHistory,
        isLastItem: Boolean,
        displayMode: Int = -1,
        layoutMode: Int = -1
    ) {
        var existIndex = -1
        for (i in historyList.indices) {
            if (historyList[i].createTime == item.createTime) {
                existIndex = i
                break
            }
        }
        if (existIndex != -1) {
            historyList[existIndex] = item
            logDebug("addOrUpdate refresh item:$item", "lbx_$logTag")
            val viewHolder = recyclerViewRef?.get()?.findViewHolderForAdapterPosition(existIndex)
            if (viewHolder is TranscribeHolder) {
                // 如果传入了新的 displayMode 或 layoutMode，更新它们
                if (displayMode != -1) {
                    this.displayMode = displayMode
                }
                if (layoutMode != -1) {
                    this.layoutMode = layoutMode
                }
                viewHolder.bindData(item, existIndex, historyList)
            } else {
                notifyItemChanged(existIndex)
            }
        } else {
            logDebug("addOrUpdate add item:$item", "lbx_$logTag")
            // The previous last row is notified too, because its tail color and animation depend
            // on being last. For the first record, notifyDataSetChanged is used because the count
            // stays at 1 when the loading row gives way to the record.
            if (historyList.size > 0) {
                notifyItemChanged(historyList.lastIndex)
                historyList.add(item)
                notifyItemInserted(historyList.lastIndex)
            } else {
                historyList.add(item)
                notifyDataSetChanged()
            }
        }

        // 自动滚动逻辑
        val pos = historyList.indexOf(item)
        // The pending position is always updated, so the delayed task posted by
        // markUserInteraction lands on this record. For example, a touch at 10,000 ms and an
        // update at 13,000 ms queues no scroll now, but the task runs at 15,000 ms.
        autoScrollTask.setPendingPosition(pos)

        // 用户点击后5秒内不触发自动滚动
        val currentTime = System.currentTimeMillis()
        if (isLastItem) {
            if (currentTime - lastUserTouchTime > 5000L) {
                scheduleScroll(pos)
            }
        }
    }

    /**
     * Looks the record up by key, then falls back to id. With refreshView, four target fields are
     * copied into the stored record, and only a visible holder is rebound and flashed. Without it,
     * the row is just notified, and in this file the caller has already changed the stored record.
     */
    fun updateItem(
        item: TranscribeHistory,
        refreshView: Boolean = false,
        displayMode: Int = -1,
        layoutMode: Int = -1
    ) {
        var index = historyList.indexOfFirst { it.key == item.key }
        if (index == -1) {
            index = historyList.indexOfFirst { it.id == item.id }
        }
        if (index >= 0 && refreshView) {
            val history = historyList[index]
            history.targetTextHighlightList = item.targetTextHighlightList
            history.tmpTargetWorldPlayIndexList = item.tmpTargetWorldPlayIndexList
            history.targetWorldPlayIndexList = item.targetWorldPlayIndexList
            history.targetText = item.targetText
            val viewHolder = recyclerViewRef?.get()?.findViewHolderForAdapterPosition(index)
            if (viewHolder is TranscribeHolder) {
                if (displayMode != -1) {
                    this.displayMode = displayMode
                }
                if (layoutMode != -1) {
                    this.layoutMode = layoutMode
                }
                viewHolder.bindData(history, index, historyList)
                viewHolder.scheduleColorReset()
            }
        }
        if (index >= 0 && !refreshView) {
            notifyItemChanged(index)
        }
    }

    /**
     * Both indexOf and remove use the record's equals, so the row removed is the first match.
     */
    fun removeItem(item: TranscribeHistory) {
        val index = historyList.indexOf(item)
        if (index >= 0) {
            historyList.remove(item)
            notifyItemRemoved(index)
        }
    }

    fun clearFocusedView() {
        focusedTextView?.clearFocus()
    }

    /**
     * Replaces everything and rebinds. playingIndex and highlightedInfoSet still hold positions
     * from the old list until resetPlayback or the next playback update.
     */
    fun replaceHistory(newList: List<TranscribeHistory>) {
        historyList.clear()
        historyList.addAll(newList)

        notifyDataSetChanged()
    }

    /**
     * Clears queued redraws and cancels any pending auto-scroll. Zeroing the touch time lets the
     * next playback update scroll immediately.
     */
    fun resetPlayback() {
        highlightedInfoSet.clear()
        lastUserTouchTime = 0
        cancelAutoScroll()
    }

    /**
     * Bounds-checked, because the list may have shrunk since the index was stored.
     */
    fun clearPlayingHighlight() {
        val index = playingIndex
        if (index >= 0 && index < historyList.size) {
            val item = historyList[playingIndex]
            item.playing = false
            item.sourcePlayingStartIndex = -1
            item.sourcePlayingEndIndex = -1
            item.targetPlayingStartIndex = -1
            item.targetPlayingEndIndex = -1
            notifyItemChanged(playingIndex)
        }
    }

    /**
     * Finds the first playing record with a valid source span and turns its current target playing
     * span into a permanent highlight, then persists it and notifies the row. The loop body
     * ignores the segment it iterates, so it runs once per target segment on the same record.
     */
    fun refreshTargetHighlights() {
        var playingIndex = -1
        for (i in getHistoryList().indices) {
            val item = getHistoryList()[i]
            item.tmpTargetWorldPlayIndexList?.forEach { _ ->
                if (item.playing) {
                    if (item.sourcePlayingStartIndex >= 0 && item.sourcePlayingEndIndex > item.sourcePlayingStartIndex) {

                        // When the character before the span is whitespace, the start moves back
                        // one position to include it. For example, in "Hi there" with a start of
                        // 3, the character at 2 is a space, so the highlight covers 2 to 8.
                        val startIndex = if (item.targetPlayingStartIndex > 0) {
                            // 如果出现前一项字符是空格，就整体向前推移一格
                            val char = item.targetText?.substring(item.targetPlayingStartIndex - 1, item.targetPlayingStartIndex)?.trim()
                            if (TextUtils.isEmpty(char)) {
                                // 推移一格
                                item.targetPlayingStartIndex - 1
                            } else {
                                item.targetPlayingStartIndex
                            }
                        } else {
                            item.targetPlayingStartIndex
                        }

                        if (item.targetPlayingStartIndex >= 0 && item.targetPlayingEndIndex > item.targetPlayingStartIndex) {
                            item.targetTextHighlightList = applyHighlightRange(
                                item.targetTextHighlightList,
                                startIndex,
                                item.targetPlayingEndIndex
                            )
                        }

                        TranscribeViewModel.updateHistory(item)
                        onItemCallback?.invoke(item)
                        updateItem(item)
                        playingIndex = i
                    }
                }
            }
            // Stops after the first record found playing.
            if (playingIndex >= 0 || i == getHistoryList().lastIndex) {
                break
            }
        }
    }

    /**
     * Scans records in order and stops at the first one with a source segment whose inclusive time
     * window contains currentTime. When windows 0–1200 and 1200–2500 both contain 1200, the later
     * segment's indices win. Target spans are then updated the same way, but an old target span
     * stays if nothing matches.
     */
    fun highlightPlaybackAt(currentTime: Long) {

        var playingIndex = -1
        for (i in getHistoryList().indices) {
            val item = getHistoryList()[i]
            item.tmpSourceWorldPlayIndexList?.forEach { sourceByTime ->
                val found = currentTime >= sourceByTime.startTime && currentTime <= sourceByTime.endTime
                if (found) {
                    item.playing = true
                    item.sourcePlayingStartIndex = sourceByTime.startIndex.toInt()
                    item.sourcePlayingEndIndex = sourceByTime.endIndex.toInt()

                    // Queues a redraw for this row and span. An identical entry already in the set
                    // is not added again.
                    val info = NeedPlayingHighlightInfo(true, i, true, item.sourcePlayingStartIndex, item.sourcePlayingEndIndex)
                    if (!highlightedInfoSet.contains(info)) {
                        highlightedInfoSet.add(info)
                    }

                    playingIndex = i
                }
            }

            if (playingIndex >= 0) {
                // 如果已经有选中项，只处理当前item
                item.tmpTargetWorldPlayIndexList?.forEach { targetByTime ->
                    val found = currentTime >= targetByTime.startTime && currentTime <= targetByTime.endTime
                    if (found) {
                        item.playing = true
                        item.targetPlayingStartIndex = targetByTime.startIndex.toInt()
                        item.targetPlayingEndIndex = targetByTime.endIndex.toInt()
                    }
                }
            }

            if (playingIndex >= 0 || i == getHistoryList().lastIndex) {
                break
            }
        }

        // 当任何一项找到时，更新之前高亮的项
        if (playingIndex >= 0) {
            // 如果找到了新的选中项，清除之前的高亮项
            if (this@TranscribeAdapter.playingIndex != playingIndex) {
                // Clears the previously playing record when playback moves to another row. When
                // the previous index is -1, getOrNull returns null and nothing is cleared.
                this@TranscribeAdapter.playingIndex.let { prevIndex ->
                    getHistoryList().getOrNull(prevIndex)?.let {
                        it.playing = false
                        it.sourcePlayingStartIndex = -1
                        it.sourcePlayingEndIndex = -1

                        it.targetPlayingStartIndex = -1
                        it.targetPlayingEndIndex = -1

                        // The clearing entry carries no span, so every clearing of the same row
                        // maps to a single set entry.
                        val info = NeedPlayingHighlightInfo(true, prevIndex, false, -1, -1)
                        if (!highlightedInfoSet.contains(info)) {
                            highlightedInfoSet.add(info)
                        }
                    }
                }
            }
        }

        // 在更新highlightedInfoSet之后触发刷新，确保刷新的是最新的状态
        val recyclerView = recyclerViewRef?.get()
        // During a scroll the redraw waits for scrollListener, which runs the same refresh when
        // the list becomes idle.
        if (recyclerView != null && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            refreshPendingHighlights()
        }

        if (playingIndex < 0) {
            return
        }

        // Set even when the scroll below is skipped, so the delayed task from markUserInteraction
        // targets the row now playing.
        autoScrollTask.setPendingPosition(playingIndex)

        // 只有在5秒内有手势操作时才禁止自动滚动
        if (System.currentTimeMillis() - lastUserTouchTime > 5000L &&
            // 同一项在500ms内不重复滚动
            (this@TranscribeAdapter.playingIndex != playingIndex || System.currentTimeMillis() - lastAutoScrollTime > 500L)
        ) {
            // Example: with the same row as before and a last scroll 300 ms ago, nothing is
            // queued; at 600 ms a non-smooth scroll is queued.
            lastAutoScrollTime = System.currentTimeMillis()
            scheduleScroll(playingIndex, false)
        }

        this@TranscribeAdapter.playingIndex = playingIndex
    }

    /**
     * Uses smooth scrolling. An empty list gives position -1.
     */
    fun scrollToLast() {
        scheduleScroll(historyList.size - 1, true)
    }

    /**
     * Each call cancels the previous delayed task and posts a new one, so the list scrolls back to
     * the pending row 5 s after the last touch.
     */
    fun markUserInteraction() {
        lastUserTouchTime = System.currentTimeMillis()
        // 用户主动操作时恢复自动滚动
        enableAutoScroll()

        mainHandler.removeCallbacks(autoScrollTask)
        // 5秒后重新触发自动滚动，将当前播放的item滑动至合适的位置
        mainHandler.postDelayed(autoScrollTask, 5000L)
    }

    /**
     * Queues only while the list is idle; during a scroll the request is dropped. Calls within 300
     * ms replace one another, so only the last position is scrolled to.
     */
    fun scheduleScroll(position: Int, smooth: Boolean = true) {
        recyclerViewRef?.get()?.let {
            if (it.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                autoScrollTask.setPendingPosition(position)
                autoScrollTask.setPendingSmooth(smooth)
                mainHandler.removeCallbacks(autoScrollTask) // 移除之前的回调
                mainHandler.postDelayed(autoScrollTask, 300) // 300ms 后滚动
            }
        }
    }

    /**
     * The visible height excludes vertical padding. A row already on screen is moved by the least
     * offset that keeps its bottom getScrollOffset() above the bottom edge, or its top 20 dp below
     * the top edge. An off-screen row is scrolled to first. Exceptions, including a
     * ClassCastException when the layout manager is not a LinearLayoutManager, are printed and the
     * scroll is dropped.
     */
    fun scrollItemIntoView(position: Int, smooth: Boolean) {
        recyclerViewRef?.get()?.let { recyclerView ->
            try {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManager.childCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val lastCompleteVisibleItemPosition =
                    layoutManager.findLastCompletelyVisibleItemPosition()
                val firstCompleteVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                    val lastCompletely = layoutManager.findLastCompletelyVisibleItemPosition()
                    val firstCompletely = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val height = recyclerView.height - recyclerView.paddingBottom - recyclerView.paddingTop
                    val child = layoutManager.findViewByPosition(position) ?: return

                    // A row taller than the viewport scrolls only when its bottom is below the
                    // visible area. For example, with height 1000, bottom 1300 and offset 200, the
                    // distance is 500, which is more than 200, so it scrolls by 500.
                    if (child.height >= height) {
                        val offsetDistance = getScrollOffset() + child.bottom - height

                        if (offsetDistance > getScrollOffset()) {
                            if (smooth) {
                                recyclerView.smoothScrollBy(0, offsetDistance)
                            } else {
                                recyclerView.scrollBy(0, offsetDistance)
                            }
                        }
                        return
                    }

                    // A row whose bottom plus the gap already fits needs no scroll outside compact
                    // mode. In compact mode it returns only when the bottom plus getWidePadding()
                    // also exceeds the height.
                    if (child.bottom + getGap() < height &&
                        (!isCompactMode || height < child.bottom + getWidePadding())
                    ) {
                        return
                    }

                    // A row within one position of the last fully visible row scrolls only by a
                    // positive distance, so it never moves the list backwards.
                    if (lastCompletely > 0 && lastCompletely + 1 >= position && position >= lastCompletely - 1) {
                        val offsetDistance = getScrollOffset() + child.bottom - height

                        if (offsetDistance > 0) {
                            if (smooth) {
                                recyclerView.smoothScrollBy(0, offsetDistance)
                            } else {
                                recyclerView.scrollBy(0, offsetDistance)
                            }
                        }
                        return
                    }

                    // The row is below the last fully visible one, so its bottom is brought to the
                    // offset line.
                    if (lastCompletely >= 0 && lastCompletely < position) {
                        val target = layoutManager.findViewByPosition(position)!!
                        val offsetDistance = getScrollOffset() + target.bottom - height

                        if (smooth) {
                            recyclerView.smoothScrollBy(0, offsetDistance)
                        } else {
                            recyclerView.scrollBy(0, offsetDistance)
                        }
                    } else if (firstCompletely >= 0 && firstCompletely > position) {
                        // The row is above the first fully visible one. The distance is negative
                        // when its top is cut off, which scrolls up until the top sits 20 dp below
                        // the edge.
                        val target = layoutManager.findViewByPosition(position)!!
                        val offsetDistance = target.top - 20.dpToPx()

                        if (smooth) {
                            recyclerView.smoothScrollBy(0, offsetDistance)
                        } else {
                            recyclerView.scrollBy(0, offsetDistance)
                        }
                    } else if (firstCompletely < 0 && lastCompletely < 0) {
                        // 首尾都没全部展示
                        val target = layoutManager.findViewByPosition(position)!!
                        // When no row is fully visible, the row's bottom is aligned to the offset
                        // line.
                        val offsetDistance = getScrollOffset() + target.bottom - height

                        if (smooth) {
                            recyclerView.smoothScrollBy(0, offsetDistance)
                        } else {
                            recyclerView.scrollBy(0, offsetDistance)
                        }
                    }
                } else {
                    // For an off-screen row, a smooth scroll starts toward it, and a new request
                    // is queued so a later pass can apply the finer offset.
                    recyclerView.smoothScrollToPosition(position)
                    scheduleScroll(position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getScrollOffset() = if (isCompactMode) compactOffset else defaultOffset

    private fun getGap() = if (isCompactMode) defaultGap else compactGap
    private fun getWidePadding() = if (isCompactMode) {
        widePadding
    } else {
        widePadding
    }

    /**
     * The property getter would otherwise compile to getScope(), clashing with the explicit
     * function below on the JVM. The JvmName annotation renames it.
     */
    @get:JvmName("scopeLazy")
    private val scope: CoroutineScope by lazy { kotlinx.coroutines.MainScope() }
    private fun getScope(): CoroutineScope {
        return scope
    }

    /**
     * A single instance, so removeCallbacks can cancel whatever is queued and each new post
     * replaces the old one.
     */
    private val autoScrollTask = AutoScrollTask()

    /**
     * Reads the pending position and smoothness when it runs, not when it was posted, so later
     * setter calls redirect a queued run. It scrolls only when the list is idle and auto-scroll is
     * enabled.
     */
    inner class AutoScrollTask : Runnable {
        private var pendingPosition: Int = 0
        private var pendingSmooth: Boolean = true
        override fun run() {
            recyclerViewRef?.get()?.let { view ->
                if (view.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (autoScrollEnabled) {
                        scrollItemIntoView(pendingPosition, pendingSmooth)
                    }
                }
            }
        }
        fun setPendingPosition(position: Int) {
            this.pendingPosition = position
        }
        fun setPendingSmooth(smooth: Boolean) {
            this.pendingSmooth = smooth
        }
    }

    /**
     * An empty list reports one row only when showEmptyPlaceholder is true. Otherwise it reports
     * zero rows.
     */
    override fun getItemCount() = if (historyList.size == 0 && showEmptyPlaceholder) {
        1
    } else {
        historyList.size
    }

    /**
     * The empty-list row always uses view type 1, which is the loading row. createPlaceholderItem
     * uses 3 and createSwitchItem uses 2.
     */
    override fun getItemViewType(position: Int) = if (historyList.size == 0 && showEmptyPlaceholder) {
        1
    } else {
        historyList[position].itemType
    }

    /**
     * Includes every record in list order, so placeholder and switch records add their taskId
     * values too.
     */
    fun getTaskIds(): String {
        return historyList.joinToString(",") { it.taskId.toString() }
    }

    /**
     * Returns true only when the chosen text is null, which tells bindItem to collapse the row.
     * displayMode 1 gets plain text. Otherwise saved ranges get a background, the playing span a
     * foreground color, and the last translation a faded tail.
     */
    fun highlightText(
        item: TranscribeHistory,
        textView: TextView,
        highlightList: String,
        highlightColor: Int,
        isTarget: Boolean,
        isLastItem: Boolean
    ): Boolean {
        val text = if (isTarget) item.targetText else item.sourceText
        if (text == null) {
            textView.text = ""
            return true
        }
        if (displayMode == 1) {
            textView.text = text
            return false
        }
        val spannable = SpannableString(text)
        // Values are read in pairs. For example, "0,5,10,12" gives spans 0 to 5 and 10 to 12, and
        // a trailing odd value is ignored.
        val ranges = highlightList.split(',').filter { it.isNotEmpty() }.map { it.trim().toInt() }
        for (i in 0 until ranges.size step 2) {
            if (i + 1 < ranges.size) {
                val start = ranges[i]
                val end = ranges[i + 1]
                // Pairs that are empty or run past the text, such as "3,3" or an end beyond the
                // length, are skipped rather than clamped.
                if (start < text.length && end <= text.length && start < end) {
                    spannable.setSpan(BackgroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        val playingColor = textView.context.getColor(ColorResources.color_29C0FF)
        val playingStart = if (isTarget) item.targetPlayingStartIndex else item.sourcePlayingStartIndex
        val playingEnd = if (isTarget) item.targetPlayingEndIndex else item.sourcePlayingEndIndex
        if (playingStart != -1 && playingEnd != -1 && playingStart < text.length &&
            playingEnd <= text.length && playingStart < playingEnd
        ) {
            spannable.setSpan(ForegroundColorSpan(playingColor), playingStart, playingEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 最后一项译文的尾部文本使用浅色
        if (isLastItem && isTarget && !isCompactMode) {
            // A null tailText gives a tail starting at the text length, which fails the range
            // check, so nothing is faded.
            val tailLength = tailText?.length ?: 0
            val length = text.length
            val tailStart = length - tailLength
            if (tailStart >= 0 && tailStart < length) {
                val tailColor = ColorCompat.getColor(textView.context, ColorResources.color_0066FF_050)
                spannable.setSpan(ForegroundColorSpan(tailColor), tailStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // With translateEnabled true, the spans built above are discarded and plain text is shown.
        textView.text = if (translateEnabled != true) spannable else text
        return false
    }

    /**
     * Returns true only when [start, end] lies inside a single stored pair. With "0,5,10,20", a
     * selection of 2 to 4 matches, while 4 to 12 does not, even though it overlaps.
     */
    fun isRangeHighlighted(highlightList: String, start: Int, end: Int): Boolean {
        val ranges = highlightList.split(',').filter { it.isNotEmpty() }.map { it.trim().toInt() }
        for (i in 0 until ranges.size step 2) {
            if (i + 1 < ranges.size) {
                val rangeStart = ranges[i]
                val rangeEnd = ranges[i + 1]
                if (start >= rangeStart && end <= rangeEnd) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns a sorted, non-overlapping range string that includes the new range. Touching ranges
     * merge because the comparisons are inclusive. For example, "0,5,10,20" plus 4 to 12 gives
     * "0,20"; "0,5" plus 8 to 9 gives "0,5,8,9"; and an empty list plus 3 to 7 gives "3,7".
     */
    fun applyHighlightRange(highlightList: String, start: Int, end: Int): String {
        val ranges = highlightList.split(',').filter { it.isNotEmpty() }.map { it.trim().toInt() }
        val collected = mutableListOf<Int>()
        var mergedStart = start
        var mergedEnd = end
        var overlapping = false
        var mergedAdded = false
        for (i in 0 until ranges.size step 2) {
            if (i + 1 < ranges.size) {
                val rangeStart = ranges[i]
                val rangeEnd = ranges[i + 1]
                // The new range absorbs each stored pair it overlaps, widening to cover both.
                // Pairs that do not overlap are kept as they are.
                if (mergedEnd >= rangeStart && mergedStart <= rangeEnd) {
                    mergedStart = Math.min(mergedStart, rangeStart)
                    mergedEnd = Math.max(mergedEnd, rangeEnd)
                    overlapping = true
                } else {
                    if (overlapping) {
                        if (!mergedAdded) {
                            collected.addAll(listOf(mergedStart, mergedEnd))
                            mergedAdded = true
                        }
                        overlapping = false
                    }
                    collected.addAll(listOf(rangeStart, rangeEnd))
                }
            }
        }
        if (overlapping) {
            if (!mergedAdded) {
                collected.addAll(listOf(mergedStart, mergedEnd))
            }
        } else if (!mergedAdded) {
            collected.addAll(listOf(start, end))
        }
        // 按起点排序后合并重叠区间
        val sorted = collected.chunked(2).sortedBy { it[0] }.flatten()
        // Final pass over the pairs sorted by start. Each pair merges into the current one while
        // its start is at or before the current end.
        val result = mutableListOf<Int>()
        var index = 0
        while (index < sorted.size) {
            val rangeStart = sorted[index]
            var rangeEnd = sorted[index + 1]
            index += 2
            while (index < sorted.size && sorted[index] <= rangeEnd) {
                rangeEnd = Math.max(rangeEnd, sorted[index + 1])
                index += 2
            }
            result.addAll(listOf(rangeStart, rangeEnd))
        }
        return result.joinToString(",")
    }

    /**
     * Removes whole stored pairs that contain [start, end] and never splits them. With
     * "0,5,10,20", removing 12 to 15 gives "0,5", and removing 3 to 12 leaves the string
     * unchanged.
     */
    fun removeHighlightRange(highlightList: String, start: Int, end: Int): String {
        val ranges = highlightList.split(',').filter { it.isNotEmpty() }.map { it.trim().toInt() }
        val remaining = mutableListOf<Int>()
        for (i in 0 until ranges.size step 2) {
            if (i + 1 < ranges.size) {
                val rangeStart = ranges[i]
                val rangeEnd = ranges[i + 1]
                if (start < rangeStart || end > rangeEnd) {
                    remaining.addAll(listOf(rangeStart, rangeEnd))
                }
            }
        }
        return remaining.joinToString(",")
    }

    private fun applySelection(
        history: TranscribeHistory,
        view: TextView,
        start: Int,
        end: Int,
        isSource: Boolean
    ) {
    }

    /**
     * Order matters: the scroll listener and adapter are detached while the reference is still
     * readable. Assigning null then goes through the setter without attaching anything, and
     * afterwards every scroll or holder lookup does nothing.
     */
    fun release() {
        // 清理焦点的TextView
        clearFocusedView()

        // 移除滚动监听器
        recyclerViewRef?.get()?.removeOnScrollListener(scrollListener)

        // 清理 Adapter
        recyclerViewRef?.get()?.adapter = null

        // 清理RecyclerView的弱引用
        recyclerViewRef?.clear()
        recyclerViewRef = null
    }

    /**
     * Has an effect only when row 0 is laid out as a LoadingHolder.
     */
    fun hideFirstLoading() {
        // 隐藏第一个item的loading状态
        recyclerViewRef?.get()?.let { recyclerView ->
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
            if (viewHolder is LoadingHolder) {
                viewHolder.hideLoading()
            }
        }
    }

    /**
     * Swaps owners 0 and 1 for every record, and leaves -1 unchanged. Any other value becomes 0.
     * Nothing is notified here, so rows show the swap only on their next bind.
     */
    fun toggleTextOwners() {
        historyList.forEach { item ->
            // Toggle source owner (-1 stays unchanged)
            if (item.sourceTxtOwner != -1) {
                item.sourceTxtOwner = if (item.sourceTxtOwner == 0) 1 else 0
            }

            // Toggle target owner (-1 stays unchanged)
            if (item.targetTxtOwner != -1) {
                item.targetTxtOwner = if (item.targetTxtOwner == 0) 1 else 0
            }
        }
    }

    /**
     * 刷新需要刷新的背景色项（用于清除高亮）
     */
    private fun refreshPendingHighlights() {
        // Each queued entry triggers one notifyItemChanged, then stays in the set marked as
        // updated, so later calls skip it.
        highlightedInfoSet.forEach { info ->
            if (!info.hasUpdate) {
                info.hasUpdate = true
                notifyItemChanged(info.position)
            }
        }
    }

    /**
     * Removes a queued AutoScrollTask without changing autoScrollEnabled.
     */
    fun cancelAutoScroll() {
        mainHandler.removeCallbacks(autoScrollTask)
    }

    fun enableAutoScroll() {
        autoScrollEnabled = true
    }

    fun disableAutoScroll() {
        autoScrollEnabled = false
    }

    /**
     * Sets both modes without notifying, unlike setModes, so they apply at each row's next bind.
     */
    fun applySelectionOffsets(displayMode: Int, layoutMode: Int) {
        this.displayMode = displayMode
        this.layoutMode = layoutMode
    }

    /**
     * Joins each record's targetText with newlines and stops once the text exceeds maxChars, so
     * the result can run past the limit by one record. For example, with a limit of 10 and texts
     * "abcdefgh" and "ijklm", the result is "abcdefgh\nijklm".
     */
    fun getTextPreview(maxChars: Int = 10000): String {
        val lastIndex = historyList.size
        val sb = StringBuilder()
        for (i in historyList.indices) {
            val item = historyList[i]
            sb.append(item.targetText)
            if (sb.length > maxChars) {
                break
            }
            // No newline is added after the final record.
            if (i != lastIndex - 1) {
                sb.append("\n")
            }
        }
        return sb.toString()
    }

    fun getHistoryList(): List<TranscribeHistory> {
        return historyList
    }

    companion object {
        /**
         * The placeholder record uses itemType 3 and is rendered by PlaceholderHolder. createTime
         * is the current time, which addOrUpdateItem uses as identity, so records created in the
         * same millisecond count as the same record.
         */
        fun createPlaceholderItem(): TranscribeHistory {
            val currentTimeMillis = System.currentTimeMillis()
            val history = TranscribeHistory(
                parentId = "", sourceText = "", targetText = "", sourceLanguage = "", targetLanguage = "",
                role = 0,
                createTime = currentTimeMillis
            )
            history.itemType = 3
            return history
        }

        /**
         * The switch record uses itemType 2 and carries the initial checked state that
         * ToggleHolder shows.
         */
        fun createSwitchItem(checked: Boolean): TranscribeHistory {
            val currentTimeMillis = System.currentTimeMillis()
            val history = TranscribeHistory(
                parentId = "", sourceText = "", targetText = "", sourceLanguage = "", targetLanguage = "",
                role = 0,
                createTime = currentTimeMillis
            )
            history.itemType = 2
            history.showOnlyHighlightsSwitchChecked = checked
            return history
        }
    }
}

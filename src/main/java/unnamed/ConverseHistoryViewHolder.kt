/*
 * Binds one converse history entry into a VoipContentBinding row and wires its taps, menu button
 * and long-presses to the view models. All binding runs inside a let on the AppState context, so a
 * null context leaves the row as it was. Layout direction is set first from isRtl(). The call
 * fields are filled only when getPushChannelType of the history parentId returns 18. Taps post the
 * item through ConverseFragmentViewModel. The menu button and long-press popups call
 * onClickItemMenu. The ViewPairSource overrides expose the menu view, the row layout and a
 * menu_width pixel offset.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateMinute
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDuration
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.getPushChannelType
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel

/**
 * autoPlay is forwarded unchanged to every onClickItemMenu call; enableMenu is only copied into a
 * local during bind.
 */
class ConverseHistoryViewHolder(val binding: VoipContentBinding, val enableMenu: Boolean = false, private val autoPlay: Boolean = false, private val showTargetText: Boolean = false) : ConverseViewHolder(binding.root),
    ViewPairSource {

    // Anchor for the long-press popup: the target text when shown, otherwise the calendar icon.
    fun getTargetView(binding: VoipContentBinding): View {
        return if (binding.targetText.isVisible) {
            binding.targetText
        } else {
            binding.calendarIcon
        }
    }

    /**
     * The ViewPairSource pair is the menu button first and the row layout second.
     */
    override fun getFirstView(): View {
        return binding.menu
    }

    override fun getSecondView(): View {
        return binding.rootLayout
    }

    /**
     * The menu_width dimension is resolved to pixels and truncated to Int.
     */
    override fun getOffset(): Int {
        return binding.root.resources.getPixelOffset(AppDimen.menu_width).toInt()
    }

    override fun bind(item: ConverseFragmentListData?, position: Int, viewModel: ConverseFragmentViewModel?, ttsViewModel: TTSViewModel?, width: Int?, isHide: Boolean?) {
        // A null item or null data returns before any view is touched, so a reused row keeps its
        // previous text, visibility and listeners.
        val data = item?.data ?: return
        val isRtl: Boolean = isRtl()
        binding.rootLayout.layoutDirection
        item.toString()

        AppState.getInstance().getContext()?.let { context ->
            val searchText = item.searchTxt
            val textColor = ColorAlphaHelper.getColor(context, ColorResources.color_0A0A0A)

            // Both branches give source and target text top-start gravity, so the text sits on the
            // left in LTR and on the right in RTL. Only the RTL branch changes the title's
            // gravity, and it uses first-strong direction so the title follows its own script.
            if (!isRtl) {
                binding.rootLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
                binding.titleText.textDirection = View.TEXT_DIRECTION_LTR
                binding.sourceText.gravity = Gravity.TOP or Gravity.START
                binding.targetText.gravity = Gravity.TOP or Gravity.START
            } else {
                binding.rootLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
                binding.titleText.textDirection = View.TEXT_DIRECTION_FIRST_STRONG
                binding.titleText.gravity = Gravity.TOP or Gravity.START
                binding.sourceText.gravity = Gravity.TOP or Gravity.START
                binding.targetText.gravity = Gravity.TOP or Gravity.START
            }
            binding.rootLayout.layoutDirection

            // Views in this branch are only ever set visible or filled here; for any other channel
            // type they keep their layout or previously bound state.
            if (getPushChannelType(data.history?.parentId) == 18) {

                binding.recordingIcon.visibility = View.VISIBLE
                binding.titleText.visibility = View.VISIBLE
                binding.durationText.visibility = View.VISIBLE
                binding.durationIcon.visibility = View.VISIBLE
                binding.calendarText.visibility = View.VISIBLE
                binding.calendarIcon.visibility = View.VISIBLE
                binding.todoCountIcon.visibility = View.VISIBLE
                binding.todoCountText.visibility = View.VISIBLE
                // A count of 0 or less hides both text and icon, while 3 shows "3". A null count
                // skips the block, so the state from the previous bind remains.
                data.history?.highlightCount?.toInt()?.let {
                    val isNull = it <= 0
                    binding.highlightCountText.isGone = isNull
                    binding.highlightCountIcon.isGone = isNull
                    binding.highlightCountText.text = "$it"
                }

                // The to-do views were just made visible above, so this block is what hides them
                // again for a count of 0 or less.
                data.history?.toDoCount?.toInt()?.let {
                    val isNull = it <= 0
                    binding.todoCountText.isGone = isNull
                    binding.todoCountIcon.isGone = isNull
                    binding.todoCountText.text = "$it"
                }

                binding.targetText.isVisible =
                    !data.history?.translated.isNullOrEmpty()
                binding.sourceText.isVisible = false


                Log.e("robin", "tvTitle: data.history")

                // A title is shown as-is only when isPhoneNumber() holds; any other title is
                // replaced by the call_center string, and a null application yields null text.
                binding.titleText.text =
                    if (data.history?.title?.isPhoneNumber() == true) {
                        data.history?.title
                    } else {
                        getApplication()?.getString(StringResources.call_center)
                    }
                // A null or zero duration shows the no_answer string; any other value goes through
                // formatDuration.
                binding.durationText.text =
                    (data.history?.duration ?: 0L).let {
                        if (it == 0L) {
                            context.getString(StringResources.no_answer)
                        } else {
                            formatDuration(it)
                        }
                    }
                binding.calendarText.text = data.history?.let { formatDateMinute(it.millis) }
                binding.targetText.text = data.history?.translated

                if (!TextUtils.isEmpty(data.history?.toDoInfo)) {
                    try {
                        // Foreground color spans already in the to-do text are removed, so the
                        // bullet tint below is the only coloring left.
                        val ss = SpannableStringBuilder(data.history?.toDoInfo)
                        val color = context.getColor(ColorResources.colorPrimary)
                        val foregroundColorSpans = ss.getSpans(0, ss.length, ForegroundColorSpan::class.java)
                        foregroundColorSpans?.forEach {
                            ss.removeSpan(it)
                        }

                        // Tint every bullet character with the primary color.
                        val index = ss.toString().mapIndexedNotNull { i, c -> if (c == '•') i else null }
                        // For "• a\n• b" the indices are 0 and 4, and each span covers just that
                        // one character.
                        index.forEach {
                            ss.setSpan(ForegroundColorSpan(color), it, it + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        binding.targetText.setText(ss, TextView.BufferType.SPANNABLE)
                    } catch (e: Exception) {
                        binding.targetText.text = data.history?.toDoInfo
                    }
                }
                else if (!TextUtils.isEmpty(data.history?.summary)) {
                    // Show the summary from its first '#' on, without markdown markers.
                    var summary = data.history?.summary
                    // For "Intro ## Plan - *x*" the index is 6, so the result is " Plan  x". With
                    // no '#' the summary is shown unchanged, markers included.
                    var index = summary?.indexOfFirst { c -> c == '#' } ?: -1
                    if (index != -1) {
                        summary = summary?.substring(index)?.replace("[#\\-*]".toRegex(), "")
                    }

                    binding.targetText.text = summary
                }
                // The three-line cap is set only for channel type 18 rows.
                binding.targetText.maxLines = 3
            }

            data.history?.wiki?.content
            binding.gptTargetText.isVisible = false

            // A tap on the row always posts the item. Position 0 is tracked as
            // MA_history_menu_click and every other position as MA_history_click.
            binding.rootLayout.setOnClickListener {
                viewModel?.postItemToChannel(item)
                if (position == 0) {
                    EventTracker.trackEvent(it.context, "MA_history_menu_click")
                } else {
                    EventTracker.trackEvent(it.context, "MA_history_click")
                }
            }
            // A title tap posts the same item but records no tracking event.
            binding.titleText.setThrottledClickListener (action = {
                viewModel?.postItemToChannel(item)
            })
            val history = item.data?.history
            val conversation = history?.isGuide
            val isShareEnable = enableMenu
            val isCopyEnable =
                item.data?.history?.translated.isNullOrEmpty().not()

            // The menu button calls onClickItemMenu directly, with no popup in between.
            binding.menu.setOnClickListener {
                viewModel?.onClickItemMenu(binding.root.context, item, autoPlay, ttsViewModel)
            }

            if (binding.gptTargetText.isVisible) {
                val target = binding.gptTargetText.layoutParams as ConstraintLayout.LayoutParams
                target.bottomToBottom = ConstraintSet.PARENT_ID
                target.bottomMargin = 16.dpToPxRounded()
                val center = binding.targetText.layoutParams as ConstraintLayout.LayoutParams
                center.bottomToBottom = ConstraintSet.UNSET
                center.bottomMargin = 0
            }

            // The popup anchor comes from getTargetView. Whatever is chosen in the popup, its
            // argument is ignored and onClickItemMenu runs. showPopupMenu's Boolean result becomes
            // the long-click result.
            binding.rootLayout.setOnLongClickListener {
                PopupMenuHelper.getInstance()
                    .showPopupMenu(
                        it.context, getTargetView(binding)
                    ) { _ ->
                    viewModel?.onClickItemMenu(binding.root.context, item, autoPlay, ttsViewModel)
                }
            }

            // Long-pressing the title sets up the same popup and menu action as the row, so both
            // behave the same.
            binding.titleText.setOnLongClickListener {
                PopupMenuHelper.getInstance()
                    .showPopupMenu(
                        it.context, getTargetView(binding)
                    ) { _ ->
                        viewModel?.onClickItemMenu(binding.root.context, item, autoPlay, ttsViewModel)
                    }
            }
        }
    }

}

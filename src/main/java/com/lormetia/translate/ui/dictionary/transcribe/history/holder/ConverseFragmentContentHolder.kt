package com.lormetia.translate.ui.dictionary.transcribe.history.holder

import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.speech.tts.UtteranceProgressListener
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateMinute
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDuration
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatSizeMb
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.getPushChannelType
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isClickThrottled
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.tools.FailureReason
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.TranscriptionState
import com.lormetia.translate.ui.views.CircularProgressBar
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import unnamed.AppDimen
import unnamed.ConverseViewHolder
import unnamed.ColorHelper
import unnamed.ColorResources
import unnamed.ContentItemBinding
import unnamed.DrawableResources
import unnamed.KeywordHighlighter
import unnamed.Logger2
import unnamed.PlayingItemTracker
import unnamed.PopupMenuHelper
import unnamed.SpeechCallback
import unnamed.StringResources
import unnamed.SwipeMenuHolder
import unnamed.applyOutline
import unnamed.applyTextColor
import unnamed.dpToPxRounded
import unnamed.getPixelOffset
import unnamed.isRtl
import unnamed.setTint

/**
 * Recycled list row that also acts as a SwipeMenuHolder by exposing its menu view, content view
 * and menu width. showAllActions turns on the action buttons for every row; without it, only guide
 * entries and position 0 get them. autoPlay is passed through to the view model when the menu is
 * clicked.
 */
class ConverseFragmentContentHolder(
    val binding: ContentItemBinding,
    private val showAllActions: Boolean,
    private val autoPlay: Boolean,
    private val expandable: Boolean,
) : ConverseViewHolder(binding.root), SwipeMenuHolder {

    /**
     * Log tag for Logger2 and Log calls, including those in the companion's onPlayClick, which
     * reads it through the holder.
     */
    private val tag = "ConverseFragmentContentHolder"

    // Animator for the rotating status icon, managed manually
    private var rotatingAnimator: ObjectAnimator? = null

    /**
     * Built on first access. Start runs the play-button animation, and both done and error cancel
     * it, so the icon stops whether the utterance ends normally or fails. Each callback hops to
     * Dispatchers.Main before it touches the view.
     */
    private val mUtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                //主线程
                MainScope().launch(Dispatchers.Main) {
                    binding.funPlay.playAnimation()
                }
            }

            override fun onDone(utteranceId: String?) {
                //主线程
                MainScope().launch(Dispatchers.Main) {
                    binding.funPlay.cancelAnimation()
                }
            }

            override fun onError(utteranceId: String?) {
                //主线程
                MainScope().launch(Dispatchers.Main) {
                    binding.funPlay.cancelAnimation()
                }
            }
        }
    }

    /**
     * Built on first access. Only completion cancels the play animation here; onStart is empty.
     * This differs from ittsPlayCompletionListener further down, which is the listener onPlayClick
     * hands to speakText.
     */
    private val mIttsPlayCompletionListener by lazy {
        object : SpeechCallback {
            override fun onStart(key: Any?) {

            }

            override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
                key.toString()
                //主线程
                MainScope().launch(Dispatchers.Main) {
                    binding.funPlay.cancelAnimation()
                }
            }
        }
    }

    /**
     * Runs once per holder. It rounds the card background with tab_corner_radius_16, tints the
     * four action icons with one color, and gives the three action layouts an outline. The whole
     * block is skipped when AppState has no application yet. bind re-tints every icon later, so
     * these tints are only the starting state.
     */
    init {
        AppState.getInstance().application?.let { app ->
            val radius = app.resources.getPixelOffset(AppDimen.tab_corner_radius_16)
            applyOutline(MyViewOutlineProvider(radius), binding.cardBackground)

            val color = ColorHelper.getColor(app, ColorResources.color_0A0A0A)
            binding.funCopy.setTint(color)
            binding.funPlay.updateColor(color)
            binding.funFavorites.setTint(color)
            binding.funExpand.setTint(color)

            // A single provider instance is shared by all three action layouts.
            val provider = MyViewOutlineProvider(0f, 5)
            applyOutline(provider, binding.funCopyLayout)
            applyOutline(provider, binding.funExpandLayout)
            applyOutline(provider, binding.funFavoritesLayout)
        }
    }

    /**
     * True only when the entry has a favorite record whose id is above 0. A missing favorite maps
     * to 0L, so it counts as not favorite, and so does a record with id 0.
     */
    fun isFavorite(data: ConverseFragmentListData): Boolean {
        val favorite = data.data?.favorite
        return (if (favorite != null) favorite.id else 0L) > 0
    }

    /**
     * Reports whether any of the four action views has visibility 0. bind calls it only after it
     * has set every action's visibility, and the result decides which text view is pinned to the
     * bottom of the row.
     */
    fun hasVisibleAction(): Boolean {
        val binding = binding
        return binding.funExpand.getVisibility() == 0 || binding.funCopy.getVisibility() == 0 || binding.funFavorites.getVisibility() == 0 || binding.funPlay.getVisibility() == 0
    }

    /**
     * Stops the loading spinner so the infinite animator does not keep running on a row that is
     * going away.
     */
    fun release() {
        stopRotating()
    }

    /**
     * Redraws the status strip for the entry's current transcription state. Every status view is
     * set to GONE first and then only the views of the current state are shown, so a recycled row
     * never keeps views from an earlier state. The spinner is stopped up front unless the state is
     * Loading, so leaving Loading always ends the rotation.
     */
    fun updateAsrStatus(
        history: ConverseHistory?,
        binding: ContentItemBinding
    ) {
        val app = AppState.getInstance().application ?: return
        val state = FileTranscriptionStatusManager.getState(history?.parentId)
        state.toString()
        if (state != TranscriptionState.Loading) {
            stopRotating()
        }

        // 先隐藏所有异步状态视图
        binding.statusLayout.ivStatus.setVisibility(View.GONE)
        binding.statusLayout.ivPause.setVisibility(View.GONE)
        binding.statusLayout.tvStatusDes.setVisibility(View.GONE)
        binding.statusLayout.tvTips.setVisibility(View.GONE)
        binding.statusLayout.pbProgress.setVisibility(View.GONE)
        binding.statusLayout.ivRetry.setVisibility(View.GONE)
        binding.statusLayout.ivArrow.setVisibility(View.GONE)


        // Idle and null show nothing. bind hides the whole strip for those states anyway, because
        // it calls this method only for other states.
        when (state) {
            is TranscriptionState.Success -> {
                binding.statusLayout.ivStatus.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.applyTextColor(app.getColor(ColorResources.color_0066FF))
                binding.statusLayout.ivStatus.setImageResource(DrawableResources.file_translate_succeed)
                binding.statusLayout.tvStatusDes.setText(app.getString(StringResources.transcribe_succeed))
                // A non-empty result replaces the summary that bind already put in targetText; a
                // null or empty result leaves that text as it is.
                val text = state.result
                if (text.isNullOrEmpty().not()) {
                    binding.targetText.setText(text)
                }
            }

            is TranscriptionState.TranscriptionFailed -> {
                binding.statusLayout.ivStatus.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.setVisibility(View.VISIBLE)
                binding.statusLayout.ivStatus.setImageResource(DrawableResources.file_translate_failed)
                binding.statusLayout.tvStatusDes.applyTextColor(app.getColor(ColorResources.color_FD6961))
                binding.statusLayout.tvStatusDes.setText(getFailureMessage(app, state.reason))
                // Only TRANSCRIPTION_FAILURE shows the retry icon, which bind wires to a retry
                // request. TRANSCRIPTION_TIME_LIMIT shows the arrow instead, and every other
                // reason shows only the red message.
                if (state.reason == FailureReason.TRANSCRIPTION_FAILURE) {
                    binding.statusLayout.ivRetry.setVisibility(View.VISIBLE)
                } else if (state.reason == FailureReason.TRANSCRIPTION_TIME_LIMIT) {
                    binding.statusLayout.ivArrow.setVisibility(View.VISIBLE)
                }
            }

            is TranscriptionState.Paused -> {
                binding.statusLayout.ivStatus.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.setVisibility(View.VISIBLE)
                binding.statusLayout.ivStatus.setImageResource(DrawableResources.file_upload)
                binding.statusLayout.tvStatusDes.setText(app.getString(StringResources.continue_button))
                binding.statusLayout.tvStatusDes.applyTextColor(app.getColor(ColorResources.color_0066FF))
                // The tip line stays hidden for a user pause, whose message is empty. Any other
                // pause reason shows its text, for example POOR_NETWORK shows the network title
                // string.
                binding.statusLayout.tvTips.setVisibility(if (state.reason == FailureReason.USER_PAUSE) View.GONE else View.VISIBLE)
                binding.statusLayout.tvTips.setText(getFailureMessage(app, state.reason))
            }

            // startRotating does nothing if an animator already exists, so rebinding a loading row
            // does not stack animators.
            TranscriptionState.Loading -> {
                binding.statusLayout.pbProgress.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.applyTextColor(app.getColor(ColorResources.color_0066FF))
                binding.statusLayout.tvStatusDes.setText(app.getString(StringResources.file_transcribing) + "...")
                startRotating(binding.statusLayout.pbProgress)
            }

            is TranscriptionState.Uploading -> {
                // This guards the division below. Returning here leaves every status view GONE
                // from the reset above, so the strip is blank for that bind.
                if (state.total == 0L) {
                    Logger2.d(tag, "setUpFileAsrStatus数据异常 status.total == 0L")
                    return
                }
                // Upload shows real progress, so the spinner is stopped and the bar's rotation is
                // reset to 0; stopRotating alone does not reset the angle.
                stopRotating()
                binding.statusLayout.pbProgress.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.applyTextColor(app.getColor(ColorResources.color_0066FF))
                binding.statusLayout.ivPause.setVisibility(View.VISIBLE)
                // The value is multiplied before dividing so it keeps precision, then truncated.
                // Example: cur 3,000,000 and total 12,000,000 give 300,000,000 / 12,000,000 = 25.
                val progress = (state.cur * 100 / state.total).toInt()
                // Shows both sizes through formatSizeMb, joined with " / " and followed by "
                // MB...".
                binding.statusLayout.tvStatusDes.text =
                    (formatSizeMb(state.cur) + " / " + formatSizeMb(state.total) + " MB...")
                binding.statusLayout.pbProgress.setRotation(0f)
                binding.statusLayout.pbProgress.setProgress(progress)
            }

            // Cancelled uses the retry icon and the continue-transcription label, and shows no tip
            // or retry button.
            TranscriptionState.Cancelled -> {
                binding.statusLayout.ivStatus.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.setVisibility(View.VISIBLE)
                binding.statusLayout.tvStatusDes.applyTextColor(app.getColor(ColorResources.color_0066FF))
                binding.statusLayout.ivStatus.setImageResource(DrawableResources.file_retry_0066ff)
                binding.statusLayout.tvStatusDes.setText(app.getString(StringResources.continue_transcription))
            }

            TranscriptionState.Idle -> {
            }

            null -> {
            }
        }
    }

    /**
     * Creates the spinner only when none exists. It sets the bar to a fixed 20 and rotates the
     * view from 0 to 360 degrees in 1000 ms, repeating forever at a constant rate. The animator is
     * kept in rotatingAnimator so stopRotating can find and cancel it.
     */
    fun startRotating(view: CircularProgressBar) {
        if (rotatingAnimator == null) {
            view.setProgress(20)
            val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
            animator.start()
            rotatingAnimator = animator
        }
    }

    /**
     * Cancels the animator, drops its listeners and clears the field so the next startRotating
     * builds a new one. Nothing happens when no animator exists. The view keeps whatever angle it
     * had reached.
     */
    fun stopRotating() {
        rotatingAnimator?.run {
            cancel()
            removeAllListeners()
            rotatingAnimator = null
        }
    }

    /**
     * The swipe menu view.
     */
    override fun getMenuView(): View = binding.menu

    /**
     * The view the swipe moves.
     */
    override fun getContentView(): View = binding.rootLayout

    /**
     * Menu width from the menu_width dimension, truncated to Int.
     */
    override fun getMenuWidth(): Int = binding.root.resources.getPixelOffset(AppDimen.menu_width).toInt()

    /**
     * Fills the row for one item. It returns early, leaving the row as the previous bind left it,
     * when the item, its inner data or the application is null. It then sets text direction, fills
     * one of the two layouts, sets the wiki marker and the action buttons, and adjusts the bottom
     * constraints. Because rows are recycled, each branch sets the visibility of the views it owns
     * explicitly. The constraint step has to run after the action visibilities are set, because
     * hasVisibleAction reads them.
     */
    override fun bind(
        data: ConverseFragmentListData?,
        position: Int,
        viewModel: ConverseFragmentViewModel?,
        ttsViewModel: TTSViewModel?,
        from: Int?,
        isSearchFilterType: Boolean?
    ) {
        val d = data ?: return
        val history = d.data ?: return

        val isRtl = isRtl()
        val hostDirection = binding.rootLayout.getLayoutDirection()
        val application = AppState.getInstance().application ?: return
        // This is a color resource id handed to KeywordHighlighter for search matches. It is not
        // the resolved highlightColor field that applyHighlights uses for stored background spans.
        val highlightColor = ColorResources.color_29C0FF
        val searchKey = d.searchTxt

        val color: Int
        // Both branches use the same tint color. LTR forces left-to-right layout and title
        // direction. RTL forces right-to-left layout, lets the title follow its first strong
        // character, and sets the title gravity. START gravity follows the layout direction, so
        // text sits on the row's leading edge either way.
        if (!isRtl) {
            color = ColorHelper.getColor(application, ColorResources.color_0A0A0A)
            binding.rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
            binding.tvTitle.setTextDirection(View.TEXT_DIRECTION_LTR)
            binding.sourceText.gravity = Gravity.TOP or Gravity.START
            binding.targetText.gravity = Gravity.TOP or Gravity.START
            binding.funPlay.updateColor(color)
            binding.funCopy.setTint(color)
            binding.funFavorites.setTint(color)
            binding.funExpand.setTint(color)
        } else {
            color = ColorHelper.getColor(application, ColorResources.color_0A0A0A)
            binding.rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            binding.tvTitle.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG)
            binding.tvTitle.gravity = Gravity.TOP or Gravity.START
            binding.sourceText.gravity = Gravity.TOP or Gravity.START
            binding.targetText.gravity = Gravity.TOP or Gravity.START
            binding.funPlay.updateColor(color)
            binding.funCopy.setTint(color)
            binding.funFavorites.setTint(color)
            binding.funExpand.setTint(color)
        }
        val selfDirection = binding.rootLayout.getLayoutDirection()

        // A missing history gives empty source and target strings, so the highlighting below
        // always gets a non-null value for these two.
        val from = history.history?.word ?: ""
        val to = history.history?.translated ?: ""
        //当前的数据是属于哪种类型
        val pushChannelType = history.history?.parentId.getPushChannelType()
        // Becomes true only for a type 0 row whose transcription state is neither null nor Idle.
        // The bottom-constraint step reads it at the end of bind.
        var isAsrStatus = false
        // Type 0 rows get the status strip listeners: tapping the strip sends a non-retry request,
        // and the retry icon sends a retry request.
        if (pushChannelType == 0) {
            binding.statusLayout.clStatusContainer.setOnDebouncedClickListener {
                onStatusClick(viewModel, data, it)
            }
            binding.statusLayout.ivRetry.setOnDebouncedClickListener {
                onRetryClick(viewModel, data, it)
            }
            binding.ivType.setVisibility(View.VISIBLE)
            binding.tvTitle.setVisibility(View.VISIBLE)
            binding.tvDuration.setVisibility(View.VISIBLE)
            binding.ivDurationIcon.setVisibility(View.VISIBLE)
            binding.tvTime.setVisibility(View.VISIBLE)

            binding.ivTimeIcon.setVisibility(View.VISIBLE)

            binding.ivTodoCountIcon.setVisibility(View.VISIBLE)
            // A count of 0 or less hides both the count and its icon; for example, 0 hides them
            // and 2 shows "2". When the count is null, the visibility is not touched in this
            // block.
            val highlightCount = history.history?.highlightCount
            if (highlightCount != null) {
                val count = highlightCount.toInt()
                val gone = count <= 0
                //文本高亮
                binding.tvHighlightCount.setVisibility(if (gone) View.GONE else View.VISIBLE)
                binding.ivHighlightCountIcon.setVisibility(if (gone) View.GONE else View.VISIBLE)
                binding.tvHighlightCount.setText(count.toString())
            }
            binding.tvTodoCount.setVisibility(View.VISIBLE)
            val toDoCount = history.history?.toDoCount
            if (toDoCount != null) {
                val count = toDoCount.toInt()
                val gone = count <= 0
                binding.tvTodoCount.setVisibility(if (gone) View.GONE else View.VISIBLE);
                binding.ivTodoCountIcon.setVisibility(if (gone) View.GONE else View.VISIBLE);
                binding.tvTodoCount.setText(count.toString())
            }

            binding.sourceText.setVisibility(View.GONE)
            binding.tvTitle.text = highlightText(
                application,
                history.history?.summaryTitle,
                searchKey,
                highlightColor
            )
            // The duration is divided by 1000 before formatting, so 95000 is passed as 95. A null
            // duration clears the text.
            binding.tvDuration.text =
                history.history?.duration?.let { d -> formatDuration(d / 1000) }
            // The formatted date also goes through search highlighting, so a search key that
            // matches the date is marked.
            binding.tvTime.text = highlightText(
                application,
                history.history?.millis?.let { ms -> formatDateMinute(ms) },
                searchKey,
                highlightColor
            )
            binding.sourceText.text = ""
            if (!TextUtils.isEmpty(history.history?.toDoInfo)) {
                try {
                    //有TODO
                    val spannableString = SpannableStringBuilder(history.history?.toDoInfo)
                    // The name aside, this holds a resolved color int and not a span.
                    val foregroundColorSpan =
                        application.getColor(ColorResources.colorPrimary)
                    // Any foreground-color spans already on the text are removed before the
                    // bullets are recolored, so only the bullet coloring remains.
                    val spans =
                        spannableString.getSpans(
                            0,
                            spannableString.length,
                            ForegroundColorSpan::class.java
                        )
                    if (spans != null) {
                        for (span in spans) {
                            spannableString.removeSpan(span)
                        }
                    }
                    //取出所有的 • 然后变更颜色
                    val charSequence: CharSequence = spannableString.toString()
                    // Collects the index of every '•' character; the plus/minus expression
                    // evaluates to i itself. Example: "• a\n• b" gives indices 0 and 4.
                    val indexNumber = ArrayList<Int>()
                    val length = charSequence.length
                    for (i in 0 until length) {
                        val find: Int? =
                            if (charSequence.get(i) == '•') 1.plus(i).minus(1) else null
                        if (find != null) {
                            indexNumber.add(find)
                        }
                    }
                    for (index in indexNumber) {
                        val startIndex: Int = index
                        val endIndex = 1.plus(index)
                        // Each bullet gets a one-character span from index to index + 1 in
                        // colorPrimary, and the rest of the text keeps the default color.
                        spannableString.setSpan(
                            ForegroundColorSpan(foregroundColorSpan),
                            startIndex,
                            endIndex,
                            33
                        )
                    }
                    // The SPANNABLE buffer type keeps the bullet spans. This path applies no
                    // search highlighting; only the fallback below does.
                    binding.targetText.setText(spannableString, TextView.BufferType.SPANNABLE)
                } catch (e: Exception) {
                    binding.targetText.text = highlightText(
                        application,
                        history.history?.toDoInfo,
                        searchKey,
                        highlightColor
                    )
                }
            } else {
                if (!TextUtils.isEmpty(history.history?.summary)) {
                    //变更数据
                    val summary = history.history?.summary
                    // Index of the first '#'. A null summary gives -1, which then falls through to
                    // the branch that uses the summary as is.
                    val index = "#".let { sourceIdx ->
                        val index = summary?.indexOf(sourceIdx)
                        if (index != null) {
                            index
                        } else {
                            -1
                        }
                    }
                    var listChannelText: String? = null
                    // When a '#' exists, everything before the first '#' is dropped, and every
                    // '#', '-' and '*' after it is removed. Example: "Intro\n# Title\n- item"
                    // becomes " Title\n item". Without a '#', the summary is shown unchanged,
                    // markers included.
                    if (index != -1) {
                        val substring = summary?.substring(index)
                        if (substring != null) {
                            listChannelText = substring.replace("[#\\-*]".toRegex(), "")
                        }
                    } else {
                        listChannelText = summary
                    }
                    binding.targetText.text = highlightText(
                        application,
                        listChannelText,
                        searchKey,
                        highlightColor
                    )
                } else {
                    // Search matches are applied first. applyHighlights then adds the stored
                    // offset spans to the same SpannableString and sets it again, so both kinds of
                    // marking show together.
                    val highlightText = highlightText(application, to, searchKey, highlightColor)
                    binding.targetText.text = highlightText
                    history.history?.let { converseHistory ->
                        applyHighlights(
                            highlightText,
                            binding.targetText,
                            to,
                            converseHistory.targetTextHighlightList,
                            this.highlightColor
                        )
                    }
                }
            }

            binding.targetText.setMaxLines(3)
            // Only an explicit true picks the file icon; false or null picks the speaking icon.
            val isAsrFile = history.history?.isAsrFile
            val icon = if (isAsrFile == true) {
                DrawableResources.file_audio_asr_icon
            } else {
                DrawableResources.interpreter_speaking
            }
            binding.ivType.setImageResource(icon)

            //处理上传的入口框的展示
            val state =
                FileTranscriptionStatusManager.getState(history.history?.parentId)
            // The strip appears for any known state other than Idle. The summary text is shown
            // only on Success, so every other state shows the strip in its place.
            val isShowFailedStatus = state != null && state != TranscriptionState.Idle
            isAsrStatus = isShowFailedStatus
            if (isShowFailedStatus) {
                binding.statusLayout.content.setVisibility(View.VISIBLE)
                updateAsrStatus(history.history, binding)
                val showSummary = state is TranscriptionState.Success
                binding.targetText.setVisibility(if (showSummary) View.VISIBLE else View.GONE)
            } else {
                // No active state: the spinner is stopped in case this recycled row was loading
                // before, the strip is hidden and the text is shown.
                stopRotating()
                binding.statusLayout.content.setVisibility(View.GONE)
                binding.targetText.setVisibility(View.VISIBLE)
            }
        } else {
            // Non-type-0 row. The spinner is stopped because the recycled row may have been a
            // loading type 0 row. All metadata views are hidden, and source and translated text
            // are shown at up to 1 and 3 lines.
            stopRotating()
            binding.ivTodoCountIcon.setVisibility(View.GONE)
            binding.tvTodoCount.setVisibility(View.GONE)
            binding.ivType.setVisibility(View.GONE)
            binding.tvTitle.setVisibility(View.GONE)
            binding.tvDuration.setVisibility(View.GONE)
            binding.ivDurationIcon.setVisibility(View.GONE)
            binding.tvTime.setVisibility(View.GONE)
            binding.ivTimeIcon.setVisibility(View.GONE)
            binding.tvHighlightCount.setVisibility(View.GONE)
            binding.ivHighlightCountIcon.setVisibility(View.GONE)

            binding.sourceText.setVisibility(View.VISIBLE)
            binding.sourceText.text = highlightText(application, from, searchKey, highlightColor)
            binding.targetText.text = highlightText(application, to, searchKey, highlightColor)
            binding.sourceText.maxLines = 1
            binding.targetText.setMaxLines(3)
        }

        //是否有wiki的信息
        val wikiText = history.history?.wiki?.content ?: ""
        // Any non-empty wiki content shows the marker. The literal "gpt_flag" shows the marker
        // alone, without the text body below it.
        val hasWikiContent = wikiText.length > 0

        binding.gptMarker.setVisibility(if (hasWikiContent) View.VISIBLE else View.GONE)
        binding.gptTargetText.setVisibility(if (hasWikiContent && wikiText != "gpt_flag") View.VISIBLE else View.GONE)
        if (hasWikiContent && wikiText != "gpt_flag") {
            binding.gptTargetText.text = highlightText(application, wikiText, searchKey, highlightColor)
        }


        //item的点击事件
        binding.rootLayout.setOnClickListener {
            // A tap posts the item to the view model's channel and logs one of two events, chosen
            // by whether the row is at position 0.
            onItemClick(viewModel, data, position, it)
        }
        // Actions show when showAllActions is set, for guide entries, or for the first row.
        val showAction =
            showAllActions || history.history?.isGuide == true || position == 0

        data.data?.history?.translated

        // Play appears only on non-type-0 rows that pass showAction, and only when TTS reports a
        // voice for the target language. A null ttsViewModel hides it.
        if (showAction && pushChannelType != 0) {
            val voice = data.data?.history?.to ?: ""
            binding.funPlay.setVisibility(if (ttsViewModel?.isVoiceAvailable(voice, false) == true) View.VISIBLE else View.GONE)
            binding.funPlay.setOnClickListener {
                onPlayClick(
                    this,
                    ttsViewModel,
                    position,
                    application,
                    data,
                    viewModel,
                    it
                )
            }
        } else {
            binding.funPlay.setVisibility(View.GONE)
        }


        // Copy, favorite and expand share this hide rule, which also excludes guide entries, so a
        // guide row can show play alone. Clearing the listener on hide stops a recycled row from
        // keeping an old handler.
        if (!showAction || history.history?.isGuide == true || pushChannelType == 0) {
            binding.funCopy.setVisibility(View.GONE)
            binding.funCopyLayout.setVisibility(View.GONE)
            binding.funCopyLayout.setOnClickListener(null)
        } else {
            binding.funCopy.setVisibility(View.VISIBLE)
            binding.funCopyLayout.setVisibility(View.VISIBLE)
            binding.funCopyLayout.setOnClickListener {
                openSource(viewModel, data, it)
            }
        }

        if (!showAction || history.history?.isGuide == true || pushChannelType == 0) {
            binding.funFavorites.setVisibility(View.GONE)
            binding.funFavoritesLayout.setVisibility(View.GONE)
            binding.funFavoritesLayout.setOnClickListener(null)
        } else {
            binding.funFavorites.setVisibility(View.VISIBLE)
            binding.funFavoritesLayout.setVisibility(View.VISIBLE)

            binding.funFavoritesLayout.setOnClickListener {
                onFavoriteClick(viewModel, data, this, it)
            }

            // Star icon and tint follow isFavorite. The tint is set every time because the
            // direction code above resets all icons to the default color.
            val favorite = isFavorite(data)
            if (favorite) {
                binding.funFavorites.setImageResource(DrawableResources.ic_star_selected)
                val color = ColorHelper.getColor(binding.root.context, ColorResources.color_FFA800)
                binding.funFavorites.setTint(color)
            } else {
                binding.funFavorites.setImageResource(DrawableResources.ic_star_unselected)
                val color = ColorHelper.getColor(binding.root.context, ColorResources.color_0A0A0A)
                binding.funFavorites.setTint(color)
            }
        }

        if (!showAction || history.history?.isGuide == true || pushChannelType == 0) {
            binding.funExpand.setVisibility(View.GONE)
            binding.funExpandLayout.setVisibility(View.GONE)
            binding.funExpandLayout.setOnClickListener(null)
        } else {
            binding.funExpand.setVisibility(View.VISIBLE)
            binding.funExpandLayout.setVisibility(View.VISIBLE)
            binding.funExpandLayout.setOnClickListener {
                openDetail(viewModel, data, it)
            }
        }
        // The menu button forwards the item, the holder's autoPlay flag and the TTS model to the
        // view model.
        binding.menu.setOnClickListener {
            viewModel?.onClickItemMenu(binding.root.context, data, autoPlay, ttsViewModel)
        }

        //最下面动作 图标的位置
        if (hasVisibleAction()) {
            // With any action visible, neither the wiki text nor the target text is pinned to the
            // bottom of the parent, and both have a zero bottom margin.
            val favoriteButtonLayoutParams = binding.gptTargetText.getLayoutParams() as ConstraintLayout.LayoutParams
            favoriteButtonLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            favoriteButtonLayoutParams.bottomMargin = 0

            //下半部分文本的位置
            val rawSummaryTextLayoutParams = binding.targetText.getLayoutParams() as ConstraintLayout.LayoutParams
            rawSummaryTextLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            rawSummaryTextLayoutParams.bottomMargin = 0

        } else {
            // No actions and visible wiki text: the wiki text is pinned to the bottom of the
            // parent with a 16 dp margin, and the target text is left unpinned.
            if (binding.gptTargetText.getVisibility() == View.VISIBLE) {
                val favoriteButtonLayoutParams = binding.gptTargetText.getLayoutParams() as ConstraintLayout.LayoutParams
                favoriteButtonLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                favoriteButtonLayoutParams.bottomMargin = 16.dpToPxRounded()

                //下半部分文本的位置
                val rawSummaryTextLayoutParams = binding.targetText.getLayoutParams() as ConstraintLayout.LayoutParams
                rawSummaryTextLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                rawSummaryTextLayoutParams.bottomMargin = 0
            } else {
                // The target text is GONE for non-Success status rows, so here goneTopMargin (12
                // dp) applies and the text stays unpinned. Plain rows pin the target text to the
                // bottom with 16 dp and set goneTopMargin to 0.
                if (isAsrStatus) {
                    //下半部分文本的位置
                    val rawSummaryTextLayoutParams =
                        binding.targetText.getLayoutParams() as ConstraintLayout.LayoutParams
                    rawSummaryTextLayoutParams.goneTopMargin = 12.dpToPxRounded()
                    rawSummaryTextLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    rawSummaryTextLayoutParams.bottomMargin =  0.dpToPxRounded()
                } else {
                    //下半部分文本的位置
                    val rawSummaryTextLayoutParams =
                        binding.targetText.getLayoutParams() as ConstraintLayout.LayoutParams
                    rawSummaryTextLayoutParams.goneTopMargin = 0.dpToPxRounded()
                    rawSummaryTextLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    rawSummaryTextLayoutParams.bottomMargin =  16.dpToPxRounded()
                }
            }
        }

        // The popup's Boolean result is returned as the long-click consumed flag. The popup is
        // anchored to the status strip when it is visible, otherwise to the target text.
        binding.rootLayout.setOnLongClickListener {
            onLongClick(
                this,
                viewModel,
                data,
                ttsViewModel,
                it
            )
        }

    }

    /**
     * Thin wrapper around KeywordHighlighter. color is the resource id from bind, and 0 is passed
     * as the fourth argument for every call.
     */
    private fun highlightText(
        application: Application,
        text: String?,
        keyword: String?,
        color: Int
    ): SpannableString {
        return KeywordHighlighter.highlight(application, text, keyword, 0, color)
    }

    /**
     * Anchor for the long-press popup: the status strip when it is visible, otherwise targetText.
     */
    private fun getTargetView(binding: ContentItemBinding): View {
        if (binding.statusLayout.content.getVisibility() == View.VISIBLE) {
            return binding.statusLayout.content
        }
        return binding.targetText
    }

    /**
     * Maps a failure reason to the text shown in the status strip or tip. A user pause and a null
     * reason both give an empty string, and every other reason gives its own string resource.
     */
    private fun getFailureMessage(context: Context, reason: FailureReason?): String {
        return when (reason) {
            FailureReason.TRANSCRIPTION_TIME_LIMIT ->
                context.getString(StringResources.transcribe_time_limited)

            FailureReason.POOR_NETWORK ->
                context.getString(StringResources.the_network_is_not_good_title)

            FailureReason.TRANSCRIPTION_FAILURE ->
                context.getString(StringResources.transcribe_failed)

            FailureReason.USER_PAUSE -> ""//用户手动停止
            FailureReason.UPLOAD_TIMEOUT -> context.getString(StringResources.upload_timeout)
            FailureReason.UNKNOWN_ERROR -> context.getString(StringResources.something_went_wrong)

            null -> ""
        }
    }

    /**
     * Adds background spans from a comma-separated list of start/end offsets. Example: "0,5,7,10"
     * on a 12-character text gives spans [0,5) and [7,10); an odd trailing number is ignored. A
     * pair is skipped unless start is below the text length and end is at most that length. Any
     * exception, such as a non-numeric entry reaching toInt, is printed, and the text set earlier
     * stays.
     */
    private fun applyHighlights(
        highlightSummary: SpannableString?,
        targetTextView: TextView,
        to: String?,
        targetTextHighlightList: String?,
        highlightColor: Int
    ) {
        try {
            // A null target clears the view and skips all parsing.
            if (to == null) {
                targetTextView.text = ""
                return
            }
            // The already-highlighted string is reused when there is one, so keyword marks and
            // stored spans end up on the same object.
            val spannableString = highlightSummary ?: SpannableString(to)

            // Pairs of start/end offsets separated by commas
            val list = targetTextHighlightList.orEmpty().split(',')
                .mapNotNull { it.isNotEmpty().takeIf { isValid -> isValid }?.let { _ -> it } }
                .map { s -> s.trim().toInt() }

            for (i in list.indices step 2) {
                if (i + 1 < list.size) {
                    val start = list[i]
                    val end = list[i + 1]
                    if (start < to.length && end <= to.length) {
                        spannableString.setSpan(BackgroundColorSpan(highlightColor), start, end, 33)
                    }
                }
            }
            targetTextView.text = spannableString
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Click handlers are kept static and get the holder, data and view models as arguments instead
     * of reading holder state.
     */
    companion object {
        /**
         * Any popup choice forwards to the item menu action with the holder's autoPlay flag; the
         * chosen position is not passed on.
         */
        private fun onMenuItemSelected(
            viewModel: ConverseFragmentViewModel?,
            holder: ConverseFragmentContentHolder,
            data: ConverseFragmentListData,
            ttsViewModel: TTSViewModel?,
            pos: Int,
        ) {
            viewModel?.onClickItemMenu(holder.binding.root.context, data, holder.autoPlay, ttsViewModel)
        }

        /**
         * Posts the tapped item to the view model's channel, then logs a separate event for
         * position 0.
         */
        private fun onItemClick(
            viewModel: ConverseFragmentViewModel?,
            data: ConverseFragmentListData,
            position: Int,
            itemView: View
        ) {
            viewModel?.postItemToChannel(data)

            val context = itemView.context
            if (position == 0) {
                context.logEvent("MA_history_menu_click")
            } else {
                context.logEvent("MA_history_click")
            }

        }

        /**
         * Shows the shared popup menu on the holder's current anchor and returns whether it was
         * shown.
         */
        private fun onLongClick(
            holder: ConverseFragmentContentHolder,
            viewModel: ConverseFragmentViewModel?,
            data: ConverseFragmentListData,
            ttsViewModel: TTSViewModel?,
            itemView: View
        ): Boolean {
            val context = itemView.context
            return PopupMenuHelper.getInstance()
                .showPopupMenu(
                    context,
                    holder.getTargetView(holder.binding),
                    onClick = { pos ->
                        onMenuItemSelected(viewModel, holder, data, ttsViewModel, pos)
                    })
        }

        /**
         * Retry icon: asks the view model to handle the upload status view with the retry flag set
         * to true.
         */
        private fun onRetryClick(
            viewModel: ConverseFragmentViewModel?,
            data: ConverseFragmentListData,
            itemView: View
        ) {
            viewModel?.onClickUploadStatusView(data, true)
        }

        /**
         * Status strip tap: the same request with the retry flag set to false.
         */
        private fun onStatusClick(
            viewModel: ConverseFragmentViewModel?,
            data: ConverseFragmentListData,
            itemView: View
        ) {
            viewModel?.onClickUploadStatusView(data, false)
        }

        /**
         * Toggles playback for this row. Throttled taps are dropped. If TTS is playing and the
         * tracked item equals this position, playback stops. Otherwise this position is recorded,
         * any earlier playback is stopped, the translated text is spoken in the target language
         * with ittsPlayCompletionListener driving the play icon, and the item is marked as
         * selected. Tracking uses the adapter position and not the item.
         */
        private fun onPlayClick(
            contentHolder: ConverseFragmentContentHolder,
            ttsViewModel: TTSViewModel?,
            position: Int,
            application: Application,
            data: ConverseFragmentListData,
            viewModel: ConverseFragmentViewModel?,
            itemView: View
        ) {
            val binding = contentHolder.binding
            if (binding.funPlay.isClickThrottled()) {
                return
            }
            Log.w(
                contentHolder.tag,
                "isPlaying: " + ttsViewModel?.isPlaying() + " , currentItem:" + (PlayingItemTracker.getCurrentItem() == position)
            )
            if (ttsViewModel != null && ttsViewModel.isPlaying() && PlayingItemTracker.getCurrentItem() == position) {
                Log.w(contentHolder.tag, "isPlaying")
                ttsViewModel.stopPlayback()
            } else {
                Log.w(contentHolder.tag, "isPlaying: false ,start speak")

                //当前的item
                PlayingItemTracker.setCurrentItem(position)

                //停止上一次的播放
                ttsViewModel?.stopPlayback()

                //现在要播放的
                ttsViewModel?.speakText(
                    application,
                    data.data?.history?.to ?: "",
                    data.data?.history?.translated,
                    true,
                    scene = WsConstant.TtsScene.SCENE_TAB_2,
                    ittsPlayCompletionListener = contentHolder.ittsPlayCompletionListener,
                    isAutoPlay = false
                )
                // Marks this item as the selected one only when a new playback starts, not when
                // playback is stopped.
                viewModel?.setSelectedItem(data)
            }
        }

        /**
         * Copy button: asks the view model to copy the item's translated text.
         */
        private fun openSource(
            viewModel: ConverseFragmentViewModel?,
            data: ConverseFragmentListData,
            itemView: View
        ) {
            viewModel?.copyTranslated(itemView.context, data)
        }

        /**
         * Star button: passes the item to the view model's favorites toggle; the new state shows
         * after the next bind.
         */
        private fun onFavoriteClick(
            viewModel: ConverseFragmentViewModel?,
            data: ConverseFragmentListData,
            contentHolder: ConverseFragmentContentHolder,
            itemView: View
        ) {
            viewModel?.onClickItemFavorites(
                itemView.context,
                data
            )
        }

        /**
         * Expand button: asks the view model to expand the item.
         */
        private fun openDetail(
            viewModel: ConverseFragmentViewModel?,
            data: ConverseFragmentListData,
            itemView: View
        ) {
            viewModel?.expandItem(itemView.context, data)
        }
    }

    /**
     * Resolved once at construction from the root view's context. applyHighlights uses it as the
     * background color for stored highlight offsets.
     */
    private val highlightColor: Int =
        binding.root.context.getColor(ColorResources.color_trans_highlight)

    /**
     * The listener onPlayClick passes to speakText. Start runs the play animation and completion
     * cancels it, both on the main thread. onFailed only calls the interface's default.
     */
    private val ittsPlayCompletionListener: SpeechCallback = object : SpeechCallback {
        override fun onStart(key: Any?) {
            //主线程
            MainScope().launch(Dispatchers.Main) {
                Log.w(tag, "onStart playAnimation")
                binding.funPlay.playAnimation()
            }
        }

        override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
            key.toString()
            //主线程
            MainScope().launch(Dispatchers.Main) {
                binding.funPlay.cancelAnimation()
            }
        }

        override fun onFailed(isEarphonePlay: Boolean) {
            super.onFailed(isEarphonePlay)
        }
    }
}

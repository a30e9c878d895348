/*
 * Runs a grammar check in a popup card and, when it closes, hands the resulting text back through
 * the floating-window managers or AccessService. The result comes either as a parcelable in the
 * launching intent or, when "translate_from" is 2, later as a sticky GrammarEvent while a loading
 * animation plays; network changes can restart that wait or replay the event. A result with
 * per-error alerts is walked one alert at a time by doGrammarContent, which rewrites the shown
 * text and keeps the highlight range of each remaining alert in step with it. A result with only a
 * corrected sentence goes through doGrammarContent1 instead. The close button, outside taps, Done
 * and both auto-close timers run delayExecutorAction before finish(), and finish() drops the
 * sticky event.
 */
package com.lormetia.translate.ui.float_

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.manager.FloatingWritingAndTranslatingManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.expandTouchArea
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.eventBus.GrammarEvent
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.ui.grammar.bean.AlertsV2
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityOverlayGrammarCheckBinding
import unnamed.DensityUtil
import unnamed.DimenHelper
import unnamed.Logger4
import unnamed.NetworkStateListener
import unnamed.NetworkStateManager
import unnamed.RoundBackgroundColorSpan
import unnamed.ViewOutlineHelper

class OverlayGrammarCheckActivity : BaseActivity(), NetworkStateListener {

    companion object {
        /**
         * Render mode for the first pass of doGrammarContent: resets errorCount to the alert count
         * and previews alert 0 without touching any earlier range.
         */
        const val TYPE_DEFAULT = 0
        /**
         * The previous alert's range is set back to its source word, and the next alert's range
         * moves by the length difference.
         */
        const val TYPE_IGNORE = 1
        /**
         * The previous alert keeps its target word, and one use is counted through
         * UseTimesManager.
         */
        const val TYPE_REPLACE = 2
    }

    private val TAG: String = "OverlayGrammarCheckActivity_PAGE"
    private lateinit var binding: ActivityOverlayGrammarCheckBinding
    private var grammarSource:String?=null
    private var grammarResult:GrammarNew?=null
    /**
     * Working alerts whose highlightBegin and highlightEnd doGrammarContent changes in place as
     * the shown text changes length.
     */
    private val mList: ArrayList<AlertsV2> = ArrayList()
    /**
     * True when the result has no alerts, so only the whole corrected sentence is offered through
     * startGroup1 and doGrammarContent1.
     */
    private var isNewGrammar = false
    /**
     * Index of the alert being previewed; it equals mList.size once the walk has passed the last
     * alert.
     */
    private var currentIndex = 0
    /**
     * Alerts still undecided, shown in the badge. At 0 the end view appears and the auto-close
     * timer starts.
     */
    private var errorCount = 0
    /**
     * Counted on each ignore but only read in a log line.
     */
    private var ignoreCount = 0
    /**
     * A value of 2 means the result arrives as a GrammarEvent. Any other value, including the
     * default 1, means it is already in the intent.
     */
    private var fromType = 1
    /**
     * The last event handled by onEvent. onNetChange replays it, and executorAction checks its
     * status.
     */
    private var grammarEvent: GrammarEvent?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initView and before registering, since both initView and onEvent branch on
        // it.
        fromType = intent.getIntExtra("translate_from",1)
        Logger4.log(TAG, "onCreate fromType:$fromType")
        binding = ActivityOverlayGrammarCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        initView()
        // Must follow initView: registering delivers any pending sticky GrammarEvent right away,
        // and onEvent then replaces the loading state that initView set up.
        register(true)
        initAction()
        hideSystemUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger4.log(TAG, "onDestroy")
        // Stops the loading animation, which may still run if the card is closed mid-load.
        binding.loadingLayout.cancelAnimator()
        register(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only logs. The new intent's extras are not read, so fromType and the content stay as
        // onCreate set them.
        Logger4.log(TAG, "onNewIntent fromType:$fromType")
    }

    private fun initView() {
        // Only logged. The event itself is handled by onEvent once register(true) runs.
        val stickyEvent = EventBus.getDefault().getStickyEvent(GrammarEvent::class.java)
        Logger4.log(TAG, "initView stickyEvent=$stickyEvent")
        // Always null at this point, because only onEvent assigns it and registration comes later.
        Logger4.log(TAG, "initView grammarEvent:$grammarEvent")
        // The source text placed here is what doGrammarContent later reads back from tvContent as
        // the text it rewrites.
        grammarSource = intent.getStringExtra("grammar_source")
        grammarSource?.apply {
            binding.tvContent.text = this
            "grammarSource===$grammarSource".logDebug()
        }
        val radius = DimenHelper.dpToPx(20)
        val outlineProvider = MyViewOutlineProvider(radius)
        ViewOutlineHelper.setOutlineProvider(outlineProvider, binding.tvErrorCount)
        val outlineProvider1 = MyViewOutlineProvider(DimenHelper.dpToPx(12))
        ViewOutlineHelper.setOutlineProvider(outlineProvider1, binding.clNetLayout)
        val radius2 = DimenHelper.dpToPx(24)

        val outlineProvider2 = MyViewOutlineProvider(radius2)
        ViewOutlineHelper.setOutlineProvider(outlineProvider2, binding.vIgnoreClick)

        val outlineProvider3 = MyViewOutlineProvider(radius2)
        ViewOutlineHelper.setOutlineProvider(outlineProvider3, binding.vReplaceClick)

        val outlineProvider4 = MyViewOutlineProvider(radius2)
        ViewOutlineHelper.setOutlineProvider(outlineProvider4, binding.tvDone)

        // Event mode: when online, show only the loading animation and wait for onEvent. When
        // offline, show the network tip with the wifi icon.
        if (fromType == 2) {
            initLoadingView()
            val net = isNetworkAvailable()
            if (net) {
                setStartGroup(false)
                binding.endGroup.visibility = View.GONE
                binding.clNetLayout.visibility= View.GONE
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingLayout.setLoadingViewHeight(
                    DensityUtil.dpToPx(74f).toInt(),
                    0,
                    false,
                    0f,
                    0f,
                    DensityUtil.dpToPx(14f),
                    DensityUtil.dpToPx(16f)
                )
                binding.loadingLayout.startAnimator()
            }else {
                showErrorView(false)
            }
        } else {
            // Intent mode already holds the result, so no loading view is shown and rendering
            // starts at once.
            grammarResult =  intent.getParcelableExtra("grammar_result")
            binding.endGroup.visibility = View.GONE
            binding.loadingLayout.visibility = View.GONE
            loadData(grammarResult)
        }
    }

    private fun initAction() {
        // A tap outside the card closes it without replacing anything.
        binding.root.setOnClickListener {
            delayExecutorAction(false)
            finish()
        }
        binding.ivClose.expandTouchArea()
        binding.ivClose.setOnClickListener {
            delayExecutorAction(false)
            finish()
        }
        // Makes the card consume its own taps, so taps inside it do not reach the root listener
        // and close the overlay.
        binding.clContentLayout.setOnClickListener {  }
        binding.vIgnoreClick.setOnClickListener {
            clickIgnoreContent()
        }
        binding.vReplaceClick.setOnClickListener {
            clickReplaceContent()
        }
        // Done closes the card and sends the shown text as the replacement.
        binding.tvDone.setOnClickListener {
            delayExecutorAction(true)
            finish()
        }
    }

    private fun initLoadingView() {
        val loadingLayout = binding.loadingLayout
        val col_one = ContextCompat.getColor(loadingLayout.context, R.color.color_writing_loading_start)
        val col_two = ContextCompat.getColor(loadingLayout.context, R.color.color_writing_loading_middle)
        val col_three = ContextCompat.getColor(loadingLayout.context,R.color.color_writing_loading_end)
        loadingLayout.setLoadingViewColor(col_one, col_two, col_three, false)
        loadingLayout.setGradientTextViewColor(col_one, col_two, col_three)
        loadingLayout.setLottieAnimation("loading_thinking_green.json")
    }

    private fun loadData(grammarResult: GrammarNew?) {
        Logger4.log(TAG,"loadData grammarResult:$grammarResult")
        grammarResult?.let { result ->
            val questions = result.questions
            // A null or empty alert list selects whole-sentence mode. setStartGroup reads this
            // flag, so it is set before any setStartGroup call below.
            isNewGrammar = questions.isNullOrEmpty()
            "isNewGrammar==$isNewGrammar".logDebug(TAG)
            if (isNewGrammar) {
                // A corrected text equal to the source means there is nothing to fix. The end view
                // is shown with no buttons and no auto-close timer.
                if (grammarSource == result.corrected) {
                    setStartGroup(false)
                    binding.endGroup.visibility = View.VISIBLE
                } else {
                    setStartGroup(true)
                    binding.tvSource1.text = grammarSource
                    binding.tvTarget1.text = result.corrected ?: ""
                }
            } else {
                setStartGroup(true)
                // Resets the walk, so a repeated loadData from a later event starts again at the
                // first alert with a fresh list.
                currentIndex = 0
                ignoreCount =0
                mList.clear()
                questions?.let { mList.addAll(it.map { alertsV2 -> alertsV2.copy() }) }
                // TYPE_DEFAULT sets errorCount to mList.size and previews the alert at index 0.
                doGrammarContent(TYPE_DEFAULT)
            }
        }
    }

    private fun executorAction(isReplace: Boolean) {
        try {
            Logger4.log(TAG,"executorAction Count:$ignoreCount,${mList.size} fromType:$fromType")
            if (isReplace) {
                // By now the shown text holds the target of each replaced alert and the source of
                // each ignored one.
                val text = binding.tvContent.text.toString()
                if (fromType == 2) {
                    // && binds tighter than ||. An empty string is sent when loadData never
                    // classified a result (a null result, or no alerts while isNewGrammar is still
                    // false), or when the status is not 0. A null grammarEvent also counts,
                    // because null != 0 is true.
                    if (grammarResult?.questions.isNullOrEmpty() && !isNewGrammar || (grammarEvent?.status!=0)) {
                        FloatingWritingAndTranslatingManager.instance.sendGrammarCorrectionReplaceMessage("")
                    } else {
                        FloatingWritingAndTranslatingManager.instance.sendGrammarCorrectionReplaceMessage(text)
                    }
                } else {
                    // Intent mode sends whatever text is currently shown.
                    FloatingManager.instance.sendGrammarReplaceMessage(text)
                }
            } else {
                if (fromType == 2) {
                    // Declining in event mode still sends a message, with an empty string.
                    FloatingWritingAndTranslatingManager.instance.sendGrammarCorrectionReplaceMessage("")
                } else {
                    grammarSource?.let {
                        // Intent mode hands the untouched source back through AccessService. The
                        // arguments 1 and 500 are passed as they stand.
                        AccessService.sendText(this@OverlayGrammarCheckActivity, 1, it, 500)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure while sending is printed and otherwise dropped.
            ex.printStackTrace()
        }
    }

    private fun delayExecutorAction(isReplace: Boolean) {
        // MainScope is not bound to this activity. The send therefore still runs 100 ms after the
        // finish() that follows each call, where lifecycleScope could already be cancelled by
        // onDestroy.
        MainScope().launch {
            delay(100)
            executorAction(isReplace)
        }
    }

    private fun clickIgnoreContent() {
        if (isNewGrammar) {
            doGrammarContent1(TYPE_IGNORE)
        } else {
            // Advanced before rendering, so doGrammarContent finds the alert just decided at
            // currentIndex - 1.
            currentIndex += 1
            ignoreCount += 1
            doGrammarContent(TYPE_IGNORE)
        }
    }

    private fun clickReplaceContent() {
        if (isNewGrammar) {
            doGrammarContent1(TYPE_REPLACE)
        } else {
            currentIndex += 1
            doGrammarContent(TYPE_REPLACE)
        }
    }

    private fun doGrammarContent(type: Int) {
        try {
            for ((index, alert) in mList.withIndex()) {
                "doGrammarContent start index:$index begin:${alert.highlightBegin} end:${alert.highlightEnd} source:${alert.source}, target:${alert.target},".logDebug()
            }
            val originText = binding.tvContent.text.toString()
            "doGrammarContent start originText:$originText".logDebug()
            var offset = 0
            var currentText = originText
            // Captured before any edit. It is null once the walk has passed the last alert, which
            // blanks the detail labels below.
            val remove: AlertsV2? = if (currentIndex<=mList.size-1) mList[currentIndex] else null
            //替换
            if (TYPE_REPLACE == type) {
                // Counts a use without waiting for it; lifecycleScope cancels it if the activity
                // is destroyed.
                lifecycleScope.launch { UseTimesManager.getUseTimesType3(applicationContext) }
            }
            // Each IGNORE or REPLACE call lowers the count by one; only DEFAULT resets it.
            errorCount = if (TYPE_DEFAULT == type) mList.size else errorCount - 1
            // This block only runs when a previous alert exists, including the last one once the
            // cursor has moved past the end. It rewrites the previous alert's range, which held its
            // suggested target text while it was the current one.
            if (currentIndex in 1..mList.size) {
                val lastItem: AlertsV2 = mList[currentIndex - 1]
                val begin: Int = lastItem.highlightBegin
                val end: Int = lastItem.highlightEnd
                val errorWord: String = lastItem.source.orEmpty()
                val targetWord: String = lastItem.target.orEmpty()
                if (TYPE_IGNORE == type) {
                    // That range currently holds the target, so restoring the source changes the
                    // length by source minus target. For example, "have" back to "has" gives -1,
                    // which moves the current and later ranges left by one.
                    offset = errorWord.length - targetWord.length
                    currentText = currentText.replaceRange(begin, end, errorWord).toString()
                } else {
                    currentText = currentText.replaceRange(begin, end, targetWord).toString()
                }
                lastItem.highlightBegin = (lastItem.highlightBegin + offset)
                lastItem.highlightEnd = (lastItem.highlightEnd + offset)
            }
            if (currentIndex in 0..(mList.size - 1)) {
                "doGrammarContent 1 offset:$offset currentText:$currentText".logDebug()
                val item: AlertsV2 = mList[currentIndex]
                // Begin uses the offset from before this alert's own edit. End uses it after
                // adding target minus source, so has→have at 2..5 becomes 2..6.
                val begin: Int = item.highlightBegin + offset
                val end: Int = item.highlightEnd + offset
                val errorWord: String = item.source.orEmpty()
                val targetWord: String = item.target.orEmpty()
                currentText = currentText.replaceRange(begin, end, targetWord).toString()
                item.highlightBegin = (item.highlightBegin + offset)
                offset += targetWord.length - errorWord.length
                item.highlightEnd = (item.highlightEnd + offset)
                "doGrammarContent 2 offset:$offset currentText:$currentText".logDebug()
            }
            "doGrammarContent offset:$offset originText:$originText".logDebug()
            val spannableStringBuilder = SpannableStringBuilder(currentText)
            for (span in spannableStringBuilder.getSpans(0, spannableStringBuilder.length, RoundBackgroundColorSpan::class.java)) {
                spannableStringBuilder.removeSpan(span)
            }
            for ((index, item) in mList.withIndex()) {
                val textColorId: Int
                val bgColorId: Int
                // The previewed alert is drawn white on green.
                if (index == currentIndex) {
                    textColorId = R.color.a_white
                    bgColorId = R.color.color_4DC998
                } else if (index >= currentIndex) {
                    textColorId = R.color.color_FF6847
                    bgColorId = R.color.white
                    item.highlightBegin = (item.highlightBegin + offset)
                    item.highlightEnd = (item.highlightEnd + offset)
                } else {
                    continue
                }
                "doGrammarContent index:$index begin:${item.highlightBegin} end:${item.highlightEnd} source:${item.source}, target:${item.target},".logDebug()
                spannableStringBuilder.setSpan(
                    RoundBackgroundColorSpan(
                        ContextCompat.getColor(this, bgColorId),
                        ContextCompat.getColor(this, textColorId),
                        DimenHelper.dpToPx(4)
                    ), item.highlightBegin, item.highlightEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            "doGrammarContent  spannableStringBuilder:$spannableStringBuilder".logDebug()
            binding.tvContent.text = spannableStringBuilder
            if (errorCount >0) {
                binding.tvErrorCount.visibility = View.VISIBLE
                // The badge shows at most two digits: 100 or more becomes "99+".
                val countText = if (errorCount > 99) {
                    "99+"
                } else {
                    errorCount.toString()
                }
                binding.tvErrorCount.text = countText
            } else {
                binding.tvErrorCount.visibility = View.GONE
                setStartGroup(false)
                binding.endGroup.visibility = View.VISIBLE
                // When no alert remains, the card closes itself after 5 s and sends the shown
                // text. The isFinishing check skips this if the user already closed it.
                binding.rootAlias.postDelayed({
                    if (isFinishing) return@postDelayed
                    delayExecutorAction(true)
                    finish()
                }, 5000L)
            }
            // The detail panel describes the alert now previewed, which is the one the next button
            // press will decide.
            if (remove != null && errorCount >0) {
                binding.tvErrorType.text = remove.title ?: ""
                binding.tvSource.text = remove.source ?: ""
                // The strike-through flag is OR-ed in and never cleared, so it stays for every
                // later alert.
                binding.tvSource.paintFlags = binding.tvSource.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvTarget.text = remove.target ?: ""
            } else {
                binding.tvErrorType.text = ""
                binding.tvSource.text = ""
                binding.tvTarget.text = ""
            }
        } catch (e: Exception) {
            "doGrammarContent===${e.message}".logDebug()
        }
    }

    /**
     * Whole-sentence mode: replacing swaps in the full corrected text. Either choice ends on the
     * end view and auto-closes after 5 s, and only a replace sends the shown text.
     */
    private fun doGrammarContent1(type: Int) {
        try {
            val replace = grammarResult?.corrected ?: ""
            if (TYPE_REPLACE == type) {
                binding.tvContent.text = replace
                lifecycleScope.launch { UseTimesManager.getUseTimesType3(applicationContext) }
            }
            binding.tvErrorCount.visibility = View.GONE
            setStartGroup(false)
            binding.endGroup.visibility = View.VISIBLE
            binding.rootAlias.postDelayed({
                if (isFinishing) return@postDelayed
                delayExecutorAction(type == TYPE_REPLACE)
                finish()
            }, 5000L)
        } catch (e: Exception) {
            "doGrammarContent1===${e.message}".logDebug()
        }
    }

    /**
     * true shows the per-alert group (startGroup) or the whole-sentence group (startGroup1),
     * chosen by isNewGrammar, plus both buttons. false hides all of them.
     */
    private fun setStartGroup(isVisible: Boolean) {
        if (isVisible) {
            if (isNewGrammar) {
                binding.startGroup.visibility = View.GONE
                binding.startGroup1.visibility = View.VISIBLE
            } else {
                binding.startGroup.visibility = View.VISIBLE
                binding.startGroup1.visibility = View.GONE
            }
        } else {
            binding.startGroup.visibility = View.GONE
            binding.startGroup1.visibility = View.GONE
        }
        binding.guideline.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.vIgnoreClick.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.tvIgnore.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.vReplaceClick.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.tvReplace.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * false shows the wifi icon with the network tip, and true shows the warning icon with a
     * generic failure message. Done stays visible so the card can be closed.
     */
    private fun showErrorView(isNetError: Boolean) {
        Logger4.log(TAG,"showErrorView isNetAvailable:$isNetError")
        setStartGroup(false)
        binding.endGroup.visibility = View.GONE
        binding.clNetLayout.visibility = View.VISIBLE
        binding.tvDone.visibility = View.VISIBLE
        if (isNetError.not()) {
            binding.ivStateIcon.setImageResource(R.drawable.svg_gray_wifi)
            binding.tvStateTip.text = getString(R.string.the_network_is_not_good_title)
        } else {
            binding.ivStateIcon.setImageResource(R.drawable.svg_gray_warn)
            binding.tvStateTip.text = getString(R.string.something_went_wrong)
        }
    }

    /**
     * 隐藏系统UI
     */
    private fun hideSystemUI() {
        val decorView = window.decorView
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Called in onCreate and onDestroy so that each EventBus and network registration is undone.
     */
    private fun register(isRegister: Boolean) {
        if (isRegister) {
            EventBus.getDefault().register(this)
            NetworkStateManager.getInstance().addListener(this)
        } else {
            EventBus.getDefault().unregister(this)
            NetworkStateManager.getInstance().removeListener(this)
        }
    }

    /**
     * Sticky, so an event posted before this activity registered is delivered on the main thread
     * during register(true).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GrammarEvent) {
        Logger4.log(TAG,"onEvent needGrammarCorrection:${event.needGrammarCorrection} fromType:${fromType} ")
        // Intent mode already has its result, so events are ignored there.
        if (fromType !=2)return
        grammarEvent = event
        grammarSource = event.grammarSource
        grammarResult = event.grammarResult
        when (event.status) {
            0 -> {
                // When no correction is needed, the end view shows the no-errors tip, with no
                // buttons and no auto-close timer.
                if (event.needGrammarCorrection) {
                    binding.loadingLayout.cancelAnimator()
                    binding.endGroup.visibility = View.GONE
                    loadData(grammarResult)
                } else {
                    setStartGroup(false)
                    binding.endGroup.visibility = View.VISIBLE
                    binding.tvTips.text = resources.getString(R.string.no_grammatical_errors)
                }
            }
            else -> {
                binding.loadingLayout.cancelAnimator()
                // Any status other than 0 stops loading and shows the warning state.
                showErrorView(true)
            }
        }
    }

    override fun onAirplaneModeChange(isOn: Boolean) {

    }

    override fun onNetChange(isNetAvailable: Boolean) {
        Logger4.log(TAG,"onNetChange isNetAvailable:$isNetAvailable fromType:$fromType grammarEvent:$grammarEvent")
        if (fromType != 2) return
        lifecycleScope.launch {
            // Once an event has arrived, a network change replays it only while the error layout
            // is showing. A non-zero status therefore brings that layout back.
            if (grammarEvent!=null) {
                if (binding.clNetLayout.visibility == View.VISIBLE) {
                    grammarEvent?.let {
                        Logger4.log(TAG,"onNetChange onEvent")
                        onEvent(it)
                    }
                }
            }else {
                // Before any event has arrived, this restarts the same loading view as initView,
                // or shows the network tip when offline.
                if (isNetAvailable) {
                    binding.clNetLayout.visibility= View.GONE
                    setStartGroup(false)
                    binding.endGroup.visibility = View.GONE
                    binding.loadingLayout.visibility = View.VISIBLE
                    binding.loadingLayout.setLoadingViewHeight(
                        DensityUtil.dpToPx(74f).toInt(),
                        0,
                        false,
                        0f,
                        0f,
                        DensityUtil.dpToPx(14f),
                        DensityUtil.dpToPx(16f)
                    )
                    binding.loadingLayout.startAnimator()
                }else {
                    showErrorView(false)
                }
            }
        }
    }

    override fun finish() {
        Logger4.log(TAG, "finish")
        // Dropping the sticky event stops the next overlay from receiving this result when it
        // registers.
        EventBus.getDefault().removeStickyEvent(GrammarEvent::class.java)
        // Zero dim and a hidden rootAlias clear the card from view before super.finish() runs.
        window.attributes = window.attributes.apply { dimAmount = 0.0f }
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        binding.rootAlias.visibility = View.GONE
        super.finish()
    }

    override fun isLight(): Boolean {
        return false
    }
}

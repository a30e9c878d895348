/*
 * Runs the in-call screen of an AI-translated phone call. It observes the activity-scoped
 * VoipCallViewModel and redraws the header, call buttons, transcript list, warning tip,
 * translation status view and loading animation from each LiveData; button taps and dialpad digits
 * go back to the same view model. Call state changes drive the end of a call: the buttons are
 * disabled, the timer is stopped and, depending on isHighQualityAudio and the state's flags, a
 * GainMoreTimeActivity screen is launched or the activity is finished. The translation status view
 * shares the bottom area with the dialpad, so its show paths check dialpad visibility first. The
 * transcript follows new items only while it is already at the bottom, and a 10-second timer
 * scrolls it back after a drag ends above the bottom.
 */
package com.lormetia.translate.voip.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.eventBus.VoipEvent
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.track
import com.lormetia.translate.base.bean.CallInfo
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.tool.setFastClickListener
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.GainMoreTimeActivity
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingFragment
import com.lormetia.translate.widget.DialpadView
import com.lormetia.translate.widget.VoipTranslateView
import com.lormetia.translate.widget.WarningTipView
import com.lormetia.translatf.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BindingItemState
import unnamed.EventDispatcher
import unnamed.Logger2
import unnamed.VoipAiPhoneAdapter
import unnamed.VoipCallAiPhoneBinding
import unnamed.BindingItemStateDecoration
import unnamed.WarningTipInfo
import unnamed.ViewOutlineHelper.applyOutlineProvider
import unnamed.colorOf
import unnamed.dpToPx
import unnamed.formatPhoneNumber

class VoipCallAIPhoneFragment : BaseBindingFragment<VoipCallAiPhoneBinding>() {
    /**
     * Obtained through activityViewModels, so the instance belongs to the host activity and
     * outlives this fragment's view.
     */
    private val viewModel: VoipCallViewModel by activityViewModels()

    /**
     * Inflated from translateStatusStub on first need by updateDialPadVisible, showTranslateStatus
     * or updateTranslateViewUI; it stays null until then, so every access goes through safe calls.
     */
    private var mTranslateStatusView: VoipTranslateView? = null

    /**
     * Created by the first transcript update and reused afterwards through updateData; the scroll
     * code reads its itemCount.
     */
    private var mVoipAiPhoneAdapter: VoipAiPhoneAdapter? = null

    /**
     * Inflated once in initHeaderLayout and then only toggled between VISIBLE and INVISIBLE.
     */
    private var mWarningTipView: WarningTipView? = null

    /**
     * Assigned in registerAllForActivityResult and launched only when a high-quality-audio call
     * disconnects.
     */
    private var trialOperateLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The pending delayed scroll back to the newest item; any new start or drag cancels the
     * previous one.
     */
    private var autoScrollJob: Job? = null
    /**
     * True from the start of a drag until the list settles to idle.
     */
    private var isUserScrolling = false

    /**
     * VOIP ai phone page - Triggered when dialpad digit is pressed.
     */
    private val mDialPadClickListener by lazy {
        object : DialpadView.DialpadDigitListener {
            override fun onDigitAppended(digit: String) {
                digitBuffer.append(digit)
                // Digits are debounced: each digit cancels the pending send and restarts a 600 ms
                // wait. Typing 1, 2 and 3 less than 600 ms apart sends one "123" DTMF string, and
                // then the buffer is cleared.
                digitJob?.cancel()
                digitJob = lifecycleScope.launch {
                    delay(600)
                    if (digitBuffer.isNotEmpty()) {
                        viewModel.sendDtmf(digitBuffer.toString())
                        digitBuffer.clear()
                    }
                }
            }
        }
    }

    private val getVoipTimeLauncherLess3Min =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The activity is finished here only if the call ended while the top-up screen was
            // open; the ended state is read from the disabled speaker button.
            if (isCallEnd()) {
                activity?.finish()
            }
        }

    //额度用完了UI
    private val showSubWhenUsedUp =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The page closes whatever result comes back, because this screen is launched only
            // from the Disconnected and Error branches.
            activity?.finish()
        }

    /**
     * Collects digits during the 600 ms debounce window and is emptied after each send.
     */
    private val digitBuffer = StringBuilder()
    var digitJob: Job? = null

    override fun createObserver(savedInstanceState: Bundle?) {
        //无需实现
    }

    override fun inflateBinding(): VoipCallAiPhoneBinding {
        return VoipCallAiPhoneBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Routes dialpad key presses into the debounced DTMF sender above.
        binding.callLayout.dialpadView.setOnDialpadInteractionListener(mDialPadClickListener)
    }

    override fun initObserver(savedInstanceState: Bundle?) {
        // All observers are bound to viewLifecycleOwner, so they stop with the view and receive
        // the latest value again when a new view observes.
        viewModel.getCallInfoLive().observe(viewLifecycleOwner) {
            updateInfo(it)
        }

        viewModel.getCallStateLive().observe(viewLifecycleOwner) {
            updateCallState(it)
        }

        // Status text is written only while the call is Idle; updates that arrive after the state
        // moves on are ignored.
        viewModel.getStatusTextLive().observe(viewLifecycleOwner) { s ->
            if (viewModel.getCallStateLive().value is CallState.Idle) {
                binding.callLayout.tvCallStatus.text = s
            }
        }

        viewModel.getRecordEnabledLive().observe(viewLifecycleOwner) {
            updateMuteIcon(it)
        }

        viewModel.speakerOn.observe(viewLifecycleOwner) {
            updateSpeakerIcon(it)
        }

        viewModel.getTranslateMessagesLive().observe(viewLifecycleOwner) {
            updateVoipContentList(it)
        }

        viewModel.dialPadVisible().observe(viewLifecycleOwner) {
            updateDialPadVisible(it)
        }

        viewModel.getConnectingLive().observe(viewLifecycleOwner) {
            updateLoadingUI(it)
        }

        viewModel.getTipLive().observe(viewLifecycleOwner) {
            updateTipInfo(it)
        }

        viewModel.getStatusInfoLive().observe(viewLifecycleOwner) {
            updateTranslateStatus(it)
        }

        // Pending messages update the status view without animation. Completed ones animate, and
        // the end of that animation reaches translateStatusListener and then
        // notifyAnimationCompleted. Null values are skipped.
        viewModel.getPendingMessageLive().observe(viewLifecycleOwner) {
            it?.let { updateTranslateViewUI(it) }
        }
        viewModel.getCompletedMessageLive().observe(viewLifecycleOwner) {
            it?.let { updateTranslateViewUI(it, true) }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initHeaderLayout()
        setupScrollListener()
        binding.rvVoipContent.addItemDecoration(BindingItemStateDecoration())

        binding.callLayout.btnEndCall.setFastClickListener {
            viewModel.hangUp()
        }
        binding.callLayout.btnMute.setFastClickListener {
            viewModel.toggleRecording()
        }
        binding.callLayout.btnSpeaker.setFastClickListener {
            viewModel.toggleSpeaker()
        }
        binding.callLayout.btnKeyboard.setFastClickListener {
            viewModel.toggleDialPad()
        }

        // The keyboard button starts on the neutral background that the mute and speaker buttons
        // use when they are off.
        binding.callLayout.btnKeyboard.backgroundColor(requireContext().colorOf(R.color.color_F8F8F8))
        registerAllForActivityResult()
    }

    // 拨号键盘显示/隐藏
    private fun updateDialPadVisible(show: Boolean) {
        Logger2.d(TAG, "updateDialPadVisible show: $show ,mTranslateStatusView: $mTranslateStatusView")
        // The status view is touched only while the current status info asks to be shown; it is
        // inflated here if needed. The status view and the dialpad exclude each other: show=true
        // hides the status view and show=false reveals it.
        if (viewModel.getStatusInfoLive().value?.isShow == true) {
            if (mTranslateStatusView == null) {
                mTranslateStatusView = binding.translateStatusStub?.inflate() as VoipTranslateView
                mTranslateStatusView?.setAnimatorStatusListener(translateStatusListener)
            }
            mTranslateStatusView?.apply {
                visibility = if (show) View.GONE else View.VISIBLE
            }
        }

        binding.callLayout.dialpadView.visibility = if (show) View.VISIBLE else View.GONE
    }

    // 是否挂断
    private fun isCallEnd(): Boolean = !binding.callLayout.btnSpeaker.isEnabled

    /**
     * VOIP ai phone page - Triggered when the specified sentence animation is completed.
     * sentenceId 当前执行完成动画的句子id
     */
    private val translateStatusListener: (sentenceFinished: Boolean, sentenceId: String) -> Unit =
        { sentenceFinished, sentenceId ->
            if (sentenceFinished) {
                Logger2.i(TAG, "动画执行完成，sentenceId： $sentenceId")
                // The finished sentence stays on screen for 1000 ms before the view model is told.
                // The delay runs in lifecycleScope, so it is dropped if the fragment is destroyed
                // first.
                lifecycleScope.launch {
                    delay(1000)
                    viewModel.notifyAnimationCompleted(sentenceId)
                }
            }
        }

    /**
     * VOIP ai phone page - Update the call number and language info.
     */
    private fun updateInfo(callInfo: CallInfo?) {
        // A null CallInfo leaves the header unchanged.
        callInfo ?: return
        binding.callLayout.run {
            // In high-quality-audio mode the header shows the hi_translate string instead of the
            // formatted dialed number.
            tvCallName.text = if (viewModel.isHighQualityAudio()) {
                getString(R.string.hi_translate)
            } else {
                // 展示原有三方号码信息
                callInfo.number.formatPhoneNumber()
            }
            tvMyLanguage.text =
                resources.languageDisplayNameForLiveCaption(callInfo.myLanguageCode)
            // In high-quality-audio mode the other language is derived from my language rather
            // than read from the call info. Any code starting with "en", such as "en-US", gives
            // Chinese, and every other code gives English.
            tvOtherLanguage.text = if (viewModel.isHighQualityAudio()) {
                //试用期逻辑 needOtherLanguage
                if (callInfo.myLanguageCode.startsWith("en")) {
                    resources.languageDisplayNameForLiveCaption("zh")
                } else {
                    resources.languageDisplayNameForLiveCaption("en")
                }
            } else {
                resources.languageDisplayNameForLiveCaption(callInfo.otherLanguageCode)
            }
        }
    }

    /**
     * VOIP ai phone page - Called when the callStat has changed.
     */
    private fun updateCallState(state: CallState) {
        when (state) {
            CallState.Idle -> {
                //埋点
                context?.let {
                    // Records the page view once the state is Idle, with source "demo" for
                    // high-quality-audio calls and "formal" otherwise.
                    track(
                        it,
                        "CO_call_incall_page_show",
                        mapOf("source" to if (viewModel.isHighQualityAudio()) "demo" else "formal"),
                        false
                    )
                }
                //停止计时器
                viewModel.stopCallTimer()
            }

            CallState.Connecting -> {}
            CallState.Connected -> {}
            // The connecting flag is cleared only when the call reaches InCall, not at Connected.
            CallState.InCall -> viewModel.clearConnecting()
            is CallState.Disconnected -> {
                viewModel.stopCallTimer() // 停止通话计时
                // In the high-quality-audio branch the buttons are disabled without finishing the
                // activity. The GainMoreTimeActivity screen then opens, and its result handler in
                // registerAllForActivityResult closes the page.
                if (viewModel.isHighQualityAudio()) {
                    //试用期逻辑 trialOperateUI
                    toCallEndUI(false)
                    trialOperateLauncher?.launchSafely(GainMoreTimeActivity.createIntent(requireContext(), 4, 5))
                } else {
                    //游客/登录用户 totalAmountUsedUI
                    toCallEndUI(state.isNeedFinish)
                    // Otherwise the state decides both whether the page finishes after one second
                    // and whether the used-up top-up screen opens.
                    if (state.showInAppPurchasesUsedUp) {
                        showWhenUsedUp()
                    }
                }
            }

            is CallState.Error -> {
                //停止计时
                viewModel.stopCallTimer()
                //非试用期逻辑 !trialOperateUI
                toCallEndUI(state.isNeedFinish)
                // Error ends the call the same way as the non-trial Disconnected branch, whatever
                // the audio mode.
                if (state.showInAppPurchasesUsedUp) {
                    showWhenUsedUp()
                }
            }

            CallState.Ended -> {}
        }
    }

    // 设置通话结束UI
    private fun toCallEndUI(finish: Boolean) {
        // 禁用所有按钮
        binding.callLayout.run {
            // Disabling btnSpeaker also marks the call as ended for isCallEnd, which the low-time
            // result handler reads.
            btnSpeaker.isEnabled = false
            btnKeyboard.isEnabled = false
            btnEndCall.isEnabled = false
            btnMute.isEnabled = false

            btnSpeaker.alpha = 0.5f
            btnKeyboard.alpha = 0.5f
            btnEndCall.alpha = 0.5f
            btnMute.alpha = 0.5f

        }

        // The view model is notified after the buttons are locked, so taps cannot reach it after
        // the call has ended.
        viewModel.onCallEnd()
        // The page finishes after a 1000 ms delay, which lifecycleScope cancels if the fragment
        // goes away first.
        if (finish) {
            // 延迟1秒后结束当前页面
            lifecycleScope.launch {
                delay(1000)
                activity?.finish()
            }
        }
    }

    /**
     * Drives the return-to-bottom timer from the scroll events of the user on the transcript.
     */
    private fun setupScrollListener() {
        binding.rvVoipContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // When scrolling settles and canScrollVertically(1) is still true, newer items
                    // lie below, so the 10-second timer starts. Settling at the bottom starts
                    // nothing.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 滑动停止
                        isUserScrolling = false
                        // 检查是否已经滑动到底部
                        val canScrollDown = recyclerView.canScrollVertically(1) // 1表示向下滚动
                        if (canScrollDown) {
                            // 如果没有滑动到底部，则开始定时任务
                            startAutoScrollTimer()
                        }
                    }
                    // A new drag cancels any pending scroll back, and the flag keeps a running
                    // timer from firing mid-drag.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // 用户正在拖动
                        isUserScrolling = true
                        autoScrollJob?.cancel()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // An upward movement cancels the timer. If the list then settles above the bottom,
                // the idle branch starts a fresh one.
                if (dy < 0) { // 判断是否正在向上滑动
                    autoScrollJob?.cancel()
                }
            }
        })
    }
    private fun startAutoScrollTimer() {
        // Restarting cancels the old job first, so at most one timer is pending.
        autoScrollJob?.cancel() // 取消之前的定时任务
        autoScrollJob = lifecycleScope.launch {
            delay(10000)

            // The conditions are checked again after the wait, because the user may be dragging or
            // the list may already have reached the bottom.
            if (!isUserScrolling) {
                val itemCount = mVoipAiPhoneAdapter?.itemCount ?: 0
                if (itemCount > 0) {
                    val targetPosition = itemCount
                    val canScroll = binding.rvVoipContent.canScrollVertically(1)
                    if (canScroll) {
                        // Targets the last index: with 5 items it scrolls smoothly to position 4.
                        binding.rvVoipContent.smoothScrollToPosition(targetPosition - 1)
                    }
                }
            }
        }
    }

    // 充值免费时间
    private fun showWhenUsedUp(): Boolean {
        // Falls back from activity to context and returns false when the fragment has neither.
        val context = activity ?: context ?: return false
        showSubWhenUsedUp.launchSafely(
            GainMoreTimeActivity.createIntent(
                context,
                4,
                2
            )
        )
        return true
    }

    /**
     * Opens the top-up screen through the launcher whose result handler finishes the page only if
     * the call has ended meanwhile.
     */
    private fun onClickTipWhenLess3Min(): Boolean {
        val context = activity ?: context ?: return false
        val intent = GainMoreTimeActivity.createIntent(
            context,
            4,
            3
        )
        getVoipTimeLauncherLess3Min.launchSafely(intent)
        return true
    }

    private fun onClickTip(tip: WarningTipInfo?): Boolean {
        // Only the TIME_LESS_3MIN tip does something on click. Every other type, and a null tip,
        // returns false, so showTip does not report the click to the view model.
        return when (tip?.clickType()) {
            TipClickType.MUTE,
            TipClickType.SAY_SLOW,
            TipClickType.TRANSLATING,
            TipClickType.NONE,
            null -> false
            TipClickType.TIME_LESS_3MIN -> onClickTipWhenLess3Min()
        }
    }

    private fun initHeaderLayout() {
        applyOutlineProvider(MyViewOutlineProvider(dpToPx(16f), 0x4), binding.callLayout.headerCard)
        applyOutlineProvider(MyViewOutlineProvider(type = 10), binding.callLayout.headerBg)

        // The tip view is inflated only once and starts INVISIBLE, which keeps its layout space
        // reserved.
        if (mWarningTipView == null) {
            mWarningTipView = binding.warningTipStub.inflate() as WarningTipView
        }
        mWarningTipView?.visibility = View.INVISIBLE
    }

    override fun onDestroy() {
        // The view model is released on every destroy, before the trial check reads isCallStarted.
        viewModel.release()
        // Only a high-quality-audio call that was actually started clears the stored trial flag
        // and posts a VoipEvent with operateType 1.
        if (viewModel.isHighQualityAudio() && viewModel.isCallStarted()) { // 表明该通话为Voip试用期间通话,且已成功发起通话
            // Voip体验通话结束后,需要更新KEY_VOIP_TRIAL值为false
            Logger2.i("saveVoipConverse summary", "update KEY_VOIP_TRIAL to false")
            HiSPUtil.putBoolean("KEY_VOIP_TRIAL", false)
            //发送Voip事件通知
            val event = VoipEvent()
            event.operateType = 1
            EventDispatcher.getInstance().post(event)
        }
        // Stops a pending scroll-back from running after destruction.
        autoScrollJob?.cancel()
        super.onDestroy()
    }

    private fun updateTipInfo(tip: WarningTipInfo) {
        // A hidden tip clears the view only if the view shows that same tip; refreshTip is then
        // called either way.
        if (tip.isShow()) {
            showTip(tip)
        } else {
            hideTipAndCheck(tip)
            viewModel.refreshTip(tip)
        }
    }

    private fun showTip(tip: WarningTipInfo) {
        // The click listener is set again on every show and captures this tip, so a click reports
        // the tip currently shown.
        mWarningTipView?.setClickListener {
            if (onClickTip(it)) {
                viewModel.onTipClicked(tip)
            }
        }
        // tipContent is a string resource id. Two of those ids carry placeholders that are filled
        // here before display.
        when (tip.tipContent()) {
            R.string.warning_tip_speak_slowly_clearly -> {
                // Speak slowly and clearly: language name
                val callInfo = viewModel.getCallInfoLive().value ?: return
                val language = callInfo.myLanguageCode ?: return
                tip.updateTip(resources.getString(R.string.warning_tip_speak_slowly_clearly, resources.languageDisplayNameForLiveCaption(language)))
            }
            R.string.warning_tip_translating_and_sending -> {
                // Translating and sending to: language name and number
                val callInfo = viewModel.getCallInfoLive().value ?: return
                val language = callInfo.otherLanguageCode ?: return
                val callNumber = viewModel.getCallInfoLive().value?.number ?: return
                // The second placeholder receives the dialed number, formatted the same way as in
                // the header.
                tip.updateTip(resources.getString(R.string.warning_tip_translating_and_sending, resources.languageDisplayNameForLiveCaption(language), callNumber.formatPhoneNumber()))
            }
        }
        mWarningTipView?.apply {
            setTip(tip)
            visibility = View.VISIBLE
        }
    }

    private fun hideTipAndCheck(tip: WarningTipInfo) {
        // Comparing with isTip keeps a stale hide request from removing a newer tip that replaced
        // it.
        if (mWarningTipView?.isTip(tip) == true) {
            mWarningTipView?.clearTipInfo()
            mWarningTipView?.visibility = View.INVISIBLE
        }
    }

    // 更新翻译状态
    private fun updateTranslateStatus(info: VoipTranslateStatusCase.TranslateStatusInfo) {
        Logger2.d(TAG, "updateTranslateStatus: info: $info")
        // A hidden status clears the view only if it matches, and then hands the info back through
        // onStatusInfo.
        if (info.isShow) {
            showTranslateStatus(info)
        } else {
            hideTranslateStatusAndCheck(info)
            viewModel.onStatusInfo(info)
        }
    }

    private fun showTranslateStatus(info: VoipTranslateStatusCase.TranslateStatusInfo) {
        // A freshly inflated status view starts GONE and becomes visible only at the end of this
        // method.
        if (mTranslateStatusView == null) {
            mTranslateStatusView = binding.translateStatusStub?.inflate() as VoipTranslateView
            mTranslateStatusView?.setAnimatorStatusListener(translateStatusListener)
            mTranslateStatusView?.visibility = View.GONE
        }
        val callInfo = viewModel.getCallInfoLive().value ?: return
        val myLanguage = callInfo.myLanguageCode ?: return
        val myLanguageName = resources.languageDisplayNameForLiveCaption(myLanguage)

        // statusTip is matched against string resource ids and then overwritten with the formatted
        // text; once replaced, a later pass over the same object matches neither branch.
        when (info.statusTip) {
            R.string.warning_tip_speak_slowly_clearly -> {
                // Speak slowly and clearly: language name
                info.statusTip = resources.getString(R.string.warning_tip_speak_slowly_clearly, myLanguageName)
            }
            R.string.status_tip_translate_lan -> {
                // Translating and sending to: language name and number
                val otherCallInfo = viewModel.getCallInfoLive().value ?: return
                val otherLanguage = otherCallInfo.otherLanguageCode ?: return
                // The number is not used in the text, but a missing number still aborts the
                // update.
                viewModel.getCallInfoLive().value?.number ?: return
                info.statusTip = resources.getString(R.string.status_tip_translate_lan, resources.languageDisplayNameForLiveCaption(otherLanguage))
            }
        }
        mTranslateStatusView?.apply {
            setContent(info, languageName = myLanguageName.toString())
            // This return leaves showTranslateStatus entirely, so while the dialpad is open the
            // content is set but the view stays hidden; updateDialPadVisible reveals it later.
            if (binding.callLayout.dialpadView.isVisible) return
            Logger2.d(TAG, "showTranslateStatus mTranslateStatusView VISIBLE")
            visibility = View.VISIBLE
        }
    }

    private fun hideTranslateStatusAndCheck(info: VoipTranslateStatusCase.TranslateStatusInfo) {
        // Apart from hiding the view, the transcript's bottom margin is reset to 0.
        if (mTranslateStatusView?.isStatusView(info) == true) {
            mTranslateStatusView?.run {
                clearStatusInfo()
                visibility = View.GONE
                // 重置margin
                val params = binding.rvVoipContent.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = 0
            }
        }
    }

    private fun updateTranslateViewUI(info: BindingItemState, doAnim: Boolean = false) {
        Logger2.d(TAG, "updateTranslateViewUI, info: $info, doAnimate:$doAnim")
        if (mTranslateStatusView == null) {
            mTranslateStatusView = binding.translateStatusStub?.inflate() as VoipTranslateView
            mTranslateStatusView?.setAnimatorStatusListener(translateStatusListener)
            mTranslateStatusView?.visibility = View.GONE
        }
        // Without call info no message is shown.
        val myLanguage = viewModel.getCallInfoLive().value?.myLanguageCode ?: return

        val myLanguageName = resources.languageDisplayNameForLiveCaption(myLanguage)
        mTranslateStatusView?.apply {
            // Reuses the view model's current status object and overwrites its tip with the
            // translate-language text and its content with this message.
            val status = viewModel.getStatusInfo()
            val otherLanguageCode = viewModel.getCallInfoLive().value?.otherLanguageCode ?: ""
            status.statusTip = resources.getString(
                R.string.status_tip_translate_lan,
                resources.languageDisplayNameForLiveCaption(otherLanguageCode)
            )
            status.voipContent = info
            // doAnim is true only for completed messages, and their animation end leads to
            // translateStatusListener.
            setContent(status, doAnim, myLanguageName.toString())
            // As in showTranslateStatus, an open dialpad returns early, so the content is updated
            // while the view stays hidden.
            if (binding.callLayout.dialpadView.isVisible) return
            Logger2.d(TAG, "updateTranslateViewUI mTranslateStatusView VISIBLE")
            visibility = View.VISIBLE
        }
    }

    private fun updateMuteIcon(isMute: Boolean) {
        // True tints the mute button with the primary color. The same value is then passed to
        // setRecorderMute in a coroutine, so it is sent again each time the observer receives it.
        if (isMute) {
            binding.callLayout.btnMute.imageTintRes(R.color.colorPrimary)
            binding.callLayout.btnMute.backgroundColor(requireContext().colorOf(R.color.colorPrimary_010))
        } else {
            binding.callLayout.btnMute.imageTintRes(R.color.color_686F7E)
            binding.callLayout.btnMute.backgroundColor(requireContext().colorOf(R.color.color_F8F8F8))
        }
        lifecycleScope.launch {
            viewModel.setRecorderMute(isMute)
        }
    }

    private fun updateSpeakerIcon(isSpeaker: Boolean){
        // Same pattern as the mute icon: the color follows the value, which is then passed on
        // through setSpeakerOn.
        if (isSpeaker) {
            binding.callLayout.btnSpeaker.imageTintRes(R.color.colorPrimary)
            binding.callLayout.btnSpeaker.backgroundColor(requireContext().colorOf(R.color.colorPrimary_010))
        } else {
            binding.callLayout.btnSpeaker.imageTintRes(R.color.color_686F7E)
            binding.callLayout.btnSpeaker.backgroundColor(requireContext().colorOf(R.color.color_F8F8F8))
        }
        lifecycleScope.launch {
            viewModel.setSpeakerOn(isSpeaker)
        }
    }

    private fun updateVoipContentList(content: List<BindingItemState>){
        // The bottom check runs before the data changes. Only a list that was already at its end
        // follows the new items, while a user reading older lines stays in place.
        val canScroll = binding.rvVoipContent.canScrollVertically(1)
        mVoipAiPhoneAdapter.let {
            if (it == null) {
                mVoipAiPhoneAdapter = VoipAiPhoneAdapter(content)
                binding.rvVoipContent.adapter = mVoipAiPhoneAdapter

                // The adapter and the layout manager are attached once, on the first update.
                binding.rvVoipContent.layoutManager = LinearLayoutManager(context)
            } else {
                it.updateData(content)
            }
        }

        if (canScroll.not()) {
            // Posted so the scroll runs after the new items are laid out; an empty list does not
            // scroll.
            binding.rvVoipContent.post {
                val targetPosition = mVoipAiPhoneAdapter?.itemCount ?: 0
                if (targetPosition > 0) {
                    binding.rvVoipContent.smoothScrollToPosition(targetPosition - 1)
                }
            }
        }
    }

    private fun updateLoadingUI(isLoading: Boolean) {
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            // The isAnimating checks keep a repeated true from restarting the animation and a
            // repeated false from cancelling it twice.
            if (!binding.loadingView.isAnimating) {
                binding.loadingView.playAnimation()
            }
        } else {
            if (binding.loadingView.isAnimating) {
                binding.loadingView.cancelAnimation()
            }
        }
    }

    private fun registerAllForActivityResult() {
        trialOperateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                result ->
            Logger2.d("trialOperateLauncher", "trialOperateLauncher : resultCode: " + result.resultCode)
            // Any result from the trial screen clears the stored trial flag.
            HiSPUtil.putBoolean("KEY_VOIP_TRIAL", false)
            // RESULT_OK finishes the page and then calls TranscribeManager.showInter with the same
            // activity. Any other result closes the page after 500 ms.
            if (result.resultCode == Activity.RESULT_OK) {
                activity?.let {
                    it.finish()
                    TranscribeManager.showInter(it, source = "tab2")
                }
            } else {
                // 延迟500毫秒后结束当前页面
                lifecycleScope.launch {
                    delay(500)
                    activity?.finish()
                }
            }
        }
    }

    private val TAG = "VoipCallAIPhoneFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Syncs an already inflated status view with the dialpad. On a first creation the view is
        // still null and nothing changes.
        mTranslateStatusView?.apply {
            visibility = if (binding.callLayout.dialpadView.isVisible) View.GONE else View.VISIBLE
        }
    }
}

/*
 * Decides when to show one-time onboarding tooltips and usage-limit notices on the transcription
 * screen, and records in shared preferences which of them have already appeared. Each check method
 * runs a chain of early returns: the transcription page must be on top, no guide page, save tip,
 * keyboard or other tooltip may be showing, and the stored flag must still be false. The flag is
 * then written before the tooltip is shown. Suspend checks read preferences off the main thread
 * and switch to the main dispatcher only to build views. The in-memory needShowArrowGuide switch
 * is shared by most guides and can turn them off at runtime.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.app.Activity
import android.content.Context
import android.view.View
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isAppInForeground
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isNewInstallUser
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.transcribe.guide.UserGuideAudioActivity
import com.lormetia.translate.ui.dictionary.transcribe.securityPolicy.SecurityPolicyActivity
import com.lormetia.translate.ui.dictionary.transcribe.tips.SaveContentTipsActivity
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ActivityStack
import unnamed.AppDispatchers
import unnamed.KeyboardState
import unnamed.Logger2
import unnamed.StringResources
import unnamed.Tooltip

object GuideManager {
    /**
     * Preference keys for the stored flags; no method here sets a boolean flag back to false, so
     * once written its guide stays suppressed.
     */
    private const val SP_KEY_SHOW_USER_GUIDE = "key_user_guide_showed"
    private const val SP_KEY_SHOW_USER_ASK_AI_GUIDE = "key_user_ask_ai_guide_showed"
    private const val SP_KEY_SHOW_TRANSLATE_MODE_TIPS = "key_show_translate_mode_tips"
    private const val SP_KEY_USER_HIGHLIGHT_USED_TIMES = "key_user_highlight_used_times"

    /**
     * Held only in memory, so it is true again on each process start; when false it blocks the
     * translate-mode, ask-AI and highlight guides and the non-system voice choose tip, but not the
     * time-limit, translate notice or voice tips.
     */
    private var needShowArrowGuide = true

    fun updateNeedShowArrowGuide(need: Boolean) {
        needShowArrowGuide = need
    }

    /**
     * Closes the current tooltip first, then finishes whichever guide pages are still open.
     */
    fun dismissGuideActivities() {
        Tooltip.dismiss()
        var act =
            ActivityStack.instance.findActivityOfClass(SecurityPolicyActivity::class.java) ?: null
        if (act != null) {
            // 已在关闭中时直接结束, 不再处理后续页面
            if (act.isFinishing || act.isDestroyed) {
                return
            }
            act.finish()
        }

        // Looks up the same class again and finishes only an instance not already finishing or
        // destroyed, so an activity finished just above is not finished a second time.
        act = ActivityStack.instance.findActivityOfClass(SecurityPolicyActivity::class.java) ?: null
        if (act != null) {
            if (!act.isFinishing && !act.isDestroyed) {
                act.finish()
            }
        }

        // 会议笔记小助手
        act =
            ActivityStack.instance.findActivityOfClass(UserGuideAudioActivity::class.java) ?: null
        // If the audio guide page is not in the stack, nothing happens here.
        if (act != null) {
            if (!act.isFinishing && !act.isDestroyed) {
                act.finish()
            }
        }
    }

    suspend fun isUserGuideShowed(context: Context): Boolean {
        // Defaults to false, so a user with no stored value is treated as not having seen the
        // guide.
        return HiSPUtil.getBooleanSuspend(SP_KEY_SHOW_USER_GUIDE, false)
    }

    fun markUserGuideShown() {
        HiSPUtil.putBoolean(SP_KEY_SHOW_USER_GUIDE, true)
    }

    /**
     * Returns true whenever the thresholds pass and showAskAiTips is called, even if that method
     * then returns early through its own checks.
     */
    suspend fun checkAskAiGuide(
        activity: Activity,
        lastAudioOutPutSeconds: Long,
        continuousSpeechCount: Int,
        view: View
    ): Boolean {
        // activity 是否处于前台状态
        if (!activity.isAppInForeground()) {
            return false
        }
        // 当前页面是否是TranscribeActivity
        if (!isOnTranscribePage()) {
            return false
        }

        // Both conditions must hold: 15 seconds of silence after 6 speech segments shows the tip,
        // while 15 seconds after 5 segments or 14 seconds after 6 does not.
        val isLongTimeNoSpeak = lastAudioOutPutSeconds >= 15
        // 持续说话多少次之后才显示highlight的引导
        val isNoSpeakEnough = continuousSpeechCount >= 6 // 说话次数足够触发引导

        if (isLongTimeNoSpeak && isNoSpeakEnough) {
            // Tooltip creation touches views, so it runs on the main dispatcher.
            withContext(AppDispatchers.main()) {
                showAskAiTips(activity, view)
            }
            return true
        }
        return false
    }

    fun markAskAiGuideShown() {
        HiSPUtil.putBoolean(SP_KEY_SHOW_USER_ASK_AI_GUIDE, true)
    }

    fun isOnTranscribePage() =
        ActivityStack.instance.topActivity is TranscribeActivity

    suspend fun checkTranslateModeGuide(activity: Activity, view: View): Boolean {
        // Cheap in-memory checks come before the preference reads, so a blocked call does no disk
        // work.
        if (!this.needShowArrowGuide) return false
        if (UserGuideAudioActivity.isGuideShowing() || SaveContentTipsActivity.isShowing() || KeyboardState.isVisible()) return false
        if (Tooltip.isShowing) return false
        if (!isOnTranscribePage()) {
            return false
        }
        val isTranslateModeTipShown =
            HiSPUtil.getBooleanSuspend(SP_KEY_SHOW_TRANSLATE_MODE_TIPS, false)
        if (isTranslateModeTipShown) return false // 以前弹出过引导, 这次不显示了
        if (!isOnTranscribePage()) return false
        val hasShown =
            HiSPUtil.getBooleanSuspend(SP_KEY_SHOW_TRANSLATE_MODE_TIPS, false)
        if (hasShown) return false
        // New installs are skipped, and at least one saved record is required below.
        if (isNewInstallUser(activity)) return false

        if (TranscribeViewModel.countTotalRecords() <= 0) return false

        // The flag is saved before the tooltip is built, so this guide is offered at most once
        // even if showing it fails.
        withContext(AppDispatchers.background()) {
            HiSPUtil.putBoolean(SP_KEY_SHOW_TRANSLATE_MODE_TIPS, true)
        }

        withContext(AppDispatchers.main()) {
            // Another tooltip may have appeared during the suspensions above, so it is cleared
            // before this one is created.
            Tooltip.dismiss()
            Tooltip.create(activity, anchorView = view) {
                val text = context.resources.getString(StringResources.click_here_to_switch)
                setText(text)
                addDismissButton(context.resources.getString(StringResources.got_it))
            }.show()
        }

        return true
    }

    suspend fun showAskAiTips(context: Context, view: View) {
        if (!this.needShowArrowGuide) return
        if (UserGuideAudioActivity.isGuideShowing() || SaveContentTipsActivity.isShowing() || KeyboardState.isVisible()) return
        if (Tooltip.isShowing) return

        val hasShownAskAiGuide = HiSPUtil.getBooleanSuspend(SP_KEY_SHOW_USER_ASK_AI_GUIDE, false)
        if (hasShownAskAiGuide) return

        // Marked before showing, so the tip appears once per install whether or not the user taps
        // the button.
        markAskAiGuideShown()

        Tooltip.create(context, anchorView = view) {
            buildAskAiTips(context)
        }.show()
    }

    /**
     * Uses lower thresholds than the ask-AI guide: 12 seconds of silence after 4 segments shows
     * the highlight tip here, while ask-AI would still need 15 seconds and 6 segments.
     */
    suspend fun checkShowHighlightGuide(
        activity: Activity,
        lastAudioOutPutSeconds: Long,
        continuousSpeechCount: Int,
        view: View
    ): Boolean {
        // Reads the stored flag off the main thread before the other checks run.
        val showed = withContext(AppDispatchers.background()) {
            isUserGuideShowed(activity.applicationContext)
        }
        if (showed) return false // 以前弹出过引导了, 这次不显示了

        if (Tooltip.isShowing) return false

        if (!isOnTranscribePage()) return false

        if (!activity.isAppInForeground()) return false
        if (!this.needShowArrowGuide) return false
        if (UserGuideAudioActivity.isGuideShowing()) return false
        if (SaveContentTipsActivity.isShowing()) return false
        if (KeyboardState.isVisible()) return false

        // 持续说话多少次之后才显示highlight的引导
        val isNoSpeakEnough = continuousSpeechCount >= 4 // 说话次数足够触发引导
        val isLongTimeNoSpeak = lastAudioOutPutSeconds >= 10

        if (!(isLongTimeNoSpeak && isNoSpeakEnough)) return false

        // The flag is written before the main-thread step, so if the recheck below skips the
        // tooltip the method still returns true and the guide is not offered again.
        withContext(AppDispatchers.background()) {
            markUserGuideShown()
        }

        withContext(AppDispatchers.main()) {
            // Rechecked on the main thread because tooltip state can change while the code
            // switches dispatchers.
            if (Tooltip.isShownFor(view)) return@withContext
            Tooltip.create(activity, anchorView = view) {
                val text = context.resources.getString(StringResources.mark_tips)
                setText(text)
                addDismissButton(context.resources.getString(StringResources.got_it))
            }.show()
        }

        return true
    }

    private fun invokeCallback(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    /**
     * Chooses the event name by isDayTip; when no application is available the event is skipped,
     * but the callback still runs.
     */
    private fun trackUpgradeAndInvoke(isDayTip: Boolean, callback: (() -> Unit)?) {
        if (isDayTip) {
            AppState.getInstance().application?.let {
                EventTracker.track(it, "CO_trans_timelimit_upgrade")
            }
        } else {
            AppState.getInstance().application?.let {
                EventTracker.track(it, "CO_trans_timeout_upgrade")
            }
        }
        invokeCallback(callback)
    }

    fun showTimeLimitTips(
        context: Context,
        isDayTip: Boolean,
        transcribeUsageTimeInfo: TranscribeUsageTimeInfo,
        anchorView: View,
        onClickDismiss: (() -> Unit)? = null,
        onClickUpgrade: (() -> Unit)? = null
    ) {
        // Ignores needShowArrowGuide and stores no flag, so the notice can appear on every call
        // that passes these checks.
        if (UserGuideAudioActivity.isGuideShowing()) return
        if (SaveContentTipsActivity.isShowing()) return
        if (KeyboardState.isVisible()) return
        // A notice already attached to this anchor stops a duplicate; any other tooltip is
        // dismissed so the notice replaces it.
        if (Tooltip.isShownFor(anchorView)) return
        Tooltip.dismiss()
        Logger2.log("GuideManager", "showTimeLimitTips")
        val minutes = transcribeUsageTimeInfo.getTotalTimeMinute()
        // The daily text takes no arguments, while the timeout text gets the minutes as a string,
        // for example "60" when getTotalTimeMinute returns 60.
        val text: String = if (isDayTip) {
            val content = context.getString(StringResources.you_are_about_to_reach_the_limit)
            String.format(content)
        } else {
            val content = context.getString(StringResources.you_are_hit_the_time_limit)
            String.format(content, minutes.toString())
        }

        if (isDayTip) {
            AppState.getInstance().application?.let {
                EventTracker.track(it, "CO_trans_timelimit_show")
            }
        } else {
            AppState.getInstance().application?.let {
                EventTracker.track(it, "CO_trans_timeout_show")
            }
        }

        Tooltip.create(context, anchorView = anchorView) {
            buildUpgradeTips(text, context, onClickDismiss, isDayTip, onClickUpgrade)
        }.show()
    }

    fun showTranslateNotice(context: Context, anchorView: View) {
        // Has no stored flag, so it shows on every call made while no tooltip is open.
        if (Tooltip.isShowing) return
        val content = context.resources.getString(StringResources.translate_notice)
        Tooltip.create(context, anchorView) {
            bindTipText(content)
        }.show()
    }

    private fun Tooltip.TooltipContext.bindTipText(content: String) {
        setText(content)
    }

    private const val SP_KEY_SHOW_VOICE_TIPS = "key_show_voice_tips"
    suspend fun showVoiceTips(context: Context, view: View) {
        if (Tooltip.isShowing) return
        // Stored values 0, 1 and 2 pass and 3 returns, so the tip is shown at most three times.
        val num = HiSPUtil.getIntSuspend(
            SP_KEY_SHOW_VOICE_TIPS,
            defaultValue = 0
        )
        if (num > 2) {
            return
        }
        // The counter is increased before showing, so a failed show still uses up one of the three
        // showings.
        HiSPUtil.putInt(SP_KEY_SHOW_VOICE_TIPS, num + 1)


        val name = context.resources.getString(StringResources.try_voice_tips)
        Tooltip.create(context, view) {
            bindVoiceTipText(name)
        }.show()
    }

    private fun Tooltip.TooltipContext.bindVoiceTipText(content: String) {
        setText(content)
    }

    private const val SP_KEY_SHOW_VOICE_CHOOSE_TIPS = "key_show_voice_choose_tips"
    suspend fun showVoiceChooseTips(context: Context, view: View, isSystemPop: Boolean = false) {
        val isTooltipShowing = Tooltip.isShowing
        val isUserGuideShowing = UserGuideAudioActivity.isGuideShowing()
        val isSaveTipsShowing = SaveContentTipsActivity.isShowing()
        logDebug("isSystemPop=${isSystemPop}-needShowArrowGuide=$needShowArrowGuide--isShowing=$isTooltipShowing-isUserGuideShowing=$isUserGuideShowing--isSaveContentTipsShowing=$isSaveTipsShowing")
        // A system pop skips the in-memory gates but still respects the stored flag.
        if (!isSystemPop) {
            if (!this.needShowArrowGuide) return
            if (Tooltip.isShowing) return
            if (UserGuideAudioActivity.isGuideShowing()) return
            if (SaveContentTipsActivity.isShowing()) return
            if (KeyboardState.isVisible()) return
        }
        // The flag is set only when the user taps the not-remind button, so the tip keeps
        // reappearing until then.
        val hasShown = HiSPUtil.getBooleanSuspend(SP_KEY_SHOW_VOICE_CHOOSE_TIPS, false)
        if (hasShown) return

        Tooltip.create(context, anchorView = view) {
            buildVoiceChooseTips(isSystemPop, context)
        }.show()
    }

    private fun markVoiceChooseTipsShown() {
        HiSPUtil.putBoolean(SP_KEY_SHOW_VOICE_CHOOSE_TIPS, true)
    }

    private fun Tooltip.TooltipContext.buildVoiceChooseTips(isSystemPop: Boolean, context: Context) {
        // Taps outside close the tooltip only for system pops.
        setOutsideTouchable(isSystemPop)
        val text = context.resources.getString(StringResources.transcribe_tips_01)
        setText(text)
        val btn = context.resources.getString(StringResources.text_not_remind)
        addButton(text = btn) {
            markVoiceChooseTipsShown()
        }
    }

    /**
     * The plain button runs onClickDismiss, and the primary button tracks the upgrade event before
     * running onClickUpgrade; a null callback does nothing.
     */
    private fun Tooltip.TooltipContext.buildUpgradeTips(
        upgradeTipsText: String, context: Context,
        onClickDismiss: (() -> Unit)?, isDayTip: Boolean, onClickUpgrade: (() -> Unit)?,
    ) {
        setTitle(upgradeTipsText)
        var non = context.getString(StringResources.need_to_upgrade_your_plan)
        setText(non)
        non = context.resources.getString(StringResources.okay)
        addButton(text = non,) {
            invokeCallback(onClickDismiss)
        }
        non = context.resources.getString(StringResources.upgrade)
        addPrimaryButton(text = non) {
            trackUpgradeAndInvoke(isDayTip, onClickUpgrade)
        }
    }


    private fun Tooltip.TooltipContext.buildAskAiTips(context: Context) {
        val askAiText = context.resources.getString(StringResources.ask_for_meeting_content)
        setText(askAiText)
        val gotIt = context.resources.getString(StringResources.got_it)
        addDismissButton(gotIt)
    }

    suspend fun noOpSuspend(context: Context, view: View) {}
    /**
     * One lock shared by every call, so concurrent increments run one after another.
     */
    private val usedTimesMutex = Mutex()
    /**
     * Reads and then writes the count in two steps under one lock, so calls running at the same
     * time do not save the same value. It returns the new total, for example 3 after two earlier calls.
     */
    suspend fun addUserRecordUsedTimes(): Int = usedTimesMutex.withLock {
        val iBand = getHighlightUsedTimes() + 1
        HiSPUtil.putInt(SP_KEY_USER_HIGHLIGHT_USED_TIMES, iBand)
        iBand
    }

    suspend fun getHighlightUsedTimes(): Int {
        // Returns 0 when no count has been stored yet.
        return HiSPUtil.getIntSuspend(SP_KEY_USER_HIGHLIGHT_USED_TIMES, 0)
    }

    // Each highlight the user makes counts toward the highlight guide.
    fun onHighlightUsed() {
        // Each call starts a new coroutine on the IO dispatcher in a scope not tied to any
        // lifecycle; it returns at once and discards the new total.
        CoroutineScope(Dispatchers.IO).launch { addUserRecordUsedTimes() }
    }
}

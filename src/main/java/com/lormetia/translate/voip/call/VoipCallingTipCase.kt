/*
 * Builds WarningTipInfo banners and reacts to response codes during a VoIP call. Four fixed tips
 * come from private companion factories and are cached lazily per instance, so each getter returns
 * the same object every time. getResponseTip is the entry point for a WsMessage. It first asks
 * getTipForCode for a code-specific tip, then returns null for 4802. Next it lets handleCallState
 * show a toast, and report analytics for some codes. Only when that returns false does it fall
 * through to createResponseTip.
 */
package com.lormetia.translate.voip.call

import android.widget.Toast
import com.lormetia.translate.analysis.CallAnalytics
import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translate.widget.WarningTipView
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContextHolder
import unnamed.WarningTipInfo
import unnamed.WsMessage

class VoipCallingTipCase {

    companion object {
        private fun createMutedTip(): WarningTipInfo {
            return WarningTipInfo(
                tipLevel = WarningTipView.TipLevel.WARNING,
                tip = R.string.warning_tip_muted,
                type = TipClickType.MUTE,
                clickable = false,
                showOnce = 10
            )
        }

        private fun createMutedTipClickable(): WarningTipInfo {
            return WarningTipInfo(
                tipLevel = WarningTipView.TipLevel.WARNING,
                tip = R.string.warning_tip_muted,
                type = TipClickType.MUTE,
                clickable = true,
                showOnce = 10
            )
        }

        private fun createSpeakSlowlyTip(): WarningTipInfo {
            return WarningTipInfo(
                tipLevel = WarningTipView.TipLevel.INFO,
                tip = R.string.warning_tip_speak_slowly_clearly,
                type = TipClickType.SAY_SLOW,
                clickable = true,
                showOnce = 9
            )
        }

        private fun createTranslatingTip(): WarningTipInfo {
            return WarningTipInfo(
                tipLevel = WarningTipView.TipLevel.INFO,
                tip = R.string.warning_tip_translating_and_sending,
                type = TipClickType.TRANSLATING,
                clickable = true,
                showOnce = 9
            )
        }
    }

    private val cachedMutedTipClickable by lazy {
        createMutedTipClickable()
    }

    private val cachedMutedTip by lazy {
        createMutedTip()
    }

    private val speakSlowlyTip by lazy {
        createSpeakSlowlyTip()
    }

    private val translatingTip by lazy {
        createTranslatingTip()
    }


    fun getMutedTip(): WarningTipInfo {
        return cachedMutedTip
    }

    fun getMutedTipClickable(): WarningTipInfo {
        return cachedMutedTipClickable
    }

    /**
     * Chooses between the two cached mute tips, which differ only in their clickable value.
     */
    fun selectMutedTip(isClickable: Boolean): WarningTipInfo {
        return if (isClickable) {
            getMutedTipClickable()
        } else {
            getMutedTip()
        }
    }

    /**
     * Changes the given object in place and returns that same object, so passing a cached tip also
     * makes later getter calls return the non-clickable version.
     */
    fun disableClickable(info: WarningTipInfo): WarningTipInfo {
        info.clickable = false
        return info
    }


    fun resolveTip(info: WarningTipInfo): WarningTipInfo? {
        return null
    }

    suspend fun sendRequestStopVoip(responseMessage: String) {
        withContext(Dispatchers.Main) {
            // Toasts need a thread with a Looper, so switching to Main lets this be called from
            // any coroutine dispatcher.
            showStringResourceToast(R.string.voip_state_disconnected)
        }
    }

    fun getTipForCode(codeInt: Int): WarningTipInfo? {
        // Codes 4801 and 4802 show the not-answered toast through the application context and
        // yield no tip, 4804 yields a clickable low-time warning, and any other code yields null.
        when (codeInt) {
            4801, 4802 -> {
                AppContextHolder.getApplication()?.let {
                    Toast.makeText(it, R.string.voip_state_not_answered, Toast.LENGTH_SHORT).show()
                }
                return null
            }
            4804 -> {
                // The string is formatted with "3" as its argument, and without an application the
                // tip text falls back to empty.
                val tipText = AppContextHolder.getApplication()
                    ?.getString(R.string.warning_tip_call_time_low, "3") ?: ""
                return WarningTipInfo(
                    tipLevel = WarningTipView.TipLevel.WARNING,
                    tip = tipText,
                    type = TipClickType.TIME_LESS_3MIN,
                    clickable = true,
                    showOnce = 11
                )
            }
        }

        return null
    }


    fun handleCallState(
        response: WsMessage<*>,
        isHighQuality: Boolean,
    ): Boolean {

        // Returns true when a toast was shown for the code, or for a CallHangup type, which tells
        // getResponseTip not to build a tip; 4803 and 4805 also report a UsedUp call end with the
        // quality flag.
        when (response.header.code) {
            4802 -> {
                showStringResourceToast(R.string.voip_state_not_answered)
                return true
            }
            4803, 4805 -> {
                // 通话时长用完的提示
                showStringResourceToast(R.string.voip_state_call_ended_short_duration)
                AppContextHolder.getApplication()?.let {
                    CallAnalytics.reportCallEnd(it, "UsedUp", isHighQuality)
                }
                return true
            }
            4806 -> {
                showStringResourceToast(R.string.voip_state_busy)
                return true
            }
            4807 -> {
                showStringResourceToast(R.string.voip_state_rejected)
                return true
            }
            4808, 4809 -> {
                showStringResourceToast(R.string.voip_not_support)
                return true
            }
            else -> {
                // The type is checked only when the code matched none of the branches above, so a
                // known code whose type is CallHangup gets its code-specific toast instead.
                if (response.header.type == "CallHangup") {
                    showStringResourceToast(R.string.voip_state_disconnected)
                    return true
                }
                return false
            }
        }
    }

    fun createResponseTip(
        response: WsMessage<*>,
        text: String,
    ): WarningTipInfo? {
        return null
    }

    fun getResponseTip(
        response: WsMessage<*>,
        text: String,
        isHighQuality: Boolean,
    ): WarningTipInfo? {
        val codeInt = response.header.code

        // A non-null tip from getTipForCode ends the method; for example, code 4804 returns the
        // low-time warning without ever reaching handleCallState.
        getTipForCode(codeInt)?.let {
            return@getResponseTip it
        }
        // getTipForCode has already shown the not-answered toast for 4802 and returned null, so
        // stopping here keeps handleCallState from showing the same toast a second time.
        if (codeInt == 4802) {
            return null
        }

        // 已按通话状态处理过的，不再返回提示
        if (handleCallState(response, isHighQuality) == true) {

            return null
        }

        return createResponseTip(response, text)
    }
}

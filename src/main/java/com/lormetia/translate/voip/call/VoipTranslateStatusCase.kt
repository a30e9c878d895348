/*
 * Turns incoming websocket messages into status info for the translate view. handleResponse first
 * asks findInfoByCode, which returns null for every code, so results come from the header type
 * mapping in handleReceiveMsg. The three info objects are created lazily once per instance and
 * handed out by reference. CallStatusChanged mutates isShow on the shared callStatusInfo, so every
 * holder of that object, including castInfo readers, sees the change.
 */
package com.lormetia.translate.voip.call

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.lormetia.translate.widget.VoipTranslateView
import com.lormetia.translatf.R
import unnamed.BindingItemState
import unnamed.CallEvent
import unnamed.GsonHolder
import unnamed.WsMessage

class VoipTranslateStatusCase {

    companion object {

        @JvmStatic
        fun createReadyInfo(): TranslateStatusInfo {
            // txt holds a string resource id here, while the translating variants use an empty
            // String.
            return TranslateStatusInfo(
                VoipTranslateView.TranslateStatus.READY,
                R.string.translate_ready,
                "",
                R.string.warning_tip_speak_slowly_clearly,
                true,
                null,
            )
        }

        @JvmStatic
        fun createTranslatingInfo(): TranslateStatusInfo {
            return TranslateStatusInfo(
                VoipTranslateView.TranslateStatus.TRANSLATING,
                "",
                "",
                R.string.status_tip_translate_lan,
                true,
                null,
            )
        }

        @JvmStatic
        fun createOutboundInfo(): TranslateStatusInfo {
            // Same field values as createTranslatingInfo but a separate instance, so isShow
            // changes on callStatusInfo never reach outboundTextInfo.
            return TranslateStatusInfo(
                VoipTranslateView.TranslateStatus.TRANSLATING,
                "",
                "",
                R.string.status_tip_translate_lan,
                true,
                null,
            )
        }
    }

    /**
     * txt and statusTip are typed Any because callers pass either an Int string resource id or a
     * plain String.
     */
    @Keep
    data class TranslateStatusInfo(
        val status: VoipTranslateView.TranslateStatus,
        var txt: Any,
        var translateTxt: String? = "",
        var statusTip: Any,
        var isShow: Boolean = true,
        var voipContent: BindingItemState? = null,
    )

    /**
     * Each lazy value is built on first access and the same object is returned afterwards.
     */
    val readyInfo by lazy { createReadyInfo() }
    val callStatusInfo by lazy { createTranslatingInfo() }
    val outboundTextInfo by lazy { createOutboundInfo() }

    /**
     * Returns the very object held by callStatusInfo, not a copy, so it reflects in-place isShow
     * updates.
     */
    val castInfo: TranslateStatusInfo
        get() = callStatusInfo

    fun handleResponse(response: WsMessage<*>, text: String): TranslateStatusInfo? {
        // 先试着走 code 的映射
        findInfoByCode(response.header.code)?.let { return it }
        // 再试着走 type 的映射
        return handleReceiveMsg(response, text)
    }

    private fun handleReceiveMsg(
        response: WsMessage<*>,
        txt: String,
    ): TranslateStatusInfo? {
        // Stays null for unknown types and for CallStatusChanged actions other than the two
        // handled ones.
        var info: TranslateStatusInfo? = null
        val type: String = response.header.type
        when (type) {
            "CallStarted" -> {
                // 翻译准备OK
                info = readyInfo
            }

            "CallStatusChanged" -> {
                // The raw text is parsed again with the concrete CallEvent type to read
                // payload.action. Any parse exception yields null, which makes code null and the
                // method return null.
                val responseAll: WsMessage<CallEvent>? = try {
                    GsonHolder.getGson().fromJson<WsMessage<CallEvent>>(
                        txt,
                        object : TypeToken<WsMessage<CallEvent>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
                val code: String? = responseAll?.payload?.action
                // The constant is on the left so a null action simply fails the comparison.
                if ("send_translate_start" == code) {
                    // 开始翻译
                    info = callStatusInfo.apply {
                        this.isShow = true
                    }
                } else if ("send_translate_end" == code) {
                    // 结束翻译
                    info = callStatusInfo.apply {
                        this.isShow = false
                    }
                }
            }

            "OutboundAudioTextResult" -> {
                // 外发文本
                info = outboundTextInfo
            }
        }
        return info
    }

    fun findInfoByCode(code: Int): TranslateStatusInfo? {
        return null
    }
}

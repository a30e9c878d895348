/*
 * Models the call lifecycle as a sealed hierarchy: five stateless singleton states, plus
 * Disconnected and Error, which carry a reason or message and flags for calling finish and showing
 * the trial-used-up dialog.
 */
package com.lormetia.translate.voip.call

sealed class CallState {
    object Idle : CallState()

    object Connecting : CallState()

    object Connected : CallState()

    object InCall : CallState()

    object Ended : CallState()

    /**
     * @param isNeedFinish 是否需要调用finish
     */
    data class Disconnected(
        val reason: String,
        val isNeedFinish: Boolean,
        val showInAppPurchasesUsedUp: Boolean // 展示内购试用用完弹窗
    ) : CallState()

    /**
     * Unlike Disconnected, Error defaults to requesting finish and hiding the used-up dialog, so
     * callers may pass only a message.
     */
    data class Error(
        val message: String,
        val isNeedFinish: Boolean = true,
        val showInAppPurchasesUsedUp: Boolean = false
    ) : CallState()
}

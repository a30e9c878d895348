/*
 * Sets the in-app purchase button's visibility from purchase state and remaining time, then logs a
 * show event whenever the button ends up visible.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.view.View
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import unnamed.PurchaseManager

/** 更新 IAP 按钮可见性 */
internal fun updateIapButtonVisibility(fragment: TranscribeCallFragment, leftTime: Long) {
    // Without a purchase the button always shows, whatever the remaining time.
    if (!PurchaseManager.isPurchased()) {
        fragment.binding?.bottomBar?.iapButton?.visibility = View.VISIBLE
    } else {
        // Integer division: with mUnlockLimitTime 10, leftTime 600 gives 10 and hides the button,
        // while 599 gives 9 and shows it.
        val minutes = leftTime / 60L
        val leftForPurchase = minutes >= fragment.mUnlockLimitTime
        if (leftForPurchase) {
            fragment.binding?.bottomBar?.iapButton?.visibility = View.GONE
        } else {
            fragment.binding?.bottomBar?.iapButton?.visibility = View.VISIBLE
        }
    }
    // 上报展示事件（非 GONE）
    val btn = fragment.binding?.bottomBar?.iapButton
    if (btn != null && btn.visibility != View.GONE) {
        AppState.holder.getInstance().application?.let {
            EventTracker.logEvent(
                it,
                "IAP_Transcribe_button_show"
            )
        }
    }
}

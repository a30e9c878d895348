/*
 * Decides on resume whether the conversation banner is fetched again.
 */
package com.lormetia.translate.ui.dictionary

import kotlinx.coroutines.delay

internal suspend fun bannerResumeCoroutine(fragment: TabGptTranslateFragment, recordDurReceived: Boolean) {
    if (recordDurReceived) {
        fragment.converseViewModel.fetchConverseBanner()
    } else if (fragment.fetchBannerTimes++ >= 0) {
        // Refetches after 300 ms only while the item data is still null.
        if (fragment.converseViewModel.getItemData().value == null) {
            delay(300L)
            fragment.converseViewModel.fetchConverseBanner()
        }
    }
}

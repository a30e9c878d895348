/*
 * Bundles learn content with a network status, starting at Loading, and an index that defaults to
 * -1.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class LearnContentState(
    var learnContent: LearnContent = LearnContent.createDefault(),
    var status: NetworkStatus = NetworkStatus.Loading, var index: Int = -1
)

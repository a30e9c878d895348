/*
 * Pairs an optional LearnPurpose, null by default, with a network status that starts at Loading.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class LearnPurposeState(
    var learnPurpose: LearnPurpose? = null,
    var networkStatus: NetworkStatus = NetworkStatus.Loading
)

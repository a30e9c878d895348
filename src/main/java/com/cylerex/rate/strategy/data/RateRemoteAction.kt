package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Each action is an optional string keyed by a star count from one to five; absent keys stay null.
 */
@Keep
data class RateRemoteAction(
    @FieldAlias("oneAction")
    var oneAction: String? = null,

    @FieldAlias("twoAction")
    var twoAction: String? = null,

    @FieldAlias("threeAction")
    var threeAction: String? = null,

    @FieldAlias("fourAction")
    var fourAction: String? = null,

    @FieldAlias("fiveAction")
    var fiveAction: String? = null
) {

    companion object
}

/*
 * Gson-mapped holder of five optional strings keyed oneAction through fiveAction. Any key absent
 * from the JSON leaves its field null.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RateRemoteAction(
    @SerializedName("oneAction")
    var oneAction: String? = null,

    @SerializedName("twoAction")
    var twoAction: String? = null,

    @SerializedName("threeAction")
    var threeAction: String? = null,

    @SerializedName("fourAction")
    var fourAction: String? = null,

    @SerializedName("fiveAction")
    var fiveAction: String? = null
) {

    companion object
}

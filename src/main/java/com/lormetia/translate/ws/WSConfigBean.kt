/*
 * Parcelable bundle of a URL plus strings named for install id, Android version, brand, MCC,
 * version name and trace id, each defaulting to null.
 */
package com.lormetia.translate.ws

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WSConfigBean(
    var url : String? = null,
    var xInstallId : String? = null,
    var xAndroidVersion :String? = null,
    var xBrand :String? = null,
    var xMcc :String? = null,
    var xVersionName :String? = null,
    var xTraceId :String? = null,
): Parcelable

/*
 * Parcelable holder of a name, task id, numeric status and status message, all nullable and
 * mutable.
 */
package com.lormetia.translate.ws

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Header(
    var name: String? = "",
    var task_id: String? = null,
    var status: Int? = 0,
    var status_message: String? = null
) : Parcelable

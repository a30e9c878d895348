package com.lormetia.translate.nvbuds

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Bluetooth earphone (or the phone itself, with no key) that speech can be recorded from.
 * deviceType 2 is a pair of buds worn by two people; state 2 is connected.
 */
@Parcelize
data class HiDeviceBean(
    var key: String? = null,
    var name: String? = null,
    var deviceType: Int = 0,
    var mac: String? = null,
    var state: Int = 0,
    var leftBattery: Int? = null,
    var rightBattery: Int? = null,
) : Parcelable

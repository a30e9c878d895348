/*
 * Holds one guide page's icon resource, title and description, and is kept from code shrinking.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.device

import androidx.annotation.Keep

@Keep
data class DeviceGuideBean(
    var id: Int = 0,
    var icon: Int = 0,
    var title: String = "",
    var desc: String = ""
)

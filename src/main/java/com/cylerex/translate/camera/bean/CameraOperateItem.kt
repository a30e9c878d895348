/*
 * Describes one camera operation button; every field is nullable with a default, and the adapter
 * changes these flags in place.
 */
package com.cylerex.translate.camera.bean

import androidx.annotation.Keep

@Keep
data class CameraOperateItem(
    var isChecked: Boolean? = false,
    var iconDrawable: Int? = null,
    var operateName: String? = "",
    var needHide: Boolean? = false,
    var mode: Int? = 1001,
    var operateType: Int? = 0,
    var operateDoing: Boolean? = false
) {
}

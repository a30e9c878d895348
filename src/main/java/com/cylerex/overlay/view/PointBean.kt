/*
 * Plain holder for start and end integer coordinates, each defaulting to -1.
 */
package com.cylerex.overlay.view

import androidx.annotation.Keep

@Keep
data class PointBean (
    var startX: Int = -1,
    var startY: Int = -1,
    var endX: Int = -1,
    var endY: Int = -1
)

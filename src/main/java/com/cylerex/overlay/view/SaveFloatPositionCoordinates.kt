/*
 * Stores the final overlay x and y under two keys through suspending HiSPUtil writes.
 */
package com.cylerex.overlay.view

import com.lormetia.lib.base.utils.HiSPUtil

internal suspend fun FloatingManager.saveFloatPositionCoordinates(endX: Int, endY: Int) {
    HiSPUtil.putIntSuspend("floating_end_x", endX)
    HiSPUtil.putIntSuspend("floating_end_y", endY)
}

/*
 * Clears the adapter's in-progress state after an item's speech ends.
 */
package com.cylerex.translate.camera

internal fun CameraFragment.safeItemTtsCompletion() {
    if (binding == null) return
    mOperateAdapter?.setOperateDoing(false)
}

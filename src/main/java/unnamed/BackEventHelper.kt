/*
 * Exposes the progress, touch coordinates and swipe edge of an Android BackEvent through plain
 * function calls.
 */
package unnamed

import android.window.BackEvent

object BackEventHelper {
    fun readProgress(backEvent: BackEvent): Float = backEvent.progress
    fun readTouchX(backEvent: BackEvent): Float = backEvent.touchX
    fun readTouchY(backEvent: BackEvent): Float = backEvent.touchY
    fun readSwipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge
}

/*
 * Reports whether the given activity is currently in multi-window mode.
 */
package unnamed

import android.app.Activity

// 检测分屏相关
object MultiWindowChecker {
    fun isInMultiWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}

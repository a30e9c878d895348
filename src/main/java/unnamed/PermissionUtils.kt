package unnamed

import android.content.Context
import android.provider.Settings

//判断是否开启悬浮窗权限
fun Context.canDrawOverlays(): Boolean {
    // Reads the current overlay permission through the application context each time it is called.
    return Settings.canDrawOverlays(applicationContext)
}

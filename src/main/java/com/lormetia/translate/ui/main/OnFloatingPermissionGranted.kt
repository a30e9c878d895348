/*
 * Records that overlay permission was granted and relaunches MainActivity with extras for floating
 * start on tab 2. It then runs overlay startup handling.
 */
package com.lormetia.translate.ui.main

import android.content.Intent
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.AppOverlayUtils
import unnamed.LogUtil

suspend fun MainActivity.onFloatingPermissionGranted() {
    LogUtil.d(TAG, "悬浮权限打开了--------")
    HiSPUtil.putBoolean("key_float_overlay_is_setting", true)
    val intent = Intent(this, MainActivity::class.java).apply {
        putExtra("ACTION_START_FLOATING", true)
        putExtra("_key_tab_index", 2)
        putExtra("grant_permission", 1)
        // CLEAR_TOP removes activities above an existing MainActivity, and SINGLE_TOP hands that
        // instance this intent instead of recreating it.
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    this@onFloatingPermissionGranted.startActivitySafely(intent)
    AppOverlayUtils.handleAppStartup(this)
}

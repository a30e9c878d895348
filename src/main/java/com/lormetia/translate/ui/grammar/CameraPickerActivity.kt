/*
 * A full-screen activity that shows the camera picker layout only once camera permission is held.
 * If permission is missing, it first asks for it with request code 100 and closes if it is still
 * refused.
 */
package com.lormetia.translate.ui.grammar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lormetia.translatf.R
import unnamed.CameraPermissions
import unnamed.ContextPermissionUtils
import androidx.compose.runtime.Stable

@Stable
class CameraPickerActivity : AppCompatActivity() {

    override fun finish() {
        super.finish()
        // Zero transitions here and before super.onCreate turn off the default exit and enter
        // animations.
        this.overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fullScreen(true).init()
        // The layout is set only after permission is confirmed, either here or in
        // onRequestPermissionsResult.
        val isGranted = CameraPermissions.isGranted(this)
        if (isGranted.not()) {
            ContextPermissionUtils.requestPermissions(this, CameraPermissions.permissions(), 100)
        } else {
            super.setContentView(R.layout.camera_picker_activity)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == 100) {
            // Rechecks CameraPermissions instead of reading grantResults, so the result follows
            // that check.
            val isGranted = CameraPermissions.isGranted(applicationContext)
            if (isGranted) {
                super.setContentView(R.layout.camera_picker_activity)
            } else {
                finish()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

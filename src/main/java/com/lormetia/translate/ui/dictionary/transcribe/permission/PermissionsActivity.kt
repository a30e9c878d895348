/*
 * Hosts TranscribePermissionFragment in a window pinned to the bottom of the screen when launched
 * with ACTION_PERMISSION. With any other action only the inflated layout and status bar color are
 * set. It logs the "key_from" extra. Every finish sets RESULT_OK with no data, so the result does
 * not say what was granted.
 */
package com.lormetia.translate.ui.dictionary.transcribe.permission

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.setStatusBarColor
import unnamed.ColorResources
import unnamed.Logger2
import unnamed.PermissionsBinding
import unnamed.ResIds

class PermissionsActivity : BaseActivity() {

    /**
     * Read from the "key_from" extra, 0 when absent; in this class it is only logged.
     */
    private var mRequestFrom = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = PermissionsBinding.inflate(this.layoutInflater)
        setContentView(inflate.root)
        afterSetContentView(inflate.root)

        mRequestFrom = intent.getIntExtra("key_from", 0)
        Logger2.d("PermissionsActivity", "request from: $mRequestFrom")

        val action = intent.action

        if (action == ACTION_PERMISSION) {
            // The attributes are edited and then assigned back to the window, which applies bottom
            // gravity, full width and wrap-content height.
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM

            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT

            window.attributes = attributes

            commitPermission()
        }

        setStatusBarColor(ColorResources.white)
    }

    private fun commitPermission() {
        val transcribePermissionFragment = TranscribePermissionFragment()
        // replace swaps out any fragment already in sheet_container instead of stacking a second
        // one.
        supportFragmentManager.beginTransaction().replace(ResIds.sheet_container, transcribePermissionFragment).commit()
    }

    override fun onDestroy() {
        Logger2.d("PermissionsActivity", "onDestroy")
        super.onDestroy()
    }

    override fun finish() {
        Logger2.d("PermissionsActivity", "finish")
        // The result must be set before super.finish() for it to reach the caller.
        setResult(RESULT_OK, null)
        super.finish()
    }

    /**
     * Only logs the call.
     */
    fun startRequestOverlayPermission() {
        Logger2.d("PermissionsActivity", "startRequestOverlayPermission ")
    }

    fun startRequestNotificationPermission() {
        Logger2.d("PermissionsActivity", "startRequestNotificationPermission")
    }

    /**
     * Of these, only ACTION_PERMISSION is read within this class.
     */
    companion object {
        const val KEY_GRANT_PERMISSION = "grant_permission"
        const val GRANT_OVERLAY = 1
        const val GRANT_ACCESSIBILITY = 2
        const val REQUEST_FROM_FLOAT = 7
        const val REQUEST_FROM_TRANSCRIBE = 8
        const val REQUEST_FROM_TOOL = 9
        const val ACTION_PERMISSION = "ACTION_PERMISSION"
    }
}

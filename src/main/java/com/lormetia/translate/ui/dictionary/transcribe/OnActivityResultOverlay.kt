package com.lormetia.translate.ui.dictionary.transcribe

import android.provider.Settings
import com.lormetia.translate.ui.dictionary.transcribe.permission.TranscribePermissionFragment

/**
 * Only the overlay request code is handled; when overlay permission is granted, nothing is done.
 */
internal fun TranscribeActivity.onActivityResultOverlay(requestCode: Int) {
    if (requestCode == TranscribePermissionFragment.REQUEST_OVERLAY_PERMISSION_CODE) {
        if (Settings.canDrawOverlays(applicationContext)) {
        }
    }
}

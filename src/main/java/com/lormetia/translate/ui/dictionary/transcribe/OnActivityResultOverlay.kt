package com.lormetia.translate.ui.dictionary.transcribe

import android.provider.Settings

/**
 * Only request code 300 is handled; when overlay permission is granted, nothing is done yet.
 */
internal fun TranscribeActivity.onActivityResultOverlay(requestCode: Int) {
    if (requestCode == 300) {
        if (Settings.canDrawOverlays(applicationContext)) {
        }
    }
}

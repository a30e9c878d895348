/*
 * Gives Java callers, through static and field access, the audio-recording permission array and an
 * overlay check that wraps Settings.canDrawOverlays.
 */
package com.cylerex.livecaption.open

import android.content.Context
import android.provider.Settings

import androidx.annotation.Keep

class LiveCaptionUtil {
    companion object {
        @JvmField
        @Keep
        val PERMISSIONS_REQUIRED_AUDIO =
            arrayOf(android.Manifest.permission.RECORD_AUDIO)

        @JvmStatic
        @Keep
        fun canDrawOverlays(context: Context): Boolean {
            return Settings.canDrawOverlays(context)
        }
    }

}

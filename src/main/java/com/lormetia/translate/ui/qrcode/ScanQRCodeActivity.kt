package com.lormetia.translate.ui.qrcode

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ScanQRCodeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No screen is shown; the activity closes right away.
        finish()
    }

    /**
     * Holds the key for the scan result extra.
     */
    companion object {
        const val KEY_SCAN_RESULT = "KEY_SCAN_RESULT"
    }
}

package com.lormetia.translate.ui.qrcode

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Holds the extra key that callers use for the content passed in.
 */
class GenerateQRCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No screen is shown; the activity closes right away.
        finish()
    }

    companion object {
        const val KEY_CODE_CONTENT = "KEY_CODE_CONTENT"
    }
}

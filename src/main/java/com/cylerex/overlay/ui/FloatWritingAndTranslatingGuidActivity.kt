/*
 * Shows a guide screen whose buttons either close it or open the overlay style settings and then
 * close it. On API 35 and above it draws behind the navigation bar and pads the bottom container
 * by the inset handed to the callback.
 */
package com.cylerex.overlay.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.WindowInsetsControllerCompat
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.launchActivity
import unnamed.AppDimen
import unnamed.GuidBinding

class FloatWritingAndTranslatingGuidActivity : BaseActivity() {

    private val TAG = "FloatWritingAndTranslatingGuidActivity"

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, FloatWritingAndTranslatingGuidActivity::class.java)
            // NEW_TASK lets launch() be called from a non-activity context, and CLEAR_TOP reuses
            // an existing instance in the task instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.launchActivity(intent)
        }
    }

    override fun isFitSystemWindow(): Boolean = false

    override fun isLight(): Boolean = false

    /**
     * Inflated lazily on first access, which is setContentView in onCreate.
     */
    private val binding: GuidBinding by lazy { GuidBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The inset and navigation-bar handling runs only on API 35 and above; older versions keep
        // the default window layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            // This dimension is passed as the bottom value, and the callback applies the resulting
            // inset as the bottom container's padding.
            val systemBottom = resources.getDimensionPixelOffset(AppDimen.dialog_margin_top_max_height)
            afterSetContentView(binding.root, bottom = systemBottom, head = 0, consumeInsets = false, callback = { this@FloatWritingAndTranslatingGuidActivity.binding.bottomContainer.setPadding(0, 0, 0, it) })
        }

        binding.btnClose.setOnClickListener { finish() }
        binding.btnCancel.setOnClickListener { finish() }

        binding.btnGoSetting.setOnClickListener {
            this@FloatWritingAndTranslatingGuidActivity.launchActivity(
                Intent(
                    this@FloatWritingAndTranslatingGuidActivity,
                    FloatOverlayStyleSettingActivity::class.java
                )
            )
            // Finishing after the launch keeps the guide off the back stack, so pressing back in
            // settings does not return here.
            finish()
        }
    }
}

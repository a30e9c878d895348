/*
 * Screen that hosts TabMineFragment in its container and passes it the int extra
 * "key_param_need_start_activity", which defaults to 0. The window background is made transparent.
 * On Android 15 and later, the navigation bar is drawn without an enforced contrast scrim and with
 * dark icons, and the container gets zero bottom padding.
 */
package com.lormetia.translate.ui.setting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.setSystemBarColor
import com.lormetia.translatf.R

class SettingActivity : BaseActivity() {
    private var keyParamNeedStartActivity: Int = 0

    override fun isFitSystemWindow(): Boolean {
        return false
    }

    companion object {

    }

    override fun isLight(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setNavigationBarContrastEnforced(false)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            val contentView = findViewById<View>(R.id.container)
            afterSetContentView(contentView, paddingBottom = 0)
        }

        setSystemBarColor(R.color.white)
        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and keyParamNeedStartActivity keeps its default 0 because the extra is read
        // only here.
        if (savedInstanceState == null) {
            keyParamNeedStartActivity =
                intent.getIntExtra("key_param_need_start_activity", 0)
            // For example, an intent without the extra passes 0 to newInstance.
            val tabMineFragment = TabMineFragment.newInstance(keyParamNeedStartActivity)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, tabMineFragment)
                .commit()
        }
    }
}

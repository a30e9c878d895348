/*
 * Handles the dashboard settings tap. Inside the activity's double-click guard, it hides the
 * setting dot, logs an analytics event and opens the floating overlay style settings.
 */
package com.lormetia.translate.ui.main

import android.content.Intent
import android.view.View
import com.cylerex.overlay.ui.FloatOverlayStyleSettingActivity
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.Analytics

class TabDashboardSettingListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.doubleClick().execute {
            if (activity.binding.settingDot.visibility == View.VISIBLE) {
                activity.binding.settingDot.visibility = View.GONE
                // Storing true records the dot as seen. The write happens only while the dot is
                // visible, so later taps skip it.
                HiSPUtil.putBoolean("sp_intelligence_setting_dot", true)
            }
            Analytics.logEvent(activity.applicationContext, "FL_setting_click")
            val intent = Intent(activity, FloatOverlayStyleSettingActivity::class.java)
            activity.startActivitySafely(intent)
        }
    }
}

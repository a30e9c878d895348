/*
 * Runs the float switch click handler when the binding exists, then always starts MainActivity
 * without extras, whether or not the switch was present.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.content.Intent
import com.lormetia.lib.base.activity.startFragmentActivitySafely
import com.lormetia.translate.ui.main.MainActivity

fun startPollingOverlay(fragment: SubDashboardFragment, context: Context) {
    fragment.binding?.floatSwitch?.let {
        fragment.onClickFloatSwitch(it)
    }
    val intent = Intent(context, MainActivity::class.java)
    fragment.startFragmentActivitySafely(intent)
}

/*
 * Starts MainActivity with the integer extra grant_permission set to 2, through the fragment's
 * startFragmentActivitySafely helper.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.content.Intent
import com.lormetia.lib.base.activity.startFragmentActivitySafely
import com.lormetia.translate.ui.main.MainActivity

fun launchMainForAccess(context: Context, fragment: SubDashboardFragment) {
    val intent = Intent(context, MainActivity::class.java).apply {
        putExtra("grant_permission", 2)
    }
    fragment.startFragmentActivitySafely(intent)
}

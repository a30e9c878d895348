/*
 * Re-runs the float switch click handler only when the binding exists and
 * PermissionUtils.hasAccess reports access.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.PermissionUtils

fun checkFloatSwitchAfterResult(fragment: SubDashboardFragment) {
    val context = fragment.binding?.floatSwitch?.context ?: return
    if (PermissionUtils.hasAccess(context)) {
        val floatSwitch = fragment.binding?.floatSwitch ?: return
        fragment.onClickFloatSwitch(floatSwitch)
    }
}

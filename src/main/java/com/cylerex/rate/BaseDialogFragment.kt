/*
 * Shows this bottom sheet under the tag each subclass supplies, wrapping the attempt in
 * runCatching so an exception from show comes back as a failed Result instead of being thrown. If
 * the given activity's fragment manager is null or destroyed, it shows the sheet on a stacked
 * settings activity or, failing that, on the top activity.
 */
package com.cylerex.rate

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lormetia.translate.ui.tool.logDebug
import unnamed.ActivityStack

abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    abstract fun getFragmentTag(): String

    fun showDialog(activity: FragmentActivity): Result<Unit> {
        return runCatching<Unit> {
            var fm: FragmentManager? = activity.supportFragmentManager
            logDebug("fm.isDestroyed:" + fm?.isDestroyed(), "dev_BaseDialogFragment")
            // This is true both when fm is null and when it is destroyed, so only a live manager
            // reaches the else branch.
            if (fm?.isDestroyed() != false) {
                // The caller's manager is gone; fall back to the settings screen or the top activity
                val targetActivity: Activity? = ActivityStack.findActivityNamed<Activity>(
                    "com.lormetia.translate.ui.setting.SettingActivity"
                ) ?: ActivityStack.getTopActivity()
                fm = (targetActivity as? FragmentActivity)?.supportFragmentManager
                // If neither fallback is a FragmentActivity, nothing is shown and the Result is
                // still a success.
                fm?.let {
                    show(it, getFragmentTag())
                }
            } else {
                show(fm!!, getFragmentTag())
            }
        }
    }


    companion object {
        private const val TAG = "BaseDialogFragment"
    }

}

/*
 * Shows the rate dialog when the application is a GdprDialogHelper, stores the install id, then
 * removes the content view; runCatching catches and discards any exception.
 */
package com.cylerex.overlay.view

import androidx.fragment.app.FragmentActivity
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.ActivityStack
import unnamed.GdprDialogHelper
import unnamed.currentApplication

/**
 * 处理评分
 *
 * @see com.cylerex.overlay.view.FloatingContainer.handleRating
 */
class HandleRatingAction(
    private val installId: String?,
    private val container: FloatingContainer
) {

    fun execute() {
        runCatching {
            val currentApplication = currentApplication()
            // A top activity that is not a FragmentActivity is passed as null.
            if (currentApplication is GdprDialogHelper) {
                (currentApplication as GdprDialogHelper).showRateDialog(ActivityStack.topActivity as? FragmentActivity)
            }
            HiSPUtil.putString("lastShowRatingInstallId", installId ?: "")
            container.removeContentView()
        }
    }
}

/*
 * Reads the writing-mode flags, then runs the floating try-now flow on the view's lifecycle scope.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal suspend fun tryNowStart(type: Int, ctx: Context, fragment: SubDashboardFragment) {
    val enableShowWriting = FloatOverlayModeUtils.isShowWritingEnabled()
    // True only for TYPE_WRITING when the stored mode is not already "writing".
    val needWritingMode = type == SubDashboardFragment.TYPE_WRITING &&
        FloatOverlayModeUtils.getMode(ctx) != "writing"
    // The job is cancelled when the fragment's view is destroyed, and this function returns
    // without waiting for it.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        tryNowFloating(enableShowWriting, needWritingMode, ctx, fragment, type)
    }
}

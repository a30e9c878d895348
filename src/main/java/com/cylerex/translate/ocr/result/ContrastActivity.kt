/*
 * Hosts the contrast screen: sets the status and navigation bar look for light or dark mode, then
 * takes a CompleteTransfer from the launch intent and hands its result to the activity-scoped
 * ContrastViewModel. On Android 15 and newer it styles the bars through the window and
 * WindowInsetsControllerCompat, and on older versions through ImmersionBar. Fragments read the
 * result from that same view model instance.
 */
package com.cylerex.translate.ocr.result

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.setStatusBarLightMode
import unnamed.ColorResources
import unnamed.ContrastViewModel
import unnamed.LayoutRes
import androidx.lifecycle.ViewModel

class ContrastActivity : AppCompatActivity(LayoutRes.contrast_activity_layout) {

    private val mContrastViewModel by viewModels<ContrastViewModel> { ContrastViewModelFactory() }

    private fun dealData(completeTransfer: CompleteTransfer) {
        // A transfer with no result is dropped, and the view model stays unset.
        val completeResult = completeTransfer.completeResult ?: return
        mContrastViewModel.setCompleteResult(completeResult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isDarkMode = isDarkMode()
        setStatusBarLightMode(!isDarkMode, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.isAppearanceLightStatusBars = !isDarkMode
            window.setBackgroundDrawable(null)
        } else {
            // Dark status bar text is used only when the night bits equal NIGHT_NO, so an
            // undefined mode gets light text.
            val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            ImmersionBar.with(this@ContrastActivity, false).apply {
                fitsSystemWindows(true)
                statusBarDarkFont(mode == Configuration.UI_MODE_NIGHT_NO)
                statusBarColor(ColorResources.actionbar_background_color)
                navigationBarColor(ColorResources.actionbar_background_color)
            }.init()
        }
        // The result comes in as a binder under "complete_result", not as a parcelable; a missing
        // key or a binder of another type gives null, and nothing is set.
        val completeTransfer = intent.extras?.getBinder("complete_result") as? CompleteTransfer
        completeTransfer?.let { dealData(it) }
    }

    class ContrastViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and returns a new ContrastViewModel for each request.
            return ContrastViewModel() as T
        }
    }
}

package com.lormetia.translate.ui.dashboard

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.cylerex.overlay.service.AccessService
import com.cylerex.overlay.tools.hasPermission
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lib.widget.glass.GlassButton
import com.lormetia.translate.ui.tool.hideFloating
import com.lormetia.translate.ui.tool.showFloating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CommonUtils2
import unnamed.FragmentCallback
import unnamed.FragmentSubDashboardBinding
import unnamed.Logger2
import unnamed.hasOverlayPermission
import unnamed.isRunning

class SubDashboardFragment : BaseFragment(), FragmentCallback {
    override val TAG = ""

    var binding: FragmentSubDashboardBinding? = null

    var isFloatShow = false
    private var pollingJobOverlay: Job? = null
    private var pollingJobAccess: Job? = null

    // Polls until the access permission is granted, then updates the UI once.
    private fun startPollingAccess() {
        // Cancelling first keeps at most one access poller running when this is called repeatedly.
        pollingJobAccess?.cancel()
        // This is tied to the view lifecycle, so polling stops when the view is destroyed.
        pollingJobAccess = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                // A missing context ends the polling for good; it is not retried.
                val ctx = getCtx() ?: break
                if (hasPermission(ctx)) {
                    withContext(Dispatchers.Main) {
                        updateAccessStatus(ctx)
                    }
                    break
                }
                delay(600)
            }
        }
    }


    // Polls until the overlay permission is granted, then updates the UI once.
    private fun startPollingOverlay() {
        pollingJobOverlay?.cancel()
        pollingJobOverlay = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (isRunning(coroutineContext)) {
                val ctx = getCtx() ?: break
                if (hasOverlayPermission(ctx)) {
                    withContext(Dispatchers.Main) {
                        updateOverlayStatus(ctx)
                    }
                    break
                }
                delay(600)
            }
        }
    }

    fun startRequestPermission1() {
        val ctx = getCtx() ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            requestPermissionInBackground(ctx)
        }
    }

    private var stopPlayAnimationStatue: Int = 0
    private fun stopPlayAnimation() {
        Logger2.d(TAG, "stopPlayAnimation")

        viewLifecycleOwner.lifecycleScope.launch {
            delay(3000)
            Logger2.d(TAG, "stopPlayAnimation stopPlayAnimationStatue:" + stopPlayAnimationStatue)
            // A status of 1 leaves the animation running past the 3 second delay.
            if (stopPlayAnimationStatue == 1) {
                return@launch
            }
            binding?.animPlaceholder?.isVisible = true
            binding?.animView?.apply {
                if (isRunning) {
                    Logger2.d(TAG, "stopPlayAnimation stopPlay")
                    // The loop count is cleared before stopping the animation.
                    setLoop(0)
                    stopPlay()
                }
            }

        }
    }

    private fun stopPollingAccess() {
        pollingJobAccess?.cancel()
        pollingJobAccess = null
    }

    private fun stopPollingOverlay() {
        pollingJobOverlay?.cancel()
        pollingJobOverlay = null
    }


    private var needSwitch: Boolean? = null

    fun toggleFloatSwitch(button: GlassButton) {
        // This uses the fragment's lifecycleScope, not the view's, so the toggle can still run
        // after the view is gone.
        lifecycleScope.launch  {
            toggleFloatSwitchImpl(button)
        }
    }

    private fun toggleFloatSwitchClose(button: GlassButton) {
        lifecycleScope.launch  {
            toggleFloatSwitchImpl(button, true)
        }
    }

    private suspend fun toggleFloatSwitchImpl(button: GlassButton, ignoredPermission: Boolean = false) {
        Logger2.d(TAG, " FloatButtonView.toggleFloatSwitchImpl ignoredPermission:" + ignoredPermission + " :" + isFloatShow)
        // No toggle happens at all while CommonUtils2.isEnabled() returns true.
        if (CommonUtils2.isEnabled()) return
        // The close path passes ignoredPermission so the float can still be turned off after the
        // overlay permission has been revoked.
        if (!ignoredPermission && !hasOverlayPermission(button.context)) return

        if (isFloatShow) {
            val showDialog = HiSPUtil.getBooleanSuspend("KEY_CONFIRM_OFF_INTELLIGENCE", true)
            // The confirm dialog appears only when switching off, while the stored preference
            // (default true) allows it and needSwitch is still null; the toggle then stops here
            // and isFloatShow stays as it was.
            if (showDialog && needSwitch == null) {
                showConfirmDialog()
                return
            }
        }
        // The flag flips only after every early return, so an aborted call leaves the state,
        // button and saved setting unchanged.
        isFloatShow = !isFloatShow
        // Only a RESUMED fragment passes true as the active state to setCheck, so a toggle made
        // while paused or stopped is applied with the inactive flag.
        val activeState = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        setCheck(button, isFloatShow, activeState)
        dashboardViewModel.saveFloatSetting(isFloatShow)
        updateTranslateAlpha(isFloatShow)
        lifecycleScope.launch {
            if (isFloatShow) {
                button.context?.showFloating()
            } else {
                // Switching off also stops the live caption and hides the access tip along with
                // the floating view.
                FloatingManager.stopLiveCaption(false)
                button.context?.hideFloating()
                button.context?.let { AccessService.hideAccessTip(it) }
            }
        }

    }
}

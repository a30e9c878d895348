/*
 * Developer screen that binds debug toggles and test buttons to persisted DeveloperSettings values
 * and to router, dialog, activity and coroutine experiments. initView wires everything once. It
 * restores the transssion and lock-screen controls from DeveloperSettings before attaching their
 * listeners. It then hooks each button to a router call, a dialog, another activity or
 * DevViewModel.scopeTest. Radio listeners persist only on checked events, and the reset buttons
 * clear both the stored value and the radio group so the two stay in step.
 */
package com.lormetia.translate.ui.developer

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.BaseMVVMActivity
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.dialog.BillingUnavailableDialog
import com.lormetia.subscription.dialog.SubscriptionRetainDialog
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.invokeBlock
import com.lormetia.translate.lib.ext.runSafely
import com.lormetia.translate.lib.ext.setClickDelayed
import com.lormetia.translate.lib.ext.showToast
import com.lormetia.translatf.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityDeveloperBinding
import unnamed.DeveloperSettings
import unnamed.OfflineDialogs
import unnamed.asActivity

class DeveloperActivity : BaseMVVMActivity<ActivityDeveloperBinding, DevViewModel>(
    R.layout.activity_developer
) {

    companion object {
        private const val TAG = "DeveloperActivity"

        /**
         * Returns without launching when context is null; the intent carries no extras, so the
         * screen builds its state only from DeveloperSettings.
         */
        @JvmStatic
        fun start(context: Context?) {
            runSafely {
                if (context == null) return@runSafely
                context.launchActivity(Intent(context, DeveloperActivity::class.java))
            }
        }

    }

    override fun initData() {
    }

    override fun ActivityDeveloperBinding.initView() {
        invokeBlock { finish() }
        initTranssionType()
        initLockScreen()

        // Starts a 300 ms reveal animation, then 1300 ms after the click sets the reveal count to
        // 2; the delay runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        revealButton.setOnClickListener {
            revealText.animateRevealText(
                duration = 300L
            )
            lifecycleScope.launch {
                delay(1300L)
                revealText.setRevealCount(2)
            }
        }

        glassButton.setOnClickListener {
            GlassButtonTestActivity.start(asActivity())
        }

        scopeTestButton.setOnClickListener {
            viewModel?.scopeTest()
        }

        routerButton.setOnClickListener {
            RouterManager.openPage(asActivity())
        }

        subscriptionButton.setOnClickListener {
            SubscriptionRetainDialog.show(asActivity())
        }

        routerButton2.setOnClickListener {
            RouterManager.openPageWithFlag(asActivity())
        }

        emailButton.setOnClickListener {
            RouterManager.openUrl(asActivity(), "xxxxx.gmail.com")
        }

        routerButton3.setOnClickListener {
            RouterManager.openRoute(asActivity(), true)
        }

        billingButton.setOnClickListener {
            BillingUnavailableDialog.show(asActivity())
        }

        // Opens the offline dialog only when the offline model is ready; otherwise it shows a
        // toast and stops.
        offlineButton.setOnClickListener {
            if (!TranslateModelHelper.isOfflineReady) {
                showToast("请先下载离线模型")
                return@setOnClickListener
            }
            OfflineDialogs.getInstance().show()
        }

    }

    private fun initLockScreen() {
        // Each control gets its stored state before its listener is attached, so restoring the UI
        // does not write the value back.
        binding?.lockScreenSwitch?.isChecked = DeveloperSettings.isLockEnabled
        binding?.lockScreenSwitch?.setOnCheckedChangeListener { _, isChecked ->
            DeveloperSettings.isLockEnabled = isChecked
        }
        binding?.lockScreenAltSwitch?.isChecked = DeveloperSettings.isLockAltEnabled
        binding?.lockScreenAltSwitch?.setOnCheckedChangeListener { _, isChecked ->
            DeveloperSettings.isLockAltEnabled = isChecked
        }

        // Mode 1, 2 or 3 checks the matching radio; any other stored value, such as -1 after a
        // reset, leaves the group with nothing checked.
        val mode = DeveloperSettings.getLockMode()
        when (mode) {
            1 -> binding?.lockModeOne?.isChecked = true
            2 -> binding?.lockModeTwo?.isChecked = true
            3 -> binding?.lockModeThree?.isChecked = true
            else -> binding?.lockModeGroup?.clearCheck()
        }

        // When the group moves the selection, the previously checked radio also fires with false,
        // so only the true event stores a mode.
        binding?.lockModeOne?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DeveloperSettings.setLockMode(1)
            }
        }
        binding?.lockModeTwo?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DeveloperSettings.setLockMode(2)
            }
        }
        binding?.lockModeThree?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DeveloperSettings.setLockMode(3)
            }
        }
        // Stores -1 and then clears the group; clearCheck fires the old radio's listener with
        // false, which stores nothing, so -1 stays.
        binding?.resetLockButton?.setClickDelayed {
            // -1 means no lock mode is selected
            DeveloperSettings.setLockMode(-1)
            binding?.lockModeGroup?.clearCheck()
        }
    }

    /**
     * Evaluates to null and does nothing when binding is not available.
     */
    private fun initTranssionType() = binding?.apply {
        val enabled = DeveloperSettings.isTransssionEnabled
        // A stored value that is neither true nor false leaves both radios unchecked.
        when (enabled) {
            true -> transssionOnRadio.isChecked = true
            false -> transssionOffRadio.isChecked = true
            else -> {}
        }
        transssionOnRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DeveloperSettings.isTransssionEnabled = true
            }
        }
        transssionOffRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DeveloperSettings.isTransssionEnabled = false
            }
        }
        // Unchecking fires both listeners with false, which skip writing, so only resetTranssion
        // changes the stored setting.
        clearTransssionButton.setOnClickListener {
            transssionOnRadio.isChecked = false
            transssionOffRadio.isChecked = false
            transssionGroup.clearCheck()
            DeveloperSettings.resetTranssion()
        }
    }

}

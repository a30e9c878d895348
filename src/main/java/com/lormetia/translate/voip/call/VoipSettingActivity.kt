/*
 * Runs the call settings screen. It shows an auto-notification switch stored through HiSPUtil and
 * a description text for each side, and hands the language and voice rows to VoipSettingDelegate.
 * The three result launchers are fields, and each one refreshes the delegate when its launched
 * screen returns. The delegate is created in initView, and the description texts are reloaded both
 * in initData and on every onResume.
 */
package com.lormetia.translate.voip.call

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityVoipSettingBinding
import unnamed.ContextUtils
import unnamed.Dispatchers
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.UiHelper
import unnamed.ViewOutlineHelper

class VoipSettingActivity : BaseBindingActivity<ActivityVoipSettingBinding>() {

    companion object {
        /**
         * Preference key shared by the switch's listener and by its initial load, so both read and
         * write the same stored flag.
         */
        const val KEY_AUTO_NOTIFICATION_SWITCH = "_auto_notification_switch"
        /**
         * Used when nothing is stored yet, so the switch starts checked until the user turns it
         * off.
         */
        const val DEF_AUTO_SWITCH = true
    }

    /**
     * Refreshes the voice whatever the result code is, unlike the two language launchers, which
     * act only on RESULT_OK.
     */
    private val voiceSettingLauncher =
        registerForActivityResult(StartActivityForResult()) {
            voipSettingDelegate.updateVoice(true)
        }

    private val mVoipDailPadViewModel: VoipDailPadViewModel by viewModels()

    private val otherSideLanguageLauncher =
        registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                voipSettingDelegate.updateLanguage()
                voipSettingDelegate.updateVoice(true)
            }
        }

    private val mySideLanguageLauncher =
        registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                voipSettingDelegate.updateLanguage()
                voipSettingDelegate.updateVoice(true)
            }
        }

    /**
     * The launcher callbacks read this field, so it must be assigned in initView before any
     * launched screen can return. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var voipSettingDelegate: VoipSettingDelegate


    override fun inflateBinding(): ActivityVoipSettingBinding {
        return ActivityVoipSettingBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        UiHelper.setLightStatusBarIcons(this)

        initTitle()

        initAutoNotificationView()

        // No switch view is passed. The delegate's finish request closes this activity.
        voipSettingDelegate = VoipSettingDelegate(
            context = this,
            root = binding.root,
            otherSideLayout = binding.otherSideLayout,
            mySideLayout = binding.mySideLayout,
            switchView = null,
            lifecycleScope = lifecycleScope,
            mVoipDailPadViewModel = mVoipDailPadViewModel,
            otherSideLanguageLauncher = otherSideLanguageLauncher,
            mySideLanguageLauncher = mySideLanguageLauncher,
            voiceSettingLauncher = voiceSettingLauncher,
            compactRoot = true,
            onFinish = {
                finish()
            }
        )
        // Fills the delegate's views right away, so they don't wait for a launcher result.
        voipSettingDelegate.refreshAll()
    }

    private fun initAutoNotificationView() {
        ViewOutlineHelper.applyOutlineProvider(
            MyViewOutlineProvider(
                radius = ContextUtils.getDimension(R.dimen.tab_corner_radius_16)
            ),
            binding.autoNotificationCard
        )
        // This listener is attached before the stored value is loaded at 108. If setting isChecked
        // at 111 changes the state, the listener fires with b equal to the stored value, so it
        // only updates the group's visibility.
        binding.autoNotificationSwitch.setOnCheckedChangeListener { _, b ->
            binding.autoNotificationGroup.visibility = if (b) View.VISIBLE else View.GONE
            // Persist and report only when the stored value actually changes
            lifecycleScope.launch {
                val currValue = HiSPUtil
                    .getBooleanSuspend(KEY_AUTO_NOTIFICATION_SWITCH, DEF_AUTO_SWITCH)
                // Skips both the event and the write when nothing changed. For example, stored
                // true with b true does nothing, while stored true with b false logs the off event
                // and stores false.
                if (currValue != b) {
                    EventTracker.logEvent(
                        this@VoipSettingActivity,
                        if (b) "CO_call_set_autonoti_on" else "CO_call_set_autonoti_off"
                    )
                    HiSPUtil.putBooleanSuspend(KEY_AUTO_NOTIFICATION_SWITCH, b)
                }
            }
        }
        // Runs as a coroutine, so until the read finishes the switch shows its layout state.
        lifecycleScope.launch {
            val currValue = HiSPUtil
                .getBooleanSuspend(KEY_AUTO_NOTIFICATION_SWITCH, DEF_AUTO_SWITCH)
            binding.autoNotificationSwitch.isChecked = currValue
        }
    }

    override fun createObserver(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        updateAutoNotificationDescByLanguage()
    }

    override fun initObserver(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        updateAutoNotificationDescByLanguage()
    }

    private fun initTitle() {
        binding.titleBar.titleText.setText(R.string.title_call_ensure_dialog)
        binding.titleBar.titleBack.setOnClickListener { finish() }
        binding.titleBar.titleRightIcon.visibility = View.GONE
    }

    private fun updateAutoNotificationDescByLanguage() {
        // The text lookups run on IO, and the views are set only after switching back to Main.
        // Since this runs on every resume, the texts follow language changes made on other
        // screens.
        lifecycleScope.launch(Dispatchers.IO) {
            val myLanguageTag = UiHelper.getCurrentLanguage(this@VoipSettingActivity)
            val otherLanguageTag = UiHelper.getCurrentLanguageTag(this@VoipSettingActivity)
            val autoNotificationTextMySide = VoipHttpManager.getAutoNotificationText(myLanguageTag)
            val autoNotificationTextOtherSide =
                VoipHttpManager.getAutoNotificationText(otherLanguageTag)
            withContext(Dispatchers.Main) {
                binding.mySideDescText.text = autoNotificationTextMySide
                binding.otherSideDescText.text = autoNotificationTextOtherSide
            }
        }
    }
}

/*
 * Shows the screen for an active VoIP call. initData reads the CallInfo parcelable from the
 * launching intent, sets the high-quality flag and the call info on the VoipCallViewModel, and
 * then calls startVoip. On a first creation only, it also logs a page-show event and starts
 * VOIPService, and finish stops that service again. initView adds VoipCallAIPhoneFragment to its
 * container once and relies on the fragment manager to restore it after recreation.
 */
package com.lormetia.translate.voip.call

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.lormetia.lib.base.activity.setupEdgeToEdge
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.base.bean.CallInfo
import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translatf.R
import unnamed.ActivityVoipCallingBinding
import unnamed.StatusBarUtil

class VoipCallingActivity : BaseBindingActivity<ActivityVoipCallingBinding>() {

    private val viewModel: VoipCallViewModel by viewModels()

    companion object {
        const val KEY_DATA_INFO = "voip_data_info"
    }

    override fun inflateBinding(): ActivityVoipCallingBinding {
        return ActivityVoipCallingBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // From API 33 the overload that takes the class explicitly is used, and older releases use
        // the reified form; either gives null when the extra is absent.
        val callInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                KEY_DATA_INFO, CallInfo::class.java
            ) else intent.getParcelableExtra<CallInfo>(KEY_DATA_INFO)

        // The high-quality flag is taken from isTrailOperate, and a null CallInfo gives false.
        val isVoipHighQualityAudioEnable = callInfo?.isTrailOperate ?: false

        viewModel.setHighQualityAudio(isVoipHighQualityAudioEnable)

        viewModel.setCallInfo(callInfo)

        // 启动voip
        viewModel.startVoip()

        showStringResourceToast(R.string.voip_state_active)

        // On recreation the method returns here, so startVoip and the toast run again but the
        // analytics event and the service start happen only on first creation.
        savedInstanceState?.run {
            return
        }
        // 打点
        EventTracker.trackEvent(
            this,
            "CO_call_calling_page_show",
            mapOf(
                "source" to if (callInfo?.isTrailOperate == true)
                    "demo"
                else
                    "formal"
            )
        )
        VOIPService.startVoipService(this)
    }

    override fun initObserver(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarUtil.setLightStatusBarIcons(this)

        // recreate之后，Fragment已经在其对应的容器中了，无需再添加
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.caller_fragment_container, VoipCallAIPhoneFragment())
                .commit()
        }

        setupEdgeToEdge(binding.root, binding.vBottom)
    }

    override fun afterSetContentViewImpl(savedInstanceState: Bundle?) {

    }

    override fun createObserver(savedInstanceState: Bundle?) {

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun finish() {
        super.finish()

        // Stopping the service in finish rather than onDestroy ties it to the user leaving the
        // screen, since finish is not called for configuration-change recreation.
        VOIPService.stopVoipService(this)
    }
}

package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.cylerex.overlay.tools.isPermissionGranted
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.isNightMode
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.lib.widget.glass.GlassButton
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DashboardFragmentBinding
import unnamed.DashboardHost
import unnamed.ModeChooserBinding
import unnamed.applyOutline
import unnamed.getDimension
import unnamed.hasPermission

class SubDashboardFragment : BaseFragment(), DashboardHost {

    private var binding: DashboardFragmentBinding? = null

    private var mVibrator: VibratorTool? = null
    private var mBottomTranslateModeChooseDialog: SoftReference<FullWidthBottomDialog<ModeChooserBinding>>? = null
    private var subscriptionLauncher: ActivityResultLauncher<Intent>? = null
    private var isFloatShow = false


    private val TYPE_MESSAGE = 0
    private val TYPE_PAGE_TRANSLATE = 0
    private val TYPE_TAP_TRANSLATE = 0
    private val TYPE_VOICE = 0
    private val TYPE_GRAMMAR = 0
    private val TYPE_CAPTION = 0
    private val TYPE_INPUT = 0
    private val TYPE_BOX = 0

    private fun initViewOutLine() {
        val radius =
            getDimension(R.dimen.tab_corner_radius_16)
        // Each outline is applied only while binding is non-null, that is, between view creation
        // and destruction.
        binding?.roundedPanel?.let {
            applyOutline(
                MyViewOutlineProvider(
                    radius,
                    3
                ), it
            )
        }
        binding?.glassButton?.let {
            applyOutline(
                MyViewOutlineProvider(type = 10), it
            )
        }
    }

    private fun isDark(): Boolean {
        // With no attached context, this is treated as light mode.
        return context?.isNightMode() ?: false
    }

    private fun onClickFloatSwitch(button: GlassButton, isActivated: Boolean = false, upWh: Boolean = false) {
        val ctx = ctx ?: return
        // The change runs in the view lifecycle scope, so it is dropped if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            if (ctx != null && upWh) {
                // isFloatShow flips only when upWh is true. isActivated is set on the button in
                // every case.
                isFloatShow = !isFloatShow
            }
            button.isActivated = isActivated
        }
    }

    private fun onClickInput() {
        onClickTutorial(
            getString(R.string.input_translate),
            TYPE_INPUT
        )
    }

    private fun onClickMessaging() {
        onClickTutorial(
            getString(R.string.messaging),
            TYPE_MESSAGE
        )
    }

    private fun onClickPage() {
        onClickTutorial(
            getString(R.string.page),
            TYPE_PAGE_TRANSLATE
        )
    }

    private fun onClickTapTranslate() {
        onClickTutorial(
            getString(R.string.tap_translate),
            TYPE_TAP_TRANSLATE
        )
    }

    private fun onClickGrammar() {
        onClickTutorial(
            getString(R.string.grammar),
            TYPE_GRAMMAR
        )
    }

    private fun onClickCaption() {
        onClickTutorial(
            getString(R.string.caption),
            TYPE_CAPTION
        )
    }

    private fun onClickBox() {
        onClickTutorial(
            getString(R.string.floating_overlay_box),
            TYPE_BOX
        )
    }

    private fun onClickTranslateModeChoose() {
        // Falls back from the activity to the context. If both are null, the tap is ignored.
        val activity: Context = activity ?: context ?: return

        trackEvent(activity, "MA_intel_agent_click")
        binding?.translateModeIcon?.let {
            TranslateModelHelper.show(it, true)
        }

        // The dialog is held through a SoftReference, so it may have been collected. When get()
        // returns null, a fresh binding and dialog are built, and their listeners are attached
        // again.
        val tmpDialog = mBottomTranslateModeChooseDialog?.get()
        var dialog: FullWidthBottomDialog<ModeChooserBinding>? = tmpDialog
        if (dialog == null) {
            val binding = ModeChooserBinding.inflate(
                LayoutInflater.from(activity)
            )
            binding.closeButton.setOnClickListener {
                // The dialog is assigned only inside the coroutine below, so this listener reads
                // the captured variable at click time. By then it holds the dialog that was shown.
                dialog?.dismiss()
            }
            binding.modeOption1.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    onClickTranslateModeChooseAction(it, activity)
                }
            }
            binding.modeOption2.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    onClickTranslateModeChooseAction(it, activity)
                }
            }
            binding.modeOption3.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    onClickTranslateModeChooseAction(it, activity)
                }
            }
            binding.modeOption4.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    onClickTranslateModeChooseAction(it, activity)
                }
            }
            binding.modeOption5.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    onClickTranslateModeChooseAction(it, activity)
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                dialog = FullWidthBottomDialog(activity, binding).also {
                    // Caches the new dialog so later taps reuse it instead of inflating another.
                    // Under memory pressure the reference can still be cleared.
                    mBottomTranslateModeChooseDialog = SoftReference(it)
                    it.show()
                }
            }
        } else {
            // A cached dialog is only shown again when it is not already visible, so a second tap
            // while it is open does nothing.
            if (dialog?.isShowing == false) {
                viewLifecycleOwner.lifecycleScope.launch {
                    dialog?.show()
                }
            }
        }
    }

    private fun onClickTranslateStyle(view: View, type: Int) {
        val activity: Context = activity ?: context ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Only when isFloatShow is set does a tap vibrate and save the chosen style, both in
            // the view model and locally.
            if (isFloatShow) {
                mVibrator?.vibrate(view)
                dashboardViewModel.updateTranslateStyle(activity, type)
                updateTranslateStyle(type)
            } else {
                // The checks run in order. Without hasPermission the request starts before type is
                // looked at. Type 3 then returns early and never reaches the isPermissionGranted
                // check.
                when {
                    !activity.hasPermission() -> {
                        // The permission request is passed to doubleClick().perform rather than
                        // started directly.
                        doubleClick().perform {
                            startRequestPermission1()
                        }
                    }

                    type == 3 -> {
                        return@launch
                    }

                    !activity.isPermissionGranted() -> {
                        doubleClick().perform {
                            startRequestPermission1()
                        }
                    }
                }
            }
        }
    }

    private fun onClickTryNow(type: Int) {
        val activity: Context = activity ?: context ?: return
        // For TYPE_VOICE, a user without a subscription goes to the subscription screen instead of
        // the try-now flow. The type is sent as "key_from".
        if (type == TYPE_VOICE && !SubscriptionManager.isSubscriptionUser
        ) {
            val intent: Intent = SubscriptionManager.getSubscriptionIntent(activity)
            // If subscriptionLauncher is null, no screen opens, but the method still returns
            // without trying the feature.
            subscriptionLauncher?.let {
                intent.putExtra("key_from", type)
                it.launchSafely(intent)
            }
            return
        }
        // Without permission, only the request is started; onClickTryNowAction runs only when
        // hasPermission is true.
        if (activity.hasPermission()) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                onClickTryNowAction(type)
            }
        } else {
            startRequestPermission1()
        }
    }

    private fun onClickTryNowPageTranslate() {
        val activity: Context = activity ?: context ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            onClickTryNowPageTranslateAction(activity)
        }
    }

}

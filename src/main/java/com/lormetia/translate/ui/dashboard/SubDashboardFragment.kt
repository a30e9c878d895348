package com.lormetia.translate.ui.dashboard

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cylerex.overlay.tools.isAccessibilityServiceEnabled
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.tool.setFastClickListener
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.dictionary.transcribe.switchmodel.SwitchModelDialogFragment
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DashboardCallback
import unnamed.DashboardFragmentBinding
import unnamed.FloatWindowManager
import unnamed.IntelligenceModeAdapter
import unnamed.Logger2
import unnamed.MessageItem
import unnamed.ModeChooserBinding
import unnamed.PermissionUtils
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

class SubDashboardFragment : BaseFragment(), DashboardCallback {

    companion object {
        private const val TYPE_MESSAGE = 0
        private const val TYPE_PAGE_TRANSLATE = 1
        private const val TYPE_TAP_TRANSLATE = 2
        private const val TYPE_VOICE = 3
        private const val TYPE_GRAMMAR = 5
        private const val TYPE_CAPTION = 6
        private const val TYPE_INPUT = 7
        private const val TYPE_BOX = 8
        private const val TYPE_CHECK_PERMISSION = 9
        private const val TYPE_FIRST_CLICK = 10
    }

    private val TAG = "SubDashboardFragment"

    var binding: DashboardFragmentBinding? = null
    var permissionLauncher: ActivityResultLauncher<Intent>? = null
    var accessDialog: AlertDialog? = null
    var mVibrator: VibratorTool? = null
    var isViewActive = false
    var mBottomTranslateModeChooseDialog: SoftReference<FullWidthBottomDialog<ModeChooserBinding>>? =
        null
    var isClickRequestAccessibilityPermission = false
    var isFloatShow = false

    private val dashboardViewModel: DashboardViewModel by lazy {
        ViewModelProvider(this)[DashboardViewModel::class.java]
    }

    private val mAnimListener: IAnimListener by lazy { createAnimListener() }

    private var mIntelligenceModeAdapter: IntelligenceModeAdapter? = null
    private var mCheck = false
    private var needSwitch: Boolean? = null
    private var stopPlayAnimationStatue: Int = 0
    private var mBottomDialog: WeakReference<FullWidthBottomDialog<Any>>? = null

    private var bottomSheetFragment: SwitchModelDialogFragment? = null

    private var mBottomOtherAppDialog: WeakReference<FullWidthBottomDialog<Any>>? = null
    private var mBottomMsgDialog: WeakReference<FullWidthBottomDialog<MessageItem>>? = null
    private var bindingDialog: MessageItem? = null

    private var pollingJobAccess: Job? = null
    private var pollingJobOverlay: Job? = null

    private var subscriptionLauncher: ActivityResultLauncher<Intent>? = null
    private var languageLauncher: ActivityResultLauncher<Intent>? = null

    private var lastDismissTime = 0L
    private var mObjectAnimatorShow: ObjectAnimator? = null
    private var mObjectAnimatorHide: ObjectAnimator? = null
    private var popupWindow: PopupWindow? = null

    private val animFileName = "video/vap_intelligence.mp4"

    private fun clickGrantPermission(context: Context) {
        EventTracker.onEvent(context, "MA_intel_access_click")
        // doubleClick().tryClick only runs the block when it lets this click through, and the
        // request runs in viewLifecycleOwner's scope, so it is cancelled if the view goes away.
        doubleClick().tryClick {
            viewLifecycleOwner.lifecycleScope.launch {
                requestAccessibilityPermission(context)
            }
        }
    }

    /**
     * Each dismiss is wrapped in runSafely so one failing dialog does not stop the rest of the
     * teardown; every reference is cleared afterwards so a later call finds nothing to dismiss.
     */
    private fun destroyImpl() {
        runSafely { bottomSheetFragment?.dismiss() }
        bottomSheetFragment = null
        runSafely { mBottomDialog?.get()?.dismiss() }
        mBottomDialog = null
        releaseVideoData()
        runSafely { mBottomOtherAppDialog?.get()?.dismiss() }
        mBottomOtherAppDialog = null
        runSafely { mBottomTranslateModeChooseDialog?.get()?.dismiss() }
        mBottomTranslateModeChooseDialog = null
        // The float switch animation and both ObjectAnimators are stopped here, so no animation
        // keeps running against a view that is being torn down.
        binding?.floatSwitchButton?.clearAnimation()
        runSafely {
            mObjectAnimatorShow?.cancel()
            mObjectAnimatorHide?.cancel()
        }
        runSafely { accessDialog?.dismiss() }
        accessDialog = null
        runSafely { FloatWindowManager.release() }
    }

    /**
     * With dir "video" and fileName "a.png" this returns "video/a.png", whatever type holds.
     */
    private fun getImageFile(type: String?, dir: String, fileName: String): String {
        // The type argument is not used for the path.
        return "$dir/$fileName"
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the stream is closed by use on both
     * the success and failure paths.
     */
    fun createBM(type: String, dir: String, fileName: String, am: AssetManager): Bitmap? {
        try {
            val fileName1 = getImageFile(type, dir, fileName)
            return am.open(fileName1).use { open ->
                BitmapFactory.decodeStream(open)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The notice layout is always shown; only the tip inside it follows whether the accessibility
     * service is on. Nothing happens when the fragment has no context.
     */
    private fun initAccessServiceNoticeUI() {
        Logger2.log(TAG, "initAccessServiceNoticeUI")
        val context1 = context ?: return
        binding?.accessNoticeLayout?.visibility = View.VISIBLE
        if (isAccessibilityServiceEnabled(context1)) {
            Logger2.log(TAG, "initAccessServiceNoticeUI 1")
            binding?.accessNoticeTip?.visibility = View.GONE
        } else {
            Logger2.log(TAG, "initAccessServiceNoticeUI 2")
            binding?.accessNoticeTip?.visibility = View.VISIBLE
        }
    }

    private fun initObserver() {
        // All three observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed and must be registered again on each new view.
        dashboardViewModel.floatStatusEventLive.observe(viewLifecycleOwner, Observer {
            // getContentIfNotHandled yields each event once, so a re-created view observing the
            // same LiveData does not replay an old float status and toggle the switch again.
            it?.getContentIfNotHandled()?.let { status ->
                Logger2.log(TAG, "initObserver floatStatus observe isFloatShow:${isFloatShow},${status}")
                // The switch is toggled only when the requested status differs from isFloatShow,
                // so a repeated true or false leaves the ball as it is instead of flipping it.
                if (status) {
                    if (!isFloatShow) {
                        binding?.floatSwitchButton?.let { it1 ->
                            toggleFloatSwitch(it1)
                        }
                    }
                } else {
                    if (isFloatShow) {
                        binding?.floatSwitchButton?.let { it1 ->
                            toggleFloatSwitch(it1)
                        }
                    }
                }
            }
        })
        dashboardViewModel.overlayPermissionEventLive.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let { status ->
                Logger2.log(TAG, "initObserver checkCloseFloatView observe isFloatShow:${isFloatShow},${status}")
                // A true value here only ever closes the ball, and only if it is showing; a false
                // value is ignored.
                if (status) {
                    if (isFloatShow) {
                        binding?.floatSwitchButton?.let { it1 ->
                            toggleFloatSwitchClose(it1)
                        }
                    }
                }
            }
        })

        dashboardViewModel.ballItemsLive.observe(viewLifecycleOwner, Observer {
            // The !! throws if ballItemsLive ever posts null, so the view model must always post a
            // non-null list.
            updateModeList(it!!)
        })
    }

    private fun initView(view: View) {
        initViewOutLine()
        binding?.aiBallEntry?.setFastClickListener {
            if (isFloatShow) {
                // MA_AIball_click is logged when the ball is hidden, or when it is shown but the
                // permission is missing; it is not logged when the ball is shown and permitted.
                val haveFbPermission = PermissionUtils.hasPermission(it.context)
                if (!haveFbPermission) {
                    // AI ball is visible but permission not granted
                    EventTracker.onEvent(it.context, "MA_AIball_click")
                }
            } else {
                // AI ball is hidden
                EventTracker.onEvent(it.context, "MA_AIball_click")
            }
            // A shown ball opens the agent screen; a hidden one is switched on if permitted,
            // otherwise the permission screen is launched.
            if (isFloatShow) {
                IntelligenceAgentActivity.start(it.context)
            } else {
                if (PermissionUtils.hasPermission(it.context)) {
                    binding?.floatSwitchButton?.let { it1 ->
                        toggleFloatSwitch(it1)
                    }
                } else {
                    // Translation ball not enabled: launch permission flow
                    if (!PermissionUtils.hasPermission(it.context)) {
                        doubleClick().tryClick {
                            permissionLauncher?.launchSafely(PermissionsActivity.createIntent(it.context))
                        }
                    }
                }
            }
        }

        binding?.aiBallModeLayout?.setFastClickListener {
            // System.nanoTime is monotonic, so the 250_000_000 ns window is 0.25 s; a click that
            // lands within a quarter second of lastDismissTime is dropped, which keeps the tap
            // that dismissed the popup from reopening it at once.
            if (System.nanoTime() - lastDismissTime < 250_000_000) {
                // Ignore clicks right after the popup was dismissed
                return@setFastClickListener
            }
            EventTracker.onEvent(it.context, "MA_ballmode_click")

            if (isFloatShow) {
                val haveFbPermission = PermissionUtils.hasPermission(it.context)
                if (!haveFbPermission) {
                    // AI ball is visible but permission not granted
                    EventTracker.onEvent(it.context, "MA_AIball_click")
                }
            } else {
                // AI ball is hidden
                EventTracker.onEvent(it.context, "MA_AIball_click")
            }
            // With the ball shown and permitted, the mode popup opens and the handler returns, so
            // the toggle below is skipped.
            if (isFloatShow) {
                if (PermissionUtils.hasPermission(it.context)) {
                    binding?.aiBallModeAnchor?.let { it1 ->
                        showAIBallModePopupWindow(it1)
                    }
                    return@setFastClickListener
                }
            }
            if (PermissionUtils.hasPermission(it.context)) {
                binding?.floatSwitchButton?.let { it1 ->
                    toggleFloatSwitch(it1)
                }
            } else {
                // Translation ball not enabled: launch permission flow
                doubleClick().tryClick {
                    startRequestPermission1()
                }
            }
        }

        // The button does nothing once the accessibility service is already on.
        binding?.grantAccessButton?.setFastClickListener {
            val isAccessibilityEnabled = isAccessibilityServiceEnabled(it.context)
            if (!isAccessibilityEnabled) {
                clickGrantPermission(it.context)
            }
        }

        binding?.translateModeChooseButton?.setOnClickListener {
            // translateModeChooseButton only opens the chooser while the ball is shown.
            if (isFloatShow && (activity != null || context != null || view.context != null)) {
                onClickTranslateModeChoose()
            }
        }

        binding?.aiBallToggleArea?.setOnClickListener {
            // When the ball is visible a click toggles it off; otherwise the mode popup is shown
            if (isFloatShow) {
                binding?.floatSwitchButton?.let { it1 -> toggleFloatSwitch(it1) }
            } else {
                binding?.aiBallModeAnchor?.let { it1 -> showAIBallModePopupWindow(it1) }
            }
        }

        // Falls back to the view's own context when the fragment has no context.
        val context = context ?: view.context
        // This launch uses the fragment's lifecycleScope, not viewLifecycleOwner's, so it is not
        // cancelled when only the view is destroyed.
        lifecycleScope.launch {
            initViewAsync(context)
        }

        binding?.floatSwitchButton?.let { textView ->
            setCheck(textView, isFloatShow, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))

            updateTranslateAlpha(isFloatShow)

            textView.setOnClickListener {
                EventTracker.onEvent(it.context, "MA_suspension_click", mapOf("from" to "home", "feature" to "button"))
                // Bubble click count
                EventTracker.onEvent(it.context, "MA_bubble_click", mapOf("entry" to "home_button", "page" to "main", "hp" to "1"))
                // The status event is read before toggleFloatSwitch, while isFloatShow still holds
                // the old state; an OFF to ON click without permission logs no status event.
                if (isFloatShow) {
                    // AI ball toggle ON -> OFF
                    EventTracker.onEvent(it.context, "MA_AIball_stutas", mapOf("ball" to "off", "where" to "home"))
                } else if (PermissionUtils.hasPermission(it.context)) {
                    // AI ball toggle OFF -> ON (with permission)
                    EventTracker.onEvent(it.context, "MA_AIball_stutas", mapOf("ball" to "on", "where" to "home"))
                }
                toggleFloatSwitch(textView)
            }
        }

        updateTextTranslateModelUI()
        showTitleTag()
    }
}

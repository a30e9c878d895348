package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.text.ParcelableSpan
import android.text.Spannable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.tencent.qgame.animplayer.util.ScaleType
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.tool.setFastClickListener
import com.lormetia.translate.ui.dictionary.transcribe.switchmodel.SwitchModelDialogFragment
import com.lormetia.translate.ui.tool.showFloating
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.AppOverlayUtils
import unnamed.ConfirmDialogHelper
import unnamed.DashboardCallback
import unnamed.DashboardFragmentBinding
import unnamed.Logger
import unnamed.LottieViewHelper
import unnamed.PermissionUtils
import unnamed.SpanColorHelper

class SubDashboardFragment: BaseFragment(), DashboardCallback {
    private var binding: DashboardFragmentBinding? = null
    val TAG: String = javaClass.simpleName
    var isFloatShow: Boolean = false
    private val animFileName: String = ""
    private var popupWindow: PopupWindow? = null

    private var lastDismissTime: Long = 0L

    private fun showConfirmDialog() {
        val activity = requireActivity()
        ConfirmDialogHelper.show(activity) { which ->
            dashboardViewModel.setFloatSettingOpen(false)
            // Only choice 1 turns the float switch; any other choice just clears the
            // float-setting-open flag.
            if (which == 1) {
                // The toggle runs in the view lifecycle scope, so it is dropped if the view is
                // destroyed before the dialog answer arrives.
                viewLifecycleOwner.lifecycleScope.launch {
                    binding?.floatSwitch?.let {
                        toggleFloatSwitch(it)
                    }
                }
            }
        }
        // The open flag is set right after the dialog is shown, and the callback sets it back to
        // false on either answer.
        dashboardViewModel.setFloatSettingOpen(true)
        HiSPUtil.putBoolean("KEY_CONFIRM_OFF_INTELLIGENCE", false)
    }

    private fun onAIBallModeDismiss() {
        // Stored as System.nanoTime(), so it can only be compared against other nanoTime()
        // readings, never against wall-clock or currentTimeMillis values.
        lastDismissTime = System.nanoTime()
        binding?.let {
            TranslateModelHelper.updateIcon(it.modelIcon, false)
        }
    }

    private fun aiBallModeOptionClick(selectedMode: Int, anchorView: View) {
        popupWindow?.dismiss()
        // 写入配置
        writeAIBallMode(anchorView.context, selectedMode)
        // 更新UI
        updateAIBall(selectedMode)
    }

    private fun showIMColloText(context: Context): CharSequence {
        val activityIMName = getString(R.string.intelligence_agent_name)
        val imContent = "${getString(R.string.intelligence_im_523)} $activityIMName"
        // If the name is not found, for example because a translation rewords it, the plain text
        // is returned without the gradient colors.
        val start = imContent.indexOf(activityIMName)
        if (start >= 0) {
            // The end offset is exclusive, for example a name of length 5 at index 10 spans 10 to
            // 15.
            val end = start + activityIMName.length
            Logger.i(tag = TAG, content = "showIMColloText $start->$end content:$imContent")
            return SpanColorHelper.createSpannable(
                fullText = imContent,
                targetStart = start,
                targetEnd = end,
                colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.color_BC84F2_real),
                    ContextCompat.getColor(context, R.color.color_50ACFF_real),
                    ContextCompat.getColor(context, R.color.color_42C2FF_real),
                ),
            )
        }
        return imContent
    }

    private fun showModeAnim(view: LottieAnimationView, fileName: String) {
        // The running animation is cancelled first so the new file does not start while the old
        // one is still playing.
        view.cancelAnimation()
        val isDark = isDark()
        val assetsPath = "mode/images"
        view.imageAssetsFolder = assetsPath
        if (isDark) {
            view.setAnimation("mode/${fileName}_dark.json")
        } else {
            view.setAnimation("mode/$fileName.json")
        }
        view.repeatCount = LottieDrawable.INFINITE
        // Without an attached activity there are no assets to bind, so the animation is set up but
        // never played.
        val assets = activity?.assets ?: return
        // Loads the mode images from assets for the light or dark variant
        LottieViewHelper.bindAssets(view, ModeAnimAssetLoader(fileName, isDark, this, assetsPath, assets))
        view.playAnimation()
    }

    private var bottomSheetFragment: SwitchModelDialogFragment? = null
    

    fun showModelPanel() {
        binding?.let {
            TranslateModelHelper.updateIcon(it.modelPanelIcon, true)
        }
        // Captured before the panel opens, so the listener compares the picked model against the
        // model active when the panel was shown, not against later changes.
        val oldModelId = TranslateModelHelper.currentModelId()
        // Any earlier panel is dismissed first so only one model panel is shown at a time.
        bottomSheetFragment?.dismiss()
        bottomSheetFragment = SwitchModelDialogFragment.newInstance(oldModelId)
        bottomSheetFragment?.setActionListener { modelId, animLess ->
            if (oldModelId != modelId) {
                TranslateModelHelper.setCurrentModelId(modelId)
                setModelState()
                // The id "-1" is logged as the offline model choice; every other id is logged as
                // an AI model choice.
                if (modelId == "-1") {
                    activity?.let {
                        EventTracker.logEvent(it, "FL_trans_model_choose_offline")
                    }
                } else {
                    activity?.let {
                        EventTracker.logEvent(it, "FL_trans_model_choose_AI")
                    }
                }
            }
            binding?.let {
                TranslateModelHelper.updateIcon(it.modelPanelIcon, false)
            }
        }
        bottomSheetFragment?.show(childFragmentManager, "SwitchModelDialogFragment")
    }

    private fun showPermissionUI(isFloatShow: Boolean) {
        Logger.i(tag = TAG, content = "showPermissionUI isFloatShow:$isFloatShow")
        // Falls back from the activity to the fragment context and stops if neither exists,
        // because the overlay permission check needs one.
        val context = activity ?: context ?: return
        // With the float shown, the permission layout is visible and the animation and background
        // are at full opacity; otherwise they are dimmed to half opacity.
        if (isFloatShow) {
            Logger.i(tag = TAG, content = "showPermissionUI 1")
            binding?.permissionLayout?.visibility = View.VISIBLE
            binding?.accessStub?.visibility = View.GONE
            binding?.animView?.alpha = 1f
            binding?.bgView?.alpha = 1f
            initAccessServiceNoticeUI()
            return
        }
        Logger.i(tag = TAG, content = "showPermissionUI 2")
        binding?.permissionLayout?.visibility = View.GONE
        binding?.overlayGroup?.visibility = View.GONE
        binding?.animView?.alpha = 0.5f
        binding?.bgView?.alpha = 0.5f
        // Only when overlay drawing is already allowed does the accessibility notice show;
        // otherwise the overlay permission prompt is shown in its place.
        if (PermissionUtils.canDrawOverlays(context)) {
            binding?.accessStub?.visibility = View.GONE
            binding?.accessGroup?.visibility = View.VISIBLE
            initAccessServiceNoticeUI()
        } else {
            binding?.accessStub?.visibility = View.VISIBLE
            binding?.accessGroup?.visibility = View.GONE
            binding?.root?.findViewById<TextView>(R.id.tvHiName)?.apply {
                text = showIMColloText(this.context)
                gravity = Gravity.START
            }
            binding?.root?.findViewById<TextView>(R.id.tvHiDes)?.apply {
                text = "${getString(R.string.intelligence_tab_grant_floating_permission)} >"
                gravity = Gravity.START
                setFastClickListener {
                    EventTracker.logEvent(it.context, "MA_permission_guide_click")
                    // The permission screen is requested with request code 300, and then the
                    // in-fragment tracking of that request is started.
                    AppOverlayUtils.requestOverlayPermissionFromFragment(
                        this@SubDashboardFragment,
                        300
                    )
                    startRequestOverlayPermission()
                }
            }
            binding?.root?.findViewById<View>(R.id.groupOverlayPermission)?.visibility =
                View.VISIBLE
        }
        binding?.root?.findViewById<View>(R.id.ivBg1)?.setOnClickListener { view ->
            doubleClick().execute {
                EventTracker.logEvent(view.context, "MA_guide_one_click")
                startRequestPermission1()
            }
        }
        binding?.root?.findViewById<View>(R.id.ivBg2)?.setOnClickListener { view ->
            doubleClick().execute {
                EventTracker.logEvent(view.context, "MA_guide_two_click")
                startRequestPermission1()
            }
        }
    }

    fun showFloatOverlayLight() {
        viewLifecycleOwner.lifecycleScope.launch {
            val v = binding?.floatSwitch ?: return@launch
            val context = v.context ?: return@launch
            // Without overlay permission nothing happens, so the float is never shown or toggled
            // while drawing over other apps is denied.
            if (!PermissionUtils.canDrawOverlays(context)) return@launch
            // When the float is already on it is just shown again; when off, the switch is toggled
            // to turn it on.
            if (isFloatShow) {
                context.let {
                    showFloating(it)
                }
            } else {
                binding?.floatSwitch?.let {
                    toggleFloatSwitch(it)
                }
            }
        }
    }

    private fun showTitleTag() {
        val tagName = getString(R.string.intelligence_agent_name)
        val fullText = getString(R.string.intelligence_des_523, tagName)
        // The same exclusive range rule applies here, and a missing name leaves the title as plain
        // text.
        val start = fullText.indexOf(tagName)
        if (start >= 0) {
            val v = binding?.titleText ?: return
            val context = v.context ?: return
            val end = start + tagName.length
            Logger.i(tag = TAG, content = "showTitleTag $start->$end content:$fullText")
            binding?.titleText?.text = SpanColorHelper.createSpannable(
                fullText = fullText,
                targetStart = start,
                targetEnd = end,
                colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.color_BC84F2_real),
                    ContextCompat.getColor(context, R.color.color_50ACFF_real),
                    ContextCompat.getColor(context, R.color.color_42C2FF_real),
                ),
            )
        } else {
            binding?.titleText?.text = fullText
        }
        // Taps anywhere on the title container are forwarded to the click target view.
        binding?.titleContainer?.setOnClickListener {
            binding?.titleClickTarget?.performClick()
        }
    }

    private fun Spannable.span(span: ParcelableSpan, start: Int, end: Int) {
        // Empty, reversed or negative ranges are skipped, because setSpan would throw on them.
        if (start >= 0 && end >= 0 && end > start) {
            setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun startPlayAnimation() {
        Logger.i(tag = TAG, content = "startPlayAnimation stopPlayAnimationStatue:stopPlayAnimationStatue")
        binding?.animView?.let { animView ->
            animView.setScaleType(ScaleType.CENTER_CROP)
            // Int.MAX_VALUE is used as the loop count so the animation plays in effect without
            // end.
            animView.setLoop(Int.MAX_VALUE)
            animView.setAnimListener(mAnimListener)
            animView.setMute(false)
            // The start is skipped while the player is already running, so the animation does not
            // restart from the beginning.
            if (animView.isRunning) {
                Logger.i(tag = TAG, content = "startPlayAnimation isRunning")
                return
            }
            animView.startPlay(animView.context.assets, animFileName)
        }
    }

}

package com.lormetia.translate.ui.dashboard

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.safeLaunch
import com.lormetia.translate.lib.widget.glass.GlassButton
import com.lormetia.translate.ui.FakeInputTranslateDialog
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import com.lormetia.translatf.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.AppOverlayUtils
import unnamed.DashboardFragmentBinding
import unnamed.DashboardHost
import unnamed.DimenHelper
import unnamed.DrawableUtils
import unnamed.IntelligenceMode
import unnamed.Logger2
import unnamed.PermissionUtils
import unnamed.TutorialDialogBinding
import unnamed.qw2
import unnamed.zv2

// Excerpt: this part of the dashboard fragment covers the tutorial click handlers,
// the activity-result launchers, the AI ball mode popup and related helpers.
// Members used here and declared in other parts:
//   val dashboardViewModel: DashboardViewModel
//   fun onClickBox()
//   fun onClickCaption()
//   fun onClickGrammar()
//   fun onClickInput()
//   fun onClickMessaging()
//   fun onClickPage()
//   fun onClickTapTranslate()
//   private fun onClickTryNow(i: Int)
//   private fun onClickTutorial(s: String, i: Int)
//   private fun showAIBallModePopupWindowLambda84(fragment: SubDashboardFragment, view: View)
//   private fun showAIBallModePopupWindowLambda85(fragment: SubDashboardFragment, view: View)
//   private fun showAIBallModePopupWindowLambda86(fragment: SubDashboardFragment, view: View)
//   private fun showAIBallModePopupWindowLambda88(fragment: SubDashboardFragment)
//   fun updateAIBall(i: Int)
//   companion object (TYPE_VOICE, TYPE_CAPTION)
class SubDashboardFragment : BaseFragment(), DashboardHost {

    private val TAG: String

    private  var mCheck = false
    private var mBottomMsgDialog: WeakReference<FullWidthBottomDialog<TutorialDialogBinding>>? = null

    private var mObjectAnimatorShow: ObjectAnimator? = null
    private var mObjectAnimatorHide: ObjectAnimator? = null

    var binding: DashboardFragmentBinding? = null
    var accessDialog: AlertDialog? = null
    lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    private var languageLauncher: ActivityResultLauncher<Intent>? = null
    private var subscriptionLauncher: ActivityResultLauncher<Intent>? = null

    private var popupWindow: PopupWindow? = null

    private fun onClickTutorialLambda80Lambda69(fragment: SubDashboardFragment, context: Context, view: View) {
        val fragmentContext = fragment.context
        // Without permission, the tutorial dialog is closed and the switch is toggled through
        // performClick, which runs its normal permission flow instead of starting the fake input
        // dialog.
        if (fragmentContext != null && PermissionUtils.hasPermission(fragmentContext)) {
            fragment.viewLifecycleOwner.lifecycleScope.safeLaunch(qw2.ub()) {
            }
            val dialog = FakeInputTranslateDialog.createDialog(fragment.context)
            dialog?.setOnDismissListener { onClickTutorialLambda80Lambda69Lambda68(fragment, it) }
            dialog?.show()
        } else {
            fragment.mBottomMsgDialog?.get()?.dismiss()
            fragment.binding?.btnSwitch?.performClick()
        }
    }

    private fun onClickTutorialLambda80Lambda69Lambda68(fragment: SubDashboardFragment, it: DialogInterface) {
        fragment.dashboardViewModel.onFakeInputDialogDismissed(fragment.context)
    }

    private fun onClickTutorialLambda80Lambda70(fragment: SubDashboardFragment, context: Context, view: View) {
        val fragmentContext = fragment.context
        if (fragmentContext != null && PermissionUtils.hasPermission(fragmentContext)) {
            fragment.viewLifecycleOwner.lifecycleScope.safeLaunch(qw2.ub()) {
            }
            val ctx = fragment.context
            // Screen projection only starts when a network is available. Otherwise a network error
            // toast is shown.
            if (ctx != null && ctx.isNetworkAvailable()) {
                // The same action toggles: an active recording is stopped, and otherwise the
                // floating view is hidden before the projection permission screen is requested.
                if (MediaProjectionService.isRecording) {
                    FloatingManager.stopRecording()
                } else {
                    FloatingManager.hideFloating()
                    ProjectionPermissionActivity.start(fragment.context, 2)
                }
            } else {
                Toast.makeText(fragment.context, R.string.network_error, Toast.LENGTH_SHORT).show()
            }
        } else {
            fragment.mBottomMsgDialog?.get()?.dismiss()
            fragment.binding?.btnSwitch?.performClick()
        }
    }

    private fun onClickTutorialLambda80Lambda75(fragment: SubDashboardFragment, view: View) {
        fragment.mBottomMsgDialog?.get()?.dismiss()
    }

    fun onClickVoiceMessages() {
        val subscriptionManager = SubscriptionManager
        // A local subscription opens the feature directly. A subscription user who is not locally
        // subscribed sees the tutorial. Everyone else is sent to the subscription page.
        if (subscriptionManager.isLocalSubscribed()) {
            RouterManager.openVoiceMessages(context)
        } else if (subscriptionManager.isSubscriptionUser()) {
            onClickTutorial(getString(R.string.voice_messages), TYPE_VOICE)
        } else {
            // The activity is preferred as the intent context. The method returns quietly when the
            // fragment is detached and neither is available.
            val context = this.activity ?: this.context ?: return
            val intent = subscriptionManager.getSubscriptionIntent(context, page = RouterManager.SubscriptionPage.PAGE_WHATSAPP)
            subscriptionLauncher?.launchSafely(intent)
        }
    }

    private fun onClickTutorialLambda80Lambda77(fragment: SubDashboardFragment, context: Context, view: View) {
        // The doubleClick guard keeps rapid repeated taps from opening the overlay settings more
        // than once.
        fragment.doubleClick().check { onClickTutorialLambda80Lambda77Lambda76(context) }
    }

    private fun onClickTutorialLambda80Lambda77Lambda76(context: Context): Unit {
        AppOverlayUtils.openSettings(context)
    }

    private fun onClickTutorialLambda80Lambda79Lambda78(fragment: SubDashboardFragment, it: DialogInterface) {
        fragment.releaseVideoData()
    }

    private fun onDestroyLambda90(fragment: SubDashboardFragment) {
        fragment.accessDialog?.dismiss()
    }

    suspend fun readAIBallMode(context: Context): Int {
        // An unset preference defaults to mode 1. The context parameter is not used in the lookup.
        return HiSPUtil.getIntSuspend("SP_KEY_INTELLIGENCE_AI_BALL", 1)
    }

    private fun registerAllForActivityResult() {
        // The language choice is forwarded only on RESULT_OK. A cancelled picker leaves the
        // current selection unchanged.
        this.languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                dashboardViewModel.onLanguageSelected(context, it.data)
                lifecycleScope.launch(qw2.ub()) {
                }
            }
        }

        // Results other than RESULT_OK, such as a cancelled request, are dropped without feedback.
        this.permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                viewLifecycleOwner.lifecycleScope.launch {
                }
            }
        }

        this.subscriptionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Logger2.debug(TAG, "subscriptionLauncher registerForActivityResult ${it.data?.getIntExtra("key_from", 0)}")
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                // A missing result intent or extra falls back to 0. Only TYPE_VOICE or
                // TYPE_CAPTION results lead to the try-now flow. Any other value, including 0, is
                // ignored.
                val type  = it.data?.getIntExtra("key_from", 0) ?: 0
                if (type == TYPE_VOICE || type == TYPE_CAPTION) {
                    onClickTryNow(type)
                }
            }
        }
    }

    private fun releaseVideoData() {
        try {
            mBottomMsgDialog?.get()?.also {
                // A dialog without a TutorialDialogBinding returns early. The finally block still
                // clears the reference.
                val binding = (it.binding() as TutorialDialogBinding?) ?: return
                mObjectAnimatorShow?.cancel()
                mObjectAnimatorHide?.cancel()
                // The completion listener is removed before playback stops, so it cannot fire on a
                // view that is being released.
                binding.videoView.setOnCompletionListener(null)
                // Playback is stopped inside a launched coroutine on the qw2.ub() context rather
                // than inline. Its errors are caught there, because the outer try does not cover
                // the coroutine body.
                lifecycleScope.launch(qw2.ub()) {
                    try {
                        Logger2.debug(TAG, "releaseVideoData")
                        binding.videoView.stopPlayback()
                        binding.videoView.suspend()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The dialog reference is always cleared, even if the binding is missing or cleanup
            // throws, so a later release never touches the same dialog twice.
            mBottomMsgDialog = null
        }
    }

    private fun selectMode(mode: IntelligenceMode, position: Int) {
        // Mode types 0 to 7 each map to one feature entry. Any other type is ignored.
        when (mode.type()) {
            0 -> onClickMessaging()
            1 -> onClickPage()
            2 -> onClickInput()
            3 -> onClickCaption()
            4 -> onClickGrammar()
            5 -> onClickTapTranslate()
            6 -> onClickVoiceMessages()
            7 -> onClickBox()
        }
    }

    fun setCheck(button: GlassButton, check: Boolean, forceUpdate: Boolean) {
        // mCheck is updated first, so the background and the accessibility description below both
        // follow the new state. forceUpdate has no effect here.
        if (mCheck != check) {
            mCheck = check
        }
        if (mCheck) {
            button.background(DrawableUtils.getDrawable(R.drawable.glass_bg_pill_blue_shadow_112_70_88_48))
        } else {
            button.background(DrawableUtils.getDrawable(R.drawable.glass_bg_pill_gray_shadow_112_70_88_48))
        }
        // The description names the action a tap would perform: "close" when checked, "open" when
        // unchecked.
        binding?.btnSwitch?.contentDescription = if (mCheck) {
            getString(R.string.close) } else { getString(R.string.open)
        }
    }

    private fun setModelState() {
        val helper = TranslateModelHelper
        val iconRes = helper.iconRes(helper.currentModel())
        val iconUrl = helper.iconUrl()
        // The model icon is loaded from a URL at 11dp square, and the local icon resource is shown
        // both while loading and on failure.
        binding?.ivModelIcon?.let { image ->
            Glide.with(this).load(iconUrl)
                .diskCacheStrategy(zv2.ue)
                .placeholder(iconRes)
                .error(iconRes)
                .override(DimenHelper.dp2px(11), DimenHelper.dp2px(11))
                .into(image)
        }
        binding?.ivModelIcon?.setBackgroundResource(R.drawable.bg_shape_mode_icon)
        binding?.tvModelName?.text = helper.modelName()
        // A layout pass is requested so the label re-measures after its text length changes.
        binding?.tvModelName?.requestLayout()
    }

    private fun showAIBallModePopupWindow(view: View) {
        // A second tap on the anchor while the popup is open only closes it. The popup is not
        // rebuilt or shown again.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        val width = view.context.resources.getDimensionPixelOffset(R.dimen.intelligence_ai_ball_popup_width)
        // The popup and its listeners are built once and reused on later opens. The width is still
        // read on every call.
        if (popupWindow == null) {
            val contentView = layoutInflater.inflate(R.layout.intelligence_ai_ball_choose_mode, null)
            popupWindow = PopupWindow(view.context, null, 0, R.style.IntelligencePopupWindowStyle).apply {
                this.contentView = contentView
                this.width = width
                this.height = LinearLayout.LayoutParams.WRAP_CONTENT
                this.isOutsideTouchable = true
            }
            contentView.apply {
                this.findViewById<TextView>(R.id.tvAIBallChat).setOnClickListener {
                    showAIBallModePopupWindowLambda84(this@SubDashboardFragment, it)
                }
                this.findViewById<TextView>(R.id.tvAIBallWorking).setOnClickListener {
                    showAIBallModePopupWindowLambda85(this@SubDashboardFragment, it)
                }
                this.findViewById<TextView>(R.id.tvAIBallGame).setOnClickListener {
                    showAIBallModePopupWindowLambda86(this@SubDashboardFragment, it)
                }
            }
            popupWindow?.setOnDismissListener {
                showAIBallModePopupWindowLambda88(this)
            }
        }

        // Showing is deferred into a coroutine so the stored AI ball mode is read, via the suspend
        // call, and applied before the popup appears. Both RTL branches currently anchor at the
        // same 0,0 offset.
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.ivAIBallArrow?.let { TranslateModelHelper.updateIndicator(it, true) }
            updateAIBall(readAIBallMode(view.context))
            if (DimenHelper.isRtl()) {
                popupWindow?.showAsDropDown(view, 0, 0)
            } else {
                popupWindow?.showAsDropDown(view, 0, 0)
            }
        }
    }
}

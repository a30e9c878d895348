/*
 * Drives the dashboard tab for the floating translation ball: the float switch turns the overlay
 * ball on and off, and the isFloatShow flag mirrors the overlay's state for every other control on
 * the screen. Taps on tutorials, the mode chooser, the AI-ball popup and the model panel all
 * branch on isFloatShow and on the overlay and accessibility permissions. When a permission is
 * missing, the user is sent to a permission flow, and coroutines poll for the grant while the
 * fragment is paused. Activity-result launchers are registered in onCreate and the view binding is
 * created in onCreateView. onViewCreated wires the listeners and LiveData observers, onResume
 * re-syncs the ball, animations and pending notification switches, and onDestroyView releases
 * dialogs, video and the binding.
 */
package com.lormetia.translate.ui.dashboard

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.overlay.service.AccessService
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.tools.isAccessServiceEnabled
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.isFloatingShown
import com.cylerex.overlay.view.openFloating
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.getExtConfigValue
import com.lormetia.lib.base.activity.getScreenHeight
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.isNightMode
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.safeLaunch
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.lib.widget.glass.GlassButton
import com.lormetia.translate.tool.setFastClickListener
import com.lormetia.translate.ui.FakeInputTranslateDialog
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.dictionary.transcribe.switchmodel.SwitchModelDialogFragment
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import com.lormetia.translate.ui.float_.OverlayTranslateFlutterActivity
import com.lormetia.translate.ui.tool.copyAssetToCache
import com.lormetia.translate.ui.tool.hideFloating
import com.lormetia.translate.ui.tool.showFloating
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppOverlayUtils
import unnamed.ColorAlphaHelper
import unnamed.CommonUtils2
import unnamed.ConfirmDialogHelper
import unnamed.DashboardFragmentBinding
import unnamed.DashboardHost
import unnamed.DialogDashboardMsgBinding
import unnamed.DimenHelper
import unnamed.DimenUtils
import unnamed.EventBus2
import unnamed.FloatServiceHelper
import unnamed.FloatWindowManager
import unnamed.IntelligenceMode
import unnamed.IntelligenceModeAdapter
import unnamed.Logger
import unnamed.Logger2
import unnamed.ModeChooserBinding
import unnamed.PermissionUtils
import unnamed.SpanColorHelper
import unnamed.ViewOutlineHelper
import unnamed.dpToPx
import unnamed.getDimension
import unnamed.hasOverlayPermission

/**
 * Holds its state in plain fields that outlive a view re-creation, such as isFloatShow, needSwitch
 * and popupWindow, alongside binding-dependent state that onDestroyView clears. Code that reads
 * binding must therefore treat it as nullable at any time.
 */
class SubDashboardFragment : BaseFragment(), DashboardHost {

    /**
     * The TYPE_ values are distinct small ints that choose a tutorial's content and try-now
     * action. They also travel as the "key_from" extra of the subscription intent, so changing a
     * value also changes what a returning subscription result resumes.
     */
    companion object {

        val typeBox: Int
            get() = TYPE_BOX

        val typeCaption: Int
            get() = TYPE_CAPTION

        val typeCheckPermission: Int
            get() = TYPE_CHECK_PERMISSION

        val typeFirstClick: Int
            get() = TYPE_FIRST_CLICK

        val typeGrammar: Int
            get() = TYPE_GRAMMAR

        val typeInput: Int
            get() = TYPE_INPUT

        val typeMessage: Int
            get() = TYPE_MESSAGE

        val typePageTranslate: Int
            get() = TYPE_PAGE_TRANSLATE

        val typeTapTranslate: Int
            get() = TYPE_TAP_TRANSLATE

        val typeVoice: Int
            get() = TYPE_VOICE

        /**
         * Values 1 to 10 are compared with == in onClickTutorial, onClickTryNow and the
         * subscription result, so they must stay distinct.
         */
        private val TYPE_CHECK_PERMISSION = 1

        private val TYPE_INPUT = 2

        private val TYPE_FIRST_CLICK = 3

        private val TYPE_BOX = 4

        private val TYPE_VOICE = 5

        private val TYPE_PAGE_TRANSLATE = 6

        private val TYPE_TAP_TRANSLATE = 7

        private val TYPE_GRAMMAR = 8

        private val TYPE_CAPTION = 9

        private val TYPE_MESSAGE = 10

        // The grammar tutorial's "try now" switches the ball to writing mode; the messaging one
        // only points at the ball with its tip.
        val TYPE_WRITING = TYPE_GRAMMAR

        val TYPE_FLOAT = TYPE_MESSAGE

        /** The dialog the main screen asks for on the first tap of the floating-tools tab. */
        @JvmStatic
        fun intelligenceDialogType(): Int = TYPE_FIRST_CLICK

        // Sub pages of the floating-tools tab by the toolkit's jump page (see DataHelper).
        @JvmStatic
        fun forPage8(): Int = TYPE_CAPTION

        @JvmStatic
        fun forPage10(): Int = TYPE_INPUT

        @JvmStatic
        fun forPage13(): Int = TYPE_GRAMMAR

        @JvmStatic
        fun forPage15(): Int = TYPE_PAGE_TRANSLATE

        @JvmStatic
        fun forPage22(): Int = TYPE_BOX

        /** No dialog: the tab opens as it is (the event bus's unset type). */
        @JvmStatic
        fun forDefaultPage(): Int = -1
    }

    /**
     * Log tag passed to every Logger and Logger2 call in this class.
     */
    val TAG = "SubDashboardFragment"

    /**
     * Set in onCreateView and nulled in onDestroyView, so listeners and coroutines that run after
     * the view is gone see null and skip their UI work.
     */
    var binding: DashboardFragmentBinding? = null
    /**
     * Registered in onCreate and used to start PermissionsActivity from the AI-ball entry; an OK
     * result launches an empty coroutine.
     */
    var permissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Dismissed and cleared in both destroyImpl and onDestroy.
     */
    var accessDialog: AlertDialog? = null
    var mVibrator: VibratorTool? = null
    /**
     * True from onViewCreated until the start of onDestroyView.
     */
    var isViewActive = false
    /**
     * A soft reference, so the mode-chooser dialog is rebuilt by onClickTranslateModeChoose
     * whenever the reference has been cleared.
     */
    var mBottomTranslateModeChooseDialog: SoftReference<FullWidthBottomDialog<ModeChooserBinding>>? =
        null
    /**
     * A one-shot flag: onResume resets it to false and then runs checkFloatSwitchAfterResult once.
     */
    var isClickRequestAccessibilityPermission = false

    // 是否显示了悬浮球
    var isFloatShow = false

    /**
     * Scoped to the fragment rather than the view, so it and its LiveData survive view
     * re-creation; this is why its events are consumed once in initObserver.
     */
    val dashboardViewModel: DashboardViewModel by lazy {
        ViewModelProvider(this)[DashboardViewModel::class.java]
    }

    /**
     * Created on first use by startPlayAnimation and detached from animView in onDestroyView.
     */
    private val mAnimListener: IAnimListener by lazy { AnimListener(this) }

    /**
     * Built on the first list delivered to a view and nulled in onDestroyView, so the next view
     * gets a fresh adapter bound to its own RecyclerView.
     */
    private var mIntelligenceModeAdapter: IntelligenceModeAdapter? = null
    /**
     * Last state applied by setCheck; it decides the switch background and content description.
     */
    private var mCheck = false
    /**
     * Target ball state pending from a notification: null means nothing is pending. While it is
     * non-null, toggleFloatSwitchImpl does not show the turn-off confirm dialog, and onResume
     * clears it after applying it.
     */
    var needSwitch: Boolean? = null
    /**
     * Set to 1 in onResume and -1 in onPause. stopPlayAnimation checks it after its 3 s delay, so
     * a resume inside that window cancels the pending stop.
     */
    private var stopPlayAnimationStatue: Int = 0

    /**
     * Only dismissed and cleared in destroyImpl.
     */
    private var mBottomDialog: WeakReference<FullWidthBottomDialog<*>>? = null

    private var bottomSheetFragment: SwitchModelDialogFragment? = null

    private var mBottomOtherAppDialog: WeakReference<FullWidthBottomDialog<*>>? = null

    /**
     * The tutorial dialog, held weakly; releaseVideoData sets it to null, so after a dismissal the
     * onPause and onResume video handling does nothing.
     */
    private var mBottomMsgDialog: WeakReference<FullWidthBottomDialog<DialogDashboardMsgBinding>>? = null
    /**
     * Binding of the most recent tutorial dialog, kept so that the next onClickTutorial can detach
     * the old video's completion listener.
     */
    private var bindingDialog: DialogDashboardMsgBinding? = null

    /**
     * Each polling job is cancelled before a new one starts, again in onResume, and in both
     * destroy callbacks.
     */
    private var pollingJobAccess: Job? = null
    private var pollingJobOverlay: Job? = null

    /**
     * Subscription result handler; it re-runs onClickTryNow for voice or caption when the result
     * carries their type.
     */
    private var subscriptionLauncher: ActivityResultLauncher<Intent>? = null
    private var languageLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * System.nanoTime() at the moment the AI-ball popup was dismissed. Clicks on aiBallModeLayout
     * within 250 ms are dropped, so the tap that closed the popup by touching outside it does not
     * reopen it at once.
     */
    private var lastDismissTime = 0L
    /**
     * Fade animators for the tutorial video cover; they are cancelled in releaseVideoData and
     * destroyImpl.
     */
    private var mObjectAnimatorShow: ObjectAnimator? = null
    private var mObjectAnimatorHide: ObjectAnimator? = null

    /**
     * ai悬浮球提示
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Asset path passed to animView.startPlay in startPlayAnimation.
     */
    private val animFileName = "video/vap_intelligence.mp4"
    /**
     * Records the tap, then starts the accessibility request through requestAccessPermission with
     * this fragment as host.
     */
    private fun clickGrantPermission(context: Context) {
        EventTracker.onEvent(context, "MA_intel_access_click")
        // doubleClick().guardedClick only runs the block when it lets this click through, and the
        // request runs in viewLifecycleOwner's scope, so it is cancelled if the view goes away.
        doubleClick().guardedClick {
            viewLifecycleOwner.lifecycleScope.launch {
                requestAccessPermission(context, this@SubDashboardFragment)
            }
        }
    }

    /**
     * Each dismiss runs inside runSafely, so a dialog that fails to dismiss does not stop the
     * later ones. The references are nulled afterwards, so a re-created view starts without stale
     * dialogs.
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
        binding?.floatSwitch?.clearAnimation()
        runSafely {
            mObjectAnimatorShow?.cancel()
            mObjectAnimatorHide?.cancel()
        }
        runSafely { accessDialog?.dismiss() }
        accessDialog = null
        runSafely { FloatWindowManager.release() }
    }

    /**
     * For example, ("any", "mode/images", "img.png") yields "mode/images/img.png".
     */
    private fun getImageFile(type: String?, dir: String, fileName: String): String {
        // The type argument is not used for the path.
        return "$dir/$fileName"
    }

    /**
     * Opens the asset through the AssetManager, decodes it, and closes the stream via use. A
     * missing asset or a read error prints the trace and returns null.
     */
    fun createBM(type: String, dir: String, fileName: String, am: AssetManager): Bitmap? {
        try {
            val assetPath = getImageFile(type, dir, fileName)
            return am.open(assetPath).use { open ->
                BitmapFactory.decodeStream(open)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The notice layout is shown whenever this runs; only the tip inside it depends on whether the
     * accessibility service is enabled, showing while the service is off.
     */
    private fun initAccessServiceNoticeUI() {
        Logger2.log(TAG, "initAccessServiceNoticeUI")
        val ctx = context ?: return
        binding?.accessNoticeLayout?.visibility = View.VISIBLE
        if (ctx.isAccessServiceEnabled()) {
            Logger2.log(TAG, "initAccessServiceNoticeUI 1")
            binding?.accessNoticeTip?.visibility = View.GONE
        } else {
            Logger2.log(TAG, "initAccessServiceNoticeUI 2")
            binding?.accessNoticeTip?.visibility = View.VISIBLE
        }
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they are removed in onDestroyView and
     * added again for each new view.
     */
    private fun initObserver() {
        dashboardViewModel.floatStatusEventLive.observe(viewLifecycleOwner, Observer {
            // consume yields each event once, so a re-created view observing the
            // same LiveData does not replay an old float status and toggle the switch again.
            it?.consume()?.let { status ->
                Logger2.log(TAG, "initObserver floatStatus observe isFloatShow:${isFloatShow},${status}")
                // The switch is toggled only when the reported status differs from isFloatShow; a
                // status that matches the current state changes nothing.
                if (status) {
                    if (!isFloatShow) {
                        binding?.floatSwitch?.let { floatSwitch ->
                            toggleFloatSwitch(floatSwitch)
                        }
                    }
                } else {
                    if (isFloatShow) {
                        binding?.floatSwitch?.let { floatSwitch ->
                            toggleFloatSwitch(floatSwitch)
                        }
                    }
                }
            }
        })
        // A true status closes a showing ball through toggleFloatSwitchClose, which skips the
        // overlay-permission check in toggleFloatSwitchImpl. Without that skip, the ball could not
        // be turned off once the check fails.
        dashboardViewModel.overlayPermissionEventLive.observe(viewLifecycleOwner, Observer {
            it?.consume()?.let { status ->
                Logger2.log(TAG, "initObserver checkCloseFloatView observe isFloatShow:${isFloatShow},${status}")
                if (status) {
                    if (isFloatShow) {
                        binding?.floatSwitch?.let { floatSwitch ->
                            toggleFloatSwitchClose(floatSwitch)
                        }
                    }
                }
            }
        })

        dashboardViewModel.ballItemsLive.observe(viewLifecycleOwner, Observer {
            // The !! throws if ballItemsLive ever delivers null.
            updateModeList(it!!)
        })
    }

    /**
     * Called from onViewCreated, before initObserver, so the switch and panel already reflect
     * isFloatShow when the first LiveData event arrives.
     */
    private fun initView(view: View) {
        initViewOutLine()
        binding?.glassButton?.setOnClickListener { initViewClickBlock(this, it) }
        // With the ball showing, a tap opens IntelligenceAgentActivity. With the ball hidden, it
        // turns the ball on if PermissionUtils.hasPermission is true; otherwise it starts
        // PermissionsActivity through permissionLauncher.
        binding?.aiBallEntry?.setFastClickListener {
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
            if (isFloatShow) {
                IntelligenceAgentActivity.start(it.context)
            } else {
                if (PermissionUtils.hasPermission(it.context)) {
                    binding?.floatSwitch?.let { floatSwitch ->
                        toggleFloatSwitch(floatSwitch)
                    }
                } else {
                    // Translation ball not enabled: launch permission flow
                    if (!PermissionUtils.hasPermission(it.context)) {
                        doubleClick().guardedClick {
                            permissionLauncher?.launchSafely(PermissionsActivity.createIntent(it.context))
                        }
                    }
                }
            }
        }

        binding?.aiBallModeLayout?.setFastClickListener {
            // nanoTime is in nanoseconds, so 250_000_000 is 250 ms measured from
            // onAIBallModeDismiss.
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
            // The mode popup opens only when the ball is showing and the permission is held. Every
            // other case falls through to the toggle-or-request step below.
            if (isFloatShow) {
                if (PermissionUtils.hasPermission(it.context)) {
                    binding?.aiBallModeAnchor?.let { anchor ->
                        showAIBallModePopupWindow(anchor)
                    }
                    return@setFastClickListener
                }
            }
            if (PermissionUtils.hasPermission(it.context)) {
                binding?.floatSwitch?.let { floatSwitch ->
                    toggleFloatSwitch(floatSwitch)
                }
            } else {
                // Translation ball not enabled: launch permission flow
                doubleClick().guardedClick {
                    startRequestPermission1()
                }
            }
        }

        // Does nothing once the accessibility service is enabled.
        binding?.grantAccessButton?.setFastClickListener {
            val isAccessibilityEnabled = it.context.isAccessServiceEnabled()
            if (!isAccessibilityEnabled) {
                clickGrantPermission(it.context)
            }
        }

        binding?.translateModeChooseButton?.setOnClickListener {
            // The chooser opens only while the ball is showing.
            if (isFloatShow && (activity != null || context != null || view.context != null)) {
                onClickTranslateModeChoose()
            }
        }

        binding?.aiBallToggleArea?.setOnClickListener {
            // When the ball is visible a click toggles it off; otherwise the mode popup is shown
            if (isFloatShow) {
                binding?.floatSwitch?.let { floatSwitch -> toggleFloatSwitch(floatSwitch) }
            } else {
                binding?.aiBallModeAnchor?.let { anchor -> showAIBallModePopupWindow(anchor) }
            }
        }

        // Falls back to the view's context when the fragment has none.
        val context = context ?: view.context
        // Uses the fragment's lifecycleScope, so the style sync is not cancelled with the view.
        lifecycleScope.launch {
            initViewStyleSync(context, this@SubDashboardFragment)
        }

        // The switch state comes from isFloatShow, which survives view re-creation, so a rebuilt
        // view shows the ball as it was.
        binding?.floatSwitch?.let { textView ->
            setCheck(textView, isFloatShow, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))

            updateTranslateAlpha(isFloatShow)

            // Sends analytics events before the switch logic runs. "off" is sent when the ball is
            // showing, and "on" only when it is hidden and the permission is already held.
            textView.setOnClickListener {
                EventTracker.onEvent(it.context, "MA_suspension_click", mapOf("from" to "home", "feature" to "button"))
                // Bubble click count
                EventTracker.onEvent(it.context, "MA_bubble_click", mapOf("entry" to "home_button", "page" to "main", "hp" to "1"))
                if (isFloatShow) {
                    // AI ball toggle ON -> OFF
                    EventTracker.onEvent(it.context, "MA_AIball_stutas", mapOf("ball" to "off", "where" to "home"))
                } else if (PermissionUtils.hasPermission(it.context)) {
                    // AI ball toggle OFF -> ON (with permission)
                    EventTracker.onEvent(it.context, "MA_AIball_stutas", mapOf("ball" to "on", "where" to "home"))
                }
                // Without the overlay grant the click starts the permission flow instead.
                lifecycleScope.launch { floatSwitchClick(it.context, this@SubDashboardFragment, true, true, textView) }
            }
        }

        // Refreshes the model icon and name, and sets the gradient-colored title.
        updateTextTranslateModelUI()
        showTitleTag()
    }

    /**
     * Rounds the panel with tab_corner_radius_16 (provider type 3) and applies outline type 10 to
     * the glass button.
     */
    private fun initViewOutLine() {
        val radius =
            getDimension(R.dimen.tab_corner_radius_16)
        binding?.roundedPanel?.let {
            ViewOutlineHelper.setOutline(
                MyViewOutlineProvider(
                    radius,
                    3
                ), it
            )
        }
        binding?.glassButton?.let {
            ViewOutlineHelper.setOutline(
                MyViewOutlineProvider(type = 10), it
            )
        }
    }

    /**
     * Returns false when the fragment has no context.
     */
    private fun isDark(): Boolean {
        return context?.isNightMode() ?: false
    }

    /**
     * Flips isFloatShow only when upWh is true; in every case it sets the button's activated state
     * to isActivated.
     */
    internal fun onClickFloatSwitch(button: GlassButton, isActivated: Boolean = false, upWh: Boolean = false) {
        val ctx = ctx ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            if (ctx != null && upWh) {
                isFloatShow = !isFloatShow
            }
            button.isActivated = isActivated
        }
    }

    /**
     * Each onClick* entry opens the tutorial dialog with its title and TYPE_ value; selectMode
     * maps the mode list's types onto them.
     */
    fun onClickInput() {
        onClickTutorial(
            getString(R.string.input_translate),
            TYPE_INPUT
        )
    }

    fun onClickMessaging() {
        onClickTutorial(
            getString(R.string.messaging),
            TYPE_MESSAGE
        )
    }

    fun onClickPage() {
        onClickTutorial(
            getString(R.string.page),
            TYPE_PAGE_TRANSLATE
        )
    }

    fun onClickTapTranslate() {
        onClickTutorial(
            getString(R.string.tap_translate),
            TYPE_TAP_TRANSLATE
        )
    }

    fun onClickGrammar() {
        onClickTutorial(
            getString(R.string.grammar),
            TYPE_GRAMMAR
        )
    }

    fun onClickCaption() {
        onClickTutorial(
            getString(R.string.caption),
            TYPE_CAPTION
        )
    }

    fun onClickBox() {
        onClickTutorial(
            getString(R.string.floating_overlay_box),
            TYPE_BOX
        )
    }

    /**
     * Reuses the chooser dialog while its soft reference still holds one; otherwise it inflates a
     * new binding and wires all five options.
     */
    private fun onClickTranslateModeChoose() {
        val activity: Context = activity ?: context ?: return

        trackEvent(activity, "MA_intel_agent_click")
        binding?.modelIcon?.let {
            TranslateModelHelper.rotateArrow(it, true)
        }

        val tmpDialog = mBottomTranslateModeChooseDialog?.get()
        var dialog: FullWidthBottomDialog<ModeChooserBinding>? = tmpDialog
        if (dialog == null) {
            val binding = ModeChooserBinding.inflate(
                LayoutInflater.from(activity)
            )
            binding.closeButton.setOnClickListener {
                // dialog is a captured var, so this lambda sees the instance that is assigned
                // later inside the launch below.
                dialog?.dismiss()
            }
            // All five options go through onClickTranslateModeChooseAction, which chooses the
            // handler by view id.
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
            // The new dialog is created and shown in the view's scope and stored softly, so the
            // next tap can reuse it.
            viewLifecycleOwner.lifecycleScope.launch {
                dialog = FullWidthBottomDialog(activity, binding).also {
                    mBottomTranslateModeChooseDialog = SoftReference(it)
                    it.show()
                }
            }
        } else {
            // A kept dialog is shown again only when it is not already on screen.
            if (dialog?.isShowing == false) {
                viewLifecycleOwner.lifecycleScope.launch {
                    dialog?.show()
                }
            }
        }
    }

    /**
     * With the ball showing, a tap vibrates, saves the style in the view model and updates the
     * label. With the ball hidden, the when checks the overlay permission first, so type 3 still
     * requests it if it is missing. Otherwise type 3 does nothing, and other types request the
     * remaining permission or do nothing when it is held.
     */
    internal fun onClickTranslateStyle(view: View, type: Int) {
        val activity: Context = activity ?: context ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            if (isFloatShow) {
                mVibrator?.vibrate(view)
                dashboardViewModel.updateTranslateStyle(activity, type)
                updateTranslateStyle(type)
            } else {
                when {
                    !PermissionUtils.canDrawOverlays(activity) -> {
                        // The permission request is passed to doubleClick().guardedClick rather than
                        // started directly.
                        doubleClick().guardedClick {
                            startRequestPermission1()
                        }
                    }

                    type == 3 -> {
                        return@launch
                    }

                    !PermissionUtils.hasPermission(activity) -> {
                        doubleClick().guardedClick {
                            startRequestPermission1()
                        }
                    }
                }
            }
        }
    }

    /**
     * Voice requires a subscription. The subscription intent carries key_from = type, so an OK
     * result can re-enter here through subscriptionLauncher. If the launcher is null, nothing
     * starts and the method still returns.
     */
    private fun onClickTryNow(type: Int) {
        val activity: Context = activity ?: context ?: return
        if (type == TYPE_VOICE && !SubscriptionManager.isSubscriptionUser
        ) {
            val intent: Intent = SubscriptionManager.getSubscriptionIntent(activity)
            subscriptionLauncher?.let {
                intent.putExtra("key_from", type)
                it.launchSafely(intent)
            }
            return
        }
        // With the permission held, tryNowStart runs on Main; otherwise the permission flow starts
        // and the try action is not replayed.
        if (PermissionUtils.hasPermission(activity)) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                tryNowStart(type, activity, this@SubDashboardFragment)
            }
        } else {
            startRequestPermission1()
        }
    }

    private fun onClickTryNowPageTranslate() {
        val activity: Context = activity ?: context ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            tryNowPageTranslate(activity, this@SubDashboardFragment)
        }
    }

    /** The mode chooser's five buttons, from simple to writing (see ModeChooserBinding). */
    private suspend fun onClickTranslateModeChooseAction(view: View, context: Context) {
        // simple_mode calls translateModeChoose directly; the other four ids build a click object
        // and run it. Unknown ids are ignored.
        when (view.id) {
            R.id.simple_mode -> translateModeChoose(view, this, context)
            R.id.general_mode -> GeneralModeClick(view, this, context).run()
            R.id.speech_mode -> SpeechModeClick(view, this, context).run()
            R.id.lookup_mode -> LookupModeClick(view, this, context).run()
            R.id.writing_mode -> WritingModeClick(view, this, context).run()
        }
    }


    /**
     * Each call inflates a new dialog binding and sets the title, a capped video height, per-type
     * text, statistics, video and button. It then starts the cover fade, copies and plays the
     * video off the main thread, and shows the dialog, which is held only weakly.
     */
    private fun onClickTutorial(filePath: String? = null, type: Int = 0) {
        if (CommonUtils2.isEnabled()) return
        val context = activity ?: context ?: return
        // Detaches the previous tutorial's completion listener before bindingDialog is replaced.
        bindingDialog?.msgWeb?.setOnCompletionListener(null)
        val binding = DialogDashboardMsgBinding.inflate(layoutInflater)
        bindingDialog = binding

        binding.msgTitle.text = filePath

        // Cap the video container's height relative to the screen height
        val lp = binding.msgIcon.layoutParams
                as ConstraintLayout.LayoutParams
        // For example, with a 2400 px screen and dpToPx(80f) returning 240, the cap is 2160 plus
        // getExtConfigValue().
        val screenHeight = context.getScreenHeight() - dpToPx(80f)
        lp.matchConstraintMaxHeight = (screenHeight + context.resources.getExtConfigValue()).toInt()
        binding.msgIcon.layoutParams = lp

        val alpha = 0.15f
        val color = ColorAlphaHelper.getColorWithAlpha(context, R.color.color_A1A1A1, alpha)
        binding.msgLine1.setBackgroundColor(color)
        binding.msgLine2.setBackgroundColor(color)

        // For a type with no branch below, total and count stay at 1, the description stays empty
        // and btnFun keeps no listener.
        val sb = StringBuilder()
        var total = 1
        var count = 1
        var videofileName = ""
        binding.btnFun.setOnClickListener(null)
        if (type == TYPE_MESSAGE) {
            sb.append(context.getString(R.string.instructions_messaging_525_1)).append("\n").append("\n")
            sb.append(context.getString(R.string.instructions_messaging_525_2))
            // A null average or count is shown as 0.
            total = dashboardViewModel.getTranslateAverage() ?: 0
            count = dashboardViewModel.getTranslateCount() ?: 0
            videofileName = "video/messaging.mp4"

            // Every try button dismisses the tutorial before it runs its action, and the dismissal
            // triggers releaseVideoData through the dismiss listener.
            binding.btnFun.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().guardedClick {
                    onClickTryNow(TYPE_MESSAGE)
                }
            }
        } else if (type == TYPE_PAGE_TRANSLATE) {
            sb.append(context.getString(R.string.instructions_page_1))

            total = dashboardViewModel.getPhotoAverage() ?: 0
            count = dashboardViewModel.getPhotoCount() ?: 0
            videofileName = "video/page.mp4"

            binding.btnFun.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().guardedClick {
                    onClickTryNowPageTranslate()
                }
            }
        } else if (type == TYPE_TAP_TRANSLATE) {
            sb.append(context.getString(R.string.instructions_tap_translate)).append("\n").append("\n")
            sb.append(context.getString(R.string.instructions_tap_translate_2))
            total = dashboardViewModel.getVoiceAverage() ?: 0
            count = dashboardViewModel.getVoiceCount() ?: 0
            videofileName = "video/tap_translate.mp4"

            binding.btnFun.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().guardedClick {
                    launchActivity(Intent(binding.btnFun.context, OverlayTranslateFlutterActivity::class.java))
                }
            }
        } else if (type == TYPE_VOICE) {
            sb.append(context.getString(R.string.instructions_voice_translate_3))
            total = dashboardViewModel.getCameraAverage() ?: 0
            count = dashboardViewModel.getCameraCount() ?: 0
            videofileName = "video/voice_tip.mp4"

            binding.btnFun.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().guardedClick {
                    onClickTryNow(TYPE_VOICE)
                }
            }
        } else if (type == TYPE_GRAMMAR) {
            sb.append(context.getString(R.string.intelligence_grammar_525_1)).append("\n").append("\n")
            sb.append(context.getString(R.string.intelligence_grammar_525_2))
            total = dashboardViewModel.getHandwritingAverage() ?: 0
            count = dashboardViewModel.getHandwritingCount() ?: 0
            videofileName = "video/grammar.mp4"

            binding.btnFun.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().guardedClick {
                    onClickTryNow(TYPE_GRAMMAR)
                }
            }
        } else if (type == TYPE_CAPTION) {
            sb.append(context.getString(R.string.intelligence_caption_525_1)).append("\n").append("\n")
            sb.append(context.getString(R.string.intelligence_caption_525_2))
            total = dashboardViewModel.getTextAverage() ?: 0
            count = dashboardViewModel.getTextCount() ?: 0
            videofileName = "video/caption.mp4"

            binding.btnFun.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().guardedClick {
                    onClickTryNow(TYPE_CAPTION)
                }
            }
        } else if (type == TYPE_INPUT) {
            sb.append(context.getString(R.string.input_translate_desc_525_1)).append("\n").append("\n")
            sb.append(context.getString(R.string.input_translate_desc_525_2))
            videofileName = "video/input.mp4"
            // Input and box statistics come from context-taking view-model calls, and intOrZero
            // converts each result.
            total = dashboardViewModel.getInputAverage(this.context).intOrZero()
            count = dashboardViewModel.getInputTotalNumber(this.context).intOrZero()

            binding.btnFun.setOnClickListener { view: View ->
                onClickTutorialLambda80Lambda69(this, context, view)
            }
        } else if (type == TYPE_BOX) {
            sb.append(context.getString(R.string.intelligence_box_instructions))
            videofileName = "video/box.mp4"
            total = dashboardViewModel.getDailyAverage(context).intOrZero()
            count = dashboardViewModel.getDailyCount(this.context).intOrZero()

            binding.btnFun.setOnClickListener { view: View ->
                onClickTutorialLambda80Lambda70(this, context, view)
            }
        }

        // Fades the cover over the video from opaque to clear in 2500 ms; onResume replays the
        // same fade for a dialog that is still open.
        mObjectAnimatorHide = ObjectAnimator.ofFloat(binding.msgWebCover, "alpha", 1f, 0f).setDuration(2500)
        mObjectAnimatorHide?.start()

        val videoView = binding.msgWeb
        val provider = MyViewOutlineProvider(DimenUtils.getDimension(context, R.dimen.tab_corner_radius_16))
        ViewOutlineHelper.setOutline(provider, videoView)

        // setAudioFocusRequest exists on VideoView from API 26. AUDIOFOCUS_NONE makes playback
        // start without requesting audio focus, so other audio is not interrupted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        }

        // Copy the tutorial video out of the assets, then play it on the main thread
        val scope = viewLifecycleOwner.lifecycleScope
        // The asset is copied on IO, and the video is then set up on Main. An empty path hides the
        // video area. A failure in setVideoPath is caught so that tutorialShowVideo still runs.
        scope.launch(Dispatchers.IO) {
            try {
                Logger2.log(TAG, "onClickTutorial launch")
                val filePath = copyAssetToCache(videofileName)
                if (filePath.isEmpty()) {
                    withContext(Dispatchers.Main) { tutorialHideVideo(videoView, binding) }
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    try {
                        videoView.setVideoPath(filePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    tutorialShowVideo(videoView, binding)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val total1 = total
        val count1 = count
        // The first number comes from the average getter and the second from the count getter.
        binding.msgDailyNumber.text = total1.toString()
        binding.msgTotalNumber.text = count1.toString()
        binding.msgInstructionsDesc.text = sb

        // Both close targets share one circular outline provider and the same dismiss handler.
        val btnProvider = MyViewOutlineProvider(type = MyViewOutlineProvider.CIRCLE)
        ViewOutlineHelper.setOutline(btnProvider, binding.msgClose)
        ViewOutlineHelper.setOutline(btnProvider, binding.msgCloseClick)
        binding.msgClose.setOnClickListener { view: View ->
            onClickTutorialLambda80Lambda75(this, view)
        }
        binding.msgCloseClick.setOnClickListener { view: View ->
            onClickTutorialLambda80Lambda75(this, view)
        }
        // top = 0 is passed to the dialog. The dismiss listener runs releaseVideoData, which also
        // clears mBottomMsgDialog.
        mBottomMsgDialog = WeakReference(FullWidthBottomDialog(context, binding, top = 0))
        mBottomMsgDialog?.get()?.let { dialog ->
            dialog.setOnDismissListener { di: DialogInterface ->
                onClickTutorialLambda80Lambda79Lambda78(this, di)
            }
            dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.show()
        }

        // Records the tutorial's events on IO, apart from the UI work.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            tutorialEvents(context)
        }
    }


    /**
     * With the permission held, this shows FakeInputTranslateDialog, and its dismissal calls
     * dashboardViewModel.resume(). Without it, the tutorial closes and performClick sends the user
     * through the float switch's own permission path.
     */
    private fun onClickTutorialLambda80Lambda69(fragment: SubDashboardFragment, context: Context, view: View) {
        val fragmentContext = fragment.context
        if (fragmentContext != null && PermissionUtils.hasPermission(fragmentContext)) {
            fragment.viewLifecycleOwner.lifecycleScope.safeLaunch(Dispatchers.IO) {
            }
            val dialog = FakeInputTranslateDialog.newInstance(fragment.context)
            dialog?.setOnDismissListener { onClickTutorialLambda80Lambda69Lambda68(fragment, it) }
            dialog?.show()
        } else {
            fragment.mBottomMsgDialog?.get()?.dismiss()
            fragment.binding?.floatSwitch?.performClick()
        }
    }

    private fun onClickTutorialLambda80Lambda69Lambda68(fragment: SubDashboardFragment, it: DialogInterface) {
        fragment.dashboardViewModel.resume()
    }

    /**
     * With the permission and a network, this stops an active recording or, if none is active,
     * hides the floating ball and asks for screen-projection permission with code 2. With no
     * network it shows a toast. Without the permission, it falls back to the float switch.
     */
    private fun onClickTutorialLambda80Lambda70(fragment: SubDashboardFragment, context: Context, view: View) {
        val fragmentContext = fragment.context
        if (fragmentContext != null && PermissionUtils.hasPermission(fragmentContext)) {
            fragment.viewLifecycleOwner.lifecycleScope.safeLaunch(Dispatchers.IO) {
            }
            val ctx = fragment.context
            if (ctx != null && ctx.isNetworkAvailable()) {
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
            fragment.binding?.floatSwitch?.performClick()
        }
    }

    private fun onClickTutorialLambda80Lambda75(fragment: SubDashboardFragment, view: View) {
        fragment.mBottomMsgDialog?.get()?.dismiss()
    }

    /**
     * A local subscription opens voice messages directly, a subscribed user gets the voice
     * tutorial, and anyone else is sent to the subscription page for the messaging app.
     */
    fun onClickVoiceMessages() {
        val subscriptionManager = SubscriptionManager
        if (subscriptionManager.isLocalSubscribed()) {
            RouterManager.openVoiceMessages(context)
        } else if (subscriptionManager.isSubscriptionUser()) {
            onClickTutorial(getString(R.string.voice_messages), TYPE_VOICE)
        } else {
            val context = this.activity ?: this.context ?: return
            val intent = subscriptionManager.getSubscriptionIntent(context, page = RouterManager.SubscriptionPage.PAGE_WHATSAPP)
            subscriptionLauncher?.launchSafely(intent)
        }
    }

    /**
     * Opens the app's overlay settings through the double-click guard.
     */
    private fun onClickTutorialLambda80Lambda77(fragment: SubDashboardFragment, context: Context, view: View) {
        fragment.doubleClick().guardedClick { onClickTutorialLambda80Lambda77Lambda76(context) }
    }

    private fun onClickTutorialLambda80Lambda77Lambda76(context: Context): Unit {
        AppOverlayUtils.openSettings(context)
    }

    /**
     * Bound as the tutorial's dismiss listener, so a dialog closed by any route stops its video.
     */
    private fun onClickTutorialLambda80Lambda79Lambda78(fragment: SubDashboardFragment, it: DialogInterface) {
        fragment.releaseVideoData()
    }

    private fun onDestroyLambda90(fragment: SubDashboardFragment) {
        fragment.accessDialog?.dismiss()
    }

    /**
     * Returns 1 (chat) until writeAIBallMode has stored a value under the same key.
     */
    suspend fun readAIBallMode(context: Context): Int {
        return HiSPUtil.getIntSuspend("SP_KEY_INTELLIGENCE_AI_BALL", 1)
    }

    /**
     * Must run in onCreate, because the Activity Result API throws if a fragment registers after
     * it has reached CREATED.
     */
    private fun registerAllForActivityResult() {
        this.languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                // Missing result data is replaced by an empty Intent before it is handed to the
                // view model.
                dashboardViewModel.selectedLanguage(requireContext(), it.data ?: Intent())
                lifecycleScope.launch(Dispatchers.IO) {
                }
            }
        }

        this.permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                viewLifecycleOwner.lifecycleScope.launch {
                }
            }
        }

        // The "key_from" extra is read from the result's data. Given RESULT_OK and a value of 5
        // (voice) or 9 (caption), onClickTryNow runs again, so a purchase started from a tutorial
        // continues into its try action.
        this.subscriptionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Logger2.debug(TAG, "subscriptionLauncher registerForActivityResult ${it.data?.getIntExtra("key_from", 0)}")
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                val type  = it.data?.getIntExtra("key_from", 0) ?: 0
                if (type == TYPE_VOICE || type == TYPE_CAPTION) {
                    onClickTryNow(type)
                }
            }
        }
    }

    /**
     * Cancels both animators and detaches the completion listener, then stops and suspends the
     * VideoView in a coroutine that catches its own errors. The finally block clears
     * mBottomMsgDialog even if an earlier step throws.
     */
    private fun releaseVideoData() {
        try {
            mBottomMsgDialog?.get()?.also {
                val binding = it.binding()
                mObjectAnimatorShow?.cancel()
                mObjectAnimatorHide?.cancel()
                binding.msgWeb.setOnCompletionListener(null)
                // Playback is stopped inside a launched coroutine on Dispatchers.IO rather
                // than inline. Its errors are caught there, because the outer try does not cover
                // the coroutine body.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        Logger2.debug(TAG, "releaseVideoData")
                        binding.msgWeb.stopPlayback()
                        binding.msgWeb.suspend()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mBottomMsgDialog = null
        }
    }

    /**
     * mode.type 0 to 7 map to messaging, page, input, caption, grammar, tap, voice messages and
     * box; other values do nothing.
     */
    private fun selectMode(mode: IntelligenceMode, position: Int) {
        when (mode.type) {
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

    /**
     * Blue pill when checked and gray otherwise. The content description names the action a tap
     * would perform: "close" while the ball is on.
     */
    internal fun setCheck(button: GlassButton, check: Boolean, forceUpdate: Boolean) {
        if (mCheck != check) {
            mCheck = check
        }
        if (mCheck) {
            button.background = ContextCompat.getDrawable(button.context, R.drawable.glass_bg_pill_blue_shadow_112_70_88_48)
        } else {
            button.background = ContextCompat.getDrawable(button.context, R.drawable.glass_bg_pill_gray_shadow_112_70_88_48)
        }
        binding?.floatSwitch?.contentDescription = if (mCheck) {
            getString(R.string.close) } else { getString(R.string.open)
        }
    }

    /**
     * Glide loads the model's icon URL at 11 dp square with full disk caching, and falls back to
     * the model's bundled icon while loading or on error.
     */
    private fun setModelState() {
        val helper = TranslateModelHelper
        val iconRes = helper.getModelIconRes(helper.currentModelId)
        val iconUrl = helper.getCurrentModelIcon()
        binding?.ivModelIcon?.let { image ->
            Glide.with(this).load(iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(iconRes)
                .error(iconRes)
                .override(DimenHelper.dpToPx(11), DimenHelper.dpToPx(11))
                .into(image)
        }
        binding?.ivModelIcon?.setBackgroundResource(R.drawable.bg_shape_mode_icon)
        binding?.tvModelName?.text = helper.getCurrentModelName()
        binding?.tvModelName?.requestLayout()
    }

    /**
     * A second tap while the popup is showing closes it. The popup and its three option listeners
     * are built once and reused. Before it is shown, the stored mode is read so that the right
     * option is highlighted.
     */
    private fun showAIBallModePopupWindow(view: View) {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        val width = view.context.resources.getDimensionPixelOffset(R.dimen.intelligence_ai_ball_popup_width)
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
                    aiBallModeOptionClick(1, it)
                }
                this.findViewById<TextView>(R.id.tvAIBallWorking).setOnClickListener {
                    aiBallModeOptionClick(2, it)
                }
                this.findViewById<TextView>(R.id.tvAIBallGame).setOnClickListener {
                    aiBallModeOptionClick(3, it)
                }
            }
            popupWindow?.setOnDismissListener {
                onAIBallModeDismiss()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            binding?.ivAIBallArrow?.let { TranslateModelHelper.rotateArrow(it, true) }
            updateAIBall(readAIBallMode(view.context))
            if (DimenHelper.isRtl()) {
                popupWindow?.showAsDropDown(view, 0, 0)
            } else {
                popupWindow?.showAsDropDown(view, 0, 0)
            }
        }
    }

    /**
     * Marks the float setting as open while the dialog is up; onPause then stops the float
     * service, and onResume shows the dialog again. The callback clears the mark, and answer 1
     * toggles the ball. The confirm flag is written false here, so that toggle passes
     * toggleFloatSwitchImpl without asking again.
     */
    private fun showConfirmDialog() {
        val activity = requireActivity()
        ConfirmDialogHelper.show(activity) { which ->
            dashboardViewModel.setFloatSettingOpen(false)
            if (which == 1) {
                viewLifecycleOwner.lifecycleScope.launch {
                    binding?.floatSwitch?.let {
                        toggleFloatSwitch(it)
                    }
                }
            }
        }
        dashboardViewModel.setFloatSettingOpen(true)
        HiSPUtil.putBoolean("KEY_CONFIRM_OFF_INTELLIGENCE", false)
    }

    /**
     * The stored time feeds the 250 ms click guard on aiBallModeLayout.
     */
    private fun onAIBallModeDismiss() {
        lastDismissTime = System.nanoTime()
        binding?.let {
            TranslateModelHelper.rotateArrow(it.ivAIBallArrow, false)
        }
    }

    /**
     * Option values 1, 2 and 3 are chat, working and game, matching the cases in updateAIBall.
     */
    private fun aiBallModeOptionClick(selectedMode: Int, anchorView: View) {
        popupWindow?.dismiss()
        // 写入配置
        writeAIBallMode(anchorView.context, selectedMode)
        // 更新UI
        updateAIBall(selectedMode)
    }

    /**
     * Applies three colors to the agent name inside the sentence; when the name is not found, the
     * plain sentence is returned.
     */
    private fun showIMColloText(context: Context): CharSequence {
        val activityIMName = getString(R.string.intelligence_agent_name)
        val imContent = "${getString(R.string.intelligence_im_523)} $activityIMName"
        val start = imContent.indexOf(activityIMName)
        if (start >= 0) {
            val end = start + activityIMName.length
            Logger.i(TAG, "showIMColloText $start->$end content:$imContent")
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

    /**
     * For example, a fileName of "x" loads "mode/x_dark.json" in night mode and "mode/x.json"
     * otherwise, with images taken from "mode/images". Without an activity, the method returns
     * before the image delegate is set and before playback starts.
     */
    private fun showModeAnim(view: LottieAnimationView, fileName: String) {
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
        val assets = activity?.assets ?: return
        // Loads the mode images from assets for the light or dark variant
        view.setImageAssetDelegate(OverlayBitmapLoader(fileName, isDark, this, assetsPath, assets))
        view.playAnimation()
    }


    /**
     * Replaces any open sheet with a new one for the current model. The choice is saved and
     * tracked only when the model id changed, with "-1" tracked as offline. The arrow rotates back
     * on every callback.
     */
    fun showModelPanel() {
        binding?.let {
            TranslateModelHelper.rotateArrow(it.modelPanelIcon, true)
        }
        val oldModelId = TranslateModelHelper.currentModelId
        bottomSheetFragment?.dismiss()
        bottomSheetFragment = SwitchModelDialogFragment.newInstance(oldModelId)
        bottomSheetFragment?.setActionListener { modelId, animLess ->
            if (oldModelId != modelId) {
                TranslateModelHelper.setCurrentModelId(modelId)
                setModelState()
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
                TranslateModelHelper.rotateArrow(it.modelPanelIcon, false)
            }
        }
        bottomSheetFragment?.show(childFragmentManager, "SwitchModelDialogFragment")
    }

    /**
     * With the ball showing, only the permission layout and the accessibility notice are shown.
     * With it hidden, the screen dims to 0.5 and shows the accessibility group if overlays are
     * allowed, or the overlay grant prompt if not.
     */
    private fun showPermissionUI(isFloatShow: Boolean) {
        Logger.i(TAG, "showPermissionUI isFloatShow:$isFloatShow")
        val context = activity ?: context ?: return
        if (isFloatShow) {
            Logger.i(TAG, "showPermissionUI 1")
            binding?.permissionLayout?.visibility = View.VISIBLE
            binding?.accessStub?.visibility = View.GONE
            binding?.animView?.alpha = 1f
            binding?.bgView?.alpha = 1f
            initAccessServiceNoticeUI()
            return
        }
        Logger.i(TAG, "showPermissionUI 2")
        binding?.permissionLayout?.visibility = View.GONE
        binding?.overlayGroup?.visibility = View.GONE
        binding?.animView?.alpha = 0.5f
        binding?.bgView?.alpha = 0.5f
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
                    // Requests the overlay permission with request code 300 and starts polling,
                    // which picks up the grant when the user comes back.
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
            doubleClick().guardedClick {
                EventTracker.logEvent(view.context, "MA_guide_one_click")
                startRequestPermission1()
            }
        }
        binding?.root?.findViewById<View>(R.id.ivBg2)?.setOnClickListener { view ->
            doubleClick().guardedClick {
                EventTracker.logEvent(view.context, "MA_guide_two_click")
                startRequestPermission1()
            }
        }
    }

    /**
     * Does nothing without the overlay permission; otherwise it shows the floating ball again or
     * turns the switch on.
     */
    fun showFloatOverlayLight() {
        viewLifecycleOwner.lifecycleScope.launch {
            val v = binding?.floatSwitch ?: return@launch
            val context = v.context ?: return@launch
            if (!PermissionUtils.canDrawOverlays(context)) return@launch
            if (isFloatShow) {
                context.let {
                    it.showFloating()
                }
            } else {
                binding?.floatSwitch?.let {
                    toggleFloatSwitch(it)
                }
            }
        }
    }

    /**
     * Applies the same three-color span as showIMColloText to the agent name in the title. Tapping
     * the container forwards the click to titleClickTarget.
     */
    private fun showTitleTag() {
        val tagName = getString(R.string.intelligence_agent_name)
        val fullText = getString(R.string.intelligence_des_523, tagName)
        val start = fullText.indexOf(tagName)
        if (start >= 0) {
            val v = binding?.titleText ?: return
            val context = v.context ?: return
            val end = start + tagName.length
            Logger.i(TAG, "showTitleTag $start->$end content:$fullText")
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
        binding?.titleContainer?.setOnClickListener {
            binding?.titleClickTarget?.performClick()
        }
    }

    /**
     * Ranges that are negative or empty are skipped rather than passed to setSpan, which would
     * throw.
     */
    private fun Spannable.span(span: ParcelableSpan, start: Int, end: Int) {
        if (start >= 0 && end >= 0 && end > start) {
            setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Loops for Int.MAX_VALUE rounds with sound on, and does not restart a player that is already
     * running.
     */
    private fun startPlayAnimation() {
        Logger.i(TAG, "startPlayAnimation stopPlayAnimationStatue:stopPlayAnimationStatue")
        binding?.animView?.let { animView ->
            animView.setScaleType(ScaleType.CENTER_CROP)
            animView.setLoop(Int.MAX_VALUE)
            animView.setAnimListener(mAnimListener)
            animView.setMute(false)
            if (animView.isRunning) {
                Logger.i(TAG, "startPlayAnimation isRunning")
                return
            }
            animView.startPlay(animView.context.assets, animFileName)
        }
    }


    // Polls until the access permission is granted, then updates the UI once.
    private fun startPollingAccess() {
        // Cancelling first means at most one access poll runs. onResume stops it, so in practice
        // it runs only while the fragment is paused, such as while the user is in system settings.
        pollingJobAccess?.cancel()
        pollingJobAccess = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Checks every 600 ms on IO. The loop ends when the permission is found, when ctx is
            // null, or when the view's scope is cancelled.
            while (isActive) {
                val ctx = ctx ?: break
                if (PermissionUtils.hasPermission(ctx)) {
                    withContext(Dispatchers.Main) {
                        launchMainForAccess(ctx, this@SubDashboardFragment)
                    }
                    break
                }
                delay(600)
            }
        }
    }


    // Polls until the overlay permission is granted, then updates the UI once.
    private fun startPollingOverlay() {
        // Same pattern as startPollingAccess, but for the overlay permission.
        pollingJobOverlay?.cancel()
        pollingJobOverlay = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                val ctx = ctx ?: break
                if (ctx.hasOverlayPermission()) {
                    withContext(Dispatchers.Main) {
                        // Fully qualified so the package's top-level startPollingOverlay is
                        // called; an unqualified call would resolve to this member method and
                        // restart the poll.
                        com.lormetia.translate.ui.dashboard.startPollingOverlay(this@SubDashboardFragment, ctx)
                    }
                    break
                }
                delay(600)
            }
        }
    }

    /**
     * Does nothing when ctx is null, and runs requestPermission on Main in the view's scope.
     */
    fun startRequestPermission1() {
        val ctx = ctx ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            requestPermission(ctx, this@SubDashboardFragment)
        }
    }

    /**
     * For example, pausing and resuming within 3 s sets the status back to 1 before the delay
     * ends, so the animation keeps playing. A pause that lasts 3 s shows the placeholder and stops
     * the player.
     */
    private fun stopPlayAnimation() {
        Logger2.d(TAG, "stopPlayAnimation")

        viewLifecycleOwner.lifecycleScope.launch {
            delay(3000)
            Logger2.d(TAG, "stopPlayAnimation stopPlayAnimationStatue:" + stopPlayAnimationStatue)
            if (stopPlayAnimationStatue == 1) {
                return@launch
            }
            binding?.animPlaceholder?.isVisible = true
            binding?.animView?.apply {
                if (isRunning) {
                    Logger2.d(TAG, "stopPlayAnimation stopPlay")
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


    /**
     * Runs in the fragment's scope, not the view's.
     */
    internal fun toggleFloatSwitch(button: GlassButton) {
        lifecycleScope.launch  {
            toggleFloatSwitchImpl(button)
        }
    }

    private fun toggleFloatSwitchClose(button: GlassButton) {
        lifecycleScope.launch  {
            toggleFloatSwitchImpl(button, true)
        }
    }

    /**
     * Returns early if CommonUtils2.isEnabled(), or if the overlay permission is missing and
     * ignoredPermission is false. A turn-off asks for confirmation while the stored flag is true
     * (the default) and no needSwitch is pending. Otherwise the method flips the state, updates
     * the switch and panel, saves the setting, and shows or hides the floating ball.
     */
    internal suspend fun toggleFloatSwitchImpl(button: GlassButton, ignoredPermission: Boolean = false) {
        Logger2.d(TAG, " FloatButtonView.toggleFloatSwitchImpl ignoredPermission:" + ignoredPermission + " :" + isFloatShow)
        if (CommonUtils2.isEnabled()) return
        if (!ignoredPermission && !button.context.hasOverlayPermission()) return

        if (isFloatShow) {
            val showDialog = HiSPUtil.getBooleanSuspend("KEY_CONFIRM_OFF_INTELLIGENCE", true)
            if (showDialog && needSwitch == null) {
                showConfirmDialog()
                return
            }
        }
        isFloatShow = !isFloatShow
        val activeState = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        setCheck(button, isFloatShow, activeState)
        dashboardViewModel.saveFloatSetting(isFloatShow)
        updateTranslateAlpha(isFloatShow)
        lifecycleScope.launch {
            if (isFloatShow) {
                button.context?.showFloating()
            } else {
                // Turning off also stops the live caption and hides the accessibility tip.
                FloatingManager.stopLiveCaption(false)
                button.context?.hideFloating()
                button.context?.let { AccessService.hideAccessTip(it) }
            }
        }

    }

    /**
     * Resets all three options to black and highlights the selected one. Before the popup exists,
     * only the label changes. A mode other than 1 to 3 leaves the label unchanged, but it is still
     * passed to refreshAIBallMode.
     */
    internal fun updateAIBall(mode: Int) {
        val context = activity ?: return
        val rootView = popupWindow?.contentView

        val chat = rootView?.findViewById<TextView>(R.id.tvAIBallChat)
        val game = rootView?.findViewById<TextView>(R.id.tvAIBallGame)
        val working = rootView?.findViewById<TextView>(R.id.tvAIBallWorking)
        chat?.setTextColor(ContextCompat.getColor(context, R.color.black))
        game?.setTextColor(ContextCompat.getColor(context, R.color.black))
        working?.setTextColor(ContextCompat.getColor(context, R.color.black))

        when (mode) {
            1 -> {
                chat?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding?.aiBallModeLayout?.contentDescription = context.getString(R.string.chat)
                binding?.tvAIBallMode?.text = context.getString(R.string.chat)
                binding?.tvAIBallMode?.requestLayout()
            }
            2 -> {
                working?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding?.aiBallModeLayout?.contentDescription = context.getString(R.string.working)
                binding?.tvAIBallMode?.text = context.getString(R.string.working)
                binding?.tvAIBallMode?.requestLayout()
            }
            3 -> {
                game?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding?.aiBallModeLayout?.contentDescription = context.getString(R.string.game)
                binding?.tvAIBallMode?.text = context.getString(R.string.game)
                binding?.tvAIBallMode?.requestLayout()
            }
        }

        dashboardViewModel.refreshAIBallMode(context, mode)
    }

    internal fun updateAccessibilityNotice(isShow: Boolean) {
        if (isShow) {
            initAccessServiceNoticeUI()
        }
    }

    /**
     * Every button starts gray, and the selected mode turns blue with its title and description.
     * For any other mode, only the simple button's background turns blue, with gray text and the
     * title unchanged. The writing button is visible only while the ball is enabled.
     */
    internal suspend fun updateDialogTranslateModeChooseBindingStyle(context: Context, mode: Int, ar: ModeChooserBinding?) {
        ar ?: return

        var simpleButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50
        var generalButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50
        var speechButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50
        var lookupButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50
        var writingButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50

        var simpleButtonTextColor = R.color.color_818898
        var generalButtonTextColor = R.color.color_818898
        var speechButtonTextColor = R.color.color_818898
        var lookupButtonTextColor = R.color.color_818898
        var writingButtonTextColor = R.color.color_818898

        when (mode) {
            0 -> {
                ar.modeTitle.text = getString(R.string.simple_mode)
                ar.modeDescription.text = getString(R.string.show_translation_only)
                simpleButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                simpleButtonTextColor = R.color.color_0066FF
            }
            1 -> {
                ar.modeTitle.text = getString(R.string.general_mode)
                ar.modeDescription.text = getString(R.string.show_original_and_translation)
                generalButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                generalButtonTextColor = R.color.color_0066FF
            }
            2 -> {
                ar.modeTitle.text = getString(R.string.speech_mode)
                ar.modeDescription.text = getString(R.string.play_translation)
                speechButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                speechButtonTextColor = R.color.color_0066FF
            }
            3 -> {
                ar.modeTitle.text = getString(R.string.lookup_mode)
                ar.modeDescription.text = getString(R.string.word_translation)
                lookupButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                lookupButtonTextColor = R.color.color_0066FF
            }
            4 -> {
                ar.modeTitle.text = getString(R.string.writing_mode)
                ar.modeDescription.text = getString(R.string.grammar_correction)
                writingButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                writingButtonTextColor = R.color.color_0066FF
            }
            else -> {
                simpleButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
            }
        }

        ar.simpleButton.setBackgroundResource(simpleButtonBackgroundRes)
        ar.generalButton.setBackgroundResource(generalButtonBackgroundRes)
        ar.speechButton.setBackgroundResource(speechButtonBackgroundRes)
        ar.lookupButton.setBackgroundResource(lookupButtonBackgroundRes)
        ar.writingButton.setBackgroundResource(writingButtonBackgroundRes)

        ar.simpleButton.setTextColor(ContextCompat.getColor(context, simpleButtonTextColor))
        ar.generalButton.setTextColor(ContextCompat.getColor(context, generalButtonTextColor))
        ar.speechButton.setTextColor(ContextCompat.getColor(context, speechButtonTextColor))
        ar.lookupButton.setTextColor(ContextCompat.getColor(context, lookupButtonTextColor))
        ar.writingButton.setTextColor(ContextCompat.getColor(context, writingButtonTextColor))

        val isOpenFloat = FloatOverlayModeUtils.isBallEnabled()

        if (isOpenFloat) {
            ar.writingButton.visibility = View.VISIBLE
        } else {
            ar.writingButton.visibility = View.GONE
        }

        // For example, with five entries listLen is 4, so mode 3 plays entry 3, while mode 7 and
        // mode -1 both play entry 0.
        val listLen = resources.getStringArray(R.array.translate_result_style_entry_values).size - 1
        // Out-of-range modes fall back to the first animation
        val videoPos = if (mode in 0..listLen) mode else 0
        val stringAllList = resources.getStringArray(R.array.translate_result_style_entry_values).asList()
        val videoPath = stringAllList[videoPos]
        showModeAnim(ar.lottieMode, videoPath)
    }

    private fun updateModeList(listData: List<IntelligenceMode>) {
        Logger2.debug(TAG, "updateModeList list:${listData.size}")
        // The adapter and the horizontal layout manager are created once per view; later lists go through
        // updateList so the RecyclerView keeps its adapter instead of being rebound.
        if (mIntelligenceModeAdapter == null) {
            // The adapter's callback hands the chosen mode and its second value to selectMode, and
            // ignores a null mode.
            mIntelligenceModeAdapter = IntelligenceModeAdapter(listData) { data, fromDialog ->
                data?.let {
                    selectMode(it, fromDialog)
                }
            }
            binding?.modeList?.adapter = mIntelligenceModeAdapter
            binding?.modeList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        } else {
            mIntelligenceModeAdapter?.updateList(listData)
        }
    }

    private fun updateTextColor(view: TextView?, color: Int) {
        view?.setTextColor(color)
    }

    private fun updateTextTranslateModelUI() {
        val isPurchased = SubscriptionManager.isSubscriptionUser()
        lifecycleScope.launch {
            com.lormetia.translate.ui.dashboard.updateTextTranslateModelUI(isPurchased)
        }
        setModelState()
    }

    /**
     * The first day.toString().length characters get size_18 and the rest size_12, which assumes
     * the formatted text begins with the number. For example, day 12 enlarges characters 0 and 1.
     */
    private fun updateTime(day: Int, timeDay: TextView) {
        val context = activity ?: context ?: timeDay.context
        context ?: return

        val data = context.getString(R.string.time_d, day)
        val sp = SpannableString(data)

        val freeSubsStartPos = 0
        val freeSubsEndPos = day.toString().length
        val max18 = resources.getDimensionPixelOffset(R.dimen.size_18)
        val max12 = resources.getDimensionPixelOffset(R.dimen.size_12)
        sp.span(AbsoluteSizeSpan(max18), freeSubsStartPos, freeSubsEndPos)
        sp.span(AbsoluteSizeSpan(max12), freeSubsEndPos, data.length)
        timeDay.text = sp
    }

    internal fun updateTranslateAlpha(isFloatShow: Boolean) {
        Logger2.debug(TAG, "updateTranslateAlpha isFloatShow:$isFloatShow")

        // The function panel is fully opaque with the ball on and 0.3 with it off, and the three
        // texts switch between black and gray to match.
        binding?.functionPanel?.alpha = if (isFloatShow) 1.0f else 0.3f

        val context = context ?: return
        val activeTextColor = ColorAlphaHelper.withAlpha(context, R.color.black, 1.0f)
        val inactiveTextColor = ColorAlphaHelper.withAlpha(context, R.color.color_AAAFBA, 1.0f)
        val textColor = if (isFloatShow) activeTextColor else inactiveTextColor
        updateTextColor(binding?.tvFunctionTitle, textColor)
        updateTextColor(binding?.tvFunctionDesc, textColor)
        updateTextColor(binding?.tvAIBallMode, textColor)
        showPermissionUI(isFloatShow)
    }

    /**
     * Values 0 to 3 set fixed labels. Value 4 reads "writing" only in writing mode and "simple"
     * otherwise. null or any other value leaves the label unchanged.
     */
    suspend fun updateTranslateStyle(style: Int?) {
        if (style == null) return
        when (style) {
            3 -> {
                binding?.tvTranslateStyle?.apply {
                    setText(R.string.lookup)

                    requestLayout()
                }
            }

            2 -> {
                binding?.tvTranslateStyle?.apply {
                    setText(R.string.translation_style_speech)

                    requestLayout()
                }
            }

            1 ->
                binding?.tvTranslateStyle?.apply {
                    setText(R.string.general)

                    requestLayout()
                }

            0 ->
                binding?.tvTranslateStyle?.apply {
                    setText(R.string.simple)

                    requestLayout()
                }

            4 -> {
                if (FloatOverlayModeUtils.isWritingMode()) {
                    binding?.tvTranslateStyle?.apply {
                        setText(R.string.writing)

                        requestLayout()
                    }
                } else {
                    binding?.tvTranslateStyle?.apply {
                        setText(R.string.simple)

                        requestLayout()
                    }
                }
            }
        }
    }

    /**
     * Stored under the same key that readAIBallMode reads.
     */
    private fun writeAIBallMode(context: Context, mode: Int) {
        HiSPUtil.putInt("SP_KEY_INTELLIGENCE_AI_BALL", mode)
    }


    /**
     * Launchers are registered here because registration must happen before the fragment is
     * started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerAllForActivityResult()
        mVibrator = VibratorTool()
    }


    /**
     * The binding is assigned before the root is returned, so onViewCreated and initView can use
     * it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = DashboardFragmentBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root

        return root
    }

    /**
     * Stops both polls again in case the view was never destroyed first.
     */
    override fun onDestroy() {
        super.onDestroy()

        runSafely { onDestroyLambda90(this@SubDashboardFragment) }
        accessDialog = null
        stopPollingOverlay()
        stopPollingAccess()
    }

    /**
     * Marks the view inactive before super, releases the dialogs and video, and stops and detaches
     * the animation player. It then drops the binding and adapter so the next view builds its own.
     */
    override fun onDestroyView() {
        isViewActive = false

        super.onDestroyView()

        destroyImpl()
        binding?.animView?.also {
            if (it.isRunning()) {
                Logger2.log(TAG, "stopPlayAnimation stopPlay")
                it.setLoop(0)
                it.stopPlay()
            }
            it.setAnimListener(null)
            (it.parent as? ViewGroup)?.removeView(it)
        }

        binding = null
        mIntelligenceModeAdapter = null
        stopPollingOverlay()
        stopPollingAccess()
    }

    /**
     * The animation stop is delayed, not immediate, and onResume can cancel it. A playing tutorial
     * video is paused, and the float service is stopped while the confirm dialog's mark is set.
     */
    override fun onPause() {
        super.onPause()
        stopPlayAnimationStatue = -1

        stopPlayAnimation()

        mBottomMsgDialog?.get()?.binding()?.apply {
            msgWeb.let {
                if (it.isPlaying) {
                    try {
                        it.pause()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }

        if (dashboardViewModel.getFloatSettingOpen()) {
            FloatServiceHelper.stopFloatService()
        }
    }

    /**
     * Stops any permission poll, because it is only needed while the user is away. Then it
     * restarts the animation and re-syncs the ball state, styles and languages.
     */
    override fun onResume() {
        super.onResume()
        stopPollingOverlay()
        stopPollingAccess()

        stopPlayAnimationStatue = 1

        startPlayAnimation()

        updateTextTranslateModelUI()

        Logger2.log(
            TAG,
            "onResume isFloatShow:$isFloatShow,$needSwitch"
        )

        // 更新悬浮球状态
        if (context?.let {
                PermissionUtils.canDrawOverlay(it)
            } == true && context?.let { isFloatingShown(it) } == true && !isFloatShow
        ) {
            isFloatShow = true
            binding?.floatSwitch?.let { setCheck(it, true, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) }
        }

        // 调整悬浮球透明度
        updateTranslateAlpha(isFloatShow)
        viewLifecycleOwner.lifecycleScope.launch {
            // needSwitch is the notification's switch: the ball is turned to it unless it is there
            // already, without the confirm dialog (needSwitch is cleared only after the toggle), and
            // it stays pending if the view binding is already gone.
            val switchTo = needSwitch ?: return@launch
            val floatSwitch = binding?.floatSwitch ?: return@launch
            if (switchTo != isFloatShow) toggleFloatSwitchImpl(floatSwitch)
            needSwitch = null
        }

        dashboardViewModel.resume()

        // The overlay request and the float status check run off the main thread; their results
        // return through the observers in initObserver.
        lifecycleScope.launch(Dispatchers.IO) {
            dashboardViewModel.requestOverlayPermissionIfNeeded()
            context?.let { dashboardViewModel.checkFloatStatus(it) }
        }

        // Re-opens the ball when the fragment believes it is shown but nothing is on screen.
        if (context?.let { isFloatingShown(it) } == false && isFloatShow) {
            context?.openFloating()
        }
        // A tutorial still open after a pause fades its cover again and resumes the video.
        mBottomMsgDialog?.get()?.binding()?.apply {
            val animator = ObjectAnimator.ofFloat(msgWebCover, "alpha", 1F, 0F)
            animator.duration = 2500
            animator.start()
            mObjectAnimatorShow = animator
            msgWeb.start()
        }
        val resumeContext: Context = context ?: requireActivity()
        lifecycleScope.launch {
            syncOverlayStyle(resumeContext, this@SubDashboardFragment)
        }

        feedBack("MA_live_tab_enter")

        if (isClickRequestAccessibilityPermission) {
            isClickRequestAccessibilityPermission = false
            lifecycleScope.launch {
                checkFloatSwitchAfterResult(this@SubDashboardFragment)
            }
        }

        // Shows the confirm dialog again if it was left open when the fragment paused.
        if (dashboardViewModel.getFloatSettingOpen()) {
            showConfirmDialog()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            syncFloatingLanguages(this@SubDashboardFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log(TAG, "onViewCreated")
        isViewActive = true
        // The event collection is tied to the view's scope, so it stops in onDestroyView and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus2.events().collect(DashboardEventCollector(this@SubDashboardFragment))
        }

        // Lets the layout extend under the status bar while keeping its insets stable.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        initView(view)
        initObserver()
    }

    /**
     * Polling stops at the next onResume, so it covers only the time the user spends in settings.
     */
    fun startRequestAccessibilityPermission() {
        Logger2.log(TAG, "startRequestAccessibilityPermission")
        startPollingAccess()
    }

    fun startRequestOverlayPermission() {
        Logger2.log(TAG, "startRequestOverlayPermission")
        startPollingOverlay()
    }

    /**
     * Before the fragment is added, the uri and intent are stored for later and nothing else
     * happens. Once added, the stored values are cleared. "/notification/floating/false" turns a
     * showing ball off, "/notification/floating/true" turns a hidden ball on, and any other path
     * is ignored.
     */
    override fun toRouter(uri: Uri?, intent: Intent?) {

        if (!isAdded) {
            Logger2.log(TAG, "toRouter uri:$uri")
            mRouterUri = uri
            mRouterBundle = intent
            return
        }

        Logger2.log(TAG, "toRouter isFloatShow:$isFloatShow uri:$uri")

        mRouterUri = null
        mRouterBundle = null

        if (uri?.path == "/notification/floating/false") {
            if (!isFloatShow) return

            binding?.floatSwitch?.let {
                toggleFloatSwitch(it)
            }
        } else if (uri?.path == "/notification/floating/true") {
            if (isFloatShow) return

            binding?.floatSwitch?.let {
                toggleFloatSwitch(it)
            }
        }

    }
}

/*
 * Lets the user choose how a floating overlay looks and behaves: size, border color, floating
 * icon, border opacity, on-screen time, a fixed position and a writing-and-translate toggle, with
 * the handle views acting as a live preview. onCreate registers the result launcher, then in a
 * coroutine loads the stored style, fills the views through initView and only after that attaches
 * listeners through initListener, so restoring values does not fire the change handlers. Style
 * clicks go through onClick to helpers that persist the choice through FloatOverlayStyleUtils or
 * HiSPUtil and redraw the preview. Pro colors and icons are gated by a subscription check; when
 * the user still has to subscribe or log in, the choice is parked in tempIconType or tempColorType
 * and callbacks are registered so subscriptionUpdateIconColor can apply it later.
 */
package com.cylerex.overlay.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.getScreenWidth
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.activity.launchIntent
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.trackDevEvent
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.guide.UserGuideAllowSuccessActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ClickDebouncer
import unnamed.ColorResources
import unnamed.AppDimen
import unnamed.DensityUtil
import unnamed.DrawableRes
import unnamed.FloatDrawableIds
import unnamed.FloatOverlayActivityStyleSettingBinding as FloatOverlayStyleSettingBinding
import unnamed.FloatingMachine
import unnamed.FloatingMachine.FloatingState.PoweredState.DarkState
import unnamed.FloatingMachine.FloatingState.PoweredState.IdleState
import unnamed.FloatingMachine.FloatingState.PoweredState.LightState
import unnamed.GoogleLoginHelper
import unnamed.IGdprDialog
import unnamed.Logger2
import unnamed.PermissionUtils
import unnamed.EventBus2
import unnamed.asActivity

/**
 * Acts as its own click listener: initListener passes this to every clickable view, and onClick
 * picks the branch by comparing the view against the binding fields.
 */
class FloatOverlayStyleSettingActivity : BaseActivity(), View.OnClickListener {

    private val TAG = "FloatOverlayStyleSettingActivity"

    /**
     * Set by registerAllForActivityResult in onCreate, so it is non-null by the time listeners
     * exist; the permission branch of onClick still guards it with let.
     */
    private var permissionLauncher: ActivityResultLauncher<Intent>? = null

    private val localBroadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(this)
    }

    /**
     * Zero matches no size button (1 to 3), so the first showSizeAnim call from initView is never
     * skipped by its equality check.
     */
    private var sizeType = 0
    /**
     * Zero matches no color (1 to 12), so the first updateBorderColor call always applies unless
     * the stored color is 0.
     */
    private var colorType = 0
    /**
     * Opacity percentage; the seek bar maps progress 0..80 onto 20..100 by adding 20.
     */
    private var borderOpacity = 0
    /**
     * Index of the on-screen time; the seek bar shows it as index times 10, so index 2 sits at
     * progress 20.
     */
    private var borderOnScreen = 2

    /**
     * Pro icon or color waiting for a subscription or login to finish. The click helpers set one
     * and null the other, and every update method clears both, so at most one choice is pending.
     */
    private var tempIconType: Int? = null
    private var tempColorType: Int? = null

    /**
     * Created lazily once, so the very instance added in
     * registerSubscriptionAndLoginCallback(true) is the one removed later.
     */
    private val mILoginCallback: StyleSettingLoginListener by lazy { StyleSettingLoginListener(this) }
    private val mISubscriptionCallback: SubscriptionListener by lazy { SubscriptionListener(this) }

    private val binding: FloatOverlayStyleSettingBinding by lazy {
        FloatOverlayStyleSettingBinding.inflate(LayoutInflater.from(this))
    }

    override fun isLight(): Boolean = false

    override fun isFitSystemWindow(): Boolean {
        return false
    }

    /**
     * Clicks are dropped when ClickDebouncer reports the view as debounced, so rapid taps do not
     * open screens or start paywall flows twice.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (ClickDebouncer.isDebounced(v)) return
        when (v) {
            // Left empty on purpose: contentLayout has its own click listener, so a tap inside the
            // content is consumed there and does not reach containerLayout, whose branch closes
            // the screen.
            binding.contentLayout -> {
            }

            binding.closeImage,
            binding.containerLayout -> {
                // Tapping the close icon or the area around the content both leave the screen.
                onBackPressed()
            }

            binding.question -> {
                doubleClick().runAction {
                    try {
                        trackEvent("FL_setting_guide_click")
                        val intent = Intent(this, UserGuideAllowSuccessActivity::class.java)
                        intent.putExtra("key_from", 1)
                        startActivitySafely(intent)
                        finish()
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }

            binding.sizeSmall -> {
                trackEvent("FL_setting_style_click", mapOf<String, String>("mode" to "small"))
                // 1, 2 and 3 are the size types understood by showSizeAnim and
                // FloatOverlayStyleUtils.setOverlaySize.
                showSizeAnim(1)
            }

            binding.sizeDefault -> {
                trackEvent("FL_setting_style_click", mapOf<String, String>("mode" to "default"))
                showSizeAnim(2)
            }

            binding.sizeBig -> {
                trackEvent("FL_setting_style_click", mapOf<String, String>("mode" to "big"))
                showSizeAnim(3)
            }

            binding.color1 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#0066FF"))
                // The nine standard colors pass the default isDefault = true, so
                // clickUpdateBorderColor applies them straight away without any subscription
                // check.
                lifecycleScope.launch { clickUpdateBorderColor(1) }
            }

            binding.color2 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#29C0FF"))
                lifecycleScope.launch { clickUpdateBorderColor(2) }
            }

            binding.color3 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#FFA9F8"))
                lifecycleScope.launch { clickUpdateBorderColor(3) }
            }

            binding.color4 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#FD9061"))
                lifecycleScope.launch { clickUpdateBorderColor(4) }
            }

            binding.color5 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#54DDA7"))
                lifecycleScope.launch { clickUpdateBorderColor(5) }
            }

            binding.color6 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#9370FB"))
                lifecycleScope.launch { clickUpdateBorderColor(6) }
            }

            binding.color7 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#09090B"))
                lifecycleScope.launch { clickUpdateBorderColor(7) }
            }

            binding.color8 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#E9EAED"))
                lifecycleScope.launch { clickUpdateBorderColor(8) }
            }

            binding.color9 -> {
                trackEvent("FL_setting_color_click", mapOf<String, String>("color" to "#BD84F2"))
                lifecycleScope.launch { clickUpdateBorderColor(9) }
            }

            binding.colorGoldBack -> {
                trackEvent("FL_setting_pro_color_click", mapOf<String, String>("color" to "#1B1B1B"))
                // Colors 10 to 12 pass isDefault = false, which sends them through the
                // subscription gate in clickUpdateBorderColor.
                lifecycleScope.launch { clickUpdateBorderColor(10, false) }
            }

            binding.colorGoldGreen -> {
                trackEvent("FL_setting_pro_color_click", mapOf<String, String>("color" to "#10A56F"))
                lifecycleScope.launch { clickUpdateBorderColor(11, false) }
            }

            binding.colorGoldPurple -> {
                trackEvent("FL_setting_pro_color_click", mapOf<String, String>("color" to "#DB4DFF"))
                lifecycleScope.launch { clickUpdateBorderColor(12, false) }
            }

            binding.floatingIcon1 -> {
                // Icon 1 is the free icon: isDefault = true applies it at once, while icons 2 to 6
                // go through the subscription gate.
                lifecycleScope.launch { clickUpdateFloatingIcon(1, true) }
            }

            binding.floatingIcon2 -> {
                trackEvent("FL_setting_pro_icon_click")
                lifecycleScope.launch { clickUpdateFloatingIcon(2) }
            }

            binding.floatingIcon3 -> {
                trackEvent("FL_setting_pro_icon_click")
                lifecycleScope.launch { clickUpdateFloatingIcon(3) }
            }

            binding.floatingIcon4 -> {
                trackEvent("FL_setting_pro_icon_click")
                lifecycleScope.launch { clickUpdateFloatingIcon(4) }
            }

            binding.floatingIcon5 -> {
                trackEvent("FL_setting_pro_icon_click")
                lifecycleScope.launch { clickUpdateFloatingIcon(5) }
            }

            binding.floatingIcon6 -> {
                trackEvent("FL_setting_pro_icon_click")
                lifecycleScope.launch { clickUpdateFloatingIcon(6) }
            }

            binding.overlayOnclick,
            binding.demoTranslate -> {
                // The overlayOnclick cover is shown only when permission is missing (see
                // initView). With permission, the tap flips fixPositionSwitch, which runs its
                // checked-change listener and persists the new value.
                if (PermissionUtils.hasPermission(this)) {
                    val isChecked = !binding.fixPositionSwitch.isChecked
                    binding.fixPositionSwitch.isChecked = isChecked
                } else {
                    // Without permission, PermissionsActivity is opened through the launcher so
                    // the result returns to this activity.
                    permissionLauncher?.let { launcher ->
                        val intent = Intent(this, PermissionsActivity::class.java).apply {
                            action = "ACTION_PERMISSION"
                        }
                        launcher.launchIntent(intent)
                    }
                }
            }

            binding.advancedVoice -> {
                trackEvent("FL_setting_voice_click")
                // A local subscription sends the user to the VIP page; otherwise both dictionary
                // language tabs are read, passed to saveConsent on the application if it
                // implements IGdprDialog, and the screen closes.
                if (SubscriptionManager.isLocalSubscribed()) {
                    RouterManager.openVipPage(asActivity())
                } else {
                    lifecycleScope.launch {
                        val languageCode = getDictionaryFirstLanTab(this@FloatOverlayStyleSettingActivity)
                        val countryCode = getDictionarySecondLanTab(this@FloatOverlayStyleSettingActivity)
                        (AppState.getInstance().application as? IGdprDialog)?.saveConsent(
                            this@FloatOverlayStyleSettingActivity,
                            languageCode, countryCode
                        )
                        finish()
                    }
                }
            }

            binding.writingAndTranslating,
            binding.writingAndTranslatingOnclick -> {
                // The new state is computed from the switch before it is changed, so the tracked
                // event, the switch and the stored flag all agree.
                val isChecked = !binding.writingAndTranslatingSwitch.isChecked
                if (isChecked) {
                    trackEvent("FL_setting_trantype_on")
                } else {
                    trackEvent("FL_setting_trantype_off")
                }
                binding.writingAndTranslatingSwitch.isChecked = isChecked
                // Read back in initView with a default of true, so the feature counts as on until
                // the user turns it off.
                HiSPUtil.putBoolean(
                    "SP_KEY_FLOAT_OVERLAY_WRING_AND_TRANSLATE_OPEN",
                    isChecked
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // From API 35 the layout is drawn edge to edge: contrast scrim removed, dark navigation
        // bar icons, and the root offset from the top by a dimension resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            val topAdd = resources.getDimensionPixelOffset(AppDimen.dialog_margin_top_max_height)
            afterSetContentView(
                binding.root,
                top = topAdd,
                bottom = 0,
            )
        }

        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it ends when the activity is destroyed.
            EventBus2.eventFlow().collect(ActivityEventCollector(this@FloatOverlayStyleSettingActivity))
        }

        // Result launchers must be registered before the activity reaches STARTED, which is why
        // this runs in onCreate and not in a later coroutine.
        registerAllForActivityResult()

        // Style is loaded before anything is read from FloatOverlayStyleUtils, and the switch is
        // set before initListener, so restoring it does not fire the position listener or its
        // tracking and refresh calls.
        lifecycleScope.launch {
            FloatOverlayStyleUtils.loadOverlayStyle()
            binding.fixPositionSwitch.isChecked =
                FloatOverlayStyleUtils.isFixedPosition(this@FloatOverlayStyleSettingActivity)
            initView()
            initListener()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the login and subscription callbacks so they do not keep this activity alive;
        // removal also runs when the callbacks were never added.
        registerSubscriptionAndLoginCallback(false)
    }

    private fun registerAllForActivityResult() {
        // The result is not used; this screen only needs the permission activity to return before
        // the user goes on.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.resultCode
        }
    }

    /**
     * true adds both callbacks and false removes both; any exception from either helper is caught
     * and printed so it cannot crash the screen.
     */
    private fun registerSubscriptionAndLoginCallback(register: Boolean) {
        try {
            if (register) {
                GoogleLoginHelper.addCallback(mILoginCallback)
                SubscriptionManager.addCallback(mISubscriptionCallback)
            } else {
                GoogleLoginHelper.removeCallback(mILoginCallback)
                SubscriptionManager.removeCallback(mISubscriptionCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters: opacity is set before color, because updateBorderColor builds the handle
     * backgrounds using the current borderOpacity.
     */
    private suspend fun initView() {
        // alpha
        updateBorderOpacity(FloatOverlayStyleUtils.getOpacity())

        // on-screen
        updateBorderOnScreenTime(FloatOverlayStyleUtils.getScreenTimeIndex() * 10)

        // size
        val size = FloatOverlayStyleUtils.getOverlaySize()
        // Goes through showSizeAnim, so the restored size is animated into place and written back
        // to storage like a tap.
        showSizeAnim(size)

        // color
        val color = FloatOverlayStyleUtils.loadOverlayColor()
        updateBorderColor(color)

        // icon
        val icon = FloatOverlayStyleUtils.loadFloatingIconStyle()
        updateFloatingIcon(icon)

        // progress
        binding.seekBar.max = 80
        binding.seekBar.progress = if (borderOpacity <= 0) {
            20
        } else {
            borderOpacity - 20
        }

        // Progress 0..140 in steps of 10 covers on-screen indexes 0 to 14; a stored index of 3
        // puts the thumb at 30.
        binding.onScreenSeekBar.max = 140
        binding.onScreenSeekBar.progress = if (borderOnScreen < 0) {
            20
        } else {
            borderOnScreen * 10
        }

        // demo translate
        binding.overlayOnclick.visibility =
            if (PermissionUtils.hasPermission(this)) View.GONE else View.VISIBLE
        // While transcribing with permission granted, both handles show the find-location image;
        // otherwise the image comes from the stored mode and color through updateImgHandle.
        if (PermissionUtils.hasPermission(this) && FloatingManager.isTranscribeState()) {
            lifecycleScope.launch {
                FloatOverlayModeUtils.loadModeKey(this@FloatOverlayStyleSettingActivity)
            }
            // float_state_working_find_location
            binding.handleLeft.setImageResource(FloatDrawableIds.float_state_working_find_location)
            binding.handleRight.setImageResource(FloatDrawableIds.float_state_working_find_location)
        } else {
            lifecycleScope.launch {
                val floatMode = FloatOverlayModeUtils.loadModeKey(this@FloatOverlayStyleSettingActivity)
                val floatStyle = FloatOverlayStyleUtils.loadOverlayColor()
                updateImgHandle(floatMode, floatStyle)
            }
        }

        lifecycleScope.launch {
            // A stored end x of 0 or less, including the -1 default when nothing is stored, counts
            // as the left side.
            val leftOrRight = HiSPUtil.getInt("floating_end_x", -1) <= 0
            updateLeftOrRight(leftOrRight)
            // writing and translate
            val wringAndTranslate =
                HiSPUtil.getBoolean(
                    "SP_KEY_FLOAT_OVERLAY_WRING_AND_TRANSLATE_OPEN",
                    true
                )
            binding.writingAndTranslatingSwitch.isChecked = wringAndTranslate
        }

    }

    /**
     * Runs only after initView, so the values restored there never reach these listeners.
     */
    private fun initListener() {
        binding.containerLayout.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
        binding.question.setOnClickListener(this)
        binding.sizeSmall.setOnClickListener(this)
        binding.sizeDefault.setOnClickListener(this)
        binding.sizeBig.setOnClickListener(this)
        binding.color1.setOnClickListener(this)
        binding.color2.setOnClickListener(this)
        binding.color3.setOnClickListener(this)
        binding.color4.setOnClickListener(this)
        binding.color5.setOnClickListener(this)
        binding.color6.setOnClickListener(this)
        binding.color7.setOnClickListener(this)
        binding.color8.setOnClickListener(this)
        binding.color9.setOnClickListener(this)
        binding.colorGoldBack.setOnClickListener(this)
        binding.colorGoldGreen.setOnClickListener(this)
        binding.colorGoldPurple.setOnClickListener(this)
        binding.floatingIcon1.setOnClickListener(this)
        binding.floatingIcon2.setOnClickListener(this)
        binding.floatingIcon3.setOnClickListener(this)
        binding.floatingIcon4.setOnClickListener(this)
        binding.floatingIcon5.setOnClickListener(this)
        binding.floatingIcon6.setOnClickListener(this)
        binding.overlayOnclick.setOnClickListener(this)
        binding.advancedVoice.setOnClickListener(this)
        binding.demoTranslate.setOnClickListener(this)
        binding.writingAndTranslating.setOnClickListener(this)
        binding.writingAndTranslatingOnclick.setOnClickListener(this)
        // Turning it on shows the find-location image on both handles and sends message 140 to
        // FloatingMachine; turning it off refreshes the floating view. Both paths persist the new
        // value.
        binding.fixPositionSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            Logger2.info(TAG, "OnCheckedChangeListener isChecked:$isChecked")
            if (isChecked) {
                trackEvent("FL_setting_position_on")
                val fixLeft = FloatDrawableIds.float_state_working_find_location
                binding.handleLeft.setImageResource(fixLeft)
                binding.handleRight.setImageResource(fixLeft)
                FloatingMachine.sendMessage(140)
            } else {
                trackEvent("FL_setting_position_off")
                FloatingManager.refresh()
            }
            FloatOverlayStyleUtils.setFixedPosition(this@FloatOverlayStyleSettingActivity, isChecked)

        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Adds back the 20 removed in initView, so the lowest thumb position still gives
                // 20 percent opacity.
                updateBorderOpacity(progress + 20)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.onScreenSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Called on every drag step; updateBorderOnScreenTime cuts the progress to an
                // index by integer division, so 57 becomes index 5.
                updateBorderOnScreenTime(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The floating view is updated only when the drag ends, not on every step. In the idle
            // state it refreshes only when the thumb is at the maximum (index 14 with max 140);
            // light and dark states get a state update first.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val max = seekBar?.max
                val floatingState = FloatingManager.getFloatingState()
                Logger2.debug(TAG,"onStopTrackingTouch borderOnScreen:$borderOnScreen max:$max $floatingState")
                when (floatingState) {
                    IdleState -> {
                        if (borderOnScreen * 10 == max) {
                            FloatingManager.refresh()
                        }
                    }
                    LightState -> {
                        FloatingManager.updateState(120)
                        FloatingManager.refresh()
                    }
                    DarkState -> {
                        FloatingManager.updateState(100)
                        FloatingManager.refresh()
                    }
                    else -> {
                        FloatingManager.refresh()
                    }
                }
            }
        })
    }

    /**
     * Applies a parked pro icon or color once the user is both subscribed and logged in. With
     * nothing parked it just removes the callbacks.
     */
    internal fun subscriptionUpdateIconColor() {
        if (tempIconType == null && tempColorType == null) {
            Logger2.debug(TAG, "subscriptionUpdateIconColor tempIcon == null && tempColor == null")
            registerSubscriptionAndLoginCallback(false)
            return
        }

        lifecycleScope.launch {
            // Waits 150 ms before reading subscription and login state, then leaves the callbacks
            // in place if either check still fails, so a later callback can try again.
            delay(150)
            val isSubscriptionUser = SubscriptionManager.isSubscriptionUser()
            val isLoginUser = SubscriptionManager.isLoggedIn()
            Logger2.debug(TAG, "subscriptionUpdateIconColor isSubscriptionUser:$isSubscriptionUser,$isLoginUser")
            if (!isSubscriptionUser || !isLoginUser) return@launch
            registerSubscriptionAndLoginCallback(false)

            // updateFloatingIcon clears both pending fields, but the click helpers only ever park
            // one of them, so no pending color is lost here.
            tempIconType?.apply {
                updateFloatingIcon(this)
            }

            tempColorType?.apply {
                updateBorderColor(this)
            }
        }
    }

    /**
     * Free icons apply at once. Pro icons are parked first, so a subscription or login that
     * completes while the VIP or subscription page is open can still apply them.
     */
    private suspend fun clickUpdateFloatingIcon(iconType: Int, isDefault: Boolean = false) {
        if (isDefault) {
            updateFloatingIcon(iconType)
            return
        }

        tempIconType = iconType
        tempColorType = null
        // Three outcomes: a subscription user with a local subscription is sent to the VIP page,
        // any other subscription user gets the icon at once, and a non-subscriber is sent to the
        // subscription page. The first and last also register callbacks.
        if (SubscriptionManager.isSubscriptionUser()) {
            if (SubscriptionManager.isLocalSubscribed()) {
                registerSubscriptionAndLoginCallback(true)
                RouterManager.openVipPage(this)
                return
            } else {
                when(iconType){
                    2 -> trackDevEvent("dev_FL_setting_pro_icon", mapOf<String, String>("icon" to "2"))
                    3 -> trackDevEvent("dev_FL_setting_pro_icon", mapOf<String, String>("icon" to "3"))
                    4 -> trackDevEvent("dev_FL_setting_pro_icon", mapOf<String, String>("icon" to "4"))
                    5 -> trackDevEvent("dev_FL_setting_pro_icon", mapOf<String, String>("icon" to "5"))
                    6 -> trackDevEvent("dev_FL_setting_pro_icon", mapOf<String, String>("icon" to "6"))
                }
                updateFloatingIcon(iconType)
                return
            }
        } else {
            registerSubscriptionAndLoginCallback(true)
            RouterManager.openSubscription(this, RouterManager.SubscriptionPage.FLOAT_STYLE_SETTING)
            return
        }
    }

    /**
     * Same gate as clickUpdateFloatingIcon but for border colors; here isDefault defaults to true,
     * so only the three pro colors pass false.
     */
    private suspend fun clickUpdateBorderColor(colorType: Int, isDefault: Boolean = true) {
        if (isDefault) {
            updateBorderColor(colorType)
            return
        }

        // The pending icon is cleared so a later subscription callback applies only this color.
        tempIconType = null
        tempColorType = colorType

        if (SubscriptionManager.isSubscriptionUser()) {
            if (SubscriptionManager.isLocalSubscribed()) {
                registerSubscriptionAndLoginCallback(true)
                RouterManager.openVipPage(this)
                return
            } else {
                when(colorType){
                    10 -> trackDevEvent("dev_FL_setting_pro_color", mapOf<String, String>("color" to "#1B1B1B"))
                    11 -> trackDevEvent("dev_FL_setting_pro_color", mapOf<String, String>("color" to "#10A56F"))
                    12 -> trackDevEvent("dev_FL_setting_pro_color", mapOf<String, String>("color" to "#DB4DFF"))
                }
                updateBorderColor(colorType)
                return
            }
        } else {
            registerSubscriptionAndLoginCallback(true)
            RouterManager.openSubscription(this, RouterManager.SubscriptionPage.FLOAT_STYLE_SETTING)
            return
        }
    }

    /**
     * Persists and animates a size choice. A repeat of the current size returns at once, so
     * nothing is stored or animated twice.
     */
    private fun showSizeAnim(sizeType: Int) {
        if (this.sizeType == sizeType) return

        FloatOverlayStyleUtils.setOverlaySize(sizeType)
        this.sizeType = sizeType

        var vW = binding.sizeAnim.measuredWidth.toFloat()
        // Before layout the indicator has no measured width. A width is then estimated as a third
        // of the screen width minus 48dp. For example, with a 1080 px screen width and 144 px
        // for 48dp, the estimate is 312 px.
        if (vW == 0f) {
            vW = (getScreenWidth(this) - DensityUtil.dpToPx(48f)) / 3
        }
        val translationX = binding.sizeAnim.translationX

        val isRtlLocale = FloatingManager.isRtlLocale()
        // Moves the indicator one slot width from the centre. Left to right: small goes to -vW,
        // default to 0, big to +vW. In RTL the signs swap. Any value other than 1 or 2 is treated
        // as big.
        val newTranslationX = if (isRtlLocale) {
            when (sizeType) {
                1 -> vW
                2 -> 0f
                else -> -vW
            }
        } else {
            when (sizeType) {
                1 -> -vW
                2 -> 0f
                else -> vW
            }
        }
        // Starts from the current translation, so a tap during a running animation continues from
        // where the indicator is.
        val animator = ObjectAnimator.ofFloat(binding.sizeAnim, "translationX", translationX, newTranslationX)
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                binding.sizeAnim.translationX = animation.animatedValue as Float
            }
        })
        animator.start()

        // update float size
        val overlaySize = FloatOverlayStyleUtils.getFloatingViewSize(sizeType)
        FloatOverlayStyleUtils.getFloatingIconSize(sizeType)
        // Update layout params
        binding.handleLeft.layoutParams?.apply {
            width = overlaySize
            height = overlaySize
        }
        binding.handleRight.layoutParams?.apply {
            width = overlaySize
            height = overlaySize
        }
        binding.handleLeft.requestLayout()
    }

    /**
     * Always applies the icon, even when it is already selected. It clears the pending choices,
     * highlights only the chosen cell, swaps the demo image and stores the icon.
     */
    private suspend fun updateFloatingIcon(iconType: Int) {
        tempIconType = null
        tempColorType = null
        val selectedColor = ContextCompat.getDrawable(this, DrawableRes.bg_shape_b2_0066ff_c6)
        val defaultColor = ContextCompat.getColor(this, ColorResources.transparent)
        binding.floatingIcon1.setBackgroundColor(defaultColor)
        binding.floatingIcon2.setBackgroundColor(defaultColor)
        binding.floatingIcon3.setBackgroundColor(defaultColor)
        binding.floatingIcon4.setBackgroundColor(defaultColor)
        binding.floatingIcon5.setBackgroundColor(defaultColor)
        binding.floatingIcon6.setBackgroundColor(defaultColor)
        // A value outside 1 to 6 leaves every cell transparent, but the demo image and stored icon
        // are still updated.
        when (iconType) {
            1 -> binding.floatingIcon1.setBackgroundDrawable(selectedColor)
            2 -> binding.floatingIcon2.setBackgroundDrawable(selectedColor)
            3 -> binding.floatingIcon3.setBackgroundDrawable(selectedColor)
            4 -> binding.floatingIcon4.setBackgroundDrawable(selectedColor)
            5 -> binding.floatingIcon5.setBackgroundDrawable(selectedColor)
            6 -> binding.floatingIcon6.setBackgroundDrawable(selectedColor)
        }
        val detectDrawableId = FloatOverlayStyleUtils.getDetectDrawableId(iconType)
        binding.demoTranslate.setImageResource(detectDrawableId)

        FloatOverlayStyleUtils.saveFloatingIcon(iconType)
    }

    /**
     * Pending fields are cleared before the equality check, so re-picking the current color still
     * cancels any parked pro choice.
     */
    private suspend fun updateBorderColor(colorType: Int) {
        tempIconType = null
        tempColorType = null
        if (this.colorType == colorType) return
        FloatOverlayStyleUtils.saveOverlayColor(colorType)
        this.colorType = colorType
        binding.color1.isSelected = false
        binding.color2.isSelected = false
        binding.color3.isSelected = false
        binding.color4.isSelected = false
        binding.color5.isSelected = false
        binding.color6.isSelected = false
        binding.color7.isSelected = false
        binding.color8.isSelected = false
        binding.color9.isSelected = false
        binding.colorGoldBack.isSelected = false
        binding.colorGoldGreen.isSelected = false
        binding.colorGoldPurple.isSelected = false
        // Everything is deselected first so that exactly one swatch is selected for values 1 to
        // 12, and none for any other value.
        when (colorType) {
            1 -> binding.color1.isSelected = true
            2 -> binding.color2.isSelected = true
            3 -> binding.color3.isSelected = true
            4 -> binding.color4.isSelected = true
            5 -> binding.color5.isSelected = true
            6 -> binding.color6.isSelected = true
            7 -> binding.color7.isSelected = true
            8 -> binding.color8.isSelected = true
            9 -> binding.color9.isSelected = true
            10 -> binding.colorGoldBack.isSelected = true
            11 -> binding.colorGoldGreen.isSelected = true
            12 -> binding.colorGoldPurple.isSelected = true
        }
        // update background
        binding.handleLeft.background =
            FloatOverlayStyleUtils.getStaticBorderDrawable(this, colorType, borderOpacity)
        binding.handleRight.background =
            FloatOverlayStyleUtils.getStaticBorderDrawable(this, colorType, borderOpacity)

        // update handle bg color
        val floatMode = FloatOverlayModeUtils.getModeKey(this)
        updateImgHandle(floatMode, colorType)
    }

    private fun updateBorderOnScreenTime(progress: Int) {
        Logger2.debug(TAG, "updateBorderOnScreenTime progress:$borderOnScreen,$progress")

        // A negative progress falls back to index 2; otherwise 0..140 becomes 0..14.
        borderOnScreen = if (progress < 0) {
            2
        } else {
            progress / 10
        }
        FloatOverlayStyleUtils.setScreenTimeIndex(borderOnScreen)
        val floatOverlayOnScreenStr =
            FloatOverlayStyleUtils.getOnScreenTimeLabel(this, borderOnScreen)
        binding.onScreenProgress.text = floatOverlayOnScreenStr

    }

    /**
     * Negative input falls back to 40 percent. The alpha is set on the existing handle
     * backgrounds, and a null background is skipped.
     */
    private fun updateBorderOpacity(opacity: Int) {
        Logger2.debug(TAG, "updateBorderOpacity borderOpacity:$borderOpacity,$opacity")

        borderOpacity = if (opacity >= 0) {
            opacity
        } else {
            40
        }
        FloatOverlayStyleUtils.setOpacity(borderOpacity)
        binding.opacityProgress.text = "$borderOpacity%"

        val bgLeft = binding.handleLeft.background
        val bgRight = binding.handleRight.background

        // The percentage is turned into a drawable alpha by FloatOverlayStyleUtils.toAlpha, not
        // here.
        val alpha = FloatOverlayStyleUtils.toAlpha(borderOpacity)
        bgLeft?.alpha = alpha
        bgRight?.alpha = alpha

    }

    internal fun updateLeftOrRight(isLeft: Boolean) {
        // Shows the handle on the chosen side, mirrored for RTL. For example, isLeft true shows
        // handleLeft in a left-to-right locale and handleRight in an RTL locale.
        if (isLeft && !FloatingManager.isRtlLocale() || !isLeft && FloatingManager.isRtlLocale()) {
            binding.handleLeft.visibility = View.VISIBLE
            binding.handleRight.visibility = View.GONE
        } else {
            binding.handleLeft.visibility = View.GONE
            binding.handleRight.visibility = View.VISIBLE
        }
    }

    internal suspend fun updateImgHandle(mode: String, styleId: Int) {
        // Writing mode uses the simple mode's handle images; every other mode key is passed
        // through unchanged.
        val curMode = if(mode == "writing") "simple" else mode
        val detectDrawableId = FloatOverlayStyleUtils.getFloatingStateId(curMode, styleId)
        binding.handleLeft.setImageResource(detectDrawableId)
        binding.handleRight.setImageResource(detectDrawableId)
    }

}

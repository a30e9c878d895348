/*
 * Runs a permission sheet that takes the user through three grants in a fixed order: audio
 * recording, then notifications, then drawing over other apps. A button tap or a granted result
 * asks for the first grant still missing. Runtime permissions go through two RequestPermission
 * launchers. Settings screens are opened with request codes, and their outcomes come back in
 * onActivityResult. These paths lead to setState, which rereads all three grants, restyles the
 * three step rows and finishes the host activity once every grant is held; the view binding and
 * the last request time are the state shared between them.
 */
package com.lormetia.translate.ui.dictionary.transcribe.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.setScrollPadding
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.hasPermission
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isNotificationEnabled
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isPermissionDenied
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openAppDetailsSettingsForResult
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openNotificationSettings
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.requestOverlayPermission
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import kotlinx.coroutines.launch
import unnamed.ColorAlphaHelper
import unnamed.ColorResources
import unnamed.DrawableRes
import unnamed.FragmentTranscribePermissionBinding
import unnamed.Logger4
import unnamed.PermissionPagerAdapter
import unnamed.PermissionUtils
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import unnamed.ResourceIds
import unnamed.StringResources
import unnamed.applyOutlineProvider

class TranscribePermissionFragment :
    BaseFragment(ResourceIds.fragment_transcribe_permission), View.OnClickListener {

    /**
     * The three request codes let onActivityResult tell apart which settings screen the user is
     * returning from.
     */
    companion object {
        const val TAG = "TranscribePermissionFragment"
        const val REQUEST_OVERLAY_PERMISSION_CODE = 300
        const val REQUEST_NOTIFICATION_PERMISSION_CODE = 400
        const val REQUEST_AUDIO_PERMISSION_CODE = 500
        const val AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO
    }

    /**
     * Set at the end of onViewCreated and cleared in onDestroyView; every use goes through a null
     * check, so coroutines that finish after the view is gone change nothing.
     */
    private var binding: FragmentTranscribePermissionBinding? = null
    /**
     * The elapsedRealtime value taken just before a runtime request is launched; both launcher
     * callbacks compare against it to spot a denial that comes back within 300 ms.
     */
    private var mRequestPermissionTime: Long = 0

    /**
     * Finishes the whole host activity rather than removing this fragment, so the sheet closes
     * together with its screen.
     */
    private fun hidePermissionSheet() {
        activity?.finish()
    }

    // viewPager
    private fun initViewPager() {
        val pagerAdapter = PermissionPagerAdapter(requireActivity(), 8)
        binding?.viewPager?.adapter = pagerAdapter

        // 设置页面变化监听
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only page selection does any work; the scroll callbacks are left empty.
                updateIndicator(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    // 更新指示器
    private fun updateIndicator(position: Int) {
        val context = context ?: return

        // The active and inactive colours are the same resource; the inactive one differs only by
        // a 0.3 alpha.
        val primaryColor = ColorAlphaHelper.getColor(context, ColorResources.color_0066ff)
        val inactiveColor = ColorAlphaHelper.getColorWithAlpha(context, ColorResources.color_0066ff, 0.3f)

        // 重置所有指示器
        binding?.indicator1?.setBackgroundColor(inactiveColor)
        binding?.indicator2?.setBackgroundColor(inactiveColor)
        binding?.indicator3?.setBackgroundColor(inactiveColor)
        binding?.indicator4?.setBackgroundColor(inactiveColor)
        binding?.indicator5?.setBackgroundColor(inactiveColor)

        // 根据位置设置当前指示器
        when(position){
            // Positions 0 to 3 map to indicators 1 to 4, and the else branch takes every other
            // position, so with the eight-page adapter pages 4 through 7 all light indicator5.
            0 -> binding?.indicator1?.setBackgroundColor(primaryColor)
            1 -> binding?.indicator2?.setBackgroundColor(primaryColor)
            2 -> binding?.indicator3?.setBackgroundColor(primaryColor)
            3 -> binding?.indicator4?.setBackgroundColor(primaryColor)
            else -> binding?.indicator5?.setBackgroundColor(primaryColor)
        }
    }

    /**
     * Both launchers are registered as property initializers because registerForActivityResult has
     * to be called before the fragment reaches the started state.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted ->
            if (ctx == null) {
                return@registerForActivityResult
            }
            // A denial that arrives within 300 ms of the launch, while the permission counts as
            // denied, sends the user to notification settings; for example, a launch at 10,000 ms
            // and a result at 10,120 ms gives 120, which is no more than 300.
            if (!isGranted && SystemClock.elapsedRealtime() - mRequestPermissionTime <= 300 && requireActivity().isPermissionDenied(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                openNotificationSettings(this, REQUEST_NOTIFICATION_PERMISSION_CODE)
            } else if (isGranted) {
                // A slower denial does nothing, and the sheet waits for another button tap.
                checkNextRequest()
            }
        }

    private val audioPermissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted ->
            if (ctx == null) {
                return@registerForActivityResult
            }
            if (!isGranted && SystemClock.elapsedRealtime() - mRequestPermissionTime <= 300 && requireActivity().isPermissionDenied(
                    AUDIO_PERMISSION
                )
            ) {
                // The app details screen reports back through onActivityResult with code 500,
                // which rechecks the audio permission there.
                openAppDetailsSettingsForResult(this, REQUEST_AUDIO_PERMISSION_CODE)
            } else if (isGranted) {
                // After audio is granted, the chain moves on to notifications, then overlay, and
                // otherwise only refreshes the rows.
                lifecycleScope.launch {
                    if (context?.isNotificationEnabled() == false) {
                        requestNoticePermission()
                    } else if (context?.let { PermissionUtils.canDrawOverlays(it) } == false) {
                        requestOverlayPermission()
                    } else {
                        setState()
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentTranscribePermissionBinding.bind(view)
        binding.apply {
            applyOutlineProvider(MyViewOutlineProvider(type = 5), indicator1)
            applyOutlineProvider(MyViewOutlineProvider(type = 5), indicator2)
            applyOutlineProvider(MyViewOutlineProvider(type = 5), indicator3)
            applyOutlineProvider(MyViewOutlineProvider(type = 5), indicator4)
            applyOutlineProvider(MyViewOutlineProvider(type = 5), indicator5)
            applyOutlineProvider(MyViewOutlineProvider(16.dpToPxFloat(), 0), viewPager)
            // Scrolls to the bottom of the content one second after the first layout; the listener
            // removes itself so later layouts don't scroll again.
            root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    root.postDelayed({
                        scrollView.smoothScrollTo(
                            0,
                            scrollView.getChildAt(0).height
                        )
                    }, 1000)
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        // The binding is stored only after the views are configured, so nothing reads a
        // half-set-up binding.
        this.binding = binding
        activity?.let {
            it.setScrollPadding(
                binding.scrollView,
                bottom = 0
            )
        }
        binding.btnPermission.setOnClickListener(this)
        binding.rootContainer.setOnClickListener(this)
        binding.scrollView.setOnClickListener(this)
        requireContext().logEvent("CO_trans_page2card_permission_show")
        initViewPager()
    }

    override fun onClick(v: View?) {
        // The context is taken from the clicked view, and a null view ends the click early.
        val context = v?.context ?: return
        when (v) {
            binding?.scrollView -> {
            }

            binding?.btnPermission -> {
                requireContext().logEvent("CO_trans_page2card_permission_grant")
                // The coroutine runs in the view lifecycle scope, so it is cancelled when the view
                // is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    // The checks follow the sheet's order, and only the first missing grant is
                    // requested per tap; with nothing missing, the sheet closes.
                    if (!requireContext().hasPermission(AUDIO_PERMISSION)) {
                        startRequestAudioPermission()
                    } else if (!context.isNotificationEnabled()) {
                        requestNoticePermission()
                    } else if (!PermissionUtils.canDrawOverlays(context)) {
                        requestOverlayPermission()
                    } else {
                        hidePermissionSheet()
                    }
                }
            }
        }
    }

    /**
     * Reads all three grants up front and requests the first one missing. setState runs straight
     * after the request is launched, not after it returns, so the rows show the state at launch
     * time. If all three grants are already held, setState finishes the activity.
     */
    private fun checkNextRequest() {
        lifecycleScope.launch {
            val hasAudioPermission = requireContext().hasPermission(AUDIO_PERMISSION)
            // These are nullable, and comparing with false means a null context never triggers a
            // request.
            val hasNoticePermission = context?.isNotificationEnabled()
            val hasOverlayPermission = context?.let { PermissionUtils.canDrawOverlays(it) }
            if (!hasAudioPermission) {
                startRequestAudioPermission()
            } else if (hasNoticePermission == false) {
                requestNoticePermission()
            } else if (hasOverlayPermission == false) {
                requestOverlayPermission()
            }
            setState()
        }
    }

    private fun startRequestAudioPermission() {
        lifecycleScope.launch {
            // The timestamp is taken right before the launch so that the audio callback measures
            // its 300 ms window from this point.
            mRequestPermissionTime = SystemClock.elapsedRealtime()
            audioPermissionLauncher.launch(AUDIO_PERMISSION)
        }
    }

    private fun requestNoticePermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that, no
        // dialog is shown, and the chain goes straight to overlay or refreshes. In both branches
        // the host is then told to start its own notification request when it is a
        // PermissionsActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mRequestPermissionTime = SystemClock.elapsedRealtime()
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            lifecycleScope.launch {
                if (context?.let { PermissionUtils.canDrawOverlays(it) } == false) {
                    requestOverlayPermission()
                } else {
                    setState()
                }
            }
        }
        (activity as? PermissionsActivity)?.startRequestNotificationPermission()
    }

    private fun requestOverlayPermission() {
        context?.let { context ->
            if (context is Activity) {
                // This two-argument call resolves to the imported tool function, not to this
                // no-argument member, and it runs only when the context is an Activity.
                requestOverlayPermission(context, REQUEST_OVERLAY_PERMISSION_CODE)
            }
            // The event is logged whether or not the settings screen was opened.
            context.logEventSheetPermission(true)
            (activity as? PermissionsActivity)?.startRequestOverlayPermission()
        }
    }

    /**
     * Sends the event with permission_type "overlay" when isOverlay is true, otherwise
     * "accessibility".
     */
    fun Context.logEventSheetPermission(isOverlay: Boolean) {
        logEvent(
            "MA_click_sheet_permission",
            mapOf("permission_type" to if (isOverlay) "overlay" else "accessibility")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger4.d(TAG, "onActivityResult ,requestCode : $requestCode")
        lifecycleScope.launch {
            // Each branch moves the chain forward only when the grant is now held. A screen left
            // without granting changes nothing here, and onResume still refreshes the rows.
            when (requestCode) {
                REQUEST_OVERLAY_PERMISSION_CODE -> {
                    if (context?.let { PermissionUtils.canDrawOverlays(it) } == true) {
                        checkNextRequest()
                    }
                }

                REQUEST_AUDIO_PERMISSION_CODE -> {
                    if (requireContext().hasPermission(AUDIO_PERMISSION)) {
                        checkNextRequest()
                    }
                }

                REQUEST_NOTIFICATION_PERMISSION_CODE -> {
                    if (context?.isNotificationEnabled() == true) {
                        checkNextRequest()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a settings screen, so the rows catch up
        // with grants made outside the app.
        viewLifecycleOwner.lifecycleScope.launch {
            setState()
        }
    }

    private suspend fun setState() {
        // Returns quietly when the context or binding is gone or the fragment is detached, so late
        // coroutines are harmless.
        val applicationContext = context?.applicationContext ?: return
        val binding = this.binding ?: return
        if (isDetached) {
            return
        }
        val hasOverlay = PermissionUtils.canDrawOverlays(applicationContext)
        val hasNotification = applicationContext.isNotificationEnabled()
        val hasAudioPermission = requireContext().hasPermission(AUDIO_PERMISSION)
        // With all three grants held, the button text changes and the activity is finished, but
        // the row updates below still run in the same call.
        if (hasNotification && hasOverlay && hasAudioPermission) {
            binding.btnPermission.textRes(StringResources.finished)
            Logger4.d(TAG, "all permission get")
            hidePermissionSheet()
        }
        binding.apply {
            // Each icon shows the done image once its grant is held. A pending step whose earlier
            // steps are done gets the light or active variant; otherwise it gets the plain tag.
            cbPermissionsAudio.setImageResource(
                if (hasAudioPermission) DrawableRes.ic_bg_permission_done else DrawableRes.permission_ic_tag_1
            )
            // For example, with audio held and neither of the others, this row gets
            // permission_ic_tag_2_light and the overlay row keeps permission_ic_tag_3, because
            // notifications are still missing.
            cbPermissionsSuspension.setImageResource(
                if (hasNotification) DrawableRes.ic_bg_permission_done else {
                    if (hasAudioPermission) {
                        DrawableRes.permission_ic_tag_2_light
                    } else {
                        DrawableRes.permission_ic_tag_2
                    }
                }
            )
            cbPermissionsAccessibility.setImageResource(
                if (hasOverlay) DrawableRes.ic_bg_permission_done else {
                    if (hasNotification && hasAudioPermission) {
                        DrawableRes.permission_ic_tag_3_active
                    } else {
                        DrawableRes.permission_ic_tag_3
                    }
                }
            )
            tvPermissionsAudio.setTextColor(
                ColorAlphaHelper.getColor(
                    applicationContext,
                    if (hasAudioPermission) ColorResources.color_AAAFBA else ColorResources.color_09090B
                )
            )
            tvPermissionsAudioDesc.setTextColor(
                ColorAlphaHelper.getColor(
                    applicationContext,
                    if (hasAudioPermission) ColorResources.color_AAAFBA else ColorResources.color_818898
                )
            )
            // The condition reduces to: color_09090B only when audio is held and notifications are
            // not, which makes this row's text stand out only while it is the current step.
            tvPermissionsSuspension.setTextColor(
                ColorAlphaHelper.getColor(
                    applicationContext,
                    if (hasNotification || (!hasNotification && !hasAudioPermission)) ColorResources.color_AAAFBA else ColorResources.color_09090B
                )
            )
            tvPermissionsSuspensionDesc.setTextColor(
                ColorAlphaHelper.getColor(
                    applicationContext,
                    if (hasNotification || (!hasNotification && !hasAudioPermission)) ColorResources.color_AAAFBA else ColorResources.color_818898
                )
            )
            // The condition reduces to: color_09090B only when audio and notifications are held
            // and overlay is not; in every other case the text takes color_AAAFBA.
            tvPermissionsAccessibility.setTextColor(
                ColorAlphaHelper.getColor(
                    applicationContext,
                    if (hasOverlay || (!hasOverlay && (!hasAudioPermission || !hasNotification)))
                        ColorResources.color_AAAFBA else ColorResources.color_09090B
                )
            )
            tvPermissionsAccessibilityDesc.setTextColor(
                ColorAlphaHelper.getColor(
                    applicationContext,
                    if (hasOverlay || (!hasOverlay && (!hasAudioPermission || !hasNotification)))
                        ColorResources.color_AAAFBA else ColorResources.color_818898
                )
            )
        }
    }

    override fun onDestroyView() {
        // The button listener and the binding are released before super, so pending setState calls
        // find a null binding and return.
        binding?.btnPermission?.setOnClickListener(null)
        binding = null
        super.onDestroyView()
    }

}

/*
 * Shows a permission sheet that walks the user through granting overlay permission and then
 * accessibility permission, beside a pager of pages marked by up to five dots. A tap on the action
 * button checks overlay first, then accessibility, and starts whichever request is still missing.
 * Results come back through onActivityResult, are rechecked and logged, and then setState
 * refreshes the button label and the title. setState also runs on every resume, and once both
 * permissions are granted it finishes a hosting PermissionsActivity. The binding exists only
 * between onViewCreated and onDestroyView, so every method that touches views returns early
 * without it.
 */
package com.lormetia.translate.ui.dashboard.language

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.cylerex.overlay.tools.isAccessibilityPermissionGranted
import com.cylerex.overlay.tools.isOverlayPermissionGranted
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.applyWindowInsets
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.analysis.traceEvent
import com.lormetia.translate.analysis.traceEventResult
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.AppOverlayUtils
import unnamed.ColorAlphaHelper
import unnamed.FeatureFlags
import unnamed.Logger2
import unnamed.PermissionPagerAdapter
import unnamed.PermissionsFragmentBinding
import unnamed.TitleSpanHelper
import unnamed.ViewOutlineHelper
import unnamed.getAppString

class PermissionsFragment : BaseFragment(R.layout.permissions_fragment), View.OnClickListener {

    companion object {
        /**
         * These codes both start the requests and route results in onActivityResult; any other
         * request code is ignored there and triggers no refresh.
         */
        const val REQUEST_ACCESSIBILITY_CODE = 200
        const val REQUEST_OVERLAY_PERMISSION_CODE = 300
    }

    private val TAG = "PermissionsFragment"

    /**
     * Assigned at the end of onViewCreated and cleared in onDestroyView; null means there is no
     * view to update.
     */
    private var binding: PermissionsFragmentBinding? = null

    /**
     * Read from the "key_from" argument in onViewCreated. The value 10 switches the highlighted
     * title to the lock-screen wording; any other value keeps the floating-ball title.
     */
    private var from = 0;

    /**
     * Only a PermissionsActivity host is finished; under any other host the call just logs and the
     * sheet stays on screen.
     */
    fun hidePermissionSheet() {
        Logger2.logDebug(TAG, "hidePermissionSheet")
        val activity = activity
        if (activity is PermissionsActivity) {
            Logger2.logDebug(TAG, "hidePermissionSheet finish")
            activity.finish()
        }
    }

    /**
     * updateIndicator(0) runs before the adapter is attached, so at that moment the fifth dot's
     * visibility comes from intOrZero applied to a null count; later page selections recompute it
     * with the real count.
     */
    private fun initViewPager() {
        updateIndicator(0)
        val adapter = PermissionPagerAdapter(requireActivity(), null)
        binding?.viewPager?.adapter = adapter
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicator(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Runs in the view lifecycle scope, so it must be called while the view exists, because
     * viewLifecycleOwner throws when there is no view. The false flag to traceEvent marks an
     * accessibility request, matching the false passed to traceEventResult for
     * REQUEST_ACCESSIBILITY_CODE.
     */
    fun requestAccessibilityPermission() {
        viewLifecycleOwner.lifecycleScope.launch {
            val context = context ?: return@launch
            FeatureFlags.requestAccessibilityFromFragment(this@PermissionsFragment, REQUEST_ACCESSIBILITY_CODE)
            traceEvent(context, false)
            val activity = activity
            if (activity is PermissionsActivity) {
                activity.startRequestAccessibilityPermission()
            }
        }
    }

    /**
     * Same flow as requestAccessibilityPermission but synchronous; the true flag marks an overlay
     * request.
     */
    fun requestOverlayPermission() {
        val context = context ?: return
        AppOverlayUtils.requestOverlayPermissionFromFragment(this, REQUEST_OVERLAY_PERMISSION_CODE)
        traceEvent(context, true)
        val activity = activity
        if (activity is PermissionsActivity) {
            activity.startRequestOverlayPermission()
        }
    }

    //根据设置权限后的返回，设置开启权限按钮状态
    suspend fun setState() {
        // Callers launch this from coroutines, so each guard skips the refresh if the fragment
        // lost its context, binding or attachment before it ran.
        val context = context ?: return
        val applicationContext = context.applicationContext ?: return
        val binding = binding ?: return
        if(isDetached) return
        // setup action button
        if (isOverlayPermissionGranted(applicationContext) && isAccessibilityPermissionGranted(applicationContext)) {
            binding.btnPermission.textRes(R.string.finished)
            // finish does not stop this method, so the title below is still rebuilt after the
            // sheet starts closing.
            hidePermissionSheet()
        } else {
            binding.btnPermission.textRes(R.string.grant_permission)
        }
        val default = applicationContext.getString(R.string.permission_title_floating_ball_v517)
        // For example, from = 10 puts the lock_screen_words text into the title, while from = 0
        // (also the result of a missing argument) uses the default string.
        val mainTitle = if (from == 10) getAppString(R.string.lock_screen_words) else default
        val spannableString = TitleSpanHelper.buildTitle(applicationContext, R.color.color_09090B, R.color.color_0066ff, R.string.permission_title_intelligence_overlay_v517, mainTitle)
        binding.tvPermissions.setText(spannableString)
    }

    /**
     * Dims all five dots to 30% alpha of the accent color, then paints the selected one in full
     * color; a position of 5 or more leaves every dot dimmed. With 4 pages the fifth dot is
     * hidden, so only dots 1 to 4 show.
     */
    private fun updateIndicator(position: Int) {
        val context = context ?: return
        val primaryColor = ColorAlphaHelper.getColor(context, R.color.color_0066ff)
        val grayishColor = ColorAlphaHelper.getColorWithAlpha(context, R.color.color_0066ff, 0.3f)

        binding?.indicator1?.setBackgroundColor(grayishColor)
        binding?.indicator2?.setBackgroundColor(grayishColor)
        binding?.indicator3?.setBackgroundColor(grayishColor)
        binding?.indicator4?.setBackgroundColor(grayishColor)
        binding?.indicator5?.setBackgroundColor(grayishColor)

        when (position) {
            0 -> binding?.indicator1?.setBackgroundColor(primaryColor)
            1 -> binding?.indicator2?.setBackgroundColor(primaryColor)
            2 -> binding?.indicator3?.setBackgroundColor(primaryColor)
            3 -> binding?.indicator4?.setBackgroundColor(primaryColor)
            4 -> binding?.indicator5?.setBackgroundColor(primaryColor)
        }

        val size = binding?.viewPager?.adapter?.itemCount
        binding?.indicator5?.visibility = if(size.intOrZero < 5) View.GONE else View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Tied to the fragment's scope rather than the view's, so this may run with no view;
        // setState then returns early on the null binding.
        lifecycleScope.launch {
            when (requestCode) {
                REQUEST_ACCESSIBILITY_CODE -> {
                    // The permission is rechecked instead of trusting resultCode, and a missing
                    // context counts as not granted.
                    val granted = context?.let { isAccessibilityPermissionGranted(it) } == true
                    context?.let { traceEventResult(it, false, granted) }
                }
                REQUEST_OVERLAY_PERMISSION_CODE -> {
                    val granted = context?.let { isOverlayPermissionGranted(it) } == true
                    context?.let { traceEventResult(it, true, granted) }
                }
                else -> {
                    return@launch
                }
            }
            setState()
        }
    }

    override fun onClick(v: View?) {
        Logger2.logDebug(TAG, "onClick $v")
        if(v == null) return
        val context = v.context ?: return
        // The scroll view is registered as a click target only so its clicks fall through here and
        // do nothing, unlike the container, whose click closes the sheet.
        if(v == binding?.scrollView) return
        if(v == binding?.container) {
            hidePermissionSheet()
        } else if(v == binding?.btnPermission) {
            context.trackEvent("MA_permission_click")
            viewLifecycleOwner.lifecycleScope.launch {
                // Overlay comes first: accessibility is requested only once overlay is granted,
                // and the sheet closes when both already are.
                if(isOverlayPermissionGranted(context)) {
                    if (isAccessibilityPermissionGranted(context)) {
                        hidePermissionSheet()
                    }else{
                        requestAccessibilityPermission()
                    }
                }else{
                    requestOverlayPermission()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Only the button's listener is detached before the binding is dropped; the container and
        // scroll view listeners remain on views being torn down.
        binding?.btnPermission?.setOnClickListener(null)
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch {
            // Refreshes on every resume, so a permission granted or revoked while the fragment was
            // paused is shown correctly.
            setState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        context.trackEvent("MA_permission_show")
        from = arguments?.getInt("key_from").intOrZero
        "from:$from".logMessage("lbx_$TAG")
        val binding = PermissionsFragmentBinding.bind(view)
        // The five dots are clipped to circles and the pager to corners rounded by 16dp.
        ViewOutlineHelper.applyOutlineProvider(MyViewOutlineProvider(0F, MyViewOutlineProvider.CIRCLE), binding.indicator1)
        ViewOutlineHelper.applyOutlineProvider(MyViewOutlineProvider(0F, MyViewOutlineProvider.CIRCLE), binding.indicator2)
        ViewOutlineHelper.applyOutlineProvider(MyViewOutlineProvider(0F, MyViewOutlineProvider.CIRCLE), binding.indicator3)
        ViewOutlineHelper.applyOutlineProvider(MyViewOutlineProvider(0F, MyViewOutlineProvider.CIRCLE), binding.indicator4)
        ViewOutlineHelper.applyOutlineProvider(MyViewOutlineProvider(0F, MyViewOutlineProvider.CIRCLE), binding.indicator5)
        ViewOutlineHelper.applyOutlineProvider(MyViewOutlineProvider(16.dpToPxFloat(), 0), binding.viewPager)
        // 使用 ViewTreeObserver 監聽 layout 完成事件
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 延遲執行滾動
                binding.root.postDelayed({
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.getChildAt(0).height)
                }, 1000)
                // 移除監聽器，確保只執行一次
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Stored only after the outlines and layout listener are set up, and before initViewPager,
        // which reads this field rather than the local.
        this.binding = binding
        activity?.let {
            it.applyWindowInsets(binding.scrollView)
        }
        binding.btnPermission.setOnClickListener(this)
        binding.container.setOnClickListener(this)
        binding.scrollView.setOnClickListener(this)
        initViewPager()
    }
}

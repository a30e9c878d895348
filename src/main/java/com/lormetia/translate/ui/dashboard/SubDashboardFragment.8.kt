package com.lormetia.translate.ui.dashboard

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.view.isFloatShown
import com.cylerex.overlay.view.openFloating
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import com.lormetia.translatf.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BottomMsgBinding
import unnamed.DashboardFragmentBinding
import unnamed.DashboardHost
import unnamed.EventBus2
import unnamed.FloatServiceHelper
import unnamed.FlowUtils
import unnamed.Logger2
import unnamed.PermissionUtils

class SubDashboardFragment : BaseFragment(), DashboardHost {

    val TAG = ("tag_" + SubDashboardFragment::class.java.simpleName)
    private var stopPlayAnimationStatue = 0
    var binding: DashboardFragmentBinding? = null
    private var mBottomMsgDialog: WeakReference<FullWidthBottomDialog<BottomMsgBinding>>? = null
    private var mObjectAnimatorShow: ObjectAnimator? = null

    // 是否显示了悬浮球
    var isFloatShow = false

    var isClickRequestAccessibilityPermission = false

    var isViewActive = false

    var needSwitch: Boolean? = null

    // 震动
    var mVibrator: VibratorTool? = null

    // 请求权限对话框
    var accessDialog: AlertDialog? = null

    /**
     * A null style returns without change, and codes outside 0 to 4 leave the label as it is.
     */
    suspend fun updateTranslateStyle(integer: Int?) {
        if (integer == null) return
        when (integer) {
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

            // Style 4 shows the writing label only in writing mode; otherwise it falls back to the
            // same label as style 0.
            4 -> {
                val b = FloatOverlayModeUtils.isWritingMode()
                if (b) {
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
     * context is not used; the mode is stored under a fixed preferences key.
     */
    private fun writeAIBallMode(context: Context, mode: Int) {
        HiSPUtil.putInt("SP_KEY_INTELLIGENCE_AI_BALL", mode)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result launchers are registered in onCreate, which is before the fragment reaches
        // STARTED.
        registerAllForActivityResult()
        mVibrator = VibratorTool()
    }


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

    override fun onDestroy() {
        super.onDestroy()

        runSafely { onDestroyLambda90(this@SubDashboardFragment) }
        accessDialog = null
        // Polling is stopped in onResume, onDestroyView and onDestroy, so a poll started for a
        // permission request ends once the user comes back or the fragment goes away.
        stopPollingOverlay()
        stopPollingAccess()
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView() so code checking isViewActive sees the view as
        // inactive during teardown.
        isViewActive = false

        super.onDestroyView()

        destroyImpl()
        // A running animation has its loop set to 0 before stopPlay, its listener is dropped and
        // the view is detached from its parent, all before the binding reference is released.
        binding?.animView?.also {
            if (it.isRunning()) {
                Logger2.log(TAG, "stopPlayAnimation stopPlay")
                it.setLoop(0)
                it.stopPlay()
            }
            it.setAnimListener(null)
            (it.parent as? ViewGroup)?.removeView(it)
        }

        // Any later binding?. access becomes a no-op until onCreateView inflates again.
        binding = null
        stopPollingOverlay()
        stopPollingAccess()
    }

    override fun onPause() {
        super.onPause()
        // stopPlayAnimationStatue is -1 while paused and 1 while resumed; it is set before the
        // animation call that follows.
        stopPlayAnimationStatue = -1

        stopPlayAnimation()

        mBottomMsgDialog?.get()?.binding()?.apply {
            videoView.let {
                if (it.isPlaying) {
                    try {
                        it.pause()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // When the float setting is open, the float service is stopped on every pause.
        if (getDashboardViewModel().getFloatSettingOpen()) {
            FloatServiceHelper.stopFloatService()
        }
    }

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
            } == true && context?.isFloatShown() == true && !isFloatShow
        ) {
            isFloatShow = true
            binding?.floatSwitch?.let { setCheck(it, true, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) }
        }

        // 调整悬浮球透明度
        updateTranslateAlpha(isFloatShow)
        viewLifecycleOwner.lifecycleScope.launch {
            // needSwitch is cleared before toggling so the pending toggle runs once per set value,
            // and it stays pending if the view binding is already gone.
            if (needSwitch != null) {
                needSwitch = null
                val cl = binding?.floatSwitch ?: return@launch
                toggleFloatSwitch(cl)
            }
        }

        getDashboardViewModel().refreshState(context, null)

        // Permission check and use-count refresh run on the IO dispatcher in the fragment's
        // lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            getDashboardViewModel().requestOverlayPermissionIfNeeded()
            getDashboardViewModel().refreshUseTimes()
        }

        // If the flag says the ball should be shown but it is not on screen, it is reopened here.
        if (context?.isFloatShown() == false && isFloatShow) {
            context?.let { openFloating(it) }
        }
        mBottomMsgDialog?.get()?.binding()?.apply {
            val animator = ObjectAnimator.ofFloat(coverView, "alpha", 1F, 0F)
            animator.duration = 2500
            animator.start()
            mObjectAnimatorShow = animator
            videoView.start()
        }
        // Falls back to the activity when context is null; requireActivity() throws if the
        // fragment is detached.
        val resumeContext: Context = context ?: requireActivity()
        lifecycleScope.launch {
            onResumeLoadState(resumeContext, this@SubDashboardFragment)
        }

        feedBack("MA_live_tab_enter")

        // The flag is consumed once, so the clear runs only on the first resume after the
        // accessibility request.
        if (isClickRequestAccessibilityPermission) {
            isClickRequestAccessibilityPermission = false
            lifecycleScope.launch {
                onResumeClearFlag(resumeContext)
            }
        }

        // The same float setting that stops the service on pause shows the confirm dialog on each
        // resume.
        if (getDashboardViewModel().getFloatSettingOpen()) {
            showConfirmDialog()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            onResumeRefresh(resumeContext, this@SubDashboardFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log(TAG, "onViewCreated")
        isViewActive = true
        // Collection uses the view lifecycle scope, so it stops with the view and restarts in the
        // next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            val eventBus = EventBus2
            FlowUtils.merge(eventBus.upgradeEvents(), eventBus.loadAIKeyEvents()).collect { event ->
                when (event) {
                    is UpgradeEvent -> checkUpgradeUI(event.info.isSilence)
                    is LoadAIKeyEvent -> onLoadAIKeyEvent(event)
                }
            }
        }

        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        initView(view)
        initObserver()
    }

    fun startRequestAccessibilityPermission() {
        Logger2.log(TAG, "startRequestAccessibilityPermission")
        startPollingAccess()
    }

    fun startRequestOverlayPermission() {
        Logger2.log(TAG, "startRequestOverlayPermission")
        startPollingOverlay()
    }

    override fun toRouter(uri: Uri?, intent: Intent?) {

        // Before the fragment is attached, the uri and intent are kept in mRouterUri and
        // mRouterBundle and nothing else happens; once attached they are cleared before acting so
        // the same route is not replayed.
        if (!isAdded) {
            Logger2.log(TAG, "toRouter uri:$uri")
            mRouterUri = uri
            mRouterBundle = intent
            return
        }

        Logger2.log(TAG, "toRouter isFloatShow:$isFloatShow uri:$uri")

        mRouterUri = null
        mRouterBundle = null

        // Only the two floating-notification paths act, and each toggles the switch only when the
        // current isFloatShow differs from the requested state, so a repeated link is a no-op.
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

    /**
     * The public getters expose the private type codes, which run from 1 to 10.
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
    }
}

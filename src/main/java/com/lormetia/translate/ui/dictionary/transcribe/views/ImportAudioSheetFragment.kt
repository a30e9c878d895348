/*
 * Shows a bottom-sheet dialog for importing an audio file, with source and target language rows
 * and a switch that reveals or hides the target row. newInstance packs an ImportAudioEvent into
 * arguments, and onCreate rebuilds it and sends analytics events. onViewCreated sets up the window
 * and insets, dismisses the sheet when there is no event, and then runs setupUI, setupListeners
 * and updateLanguageDisplay in that order. Clicks go to a Listener taken from the parent fragment
 * in onAttach and cleared in onDestroyView. The switch state lives in HiSPUtil under one key,
 * which setupUI, the switch listener and the import click all read or write.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.setupWindowInsets
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ColorResources
import unnamed.HomeImportAudioDialogBinding
import unnamed.ImportAudioEvent
import unnamed.LoginHelper
import unnamed.Logger4
import unnamed.StringResources
import unnamed.StyleIds
import unnamed.AppDimen
import unnamed.WindowStyleUtil
import unnamed.applyOutlineProvider
import unnamed.getScreenHeight

class ImportAudioSheetFragment : BottomSheetDialogFragment() {

    private val TAG = "ImportAudioSheetFragment"

    /**
     * Assigned in onCreateView and set back to null in onDestroyView.
     */
    private var _binding: HomeImportAudioDialogBinding? = null

    /**
     * When _binding is null, this inflates a new binding that is not part of the displayed sheet
     * and caches it, so writes made through it after onDestroyView change views nobody sees.
     */
    val binding get() = _binding ?: createDefaultBinding()

    private fun createDefaultBinding(): HomeImportAudioDialogBinding {
        Logger4.d(TAG, "createDefaultBinding")
        return HomeImportAudioDialogBinding.inflate(LayoutInflater.from(context)).also {
            _binding = it
        }
    }

    /**
     * Rebuilt from arguments in onCreate; it stays null only when the fragment has no arguments,
     * and onViewCreated then dismisses the sheet.
     */
    private var event: ImportAudioEvent? = null
    private var listener: Listener? = null

    /**
     * Written first by disableDragging (through setupUI) and later by the posted block in
     * onViewCreated; only disableDragging also pushes the value into behavior.maxHeight.
     */
    private var maxHeight = 0

    /**
     * Kept so onDestroyView can cancel a running height animation.
     */
    private var heightAnimator: ValueAnimator? = null

    companion object {
        private const val ARG_FROM = "arg_from"
        private const val ARG_INTENT = "arg_intent"

        /**
         * Stores only the event's from and intent fields, so the event can be rebuilt from
         * arguments when the system recreates the fragment.
         */
        fun newInstance(event: ImportAudioEvent): ImportAudioSheetFragment {
            return ImportAudioSheetFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_FROM, event.from)
                    putParcelable(ARG_INTENT, event.intent)
                }
            }
        }

    }

    // 1. 定义监听器接口
    interface Listener {
        /**
         * Called with the event rebuilt in onCreate, just before the sheet dismisses itself.
         */
        fun onImportFileClicked(event: ImportAudioEvent) // 处理文件导入逻辑
        /**
         * Receives 13 from the source-language row and 14 from the target-language row.
         */
        fun onLanguageClicked(type: Int)
    }

    // 2. 禁用拖拽功能并设置最大高度
    private fun disableDragging() {
        // Material's sheet container; when it is not found, no behavior settings are applied.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)

        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)

            // 禁用拖拽
            behavior.isDraggable = false

            // 强制设置为展开状态
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Below API 35 the status bar height is added back: heightPixels 2200, margin 100 and
            // status bar 80 give a maxHeight of 2180. If the "status_bar_height" dimen lookup
            // returns 0, no status bar height is added.
            val iMaxTopMargin = resources.getDimensionPixelSize(AppDimen.dialog_margin_top_max_height)
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                maxHeight = requireContext().getScreenHeight() - iMaxTopMargin
                behavior.maxHeight = maxHeight
            } else {
                maxHeight = getResources().getDisplayMetrics().heightPixels - iMaxTopMargin + statusBarHeight
                behavior.maxHeight = maxHeight
            }
        }
    }

    private fun setupListeners() {
        // 关闭按钮
        binding.imgClose.setOnDebouncedClickListener { dismiss() }

        // When the user is not logged in, this starts login and returns without dismissing;
        // otherwise it may track the switch state, hands the event to the listener and dismisses.
        binding.tv_import.setOnDebouncedClickListener {
            if (!LoginHelper.isLoggedIn()) {
                Logger4.i(TAG, "onShowImportAudioFileDialogEvent 去登录")
                LoginHelper.launchLogin(requireActivity(), requestCode = 0)
                return@setOnDebouncedClickListener
            }

            lifecycleScope.launch {
                val opened = HiSPUtil.getBoolean("KEY_audio_file_translate_switch_opened", false)
                if(opened) {
                    val currentApp = AppState.shared.application
                    if (currentApp != null) {
                        EventTracker.track(currentApp, "CO_trans_import_trans_on")
                    }
                }
            }

            // With no listener (the parent is not a Listener), the click only dismisses the sheet.
            event?.let { listener?.onImportFileClicked(it) }
            dismiss()
        }
        // 点击选择语言
        binding.click_source.setOnDebouncedClickListener {
            listener?.onLanguageClicked(13)
        }

        // 点击目标语言
        binding.click_target.setOnDebouncedClickListener {
            listener?.onLanguageClicked(14)
        }

        // 开关切换
        binding.translate_switch.setOnCheckedChangeListener { view, isChecked ->
            HiSPUtil.putBoolean("KEY_audio_file_translate_switch_opened", isChecked)

            // The switch stays disabled for 500 ms, which is longer than the 300 ms animation, so
            // a new toggle cannot start while a resize is still running.
            animateHeight(isChecked)
            // 动画期间禁用开关，500ms 后恢复
            view.isEnabled = false
            // Tied to the view lifecycle, so re-enabling is dropped if the view is destroyed
            // during the delay.
            viewLifecycleOwner.lifecycleScope.launch{
                delay(500)
                view.isEnabled = true
            }
        }

    }

    /**
     * Animates the target row from its current pixel height to 108 dp or 54 dp. For example, at
     * density 3, collapsing goes from 324 px to 162 px over 300 ms. The group becomes visible when
     * expanding starts and is hidden only after collapsing ends.
     */
    private fun animateHeight(show: Boolean) {
        val realContainer = binding.cl_target_language
        val targetGroup = binding.target_group

        val startH = realContainer.height
        val endH = dpToPx(if (show) 108 else 54)

        val va = ValueAnimator.ofInt(startH, endH).apply {
            duration = 300L
            addUpdateListener {
                val v = it.animatedValue as Int
                // Reassigning layoutParams on each frame triggers a relayout at the new height.
                realContainer.layoutParams = realContainer.layoutParams.apply { height = v }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (show) targetGroup.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animator) {
                    if (!show) targetGroup.visibility = View.GONE
                }
            })
        }
        heightAnimator = va
        va.start()
    }

    /**
     * The listener comes only from parentFragment; when the sheet is shown straight from an
     * activity it stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 1. 从父级 Fragment 获取监听器
        listener = parentFragment as? Listener
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no ARG_FROM, from is 0 and the page-show source is "inapp"; only from == 1 yields
        // "fileshare".
        arguments?.let {
            val from = it.getInt(ARG_FROM)
            val intent = it.getParcelable<Intent>(ARG_INTENT)
            this.event = ImportAudioEvent(from, intent)
            // A missing "key_action_send_from_package" extra becomes the string "null" through
            // Kotlin's nullable toString.
            intent?.let {
                val properties = hashMapOf<String, String?>(
                    "source" to intent.getStringExtra("key_action_send_from_package").toString()
                )
                AppState.shared.application?.let { app ->
                    EventTracker.track(app, "CO_trans_fileshare_click", properties)
                }
            }
            val properties = hashMapOf<String, String?>(
                "source" to if (from == 1) "fileshare" else "inapp"
            )
            AppState.shared.application?.let { app ->
                EventTracker.track(app, "CO_trans_import_page_show", properties)
            }
        }

    }


    override fun getTheme(): Int {
        return StyleIds.CustomBottomSheetDialog
    }

    // 3. 重写对话框创建
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener expands the sheet again once it is displayed, which adds to the
        // expanded state set in disableDragging.
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet)

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HomeImportAudioDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The animator is cancelled before the binding is cleared, so no further frame resizes the
     * destroyed view's row.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        heightAnimator?.cancel()
        heightAnimator = null
        _binding = null
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Draws under the system bars with transparent colors, and the insets listener below pads
        // the container's top by the status-bar inset.
        dialog?.window?.let { window ->
            // 1.手动设置沉浸式
            WindowStyleUtil.setEdgeToEdge(window, false)
            // 2.设置状态栏和导航栏透明
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }

        // The top padding takes the status bar insets' top so the content clears the status bar in
        // edge-to-edge mode.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // 将顶部 inset 作为顶部内边距
            v.setPadding(v.paddingLeft, statusBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        // Posted so it runs after layout, when decorView has a measured height: 2400 minus a top
        // margin of 120 gives 2280. A height of 0 leaves maxHeight unchanged.
        view.post {
            val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it)
                // 获取对话框的顶部边距
                val topMargin = resources.getDimensionPixelSize(AppDimen.dialog_margin_top_max_height)
                val decorHeight = requireActivity().window.decorView.height

                // 对话框完全展开时的高度 = 窗口高度 - 顶部边距
                if (decorHeight > 0) {
                    maxHeight = decorHeight - topMargin
                }
            }
        }

        // 检查事件数据
        if (event == null) {
            Logger4.w(TAG, "Event is null, dismissing fragment.")
            dismiss()
            return
        }

        // lifecycleScope dispatches on Main.immediate, and setupUI never suspends, so it finishes
        // before setupListeners registers the switch listener.
        lifecycleScope.launch{
            setupUI()
        }
        setupListeners()
        updateLanguageDisplay()
    }

    /**
     * Public so a caller can refresh both language labels, for example after a language is picked;
     * it does nothing once the fragment is detached from its context.
     */
    fun updateLanguageDisplay() {
        val context = context ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            binding.tv_audio_language.text =
                resources.languageDisplayNameForLiveCaption(getTranscribeFirstLanTab(context))
            binding.tv_target_language.text =
                resources.languageDisplayNameForLiveCaption(getTranscribeSecondLanTab(context))
        }
    }

    /**
     * Any Throwable is printed and swallowed, so a failure partway through leaves the remaining
     * views unset while the sheet stays open.
     */
    private suspend fun setupUI() {
        try {
            // 4. 禁用拖拽
            disableDragging()

            // 6. 导航栏处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                dialog?.window?.let { window ->
                    // 关闭导航栏对比度强制
                    window.isNavigationBarContrastEnforced = false

                    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true

                    binding.v_bottom.visibility = View.VISIBLE

                    requireActivity().setupWindowInsets(
                        rootView = binding.root,
                        paddingBottom = 0
                    ) { bottomInset ->
                        Logger4.d(TAG, "setupWindowInsets:" + bottomInset)
                        if (bottomInset > 0) {
                            binding.v_bottom.layoutParams.height = bottomInset
                            binding.v_bottom.requestLayout()
                            binding.v_bottom.visibility = View.VISIBLE
                        } else {
                            binding.v_bottom.visibility = View.GONE
                        }
                    }
                }
            } else {
                // 如果版本小于 35（Android 15），将 dialog 窗口的导航栏设为白色
                dialog?.window?.let { window ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        window.navigationBarColor =
                            ContextCompat.getColor(requireContext(), ColorResources.white)
                    }
                }
            }

            // The sizes of the lists for arguments 2 and 1 fill the two count placeholders in
            // import_language_des_append, in that order.
            val languageNamesList =
                LanguageManager.getInstance().getSupportAvailableLanguageCodesList(2)
            val languageAudioNamesList =
                LanguageManager.getInstance().getSupportAvailableLanguageCodesList(1)
            val supportedLanguagesDescription = getString(StringResources.your_ai_powered_notetaker)
            val importTopDesAppend = getString(
                StringResources.import_language_des_append,
                languageNamesList.size.toString(),
                languageAudioNamesList.size.toString()
            )
            // The result is the notetaker text, a line break, the counts sentence and a trailing
            // space.
            binding.tv_import_top_des.text = buildString {
                append(supportedLanguagesDescription)
                append("\n")
                append(importTopDesAppend)
                append(" ")
            }
            // Rounds the container with 16 dp corners and the import button with 50 dp corners.
            applyOutlineProvider(MyViewOutlineProvider(dpToPxFloat(16), 3), binding.container)
            applyOutlineProvider(MyViewOutlineProvider(dpToPxFloat(50)), binding.tv_import)
            // Restores the saved switch state before setupListeners runs, so the target row opens
            // at the matching visibility without animating.
            val isOpenSwitch = HiSPUtil
                .getBoolean("KEY_audio_file_translate_switch_opened", false)
            binding.translate_switch.isChecked = isOpenSwitch
            binding.target_group.visibility = if (isOpenSwitch) View.VISIBLE else View.GONE

            // Uses the same 108 dp and 54 dp values as animateHeight, so later toggles start from
            // a consistent height.
            val height = dpToPx(if (isOpenSwitch) 108 else 54)
            binding.cl_target_language.layoutParams =
                binding.cl_target_language.layoutParams.apply {
                    this.height = height
                }

            // Two format strings, filled from AudioTranslateManager, are joined with a newline
            // into the formats and size description.
            val stringBuffer = StringBuffer()
            stringBuffer.append(
                String.format(
                    getString(StringResources.supported_formats),
                    AudioTranslateManager.getInstance().getResultText()
                )
            )
            stringBuffer.append("\n")
            stringBuffer.append(
                String.format(
                    getString(StringResources.maximum_file_size),
                    AudioTranslateManager.getInstance().fetchText()
                )
            )
            binding.tv_import_des.text = stringBuffer.toString()

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}

/*
 * Shows a full-screen overlay window that lists supported languages so the user can pick the
 * source or the target language, with a search filter and, in mode 0 on the source side, an
 * offline-recognition panel. show() records the current pair, builds the list, inflates the view
 * (which wires the listeners and the adapter), sets up the offline panel and adds the root to the
 * window. The close paths end in dismiss() or removeDialogView(), which cancel coroutines on the
 * shared scope and remove the window. Results leave through two callbacks: the new (from, to)
 * pair, and a Boolean telling whether the stored "offlineModeIsOpen" flag changed; companion
 * fields hold offline state shared by all instances.
 */
package com.lormetia.translate.ui.language.select.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.expandTouchArea
import com.lormetia.lib.base.activity.isLandscape
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.global.asr.SpeechState
import com.lormetia.translate.lib.ext.dpToPx
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.postWithDelay
import com.lormetia.translate.lib.ext.setBackgroundStyle
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translate.ui.views.ConfigConstraintLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import unnamed.BaseBinding
import unnamed.ColorResources
import unnamed.DeviceUtils
import unnamed.LanguageClickListener
import unnamed.LanguageItem
import unnamed.Logger
import unnamed.OfflineLanguages
import unnamed.StringResources
import unnamed.StyleIds
import unnamed.SupportedLanguages
import android.view.ContextThemeWrapper
import unnamed.applyOutlineProvider
import unnamed.attachFullScreen
import unnamed.createOverlayParams
import unnamed.getColor
import unnamed.getLayoutInflater
import unnamed.isTabletMode
import unnamed.observeImeVisibility
import unnamed.removeKeyboardListener
import unnamed.shouldUseLightStyle
import unnamed.showKeyboard
import unnamed.toColor

/**
 * One instance is reused across show() calls; dialogRootView is cleared by removeDialogView(),
 * while binding keeps the last inflated view so the style methods can still reach it.
 */
class LcChangeLangDialogDelegate {

    private var binding: BaseBinding? = null
    private var dialogRootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: LanguageAdapter? = null
    /**
     * Receives the (from, to) pair after any swap made in the click handler, so both sides are
     * always passed even when only one was picked.
     */
    private var onLanguageSelected: ((String?, String?) -> Unit)? = null
    /**
     * Gets false after a language pick; after the other close paths it gets the result of
     * checkOfflineModeChanged().
     */
    private var onSelectionFinished: ((Boolean) -> Unit)? = null

    private var fromLanguage: String? = null // 当前选中语言
    private var toLanguage: String? = null   // 当前选中语言
    /**
     * Copy of the isShowFrom argument; it decides whether fromLanguage or toLanguage is
     * highlighted and gates the offline-mode check.
     */
    private var isCaptionMode = false
    /**
     * Mode 0 enables the offline panel, the offline flag writes and event tracking; modes 1 and 2
     * enable the display-mode restyling.
     */
    private var mode: Int? = null
    /**
     * Offline flag as read when the panel was set up, compared against the final value to detect a
     * change.
     */
    private var preOfflineModeOpen = false
    /**
     * Set by a language pick or a switch flip; checkOfflineModeChanged() reports a change only
     * when it is true.
     */
    private var userSelected = false
    /**
     * Evaluated once per instance on first use, so OfflineLanguages.isSupported() is asked at most
     * once per delegate.
     */
    private val offlineSupportLazy by lazy {
        checkOfflineSupport()
    }
    private val job = SupervisorJob()
    /**
     * Adding job replaces the Job element of MainScope, so launches here run on the main thread
     * and are cancelled by job.cancelChildren() in dismiss() and removeDialogView().
     */
    private val scope = MainScope() + job

    private val searchTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

            // The adapter reports through its Boolean result; when true the highlight is
            // recomputed on the filtered data list and scrolled to, otherwise it is recomputed and
            // the adapter refreshed without scrolling.
            val b = adapter?.filter(s?.toString())
            val lis = adapter?.dataList
            if (b == true) {
                updateSelectedPosition(lis)
            } else {
                adapter?.setSelectedPosition(indexOfLanguage(lis, fromLanguage, toLanguage, isCaptionMode))
                adapter?.refresh()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    /**
     * 移除视图
     */
    fun dismissDialog() {
        dismiss()
    }

    fun setOnSelectionFinished(listener: ((Boolean) -> Unit)?) {
        onSelectionFinished = listener
    }

    fun setOnLanguageSelectedListener(listener: ((String?, String?) -> Unit)?) {
        onLanguageSelected = listener
    }

    fun getSelectionFinishedListener(): ((Boolean) -> Unit)? = onSelectionFinished

    fun getLanguageSelectedListener(): ((String?, String?) -> Unit)? = onLanguageSelected

    /**
     * Returns without showing anything when context is null or no supported language has both a
     * name and a code.
     */
    fun show(context: Context?, from: String, to: String, isShowFrom: Boolean, mode: Int?) {
        if (context == null) return

        this.mode = mode
        fromLanguage = from
        toLanguage = to
        this.isCaptionMode = isShowFrom
        resetExpiredOfflineMode(context)
        // Source-side lists come from forMode(2) and target-side lists from forMode(1); entries
        // with an empty name or code are dropped.
        val languageList =
            SupportedLanguages.forMode(if (isShowFrom) 2 else 1)
                .filter { it.name.isNotEmpty() && it.code.isNotEmpty() }
                .map { LanguageItem(languageCode = it.code, displayName = it.name) }

        if (languageList.isEmpty()) return

        val viewBinding = inflateDialogView(context, languageList, isShowFrom)
        viewBinding.root.visibility = View.VISIBLE
        initOfflineMode(viewBinding, mode, isShowFrom, languageList, from)
        val layoutParams = createOverlayParams(true, isTabletMode(context))
        // The caption's title bar calls show from an IO thread; a window is added on the main one.
        MainScope().launch { layoutParams.attachFullScreen(viewBinding.root) }
        // Runs after a posted delay, once the panel is laid out, and sets its height by
        // orientation.
        viewBinding.lcLanguageListBgContent.postWithDelay {
            updateLayoutHeight(context, it)
        }
    }

    /**
     * The title, arrow and selected offline language are shown together only while offline mode is
     * on.
     */
    private fun updateOfflineLanguageVisibility(viewBinding: BaseBinding, show: Boolean) {
        viewBinding.layoutOfflineMode.tvOfflineLanguage.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.layoutOfflineMode.ivLanguageIconArrow.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.layoutOfflineMode.tvOfflineLanguageTitle.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Returns null, changing nothing, when no view has been inflated yet.
     */
    fun applyDarkStyle(): BaseBinding? = binding?.apply {
        logInfo("darkStyle", TAG)
        ivBack.setColorFilter(getColor(ColorResources.real_white))
        tvTitle.setTextColor(getColor(ColorResources.real_white))
        btnSearch.setColorFilter(getColor(ColorResources.real_white))
        etSearch.setTextColor(getColor(ColorResources.color_AAAFBA_real))
        viewInputBg.setBackgroundStyle(
            cornerRadius = 100f,
            strokeWidth = 1f,
            strokeColor = getColor(ColorResources.color_AAAFBA_real)
        )
    }

    /**
     * Passes false so both callbacks survive for the next show(); dismissDialog() therefore keeps
     * them too.
     */
    private fun dismiss() {
        removeDialogView(false)
        // Only the running children are cancelled; the job stays active, so later launches on this
        // scope, including after another show(), still run.
        job.cancelChildren()
    }

    private fun setupAdapter(context: Context, languageList: List<LanguageItem>, isShowFrom: Boolean) {

        // 保存从语言和目标语言信息
        var selectedFromLanguage = fromLanguage
        // These locals are captured by the click listener and updated in place; the
        // fromLanguage/toLanguage fields are not changed by a pick.
        var selectedToLanguage = toLanguage

        val adapter = LanguageAdapter(
            languageList, mode,
            object : LanguageClickListener {
                override fun onLanguageClick(item: LanguageItem?) {
                    item?.languageCode?.let { langName ->
                        logInfo("更改语言：isFrom:${isShowFrom} ${selectedFromLanguage}->${selectedToLanguage}", TAG)
                        if (isShowFrom) { // 更改了“从”语言
                            // Picking the language already on the other side swaps them: with from
                            // "en" and to "fr", choosing "fr" as source gives to "en", from "fr".
                            if (langName == selectedToLanguage) {
                                selectedToLanguage = selectedFromLanguage
                            }
                            selectedFromLanguage = langName
                        } else {
                            if (langName == selectedFromLanguage) {
                                selectedFromLanguage = selectedToLanguage
                            }
                            selectedToLanguage = langName
                        }
                        logInfo("更改完成 ${selectedFromLanguage}->$selectedToLanguage", TAG)
                        // 关闭离线模式
                        if (mode == 0 && isShowFrom && isOfflineSupported()) {
                            // Any manual source pick in mode 0 turns offline mode off in the
                            // stored preference.
                            HiSPUtil.putBoolean("offlineModeIsOpen", false)
                        }
                        if (mode == 0) {
                            trackEvent(context, "FL_caption_language_set", mapOf("asr" to "online"))
                        }
                        onLanguageSelected?.invoke(selectedFromLanguage, selectedToLanguage)
                        userSelected = true
                        // A pick reports false directly without calling checkOfflineModeChanged().
                        onSelectionFinished?.invoke(false)
                    }
                    // Runs even when the item or its code is null, so any click closes the dialog.
                    dismiss()
                }
            })

        // 设置初始选中位置
        val selectedPosition = indexOfLanguage(
            languageList,
            selectedFromLanguage,
            selectedToLanguage,
            isShowFrom
        )
        adapter.setSelectedPosition(selectedPosition)

        recyclerView?.adapter = adapter

        // 滚动到选中项附近
        val targetPosition = 0.coerceAtLeast(adapter.getSelectedPosition() - 3)
        // Scrolls three rows above the highlight so it is not pinned to the top: position 10
        // scrolls to 7, and positions below 3 or -1 scroll to 0.
        recyclerView?.scrollToPosition(targetPosition)

        // 保存 adapter 引用
        this.adapter = adapter
    }


    /**
     * Must run before setupAdapter(), which sets the adapter on the recyclerView assigned here.
     */
    private fun bindListeners(viewBinding: BaseBinding, isShowFrom: Boolean) {
        recyclerView = viewBinding.rvLanguage
        applyOutlineProvider(LcViewOutlineProvider(dpToPx(16f), 3), viewBinding.lcLanguageListBgContent)
        // Removing first keeps one watcher registered if the same view is bound twice.
        viewBinding.etSearch.removeTextChangedListener(searchTextWatcher)
        viewBinding.etSearch.addTextChangedListener(searchTextWatcher)

        // 监听键盘显示和隐藏
        viewBinding.etSearch.observeImeVisibility(true) { isShow, imeCompatHeight ->
            updateViewsTranslation(viewBinding, viewBinding, isShow, imeCompatHeight)
        }

        // Re-applies the 302 dp or 395 dp list height when the container reports an orientation
        // change.
        viewBinding.dialogContainer.onOrientationChanged = {
            updateLanguageListHeight(viewBinding, viewBinding, it)
        }

        // 点击后回调离线模式是否变化并关闭弹窗
        viewBinding.dialogContainer.setOnClickListener {
            // Launched on scope because checkOfflineModeChanged() suspends while it reads and
            // writes the preference.
            scope.launch {
                onSelectionFinished?.invoke(checkOfflineModeChanged())
                dismiss()
            }
        }

        // 搜索框显示时收起搜索，否则关闭弹窗
        viewBinding.ivBack.setOnClickListener {
            // While the search field is shown, back only collapses it to the title; otherwise it
            // closes like a container tap.
            if (viewBinding.viewInputBg.visibility == View.VISIBLE) {
                viewBinding.tvTitle.visibility = View.VISIBLE
                viewBinding.btnSearch.visibility = View.VISIBLE
                viewBinding.groupSearch.visibility = View.GONE
            } else {
                scope.launch {
                    onSelectionFinished?.invoke(checkOfflineModeChanged())
                    dismiss()
                }
            }
        }

        // 搜索按钮：显示搜索框并弹出键盘
        viewBinding.btnSearch.setOnClickListener {
            it.visibility = View.GONE
            viewBinding.tvTitle.visibility = View.GONE
            viewBinding.groupSearch.visibility = View.VISIBLE
            viewBinding.etSearch.showKeyboard()
        }
    }

    /**
     * The panel is shown only for mode 0, the source side and a device with offline support; in
     * every other case it is hidden.
     */
    private fun initOfflineMode(viewBinding: BaseBinding, mode: Int?, isShowFrom: Boolean, languageList: List<LanguageItem>, from: String) {
        if (mode != 0 || !isShowFrom || !isOfflineSupported()) {
            viewBinding.layoutOfflineMode.content.visibility = View.GONE
            return
        }
        // The empty listener makes the panel clickable, so taps on it are consumed here and do not
        // reach dialogContainer's close handler.
        viewBinding.layoutOfflineMode.content.setOnClickListener {  }
        viewBinding.layoutOfflineMode.content.visibility = View.VISIBLE
        var item = languageList.firstOrNull { it.displayName == from }
        // 当前语言不在离线语言列表中时不显示
        if (OfflineLanguages.installedLanguages()?.any { it == from } == false) {
            // When installedLanguages() returns null the check is not false, so the matched item
            // is kept.
            item = null
        }
        // Both fall back to empty strings when from matches no display name or is not installed.
        val fromCode = item?.languageCode ?: ""
        val fromName = item?.displayName.orEmpty()
        viewBinding.layoutOfflineMode.offlineLanguageClick.expandTouchArea()
        viewBinding.layoutOfflineMode.offlineLanguageClick.setOnClickListener {
            val activity = it.context
            val title = it.context.getString(StringResources.choose_language)
            val description = it.context.getString(StringResources.select_the_language_you_hear)
            // Marks the companion state so resetExpiredOfflineMode() can reset offline languages
            // within 60 seconds if the app goes to the background.
            offlineModeChanged = true
            offlineModeChangeTime = System.currentTimeMillis()
            val intent = OfflineLanguages.createIntent(it.context, fromName, title, description, SpeechState.BusyState)
            intent?.let {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            // Closes the dialog right after starting the language-picker activity, reporting
            // whether the flag changed.
            scope.launch {
                onSelectionFinished?.invoke(checkOfflineModeChanged())
                dismiss()
            }
        }

        scope.launch {
            val isOpen = HiSPUtil.getBooleanSuspend("offlineModeIsOpen", false)
            viewBinding.layoutOfflineMode.tvOfflineLanguage.text = fromCode
            viewBinding.layoutOfflineMode.switchOfflineMode.isChecked = isOpen
            preOfflineModeOpen = isOpen

            // Set after isChecked is assigned, so loading the stored value does not count as a
            // user change or write the preference back.
            viewBinding.layoutOfflineMode.switchOfflineMode.setOnCheckedChangeListener { button, isChecked ->
                userSelected = true
                HiSPUtil.putBoolean("offlineModeIsOpen", isChecked)
                trackEvent(button.context, "FL_caption_language_offline_swith")
                updateOfflineLanguageVisibility(viewBinding, isChecked)
                Logger.log("LcChangeLangDialog", "offlineModeIsOpen:$isOpen")
            }
            updateOfflineLanguageVisibility(viewBinding, isOpen)
        }
    }

    /**
     * Cached per instance through offlineSupportLazy.
     */
    private fun isOfflineSupported(): Boolean = offlineSupportLazy

    fun applyLightStyle(): BaseBinding? = binding?.apply {
        logInfo("lightStyle", TAG)
        ivBack.setColorFilter(Color.BLACK)
        tvTitle.setTextColor(getColor(ColorResources.color_09090B_real))
        btnSearch.setColorFilter(Color.BLACK)
        etSearch.setTextColor(getColor(ColorResources.color_09090B_real))
        viewInputBg.setBackgroundStyle(
            cornerRadius = 100f,
            strokeWidth = 1f,
            strokeColor = getColor(ColorResources.color_E9EAED_real)
        )
    }

    /**
     * False once removeDialogView() has cleared dialogRootView.
     */
    fun isShowing(): Boolean {
        return dialogRootView?.visibility == View.VISIBLE
    }

    /**
     * Used after a filter; positions refer to the filtered list the adapter now holds.
     */
    private fun updateSelectedPosition(languageList: List<LanguageItem>?) {
        val selectedPosition =
            indexOfLanguage(languageList, fromLanguage, toLanguage, isCaptionMode)
        logInfo("selectedPosition:$selectedPosition", TAG)
        adapter?.setSelectedPosition(selectedPosition)
        // A language missing from the filtered list gives -1, clamped to scroll to the top.
        recyclerView?.scrollToPosition(0.coerceAtLeast(selectedPosition))
    }

    private fun inflateDialogView(context: Context, languageList: List<LanguageItem>, isShowFrom: Boolean): BaseBinding {
        // The floating-window theme wrapper gives the inflated views that theme even when context
        // is not themed.
        val inflater = ContextThemeWrapper(context, StyleIds.Theme_FloatingWindowTheme).getLayoutInflater()

        val viewBinding = BaseBinding.inflate(inflater, null, false)
        binding = viewBinding
        dialogRootView = viewBinding.root
        // Only modes 1 and 2 get the window background, a starting light or dark style and the
        // display-mode handler.
        if (mode == 1 || mode == 2) {
            viewBinding.contentBg.setBackgroundColor(getColor(ColorResources.lc_float_layout_bg_color_ws))
            (viewBinding.root as? ConfigConstraintLayout)?.onDisplayModeChanged = {
                logInfo("onDisplayModeChanged $it", TAG)
                removeDialogView(false)
                show(context, fromLanguage.orEmpty(), toLanguage.orEmpty(), isShowFrom, mode)

                binding?.ivBack?.setColorFilter(getColor(ColorResources.lc_float_language_item_txt_color_ws))
                binding?.tvTitle?.setTextColor(getColor(ColorResources.lc_float_language_item_txt_color_ws))
                binding?.btnSearch?.setColorFilter("#7D7D83".toColor())
                binding?.etSearch?.setTextColor("#7D7D83".toColor())
                binding?.etSearch?.setHintTextColor("#7D7D83".toColor())
                binding?.viewInputBg?.setBackgroundStyle(cornerRadius = 100f, strokeWidth = 1f, strokeColor = "#7D7D83".toColor())
                if (!it) {
                    // show() has replaced binding, so these calls style the new view; the gray
                    // colors are set first, then the light (flag false) or dark style overwrites
                    // all but the hint color.
                    applyLightStyle()
                } else {
                    applyDarkStyle()
                }
            }
            if (shouldUseLightStyle()) {
                applyLightStyle()
            } else {
                applyDarkStyle()
            }
        }

        // Listeners go first because setupAdapter() uses the recyclerView and search watcher set
        // up there.
        bindListeners(viewBinding, isShowFrom)
        // 设置适配器
        setupAdapter(context, languageList, isShowFrom)
        return viewBinding
    }



    private fun checkOfflineSupport(): Boolean {
        return OfflineLanguages.isSupported()
    }


    /**
     * Matches by display name, not code; with isCaptionMode true, from "French" in [English,
     * French] gives 1, and a null list or no match gives -1.
     */
    private fun indexOfLanguage(
        languageList: List<LanguageItem>?,
        fromLanguage: String?,
        toLanguage: String?,
        isCaptionMode: Boolean
    ): Int {
        val lang = if (isCaptionMode) fromLanguage else toLanguage
        languageList?.forEachIndexed { index, language ->
            if (lang == language.displayName) {
                return index
            }
        }
        return -1
    }

    /**
     * Always false outside mode 0, off the source side or without offline support.
     */
    private suspend fun checkOfflineModeChanged(): Boolean {
        if (mode != 0 || !isCaptionMode || !isOfflineSupported()) {
            return false
        }
        var isOpen = HiSPUtil.getBooleanSuspend("offlineModeIsOpen", false)
        val has = OfflineLanguages.installedLanguages()?.any { fromLanguage == it }
        // Offline mode cannot stay on for a source language that is not installed, or when the
        // installed list is null; the corrected value is written back.
        if (isOpen && has != true) {
            isOpen = false
        }
        HiSPUtil.putBooleanSuspend("offlineModeIsOpen", isOpen)
        Logger.log(
            "LcChangeLangDialog",
            "LiveCaptionSdk userSelected:$userSelected has:$has from:$fromLanguage value:$isOpen preOfflineModeIsOpen:$preOfflineModeOpen"
        )
        // Example: stored false at show, user turns it on and the source is installed gives true;
        // if not installed the value drops to false and the result is false.
        return userSelected && preOfflineModeOpen != isOpen
    }

    /**
     * Also called by the display-mode handler before re-showing; only the default true clears both
     * callbacks.
     */
    fun removeDialogView(isDismiss: Boolean = true) {
        job.cancelChildren()
        dialogRootView?.let { view ->
            try {
                binding?.etSearch?.removeKeyboardListener(null)
                binding?.etSearch?.removeTextChangedListener(searchTextWatcher)
                view.visibility = View.GONE
                val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // WindowManager.removeView throws when the view is not attached; the exception is
                // printed and the fields below are still cleared.
                windowManager.removeView(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialogRootView = null
        if (isDismiss) {
            onLanguageSelected = null
            onSelectionFinished = null
        }
    }

    /**
     * Resets offline languages only when the app is in the background and the offline picker was
     * opened less than 60 seconds ago; e.g. 30 s later it resets and clears the flag, while 90 s
     * later the flag stays set.
     */
    fun resetExpiredOfflineMode(context: Context?) {
        if (context != null && !DeviceUtils.isAppInForeground(context) && offlineModeChanged && (System.currentTimeMillis() - offlineModeChangeTime < 60_000)) {
            offlineModeChanged = false
            OfflineLanguages.reset()
        }
    }


    companion object {
        private const val TAG = "lbx_LcChangeLangDialog"

        /**
         * Companion fields are shared by every instance, so a change flagged by one dialog is seen
         * by the next.
         */
        private var offlineModeChanged: Boolean = false
        private var offlineModeChangeTime: Long = 0L

        fun setOfflineModeChanged(changed: Boolean) {
            offlineModeChanged = changed
        }

        /**
         * runCatching skips the resize when the panel's params are not ConstraintLayout params.
         */
        private fun updateLayoutHeight(context: Context, layout: ConstraintLayout) {
            runCatching {
                val layoutParams = layout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = if (context.isLandscape) 302.dpToPxInt() else 395.dpToPxInt()
                layout.layoutParams = layoutParams
            }
        }

        /**
         * Both binding parameters are passed the same binding by the caller; root children move up
         * by the keyboard height in portrait and return to 0 in landscape.
         */
        private fun updateViewsTranslation(
            viewBinding: BaseBinding,
            rootBinding: BaseBinding,
            isShow: Boolean,
            imeCompatHeight: Int
        ) {
            val isLand = viewBinding.etSearch.context.isLandscape
            logInfo("isShow:$isShow $imeCompatHeight isLand:$isLand", TAG)
            val root = rootBinding.root
            val rootGroup = root as? ViewGroup ?: return
            val allViews = if (rootGroup.childCount != 0) {
                (0 until rootGroup.childCount).map { rootGroup.getChildAt(it) }.filterIsInstance<View>()
            } else {
                emptyList()
            }
            // Children tagged "noTranslation" stay in place while the keyboard is shown.
            val targetViews = allViews.filter { it.tag != "noTranslation" }
            targetViews.forEach { view ->
                view.translationY = if (isLand) 0f else -imeCompatHeight.toFloat()
            }
        }

        /**
         * Uses the same 302 dp and 395 dp heights as updateLayoutHeight, reading orientation from
         * dialogContainer's context.
         */
        private fun updateLanguageListHeight(
            viewBinding: BaseBinding,
            contextBinding: BaseBinding,
            isShow: Boolean
        ) {
            val layout = viewBinding.lcLanguageListBgContent
            runCatching {
                val layoutParams = layout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = if (contextBinding.dialogContainer.context.isLandscape) 302.dpToPxInt(
                ) else 395.dpToPxInt()
                layout.layoutParams = layoutParams
            }
        }
    }
}

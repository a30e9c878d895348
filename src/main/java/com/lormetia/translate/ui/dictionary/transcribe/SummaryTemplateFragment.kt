/*
 * Shows a bottom-sheet dialog where the user picks a summary template and then generates, previews
 * or closes, passing each choice to one SelectTemplateListener. createInstance stores a mode flag
 * in the arguments. onCreateDialog reads that flag, inflates the binding, sets up the window and
 * the sheet behavior, and then calls initView. initView wires the buttons and keeps mSelectedItem
 * in step with the template view's selection callback. The fragment also registers on the default
 * EventBus and unregisters in onDestroyView, so an outside event can trigger generation with the
 * current selection.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.FragmentManager
import com.lormetia.lib.base.activity.applyInsets
import com.lormetia.lib.base.eventBus.TranscribeSetEvent
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean
import com.lormetia.translate.ui.dictionary.transcribe.views.SummaryTemplateView
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppDimen
import unnamed.ColorResources
import androidx.core.content.ContextCompat
import unnamed.DrawableRes
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentSummaryTemplateBinding
import unnamed.StringResources
import unnamed.StyleIds
import org.greenrobot.eventbus.Subscribe
import unnamed.ViewOutlineHelper

class SummaryTemplateFragment : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "SummaryTemplateFragment"
        const val KEY_NEED_GENERATE = "KEY_NEED_GENERATE"

        /**
         * A null needGenerate is treated as true, so only an explicit false switches the sheet
         * into preview mode.
         */
        fun createInstance(needGenerate: Boolean? = true): SummaryTemplateFragment {
            val fragment = SummaryTemplateFragment()
            val args = Bundle()
            args.putBoolean(KEY_NEED_GENERATE, needGenerate ?: true)
            fragment.arguments = args
            return fragment
        }
    }

    private var mBehavior: BottomSheetBehavior<View>? = null
    private var mBinding: FragmentSummaryTemplateBinding? = null

    /**
     * When true, Generate and Preview are both shown, Preview acts as a close button and outside
     * taps do not cancel. When false, Generate is hidden, Preview is restyled as the primary
     * button, and outside taps cancel.
     */
    private var mNeedGenerateBtn: Boolean = true
    /**
     * Starts from the view's getSelectedItem in initView and is replaced on every selection
     * callback. It may be null and is passed on as is.
     */
    private var mSelectedItem: SummaryTemplateBean? = null

    private var mSelectTemplateListener: SelectTemplateListener? = null

    interface SelectTemplateListener {
        fun onGenerate(bean: SummaryTemplateBean?)

        fun onPreview(bean: SummaryTemplateBean?)

        fun onClose()

        fun onItemSelected(position: Int, bean: SummaryTemplateBean?)
    }

    /**
     * Does nothing unless mBinding is set, so it must run after the inflate in onCreateDialog.
     */
    private fun initView() {
        mBinding?.let {
            if (!mNeedGenerateBtn) {
                it.btnGenerate.visibility = View.GONE
                it.btnPreview.text(requireContext().getString(StringResources.txt_preview))
                it.btnPreview.textColor(requireContext().getColor(ColorResources.real_white))
                it.btnPreview.background =
                    ContextCompat.getDrawable(requireContext(), DrawableRes.bg_btn_primary)
            }

            // 裁切内部容器圆角
            val radiusPx = it.root.resources.getDimension(AppDimen.dp_16)
            ViewOutlineHelper.applyOutlineProvider(
                MyViewOutlineProvider(radiusPx, 3),
                it.contentContainer
            )

            // 裁切按钮圆角
            val btnRadiusPx = it.root.resources.getDimension(AppDimen.dp_28)
            // One provider instance is shared by both buttons, so they always get the same corner
            // radius.
            val btnOutlineProvider = MyViewOutlineProvider(btnRadiusPx, 10)
            ViewOutlineHelper.applyOutlineProvider(btnOutlineProvider, it.btnPreview)
            ViewOutlineHelper.applyOutlineProvider(btnOutlineProvider, it.btnGenerate)

            it.btnClose.setThrottledClickListener {
                AppState.instance.getApplication()?.let { app ->
                    app.trackEvent("CO_trans_template_close_click")
                }
                mSelectTemplateListener?.onClose()
                dismiss()
            }

            // Sends the same analytics event as the close button. In generate mode it closes and
            // dismisses; in preview mode it reports the selection through onPreview and leaves the
            // sheet open.
            it.btnPreview.setThrottledClickListener {
                AppState.instance.getApplication()?.let { app ->
                    app.trackEvent("CO_trans_template_close_click")
                }
                if (mNeedGenerateBtn) {
                    mSelectTemplateListener?.onClose()
                    dismiss()
                } else {
                    mSelectTemplateListener?.onPreview(mSelectedItem)
                }
            }

            it.btnGenerate.setThrottledClickListener {
                mSelectedItem.toString()
                AppState.instance.getApplication()?.let { app ->
                    app.trackEvent("CO_trans_template_gener_click")
                }
                // The listener receives the current selection, possibly null, before the sheet is
                // dismissed.
                mSelectTemplateListener?.onGenerate(mSelectedItem)
                dismiss()
            }

            // Seeds the selection before any callback fires, so pressing Generate without touching
            // the list sends the view's initial item.
            mSelectedItem = it.summaryTemplateView.getSelectedItem()

            it.summaryTemplateView.setSummaryTemplateCallback(object :
                com.lormetia.translate.ui.dictionary.transcribe.views.SummaryTemplateView.SummaryTemplateCallback {
                override fun onTemplateSelected(position: Int, bean: SummaryTemplateBean?) {
                    // The listener is told about the new item before mSelectedItem is updated, so
                    // during this call mSelectedItem still holds the previous item.
                    mSelectTemplateListener?.onItemSelected(position, bean)
                    mSelectedItem = bean
                }
            })
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second onCreateDialog on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val dialog = BottomSheetDialog(requireContext(), StyleIds.CustomBottomSheetDialog)
        // Any exception during setup is logged and the dialog is still returned, possibly without
        // content or click handlers.
        try {
            arguments?.let {
                mNeedGenerateBtn =
                    it.getBoolean(KEY_NEED_GENERATE, true)
            }

            mBinding = FragmentSummaryTemplateBinding.inflate(layoutInflater)

            // Android 15 及以上适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // On API 35 and above, the bottom spacer view is shown and the host activity's
                // insets are applied to the root.
                mBinding?.vBottom?.visibility = View.VISIBLE
                activity?.let { hostActivity ->
                    mBinding?.root?.let { root ->
                        hostActivity.applyInsets(root)
                    }
                }
            }

            mBinding?.root?.let {
                dialog.setContentView(it)

                ViewOutlineHelper.applyOutlineProvider(MyViewOutlineProvider(24f, 3), it)
            }

            // 设置外部空白区是否可点击关闭
            dialog.setCanceledOnTouchOutside(!mNeedGenerateBtn)

            val window = dialog.window

            window?.setWindowAnimations(StyleIds.BottomFragmentAnimation)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // From VANILLA_ICE_CREAM on, the bottom spacer and insets are used instead of a
            // navigation bar colour.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window?.navigationBarColor = ContextCompat.getColor(requireContext(), ColorResources.white)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // ORs the flag into the existing visibility bits so the other flags stay set. A
                // null window or decorView skips the assignment.
                window?.decorView?.systemUiVisibility =
                    window?.decorView?.systemUiVisibility?.or(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                        ?: 0
            }

            // init behavior
            dialog.behavior.let {
                // Expanded, hideable and with peekHeight 0, so dragging down hides the sheet fully
                // instead of stopping at a collapsed peek.
                it.state = BottomSheetBehavior.STATE_EXPANDED
                it.isHideable = true
                it.peekHeight = 0
            }

            initView()

        } catch (e: Exception) {
            Log.e(TAG, "SummaryTemplateFragment init error: ${e.message}")
        }

        return dialog
    }

    /**
     * Registration happens in onCreateDialog and removal happens here. Clearing mBinding stops the
     * fragment holding destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mBehavior = null
        mBinding = null
    }

    /**
     * Runs on the main thread. Only operateType 5 acts: it calls onGenerate with the current
     * selection but, unlike the Generate button, does not dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubmit2Summary(event: TranscribeSetEvent) {
        // Handle summary submission event
        when (event.operateType) {
            5 -> {
                mSelectTemplateListener?.onGenerate(mSelectedItem)
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null silences all callbacks.
     */
    fun setOnSelectTemplateListener(mSelectTemplateListener: SelectTemplateListener?) {
        Log.w(TAG, "setOnSelectTemplateListener")
        this.mSelectTemplateListener = mSelectTemplateListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The show event is logged before the transaction, so it is recorded even if showing
            // then fails.
            AppState.instance.getApplication()?.let { app ->
                app.trackEvent("CO_trans_template_show")
            }

            // Commits a removal of this fragment from the manager before super.show adds it again
            // under the given tag. Any exception is printed and swallowed, so a failed show passes
            // quietly.
            val transaction = manager.beginTransaction()
            transaction.remove(this)
            transaction.commit()

            super.show(manager, tag)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

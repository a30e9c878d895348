/*
 * A bottom sheet that lets the user rate a translation as good or bad. The caller builds it with
 * newInstance and can register an ActionListener. onCreateDialog inflates the layout, sets up the
 * sheet, and then calls initObserve, initData and initAction in that order. A tap on a button
 * sends the rating through the view model and logs an analytics event. The view model's
 * feedbackResult then redraws the buttons and notifies the listener, and submitFinished closes the
 * sheet.
 */
package com.lormetia.translate.ui.dictionary

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.tool.showToast
import com.lormetia.translate.ui.feedback.FeedbackDialogActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DialogHost
import unnamed.DimenHelper
import unnamed.FeedbackBinding
import androidx.lifecycle.Observer
import unnamed.ViewOutlineHelper
import unnamed.isLightTheme

class FeedBackDialogFragment : BottomSheetDialogFragment(), DialogHost {

    /**
     * Scoped to this fragment. It is first touched in initObserve, during onCreateDialog.
     */
    private val mViewModel: FeedBackViewModel by lazy {
        ViewModelProvider(this)[FeedBackViewModel::class.java]
    }
    private var mBehavior: BottomSheetBehavior<View>? = null
    /**
     * Null until onCreateDialog inflates it. While it is null, initAction returns early, initData
     * skips its UI work and the observers' safe calls do nothing.
     */
    private var mBinding: FeedbackBinding? = null

    // 翻译文本及语言
    var sourceText: String = ""  // 源语言文本
    var targetText: String = ""  // 目标语言文本
    var sourceLanguage: String = ""  // 源语言
    var targetLanguage: String = ""  // 目标语言

    /**
     * Starts at "-1". initData replaces it with the argument value, or with "-1" if the argument
     * is absent.
     */
    private var likeState = "-1" // "1"代表喜欢，"0"代表不喜欢，其他为未选择

    private var actionListener: ActionListener? = null

    /**
     * onLikeStateChanged only ever receives "1" or "0", taken straight from feedbackResult; any
     * other result shows a toast instead.
     */
    interface ActionListener {
        fun onLikeStateChanged(likeState: String)
    }

    companion object {
        private const val KEY_SOURCE_TEXT = "KEY_SOURCE_TEXT"
        private const val KEY_TARGET_TEXT = "KEY_TARGET_TEXT"
        private const val KEY_SOURCE_LANGUAGE = "KEY_SOURCE_LANGUAGE"
        private const val KEY_TARGET_LANGUAGE = "KEY_TARGET_LANGUAGE"
        private const val KEY_LIKE_STATE = "KEY_LIKE_STATE"

        /**
         * The values go into the arguments bundle so they survive fragment recreation. Whenever
         * arguments exist, initData copies them into the public fields, so values set directly on
         * those fields are overwritten.
         */
        fun newInstance(
            sourceText: String,
            targetText: String,
            sourceLanguage: String,
            targetLanguage: String,
            likeState: String
        ): FeedBackDialogFragment {
            val fragment = FeedBackDialogFragment()
            val args = Bundle().apply {
                putString(KEY_SOURCE_TEXT, sourceText)
                putString(KEY_TARGET_TEXT, targetText)
                putString(KEY_SOURCE_LANGUAGE, sourceLanguage)
                putString(KEY_TARGET_LANGUAGE, targetLanguage)
                putString(KEY_LIKE_STATE, likeState)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun initAction() {
        val binding = mBinding ?: return

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Each tap starts two independent coroutines. The view model request runs in
        // lifecycleScope on its default dispatcher, and the analytics call runs on IO, so logging
        // never waits for the request.
        binding.likeButton.setOnClickListener {
            lifecycleScope.launch {
                mViewModel.feedbackTranslate(
                    sourceLanguage,
                    targetLanguage,
                    true,
                    sourceText,
                    targetText
                )
            }
            lifecycleScope.launch(Dispatchers.IO) {
                EventTracker.logEvent(
                    binding.likeButton.context,
                    "DC_translate_good_choose"
                )
            }
        }
        binding.dislikeButton.setOnClickListener {
            lifecycleScope.launch {
                mViewModel.feedbackTranslate(
                    sourceLanguage,
                    targetLanguage,
                    false,
                    sourceText,
                    targetText
                )
            }
            lifecycleScope.launch(Dispatchers.IO) {
                EventTracker.logEvent(
                    binding.likeButton.context,
                    "DC_translate_bad_choose"
                )
            }

        }
    }

    /**
     * Maps likeState to one of three looks. "1" fills the like button and shows the thanks title.
     * "0" fills the dislike button and shows spaceTop. Any other value, such as "-1", shows
     * spaceTop and leaves both buttons light. The "1" branch never touches spaceTop, so it keeps
     * its layout default.
     */
    private fun initData() {
        arguments?.let { args ->
            sourceText = args.getString(KEY_SOURCE_TEXT) ?: ""
            targetText = args.getString(KEY_TARGET_TEXT) ?: ""
            sourceLanguage = args.getString(KEY_SOURCE_LANGUAGE) ?: ""
            targetLanguage = args.getString(KEY_TARGET_LANGUAGE) ?: ""
            likeState = args.getString(KEY_LIKE_STATE) ?: "-1"

            mBinding?.apply {
                if (likeState == "1") {
                    titleText.text = getString(R.string.rate_this_translation_thanks)
                    likeButton.backgroundRes(R.drawable.glass_bg_circle_blue_72)
                        .imageRes(R.drawable.btn_like_fill_icon)
                    dislikeButton.backgroundRes(R.drawable.glass_bg_circle_light_blue_72)
                        .imageRes(R.drawable.btn_dislike_icon)
                } else if (likeState == "0") {
                    spaceTop.visibility = View.VISIBLE
                    titleText.text = getString(R.string.rate_this_translation_desc)
                    likeButton.backgroundRes(R.drawable.glass_bg_circle_light_blue_72)
                        .imageRes(R.drawable.btn_like_icon)
                    dislikeButton.backgroundRes(R.drawable.glass_bg_circle_blue_72)
                        .imageRes(R.drawable.btn_dislike_fill_icon)
                } else {
                    spaceTop.visibility = View.VISIBLE
                    titleText.text = getString(R.string.rate_this_translation_desc)
                    likeButton.backgroundRes(R.drawable.glass_bg_circle_light_blue_72)
                        .imageRes(R.drawable.btn_like_icon)
                    dislikeButton.backgroundRes(R.drawable.glass_bg_circle_light_blue_72)
                        .imageRes(R.drawable.btn_dislike_icon)
                }
            }
        }
    }

    /**
     * On API 35 (Android 15) and above, the sheet uses a custom style and its root fits system
     * windows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialog)
        } else {
            BottomSheetDialog(requireContext())
        }
        mBinding = FeedbackBinding.inflate(layoutInflater)
        // Status bar icons are drawn dark when the app theme is light, so they stay readable.
        dialog.window?.let { window ->
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLightTheme()
        }

        mBinding?.let { binding ->
            dialog.setContentView(binding.root)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                binding.root.fitsSystemWindows = true
            }

            // 设置圆角
            ViewOutlineHelper.setOutlineProvider(
                MyViewOutlineProvider(DimenHelper.dp(24).toFloat(), 3),
                binding.root
            )
            ViewOutlineHelper.setOutlineProvider(
                MyViewOutlineProvider(type = 5),
                binding.closeButton
            )

            dialog.setCanceledOnTouchOutside(true)

            dialog.window?.setWindowAnimations(R.style.BottomFragmentAnimation)

            // BottomSheetDialog wraps the content view in its sheet container, so the behavior
            // belongs to the root's parent. This must run after setContentView; before that the
            // root has no parent.
            binding.root.let { parent ->
                mBehavior = BottomSheetBehavior.from(parent.parent as View)
            }
            // Together with the expanded state, this opens the sheet at full height, and dragging
            // it down hides it rather than stopping at a peek height.
            mBehavior?.skipCollapsed = true
            mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

            // Observers are registered before any tap can trigger a request. initData must run
            // before the buttons are used so the fields hold the argument values when a listener
            // reads them.
            initObserve()

            initData()

            initAction()
        }
        return dialog
    }

    private fun initObserve() {
        // Observed with the fragment as lifecycle owner, so results arrive only while the fragment
        // is at least started.
        mViewModel.submitFinished.observe(this, Observer {
            dismissAllowingStateLoss()
        })

        // Example: "0" highlights dislike, informs the listener, dismisses the sheet, then opens
        // FeedbackDialogActivity with 1 if an activity is still attached. Any value other than "1"
        // or "0" leaves the buttons unchanged and shows a failure toast.
        mViewModel.feedbackResult.observe(this, Observer {
            if (it == "1") {
                mBinding?.titleText?.text = getString(R.string.rate_this_translation_thanks)
                mBinding?.likeButton?.backgroundRes(R.drawable.glass_bg_circle_blue_72)?.imageRes(R.drawable.btn_like_fill_icon)
                mBinding?.dislikeButton?.backgroundRes(R.drawable.glass_bg_circle_light_blue_72)?.imageRes(R.drawable.btn_dislike_icon)
                actionListener?.onLikeStateChanged(it)
            } else if (it == "0") {
                mBinding?.spaceTop?.visibility = View.VISIBLE
                mBinding?.titleText?.text = getString(R.string.rate_this_translation_desc)
                mBinding?.likeButton?.backgroundRes(R.drawable.glass_bg_circle_light_blue_72)?.imageRes(R.drawable.btn_like_icon)
                mBinding?.dislikeButton?.backgroundRes(R.drawable.glass_bg_circle_blue_72)?.imageRes(R.drawable.btn_dislike_fill_icon)
                actionListener?.onLikeStateChanged(it)
                dismissAllowingStateLoss()
                activity?.let { act ->
                    FeedbackDialogActivity.start(act, 1)
                }
            } else {
                showToast(getString(R.string.feedback_failed_try))
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // After dismissal, later view model results no longer reach the caller.
        actionListener = null
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    /**
     * Removes this instance from the manager in its own transaction before showing it again, so
     * the same fragment can be shown twice without an already-added error. If either commit
     * throws, for example after state is saved, the stack trace is printed and the sheet is not
     * shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.remove(this)
            ft.commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

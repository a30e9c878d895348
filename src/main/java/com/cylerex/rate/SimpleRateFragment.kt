/*
 * Shows a bottom-sheet rating prompt with a close button and positive and negative buttons, and
 * reports the shown event and each button tap to a SimpleRateListener along with the VersionType
 * taken from the fragment arguments. The listener and the dismiss callback must be set before
 * onCreate. On first creation onCreate stores them in an activity-scoped RateState, and after
 * recreation it reads them back from there. onCreateDialog builds and styles the dialog, expands
 * the sheet and then calls initData to wire the clicks and fire onShow. onDismiss stops the
 * animation, drops the listener and runs the dismiss callback.
 */
package com.cylerex.rate

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cylerex.rate.strategy.data.VersionType
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.translate.ui.tool.logError
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import unnamed.DeviceInfo
import unnamed.SimpleRateBinding
import unnamed.StyleIds
import unnamed.ViewOutlineHelper

@Keep
class SimpleRateFragment : CancelableFragment() {
    companion object {
        const val FRAGMENT_KEY_RATE = "fragment_key_rate"
        /**
         * Argument key for a serializable VersionType. ReviewControllerImpl writes it and onCreate
         * reads it.
         */
        const val EXTRA_VERSION_TYPE = "extra_version_type"
        private const val TAG = "SimpleRateFragment"
    }

    interface SimpleRateListener {
        /**
         * fragment已显示
         */
        fun onShow(dialogFragment: BottomSheetDialogFragment, versionType: VersionType)

        /**
         * 点击positive按钮
         */
        fun onPositiveClick(dialogFragment: BottomSheetDialogFragment, versionType: VersionType)

        /**
         * 点击negative按钮
         */
        fun onNegativeClick(dialogFragment: BottomSheetDialogFragment, versionType: VersionType)
    }

    /**
     * Assigned only in onCreateDialog, so initData and onDismiss throw
     * UninitializedPropertyAccessException if they run before the dialog exists.
     */
    private lateinit var binding: SimpleRateBinding
    private var mBehavior: BottomSheetBehavior<View>? = null
    /**
     * Scoped to the activity, so it outlives this fragment instance when the fragment is
     * recreated.
     */
    private var viewModel: RateState? = null
    private var mSimpleRateListener: SimpleRateListener? = null
    /**
     * Set in onCreate, which runs before onCreateDialog, so it is ready when initData's handlers
     * and onShow read it.
     */
    private lateinit var versionType: VersionType

    /**
     * Stored into RateState in onCreate, so it must be assigned before the fragment is created to
     * survive recreation.
     */
    var onDismiss: (() -> Unit)? = null

    override fun getFragmentTag() = TAG

    /**
     * Requires binding, which is why onCreateDialog calls it only after inflation. onShow
     * therefore fires each time the dialog is built, including after recreation.
     */
    fun initData() {
        binding.closeButton.setOnClickListener { /*关闭窗口时*/
            // onDismiss cancels the animation too, so a close tap cancels it twice and a swipe or
            // outside-touch dismissal still stops it.
            binding.animationView.cancelAnimation()
            dismiss()
        }
        binding.positiveButton.setOnClickListener { /*点击positive按钮*/
            mSimpleRateListener?.onPositiveClick(this@SimpleRateFragment, versionType)
        }
        // The larger touch areas reuse the button handlers through performClick, so each action
        // has a single code path.
        binding.positiveTouchArea.setOnClickListener {
            binding.positiveButton.performClick()
        }
        binding.negativeButton.setOnClickListener { /*点击negative按钮*/
            mSimpleRateListener?.onNegativeClick(this@SimpleRateFragment, versionType)
        }
        binding.negativeTouchArea.setOnClickListener {
            binding.negativeButton.performClick()
        }
        mSimpleRateListener?.onShow(this@SimpleRateFragment, versionType)
        /*避免在暗黑模式下反色*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.animationView.isForceDarkAllowed = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(RateState::class.java)
        "viewModel:$viewModel $savedInstanceState".logError("lbx_$TAG")
        // A null bundle means a fresh fragment, so values set through setters are pushed into
        // RateState. Otherwise this is a new instance with empty fields, so they are pulled back
        // from RateState.
        if (savedInstanceState == null) {
            viewModel?.fragmentListener = mSimpleRateListener
            viewModel?.completion = onDismiss
        } else {
            mSimpleRateListener = viewModel?.fragmentListener
            onDismiss = viewModel?.completion
        }

        // If the argument is missing or is not a VersionType, Normal is used.
        versionType = (arguments?.get(EXTRA_VERSION_TYPE) as? VersionType) ?: VersionType.Normal
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On API 35 and above a custom dialog theme is used, paired with fitsSystemWindows below
        // so the content respects the system insets.
        val dialog = if (SDK_INT >= VANILLA_ICE_CREAM) {
            BottomSheetDialog(requireContext(), StyleIds.CustomBottomSheetDialog)
        } else {
            BottomSheetDialog(requireContext())
        }

        dialog.window?.let {
            // A true isLightMode() gives dark status-bar icons for a light background.
            WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightStatusBars = DeviceInfo.isLightMode()
        }

        binding = SimpleRateBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        if (SDK_INT >= VANILLA_ICE_CREAM) {
            binding.root.fitsSystemWindows = true
        }

        binding.root.apply {
            ViewOutlineHelper.applyOutlineProvider(
                MyViewOutlineProvider(24.dpToPxFloat(), 3), this
            )
        }
        // Both buttons share one outline provider
        val buttonOutlineProvider = MyViewOutlineProvider(type = 5)
        binding.positiveButton.apply {
            ViewOutlineHelper.applyOutlineProvider(buttonOutlineProvider, this)
        }
        binding.negativeButton.apply {
            ViewOutlineHelper.applyOutlineProvider(buttonOutlineProvider, this)
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setWindowAnimations(StyleIds.BottomFragmentAnimation)
        // After setContentView, the root's parent is the sheet container that carries the
        // BottomSheetBehavior. Calling from() before that would find no behavior and throw.
        mBehavior = BottomSheetBehavior.from(binding.root.parent as View)
        mBehavior?.apply {
            isFitToContents = true
            // Opens fully expanded instead of at a collapsed peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        initData()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        binding.animationView.cancelAnimation()
        // The listener is cleared before the callback runs so no button callback can fire after
        // dismissal. super runs last.
        mSimpleRateListener = null
        onDismiss?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * Must be called before the fragment's onCreate, or the listener never reaches RateState and
     * is lost on recreation.
     */
    fun setSimpleRateListener(simpleRateListener: SimpleRateListener) {
        this.mSimpleRateListener = simpleRateListener
    }
}

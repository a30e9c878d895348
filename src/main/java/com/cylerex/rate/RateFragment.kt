/*
 * Shows a bottom-sheet dialog with a star rating bar, then reports what the user chose. Each
 * rating change swaps the title, description, animation and button text. The rate button stores a
 * good or bad result, passes the action for that star band to the rate listener, reports the
 * rating to the event listener, and closes the dialog. Listeners set through the setters before
 * onCreate are copied into an activity-scoped RateState, and they are read back from it when the
 * fragment is recreated.
 */
package com.cylerex.rate

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cylerex.rate.controller.ReviewController
import com.cylerex.rate.ratebar.BaseRatingBar
import com.cylerex.rate.ratebar.PartialView
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.strategy.data.VersionType
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.tool.logError
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import unnamed.DialogRateBinding
import unnamed.StringResources
import unnamed.StyleIds
import unnamed.ViewOutlineHelper
import unnamed.isLightStatusBar

@Keep
open class RateFragment : CancelableFragment(), BaseRatingBar.OnRatingChangeListener {

    companion object {
        private const val TAG = "RateFragment"
    }

    private lateinit var binding: DialogRateBinding

    /**
     * Scoped to the activity, so the same instance outlives a recreated fragment and carries the
     * listeners across.
     */
    private var viewModel: RateState? = null

    /**
     * Holds the last value from the rating bar; 0 means nothing has been chosen yet, and the rate
     * button branches on it.
     */
    private var mRating: Float = 0.0f
    private var listener: ReviewController.EventListener? = null
    private var mRateListener: RateListener? = null
    private var mBehavior: BottomSheetBehavior<View>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // From API 35 on, a custom dialog style is used and the root is also made to fit system
        // windows further down.
        val dialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BottomSheetDialog(
                requireContext(),
                StyleIds.CustomBottomSheetDialog
            )
        } else {
            BottomSheetDialog(requireContext())
        }
        dialog.window?.let {
            val controller = WindowInsetsControllerCompat(it, it.decorView)
            controller.isAppearanceLightStatusBars = isLightStatusBar()
        }
        // The binding is assigned only here, so initData and onRatingChange must not run before
        // onCreateDialog.
        binding = DialogRateBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.root.fitsSystemWindows = true
        }
        ViewOutlineHelper.setupOutline(
            MyViewOutlineProvider(dpToPxFloat(24), 3),
            binding.root
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setWindowAnimations(StyleIds.BottomFragmentAnimation)
        // The content view's parent is the sheet container. Fitting to contents and starting
        // expanded opens the sheet at full content height.
        mBehavior = BottomSheetBehavior.from(binding.root.parent as View)
        mBehavior?.isFitToContents = true
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // Must follow the binding assignment, because initData wires listeners on the bound views.
        initData()
        return dialog
    }

    fun initData() {
        binding.ratingBar.onRatingChangeListener = this

        val strategy = mStrategy
        // Compared by identity, so only that exact VersionType instance turns on the guidance
        // text.
        if (strategy?.versionType === VersionType.Guidance) {
            binding.ratingBar.showGuidanceText()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.animationView.isForceDarkAllowed = false
        }
        // If there is no strategy, the event is skipped and the rest of initData still runs,
        // including the button handlers.
        listener?.run {
            onStarShown(mStrategy?.versionType ?: return@run)
        }

        binding.ratingBar.setEndAnimListener(object : PartialView.EndAnimListener {
            override fun onEndAnim() {
            }
        })
        binding.cancelButton.setOnClickListener {
            setCancelAction()
            dismiss()
        }
        binding.rateButton.setOnClickListener {
            // A rating above 4 counts as favorable, so 4.5 is favorable while 4.0 is negative. A
            // rating of 0 falls through to the cancel action.
            if (mRating > 4.0f) {
                markFavorableReception()
            } else if (mRating > 0.0f) {
                markNegativeReception()
            } else {
                setCancelAction()
            }

            mStrategy?.run {
                // Each band is checked from the top down, so 3.5 gets threeStarsAction and 4.5
                // gets fourStarsAction. Below 1, for example 0.5, no action is passed, yet onRated
                // is still reported.
                if (mRating >= 5) {
                    mRateListener?.onUserRate(mRating, this, fiveStarsAction)
                } else if (mRating >= 4) {
                    mRateListener?.onUserRate(mRating, this, fourStarsAction)
                } else if (mRating >= 3) {
                    mRateListener?.onUserRate(mRating, this, threeStarsAction)
                } else if (mRating >= 2) {
                    mRateListener?.onUserRate(mRating, this, twoStarsAction)
                } else if (mRating >= 1) {
                    mRateListener?.onUserRate(mRating, this, oneStarAction)
                }

                listener?.run { onRated(versionType, mRating) }
            }
            // Dismisses whether or not a strategy exists.
            dismiss()
        }
    }


    /**
     * Both markers write the same key, so only the last verdict is kept.
     */
    fun markFavorableReception() {
        HiSPUtil.putString("key_rate_result", "rate_result_good")
    }

    fun markNegativeReception() {
        HiSPUtil.putString("key_rate_result", "rate_result_bad")
    }

    override fun getFragmentTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireActivity()
        // Uses the activity as the owner, so a recreated fragment gets the same RateState back.
        viewModel = ViewModelProvider(context).get(RateState::class.java)
        logError("viewModel:$viewModel $savedInstanceState", "lbx_RateFragment")
        // On a fresh start, the listeners given through the setters are stored, even when they are
        // null. After recreation the fields start out null, so they are restored from the stored
        // copy.
        if (savedInstanceState == null) {
            viewModel?.reviewListener = listener
            viewModel?.rateListener = mRateListener
        } else {
            listener = viewModel?.reviewListener
            mRateListener = viewModel?.rateListener
        }
    }

    /**
     * The rating falls into bands: at or below 0 resets, then (0,1], (1,2], (2,3], (3,4], and
     * above 4. For example, 2.5 lands in the three-star band, and 4.2 gets the five-star text with
     * the rate label.
     */
    override fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        mRating = rating
        if (rating <= 0.0f) {
            binding.titleText.setText(StringResources.rate_first_title)
            binding.titleText.visibility = View.VISIBLE
            binding.descText.visibility = View.INVISIBLE
            // With no rating, the five-star animation is loaded but held paused at its first
            // frame, and the button is disabled.
            binding.animationView.setAnimation("five_stars_anim.json")
            binding.animationView.progress = 0f
            binding.animationView.pauseAnimation()
            binding.rateButton.setText(StringResources.rate)
            binding.rateButton.isEnabled = false
        } else if (rating <= 1.0f) {
            binding.titleText.setText(StringResources.rate_1_title)
            binding.descText.setText(StringResources.rate_1_desc)
            binding.animationView.setAnimation("one_star_anim.json")
            binding.animationView.playAnimation()
            binding.descText.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.rateButton.setText(StringResources.feedback)
            binding.rateButton.isEnabled = true
        } else if (rating <= 2.0f) {
            binding.titleText.setText(StringResources.rate_1_title)
            binding.descText.setText(StringResources.rate_2_desc)
            binding.animationView.setAnimation("two_stars_anim.json")
            binding.animationView.playAnimation()
            binding.descText.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.rateButton.setText(StringResources.feedback)
            binding.rateButton.isEnabled = true
        } else if (rating <= 3.0f) {
            binding.titleText.setText(StringResources.rate_1_title)
            binding.descText.setText(StringResources.rate_3_desc)
            binding.animationView.setAnimation("three_stars_anim.json")
            binding.animationView.playAnimation()
            binding.descText.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.rateButton.setText(StringResources.feedback)
            binding.rateButton.isEnabled = true
        } else if (rating <= 4.0f) {
            // The shared title line and the four-star line are joined on two lines.
            val title =
                getString(StringResources.rate_6_title) + "\n" + getString(StringResources.rate_4_title)
            binding.titleText.text = title
            binding.descText.setText(StringResources.rate_4_desc)
            binding.animationView.setAnimation("four_stars_anim.json")
            binding.animationView.playAnimation()
            binding.descText.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.rateButton.setText(StringResources.feedback)
            binding.rateButton.isEnabled = true
        } else {
            val title =
                getString(StringResources.rate_6_title) + "\n" + getString(StringResources.rate_5_title)
            binding.titleText.text = title
            binding.descText.setText(StringResources.rate_5_desc)
            binding.animationView.setAnimation("five_stars_anim.json")
            binding.animationView.playAnimation()
            binding.descText.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            // Only the top band shows the rate label; the lower bands show feedback.
            binding.rateButton.setText(StringResources.rate)
            binding.rateButton.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one. Without a strategy, the return ends
        // onResume before any event is sent.
        listener?.run {
            onFlashShown(mStrategy?.versionType ?: return)
        }
    }

    /**
     * To be stored in RateState, a listener must be set before onCreate. After that, the setter
     * only changes this instance's field.
     */
    fun setEventListener(l: ReviewController.EventListener?) {
        this.listener = l
    }

    fun setRateListener(listener: RateListener?) {
        mRateListener = listener
    }
}

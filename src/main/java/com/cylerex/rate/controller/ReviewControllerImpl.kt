/*
 * Implements ReviewController with a two-step flow. A SimpleRateFragment asks first. A positive
 * tap dismisses it and opens RateFragment with the same strategy, event listener and RateListener.
 * A negative tap reports onRateNotGood and dismisses. The strategy is read when requestReview runs
 * and eventListener is read when each callback fires, so the setters should be called before
 * requesting a review.
 */
package com.cylerex.rate.controller

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cylerex.rate.RateFragment
import com.cylerex.rate.RateListener
import com.cylerex.rate.SimpleRateFragment
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.strategy.data.VersionType

class ReviewControllerImpl: ReviewController {
    private var reviewStrategy: ReviewStrategy? = null
    private var eventListener: ReviewController.EventListener? = null

    override fun setEventListener(eventListener: ReviewController.EventListener) {
        this.eventListener = eventListener
    }

    override fun setReviewStrategy(strategy: ReviewStrategy) {
        this.reviewStrategy = strategy
    }

    override suspend fun requestReview(activity: FragmentActivity, listener: RateListener?) {
        SimpleRateFragment().apply {
            reviewStrategy?.let {
                this.setStrategy(it)
            }
            arguments = Bundle().apply {
                // With no strategy set, null is stored here and SimpleRateFragment falls back to
                // Normal.
                putSerializable(SimpleRateFragment.EXTRA_VERSION_TYPE, reviewStrategy?.versionType)
            }
            // Set before showDialog so the listener is in place when the fragment's onCreate
            // stores it in RateState.
            setSimpleRateListener(object : SimpleRateFragment.SimpleRateListener {
                override fun onShow(
                    dialogFragment: BottomSheetDialogFragment,
                    versionType: VersionType
                ) {
                    eventListener?.onWindowShown(versionType)
                }

                override fun onPositiveClick(
                    dialogFragment: BottomSheetDialogFragment,
                    versionType: VersionType
                ) {
                    // Dismissing first triggers SimpleRateFragment's onDismiss, which clears its
                    // listener before the second dialog opens.
                    dialogFragment.dismiss()
                    RateFragment().apply {
                        reviewStrategy?.let {
                            this.setStrategy(it)
                        }
                        setEventListener(eventListener)
                        setRateListener(listener)
                        showDialog(activity)
                    }
                    // Uses the strategy's versionType rather than the callback argument, and is
                    // skipped entirely when no strategy is set.
                    reviewStrategy?.let {
                        eventListener?.onGoodShown(
                            it.versionType
                        )
                    }
                }

                override fun onNegativeClick(
                    dialogFragment: BottomSheetDialogFragment,
                    versionType: VersionType
                ) {
                    // The RateListener is told first, then the prompt closes, then the analytics
                    // event is sent with the fragment's versionType.
                    listener?.onRateNotGood()
                    dialogFragment.dismiss()
                    eventListener?.onNotGoodShown(versionType)
                }
            })
            showDialog(activity)
        }
    }
}

/*
 * Defines the review-prompt contract. Callers register an EventListener for analytics hooks and a
 * ReviewStrategy, then call requestReview with a host activity and an optional RateListener.
 */
package com.cylerex.rate.controller

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.cylerex.rate.RateListener
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.strategy.data.VersionType

@Keep
public interface ReviewController {

    public interface EventListener {
        public fun onStarShown(versionType: VersionType)

        public fun onWindowShown(versionType: VersionType)

        public fun onGoodShown(versionType: VersionType)

        public fun onFlashShown(versionType: VersionType)

        public fun onNotGoodShown(versionType: VersionType)

        public fun onRated(versionType: VersionType, rating: Float)
    }

    public fun setEventListener(eventListener: EventListener)

    public fun setReviewStrategy(strategy: ReviewStrategy)

    /**
     * The FragmentActivity hosts the dialogs. The RateListener may be null, in which case rating
     * outcomes are not reported.
     */
    suspend fun requestReview(activity: FragmentActivity, listener: RateListener? = null)
}

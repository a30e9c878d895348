/*
 * Decides whether to show a rating popup, then sends the user's rating to the store review page, a
 * deeplink or a feedback screen. requireScore reads a show count and a five-star flag from
 * persisted storage and returns early on several checks. If it continues, it builds a review
 * controller whose strategy comes from two config JSON strings parsed with Gson, and raises the
 * count. It then either requests the platform in-app review or lets the controller show its own
 * dialog. openDeeplink opens an action string as a VIEW intent in a new task.
 */
package com.lormetia.translate.ui.setting.score

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.cylerex.rate.RateListener
import com.cylerex.rate.ReviewFactory
import com.cylerex.rate.controller.BaseEventListener
import com.cylerex.rate.controller.ReviewController
import com.cylerex.rate.strategy.ReviewStrategy
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.utils.SpManager
import com.lormetia.translate.analysis.track
import com.lormetia.translate.ui.feedback.FeedbackDialogActivity
import com.lormetia.translate.ui.tool.GPReviewManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AbTestHelper
import unnamed.CommonUtils2
import unnamed.Logger7
import unnamed.ScoreReviewStrategy
import unnamed.getAppContext
import unnamed.getCurrentPageName

@Keep
suspend fun FragmentActivity.requireScore() {
    // The show count and five-star flag are stored here, so their values carry over between calls.
    val impl = SpManager.instance.getOrCreate(context = application)
    val showCount = impl.getInt("rating_popup_show_count", 0)
    val fiveClick = impl.getBoolean("rating_popup_five_star_clicked", false)

    // Stop once five stars were given or the popup was already shown twice
    if (fiveClick || showCount >= 2) return

    val pageName = getAppContext().getCurrentPageName()
    if (pageName?.contains("UserGuideActivity") == true) {
        return
    }

    if (CommonUtils2.isEnabled()) {
        return
    }
    val controller: ReviewController = ReviewFactory.createController()

    // A missing or unparsable config is printed and swallowed: setReviewStrategy is skipped, but
    // the popup still goes ahead.
    try {
        val score_strategy_str =
            AbTestHelper.getConfig(application, "score_strategy")
        val score_action_str = AbTestHelper.getConfig(application, "score_action")
        val gson = Gson()

        val strategyModel = withContext(Dispatchers.IO) {
            gson.fromJson(
                score_strategy_str,
                ScoreStrategyModel::class.java
            )
        }
        val actionModel = withContext(Dispatchers.IO) {
            gson.fromJson(
                score_action_str,
                ScoreActionModel::class.java
            )
        }
        // Gson returns null for a null or empty string, so a missing action config throws here and
        // is caught below.
        Logger7.log("score_strategy=${score_strategy_str}" + "   " + "score_action=${score_action_str}" + "  action=" + "${actionModel.oneAction}")

        controller.setReviewStrategy(ScoreReviewStrategy(
            applicationContext, strategyModel, actionModel
        ))

    } catch (e: Exception) {
        e.printStackTrace()
    }
    controller.setEventListener(object : BaseEventListener() {
        override fun logEvent(eventId: String) {
            track(eventId)
        }
    })

    // The count rises before either review path runs, so it counts attempts, not ratings. Counts 0
    // and 1 get through; after the second attempt it is 2 and the check at the top returns.
    impl.putInt("rating_popup_show_count", showCount + 1)

    // With this flag on, the controller's listener never runs, so the five-star flag is never set
    // on this path.
    if (AbTestHelper.isOn(this, "in_app_review")) {
        GPReviewManager.requestReview(this, null)
        return
    }

    controller.requestReview(this, object : RateListener {

        override fun onUserRate(
            rate: Float,
            strategy: ReviewStrategy,
            action: String?
        ) {
            Logger7.log("onUserRate#action=$action")
            // A five-star rating sets the flag that blocks every later popup, and a non-empty
            // action replaces the default store page.
            if (rate >= 5f) {
                impl.putBoolean("rating_popup_five_star_clicked", true)
                if (action.isNullOrEmpty()) {
                    GPReviewManager.openGooglePlayReview(application)
                } else {
                    this@requireScore.openDeeplink(action)
                }
            } else {
                // A rating below five opens feedback with code 3 unless the config supplies an
                // action.
                if (action.isNullOrEmpty()) {
                    FeedbackDialogActivity.start(
                        this@requireScore,
                        3
                    )
                } else {
                    this@requireScore.openDeeplink(action)
                }
            }
        }

        // This callback opens feedback with code 2, unlike the code 3 used for a low rating.
        override fun onRateNotGood() {
            FeedbackDialogActivity.start(
                this@requireScore,
                2
            )
        }
    })
}

fun Context.openDeeplink(deeplink: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The chooser is used only for the resolve check, and the plain intent is what gets
        // launched.
        val chooser = Intent.createChooser(intent, "")
        if (chooser.resolveActivity(packageManager) != null) {
            launchSafely(intent)
        }
    } catch (e: Exception) {
        // Parse and launch errors are printed and then dropped.
        e.printStackTrace()
    }
}

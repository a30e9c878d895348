/*
 * Shows an app rating flow on a FragmentActivity. Two A/B-test JSON strings are parsed with Gson
 * into strategy and action models, which build one review strategy shared by both dialogs. Unless
 * isNotGoodUser is true, a simple prompt appears first: its positive button swaps it for the full
 * RateFragment, and its negative button goes to feedback. The rate callback then routes a score to
 * a Play review, a deeplink or feedback. The two top-level wrappers call the extension with its
 * default argument.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.cylerex.rate.RateFragment
import com.cylerex.rate.RateListener
import com.cylerex.rate.SimpleRateFragment
import com.cylerex.rate.controller.BaseEventListener
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.strategy.data.VersionType
import com.lormetia.translate.analysis.track
import com.lormetia.translate.ui.feedback.FeedbackDialogActivity
import com.lormetia.translate.ui.setting.score.ScoreActionModel
import com.lormetia.translate.ui.setting.score.ScoreStrategyModel
import com.lormetia.translate.ui.setting.score.openDeeplink
import com.lormetia.translate.ui.tool.GPReviewManager

fun FragmentActivity.showRateDialog(isNotGoodUser: Boolean = false) {
    val eventListener = object : BaseEventListener() {
        // Every event id raised by the rating dialogs is forwarded to the app's tracking.
        override fun logEvent(eventId: String) {
            track(eventId)
        }
    }

    val rateCallback = object : RateListener {
        override fun onRateNotGood() {
            FeedbackDialogActivity.start(this@showRateDialog, 2)
        }

        override fun onUserRate(score: Float, strategy: ReviewStrategy, action: String?) {
            Logger.d(msg = "onUserRate#action=$action")
            // Only a full 5-star score takes the positive branch; 4.5 falls to the else branch. In
            // both branches a non-empty action string overrides the default destination.
            if (score >= 5f) {
                if (action.isNullOrEmpty()) {
                    GPReviewManager.openGooglePlayReview(application)
                } else {
                    openDeeplink(action)
                }
            } else {
                if (action.isNullOrEmpty()) {
                    FeedbackDialogActivity.start(this@showRateDialog, 3)
                } else {
                    openDeeplink(action)
                }
            }
        }
    }

    val strategyJson = AbTestHelper.getString(this, "score_strategy")
    val actionJson = AbTestHelper.getString(this, "score_action")
    Logger.d(msg = "score_strategy=$strategyJson   score_action=$actionJson")
    val gson = Gson()
    // Both config strings must parse to non-null models, which the !! on the next lines asserts
    // before any dialog is built.
    val strategyModel = gson.fromJson(strategyJson, ScoreStrategyModel::class.java)
    val actionModel = gson.fromJson(actionJson, ScoreActionModel::class.java)
    val strategy = ScoreReviewStrategy(applicationContext, strategyModel!!, actionModel!!)

    // Dismisses the simple prompt when one is given, then shows the full dialog with the shared
    // strategy and listeners and reports the good-path shown event for the strategy's version
    // type.
    fun showRateFragment(simpleRateFragment: BottomSheetDialogFragment?, versionType: VersionType?) {
        simpleRateFragment?.dismiss()
        RateFragment().apply {
            strategy?.let { setStrategy(it) }
            setEventListener(eventListener)
            setRateListener(rateCallback)
        }.showDialog(this)
        strategy?.let { eventListener?.onGoodShown(it.versionType) }
    }

    // Skip the simple prompt and show the full rating dialog directly.
    if (isNotGoodUser) {
        // Null is passed because no simple prompt exists yet to dismiss.
        showRateFragment(null, null)
        return
    }

    val simpleRateFragment = SimpleRateFragment().apply {
        setStrategy(strategy)
        this.arguments = Bundle().apply {
            // The prompt always starts as the Normal version type, handed over through its
            // arguments under extra_version_type.
            putSerializable("extra_version_type", VersionType.Normal)
        }
        setSimpleRateListener(object : SimpleRateFragment.SimpleRateListener {
            override fun onPositiveClick(simpleRateFragment: BottomSheetDialogFragment, versionType: VersionType) {
                showRateFragment(simpleRateFragment, versionType)
            }

            override fun onNegativeClick(simpleRateFragment: BottomSheetDialogFragment, versionType: VersionType) {
                // A negative click goes through the same not-good handling as the rate listener,
                // so it opens feedback, then closes the prompt and logs the event.
                rateCallback?.onRateNotGood()
                simpleRateFragment.dismiss()
                eventListener?.onNotGoodShown(versionType)
            }

            override fun onShow(simpleRateFragment: BottomSheetDialogFragment, versionType: VersionType) {
                eventListener?.onWindowShown(versionType)
            }
        })
    }
    // Any exception from showing the prompt is caught here, so the call returns without a dialog
    // instead of failing.
    runCatching {
        simpleRateFragment.showDialog(this)
    }
}

/** Shows the rating flow on [activity], as the application's rate request does. */
fun launchRateDialog(activity: FragmentActivity) = activity.showRateDialog()

/** Shows the rating flow on [activity], when there is one. */
fun showRateDialog(activity: FragmentActivity?) {
    activity?.showRateDialog()
}

/*
 * Wraps the Play in-app review flow: requestReview asks the ReviewManager for a ReviewInfo,
 * procesGPReview launches the flow with it, and every outcome ends in reportReviewError or
 * reportReviewSuccess, which invoke the optional callback and record an analytics event. The
 * review API does not say whether the dialog appeared, so success is inferred when the launch
 * completes at least 500 ms after the ReviewInfo arrived. showByDay limits requests to one
 * successful request per day index, using a stored timestamp. openGooglePlayReview opens the store
 * listing instead.
 */
package com.lormetia.translate.ui.tool

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.ComponentActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translatf.R
import unnamed.Dispatchers
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import unnamed.TimeUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.withContext

object GPReviewManager {

    /**
     * @param callback 是否展示成功的回调
     * */
    fun requestReview(activity: Activity, callback: ((Boolean, String, Throwable?) -> Unit)?) =
        runCatching {
            // 初始化manager
            val manager = ReviewManagerFactory.create(activity)

            // Local to each call, so the 500 ms gap is measured only within this request, from the
            // moment its ReviewInfo arrives.
            var mLast = 0L// 上次拉起评论弹窗操作的时间
            // The listener runs asynchronously; runCatching only catches exceptions thrown
            // synchronously while creating the manager or starting the request.
            manager.requestReviewFlow().addOnCompleteListener { task ->
                printLog("requestReviewFlow ${task.isSuccessful}", "xyz_GpReviewManager")

                if (task.isSuccessful) {
                    mLast = System.currentTimeMillis()
                    procesGPReview(activity, callback, manager, task, mLast)
                } else {
                    reportReviewError(activity, "request flow error", task.exception, callback)
                }
            }
        }.onFailure {
            // The function returns this Result, not the review outcome, which reaches the caller
            // only through the callback.
            reportReviewError(activity, "global error", it, callback)
        }

    fun reportReviewError(
        activity: Activity,
        errMsg: String,
        throwable: Throwable?,
        callback: ((Boolean, String, Throwable?) -> Unit)?
    ) {
        callback?.invoke(false, errMsg, throwable)
        // Only a ReviewException carries an error code; any other throwable or null gives a null
        // code.
        val err = throwable as? ReviewException
        val code = err?.errorCode
        printLog("err code $code", "xyz_goGpReview")
        val stack = throwable?.stackTrace?.joinToString("|")
        // With no throwable, for example, the message is "request flow error-null-null"; longer
        // stacks are cut to 50 characters.
        EventTracker.trackEvent(activity, "DEV_ERROR_IN_APP_REVIEW", mapOf("message" to "$errMsg-$code-$stack".take(50)))
    }

    private fun procesGPReview(
        activity: Activity,
        callback: ((Boolean, String, Throwable?) -> Unit)?,
        manager: ReviewManager,
        task: Task<ReviewInfo>,
        mLast: Long
    ) {
        runCatching {
            // task.result throws if the task failed; runCatching turns that, or a throw from
            // launchReviewFlow, into the failure branch.
            val reviewInfo = task.result
            val flowTask = manager.launchReviewFlow(activity, reviewInfo)
            return@runCatching flowTask
        }.onSuccess {
            it.addOnCompleteListener { subTask ->
                printLog("launchReviewFlow ${subTask.isSuccessful}", "xyz_GpReviewManager")
                if (subTask.isSuccessful) {
                    val cur = System.currentTimeMillis() - mLast
                    printLog("cur -> $cur", "xyz_GpReviewManager")
                    // Example: ReviewInfo received at t=1000 and launch completed at t=1300 gives
                    // cur=300, which is reported as "operation too fast".
                    if (cur < 500L) {
                        reportReviewError(activity, "operation too fast", null, callback)
                    } else { // 这条只限制了操作间隔不可太快，无法确定是否展示弹窗
                        reportReviewSuccess(activity, callback)
                    }
                } else {
                    reportReviewError(activity, "launch error", subTask.exception, callback)
                }
            }
        }.onFailure {
            reportReviewError(activity, "global error", it, callback)
        }
    }

    fun reportReviewSuccess(
        activity: Activity,
        callback: ((Boolean, String, Throwable?) -> Unit)?
    ) {
        callback?.invoke(true, "success", null)
        EventTracker.trackEvent(activity, "CM_inapp_show")
    }

    /**
     * The intent is restricted to the Play Store package and marked new-task because the context
     * may not be an Activity.
     */
    fun openGooglePlayReview(context: Context) {
        try {
            val uri = "market://details?id=${context.packageName}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
                setPackage("com.android.vending")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.launchSafely(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("GpReviewManager", "goGpScore exception1", e)
            showStringResourceToast(R.string.no_gp_notice)
        } catch (e: Exception) {
            Log.e("GpReviewManager", "goGpScore exception2", e)
        }
    }

    fun showByDay(activity: ComponentActivity, callback: ((Boolean, String, Throwable?) -> Unit)? = null) {
        // The preference read runs on IO, then the review request switches to Main because it
        // works with the Activity.
        activity.lifecycleScope.launchSafe(Dispatchers.IO) {
            val hadShowedWhen = HiSPUtil.getLongSuspend("lastShowedTime")
            val lastDay = TimeUtils.toDayIndex(hadShowedWhen)
            val today = TimeUtils.toDayIndex(System.currentTimeMillis())
            printLog("showByDay $today $lastDay", "xyzGpReviewManager")

            withContext(Dispatchers.Main) {
                // A stored 0 counts as never shown, whatever day index it maps to.
                if (today != lastDay || hadShowedWhen == 0L) {
                    requestReview(activity) { result, msg, throwable ->
                        if (result) {
                            // Only success records the time, so failures, including "operation too
                            // fast", leave another attempt open the same day.
                            HiSPUtil.putLong("lastShowedTime", System.currentTimeMillis())
                        }
                        callback?.invoke(result, msg, throwable)
                    }
                } else {
                    // Refusals still go through the callback, with false and no throwable.
                    callback?.invoke(false,"exceeding the limit, the maximum is 1", null)
                }
            }
        }
    }

}

/*
 * Background WorkManager job that sends a subscription feedback text to the dictionary API. The
 * text and timestamp are read from input data under FEEDBACK_TEXT and TIME_STAMP. The user token
 * is added when the request is built.
 */
package com.lormetia.subscription

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.feedback.FeedbackRequest
import unnamed.TokenProvider

/**
 * WorkManager creates workers by class name through reflection, so the class must survive
 * shrinking.
 */
@Keep
class FeedbackWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    companion object {
        const val FEEDBACK_TEXT = "feedback_text"
        const val TIME_STAMP = "time_stamp"
    }

    override suspend fun doWork(): Result {
        return try {
            // A missing timestamp reads as 0L, and missing text is sent as an empty string.
            val stamp = inputData.getLong(TIME_STAMP, 0L)
            val feedback = inputData.getString(FEEDBACK_TEXT)
            DictRequestHelper.getApiService().subscriptionFeedback(
                FeedbackRequest(
                    userId = TokenProvider.getToken(),
                    timeStamp = stamp,
                    text = feedback ?: "",
                )
            )
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception ends the work as failed rather than retried.
            Result.failure()
        }
    }
}

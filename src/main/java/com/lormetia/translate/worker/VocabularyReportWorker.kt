/*
 * Coroutine WorkManager task that reports a dictionary quiz event to the server on the IO
 * dispatcher. The input data chooses the event: report type "show" sends a question-shown report,
 * and any other or missing type sends an answer report. The question id is required, and the work
 * fails without it. Any exception thrown during the report makes WorkManager retry the work.
 */
package com.lormetia.translate.worker

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger

@Keep
class VocabularyReportWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    companion object {
        const val KEY_REPORT_TYPE = "key_report_type"
        const val KEY_QUESTION_ID = "key_question_id"
        const val KEY_ANSWER_RESULT = "key_answer_result"

        const val KEY_SHOW = "show"
        const val KEY_ANSWER = "answer"

        /**
         * These answer-result strings are sent to reportQuestionAnswer.
         */
        const val RIGHT = "1"
        const val WRONG = "0"

    }

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        try {
            val type = inputData.getString(KEY_REPORT_TYPE)
            inputData.getString(KEY_QUESTION_ID)?.let {
                if (type == KEY_SHOW) {
                    DictRequestHelper.getApiServiceCat().reportQuestionShow(it)
                } else {
                    // When the result key is absent, the answer is reported as wrong. For example,
                    // with no KEY_ANSWER_RESULT the call sends "0".
                    val result = inputData.getString(KEY_ANSWER_RESULT) ?: WRONG
                    DictRequestHelper.getApiServiceCat().reportQuestionAnswer(it, result)
                }
            } ?: return@withContext ListenableWorker.Result.failure()

            ListenableWorker.Result.success()
        } catch (e: Exception) {
            Logger.log("cjslog", "do work", e)
            e.printStackTrace()
            ListenableWorker.Result.retry()
        }
    }
}

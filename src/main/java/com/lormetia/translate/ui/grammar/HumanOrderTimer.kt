/*
 * Checks whether one human translation order has finished, for the current signed-in user and the
 * order number passed as ORDER_NO input data. When IconResourceMapper.isOrderCompleted accepts the
 * order's status, it posts the default notification and reports success. Otherwise it asks
 * WorkManager to retry, so checks repeat under the request's backoff policy until the order
 * completes.
 */
package com.lormetia.translate.ui.grammar

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.firebase.auth.FirebaseAuth
import com.cylerex.translate.notification.NotificationManager
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.grammar.bean.OrderDetailRequest
import unnamed.IconResourceMapper

/**
 * 人工翻译订单状态检查任务。
 *
 * 按 ORDER_NO 查询订单详情：订单已完成时弹出完成通知并返回成功，未完成则返回重试，
 * 未登录、缺少订单号或请求异常时返回失败。
 */
class HumanOrderTimer(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {}

    override suspend fun doWork(): Result {
        return try {
            val uid = FirebaseAuth.getInstance().uid
            // A missing user or order number cannot be fixed by waiting, so the job ends with
            // failure instead of retry.
            if (uid.isNullOrEmpty()) return Result.failure()
            val orderNo = inputData.getString("ORDER_NO")
            if (orderNo.isNullOrEmpty()) return Result.failure()
            val all = DictRequestHelper.getApiServiceCat()
                .getOrderById(OrderDetailRequest(FirebaseAuth.getInstance().uid!!, orderNo))
            if (IconResourceMapper.isOrderCompleted(all.status)) {
                NotificationManager(applicationContext).showDefaultNotification()
                Result.success()
            } else {
                // Retry hands scheduling back to WorkManager; this method does no waiting of its
                // own.
                Result.retry()
            }
        } catch (e: Exception) {
            // Any exception, including a network error, ends the job for good rather than
            // retrying.
            Result.failure()
        }
    }
}

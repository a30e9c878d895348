/*
 * Wraps three calls on the API service from DictRequestHelper, and each reports errors in a
 * different way. fetchOrderList lets exceptions reach its caller. getQuickOrder catches them into
 * a kotlin.Result. submitOrder emits a Result through a cold Flow. The class holds no state, so
 * each call fetches the service again.
 */
package com.lormetia.translate.ui.grammar

import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.grammar.bean.HumanFeeResponse
import com.lormetia.translate.ui.grammar.bean.HumanOrder
import com.lormetia.translate.ui.grammar.bean.HumanOrderList
import com.lormetia.translate.ui.grammar.bean.HumanOrderRequestBody
import com.lormetia.translate.ui.grammar.bean.HumanRequestBody
import com.lormetia.translate.ui.grammar.bean.OrderFeeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 人工翻译相关仓库层。
 *
 * 封装 [DictRequestHelper] 中针对人工翻译业务的网络调用（订单列表/费用/提交）。
 */
class HumanRepository {
    /** 拉取当前用户的人工翻译订单列表。 */
    suspend fun fetchOrderList(uid: String, status: Int, size: Int): HumanOrderList {
        // No try block here, so any network or parsing exception goes straight to the caller.
        return DictRequestHelper.getApiServiceCat().getOrderList(
            HumanOrderRequestBody(
                uid,
                status,
                size
            )
        )
    }
    
    /** 拉取人工翻译订单费用（成功走 [Result.success]，失败走 [Result.failure]）。 */
    suspend fun getQuickOrder(originContent: String, lanType: String, transType: String, email: String): Result<HumanFeeResponse> {
        return try {
            val response = DictRequestHelper.getApiServiceCat().getOrderFee(
                OrderFeeRequest(originContent, lanType, transType, email)
            )
            Result.success(response)
        } catch (e: Exception) {
            e.printStackTrace()
            // Failure is returned as a value, so callers must check it rather than catch it.
            Result.failure(e)
        }
    }

    /**
     * 提交人工翻译订单。通过 Flow 封装异常，外部 collect 即可获得成功/失败结果。
     */
    fun submitOrder(
        text: String,
        from: String,
        to: String,
        userId: String,
        email: String
    ): Flow<Result<HumanOrder>> = flow {
        // The body runs only when the flow is collected, and every collection sends a new submit
        // request.
        val result = DictRequestHelper.getApiServiceCat().submitOrder(
            HumanRequestBody(
                text,
                userId,
                from,
                email,
                to
            )
        )
        // catch only handles exceptions from upstream, so a request error becomes one failure
        // item, while exceptions thrown by the collector still propagate.
        emit(Result.success(result))
    }.catch { e ->
        emit(Result.failure(e))
    }
}

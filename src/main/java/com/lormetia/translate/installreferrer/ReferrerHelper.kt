/*
 * Starts an Install Referrer connection unless this install is already flagged as reported,
 * keeping the client so it can be closed later. The listener does the reading and reporting.
 */
package com.lormetia.translate.installreferrer

import com.android.installreferrer.api.InstallReferrerClient
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.tool.logMessage
import unnamed.app
import unnamed.installId

/**
 * InstallReferrer 相关工具类
 * 封装连接逻辑
 */
object ReferrerHelper {

    /**
     * Holds the most recent client; each fetch replaces it and endConnection clears it.
     */
    private var referrerClient: InstallReferrerClient? = null

    suspend fun fetchReferrer(debug: Boolean = false): Result<Unit> = kotlin.runCatching {
        val hasReport = HiSPUtil.getBooleanSuspend(buildReportKey())
        val logTag = "dev_ReferrerHelper"
        // debug forces a new connection even after a report.
        if (hasReport && !debug) {
            logMessage("上报过了 不再上报", logTag)
        } else {
            val context = app
            // 创建 Referrer 客户端
            val client = InstallReferrerClient.newBuilder(context).build()
            referrerClient = client
            // 开始连接，结果交给监听器处理
            client.startConnection(InstallReferrerListener(client))
        }
    }

    fun endConnection(): Result<Unit> = kotlin.runCatching {
        // 断开连接
        referrerClient?.endConnection()
        referrerClient = null
    }

    internal fun buildReportKey(): String {
        // One flag per install id value; if app is null the template yields "reported_null".
        return "reported_${app?.installId}"
    }
}

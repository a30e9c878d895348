/*
 * Receives the Install Referrer connection result and, on success, reads the referrer string and
 * hands it to ReferrerReporter. When the report callback fires, it stores the per-install flag
 * that ReferrerHelper.fetchReferrer checks before connecting again.
 */
package com.lormetia.translate.installreferrer

import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.tool.logMessage

class InstallReferrerListener(private val client: InstallReferrerClient) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val logTag = "dev_ReferrerHelper"
        logMessage("responseCode:$responseCode", logTag)
        // 0 is the library's OK response; any other code skips reading and goes straight to
        // closing.
        if (responseCode == 0) {
            try {
                // Referrer 服务连接成功,可以开始获取数据
                val details = client.installReferrer
                val referrerUrl = details.installReferrer
                logMessage("Referrer URL:$referrerUrl", logTag)
                Log.e(logTag, "Referrer URL:$referrerUrl")
                // This callback runs once the reporter's request returns, not inside this method.
                ReferrerReporter.report(referrerUrl) { isSuccess ->
                    markReported(isSuccess)
                }
            } catch (err: Exception) {
                err.printStackTrace()
                logMessage("Error reading referrer: ${err.message}", logTag)
            }
        }
        // Runs for every response code and after a read failure, so the service binding is
        // released each time.
        client.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
        val logTag = "dev_ReferrerHelper"
        logMessage("Install Referrer service disconnected.", logTag)
    }

    private fun markReported(success: Boolean) {
        HiSPUtil.putBoolean(ReferrerHelper.buildReportKey(), true)
    }
}

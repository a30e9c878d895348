/*
 * Sends client-side diagnostic reports to the dictionary API service in the background, but only
 * for the translation cases it classifies as faulty. onReport maps the language pair to an error
 * code and drops the normal case, while onReportNodeEmpty always uses code 3. Both build a
 * ReportClientRequest and then launch an IO coroutine. When a package name is given, that
 * package's version is looked up first, and the request is sent with package and version fields
 * through the matching WithVersion method; otherwise the bare request is sent. Every network call
 * catches and prints its exception instead of propagating it.
 */
package com.lormetia.translate.ui.tool

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.request.ReportClientRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.Logger2

@Keep
object ReportClientHelper {

    /**
     * Reads versionName and a version code, using longVersionCode from Android P onward and the
     * int versionCode before it, and passes both to the callback on the calling thread. If the
     * application context is null, both strings are empty and the callback still runs. If the
     * package is not installed, the exception is printed, the callback never runs, and no report
     * is sent.
     */
    private fun getAppVersionInfo(packageName: String, onGetVersion: (String, String) -> Unit) {
        val context = AppState.getInstance().getApplication()
        val pm = context?.packageManager
        try {
            val packageInfo: PackageInfo? = pm?.getPackageInfo(packageName, 0)
            val versionName = packageInfo?.versionName ?: ""
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo?.longVersionCode?.toString() ?: ""
            } else {
                packageInfo?.versionCode?.toString() ?: ""
            }
            Logger2.log(
                "ReportClientHelper",
                "getAppVersionInfo packageName:$packageName versionName:$versionName versionCode:$versionCode"
            )
            onGetVersion(versionName, versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the text payload: a non-empty list wins, otherwise a non-empty single text is wrapped.
     * For example, texts empty and text "hi" gives ["hi"]; when both are empty, the request
     * carries null.
     */
    private fun getTexts(texts: List<String>?, text: String?): List<String>? {
        return if (!texts.isNullOrEmpty()) {
            texts
        } else if (!text.isNullOrEmpty()) {
            listOf(text)
        } else {
            null
        }
    }

    /**
     * 上报一次语音识别的客户端数据：页面为调用的类名，识别结果的统计放在 info 里。
     */
    fun onReport(
        className: String,
        sourceLang: String,
        targetLang: String,
        translateMode: Int,
        successCount: Int?,
        duration: Long?,
        saveTxt: String
    ) {
        // Forwards translateMode as scene and saveTxt as the single text, with no package name, so
        // the recognition statistics travel only in info.
        onReport(
            className, sourceLang, targetLang, translateMode, null, saveTxt,
            info = "successCount:$successCount duration:$duration"
        )
    }

    /**
     * 上报Client端数据
     * @param page scene对应的页面
     * @param from 原文语言
     * @param to 目标语言
     * @param scene 场景
     * @param texts 识别的文本
     * @param text 需要翻译的文本
     * @param currentPackageName 当前包名，空则不单独获取当前app信息
     */
    @JvmStatic
    fun onReport(
        page: String,
        from: String,
        to: String,
        scene: Int,
        texts: List<String>?,
        text: String?,
        currentPackageName: String = "",
        info: String = ""
    ) {
        Logger2.log(
            "ReportClientHelper",
            "onReport page:$page $from->$to scene:$scene texts:${texts?.size} " + currentPackageName + " text=" + text
        )
        // report:0 - scene默认数据, 1 - scene无目标语言, 2 - scene语言类型相同, 3 - scene NodeInfo is null
        val report = if (to.isEmpty()) {
            // scene无目标语言
            1
        } else if (from == to) {
            // scene语言类型相同
            2
        } else {
            // 默认scene数据
            0
        }

        // Code 0 is the normal case and is never sent, so only codes 1 and 2 reach the server from
        // this method.
        if (report == 0) {
            return
        }

        val s = getTexts(texts, text)
        val request = ReportClientRequest(
            page = page,
            from = from,
            to = to,
            texts = s,
            scene = scene,
            error_code = report,
            info = info
        )
        // The coroutine is launched on GlobalScope and not awaited, so the caller returns at once
        // and receives no result or error.
        GlobalScope.launch(Dispatchers.IO) {
            if (currentPackageName.isNotEmpty()) {
                getAppVersionInfo(currentPackageName) { versionName, versionCode ->
                    reportWithVersion(
                        request,
                        currentPackageName,
                        versionName,
                        versionCode
                    )
                }
            } else {
                try {
                    DictRequestHelper.apiService.reportClient(request)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun reportWithVersion(
        request: ReportClientRequest,
        currentPackageName: String,
        versionName: String,
        versionCode: String
    ) {
        // Runs in its own coroutine even though its caller is already on IO, so the version
        // callback returns immediately.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                DictRequestHelper.apiService.reportClient(
                    request,
                    currentPackageName,
                    versionName,
                    versionCode
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 上报node empty的data数据
     * @param page scene对应的页面
     * @param from 原文语言
     * @param to 目标语言
     * @param scene 场景
     * @param currentPackageName 当前包名
     */
    @JvmStatic
    fun onReportNodeEmpty(
        page: String,
        from: String,
        to: String,
        scene: Int,
        currentPackageName: String = "",
        info: String = ""
    ) {
        Logger2.log(
            "ReportClientHelper",
            "onReportNodeEmpty page:$page $from->$to scene:$scene $currentPackageName"
        )
        // report:0 - scene默认数据, 1 - scene无目标语言, 2 - scene语言类型相同, 3 - scene NodeInfo is null
        val report = 3

        val request = ReportClientRequest(
            page = page,
            from = from,
            to = to,
            texts = null,
            scene = scene,
            error_code = report,
            info = info
        )
        GlobalScope.launch(Dispatchers.IO) {
            // As in onReport, an empty package name means the request is sent without package or
            // version fields.
            if (currentPackageName.isNotEmpty()) {
                getAppVersionInfo(currentPackageName) { versionName, versionCode ->
                    reportNodeEmptyWithVersion(
                        request,
                        currentPackageName,
                        versionName,
                        versionCode
                    )
                }
            } else {
                try {
                    DictRequestHelper.apiService.reportClient(request)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun reportNodeEmptyWithVersion(
        request: ReportClientRequest,
        currentPackageName: String,
        versionName: String,
        versionCode: String
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                DictRequestHelper.apiService.reportClient(
                    request,
                    currentPackageName,
                    versionName,
                    versionCode
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a prebuilt request with fixed package name and version strings and an empty version
     * code, skipping both classification and the package lookup.
     */
    @JvmStatic
    fun reportClient(request: ReportClientRequest) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                DictRequestHelper.apiService.reportClient(
                    request,
                    "com.lormetia.translate",
                    "5.2.9",
                    ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

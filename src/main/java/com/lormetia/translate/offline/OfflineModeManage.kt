/*
 * Tracks one language-model download for the whole process through a lazily created singleton. It
 * holds a state code, the last progress percentage and the downloaded size in megabytes. It builds
 * one LanguageModelDownloadHelper on the first startDownload and passes that helper's callbacks on
 * to registered listeners on the UI thread. On completion it saves the version, version name and a
 * downloaded flag with HiSPUtil and sets TranslateModelHelper.offlineReady. getDownloadState later
 * reconciles the stored code with the model's update check.
 */
package com.lormetia.translate.offline

import com.fenrivio.translate.LanguageModelDownloadHelper
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.App
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.tool.logInfo
import org.jetbrains.anko.runOnUiThread

class OfflineModeManage private constructor() {
    /**
     * addListener skips duplicates, and every notification to these listeners runs inside
     * runOnUiThread.
     */
    private var listeners = mutableListOf<LanguageModelDownloadHelper.DownloadListener>()
    private var downloadHelper: LanguageModelDownloadHelper? = null
    /**
     * Codes 1, 2 and 3 are set only by the helper callbacks, and code 4 only by getDownloadState.
     */
    private var downloadState = 0//等于0表示没有下载。等于1表示下载中。等于2表示已下载，等于3表示下载失败，4未更新
    private var downloadProgress = 0
    /**
     * Holds whole megabytes, not bytes, because onProgressUpdate stores the converted value here.
     */
    private var downloadCurrentSize = 0L

    fun addListener(listener: LanguageModelDownloadHelper.DownloadListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: LanguageModelDownloadHelper.DownloadListener) {
        listeners.remove(listener)
    }

    fun bytesToMegabytes(bytes: Long): Long {
        // Integer division drops the remainder: 1,572,864 bytes gives 1, and anything under
        // 1,048,576 gives 0.
        val megabytes = bytes / (1024 * 1024) // 将字节数转换为兆字节
        return megabytes // 不保留小数，直接返回整数部分
    }

    //下载已中断需要重新下载。或者是全新下载的时候，都要记录一个当前下载的大小和进度。
    fun getDownloadCurrentSize(): Long {
        logInfo("downloadCurrentSize====${downloadCurrentSize}")
        return downloadCurrentSize
    }

    fun getDownloadProgress(): Int {
        logInfo("downloadProgress====${downloadProgress}")
        return downloadProgress
    }

    /**
     * Until offlineReady is true, the in-memory code is returned unchanged. After that, any code
     * other than 1 is replaced by 4 or 2 from the update check, so an earlier 3 can turn into 2.
     */
    suspend fun getDownloadState(version: Long): Int {
        val translateModelHelper = TranslateModelHelper
        if (!translateModelHelper.offlineReady) {
            return downloadState
        }
        //不在下载中时，根据模型是否需要更新重新判断状态
        if (downloadState != 1) {
            downloadState = if (translateModelHelper.isOfflineModelNeedUpdate(version)) {
                4
            } else {
                2
            }
        }
        return downloadState
    }

    private fun persistDownloadedFlag() {
        HiSPUtil.instance.putBoolean("key_offline_mode_downloaded", true)
        TranslateModelHelper.offlineReady = true
    }
    private fun persistVersion(version: Long) {
        logInfo("保存下载模型版本号version====${version}")
        HiSPUtil.instance.putLong("key_offline_mode_version", version)
    }
    private fun persistVersionName(version: String) {
        logInfo("保存下载模型版本名称versionName====${version}")
        HiSPUtil.instance.putString("key_offline_mode_version_name", version)
    }

    /**
     * Does nothing when the App instance or url is null, or while the state is 1.
     */
    suspend fun startDownload(url: String?, versionForCheck: Long?, versionNameForCheck: String?, md5FromJson: String?) {
        App.getInstance()?.run {
            url?.let {
                // The state becomes 1 only once onStartDownload or onProgressUpdate fires, so a
                // second call made before then is not blocked here.
                if (downloadState == 1) return@let
                // A null version or version name falls back to 5 and "5".
                var version: Long = 5
                versionForCheck?.run { version = this }
                var versionName: String = "5"
                versionNameForCheck?.run { versionName = this }
                logInfo("开始下载==mVersion:" + version + "---mVersionName:" + versionName + "--url:" + url)
                // The helper is created only once, so its listener keeps the version and
                // versionName captured by this first call, and later calls reuse it.
                if (downloadHelper == null) {
                    downloadHelper = LanguageModelDownloadHelper(this, object :
                        LanguageModelDownloadHelper.DownloadListener {
                        override fun onError(e: Exception, url: String) {
                            downloadState = 3
                            downloadProgress = 0
                            downloadCurrentSize = 0
                            logInfo("mVersion:" + downloadHelper?.mVersion + "-mVersionName==" + downloadHelper?.mVersionName + "-下载失败了url==" + url + "--e==" + e.message)
                            this@run.runOnUiThread {
                                listeners.forEach {
                                    it.onError(e, url)
                                }
                            }
                        }

                        override fun onStartDownload(url: String) {
                            downloadState = 1
                            downloadProgress = 0
                            downloadCurrentSize = 0
                            logInfo("mVersion:" + downloadHelper?.mVersion + "-mVersionName==" + downloadHelper?.mVersionName + "--下载开始了url==" + url)
                            this@run.runOnUiThread {
                                listeners.forEach {
                                    it.onStartDownload(url)
                                }
                            }
                        }

                        override fun onProgressUpdate(
                            percentage: Int, currentSize: Long, totalSize: Long, url: String
                        ) {
                            downloadState = 1
                            this@run.runOnUiThread {
                                // Only a larger percentage is forwarded. With downloadProgress at
                                // 40, a repeated 40 is dropped and 41 goes through.
                                // onStartDownload and onError reset the value to 0, so each new
                                // attempt counts up from 0.
                                if (percentage > downloadProgress) {//只在进度增大时更新
                                    val currentSizeMb = bytesToMegabytes(currentSize)
                                    val totalSizeMb = bytesToMegabytes(totalSize)
                                    logInfo("mVersion:" + downloadHelper?.mVersion + "-mVersionName==" + downloadHelper?.mVersionName + "-下载进度percentage==" + percentage + "---currentSize:" + currentSizeMb + " totalSize:" + totalSizeMb)
                                    listeners.forEach {
                                        it.onProgressUpdate(
                                            percentage, currentSizeMb, totalSizeMb, url
                                        )
                                    }
                                    // The stored value is updated only after the listeners are
                                    // notified, and both steps run on the UI thread, where the
                                    // comparison is also made.
                                    downloadProgress = percentage
                                    downloadCurrentSize = currentSizeMb
                                }
                            }
                        }

                        override fun onDownloadComplete(url: String) {
                            downloadState = 2
                            this@run.runOnUiThread {
                                logInfo("mVersion:" + downloadHelper?.mVersion + "-mVersionName==" + downloadHelper?.mVersionName + "-下载完成了url==" + url)
                                // The helper's mVersion, set by the latest startDownload call,
                                // takes priority over the value captured when the helper was
                                // built.
                                var completedVersion = version
                                downloadHelper?.mVersion?.let {
                                    completedVersion = it
                                }
                                persistVersion(completedVersion)
                                var completedVersionName = versionName
                                downloadHelper?.mVersionName?.let {
                                    completedVersionName = it
                                }
                                persistVersionName(completedVersionName)
                                // The downloaded flag is written after the version and name, and
                                // it also sets offlineReady, which makes getDownloadState start
                                // its update check.
                                persistDownloadedFlag()
                                listeners.forEach {
                                    it.onDownloadComplete(url)
                                }
                            }
                        }
                    })
                }
                val to = ""
                val downloadUrl = it
                downloadHelper?.run {
                    downloadLanguageMode(to, downloadUrl, true, md5FromJson)
                    // mVersion and mVersionName are set after the download is requested. The
                    // completion handler uses the captured values only if these are still null.
                    mVersion = version
                    mVersionName = versionName
                    logInfo("set---mVersion:" + downloadHelper?.mVersion + "-mVersionName==" + downloadHelper?.mVersionName + "-")
                }
            }
        }
    }

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so threads that race on first access share
         * one instance.
         */
        private val instanceLazy = lazy { OfflineModeManage() }
        fun getInstance(): OfflineModeManage {
            return instanceLazy.value
        }

        /**
         * The JvmName rename stops this getter from clashing on the JVM with the companion's
         * getInstance() function.
         */
        @get:JvmName("instanceAlias")
        val instance: OfflineModeManage get() = getInstance()
    }
}

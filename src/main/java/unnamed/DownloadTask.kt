/*
 * Downloads url into filePath/fileName over OkHttp, resuming from any bytes already on disk, and
 * reports start, total, progress, file, error and finish events to a callback held in a
 * SoftReference. Callers attach a callback or one of the listener adapters, then call start(),
 * which checks the URL, network and downloading flag, sends a Range request and streams the body
 * on OkHttp's callback thread. Failure, error statuses and completion clear downloading and remove
 * the loader.tasks entry keyed by loader.requestHeaders().key. For a canceled call, cancel() does
 * that cleanup and reports the cancellation itself, so the network callbacks return early.
 */
package unnamed

import android.accounts.NetworkErrorException
import android.content.Context
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.global.download.CanceledException
import com.lormetia.translate.global.download.DownloadException
import com.lormetia.translate.lib.ext.longOrZero
import com.lormetia.translate.ui.tool.debugLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit

class DownloadTask(
    val context: Context?,
    val loader: DownloadManager,
    val url: String,
    val filePath: String,
    val fileName: String,
    var downloading: Boolean = false
) {
    /**
     * Soft reference, so the callback can be reclaimed under memory pressure; every report goes
     * through ?.get()?, so events are then dropped without error.
     */
    private var callbackRef: SoftReference<DownloadCallback>? = null
    /**
     * Re-read from loader on each access; its key finds the entry in loader.tasks and its headers
     * are added to the request.
     */
    private val request: RequestHeaders get() = loader.requestHeaders()
    private var call: Call? = null

    fun setCallback(callback: DownloadCallback): DownloadTask {
        // Stores the callback on whatever task loader.tasks holds under the current key, which
        // need not be this instance; nothing is stored when no entry exists.
        loader.tasks[request.key]?.callbackRef =
            SoftReference<DownloadCallback>(callback)
        return this
    }

    /** Reports this task's events to [listener] (see DownloadListener). */
    fun setListener(listener: DownloadListener): DownloadTask = setCallback(object : DownloadCallback {
        override fun onProgress(progress: Float, total: Long, current: Long) =
            listener.onProgress(current, total, total in 1..current)

        override fun onSuccess(file: File) {
            listener.onComplete(file.absolutePath)
            listener.onComplete()
        }

        override fun onError(t: Throwable) = listener.onError(t)
    })

    fun listener(listener: DownloadListener): DownloadTask = setListener(listener)

    /** Reports this task's events to a document download [callback]. */
    fun listener(callback: FileDownloader.Callback): DownloadTask = setCallback(object : DownloadCallback {
        override fun onTotal(total: Long) = callback.onStart(total)

        // The target takes current before total, so the two are swapped here.
        override fun onProgress(progress: Float, total: Long, current: Long) =
            callback.onProgress(progress, current, total)

        override fun onSuccess(file: File) {
            callback.onSuccess(file)
            callback.onComplete(file)
        }

        override fun onError(t: Throwable) = callback.onError(t)
    })

    fun dispose() = clearCallback()

    fun start(): DownloadTask {
        debugLog("call url -> $url")
        if (url.isEmpty()) {
            debugLog("url不合法 $url")
            callbackRef?.get()?.onError(DownloadException("URL is not valid"))
            callbackRef?.get()?.onFinish(false)
            return this
        }
        if (context != null) {
            // The network check is skipped when no context was given.
            if (!context.isNetworkAvailable()) {
                debugLog("没有连接网络")
                callbackRef?.get()?.onError(NetworkErrorException("Network Unavailable"))
                callbackRef?.get()?.onFinish(false)
                return this
            }
        }
        // Blocks a second start while a request is in flight; the flag is set before the call is
        // enqueued and cleared when it ends.
        if (downloading) {
            debugLog("任务被拦截，因为是正在下载")
            return this
        }
        downloading = true
        callbackRef?.get()?.onStart()

        debugLog("准备下载 $url")

        val destinationFile = File(filePath + File.separator + fileName)

        // An existing file counts as partial progress: its length is the resume offset, and a
        // partial-content response is appended to it.
        val tempFileSize = if (!destinationFile.exists()) 0L else destinationFile.length()
        debugLog("上次已下载大小 $tempFileSize ${destinationFile.absolutePath}")

        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(TimeoutConfig.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(TimeoutConfig.readTimeout, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder().url(url)
            .addHeader("Range", "bytes=$tempFileSize-")
        for ((key, value) in this.request.headers) {
            request.addHeader(key, value)
        }
        val asyncCall = client.newCall(request.build())
        call = asyncCall
        asyncCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // cancel() has already reported and cleaned up, so a canceled call reports nothing
                // here.
                if (call.isCanceled()) return
                debugLog("下载失败 ${e.message}")
                callbackRef?.get()?.onError(e)
                callbackRef?.get()?.onFinish(false)
                downloading = false
                loader.tasks.remove(loader.requestHeaders().key)
            }

            override fun onResponse(call: Call, response: Response) {
                callbackRef?.get()?.onResponse(response)
                if (!response.isSuccessful) {
                    response.close()
                    // 416 (range not satisfiable) is taken to mean the file on disk is complete,
                    // so it is delivered as a success.
                    if (response.code == 416) {
                        debugLog("code 416 文件已下载完成，无需再次下载")
                        callbackRef?.get()?.onFile(destinationFile)
                        callbackRef?.get()?.onFinish(true)
                    } else {
                        debugLog("下载失败 code-${response.code}")
                        callbackRef?.get()?.onError(DownloadException("Server returned an error: ${response.code}"))
                        callbackRef?.get()?.onFinish(false)
                    }
                    downloading = false
                    loader.tasks.remove(loader.requestHeaders().key)
                    return
                }

                try {
                    // For a partial response the content length covers only the remaining bytes,
                    // so the existing size is added; e.g. 1000 on disk plus 4000 sent gives 5000.
                    val resumed = response.code == 206
                    // On 200 the server ignored the range and sent the whole file, so counting
                    // starts at zero and the file is overwritten, not appended.
                    val offset = if (resumed) tempFileSize else 0L
                    val totalSize = offset + (response.body?.contentLength()).longOrZero()

                    callbackRef?.get()?.onTotal(totalSize)

                    debugLog("开始下载 总大小：$totalSize")

                    response.body?.byteStream()?.use { inputStream ->
                        FileOutputStream(destinationFile, resumed).use { outputStream ->
                            val buffer = ByteArray(2048)
                            var bytesRead: Int
                            var downloadedSize = offset
                            var progress = 0f
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                outputStream.write(buffer, 0, bytesRead)
                                downloadedSize += bytesRead
                                // A report is made only when the ratio passes a threshold that
                                // then rises by 0.01, so tiny reads don't flood the callback; e.g.
                                // total 5000 and 2048 read gives 0.41 > 0, so it is reported and
                                // the threshold becomes 0.01.
                                val pro = (downloadedSize.toFloat()/totalSize.toFloat()).let {
                                    if (it > progress) it else return@let -1f
                                }
                                if (pro != -1f) {
                                    debugLog("下载进度$pro")
                                    callbackRef?.get()?.onProgress(pro,totalSize,downloadedSize)
                                    progress += 0.01F
                                }
                            }
                            debugLog("下载成功")
                            // A final progress of 1 is sent after the loop whether or not the last
                            // chunk was reported.
                            callbackRef?.get()?.onProgress(1F,totalSize,downloadedSize)
                            callbackRef?.get()?.onFile(destinationFile)
                            callbackRef?.get()?.onFinish(true)
                        }
                    }
                } catch (e: Throwable) {
                    // A read that fails because cancel() closed the call is not reported again,
                    // and cleanup is left to cancel().
                    if (call.isCanceled()) return
                    callbackRef?.get()?.onError(e)
                    callbackRef?.get()?.onFinish(false)
                }
                downloading = false
                loader.tasks.remove(loader.requestHeaders().key)
            }
        })
        return this
    }

    fun cancel() {
        debugLog("取消下载")
        call?.cancel()
        call = null
        // The cancellation is reported here because the network callbacks ignore canceled calls.
        callbackRef?.get()?.onError(CanceledException("cancel by user"))
        callbackRef?.get()?.onFinish(false)
        downloading = false
        loader.tasks.remove(loader.requestHeaders().key)
    }

    fun clearCallback() {
        // Clears the callback on the entry under the current key, as setCallback stores it there.
        loader.tasks[request.key]?.callbackRef = null
    }

    companion object
}

package unnamed

import android.content.Context
import java.io.File
import okhttp3.Response

/**
 * Keeps the download tasks of one kind of file, by key: the tag or job number set in the builder
 * block, or else the address of the last task set up. A task's events go to the callback given
 * to it through setCallback.
 */
open class Downloader(block: Downloader.() -> kotlin.Unit) {

    /** What a download reports; every event has a default that does nothing. */
    interface DownloadCallback {
        fun onStart(startOffset: Long) {}
        fun onStart() = onStart(0L)
        fun onResponse(response: Response) {}
        fun onTotal(total: Long) {}
        fun onProgress(progress: Float, total: Long, current: Long) {}
        fun onSuccess(file: File) {}
        fun onFile(file: File) = onSuccess(file)
        fun onError(t: Throwable) {}
        fun onFinish(success: Boolean) {}
    }

    val tasks: MutableMap<String?, DownloadTask> = java.util.Collections.synchronizedMap(HashMap())

    private var tag: String? = null
    private var lastUrl: String = ""
    private val headers = LinkedHashMap<String, String>()

    init {
        block()
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }

    fun setJobNumber(jobNumber: String?) = setTag(jobNumber)

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    fun requestHeaders(): RequestHeaders = RequestHeaders(tag ?: lastUrl, HashMap(headers))

    /** A task that writes url to dir/fileName; start runs it. */
    fun setup(context: Context?, url: String, dir: String, fileName: String): DownloadTask {
        lastUrl = url
        val task = DownloadTask(context, this, url, dir, fileName)
        tasks[requestHeaders().key] = task
        return task
    }

    fun download(context: Context?, url: String, dir: String, fileName: String): DownloadTask =
        setup(context, url, dir, fileName)
}

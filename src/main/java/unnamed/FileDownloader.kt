package unnamed

import android.content.Context
import java.io.File

/**
 * A [Downloader] for translated documents: prepare() sets up the task, and a [Callback] follows
 * it from the total size to the finished file.
 */
class FileDownloader(block: Downloader.() -> kotlin.Unit) : Downloader(block) {

    /** The events of a document download; every method may be left out. */
    open class Callback {
        open fun onStart(totalBytes: Long) {}
        open fun onProgress(progress: Float, bytesRead: Long, totalBytes: Long) {}
        open fun onSuccess(file: File) {}
        open fun onComplete(file: File) {}
        open fun onError(e: Throwable) {}
    }

    open class DownloadCallback : Callback()

    /** The folder the file is saved in is made first, as the document list's own download does. */
    fun prepare(context: Context?, url: String, dir: String, fileName: String): DownloadTask =
        setup(context, url, dir.also { File(it).mkdirs() }, fileName)
}

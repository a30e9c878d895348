/*
 * Downloads language model zip archives over HTTP, resuming from a partial temp file, then checks
 * them against an MD5 checksum, extracts them under the app's no-backup directory and reports each
 * stage to registered listeners. downloadLanguageMode first looks for an already extracted folder,
 * then claims the URL in downloadList under a lock and enqueues a ranged OkHttp request. Its
 * DownloadCallback writes the bytes, verifies them, unzips, media-scans the result and posts
 * completion on the main looper. downloadList and listenerList are touched from both the calling
 * coroutine and OkHttp callback threads. initialize must run before any method that reads app.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.app.Application
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.Keep
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isInsideDirectory
import com.lormetia.translate.ui.tool.printLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.FileMd5

@Keep
object LanguageModelDownloadHelper {

    /**
     * Set by initialize; checkFileDownloaded, scanDir and downloadLanguageMode read it and throw
     * UninitializedPropertyAccessException if it was never set.
     */
    private lateinit var app: Application
    const val OFFLINE_ASR_MODE_PATH = "com.lormetia.translate.asr.models"
    const val OFFLINE_LANGUAGE_MODE_PATH = "com.google.mlkit.translate.models"
    private const val FILE_NAME = "language_model.zip"
    private const val TIME_OUT = 30L
    /**
     * URLs with a download in flight; while a URL is listed, a second request for it returns
     * without any listener callback.
     */
    var downloadList = CopyOnWriteArrayList<String>()
    private val lock = Any()
    val listenerList = CopyOnWriteArrayList<LanguageListener>()
    /**
     * Main-looper handler used to post the delayed completion notification.
     */
    val handle = Handler(Looper.getMainLooper())


    /**
     * Close errors are printed rather than thrown, so a failed close does not abort the extraction
     * around it.
     */
    private fun safeClose(closeable: AutoCloseable) {
        try {
            closeable.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Recurses into subdirectories and hands each regular file to the media scanner one path at a
     * time; a directory whose listing is null is skipped.
     */
    fun scanDir(dir: File) {
        val files = dir.listFiles() ?: return
        for (file in files) {
            if (file.isDirectory) {
                scanDir(file)
            } else {
                MediaScannerConnection.scanFile(app, arrayOf(file.absolutePath), null) { _, _ ->
                }
            }
        }
    }

    /**
     * Returns the absolute path of the first entry in the archive, so an archive led by its top
     * folder yields that folder; with no entries the result stays empty.
     */
    fun unzipFile(zipFile: File, destDirectory: File): String {
        var resultPath = ""
        ZipInputStream(FileInputStream(zipFile)).use { zis ->
            var entry: ZipEntry?
            val buffer = ByteArray(1024)

            // Assigns each next entry to entry and stops when the archive has no more.
            while (zis.nextEntry.also { entry = it } != null) {
                val newFile = File(destDirectory, entry!!.name)
                printLog("解压后文件---------------" + newFile.absolutePath)
                // Only the first entry sets resultPath; later entries leave it unchanged.
                if (TextUtils.isEmpty(resultPath)) {
                    resultPath = newFile.absolutePath
                }

                // 防止ZIP路径遍历漏洞
                if (!isInsideDirectory(newFile, destDirectory)) {
                    throw IOException("Failed to create newFile,the file name is dangerous ,name:" + entry!!.name)
                }

                // 如果是目录，则创建
                if (entry!!.isDirectory) {
                    // An already existing directory counts as success; otherwise a failed mkdirs
                    // aborts the whole extraction with an exception.
                    if (!newFile.isDirectory && !newFile.mkdirs()) {
                        throw IOException("Failed to create directory " + newFile.absolutePath)
                    }
                } else {
                    // 确保父目录存在
                    val parent = newFile.parentFile
                    if (!parent.isDirectory && !parent.mkdirs()) {
                        throw IOException("Failed to create directory " + parent.absolutePath)
                    }

                    // 写入文件内容
                    FileOutputStream(newFile).use { fos ->
                        var len: Int
                        // zis.read stops at the end of the current entry, so each output file
                        // receives only its own entry's data.
                        while (zis.read(buffer).also { len = it } > 0) {
                            fos.write(buffer, 0, len)
                        }

                        try {
                            fos.flush()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            // Forces the written data to storage before the archive is deleted;
                            // failures are printed and ignored.
                            fos.fd.sync()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // use closes fos again afterwards; a second close of a FileOutputStream
                        // has no effect.
                        safeClose(fos)
                    }
                }
            }
        }
        return resultPath
    }

    fun initialize(app: Application) {
        this.app = app
    }

    /**
     * The contains check keeps one listener from being registered, and so notified, twice.
     */
    fun addListener(listener: LanguageListener) {
        if (listenerList.contains(listener)) {
            return
        }
        listenerList.add(listener)
    }

    fun removeListener(listener: LanguageListener) {
        listenerList.remove(listener)
    }

    /**
     * Builds the expected extracted folder: ASR models by language code, translation models by the
     * URL's last segment without extension, e.g. .../en_de.zip gives
     * com.google.mlkit.translate.models/en_de. It returns the folder only if it exists and does
     * not inspect its contents; a null isASR counts as false.
     */
    fun checkFileDownloaded(url: String, languageCode: String, isASR: Boolean?): File? {
        var path = if (isASR == true) {
            app.noBackupFilesDir.toString() + "/" + OFFLINE_ASR_MODE_PATH
        } else {
            app.noBackupFilesDir.toString() + "/" + OFFLINE_LANGUAGE_MODE_PATH
        }
        path += "/" + (if (isASR == true) languageCode else url.substringAfterLast('/').substringBeforeLast("."))
        val file = File(path)
        return if(file.exists()) {
            file
        } else {
            null
        }
    }

    fun checkUrlDownloading(url: String): Boolean {
        return downloadList.contains(url)
    }

    /**
     * Returns as soon as the request is enqueued; every later result reaches the listeners from
     * OkHttp's callback thread.
     */
    suspend fun downloadLanguageMode(type: Int, languageCode: String, url: String, checkSum: String?, isASR: Boolean? = false, force: Boolean = false): Unit {
        try {
            // A missing URL or checksum is reported as an error before the URL is claimed in
            // downloadList.
            if(url.isEmpty() || checkSum.isNullOrEmpty()) {
                listenerList.forEach {
                    it.onError(type, languageCode, Exception("Can't download url:$url checkSum:$checkSum"), url, checkSum ?: "", force)
                }
                return
            }
            val file = checkFileDownloaded(url, languageCode, isASR)
            // force skips this shortcut; otherwise an existing folder is reported complete at once
            // with no network call.
            if (file != null && !force) {
                listenerList.forEach {
                    it.onDownloadComplete(type, languageCode, file, url, checkSum ?: "", force)
                }
                return
            }
            // Making the check and the add one step means two concurrent calls for the same URL
            // enqueue only one request.
            synchronized(lock) {
                if(downloadList.contains(url)) {
                    return
                }
                downloadList.add(url)
            }

            val dir = if (isASR == true) {
                File(app.noBackupFilesDir, OFFLINE_ASR_MODE_PATH)
            } else {
                File(app.noBackupFilesDir, OFFLINE_LANGUAGE_MODE_PATH)
            }

            if (!dir.exists()) {
                dir.mkdirs()
            }

            // Prefixing the checksum means a changed checksum starts a new partial file instead of
            // resuming other content, e.g. checksum abc and .../en.zip give abc_en.zip.
            val tempPath = checkSum + "_" + getFileNameFromUrl(url)
            val tempFile = File(dir, tempPath)
            // startLength becomes the Range start; 0 requests the whole file as bytes=0-.
            val startLength: Long = if (tempFile.exists()) {
                tempFile.length()
            } else {
                0
            }

            // Each download builds its own client with 30-minute connect and read timeouts.
            val client = OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.MINUTES)
                .readTimeout(TIME_OUT, TimeUnit.MINUTES)
                .build()

            // 从已下载的长度处继续下载
            val request = Request.Builder()
                .url(url)
                .addHeader("Range", "bytes=$startLength-")
                .build()

            listenerList.forEach {
                it.onStartDownload(type, languageCode, url, checkSum ?: "", force)
            }

            client.newCall(request).enqueue(DownloadCallback(url, type, languageCode, checkSum, force, tempFile, startLength, dir))
        } catch (e: Exception) {
            e.printStackTrace()
            listenerList.forEach {
                it.onError(type, languageCode, e, url, checkSum ?: "", force)
            }
            // Frees the URL when setup fails after it was claimed; if it was never claimed,
            // removing it changes nothing.
            downloadList.remove(url)
        }
    }

    /**
     * A URL with no path segment, or one that fails to parse, falls back to FILE_NAME.
     */
    fun getFileNameFromUrl(url: String): String {
        return try {
            val uri = Uri.parse(url)
            uri.lastPathSegment ?: FILE_NAME
        } catch (e: Exception) {
            FILE_NAME
        }
    }

    /**
     * Carries one download's state; file is the temp archive and dir the model root that
     * extraction writes into.
     */
    class DownloadCallback(
        private val url: String,
        private val type: Int,
        private val languageCode: String,
        private val checkSum: String?,
        private val force: Boolean,
        private val file: File,
        private val startLength: Long,
        private val dir: File,
        ): Callback {

        /**
         * The partial temp file is left in place, so the next attempt resumes from its length.
         */
        override fun onFailure(call: Call, e: IOException) {
            listenerList.forEach {
                it.onError(type, languageCode, e, url, checkSum ?: "", force)
            }
            downloadList.remove(url)
        }

        override fun onResponse(call: Call, response: Response) {
            // 416 is accepted because it comes back when the requested range starts at or past the
            // end, as when the temp file already holds every byte; the code then only verifies it.
            if (!response.isSuccessful && response.code != 416) {
                response.close()
                listenerList.forEach {
                    it.onError(type, languageCode, IOException("Unexpected code $response"), url, checkSum ?: "", force)
                }
                downloadList.remove(url)
                return
            }

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val body = response.body
                // A 416 body carries no file data; the temp file is only verified.
                inputStream = if (response.code == 416) ByteArray(0).inputStream() else body?.byteStream()
                // Only a 206 continues the existing bytes; any other success carries the whole file.
                val append = response.code == 206 || response.code == 416
                // append false truncates, so a 200 reply to a ranged request replaces the partial
                // data.
                outputStream = FileOutputStream(file, append)

                val buffer = ByteArray(2048)
                var bytesRead: Int
                var totalBytesRead: Long = if (append) startLength else 0L
                // Content length of the ranged body plus bytes already on disk gives the full
                // size. Example: 40 bytes resumed, body 60, total 100. An unknown length (-1)
                // gives -1, and nothing is reported while it is not positive.
                val contentLength: Long = body?.contentLength() ?: -1L
                val fileLength: Long = if (contentLength >= 0) contentLength + totalBytesRead else -1L

                if (inputStream != null) {
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead.toLong()

                        if(fileLength > 0) {
                            // Example: 70 bytes read of a 100-byte file gives 70.
                            val progress = (totalBytesRead * 100 / fileLength).toInt()
                            listenerList.forEach {
                                it.onProgressUpdate(type, languageCode, progress, url, checkSum ?: "", force)
                            }
                        }
                    }

                    outputStream.flush()
                    outputStream.close()

                    val tempFileMD5 = FileMd5.getFileMd5(file)
                    // A mismatch deletes the temp file so the next attempt starts from zero
                    // instead of resuming bad bytes; the exception reaches onError through the
                    // catch below.
                    if(!TextUtils.equals(tempFileMD5, checkSum)) {
                        val delPath = file.absolutePath
                        file.delete()
                        throw Exception("校验不通过 path:$delPath fileMD5:$tempFileMD5 checkSum:$checkSum")
                    }
                    printLog("开始解压zip包-----------" + file.absolutePath)
                    val unzipPath = try {
                        unzipFile(file, dir)
                    } catch (e: Exception) {
                        // Removes any partly extracted folder at the path checkFileDownloaded
                        // looks for, so a later call does not take it for a finished model; ASR is
                        // inferred from the directory name.
                        checkFileDownloaded(url, languageCode, dir.name == OFFLINE_ASR_MODE_PATH)?.deleteRecursively()
                        throw e
                    }
                    // The temp archive is deleted only after extraction succeeded.
                    file.delete()
                    scanDir(File(unzipPath))
                    // Completion is posted on the main looper after 5 seconds, following the media
                    // scan of the extracted files; the extracted folder is passed.
                    handle.postDelayed( {
                        notifyDownloadComplete(type, languageCode, File(unzipPath), url, checkSum, force)
                    }, 5000)
                }
                // The URL is released before the delayed completion fires, and checkFileDownloaded
                // already finds the folder in that gap.
                downloadList.remove(url)
            } catch (e: Exception) {
                listenerList.forEach {
                    it.onError(type, languageCode, e, url, checkSum ?: "", force)
                }
                downloadList.remove(url)
            } finally {
                // Closes whatever was opened and releases the URL whatever the outcome;
                // outputStream was already closed on the success path.
                inputStream?.close()
                outputStream?.close()
                response.close()
                downloadList.remove(url)
            }
        }

        companion object {
            /**
             * When posted through handle this runs on the main thread.
             */
            fun notifyDownloadComplete(type: Int, languageCode: String, file: File, url: String, checkSum: String?, force: Boolean) {
                listenerList.forEach {
                    it.onDownloadComplete(type, languageCode, file, url, checkSum ?: "", force)
                }
            }
        }

    }


}

/*
 * Downloads offline translation model zip packages and unpacks them into a model directory,
 * keeping a stored marker per package so that a current package is not fetched again. A companion
 * refresh asynchronously overwrites entries of a shared language-to-url map from a catalog answer.
 * downloadLanguageMode resolves a url from an argument or that map, checks isFileDownloaded, and
 * then enqueues an OkHttp request whose Range header starts at the size of any partial file. The
 * callback streams bytes to disk with progress, records supported languages, optionally verifies
 * an MD5 taken from the file name, unzips, stores the version or checksum marker, and reports
 * through the DownloadListener instead of returning or throwing.
 */
package com.fenrivio.translate

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.fenrivio.tools.SPUtil
import com.fenrivio.translate_v5.TranslateV5Manager
import com.lormetia.translate.lib.ext.serverUrl
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import unnamed.FileMd5
import unnamed.TimeoutConfig
import unnamed.TranslateUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Holds the context used for storage paths and preferences, and the listener that receives the
 * outcome of each download started through this instance.
 */
@Keep
class LanguageModelDownloadHelper(
    val context: Context,
    private val listener: DownloadListener,
) {

    var mVersion: Long? = null
    var mVersionName: String? = null

    companion object {

        /**
         * Local archive name used when no remoteFileName is given; it is deleted after a
         * successful unzip.
         */
        const val FILE_NAME = "language_model.zip"

        private const val TAG = "LangDownloadHelper"

        /**
         * Name of the default model directory under noBackupFilesDir, used when no custom module
         * directory is set; archives are saved and unzipped into the same directory.
         */
        const val LANGUAGE_MODE_PATH = "com.google.mlkit.translate.models"

        /**
         * Catalog endpoint; it goes through serverUrl before the query string is appended.
         */
        private const val URL = "https://catalog.example/v1/language_list/text/translate"
        private const val URL_DEBUG = "https://staging-catalog.example/v1/language_list/text/translate"

        /**
         * Maps a language code to a package url. It is synchronized because FetchCallback writes
         * it from an OkHttp thread while downloads read it. Catalog entries overwrite these
         * defaults by code. When several codes share one url, all of them are recorded as
         * supported by that package after a checksum-mode download.
         */
        val languageModeMap: MutableMap<String, String> = Collections.synchronizedMap(mutableMapOf(
            "af" to "https://models.example/offline_translate/af_en.zip",
            "ar" to "https://models.example/offline_translate/ar_en.zip",
            "be" to "https://models.example/offline_translate/be_en.zip",
            "bg" to "https://models.example/offline_translate/bg_en.zip",
            "bn" to "https://models.example/offline_translate/bn_en.zip",
            "ca" to "https://models.example/offline_translate/ca_en.zip",
            "cs" to "https://models.example/offline_translate/cs_en.zip",
            "cy" to "https://models.example/offline_translate/cy_en.zip",
            "da" to "https://models.example/offline_translate/da_en.zip",
            "de" to "https://models.example/offline_translate/de_en.zip",
            "el" to "https://models.example/offline_translate/el_en.zip",
            "eo" to "https://models.example/offline_translate/en_eo.zip",
            "es" to "https://models.example/offline_translate/en_es.zip",
            "et" to "https://models.example/offline_translate/en_et.zip",
            "fa" to "https://models.example/offline_translate/en_fa.zip",
            "fi" to "https://models.example/offline_translate/en_fi.zip",
            "fr" to "https://models.example/offline_translate/en_fr.zip",
            "ga" to "https://models.example/offline_translate/en_ga.zip",
            "gl" to "https://models.example/offline_translate/en_gl.zip",
            "gu" to "https://models.example/offline_translate/en_gu.zip",
            "he" to "https://models.example/offline_translate/en_iw.zip",
            "hi" to "https://models.example/offline_translate/en_hi.zip",
            "hr" to "https://models.example/offline_translate/en_hr.zip",
            "ht" to "https://models.example/offline_translate/en_ht.zip",
            "hu" to "https://models.example/offline_translate/en_hu.zip",
            "id" to "https://models.example/offline_translate/en_id.zip",
            "is" to "https://models.example/offline_translate/en_is.zip",
            "it" to "https://models.example/offline_translate/en_it.zip",
            "ja" to "https://models.example/offline_translate/en_ja.zip",
            "ka" to "https://models.example/offline_translate/en_ka.zip",
            "kn" to "https://models.example/offline_translate/en_kn.zip",
            "ko" to "https://models.example/offline_translate/en_ko.zip",
            "lt" to "https://models.example/offline_translate/en_lt.zip",
            "lv" to "https://models.example/offline_translate/en_lv.zip",
            "mk" to "https://models.example/offline_translate/en_mk.zip",
            "mr" to "https://models.example/offline_translate/en_mr.zip",
            "ms" to "https://models.example/offline_translate/en_ms.zip",
            "mt" to "https://models.example/offline_translate/en_mt.zip",
            "nl" to "https://models.example/offline_translate/en_nl.zip",
            "no" to "https://models.example/offline_translate/en_no.zip",
            "pl" to "https://models.example/offline_translate/en_pl.zip",
            "pt" to "https://models.example/offline_translate/en_pt.zip",
            "ro" to "https://models.example/offline_translate/en_ro.zip",
            "ru" to "https://models.example/offline_translate/en_ru.zip",
            "sk" to "https://models.example/offline_translate/en_sk.zip",
            "sl" to "https://models.example/offline_translate/en_sl.zip",
            "sq" to "https://models.example/offline_translate/en_sq.zip",
            "sv" to "https://models.example/offline_translate/en_sv.zip",
            "sw" to "https://models.example/offline_translate/en_sw.zip",
            "ta" to "https://models.example/offline_translate/en_ta.zip",
            "te" to "https://models.example/offline_translate/en_te.zip",
            "th" to "https://models.example/offline_translate/en_th.zip",
            "tl" to "https://models.example/offline_translate/en_tl.zip",
            "tr" to "https://models.example/offline_translate/en_tr.zip",
            "uk" to "https://models.example/offline_translate/en_uk.zip",
            "ur" to "https://models.example/offline_translate/en_ur.zip",
            "vi" to "https://models.example/offline_translate/en_vi.zip",
            "zh" to "https://models.example/offline_translate/en_zh.zip",
        ))

        /**
         * Exceptions thrown while building or enqueuing the request are logged and swallowed here;
         * the outcome of the request itself arrives later in FetchCallback.
         */
        @JvmStatic
        internal fun fetchLanguageModeMap() {
            try {
                requestLanguageModeList()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, "fetchLanguageModeMap exception", e)
            }
        }

        /**
         * A new client with the shared timeouts enqueues the catalog query asynchronously, so the
         * map changes some time after this returns, and readers in the meantime still see the
         * previous entries.
         */
        fun requestLanguageModeList() {
            val client = OkHttpClient.Builder()
                .connectTimeout(TimeoutConfig.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(TimeoutConfig.readTimeout, TimeUnit.SECONDS)
                .build()


            // The query parameters are fixed constants in this string and are not read from the
            // running app.
            val url = "${serverUrl(URL)}?to=en&package_name=com.fenrivio&version_code=4&version_name=2.1.5-alpha1"


            val request = Request.Builder()
                .url(url)
                .build()

            client.newCall(request).enqueue(FetchCallback())
        }

        /**
         * Merges the catalog answer into languageModeMap. runCatching swallows any parse error, so
         * a malformed answer keeps every entry written before the failure and changes nothing
         * after it.
         */
        class FetchCallback: Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                runCatching {
                    val content = response.body?.string() ?: ""
                    val json = JSONObject(content)
                    // Only an answer whose code field is 1000 is applied; optInt yields 0 when the
                    // field is missing, so such an answer is ignored.
                    if (json.optInt("code") == 1000) {
                        // This return, inside the inline runCatching lambda, leaves onResponse
                        // entirely when the data array is absent.
                        val data = json.optJSONArray("data") ?: return
                        for (i in 0 until data.length()) {
                            val language = data.optJSONObject(i) ?: continue
                            val translate = language.optJSONObject("translate") ?: continue
                            // 优先使用 translate.code，为空时用 language.code
                            var code = translate.optString("code")
                            if (code.isNullOrEmpty()) {
                                code = language.optString("code")
                            }
                            // checksum, version and reuse are passed to buildUrl under these
                            // names, and isFileDownloaded and the download callback read the same
                            // names back with getParam, so the stored url decides how a package is
                            // versioned. reuse defaults to 0, which selects version comparison.
                            val url = TranslateUtils.buildUrl(
                                translate.optString("url"), mapOf(
                                    "checksum" to translate.optString("checksum"),
                                    "version" to translate.optString("version"),
                                    "reuse" to translate.optInt("reuse", 0).toString()
                                )
                            )
                            // A null from buildUrl is stored as an empty string, which
                            // downloadLanguageMode reports as a missing url.
                            languageModeMap[code] = url ?: ""
                        }
                        TranslateUtils.log("fetch success", "dev_$TAG")
                    }
                }
            }

        }

    }

    /**
     * onStartDownload, the early onError and the already-downloaded onDownloadComplete run on the
     * caller of downloadLanguageMode. Progress, the later errors and the final completion run on
     * the OkHttp callback thread.
     */
    interface DownloadListener {
        fun onStartDownload(url: String)
        fun onProgressUpdate(progress: Int, downloaded: Long, total: Long, url: String)
        fun onDownloadComplete(url: String)
        fun onError(error: Exception, url: String)
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. A null listFiles
     * result is skipped, and the return value reflects only the top-level delete.
     */
    private fun deleteRecursively(file: File): Boolean {
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        return file.delete()
    }

    /**
     * 获取备份目录
     * 优先使用自定义模型目录，否则使用 noBackupFilesDir 下的默认目录
     */
    private fun getBackupDir(): File {
        val customDir = OfflineTranslateHelper.instance.getCustomModuleDir()
        return customDir ?: File(context.noBackupFilesDir, LANGUAGE_MODE_PATH)
    }

    /**
     * Returns the resume offset: the size of the named file in the backup directory, or 0 when no
     * name is given or the file is absent, since File.length gives 0. It creates the directory as
     * a side effect. Example: a 3145728-byte partial file yields the header bytes=3145728-.
     */
    private fun getRangeStart(fileName: String?): Long {
        if (fileName == null) {
            return 0
        }
        val backupDir = getBackupDir()
        if (!backupDir.exists()) {
            backupDir.mkdirs()
        }
        val file = File(backupDir, fileName)
        return file.length()
    }

    /**
     * A package counts as present only when its marker shows nothing newer and its unpacked
     * directory, named by the url key, holds more than two entries. Example: in version mode with
     * version=3 in the url and 2 saved under the key, the result is false and the package is
     * downloaded again; with 3 saved and five unpacked files, the result is true.
     */
    private suspend fun isFileDownloaded(url: String, key: String, isV5Module: Boolean): Boolean {
        val modelDir = File("${getBackupDir().absolutePath}/${key}")
        val reuse = TranslateUtils.getIntParam(TranslateUtils.getParam(url, "reuse"))
        // version 缺省按 1 处理
        val version = TranslateUtils.getIntParam(TranslateUtils.getParam(url, "version"), 1)

        // 非 v5 模块且 reuse != 1 时使用 version 比对，否则使用 checksum 比对
        val hasNewVersion = if (!isV5Module && reuse != 1) {
            // 版本大于已保存的版本才视为有更新（>），同版本视为未更新
            val saveVersion = SPUtil.instance.getInt(context, key)
            TranslateUtils.log("旧版离线包 version:$version saveVersion:$saveVersion", "dev_$TAG")
            version > saveVersion
        } else {
            // 新版离线包使用checksum进行版本对比
            val checksum = TranslateUtils.getParam(url, "checksum")
            // The checksum marker is stored under the full url, so a url that differs in any
            // parameter finds no stored checksum and compares as new.
            val localCheckSum = SPUtil.instance.getString(context, url)
            TranslateUtils.log("新版离线包 hasNew:${checksum != localCheckSum}  file.exists():${modelDir.exists()}", "dev_$TAG")
            checksum != localCheckSum
        }

        // The entry count is what requires unpacked contents; a directory with two or fewer
        // entries leads to a fresh download even when the marker is current.
        if (!hasNewVersion && modelDir.exists() && modelDir.length() > 0) {
            val list = modelDir.listFiles()
            if (list != null && list.size > 2) {
                return true
            }
        }
        return false
    }

    /**
     * Extracts every entry into targetDir and overwrites existing files. The canonical-path prefix
     * check rejects entries such as ../x that resolve outside the directory. The trailing
     * separator keeps a sibling such as models2 from passing as a prefix of models. Any failure
     * throws IOException and leaves the files already extracted in place.
     */
    private fun unzipFile(file: File, targetDir: File) {
        TranslateUtils.log("unzipFile ${file.absolutePath} -> $targetDir", "dev_$TAG")

        val targetPath = targetDir.canonicalPath + File.separator
        ZipInputStream(FileInputStream(file)).use { zis ->
            val buffer = ByteArray(1024)
            var zipEntry: ZipEntry? = zis.nextEntry
            while (zipEntry != null) {
                val fileName = zipEntry.name
                val newFile = File(targetDir, fileName)
                // reject entries that would be written outside the target directory
                if (!newFile.canonicalPath.startsWith(targetPath)) {
                    throw IOException("Entry is outside of the target dir: $fileName")
                }
                if (zipEntry.isDirectory) {
                    // if the zipEntry is a directory, make a directory
                    if (!newFile.isDirectory && !newFile.mkdirs()) {
                        throw IOException("Failed to create directory ${newFile.absolutePath}")
                    }
                } else {
                    // make sure the parent directory exists
                    val parent = newFile.parentFile
                    if (!parent.isDirectory && !parent.mkdirs()) {
                        throw IOException("Failed to create directory ${parent.absolutePath}")
                    }

                    // write the file content
                    FileOutputStream(newFile).use { fos ->
                        var len: Int
                        // read returns -1 at the end of the current entry, which ends this loop so
                        // that nextEntry can move to the following one.
                        while (zis.read(buffer).also { len = it } > 0) {
                            fos.write(buffer, 0, len)
                        }
                    }
                }
                zipEntry = zis.nextEntry
            }
        }
    }

    /**
     * 下载离线翻译模型
     * @param to 目标语言
     * @param downloadUrl 下载地址
     * @param isV5Module 是否 v5 模块
     * @param remoteFileName 本地保存的文件名，非空时断点续传并作为 md5 校验值
     */
    @JvmOverloads
    suspend fun downloadLanguageMode(
        to: String,
        downloadUrl: String? = null,
        isV5Module: Boolean = false,
        remoteFileName: String? = null,
    ) {
        // An explicit url takes priority over the language map; either is reached through the
        // setting. An empty result is reported as an error through the listener rather than thrown.
        val url = (downloadUrl ?: languageModeMap[to])?.takeIf { it.isNotEmpty() }?.let(::serverUrl) ?: ""
        if (url.isEmpty()) {
            listener.onError(Exception("Can't find download url"), url)
            return
        }

        // The key names both the unpacked directory and the version-mode marker.
        val key = TranslateUtils.getKey(url) ?: ""

        // A current package reports completion without onStartDownload and without any network
        // access.
        if (isFileDownloaded(url, key, isV5Module)) {
            listener.onDownloadComplete(url)
            return
        }

        // Without remoteFileName the offset is 0, so the request asks for the whole file.
        val downloaded = getRangeStart(remoteFileName)

        val client = OkHttpClient.Builder()
            .connectTimeout(TimeoutConfig.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(TimeoutConfig.readTimeout, TimeUnit.SECONDS)
            .build()

        // The Range header is always sent. A server that ignores it answers 200 with the full
        // body, which the callback writes from the beginning.
        val request = Request.Builder()
            .url(url)
            .addHeader("Range", "bytes=${downloaded}-")
            .build()

        listener.onStartDownload(url)

        // Everything below runs on an OkHttp thread after this suspend function has returned, so
        // completion is known only through the listener.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onError(e, url)
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx answer is closed and reported, and no file is touched.
                if (!response.isSuccessful) {
                    response.close()
                    listener.onError(IOException("Unexpected code $response"), url)
                    return
                }

                val dir = getBackupDir()
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                // Appending only makes sense for a named partial file whose rest comes back (206).
                // The default FILE_NAME, whose Range starts at byte 0, and a whole-file answer are
                // written from the start.
                val isNeedAppend = !remoteFileName.isNullOrEmpty() && response.code == 206
                // start seeds the counters so that a resumed download reports progress over the
                // whole file, not just the remaining part.
                val start = if (isNeedAppend) downloaded else 0L
                val file = File(dir, remoteFileName ?: FILE_NAME)
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null
                try {
                    inputStream = response.body?.byteStream()
                    fos = FileOutputStream(file, isNeedAppend)
                    val buffer = ByteArray(2048)
                    var bytesRead: Int
                    // contentLength is -1 when unknown. For a fresh download this makes totalBytes
                    // -1, and the guard below then suppresses progress. Example: resuming at 4000
                    // bytes with 6000 remaining gives 10000; after a 2048-byte chunk, progress is
                    // 6048*100/10000 = 60.
                    val totalBytes = start + (response.body?.contentLength() ?: 1)
                    var totalBytesRead = start

                    if (inputStream != null) {
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            fos.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead

                            if (totalBytes > 0) {
                                val progress = (totalBytesRead * 100 / totalBytes).toInt()
                                listener.onProgressUpdate(progress, totalBytesRead, totalBytes, url)
                            }
                        }

                        fos.flush()

                        val reuse = TranslateUtils.getIntParam(TranslateUtils.getParam(url, "reuse"))

                        // Checksum-mode and v5 packages record their supported languages here,
                        // before the MD5 check and unzip, so the record is written even when those
                        // steps fail later.
                        if (reuse == 1 || isV5Module) {
                            val checksum = TranslateUtils.getParam(url, "checksum")
                            TranslateUtils.log("新版离线包 checksum:$checksum", "dev_$TAG")
                            if (!isV5Module) {
                                // Collects every code whose url equals this exact url while
                                // holding the map lock, because iterating a synchronized map is
                                // not atomic. English is always added, and the list is saved under
                                // the backup directory's name.
                                val languageList = synchronized(languageModeMap) {
                                    languageModeMap.filter { it.value == url }
                                        .keys
                                        .toList()
                                }
                                TranslateUtils.log("${dir.name} 支持的语言：${languageList}", "dev_$TAG")
                                // runBlocking bridges the call from this non-suspending callback
                                // and blocks the OkHttp thread until it finishes.
                                runBlocking {
                                    SPUtil.instance.saveSupportLanguages(context, dir.name, languageList + listOf("en"))
                                }
                            } else {
                                // v5 全量包：删除旧版模型包，释放 v5 资源，支持的语言仅写入 all
                                val v5Old = runBlocking {
                                    TranslateV5Manager.findModelFile(context, "en", "zh")
                                }
                                TranslateUtils.log("oldVersionMode:$v5Old", "dev_$TAG")
                                if (v5Old?.exists() == true) {
                                    TranslateUtils.log("删除旧版模型包", "dev_$TAG")
                                    runCatching {
                                        deleteRecursively(v5Old)
                                    }.onFailure {
                                        TranslateUtils.log("删除旧版模型包 失败 : ${it.message}", "dev_$TAG")
                                    }
                                }

                                // The v5 resources are released after the old package is removed,
                                // so that the next use loads the newly downloaded one.
                                TranslateV5Manager.release(true)

                                val v5SingleCode = TranslateUtils.getKey(url) ?: ""
                                // The support entries are cleared before all is saved under the
                                // key of the v5 url.
                                SPUtil.instance.clearSupportLanguages(context)
                                runBlocking {
                                    SPUtil.instance.saveSupportLanguages(context, v5SingleCode, listOf("all"))
                                }
                                TranslateUtils.log("$v5SingleCode 支持的语言：all", "dev_$TAG")
                            }
                        } else {
                            // 下载zip包 更新完成后，保存当前key对应的版本号
                            val newKey = TranslateUtils.getKey(url)
                            val newVersionName = TranslateUtils.getParam(url, "version")
                            val newVersion = TranslateUtils.getIntParam(newVersionName, 1)
                            TranslateUtils.log("新版离线包 key:$newKey version:$newVersion", "dev_$TAG")
                        }

                        // check file md5
                        if (isNeedAppend) {
                            val fileMd5 = FileMd5.getFileMd5(file)
                            val md5 = fileMd5?.lowercase()
                            if (md5 != remoteFileName?.lowercase()) {
                                TranslateUtils.log("file md5 is not same. delete:${file.delete()}", "dev_$TAG")
                                listener.onError(Exception("file md5 is not same, exc:$remoteFileName, cur:$fileMd5"), url)
                                return
                            }
                        }

                        // extract zip file
                        try {
                            // The archive is unpacked into the directory it was saved in. On
                            // failure it is deleted so that a retry downloads it again, and no
                            // marker is stored.
                            unzipFile(file, dir)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                file.delete()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            listener.onError(e, url)
                            return
                        }
                        // The stored marker here must match what isFileDownloaded reads back; it is
                        // stored only once the package is unpacked. Checksum-mode packages store the
                        // checksum under the full url, and version-mode packages store an int under
                        // the key.
                        if (reuse == 1 || isV5Module) {
                            SPUtil.instance.putString(context, url, TranslateUtils.getParam(url, "checksum"))
                        } else {
                            SPUtil.instance.putInt(context, TranslateUtils.getKey(url), TranslateUtils.getIntParam(TranslateUtils.getParam(url, "version"), 1))
                        }
                        // Completion is reported before the archive is deleted, and the result of
                        // the delete is ignored.
                        listener.onDownloadComplete(url)
                        file.delete()
                    }
                } catch (e: Exception) {
                    listener.onError(e, url)
                } finally {
                    inputStream?.close()
                    fos?.close()
                }
            }
        })

    }

}

/*
 * Classifies and locates documents for file translation. It converts between dotted extensions,
 * mime types and short type keys such as "doc" or "excel", and reads a content Uri's name, size
 * and mime type into a FileDetail. It also derives output names and folders from a
 * FileTranslateHistory and opens a local file in another app. Type keys from mimeTypeToExtension,
 * getTypeFromFileName or AudioTranslateManager feed getFileTypeInfo. supportedMimeTypes is shared
 * mutable state: setSupportedMimeTypes replaces it and isSupportedMimeType reads it, so whether
 * the setter ran first decides which documents the query methods accept.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.file.FileDetail
import com.lormetia.translate.ui.tool.logError
import java.io.File
import java.util.Locale

object FileTranslateUtils {

    /** The object itself, for callers that reach it as FileTranslateUtils.instance. */
    val instance: FileTranslateUtils get() = this

    /**
     * Keys carry the leading dot, so lookups must pass ".pdf", not "pdf".
     */
    val extensionToMimeType = mapOf(
        ".pdf" to "application/pdf",
        ".doc" to "application/msword",
        ".docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        ".txt" to "text/plain",
        ".ppt" to "application/vnd.ms-powerpoint",
        ".pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        ".xls" to "application/vnd.ms-excel",
        ".xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )

    /**
     * Yields the short keys getFileTypeInfo expects and folds each newer Office format onto its
     * older key, e.g. the .docx mime type to "doc" and .xlsx to "excel".
     */
    val mimeTypeToExtension = mapOf(
        "application/pdf" to "pdf",
        "application/msword" to "doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "doc",
        "text/plain" to "txt",
        "application/vnd.ms-powerpoint" to "ppt",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "ppt",
        "application/vnd.ms-excel" to "excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "excel"
    )

    /**
     * The defaults hold the newer Office formats and omit the older .doc, .ppt and .xls ones.
     */
    var supportedMimeTypes = arrayOf(
        "application/pdf",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "text/plain",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )

    /**
     * Only the map's keys are used, each looked up as a dotted extension, and unknown keys are
     * dropped: {".pdf", ".xls", "pdf"} yields the pdf and ms-excel mime types. A null or empty map
     * keeps the current list.
     */
    fun setSupportedMimeTypes(supportMap: Map<String, String>?) {
        if (supportMap.isNullOrEmpty()) {
            return
        }
        val array = mutableListOf<String>()
        for ((k, _) in supportMap) {
            extensionToMimeType[k]?.let {
                array.add(it)
            }
        }
        supportedMimeTypes = array.toTypedArray()
    }

    /**
     * Bytes under 1024 print as is. The KB and MB branches divide by 1000 and 1000000, so 2048
     * gives "2.05KB" and 5000000 gives "5.00MB", with the default locale's decimal separator.
     */
    fun formatFileSize(size: Long): String {
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> "%.2fKB".format(size.toDouble() / 1000)
            else -> "%.2fMB".format(size.toDouble() / (1000 * 1000))
        }
    }

    /**
     * Reads the display name and size from the provider's first row, then the mime type. It
     * returns a FileDetail only when the name marks the file as audio or its mime type is
     * supported, and when the name, type key and mime type are all non-null. Any failure yields
     * null.
     */
    fun queryFileDetail(activity: Activity, uri: Uri): FileDetail? {
        val cursor = try {
            activity.contentResolver.query(uri, null, null, null, null)
        } catch (e: Exception) {
            null
        }
        var fileName: String? = null
        var fileSize: Long = 0L
        try {
            cursor?.use { cur ->
                if (cur.moveToFirst()) {
                    val nameIndex = cur.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cur.getColumnIndex(OpenableColumns.SIZE)
                    fileName = cur.getString(nameIndex)
                    fileSize = cur.getLong(sizeIndex)
                } else {
                    fileName = null
                }
            }
        } catch (e: Exception) {
            return null
        }
        val mimeType = try {
            activity.contentResolver.getType(uri)
        } catch (e: Exception) {
            null
        }
        try {
            val isAudioFile = AudioTranslateManager.getInstance().isRecognized(fileName)
            val isSupportedMime = isSupportedMimeType(mimeType)
            val isAudio = isAudioFile || isSupportedMime
            // An audio match takes its type key from AudioTranslateManager; otherwise the key
            // comes from mimeTypeToExtension, which is null for unlisted mime types.
            val fileType = if (isAudioFile) {
                AudioTranslateManager.getInstance().translateSentence(fileName)
            } else {
                mimeTypeToExtension[mimeType]
            }
            val typeInfo = getFileTypeInfo(fileType)
            val iconType = typeInfo.typeId
            val fileTypeDesc = typeInfo.label
            ("isAudio:$isAudioFile,$isSupportedMime,$isAudio " +
                    "fileType:$fileType, fileName:$fileName, mimeType:$mimeType").logError("AudioTranslate")
            return if (isAudio && fileType != null && fileName != null && mimeType != null) {
                // fileName is a var reassigned inside the use lambda, so Kotlin cannot smart-cast
                // it after the null check and needs !!.
                FileDetail(fileType, fileName!!, iconType, fileSize, mimeType!!, fileTypeDesc)
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }


    /**
     * Does the same lookup as queryFileDetail, but the caller's isAudio flag picks one test
     * instead of combining both. True judges by file name through AudioTranslateManager; false
     * judges by supportedMimeTypes and mimeTypeToExtension.
     */
    fun queryFileDetailWithAudio(activity: Activity, uri: Uri, isAudio: Boolean): FileDetail? {
        val cursor = try {
            activity.contentResolver.query(uri, null, null, null, null)
        } catch (e: Exception) {
            null
        }
        var fileName: String? = null
        var fileSize: Long = 0L
        try {
            cursor?.use { cur ->
                if (cur.moveToFirst()) {
                    val nameIndex = cur.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cur.getColumnIndex(OpenableColumns.SIZE)
                    fileName = cur.getString(nameIndex)
                    fileSize = cur.getLong(sizeIndex)
                } else {
                    fileName = null
                    fileSize = 0L
                }
            }
        } catch (e: Exception) {
            return null
        }
        var mimeType: String? = null
        try {
            mimeType = activity.contentResolver.getType(uri)
        } catch (e: Exception) {
        }
        try {
            val isAudioFile = if (isAudio) {
                AudioTranslateManager.getInstance().isRecognized(fileName)
            } else {
                isSupportedMimeType(mimeType)
            }
            val fileType = if (isAudio) {
                AudioTranslateManager.getInstance().translateSentence(fileName)
            } else {
                mimeTypeToExtension[mimeType]
            }
            val typeInfo = getFileTypeInfo(fileType)
            val iconType = typeInfo.typeId
            val fileTypeDesc = typeInfo.label
            ("isAudio:${isAudio}, " +
                    "fileType:$fileType, fileName:$fileName, mimeType:$mimeType").logError("AudioTranslate")
            return if (isAudioFile && fileType != null && fileName != null && mimeType != null) {
                FileDetail(fileType, fileName!!, iconType, fileSize, mimeType!!, fileTypeDesc)
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }


    /**
     * "a/b.tar.gz" gives ".gz" and "README" gives an empty string.
     */
    fun getExtensionWithDot(path: String): String {
        val file = File(path)
        return if (file.extension.isNotEmpty()){
            ".${file.extension}"
        }else ""
    }

    /**
     * A null type gives FileTypeInfo.unknown. A type that AudioTranslateManager supports and
     * translates to a non-empty label gets that label with the unknown type id. Only otherwise
     * does the fixed table apply.
     */
    fun getFileTypeInfo(type: String?): FileTypeInfo {
        if (type == null) return FileTypeInfo.unknown
        // 先判断是否为音频类型
        val isSupportedAudio = AudioTranslateManager.getInstance().isSupported(type)
        val audioType = if (isSupportedAudio) {
            AudioTranslateManager.getInstance().translate(type)
        } else null
        if (!audioType.isNullOrEmpty()) {
            return FileTypeInfo(FileTypeInfo.unknown.typeId, audioType)
        }

        // "mpeg" shares the mp3 info, and any other key falls to FileTypeInfo.unknown.
        return when (type) {
            "pdf" -> FileTypeInfo.pdf
            "ppt" -> FileTypeInfo.ppt
            "txt" -> FileTypeInfo.txt
            "doc" -> FileTypeInfo.doc
            "excel" -> FileTypeInfo.excel
            "aac" -> FileTypeInfo.aac
            "amr" -> FileTypeInfo.amr
            "flac" -> FileTypeInfo.flac
            "mp3" -> FileTypeInfo.mp3
            "mpeg" -> FileTypeInfo.mp3
            "wav" -> FileTypeInfo.wav
            else -> FileTypeInfo.unknown
        }
    }

    /**
     * Returns a name, not a path. A name that already has an extension comes back unchanged;
     * otherwise a leading dot is stripped and the dotted extension for mimeType is appended, e.g.
     * "notes" with text/plain becomes "notes.txt".
     */
    fun ensureFileExtension(mimeType: String, file: File): String {
        val fileName = file.name
        val index = fileName.lastIndexOf('.')
        // index > 0 treats ".pdf" as having no extension, giving "pdf.pdf" for application/pdf;
        // index < length - 1 rejects a trailing dot.
        if (index > 0 && index < fileName.length - 1) {
            return fileName
        }
        // extensionToMimeType has no duplicate values, so this reverse lookup is unambiguous. If
        // nothing matches, entry is null and no extension is appended.
        val entry = extensionToMimeType.entries.firstOrNull { it.value == mimeType }
        return "${if (fileName.startsWith(".")) fileName.substring(1) else fileName}${entry?.key ?: ""}"
    }

    /**
     * Matches suffixes case-insensitively, so "Report.DOCX" gives "doc"; null or any other suffix
     * gives "Unknown".
     */
    fun getTypeFromFileName(fileName: String?): String {
        return when {
            fileName == null -> "Unknown"
            fileName.endsWith(
                ".pdf",
                true
            ) -> "pdf"

            fileName.endsWith(
                ".doc",
                true
            ) || fileName.endsWith(
                ".docx",
                true
            ) -> "doc"

            fileName.endsWith(
                ".ppt",
                true
            ) || fileName.endsWith(
                ".pptx",
                true
            ) -> "ppt"

            fileName.endsWith(
                ".txt",
                true
            ) -> "txt"

            fileName.endsWith(
                ".xls",
                true
            ) || fileName.endsWith(
                ".xlsx",
                true
            ) -> "excel"

            else -> "Unknown"
        }
    }

    /**
     * A bare "txt" or null finds no entry and returns null.
     */
    fun getMimeType(type: String?): String? {
        return extensionToMimeType[type ?: ""]
    }

    /**
     * Builds a context from a copy of the current configuration, so the original stays untouched.
     * Any failure falls back to the context's own locale.
     */
    fun getLocalizedString(context: Context, resId: Int, languageCode: String): String {
        return try {
            val locale = Locale(languageCode)
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            val localizedContext = context.createConfigurationContext(config)
            localizedContext.getString(resId)
        } catch (e: Exception) {
            // fallback to default context
            context.getString(resId)
        }
    }

    /**
     * An existing target path wins and gives its last segment. Otherwise job 42 with source
     * "/s/talk.mp3" and an audio fileType gives "42_talk_mp3.txt", while source "/s/report.pdf"
     * gives "42_report.pdf".
     */
    fun getHistoryFileName(data: FileTranslateHistory): String {
        val f = data.targetFileUrl
        if (!f.isNullOrEmpty()) {
            return File(f).name
        }
        if (AudioTranslateManager.getInstance().isSupported(data.fileType ?: "")) {
            val name = File(data.sourceFileUrl ?: "").name
            return "${data.jobNumber}_${name.replace(".", "_")}.txt"
        }
        return "${data.jobNumber}_${File(data.sourceFileUrl ?: "").name}"
    }

    fun getTargetFileName(data: FileTranslateHistory): String = getHistoryFileName(data)

    /**
     * "/a/out/x.pdf" gives "/a/out", and a path without '/' comes back whole. A null history or an
     * empty target path gives translate_target_files under filesDir.
     */
    fun getTargetDirectory(ctx: Context, history: FileTranslateHistory?): String {
        if (!history?.targetFileUrl.isNullOrEmpty()) {
            val idx = (history?.targetFileUrl ?: "").lastIndexOf('/')
            return if (idx != -1) {
                (history?.targetFileUrl ?: "").substring(0, idx)
            } else {
                (history?.targetFileUrl ?: "")
            }
        }
        return "${ctx.filesDir}${File.separator}translate_target_files"
    }

    /**
     * 是否是大文件 大于10M
     */
    fun isLargeFile(size: Long): Boolean {
        // Strictly greater than 10485760 bytes, so exactly 10 MiB is not large.
        return size > 10 * 1024 * 1024 // 10M
    }

    /**
     * Uses an exact match against the current list, so by default "application/msword" is
     * rejected.
     */
    fun isSupportedMimeType(mimeType: String?): Boolean {
        if (mimeType == null) return false
        return supportedMimeTypes.contains(mimeType)
    }

    fun openFile(context: Context, filePath: String?) {
        "open filePath==$filePath".logError()
        if (filePath.isNullOrEmpty()) {
            "open filePath 不合规-------------".logError("DevUser")
            return
        }
        val file = File(filePath)
        if (!file.exists()) {
            "open file 不存在-------------".logError()
            return
        }
        val ext = getExtensionWithDot(filePath)
        val mimeType = extensionToMimeType[ext.lowercase(Locale.ROOT)] ?: "*/*"
        // The authority must match a FileProvider declared in the manifest, and this call sits
        // outside the try, so its exception reaches the caller.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivitySafely(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            "e====${e.message}".logError()
        }
    }
}

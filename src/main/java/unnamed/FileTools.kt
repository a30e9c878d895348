/*
 * Gathers helpers that bring content from Uris into the app cache, read media duration and file
 * metadata, and recognise WAV headers. copyUriToFile and copyStreamToFile stream bytes through a 4
 * KB buffer into files. uriToFile builds on them with MD5 lookups via findFileByMd5. Identical
 * content already cached under upload_temp is reused, and a differing file with the same name is
 * kept apart in a timestamped subfolder. getDisplayName and toLocalFileName supply the file name
 * for both copy paths. Caught failures are logged or printed and returned as null, 0 or false
 * instead of being rethrown.
 */
package unnamed

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.tool.logInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

object FileTools {
    /**
     * 文件信息数据类
     */
    data class FileInfo(
        var fileType: String?,
        var fileName: String?,
        var fileSize: Long,
        var mimeType: String?
    )
    /**
     * Log tag used by the copy, name and file-info helpers; isWavFile and getFileSuffix log under
     * their own tags.
     */
    const val TAG = "FileTools"

    /**
     * 将 Uri 指向的文件复制到应用缓存目录，
     * 并返回复制后的本地文件。
     * @param context 应用上下文
     * @param uri 内容 Uri
     * @return 本地文件，若失败则返回 null
     */
    fun copyUriToFile(context: Context, uri: Uri): File? {
        val contentResolver = context.contentResolver
        return try {
            // Only the last path segment of the display name is used; a missing or invalid name
            // falls back to a generated name such as temp_file_<millis>.
            var fileName = toLocalFileName(getDisplayName(contentResolver, uri)) ?: "temp_file_${System.currentTimeMillis()}"
            // Shared with uriToFile, so both write into the same upload_temp folder under the
            // cache directory.
            val cacheDir = File(context.cacheDir, "upload_temp")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // Opening a FileOutputStream on this path truncates any earlier file of the same name,
            // so copies of equally named sources replace each other here.
            val file = File(cacheDir, fileName)
            (contentResolver.openInputStream(uri) ?: return null).use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(4 * 1024) // 4KB buffer
                    var read: Int
                    // Reads up to 4 KB per pass and writes only the count actually read; -1 marks
                    // the end of the stream.
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            }
            Logger2.info(TAG, "文件复制成功: ${file.absolutePath}")
            file
        } catch (e: Exception) {
            // Any failure, such as an unwritable cache folder or an unreadable Uri, is logged and
            // yields null.
            Logger2.error(TAG, "复制文件失败", e)
            null
        }
    }

    fun copyStreamToFile(inputStream: InputStream?, file: File): File? {
        // A null stream returns null without creating or touching the target file.
        if (inputStream == null) {
            return null
        }

        try {
            // use closes the caller's stream on both success and failure, so the caller must not
            // reuse it afterwards.
            inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(4 * 1024) // 4KB buffer
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            }
            Logger2.info(TAG, "Successfully copied to ${file.absolutePath}")
            return file
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to copy input stream to file", e)
            return null
        }
    }


    /**
     * Recursively searches for a file with a matching MD5 checksum within a directory.
     *
     * @param dir The directory to search in.
     * @param md5 The hex MD5 string to match.
     * @return The matching [File] or null if not found.
     */
    fun findFileByMd5(dir: File, md5: String): File? {
        // Depth-first: entries are visited in listFiles order and the first match wins; listFiles
        // gives null for a non-directory or an I/O error, which yields null.
        dir.listFiles()?.forEach { file ->
            if (file.isFile) {
                // Hashes each regular file until a match, so cost grows with the bytes stored
                // under dir; the comparison is an exact string match against Md5Util2's output.
                if (Md5Util2.md5OfFile(file) == md5) {
                    return file
                }
            } else if (file.isDirectory) {
                // Recursively search in subdirectories
                val found = findFileByMd5(file, md5)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    /**
     * 获取音频或视频文件的时长（毫秒）
     * @param context 应用上下文
     * @param uri 媒体文件的URI
     * @return 媒体时长（毫秒），如果无法获取则返回0
     */
    fun getMediaDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // 0 covers missing metadata, non-numeric text and exceptions alike, so callers cannot
            // tell these cases apart.
            durationStr?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            // Released in finally so the retriever is freed on every path, including a failed
            // setDataSource.
            retriever.release()
        }
    }

    /**
     * 获取音频或视频文件的时长（毫秒）
     * @param context 应用上下文
     * @param filePath 媒体文件的路径
     * @return 媒体时长（毫秒），如果无法获取则返回0
     */
    fun getMediaDurationFromPath(context: Context, filePath: String): Long {
        val file = File(filePath)
        // Missing or unreadable paths return 0 before any retriever is created.
        if (!file.exists() || !file.canRead()) {
            return 0L
        }

        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.fromFile(file))
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            durationStr?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            retriever.release()
        }
    }

    /**
     * 获取文件信息
     * @param activity Activity上下文
     * @param uri 文件的URI
     * @return 文件信息对象，如果获取失败则返回null
     */
    fun getFileInfo(activity: Activity, uri: Uri): FileInfo? {
        return try {
            var fileName: String? = null
            var fileSize: Long = 0L

            // 获取文件名和大小
            var cursor: Cursor? = null
            try {
                // A failed query is only printed; cursor stays null and the name and size defaults
                // below apply.
                cursor = activity.contentResolver.query(uri, null, null, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            cursor?.use {
                // Only the first row is read; an empty cursor leaves the name null and the size 0.
                if (it.moveToFirst()) {
                    // 获取文件名 - 先检查索引是否有效
                    val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                    // getColumnIndex returns -1 when the provider omits the column, so the name is
                    // read only when it is present.
                    if (nameIndex != -1) {
                        fileName = it.getString(nameIndex)
                    }

                    // 获取文件大小 - 先检查索引是否有效，并添加异常处理
                    val sizeIndex = it.getColumnIndex(android.provider.OpenableColumns.SIZE)
                    if (sizeIndex != -1) {
                        try {
                            fileSize = it.getLong(sizeIndex)
                            // 验证文件大小是否合理（不应为负数）
                            if (fileSize < 0) {
                                fileSize = 0L
                            }
                        } catch (e: Exception) {
                            fileSize = 0L
                        }
                    }
                }
            }

            // 文件名或大小缺失时，对 file:// 格式直接从文件读取名称和大小
            if ((fileName.isNullOrEmpty() || fileSize <= 0) && uri.scheme == "file") {
                // 如果是file://格式
                val file = File(uri.path ?: "")
                if (file.exists()) {
                    fileName = file.name
                    fileSize = file.length()
                }
            }

            // getType may return null or throw; both become the application/octet-stream default
            // below.
            val mimdType = try {
                activity.contentResolver.getType(uri)
            } catch (e: Exception){
                e.printStackTrace()
                null
            }
            // The type comes from AudioTranslateManager.translateSentence applied to the name,
            // which may still be null here; a null result becomes "unknown".
            var type = AudioTranslateManager.getInstance().translateSentence(fileName)
            val info = "fileType:$type, fileName:$fileName, mimeType:$mimdType, fileSize:$fileSize"
            logInfo(info, TAG, autoHead = false, msg = null)
            FileInfo(
                fileType = type ?: "unknown",
                fileName = fileName ?: "unknown_file",
                fileSize = fileSize,
                mimeType = mimdType ?: "application/octet-stream"
            )
        } catch (e: Exception) {
            // Any exception that escapes the inner handlers, for example from translateSentence or
            // logging, makes the whole call return null.
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取 Uri 指向文件的显示名称
     */
    fun getDisplayName(resolver: ContentResolver, uri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            // Projects only DISPLAY_NAME; a null cursor or an empty result gives null.
            cursor = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.getString(index)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "获取文件名失败", e)
            null
        } finally {
            // Closed in finally so the cursor is released on success, on an empty result and on
            // failure alike.
            cursor?.close()
        }
    }

    /**
     * 取显示名称的最后一段作为本地文件名，无效时返回 null
     */
    private fun toLocalFileName(name: String?): String? {
        // Strips everything up to the last slash or backslash, e.g. docs/a\b.wav becomes b.wav, so
        // the name cannot point outside the target folder.
        val base = name?.substringAfterLast('/')?.substringAfterLast('\\')
        // Empty results and the "." and ".." entries map to null so callers fall back to a
        // generated name.
        return if (base.isNullOrEmpty() || base == "." || base == "..") null else base
    }

    @Throws(IOException::class)
    fun isWavFile(file: File): Boolean {
        // 检查文件是否存在且可读
        if (!file.exists() || !file.canRead()) {
            Logger2.warn("WavDetector", "文件不存在或无法读取：" + file.absolutePath)
            return false
        }

        // 检查文件大小是否足够包含 WAV 文件头
        if (file.length() < 44) {
            // 44 bytes is the size of the canonical WAV header; anything shorter is rejected
            // before the file is opened.
            Logger2.info("WavDetector", "文件太小，不可能是 WAV 格式：" + file.length() + "")
            return false
        }
        // Holds the RIFF tag in positions 0 to 3 and the WAVE tag in positions 4 to 7 of this
        // buffer.
        val headerBytes = ByteArray(8)
        var raf: RandomAccessFile

        // 读取文件头
        // 使用 try-with-resources 或 finally 来确保流被关闭
        try {
            // Opening is kept apart from reading so the finally below only runs on an opened file;
            // an open failure returns false.
            raf = RandomAccessFile(file, "r")
        } catch (e: Exception) {
            Logger2.error("WavDetector", "读取文件头失败", e)
            return false
        }

        try {
            // 读取前 4 个字节，检查第一个文件头标识
            raf.readFully(headerBytes, 0, 4)
            val riffTag = headerBytes.copyOfRange(0, 4)
            if (!riffTag.contentEquals("RIFF".toByteArray())) {
                Logger2.info("WavDetector", "文件头不包含 RIFF 标识，不是 WAV 格式")
                return false
            }

            // 跳过 4 个字节 (文件总大小)，读取接下来的 4 个字节，检查第二个文件头标识
            raf.skipBytes(4) // 跳过索引 4, 5, 6, 7
            // After reading offsets 0 to 3 and skipping 4 to 7, this reads file offsets 8 to 11; a
            // header of RIFF, four size bytes, then WAVE returns true.
            raf.readFully(headerBytes, 4, 4)
            val waveTag = headerBytes.copyOfRange(4, 8)
            if (!waveTag.contentEquals("WAVE".toByteArray())) {
                Logger2.info("WavDetector", "文件头不包含 WAVE 标识，不是 WAV 格式")
                return false
            }

            // 两个标识检查都通过，则认为是 WAV 格式
            Logger2.info("WavDetector", "文件是 WAV 格式：" + file.absolutePath)
            return true
        } catch (e: Exception) {
            // A short read or another I/O error while checking the tags returns false instead of
            // propagating.
            Logger2.error("WavDetector", "读取文件头失败", e)
            return false
        } finally {
            raf.close()
        }
    }

    /**
     * 返回字符串中第一次出现分隔符（默认 '.'）之前的部分。
     * 若不存在分隔符、字符串为空或分隔符位于首字符，则返回原字符串；字符串为 null 时返回空字符串。
     *
     * @param delimiter 分隔符
     */
    fun String?.substringBefore(delimiter: Char = '.'): String {
        // Null becomes an empty string, and an empty string is returned unchanged.
        if (this.isNullOrEmpty()) {
            return this ?: ""
        }

        val delimiterIndex = this.indexOf(delimiter)
        // Index 0 counts as no delimiter, e.g. ".wav" stays ".wav" while "song.mp3" becomes
        // "song"; only the first delimiter matters, so "a.b.c" gives "a".
        if (delimiterIndex <= 0) {
            // 未找到分隔符，或分隔符在首字符：直接返回原值
            return this
        }

        return this.substring(0, delimiterIndex)
    }

    fun getFileSuffix(fileName: String?): String? {
        if (fileName == null) {
            return null
        }

        // 找到"."的位置
        val dotIndex = fileName.lastIndexOf(".") + 1
        // dotIndex is one past the last dot: "a.mp3" gives 2 and returns "mp3"; ".wav" gives 1 and
        // "a." gives 2, equal to the length, so both return null; no dot gives 0, also null.
        if (dotIndex > 1 && dotIndex < fileName.length) {
            // 提取"."后面的部分
            val suffix = fileName.substring(dotIndex)
            val info = "fileName:$fileName, suffix:$suffix"
            logInfo(info, "FileSuffix", autoHead = false, msg = null)
            return suffix
        }

        return null
    }

    /**
     * 根据URI获取文件，如果文件名相同但MD5不同，则新建目录存放
     *
     * @param context 应用程序上下文
     * @param uri 文件URI
     * @return 保存的文件，失败时返回null
     */
    fun uriToFile(context: Context, uri: Uri): File? {
        val contentResolver = context.contentResolver
        return try {
            val fileName = toLocalFileName(getDisplayName(contentResolver, uri))
                ?: "temp_file_${System.currentTimeMillis()}"

            val cacheDir = File(context.cacheDir, "upload_temp")
            if (!cacheDir.exists()) cacheDir.mkdirs()

            // 计算源文件的MD5 (从输入流读取)
            val sourceInputStream = contentResolver.openInputStream(uri) ?: return null
            // Hashing consumes this first stream, so each copy below opens a fresh stream from the
            // resolver.
            val sourceMd5 = Md5Util2.md5OfStream(sourceInputStream)

            // Without a hash no lookup is possible, so the plain copy is used, which replaces any
            // same-named file in the top folder.
            if (sourceMd5.isNullOrEmpty()) {
                Logger2.warn(TAG, "Could not calculate MD5 for source URI. Falling back to simple copy.")
                return copyUriToFile(context, uri)
            }

            // Step 1: Search cacheDir, including subdirectories, for an existing file with the same MD5
            val existingFileInRoot = findFileByMd5(cacheDir, sourceMd5)
            // A match anywhere under upload_temp, including timestamped subfolders, is returned
            // even if its name differs from the source name, and nothing is copied.
            if (existingFileInRoot != null) {
                Logger2.info(TAG, "Found existing file with same MD5: ${existingFileInRoot.absolutePath}")
                return existingFileInRoot
            }

            // Step 2: No MD5 match found. Check if a file with the same name exists in the top-level directory.
            val fileWithSameNameInRoot = File(cacheDir, fileName)
            // Only the top-level folder is checked for a name clash; a same-named file here must
            // differ in content, because the MD5 search found no match.
            if (!fileWithSameNameInRoot.exists()) {
                // Step 2a: No file with the same name. New file. Copy to top-level directory.
                Logger2.info(TAG, "No existing file found. Copying to base cache dir: ${fileWithSameNameInRoot.absolutePath}")
                val copiedFile = copyStreamToFile(contentResolver.openInputStream(uri), fileWithSameNameInRoot)
                return copiedFile
            } else {
                // Step 2b: A file with the same name exists, but has a different MD5.
                // To avoid overwriting, create a unique directory to store the new file.
                var newSubDir = File(cacheDir, "${fileName}_${System.currentTimeMillis()}") // Make directory name unique
                // For example, an existing a.wav with different content sends the new copy to
                // upload_temp/a.wav_<millis>/a.wav and leaves the old file untouched.
                newSubDir.mkdirs()
                Logger2.info(TAG, "File with same name exists but different MD5. Creating timestamped directory：${newSubDir.absolutePath}")


                val newFileInNewDir = File(newSubDir, fileName)
                val copiedFile = copyStreamToFile(contentResolver.openInputStream(uri), newFileInNewDir)
                return copiedFile
            }
        } catch (e: Exception) {
            // Errors while opening or hashing are logged and yield null; copy failures already
            // return null from copyStreamToFile.
            Logger2.error(TAG, "uriToFileWithAdvancedCheck failed", e)
            null
        }
    }
}

/*
 * Manages per-recording cache files in an app-private "trans" directory, named by a parent id: a
 * PCM recording, its WAV conversion, and two comma-separated amplitude text files. Every path
 * getter builds on one lazily computed directory string and creates that directory if it is
 * missing. convertPcm2Wav turns a PCM file into a WAV file and removes whichever file is no longer
 * wanted, while the delete helpers clear the cache files for an id. The object also shrinks
 * amplitude arrays by bucket averaging, parses them from text, drops text-to-speech cache entries
 * found through a database lookup, and shares a file through a FileProvider chooser.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import com.fenrivio.endspeech2text.SpeechConfig
import com.fenrivio.text2speech.datasource.TTSDataBase
import com.lormetia.lib.base.activity.startActivity as startActivityCompat
import com.lormetia.lib.base.activity.startActivityForResult as startActivityForResultCompat
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.WavWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException

object TransFileHelper {
    private const val TAG = "TransFileHelper"

    /**
     * The result ends with a separator. It is read only once through transDir, so it is fixed for
     * the life of the process.
     */
    private fun buildTransDir(): String {
        return AppState.holder.instance.getApplication()?.filesDir.toString() + File.separator + "trans" + File.separator
    }

    /**
     * Opening a FileWriter without append truncates the file to zero length, so writing an empty
     * string just empties it. A missing file is left alone, and IO errors are only printed.
     */
    fun clearFile(file: File) {
        if (file.exists()) {
            try {
                FileWriter(file).use {
                    it.write("")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Converts a PCM file to a WAV file.
     */
    suspend fun convertPcm2Wav(
        pcmFile: File,
        wavFile: File,
        skipBytes: Long = 0L,
        customSampleRate: Int = SpeechConfig.sampleRate,
    ): Boolean = withContext(Dispatchers.IO) {
        // The WAV is mono because the channel count is 1. The sample rate defaults to
        // SpeechConfig.sampleRate unless the caller overrides it.
        val wavWriter = WavWriter(wavFile, customSampleRate, 1)
        var success = false
        try {
            wavWriter.open()
            // Read PCM data
            FileInputStream(pcmFile).use { input ->
                // Skip specified number of bytes
                if (skipBytes > 0) {
                    // skip may return fewer bytes than asked, for example when the file is
                    // shorter. The shortfall is only logged, and conversion goes on from wherever
                    // the stream ended up.
                    val actualSkipped = input.skip(skipBytes)
                    if (actualSkipped != skipBytes) {
                        Log.w(TAG, "Failed to skip $skipBytes bytes. Skipped: $actualSkipped")
                    }
                }

                // Write remaining PCM data
                var hasData = false
                val buffer = ByteArray(8192)
                var bytesRead: Int
                // read returns -1 at end of stream. Zero-length reads are ignored so they don't
                // count as data.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    if (bytesRead > 0) {
                        wavWriter.write(buffer, 0, bytesRead)
                        hasData = true
                    }
                }

                // Check if we wrote any data
                if (!hasData) {
                    // This is thrown inside the try, so the catch below turns it into a false
                    // result and the partial WAV is removed.
                    throw IOException("PCM file is empty after skipping $skipBytes bytes")
                }
            }

            wavWriter.finish()
            // success becomes true only after finish returns, so a failure in finish also counts
            // as failure.
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "convertPcm2Wav", e)
        } finally {
            // close runs on every path. Afterwards, success leaves a WAV with the PCM deleted, and
            // failure leaves the PCM untouched with no WAV.
            wavWriter.close()
            if (success) {
                // Delete pcm temp file
                if (!pcmFile.delete()) {
                    Log.w(TAG, "Failed to delete PCM file: ${pcmFile.path}")
                }
            } else {
                // Delete the incomplete WAV file on failure
                if (wavFile.exists() && !wavFile.delete()) {
                    Log.w(TAG, "Failed to delete incomplete WAV file: ${wavFile.path}")
                }
            }
        }
        success
    }

    /**
     * Each getter also recreates the trans directory if it is absent, even though the files are
     * about to be deleted.
     */
    suspend fun deleteAllCacheByParentId(parentId: String) {
        withContext(Dispatchers.IO) {
            deleteFiles(
                listOf(
                    getAmpSampleFile(parentId),
                    getAmpOriginalFile(parentId),
                    getPcmFile(parentId),
                    getWavFile(parentId)
                )
            )
        }
    }

    fun deleteFiles(files: List<File>) {
        // The block is handed to LanguageManager.instance.doInBgWithTask. Each file is deleted on
        // its own, the result of delete is not checked, and an exception on one file is printed
        // without stopping the rest.
        LanguageManager.instance.doInBgWithTask {
            files.forEach { file ->
                try {
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Renaming the getter on the JVM avoids a clash with the explicit getTransDir(), since both
     * would otherwise compile to the same signature.
     */
    @get:JvmName("transDirLazy")
    private val transDir: String by lazy {
        buildTransDir()
    }

    fun getTransDir(): String {
        return transDir
    }

    /**
     * Only a File path is returned and the text file itself is not created. Only the directory is
     * created here, and a failure to create it is only logged.
     */
    fun getAmpOriginalFile(parentId: String): File {
        val txtFile = File(getTransDir(), buildAmpOriginalFileName(parentId))
        val transDir = File(getTransDir())
        if (!transDir.isDirectory) {
            if (!transDir.mkdirs()) {
                Log.e(TAG, "originalAmpFilePath:" + transDir.absolutePath + "-创建目录失败")
            }
        }
        return txtFile
    }

    private fun buildAmpOriginalFileName(parentId: String): String {
        return "trans_amp_original_$parentId.txt"
    }

    fun buildPcmFileName(parentId: String) = "trans_record_$parentId.pcm"

    fun getPcmFile(parentId: String): File {
        val pcmFile = File(getTransDir(), buildPcmFileName(parentId))
        val pcmDir = File(getTransDir())
        if (!pcmDir.isDirectory) {
            if (!pcmDir.mkdirs()) {
                Log.e(TAG, "pcmFilePath:" + pcmDir.absolutePath + "-创建目录失败")
            }
        }
        return pcmFile
    }

    private fun buildAmpSampleFileName(parentId: String) = "trans_amp_sample_$parentId.txt"

    fun getAmpSampleFile(parentId: String): File {
        val txtFile = File(getTransDir(), buildAmpSampleFileName(parentId))
        val txtDir = File(getTransDir())
        if (!txtDir.isDirectory) {
            if (!txtDir.mkdirs()) {
                Log.e(TAG, "sampleAmpFilePath:" + txtDir.absolutePath + "-创建目录失败")
            }
        }
        return txtFile
    }

    /**
     * The title is trimmed before use. For example, "  notes " becomes "notes.txt", and a blank
     * title falls back to the current epoch milliseconds, giving "<millis>.txt".
     */
    private fun buildTxtFileName(title: String) =
        (if (!TextUtils.isEmpty(title.trim())) title.trim() else System.currentTimeMillis()).toString() + ".txt"

    fun getTxtFormatFile(title: String): File {
        val txtFile =
            File(getTransDir(), buildTxtFileName(title))
        val pcmDir = File(getTransDir())
        if (!pcmDir.isDirectory) {
            if (!pcmDir.mkdirs()) {
                Log.e(TAG, "getTxtFormatFile:" + pcmDir.absolutePath + "-创建目录失败")
            }
        }
        return txtFile
    }

    fun buildWavFileName(parentId: String) = "trans_record_$parentId.wav"

    fun getWavFile(parentId: String): File {
        val wavFile = File(getTransDir(), buildWavFileName(parentId))
        val wavDir = File(getTransDir())
        if (!wavDir.isDirectory) {
            if (!wavDir.mkdirs()) {
                Log.e(TAG, "wavFilePath:" + wavDir.absolutePath + "-创建目录失败")
            }
        }
        return wavFile
    }

    /**
     * This downsamples by averaging consecutive buckets. For example, 10 samples into 4 gives
     * ratio 2.5 and buckets [0,2), [2,5), [5,7), [7,10). Because ratio is at least 1 here, no
     * bucket is empty. Input shorter than newSize is returned as is, not upsampled.
     */
    fun resample(
        oldSamples: IntArray,
        newSize: Int,
    ): IntArray {
        if (oldSamples.size < newSize) {
            return oldSamples
        }
        val newSamples = IntArray(newSize)
        val ratio = oldSamples.size.toFloat() / newSize
        for (i in 0 until newSize) {
            newSamples[i] = oldSamples
                .sliceArray((i * ratio).toInt() until ((i + 1) * ratio).toInt().coerceAtMost(oldSamples.size))
                .average().toInt()
        }
        return newSamples
    }

    /**
     * Empty pieces are dropped, so "3, 5,,7," gives [3, 5, 7]. A non-numeric piece throws
     * NumberFormatException, which is not covered by the declared IOException.
     */
    @Throws(IOException::class)
    fun readSamplesFromFile(file: File): IntArray =
        file.readText().split(",").map { it.trim() }.filter { it.isNotEmpty() }
            .map { it.toInt() }
            .toIntArray()

    /**
     * The authority is the package name plus ".fileProvider" and must match a declared
     * FileProvider. Any exception, such as a file outside the provider's configured paths, gives
     * null.
     */
    private fun getFileUri(context: Context, file: File): Uri? {
        return try {
            FileProvider.getUriForFile(
                context, "${context.packageName}.fileProvider", file
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error getting file URI: ${e.message}")
            null
        }
    }

    /**
     * Nothing happens unless the application exists and both arguments are non-empty. The cached
     * file is removed before the history row, and if no row or uri is found the method returns
     * before the row deletion. Errors are only logged.
     */
    suspend fun deleteTTSCacheByContent(text: String?, langCode: String?) {
        Log.w(TAG, "deleteTTSCacheByContent ,text: $text ， langCode:$langCode ")
        val context = AppState.holder.instance.getApplication() ?: return
        try {
            if (text.isNullOrEmpty() || langCode.isNullOrEmpty()) return
            val uri = TTSDataBase.provider.getDatabase(context).transformHistoryDao()
                .findByContentAndLanguage(text, langCode)?.uri
            Log.w(TAG, "deleteTTSCacheByContent ,uri: $uri")
            deleteTTSCacheByUri(uri ?: return)
            TTSDataBase.provider.getDatabase(context).transformHistoryDao()
                .deleteByContentAndLanguage(text, langCode)
        } catch (e: Exception) {
            Log.e(TAG, "deleteTTSCacheByContent ,error: ${e.message} ")
        }
    }

    private suspend fun deleteTTSCacheByUri(uri: String) {
        val context = AppState.holder.instance.getApplication() ?: return
        Log.w(TAG, "deleteTTSCacheByUri ,uri: $uri")
        // Only content: URIs are handled and any other scheme is ignored. The last path segment is
        // taken as the file name.
        if (uri.startsWith("content:")) {
            val filePath = uri.split("/").last()
            Log.w(TAG, "deleteTTSCacheByUri ,file name: $filePath")
            // Only direct children of cacheDir are searched. The first file whose name matches is
            // deleted, and the method then returns.
            context.cacheDir.listFiles()?.forEach {
                if (it.isFile && it.name == filePath) {
                    it.delete()
                    return
                }
            }
        }
    }

    /**
     * The method returns early if the file is missing or has no URI. The MIME type is always
     * text/plain, and the read-grant flag lets the receiving app open the content URI.
     */
    fun Activity.shareFile(fileToShare: File, title: String = "", requestCode: Int? = null) {
        // Check if the file exists
        if (!fileToShare.exists()) {
            Log.e(TAG, "No file to share")
            return
        }

        // Generate file URI using FileProvider
        val fileUri: Uri = getFileUri(this, fileToShare) ?: run {
            Log.e(TAG, "Failed to get file URI")
            return
        }

        // Create an Intent to share the file
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // Start the sharing activity
        try {
            // A null requestCode starts the chooser plainly; otherwise the result comes back
            // through onActivityResult with that code. Exceptions such as no matching activity are
            // only logged.
            if (requestCode == null) {
                startActivityCompat(Intent.createChooser(shareIntent, title))
            } else {
                startActivityForResultCompat(Intent.createChooser(shareIntent, title), requestCode)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error sharing file: ${e.message}")
        }
    }
}

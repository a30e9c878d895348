/*
 * Streams a text document named in the screen's arguments to the UI as LiveData, one block of
 * lines at a time, and posts integer message codes based on the file type. readArguments must run
 * before the first getContent call, because contentLiveData is lazy and reads filePath and
 * encoding only at first access. readTxtFile does the reading on the IO dispatcher, and asLiveData
 * collects it for observers.
 */
package com.lormetia.translate.ui.file

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.lormetia.lib.base.utils.containsListedText
import com.lormetia.lib.base.utils.isTxtFile
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.FileNameRisk
import unnamed.FileSizeUtils
import unnamed.TimeUtils
import androidx.lifecycle.ViewModel
import unnamed.updateValue
import androidx.lifecycle.MutableLiveData

class DocPrevViewModel : ViewModel() {

    private var filePath: String? = null
    private var encoding: String? = null
    private var language: String? = null
    private var fileType: String? = null

    private val messageLiveData = MutableLiveData<Int>()
    fun getMessageLiveData(): MutableLiveData<Int> {
        return messageLiveData
    }

    // Number of lines per emitted chunk; larger files are read in larger chunks.
    private fun estimatePageSize(file: File): Int {
        // Thresholds are checked from largest down. For example, a 3 MB file exceeds 2 MB but not
        // 4 MB, so it gets 5000 lines per chunk.
        return when {
            file.length() > FileSizeUtils.megabytes(8) -> 15000
            file.length() > FileSizeUtils.megabytes(4) -> 10000
            file.length() > FileSizeUtils.megabytes(2) -> 5000
            file.length() > FileSizeUtils.megabytes(1) -> 2500
            file.length() > FileSizeUtils.kilobytes(500) -> 1500
            else -> 300
        }
    }

    /**
     * If filePath is still null here, File("") does not exist, so the flow emits a single empty
     * string.
     */
    private val contentLiveData: LiveData<String> by lazy {
        val contentFlow = readTxtFile(File(filePath ?: ""))
        contentFlow.asLiveData()
    }

    fun getContent(): LiveData<String> {
        return contentLiveData
    }

    fun readArguments(bundle: Bundle?) {
        // A missing bundle or key gives an empty string, not null.
        filePath = bundle?.getString(PARAMS_PATH) ?: ""
        language = bundle?.getString(PARAMS_LANGUAGE) ?: ""
        fileType = bundle?.getString(PARAMS_FILE_TYPE) ?: ""
        val encodingArg = bundle?.getString(PARAMS_ENCODING)
        // An empty or missing encoding keeps the earlier value, so readTxtFile may fall back to
        // FileNameRisk.
        if (!encodingArg.isNullOrEmpty()) {
            encoding = encodingArg
        }
    }

    /**
     * File types that match neither check post nothing. The text is read once, when it is first
     * shown, so it is shown only once its file is there (a translation is downloaded after the
     * page opens).
     */
    fun postFileError() {
        // Code 16 needs the path to be a regular file, while 17 is posted without checking the
        // file.
        if (fileType.isTxtFile()) {
            if (File(filePath ?: "").isFile) messageLiveData.updateValue(16)
        } else if (fileType.containsListedText()) {
            messageLiveData.updateValue(17)
        }
    }

    // Emits the file's text in chunks of lines, pausing after each chunk.
    fun readTxtFile(file: File): Flow<String> = flow {
        // An empty emission still gives observers a value.
        if (!file.exists() || file.isDirectory) {
            emit("")
            return@flow
        }

        // An explicit encoding wins over FileNameRisk's displayName, then UTF-8; Charset.forName
        // throws on unsupported names.
        val textEncoding = encoding ?: FileNameRisk(file, language).displayName ?: "UTF-8"
        val charset = Charset.forName(textEncoding)
        BufferedReader(InputStreamReader(FileInputStream(file), charset), 8 * 1024).use { reader ->
            val pageSize = estimatePageSize(file)
            // lineSequence strips line endings, so each chunk is rejoined with "\n" and "\r\n"
            // becomes "\n". The last chunk may be shorter.
            reader.lineSequence().chunked(pageSize).forEach { pageLines ->
                val pageContent = pageLines.joinToString("\n") + "\n"
                emit(pageContent)
                delay(TimeUtils.toMillis(2))
            }
        }
    }.flowOn(Dispatchers.IO).buffer()

    companion object {
        private const val PARAMS_PATH = "params_path"
        private const val PARAMS_LANGUAGE = "params_language"
        private const val PARAMS_FILE_TYPE = "params_file_type"
        private const val PARAMS_ENCODING = "params_encoding"
    }
}

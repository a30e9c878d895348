/*
 * Decides whether a local file is an encrypted PDF. It first reads up to eight leading bytes and
 * checks for the "%PDF" signature, then searches the last 32 KB as text for an /Encrypt entry. Any
 * exception is logged and reported as not encrypted.
 */
package unnamed

import android.util.Log
import java.io.File

/**
 * PDF 加密检测器。
 * 输入：本地 File、文件扩展名。
 * 输出：Boolean，表示 PDF 是否加密。
 * 作用：仅判断 PDF 是否加密，不描述任何密码状态。
 */
internal object PdfEncryptionChecker {
    fun isEncryptedPdf(file: File): Boolean {
        return try {
            if (!file.exists() || file.length() < 10) return false
            val header = file.inputStream().use { input ->
                val buffer = ByteArray(8)
                val read = input.read(buffer)
                if (read <= 0) return false
                String(buffer, 0, read)
            }
            if (!header.startsWith("%PDF")) return false
            val tailSize = 32 * 1024
            val tailText = readTail(file, tailSize)
            tailText.contains("/Encrypt", ignoreCase = true)
        } catch (e: Exception) {
            Log.w("FileDecrypt", "PDF 检测异常：${e.message}")
            false
        }
    }

    fun isPdfExtension(fileExtension: String?): Boolean {
        if (fileExtension.isNullOrEmpty()) return false
        // The match is case-sensitive, so "PDF" returns false.
        return fileExtension == "pdf"
    }

    fun readTail(file: File, size: Int): String {
        file.inputStream().use { input ->
            val length = file.length()
            // For example, a 100000-byte file with size 32768 skips 67232 bytes, while a smaller
            // file is read from its start.
            val skip = if (length > size) length - size else 0L
            if (skip > 0) {
                input.skip(skip)
            }
            val buffer = ByteArray(size)
            val read = input.read(buffer)
            val safeRead = if (read > 0) read else 0
            return String(buffer, 0, safeRead)
        }
    }
}

package unnamed

import java.io.File

/**
 * Tells password-protected documents: a PDF with an /Encrypt dictionary, or an Office document
 * stored as an encrypted package (the "EncryptedPackage" stream of a compound file).
 */
object FileEncryptionChecker {
    private val TYPES = setOf("pdf", "doc", "ppt", "excel")

    fun isEncryptedType(fileType: String?): Boolean = fileType?.lowercase() in TYPES

    fun isEncryptedFile(file: File): Boolean = runCatching {
        val bytes = file.readBytes()
        when {
            startsWith(bytes, "%PDF".toByteArray()) -> indexOf(bytes, "/Encrypt".toByteArray()) >= 0
            startsWith(bytes, OLE_MAGIC) -> indexOf(bytes, "EncryptedPackage".toByteArray(Charsets.UTF_16LE)) >= 0
            else -> false
        }
    }.getOrDefault(false)

    private val OLE_MAGIC = byteArrayOf(0xD0.toByte(), 0xCF.toByte(), 0x11, 0xE0.toByte())

    private fun startsWith(bytes: ByteArray, prefix: ByteArray): Boolean =
        bytes.size >= prefix.size && prefix.indices.all { bytes[it] == prefix[it] }

    private fun indexOf(bytes: ByteArray, pattern: ByteArray): Int {
        outer@ for (i in 0..bytes.size - pattern.size) {
            for (j in pattern.indices) if (bytes[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}

/*
 * Computes MD5 digests of files, streams and strings and renders them as lowercase hex. Failures
 * are logged and reported as "", or as null for streams.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.InputStream
import java.security.MessageDigest

object Md5Util2 {
    /**
     * 将字节数组转换为十六进制字符串
     */
    private fun toHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (byte in bytes) {
            // %02x on a Byte formats its unsigned value, so -1 becomes "ff" and the 16 digest
            // bytes yield 32 chars.
            sb.append(String.format("%02x", byte))
        }
        return sb.toString()
    }

    /**
     * 文件转 MD5 字符串
     */
    fun md5OfFile(file: File): String {
        // A null from FileMd5.md5 becomes an empty string.
        return FileMd5.md5(file) ?: ""
    }

    /**
     * 输入流转 MD5 字符串
     */
    fun md5OfStream(inputStream: InputStream): String? {
        try {
            val digest = MessageDigest.getInstance("MD5")
            val byteArray = ByteArray(8192)
            var bytesRead: Int

            while (inputStream.read(byteArray).also { bytesRead = it } != -1) {
                digest.update(byteArray, 0, bytesRead)
            }

            return toHexString(digest.digest())
        } catch (e: Exception) {
            Log.e("MD5Util", "Failed to calculate MD5 from stream", e)
            return null
        } finally {
            try {
                // The stream is closed on both success and failure, so callers must not reuse it
                // afterwards.
                inputStream.close()
            } catch (e: Exception) {
                Log.e("MD5Util", "Failed to close input stream", e)
            }
        }
    }

    /**
     * 字符串转 MD5 字符串
     */
    fun md5OfString(str: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            // toByteArray encodes as UTF-8.
            val bytes = str.toByteArray()
            md.update(bytes)
            val digest = md.digest()
            toHexString(digest)
        } catch (e: Exception) {
            Log.e("MD5Util", "Failed to calculate MD5 hash", e)
            ""
        }
    }
}

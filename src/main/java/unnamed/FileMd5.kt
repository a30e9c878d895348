package unnamed

import java.io.File
import java.security.MessageDigest

/** The MD5 of a file's bytes in lower-case hexadecimal, or null when the file can't be read. */
object FileMd5 {
    @JvmStatic
    fun md5(file: File?): String? {
        if (file == null || !file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            String(HexUtils.encodeHex(digest.digest()))
        } catch (e: Exception) {
            Logger2.e("FileMd5", "md5 of $file", e)
            null
        }
    }

    @JvmStatic
    fun getFileMd5(file: File?): String? = md5(file)
}

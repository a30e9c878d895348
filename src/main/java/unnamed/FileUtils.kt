package unnamed

import java.io.File

/** Small file helpers: extensions, copies and reading a whole text file. */
class FileUtils private constructor() {

    /** The part after the last dot of the file name, or null when there is none. */
    fun getFileExtension(path: String?): String? {
        val name = path?.substringAfterLast('/') ?: return null
        val dot = name.lastIndexOf('.')
        return if (dot < 0 || dot == name.length - 1) null else name.substring(dot + 1)
    }

    companion object {
        private val shared by lazy { FileUtils() }

        @JvmStatic
        fun getInstance(): FileUtils = shared

        /** Copies src over dst; false when src can't be read or dst can't be written. */
        @JvmStatic
        fun copy(src: String, dst: String): Boolean = try {
            File(src).copyTo(File(dst), overwrite = true)
            true
        } catch (e: Exception) {
            Logger2.e("FileUtils", "copy $src to $dst", e)
            false
        }

        /** The whole file as UTF-8 text. */
        @JvmStatic
        fun readText(path: String): String = File(path).readText()
    }
}

package unnamed

/** Digests used for file names and keys. */
object EncryptUtils {
    /** The MD5 of [text] as 32 lower-case hex digits. */
    fun md5Encrypt(text: String): String = Md5Utils.md5(text)
}

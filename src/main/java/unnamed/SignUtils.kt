package unnamed

import java.security.MessageDigest

/** Signs API requests: the MD5 of the joined request fields as 32 lower-case hex characters. */
object SignUtils {
    fun sign(source: String): String =
        String(HexEncoder.toHexChars(MessageDigest.getInstance("MD5").digest(source.toByteArray(Charsets.UTF_8))))
}

/** The request signer under the name the dictionary client uses. */
typealias SignatureUtils = SignUtils

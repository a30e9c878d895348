/*
 * Converts a byte array to hex characters through a 16-entry digit table; an empty array gives an
 * empty result.
 */
package unnamed

/** Bytes as lower-case hexadecimal digits, two per byte. */
object HexUtils {
    private val DIGITS = "0123456789abcdef".toCharArray()

    @JvmStatic
    fun encodeHex(data: ByteArray): CharArray {
        val out = CharArray(data.size * 2)
        for (i in data.indices) {
            // Masking keeps the byte unsigned: -85 becomes 171, which gives 'a' then 'b'.
            val v = data[i].toInt() and 0xFF
            out[i * 2] = DIGITS[v ushr 4]
            out[i * 2 + 1] = DIGITS[v and 0x0F]
        }
        return out
    }

    @JvmStatic
    fun toHex(data: ByteArray): CharArray = encodeHex(data)
}

/*
 * Converts a byte array to lowercase hex characters, two per byte, high nibble first.
 */
package unnamed

internal object HexEncoder {
    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    fun toHexChars(data: ByteArray): CharArray {
        // Shifting left by 1 doubles the size, so 3 bytes give 6 chars.
        val chars = CharArray(data.size shl 1)
        var index = 0
        for (byte in data) {
            val value = byte.toInt()
            // The mask drops the sign bits added by toInt, so byte -1 (0xFF) gives index 15, 'f'.
            chars[index++] = HEX_DIGITS[(value and 0xF0) ushr 4]
            chars[index++] = HEX_DIGITS[value and 0x0F]
        }
        return chars
    }
}

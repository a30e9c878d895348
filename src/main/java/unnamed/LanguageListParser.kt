package unnamed

/**
 * Reads the language tags (e.g. "en-US", "cmn-Hans-CN") out of the protobuf-encoded language lists that the
 * recognition service returns in its language-details extras. Length-delimited fields that hold a tag are
 * taken; other length-delimited fields are read as nested messages, and skipped where they are not one. Null,
 * empty or unreadable input gives an empty list.
 */
object LanguageListParser {
    private val tag = Regex("[A-Za-z]{2,3}([-_][A-Za-z0-9]{1,8})*")

    fun parse(bytes: ByteArray?): List<String> {
        if (bytes == null || bytes.isEmpty()) return emptyList()
        val out = ArrayList<String>()
        return try {
            read(bytes, 0, bytes.size, out)
            out.distinct()
        } catch (e: Exception) {
            Logger4.warn("LanguageListParser", "parse: ${e.message}")
            out.distinct()
        }
    }

    private fun read(b: ByteArray, from: Int, to: Int, out: MutableList<String>) {
        var pos = from
        while (pos < to) {
            val key = varint(b, pos)
            pos = key.second
            when ((key.first and 7).toInt()) {
                0 -> pos = varint(b, pos).second
                1 -> pos += 8
                5 -> pos += 4
                2 -> {
                    val len = varint(b, pos)
                    val start = len.second
                    val end = start + len.first.toInt()
                    require(len.first >= 0 && end <= to) { "bad length" }
                    val text = String(b, start, end - start, Charsets.UTF_8)
                    if (tag.matches(text)) {
                        out.add(text)
                    } else {
                        val inner = ArrayList<String>()
                        try {
                            read(b, start, end, inner)
                            out.addAll(inner)
                        } catch (e: Exception) {
                            // Not a nested message (e.g. a plain text field); skip it.
                        }
                    }
                    pos = end
                }
                else -> throw IllegalArgumentException("bad wire type")
            }
        }
    }

    /** The varint at [pos] and the position after it. */
    private fun varint(b: ByteArray, pos: Int): Pair<Long, Int> {
        var p = pos
        var shift = 0
        var value = 0L
        while (true) {
            require(p < b.size && shift < 64) { "bad varint" }
            val x = b[p++].toInt()
            value = value or ((x and 0x7f).toLong() shl shift)
            if (x and 0x80 == 0) return value to p
            shift += 7
        }
    }
}

/*
 * Tokenizes an in-memory string by moving the cursor pos through source. Before each token it
 * skips spaces, newlines, carriage returns and tabs. Several methods treat pos == -1 as an
 * exhausted or failed state. nextTokenType consumes one character and classifies it through
 * addDuration, while matchKeyword looks ahead and then restores the cursor. readQuotedString takes
 * the raw text up to the next quote and hands off to readEscaped when it meets a backslash.
 */
package unnamed

open class SourceTokenizer(override val source: String) : AbstractTokenizer() {

    /**
     * Maps an index at or past the end to -1, so position 3 on "abc" gives -1.
     */
    override fun checkIndex(position: Int): Int {
        if (position < source.length) {
            return position
        }
        return -1
    }

    /**
     * Moves pos onto the first non-blank character without consuming it; at the end, pos becomes
     * source.length and the result is false.
     */
    override fun hasValue(): Boolean {
        var current = pos
        if (current == -1) {
            return false
        }
        val text = source
        while (current < text.length) {
            val charAt = text[current]
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                pos = current
                return isValueStart(charAt)
            }
            current++
        }
        pos = current
        return false
    }

    override fun matchKeyword(keyToMatch: String, isLenient: Boolean): String? {
        val savedPos = pos
        try {
            // Whatever the outcome, the finally block puts back the saved pos and then calls
            // advance, so the look-ahead reads do not decide where the cursor ends up.
            if (nextTokenType() != 6.toByte() || readWord(isLenient) != keyToMatch) {
                return null
            }
            advance()
            if (nextTokenType() != 5.toByte()) {
                return null
            }
            return readWord(isLenient)
        } finally {
            pos = savedPos
            advance()
        }
    }

    override fun nextTokenType(): Byte {
        val text = source
        var current = pos
        while (current != -1 && current < text.length) {
            val next = current + 1
            val charAt = text[current]
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                pos = next
                return addDuration.tokenType(charAt)
            }
            current = next
        }
        pos = text.length
        // When only whitespace remains, pos moves to the end and 10 is returned.
        return 10
    }

    override fun readQuotedString(): String {
        expect('"')
        val start = pos
        val closingQuote = source.indexOf('"', start)
        if (closingQuote == -1) {
            consumeRemaining()
            val expected = addDuration.describe(1)
            val failPos = pos
            fail(
                "Expected " + expected + ", but had '" +
                    (if (failPos != source.length && failPos >= 0) source[failPos].toString() else "EOF") +
                    "' instead",
                failPos
            )
        }
        // Without escapes, source "\"ab\" " at pos 0 gives "ab": expect leaves pos at 1, the
        // closing quote is at 3, and pos becomes 4.
        for (index in start until closingQuote) {
            if (source[index] == '\\') {
                return readEscaped(source, pos, index)
            }
        }
        pos = closingQuote + 1
        return source.substring(start, closingQuote)
    }

    /**
     * On a mismatch, pos has already moved past the wrong character when unexpected is called;
     * running out of input sets pos to -1.
     */
    override fun expect(expected: Char) {
        if (pos == -1) {
            unexpected(expected)
        }
        val text = source
        var current = pos
        while (current < text.length) {
            val next = current + 1
            val charAt = text[current]
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                pos = next
                if (charAt == expected) {
                    return
                }
                unexpected(expected)
            }
            current = next
        }
        pos = -1
        unexpected(expected)
    }

    /**
     * Returns the first non-blank position, or -1 unchanged.
     */
    override fun skipWhitespace(): Int {
        var current = pos
        if (current == -1) {
            return current
        }
        val text = source
        while (current < text.length) {
            val charAt = text[current]
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                break
            }
            current++
        }
        pos = current
        return current
    }
}

package unnamed

public class LenientJsonLexer(source: String) : JsonLexerBase(source) {

    // Skips `//` line comments and `/* */` block comments in addition to whitespace.
    override fun nextCharCode(): Byte {
        val source = source
        var newPos = skipWhitespaceAndComments()
        // Unlike consumeNextChar, this leaves the cursor on the character, so the next read sees
        // it again.
        if (newPos >= source.length || newPos == -1) return TC_EOF
        currentPosition = newPos
        return source[newPos].tokenClass
    }

    override fun skipWhitespaceAndComments(): Int {
        var position = currentPosition
        if (position == -1) return position
        val source = source
        while (position < source.length) {
            val ch = source[position]
            when (ch) {
                ' ', '\n', '\r', '\t' -> position++
                '/' -> {
                    if (position + 1 >= source.length) break
                    val nextCh = source[position + 1]
                    when (nextCh) {
                        '*' -> {
                            position = source.indexOf("*/", position + 2)
                            if (position == -1) {
                                currentPosition = source.length
                                fail("Expected end of the block comment: \"*/\", but had EOF instead")
                            }
                            position += 2
                            continue
                        }
                        '/' -> {
                            position = source.indexOf('\n', position + 2)
                            // A line comment ends just after its newline, or at the end of the
                            // text when no newline follows.
                            if (position == -1) position = source.length else position++
                            continue
                        }
                    }

                    // A slash followed by anything other than * or / is left in place for the
                    // caller to read as a token.
                    break
                }
                else -> break
            }
        }
        currentPosition = position
        return position
    }

    override fun peekMatches(): Boolean {
        val source = source
        val newPos = skipWhitespaceAndComments()
        return newPos < source.length && newPos != -1 && source[newPos].isAllowedChar()
    }

    override fun consumeNextChar(): Byte {
        val source = source
        val newPos = skipWhitespaceAndComments()
        if (newPos >= source.length || newPos == -1) return TC_EOF
        currentPosition = newPos + 1
        return source[newPos].tokenClass
    }

    override fun expectChar(expected: Char) {
        val source = source
        val newPos = skipWhitespaceAndComments()
        if (newPos >= source.length || newPos == -1) {
            currentPosition = -1
            failExpected(expected)
        }

        val ch = source[newPos]
        currentPosition = newPos + 1
        if (ch != expected) failExpected(expected)
    }
}

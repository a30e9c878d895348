/*
 * Lazily yields a reader's lines, calling readLine only when hasNext needs one. The iterator holds
 * one line ahead, so repeated hasNext calls don't skip lines. Once the end is hit, done stops
 * further reads.
 */
package unnamed

import java.io.BufferedReader

class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        private var nextValue: String? = null
        private var done = false

        override fun hasNext(): Boolean {
            if (nextValue == null && !done) {
                nextValue = reader.readLine()
                if (nextValue == null) done = true
            }
            return nextValue != null
        }

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextValue
            // Clearing the buffer makes the next hasNext read a fresh line.
            nextValue = null
            return checkNotNull(answer)
        }
    }
}

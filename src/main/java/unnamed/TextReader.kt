/*
 * Extension helpers that stream a Reader's characters into a Writer or a String, or expose a
 * BufferedReader's lines as a sequence that can be iterated only once.
 */
package unnamed

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

public fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
  var charsCopied: Long = 0
  val buffer = CharArray(bufferSize)
  var chars = read(buffer)
  // The loop ends when read returns a negative count, which marks the end of the stream.
  while (chars >= 0) {
    out.write(buffer, 0, chars)
    charsCopied += chars
    chars = read(buffer)
  }
  return charsCopied
}

public fun BufferedReader.lineSequence(): Sequence<String> =
  LineSequence(this).constrainOnce()

public fun Reader.readText(): String {
  val buffer = StringWriter()
  copyTo(buffer)
  return buffer.toString()
}

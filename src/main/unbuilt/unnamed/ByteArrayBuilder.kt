/*
 * Accumulates bytes in a growable array that starts with the given data, and returns a copy
 * trimmed to the used size.
 */
package unnamed

import kotlin.math.max

internal class ByteArrayBuilder(bufferWithData: ByteArray) : PrimitiveListBuilder<ByteArray>() {
  var buffer: ByteArray = bufferWithData
  override var size: Int = bufferWithData.size

  init {
    ensureCapacity(10)
  }

  override fun ensureCapacity(requiredCapacity: Int) {
    if (buffer.size < requiredCapacity) {
      // The buffer at least doubles: a 10-byte buffer that needs 11 bytes grows to 20.
      buffer = buffer.copyOf(max(requiredCapacity, buffer.size * 2))
    }
  }

  fun append(element: Byte) {
    ensureAdditionalCapacity()
    buffer[size++] = element
  }

  override fun toByteArray(): ByteArray = buffer.copyOf(size)
}

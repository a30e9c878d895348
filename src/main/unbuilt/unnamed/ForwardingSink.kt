package unnamed

import java.io.IOException

/** A [q5b] that hands every call on to [delegate]; meant to be subclassed. */
abstract class ForwardingSink(
  /** The [q5b] that receives the forwarded calls. */
  @JvmField val delegate: q5b,
) : q5b {

  /**
   * Each override forwards unchanged; subclasses override only what they need to change.
   */
  @Throws(IOException::class)
  override fun o0(source: jk0, byteCount: Long) = delegate.o0(source, byteCount)

  @Throws(IOException::class)
  override fun flush() = delegate.flush()

  override fun timeout() = delegate.timeout()

  @Throws(IOException::class)
  override fun close() = delegate.close()

  /**
   * Example: a subclass named Foo prints as Foo(<delegate>).
   */
  override fun toString() = "${javaClass.simpleName}($delegate)"
}

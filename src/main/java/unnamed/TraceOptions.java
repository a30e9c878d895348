package unnamed;

import java.util.Arrays;

/**
 * Trace flags stored in one byte. Only bit 0, sampled, has a name here, but equals and hashCode
 * compare the whole byte.
 */
public final class TraceOptions {

  /**
   * Bit mask for the sampled flag in bits.
   */
  private static final byte IS_SAMPLED = 0x1;

  /**
   * Default has no bits set, so it is not sampled.
   */
  public static final TraceOptions DEFAULT = TraceOptions.fromByte((byte) 0);
  public final byte bits;

  public TraceOptions(byte bits) {
    this.bits = bits;
  }

  public static TraceOptionsBuilder newBuilder() {
    return new TraceOptionsBuilder((byte) 0);
  }

  public static TraceOptions fromByte(byte bits) {
    return new TraceOptions(bits);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TraceOptions)) {
      return false;
    }
    TraceOptions that = (TraceOptions) obj;
    return this.bits == that.bits;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new byte[] {bits});
  }

  @Override
  public String toString() {
    // Prints only the sampled bit, so two options that differ in other bits print the same text.
    return "TraceOptions{" + "sampled=" + isSampled() + "}";
  }

  /**
   * Returns true if any bit of the option mask is set, not only when all of them are.
   */
  public final boolean hasOption(int option) {
    return (bits & option) != 0;
  }

  /**
   * Returns whether or not the {@code TraceOptions} is sampled.
   *
   * @return {@code true} if the {@code TraceOptions} is sampled, {@code false} otherwise.
   */
  public boolean isSampled() {
    return hasOption(IS_SAMPLED);
  }

  public static final class TraceOptionsBuilder {

    public byte bits;

    public TraceOptionsBuilder(byte bits) {
      this.bits = bits;
    }

    /**
     * Sets or clears the {@code sampled} bit.
     *
     * @param isSampled whether the sampled bit is set.
     * @return this.
     */
    public TraceOptionsBuilder setSampled(boolean isSampled) {
      if (isSampled) {
        // Touches only the sampled bit and leaves the other bits as they are.
        bits |= IS_SAMPLED;
      } else {
        bits &= ~IS_SAMPLED;
      }
      return this;
    }

    /**
     * Returns a {@code TraceOptions} built from the options set in this builder.
     *
     * @return a {@code TraceOptions} built from the options set in this builder.
     */
    public TraceOptions build() {
      return TraceOptions.fromByte(bits);
    }
  }
}

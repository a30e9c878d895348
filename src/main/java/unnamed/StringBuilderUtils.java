/*
 * A static helper that appends one code point to a builder and returns the same builder.
 */
package unnamed;

public final class StringBuilderUtils {
  public static final StringBuilder appendCodePoint(StringBuilder stringBuilder, int codePoint) {
    return stringBuilder.appendCodePoint(codePoint);
  }
}

/*
 * Static guards that throw on a failed condition: one checks for null, the others throw
 * unconditionally with the given message.
 */
package unnamed;

public final class Checks {

  public static void requireSet(Object object, Class<?> cls) {
    if (object == null) {
      throw new IllegalStateException(cls.getCanonicalName() + " must be set");
    }
  }

  public static final void requireArgument(String message) {
    throw new IllegalArgumentException(message);
  }

  /**
   * Declared to return Void so a call can stand where a value is expected, yet it always throws.
   */
  public static final Void failArgument(String message) {
    throw new IllegalArgumentException(message);
  }

  public static final void failState(String message) {
    throw new IllegalStateException(message);
  }
}

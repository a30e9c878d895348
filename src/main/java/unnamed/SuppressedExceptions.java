/*
 * Adds one Throwable to another as suppressed through reflection, and does nothing if the
 * reflective call fails.
 */
package unnamed;

public final class SuppressedExceptions {
  public static void addSuppressedSafely(Throwable e, Throwable transparentWrap) {
    try {
      Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(e, transparentWrap);
    } catch (Exception ex) {
      // Reflection failures are ignored.
    }
  }
}

/*
 * Two static helpers that throw IllegalArgumentException or IllegalStateException with the given
 * message; neither returns normally.
 */
package unnamed;

public final class ArgumentChecks {

  /**
   * Throws {@link IllegalArgumentException}.
   */
  public static final void failIllegalArgument(String message) {
    throw new IllegalArgumentException(message);
  }

  /**
   * Throws {@link IllegalStateException}.
   */
  public static final void failIllegalState(String message) {
    throw new IllegalStateException(message);
  }
}

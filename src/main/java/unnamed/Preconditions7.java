package unnamed;

/**
 * Static helpers that throw argument and state exceptions.
 *
 */
public final class Preconditions7 {

  /**
   * Throws an {@link IllegalArgumentException} with {@code errorMessage}.
   * 
   */
  public static final void failIllegalArgument(String errorMessage) {
    throw new IllegalArgumentException(errorMessage);
  }

  /**
   * Throws an {@link IllegalStateException} with {@code errorMessage}.
   * 
   */
  public static final void failIllegalState(String errorMessage) {
    throw new IllegalStateException(errorMessage);
  }


}

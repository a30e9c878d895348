package unnamed;

/** Precondition checks. */
public final class Preconditions5 {

  /** Throws {@link IllegalStateException} if passed in field is null */
  public static <T> void checkFieldSet(T field, Class<T> requiredFieldType) {
    // Used for builder fields that must be set before build; the message names the type.
    if (field == null) {
      throw new IllegalStateException(requiredFieldType.getCanonicalName() + " must be set");
    }
  }

  /**
   * Returns the argument so the check can be used inline.
   */
  public static <T> T checkNotNullInstance(T instance) {
    if (instance == null) {
      throw new NullPointerException();
    }
    return instance;
  }

  /**
   * Same as checkNotNullInstance but the exception carries description as its message.
   */
  public static <T> T checkNotNull(T instance, String description) {
    if (instance == null) {
      throw new NullPointerException(description);
    }
    return instance;
  }

  /**
   * Checks a value returned from a non-@Nullable @Provides method. Returns the provided object
   * if non-null.
   *
   * @param object the Object to be verified as non-null
   * @return the provided object if non-null
   * @throws NullPointerException if provided object is null
   */
  public static <T> T checkNonNullProvided(T object) {
    if (object == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return object;
  }
}

package unnamed;

public final class Checks {

  public static void requireSet(Object object, Class<?> cls) {
    if (object == null) {
      // Throws only for null; cls must be non-null to build the message.
      throw new IllegalStateException(cls.getCanonicalName() + " must be set");
    }
  }
}

package unnamed;

public final class SchemaRegistry {
  public static final InstanceFactory FULL_SCHEMA = loadFullSchema();
  public static final InstanceFactory LITE_SCHEMA = new LiteInstance();

  /**
   * Returns the singleton instance of the {@link InstanceFactory} for the full runtime.
   */
  public static InstanceFactory getFullSchema() {
    return FULL_SCHEMA;
  }

  /**
   * Returns the singleton instance of the {@link InstanceFactory} for the lite runtime.
   */
  public static InstanceFactory getLiteSchema() {
    return LITE_SCHEMA;
  }

  /**
   * Loads and returns the singleton instance of the {@link InstanceFactory} for the full runtime.
   */
  public static InstanceFactory loadFullSchema() {
    if (RuntimeFlags.DISABLED) {
      return null;
    }
    try {
      Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.NewInstanceSchemaFull");
      return (InstanceFactory) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}

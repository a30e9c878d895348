/*
 * Builds a Pipeline from a ContextHolder; build throws IllegalStateException until setConfig has
 * stored a non-null one.
 */
package unnamed;

public final class ConfigBuilder {
  public ContextHolder config;

  public ConfigBuilder(BuilderAccess access) {}

  public ConfigBuilder setConfig(ContextHolder config) {
    this.config = config;
    return this;
  }

  public Pipeline build() {
    if (config == null) {
      throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
    }
    return new PipelineImpl(config, null);
  }
}

package unnamed;

/**
 * Supplies a ModuleValue by asking the module on each get call. A null value fails the not-null
 * check instead of being returned.
 */
public final class ModuleValueFactory implements Factory<ModuleValue> {
  public final ModuleSource module;

  public ModuleValueFactory(ModuleSource module) {
    this.module = module;
  }

  @Override
  public ModuleValue get() {
    return provideModuleValue(module);
  }

  public static ModuleValueFactory create(ModuleSource module) {
    return new ModuleValueFactory(module);
  }

  public static ModuleValue provideModuleValue(ModuleSource instance) {
    return ProvisionChecks.checkNotNull(instance.provideValue());
  }
}

package unnamed;

public final class ValueSupplier implements InstanceProvider {
    public final ValueSource source;

    public ValueSupplier(ValueSource source) {
        this.source = source;
    }

    @Override
    public final Object provideValue() {
        // Every call loads afresh from the source, and nothing is cached.
        LoadedValue loadedValue = source.load();
        ValueChecks.check(loadedValue);
        return loadedValue;
    }
}

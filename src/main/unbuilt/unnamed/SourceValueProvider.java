/*
 * Loads a value from the held source on each call, passes it through ValueChecks.check, then
 * returns it.
 */
package unnamed;

public final class SourceValueProvider implements InstanceProvider {
    public final ValueSource source;

    public SourceValueProvider(ValueSource source) {
        this.source = source;
    }

    @Override
    public final Object provideValue() {
        LoadedValue loadedValue = source.load();
        ValueChecks.check(loadedValue);
        return loadedValue;
    }
}

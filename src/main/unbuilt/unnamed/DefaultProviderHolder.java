/*
 * Declares a lazily created composition-local key whose default factory, defaultValue, always
 * returns null, and exposes the key through a getter.
 */
package unnamed;

public final class DefaultProviderHolder {

    public static final CompositionLocalKey<DefaultValue> defaultProvider = CompositionLocalProviderKt.createLazyProvider(() -> DefaultProviderHolder.defaultValue());

    public static final CompositionLocalKey<DefaultValue> getDefaultProvider() {
        return defaultProvider;
    }

    public static final DefaultValue defaultValue() {
        return null;
    }
}

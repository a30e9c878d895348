/*
 * Supplies OutputContext instances; create's version calls the factory with the held config and a
 * new OutputOptions on every get.
 */
package unnamed;

public abstract class ScopedProvider {
    public abstract OutputContext get();

    public static ScopedProvider create(final OutputContext.Factory factory, final ConfigHolder2 configHolder) {
        return new ScopedProvider() {
            @Override // unnamed.ScopedProvider
            public OutputContext get() {
                return factory.create(configHolder, new OutputOptions());
            }
        };
    }
}

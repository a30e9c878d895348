/*
 * Supplies a new AssetPackBundle on each get call, built from the current values of the two
 * providers cast to the types the constructor takes.
 */
package unnamed;

public final class PackBundleProvider implements Provider2 {
    public final Provider3 providerA;
    public final Provider3 providerB;

    public PackBundleProvider(Provider3 providerA, Provider3 providerB) {
        this.providerA = providerA;
        this.providerB = providerB;
    }

    @Override
    public final Object get() {
        return new AssetPackBundle((com.google.android.play.core.assetpacks.ub) this.providerA.get(), (SliceSource) this.providerB.get());
    }
}

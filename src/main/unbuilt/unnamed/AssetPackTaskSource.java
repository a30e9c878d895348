/*
 * Supplies an asset pack object built from the given source provider, which is wrapped by
 * ProviderCache and then by LazyHolder.
 */
package unnamed;

public final class AssetPackTaskSource implements InstanceProvider {
    public final SourceProvider source;

    public AssetPackTaskSource(SourceProvider source) {
        this.source = source;
    }

    @Override
    public final Object getAssetPacks() {
        LazyHolder lazy = LazyHolder.of(ProviderCache.wrap(source));
        return new com.google.android.play.core.assetpacks.ud(lazy);
    }
}

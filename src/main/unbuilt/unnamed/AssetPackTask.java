/*
 * Task whose get calls ue on the stored assetPackManager with the stored packId, then returns
 * null, so callers receive no value.
 */
package unnamed;

public final class AssetPackTask implements TaskSupplier {
    public final com.google.android.play.core.assetpacks.uh assetPackManager;
    public final int packId;

    public AssetPackTask(com.google.android.play.core.assetpacks.uh assetPackManager, int packId) {
        this.assetPackManager = assetPackManager;
        this.packId = packId;
    }

    @Override
    public final Object get() {
        this.assetPackManager.ue(this.packId);
        return null;
    }
}

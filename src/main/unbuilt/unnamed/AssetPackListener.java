/*
 * Success callback for a Play Services task that ignores the delivered result and calls f() on the
 * asset pack object it was built with.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

public final class AssetPackListener implements OnSuccessListener {
    public final com.google.android.play.core.assetpacks.ua assetPackManager;

    public AssetPackListener(com.google.android.play.core.assetpacks.ua assetPackManager) {
        this.assetPackManager = assetPackManager;
    }

    @Override
    final public void onSuccess(Object assetPackStates) {
        this.assetPackManager.f();
    }
}

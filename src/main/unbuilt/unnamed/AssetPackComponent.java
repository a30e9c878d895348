/*
 * Exposes a RemoteDataSource and an inject hook taking an AssetPackExtractionService.
 */
package unnamed;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

public interface AssetPackComponent {
    RemoteDataSource getComponent();

    void inject(AssetPackExtractionService service);
}

/*
 * Specializes StateListener to receive updates about Play asset pack state.
 */
package unnamed;

import com.google.android.play.core.assetpacks.AssetPackState;

public interface AssetPackStateCallback extends StateListener<AssetPackState> {
}

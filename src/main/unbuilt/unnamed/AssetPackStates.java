/*
 * Builds a snapshot of asset pack states from a Bundle. It reads the pack name list and builds one
 * AssetPackState per name from the bundle, storage, version and index mapper. It then pairs the
 * resulting map with the bundle's total byte count in an AssetPackStatesImpl. fromBundle is the
 * shorter entry point and supplies an IdentityIndexMapper.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AssetPackStates {
    public static AssetPackStates fromBundle(Bundle bundle, PackStorage packStorage, PackVersion packVersion) {
        return fromBundleWithParser(bundle, packStorage, packVersion, new IdentityIndexMapper());
    }

    public static AssetPackStates fromBundleWithParser(Bundle bundle, PackStorage packStorage, PackVersion packVersion,
                                                       IndexMapper indexMapper) {
        // Precondition: the bundle must carry a pack_names list; an empty list yields an empty
        // map.
        List<String> stringArrayList = bundle.getStringArrayList("pack_names");

        Map<String, AssetPackState> packStates = new HashMap<>();
        for (int i = 0; i < stringArrayList.size(); i++) {
            String packName = stringArrayList.get(i);
            // A repeated name replaces the earlier entry, so the map holds one state per distinct
            // name.
            packStates.put(packName, AssetPackState.uc(bundle, packName, packStorage, packVersion, indexMapper));
        }

        // Read independently of the packs; Bundle.getLong yields 0 when the key is absent.
        long totalBytesToDownload = bundle.getLong("total_bytes_to_download");

        return new AssetPackStatesImpl(totalBytesToDownload, packStates);
    }

    public abstract Map<String, AssetPackState> getPackStates();

    public abstract long getTotalBytes();
}

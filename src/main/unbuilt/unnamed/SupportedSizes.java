/*
 * Looks up excluded output sizes for one camera through ExcludedSupportedSizesQuirk from the quirk
 * registry, and returns a new empty list when the registry has none.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk;

import java.util.ArrayList;
import java.util.List;

public class SupportedSizes {
    public final String cameraId;

    public SupportedSizes(String str) {
        this.cameraId = str;
    }

    public List<Size> getExcludedSizes(int i) {
        ExcludedSupportedSizesQuirk excludedSupportedSizesQuirk = QuirkRegistry.get(ExcludedSupportedSizesQuirk.class);
        if (excludedSupportedSizesQuirk == null) {
            return new ArrayList<>();
        }
        return excludedSupportedSizesQuirk.ud(this.cameraId, i);
    }
}

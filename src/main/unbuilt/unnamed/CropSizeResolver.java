package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.core.impl.SurfaceConfig;

/**
 * Picks a surface size, taking the extra cropping quirk into account.
 */
public class CropSizeResolver {

    public final ExtraCroppingQuirk quirk;

    public CropSizeResolver() {
        // Uses the device-wide quirk, which is null on devices without it.
        this(DeviceQuirksHolder.getQuirk(ExtraCroppingQuirk.class));
    }

    public CropSizeResolver(ExtraCroppingQuirk quirk) {
        this.quirk = quirk;
    }

    /**
     * Returns the quirk's size for PRIV surfaces when it has a larger area than the given size,
     * otherwise the given size.
     */
    public Size resolve(Size configSize) {
        ExtraCroppingQuirk quirk = this.quirk;

        if (quirk != null) {
            Size size;
            // Only the size for PRIV surfaces is considered.
            size = quirk.ud(SurfaceConfig.ConfigType.PRIV);

            // A missing quirk or size leaves configSize unchanged.
            if (size != null) {
                // Find the one with larger area.
                int configArea = size.getWidth() * size.getHeight();
                // Ties keep configSize. For example, 1920x1080 (2,073,600) beats 1600x1200
                // (1,920,000), so the quirk size is used.
                int previewSizeArea = configSize.getWidth() * configSize.getHeight();
                configSize = configArea > previewSizeArea ? size : configSize;
            }
        }
        return configSize;
    }
}

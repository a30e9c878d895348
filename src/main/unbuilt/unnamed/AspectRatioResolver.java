/*
 * Picks an aspect-ratio value for a camera from quirks: a global quirk looked up by class wins,
 * then one from the per-camera set built from cameraId and cameraInfo.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.internal.compat.quirk.Nexus4AndroidLTargetAspectRatioQuirk;

public class AspectRatioResolver {

    public int resolveAspectRatio(String cameraId, CameraInfoHolder cameraInfo) {
        Nexus4AndroidLTargetAspectRatioQuirk nexus4AndroidLTargetAspectRatioQuirk = QuirkRegistry.getQuirk(Nexus4AndroidLTargetAspectRatioQuirk.class);
        if (nexus4AndroidLTargetAspectRatioQuirk != null) {
            return nexus4AndroidLTargetAspectRatioQuirk.ud();
        }

        Quirks quirks = QuirkFactory.create(cameraId, cameraInfo);
        AspectRatioLegacyApi21Quirk aspectRatioLegacyApi21Quirk = quirks.getQuirk(AspectRatioLegacyApi21Quirk.class);
        if (aspectRatioLegacyApi21Quirk != null) {
            return aspectRatioLegacyApi21Quirk.ud();
        }
        // Fallback when neither quirk is present; the per-camera set is built anew on each call
        // past the global check.
        return 3;
    }
}

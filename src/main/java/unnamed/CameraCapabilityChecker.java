/*
 * Reports whether a camera's advertised capability list contains a given capability constant, by
 * scanning the array read from its characteristics.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Checks whether the camera hardware supports specific capabilities.
 */
public final class CameraCapabilityChecker {

    public static boolean supportsCapability(CameraCharacteristics characteristics, int capability) {
        int[] caps = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // A null capability array counts as unsupported, so the method returns false.
        if (caps != null) {
            for (int cap : caps) {
                if (cap == capability) return true;
            }
        }
        return false;
    }
}

/*
 * Static wrapper that forwards groupId and surfaceSize unchanged to the camera2
 * OutputConfiguration constructor.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public final class OutputConfigurationFactory {

    public static OutputConfiguration create(int groupId, Size surfaceSize) {
        return new OutputConfiguration(groupId, surfaceSize);
    }
}

/*
 * Reads the global animator_duration_scale setting, falling back to 1.0 when it is not set.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public class AnimatorScaleReader {
    public float getAnimatorDurationScale(ContentResolver contentResolver) {
        return Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
    }
}

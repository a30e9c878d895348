/*
 * Reports whether the vibrator supports all three of a fixed set of haptic primitives; on releases
 * before Android 12 (API 31) that query does not exist, so the method answers false.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

public final class VibratorSupport {
    public static final VibratorSupport INSTANCE = new VibratorSupport();

    public final boolean supportsPrimitiveEffects(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Object systemService = context.getSystemService(Vibrator.class);
            return ((Vibrator) systemService).areAllPrimitivesSupported(1, 7, 2);
        }
        return false;
    }
}

/*
 * Static shortcut that forwards a view to VibratorTool's companion vibrate call.
 */
package unnamed;

import android.view.View;

import com.lormetia.translate.lib.ext.vibrator.VibratorTool;

public final class VibratorUtil {
    public static final void vibrate(View view) {
        VibratorTool.Companion.vibrate(view);
    }
}

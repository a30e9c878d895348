/*
 * Stateless singleton whose two getters pass straight through to the given ViewConfiguration for
 * its scaled handwriting gesture line margin and slop, so results depend only on that
 * configuration.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class ViewHandwritingMetrics {

    public static final ViewHandwritingMetrics INSTANCE = new ViewHandwritingMetrics();

    public final float getGestureLineMargin(ViewConfiguration configuration) {
        return configuration.getScaledHandwritingGestureLineMargin();
    }

    public final float getHandwritingSlop(ViewConfiguration configuration) {
        return configuration.getScaledHandwritingSlop();
    }
}

/*
 * Function3 adapter that unboxes colors, composer and change flags, then either renders an empty
 * box whose modifier chain uses the colors' icon color or calls endNode instead.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;

import kotlin.jvm.functions.Function3;

public final class ContextMenuLambda implements Function3 {
    public static final ContextMenuLambda instance = new ContextMenuLambda();

    @Override
    public Object invoke(Object colors, Object composer, Object changed) {
        render((ContextMenuColors) colors, (ComposeContext) composer, ((Number) changed).intValue());
        return UnitResult.INSTANCE;
    }

    public final void render(ContextMenuColors it, ComposeContext $composer, int $changed) {
        int $dirty = $changed;
        // A value of 0 in bits 1-2 of $changed means the caller did not know whether it changed;
        // the composer is asked, and 4 (changed) or 2 (same) is recorded.
        if (($changed & 6) == 0) {
            $dirty |= $composer.changed(it) ? 4 : 2;
        }
        int $dirty2 = $dirty;
        // A true result draws and a false one calls endNode. $dirty2 & 19 equals 18 only when
        // values 2 and 16 are set and 1 is clear; for example, a $dirty2 of 2 passes true.
        if ($composer.shouldSkip(($dirty2 & 19) != 18, $dirty2 & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-355168742, $dirty2, -1, "androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUi_androidKt.lambda$-355168742.<anonymous> (ContextMenuUi.android.kt:305)");
            }
            Boxes.emptyBox(BackgroundKt.ud(SizeKt.uh(SizeKt.ug(androidx.compose.foundation.layout.ub.up(androidx.compose.ui.ub.ua_4, 0.0f, LayoutDefaults.INSTANCE.getSpacingMedium(), 1, null), 0.0f, 1, null), LayoutDefaults.INSTANCE.getHairlineWidth()), it.getIconColor(), null, 2, null), $composer, 0);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            $composer.endNode();
        }
    }
}

/*
 * Always returns 0, surrounding that result with Compose trace start and end events when tracing
 * is active.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class LazyListBeyondBoundsKt {
    public static final int defaultLazyListBeyondBoundsItemCount(Composer composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-325845985, $changed, -1, "androidx.compose.foundation.lazy.defaultLazyListBeyondBoundsItemCount (LazyList.android.kt:20)");
        }

        // The end is guarded by the same check as the start, so every started trace event gets
        // exactly one matching end.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return 0;
    }
}

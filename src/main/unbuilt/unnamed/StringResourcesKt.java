/*
 * Reads string resources during composition. Each overload consumes a composition local whose
 * value supplies getString. When tracing is active, each lookup is wrapped in a trace start and a
 * trace end event.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Arrays;

public final class StringResourcesKt {
    /**
     * i2 is passed only to traceEventStart and has no effect on the returned string.
     */
    public static final String stringResource(int i, Composer composer, int i2) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1223887937, i2, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:33)");
        }
        String string = composer.consume(AndroidCompositionLocals_androidKt.uj()).getString(i);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Same as the overload above, but formats the string with objArr as its arguments.
     */
    public static final String stringResource(int i, Object[] objArr, Composer composer, int i2) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2071230100, i2, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:46)");
        }
        // objArr is copied and passed as varargs format arguments; a null array throws
        // NullPointerException when its length is read.
        String string = composer.consume(AndroidCompositionLocals_androidKt.uj()).getString(i, Arrays.copyOf(objArr, objArr.length));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }
}

/*
 * Builds a scroll state around a float-to-float function, and inside a composition keeps one such
 * state object across recompositions. rememberScrollableState puts the function in a remembered
 * state holder and creates the DefaultScrollableState only when the composer has no remembered
 * value yet.
 */
package unnamed;

import androidx.compose.foundation.gestures.DefaultScrollableState;

import kotlin.jvm.functions.Function1;

public final class ScrollableStateKt {

    public static final ScrollableState createScrollableState(final Function1<? super Float, Float> function1) {
        return new DefaultScrollableState(function1);
    }

    public static final ScrollableState rememberScrollableState(Function1<? super Float, Float> function1, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-180460798, i, -1, "androidx.compose.foundation.gestures.rememberScrollableState (ScrollableState.kt:159)");
        }
        final ResultState rememberMutableState = StateFactory.rememberMutableState(function1, composer, i & 14);
        Object value = composer.rememberedValue();
        // On later recompositions the remembered object is reused as is. The lambda reads the
        // holder's value through invokeScrollFunction on each call rather than capturing function1
        // itself.
        if (value == Composer.Companion.empty()) {
            value = createScrollableState(new Function1() {
                @Override
                public final Object invoke(Object obj) {
                    float invokeScrollFunction;
                    invokeScrollFunction = ScrollableStateKt.invokeScrollFunction(rememberMutableState, ((Float) obj).floatValue());
                    return Float.valueOf(invokeScrollFunction);
                }
            });
            composer.recordUsed(value);
        }
        ScrollableState scrollableState = (ScrollableState) value;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return scrollableState;
    }

    public static final float invokeScrollFunction(ResultState resultState, float f) {
        return ((Number) ((Function1) resultState.getValue()).invoke(Float.valueOf(f))).floatValue();
    }
}

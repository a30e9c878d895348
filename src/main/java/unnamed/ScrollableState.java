/*
 * Describes state that can be scrolled. It offers a direct scrollBy(delta), a suspending scroll
 * that runs a block under a MutatePriority, and an isScrollInProgress query. Both direction checks
 * default to true unless an implementation overrides them. The static scroll$default fills in a
 * default priority for callers that leave it out.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.foundation.MutatePriority;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.gestures.ScrollScope;

public interface ScrollableState {
    // Bridge for calls that leave out the priority argument.
    static Object scroll$default(ScrollableState state, MutatePriority priority, Function2 function, Continuation continuation, int mask, Object superCall) {
        // Any non-null superCall is rejected, so this bridge works only for ordinary calls.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
        }
        // Bit 0 of mask marks a priority that was left out: mask 1 passes MutatePriority.Default,
        // and mask 0 passes the given priority through.
        return state.scroll((mask & 1) != 0 ? MutatePriority.Default : priority, function, continuation);
    }

    /**
     * Implementations that can reach an end should override both direction checks; otherwise
     * callers are always told scrolling is possible.
     */
    default boolean canScrollBackward() {
        return true;
    }

    default boolean canScrollForward() {
        return true;
    }

    float scrollBy(float delta);

    Object scroll(MutatePriority priority, Function2<? super ScrollScope, ? super Continuation<? super Unit>, ? extends Object> block, Continuation<? super Unit> continuation);

    boolean isScrollInProgress();
}

/*
 * Tracks an enter or exit key for an AnimatedVisibilityAnimation and drives the owner's Boolean
 * transition from it. The key is chosen in the constructor; animateTo turns it into two Boolean
 * flags and hands them, with the duration, to the transition.
 */
package unnamed;

import androidx.compose.animation.core.Transition;

import kotlin.Pair;

public final class TransitionStateHolder implements StateHolder<AnimatedVisibilityAnimation, TransitionDirection> {

    public String currentKey;

    public final AnimatedVisibilityAnimation owner;

    public TransitionStateHolder(AnimatedVisibilityAnimation owner) {
        this.owner = owner;
        // If the transition's un call yields true, the holder starts at the exit key; otherwise it
        // starts at enter.
        this.currentKey = getOwner().getTransition().un().booleanValue() ? TransitionDirection.Companion.getExit() : TransitionDirection.Companion.getEnter();
    }

    @Override
    public long getTransitionDuration() {
        Transition<Object> transition = getOwner().findTransition();
        // When no transition is found, the duration is 0.
        return transition != null ? DurationUtils.toLong(transition.ut()) : 0L;
    }

    @Override
    public AnimatedVisibilityAnimation getOwner() {
        return this.owner;
    }

    public String getCurrentKey() {
        return this.currentKey;
    }

    public void animateTo(long durationMillis) {
        Transition<Boolean> transition = getOwner().getTransition();

        Pair<Boolean, Boolean> stateFlags = toStateFlags(getCurrentKey());

        Boolean isVisible = stateFlags.component1();
        isVisible.booleanValue();

        Boolean isLeaving = stateFlags.component2();
        isLeaving.booleanValue();

        transition.g(isVisible, isLeaving, durationMillis);
    }

    public final Pair<Boolean, Boolean> toStateFlags(String str) {
        Boolean bool;
        Boolean bool2;
        // Enter maps to (false, true), and any other key, exit included, maps to (true, false);
        // animateTo receives these as isVisible and isLeaving.
        if (TransitionDirection.equalsImpl0(str, TransitionDirection.Companion.getEnter())) {
            bool = Boolean.FALSE;
            bool2 = Boolean.TRUE;
        } else {
            bool = Boolean.TRUE;
            bool2 = Boolean.FALSE;
        }
        return PairFactory.create(bool, bool2);
    }
}

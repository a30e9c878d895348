/*
 * Wraps a Boolean Compose transition as a ComposeAnimation of type ANIMATED_VISIBILITY, recording
 * its name and the two states Enter and Exit. All fields are set once in the constructor.
 * findTransition looks into the wrapped transition for a child transition.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.tooling.ComposeAnimation;
import androidx.compose.animation.tooling.ComposeAnimationType;

import java.util.Set;

public final class AnimatedVisibilityAnimation implements ComposeAnimation {

    public final String name;

    public final Transition<Boolean> transition;

    public final ComposeAnimationType type;

    public final Set<TransitionDirection> states;

    public AnimatedVisibilityAnimation(Transition<Boolean> transition, String name) {
        this.transition = transition;
        this.name = name;
        this.type = ComposeAnimationType.ANIMATED_VISIBILITY;
        // The state set holds the boxed Enter and Exit directions, built from a two-element array.
        this.states = ArrayUtils.toSet(new TransitionDirection[]{TransitionDirection.boxImpl(TransitionDirection.Companion.getEnter()), TransitionDirection.boxImpl(TransitionDirection.Companion.getExit())});
    }

    public Transition<Boolean> getTransition() {
        return this.transition;
    }

    /**
     * Takes element 0 of the list from uu(); an empty list or a first element that is not a
     * Transition gives null.
     */
    public final Transition<Object> findTransition() {
        Object child = CollectionsKt.getOrNull(getTransition().uu(), 0);
        if (child instanceof Transition) {
            return (Transition) child;
        }
        return null;
    }
}

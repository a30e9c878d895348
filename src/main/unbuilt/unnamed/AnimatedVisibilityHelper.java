/*
 * Wraps a Boolean Transition in an AnimatedVisibilityAnimation, passing the string from
 * transition.uo(), or "AnimatedVisibility" when that string is null.
 */
package unnamed;

import androidx.compose.animation.core.Transition;

public final class AnimatedVisibilityHelper {
    public static final AnimatedVisibilityAnimation wrapTransition(Transition<Boolean> transition) {
        String label = transition.uo();
        return new AnimatedVisibilityAnimation(transition, label == null ? "AnimatedVisibility" : label);
    }
}

/*
 * Extends ComposeAnimation with access to the Transition<T> it describes.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.tooling.ComposeAnimation;

public interface TransitionProvider<T> extends ComposeAnimation {
    Transition<T> getTransition();
}

/*
 * Wraps one Animator so it can be passed around as an AnimationHandles.Handle. The animator is
 * stored exactly as given.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorHolder2 implements AnimationHandles.Handle {
    /******************************************************** fields **********************************************************************/
    public final Animator animator;

    public AnimatorHolder2(final Animator animator) {
        this.animator = animator;
    }

}

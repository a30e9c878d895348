/*
 * Keeps at most one Animator; setting a new one first cancels the previous one, while clearing
 * drops the reference without cancelling it.
 */
package unnamed;

import android.animation.Animator;

public class AnimatorHolder {
    public Animator animator;

    public void setAnimator(Animator animator) {
        cancelAnimator();
        this.animator = animator;
    }

    public void cancelAnimator() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    public void clearAnimator() {
        this.animator = null;
    }
}

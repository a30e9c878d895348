package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SearchAnimatorEndListener extends AnimatorListenerAdapter {

    public final com.google.android.material.search.ua helper;

    public SearchAnimatorEndListener(com.google.android.material.search.ua helper) {
        this.helper = helper;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Hands null back to the helper once the animation has finished
        com.google.android.material.search.ua.uf(this.helper, null);
    }
}

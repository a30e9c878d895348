/*
 * Plays the given animators together alongside an added ValueAnimator from 0 to 0 that lasts as
 * long as the latest start delay plus duration among them. For example, 100+300 and 0+250 give 400
 * ms.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorUtils {
    public static void playDelayedTogether(AnimatorSet animSet, List<Animator> providedAnimators) {
        Animator delayAnimator;
        int count = providedAnimators.size();
        long totalDuration = 0;
        for (int i = 0; i < count; i++) {
            Animator anim = providedAnimators.get(i);
            totalDuration = Math.max(totalDuration, anim.getStartDelay() + anim.getDuration());
        }
        delayAnimator = ValueAnimator.ofInt(0, 0);
        delayAnimator.setDuration(totalDuration);
        // Inserts into the caller's list, so the list must be modifiable.
        providedAnimators.add(0, delayAnimator);
        animSet.playTogether(providedAnimators);
    }
}

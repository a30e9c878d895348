/*
 * Builds show and hide animations that carry endView from startView's bounds to its own while
 * fading its children and sliding target views horizontally. The setters, addTargets and
 * addListener chain by returning this and must run before createShowAnimator or
 * createHideAnimator, because each animator reads duration, insets, targets and listeners when it
 * is built. Both paths combine a bounds, an alpha and a translation animator played together,
 * passing the entering flag to ReversibleInterpolator to tell show from hide. Show makes endView
 * visible when it starts; hide sets it GONE when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ViewTransitionBuilder {

    /**
     * Caller listeners attached to every show or hide animator, registered after its own
     * visibility listener.
     */
    public final List<AnimatorListenerAdapter> listeners;
    public ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    /**
     * Views slid by the translation animator; may stay empty, and addTargets appends without
     * removing duplicates.
     */
    public final List<View> targets;
    public int startInset;
    // Never assigned here, so the end bounds use an inset of 0 unless set elsewhere.
    public int endInset;
    /**
     * Shared by all three animators; stays 0 if setDuration is never called.
     */
    public long duration;

    public final View startView;
    /**
     * The view whose bounds, child alpha and visibility the animations change; startView only
     * supplies starting geometry.
     */
    public final View endView;

    public ViewTransitionBuilder(@NonNull View startView, @NonNull View endView) {
        this.startView = startView;
        this.endView = endView;
        listeners = new ArrayList<>();
        targets = new ArrayList<>();
    }

    public ViewTransitionBuilder addTargets(Collection<View> views) {
        targets.addAll(views);
        return this;
    }

    public ViewTransitionBuilder addListener(AnimatorListenerAdapter listener) {
        listeners.add(listener);
        return this;
    }

    public final void addListeners(Animator animator, List<AnimatorListenerAdapter> listeners) {
        for (AnimatorListenerAdapter listener : listeners) {
            animator.addListener(listener);
        }
    }

    @NonNull
    public final AnimatorSet createPlayTogether(boolean entering) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                createBoundsAnimator(entering),
                createAlphaAnimator(entering),
                createTranslationAnimator(entering));
        return animatorSet;
    }

    public Animator createHideAnimator() {
        Animator animator = createPlayTogether(false);
        // Hiding endView only once the set ends keeps it on screen for the whole animation.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                ViewTransitionBuilder.this.endView.setVisibility(View.GONE);
            }
        });
        addListeners(animator, listeners);
        return animator;
    }

    @NonNull
    public final Animator createTranslationAnimator(boolean entering) {
        // startDx + endDx equals startView's width minus endView's width, because the left and
        // right positions cancel; e.g. start 100..200 and end 0..400 give -100 + -200 = -300 = 100
        // - 400.
        float startDx = endView.getLeft() - startView.getLeft();
        float endDx = startView.getRight() - endView.getRight();
        float translationSign = startDx + endDx;
        // Runs from that width difference down to 0, so the driven translation finishes at 0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(translationSign, 0f);
        valueAnimator.addUpdateListener(ViewAnimatorListener.translationXOf(targets));
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator((ReversibleInterpolator.create(entering, AnimationInterpolators.fastOutSlowIn)));
        return valueAnimator;
    }

    public Animator createShowAnimator() {
        Animator animator = createPlayTogether(true);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                ViewTransitionBuilder.this.endView.setVisibility(View.VISIBLE);
            }
        });
        addListeners(animator, listeners);
        return animator;
    }

    @NonNull
    public final Animator createBoundsAnimator(boolean canSkipEarly) {
        Rect startBounds = ViewUtils.calculateRectFromBounds(startView, startInset);
        Rect endBounds = ViewUtils.calculateRectFromBounds(endView, endInset);
        // A separate copy handed to BoundsEvaluator and read by the update listener on each frame
        // to set endView's bounds; changes made to it leave startBounds untouched.
        Rect startBoundsScaled = new Rect(startBounds);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BoundsEvaluator(startBoundsScaled), startBounds, endBounds);
        valueAnimator.addUpdateListener(animation -> ViewUtils.setBoundsFromRect(endView, startBoundsScaled));
        // The optional caller listener is added only to the bounds animator, not to alpha or
        // translation.
        if (animatorUpdateListener != null) {
            valueAnimator.addUpdateListener(animatorUpdateListener);
        }
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator((ReversibleInterpolator.create(canSkipEarly, AnimationInterpolators.fastOutSlowIn)));
        return valueAnimator;
    }

    @NonNull
    public final Animator createAlphaAnimator(boolean canSkipEarly) {
        List<View> elements = ViewUtils.getChildren(endView);
        // Alpha runs 0 to 1 on the views ViewUtils.getChildren returns for endView, using linear
        // interpolation where the other two use fastOutSlowIn.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(ViewAnimatorListener.alphaOf(elements));
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(ReversibleInterpolator.create(canSkipEarly, AnimationInterpolators.linear));
        return valueAnimator;
    }

    /**
     * Setters return this for chaining; their values take effect only on animators created
     * afterwards.
     */
    public ViewTransitionBuilder setUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        this.animatorUpdateListener = listener;
        return this;
    }

    public ViewTransitionBuilder setStartInset(int startInset) {
        this.startInset = startInset;
        return this;
    }

    public ViewTransitionBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}

/*
 * Shrinks, shifts and rounds a view while a back gesture is in progress, then animates it back to
 * rest. onBackStarted records the starting touch Y and the view's bounds. Each onBackProgressed
 * hides the target view and calls applyProgress, which sets the scale (down to 0.9), an X offset
 * signed by the swipe edge, a Y offset that follows the finger, and a corner radius.
 * cancelBackAnimation or animateWithDuration then returns scale and translation to rest and shows
 * the target view when finished. reset clears the recorded start state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.ViewUtils;

/**
 * Helper that animates the main container by the back event progress: 1. Scale of the main
 * container 2. Rounded corner of the main container 3. Translation X/Y of the main container.
 */
public class BackProgressAnimator extends BackAnimationHelper<View> {
    /**
     * Cap in pixels on the Y translation, read from a dimension resource. applyProgress has a
     * local of the same name, so it reaches this field as this.maxTranslationY.
     */
    public final float maxTranslationY;
    /**
     * Holds the touch Y given to setStartState. applyProgress measures vertical finger travel from
     * it, and reset sets it back to 0.
     */
    public float startProgress;

    /**
     * Both bounds are set by setStartState and cleared by reset. In this class they are only read
     * through their getters.
     */
    public Rect containerBounds;
    public Rect rootBounds;
    /**
     * Null until getMaxCornerRadius computes it once. reset does not clear it, so the cached value
     * survives across gestures.
     */
    public Integer maxCornerRadius;

    /**
     * Gap kept between the scaled view and its original edges. It is subtracted from half the size
     * lost to scaling before any translation.
     */
    public final float minEdgeGap;

    public BackProgressAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.minEdgeGap =
                resources.getDimension(Dimens.m3_back_progress_main_container_min_edge_gap);
        this.maxTranslationY =
                resources.getDimension(Dimens.m3_back_progress_main_container_max_translation_y);
    }

    /**
     * Cancel the on-going back animations.
     */
    public void cancelBackAnimation(View targetView) {
        // A null result from the base class ends the call here, with no animation and no reset.
        if (super.onCancelBackProgress() == null) {
            return;
        }

        AnimatorSet set = createBackAnimator(targetView);
        // Only a ClippableRoundedCornerLayout has a corner radius to restore, so the corner
        // animator is added to the set only in that case.
        if (view instanceof ClippableRoundedCornerLayout) {
            ClippableRoundedCornerLayout clippableLayout = (ClippableRoundedCornerLayout) view;
            ValueAnimator cornerAnimator = createCornerRadiusAnimator(clippableLayout);
            set.playTogether(cornerAnimator);
        }

        set.setDuration(cancelDuration);
        set.start();
        // reset runs right after start, not when the animation ends. The animators target fixed
        // values, so they never read the cleared fields.
        reset();
    }

    /**
     * Animates the corner radius from its current value back to getMaxCornerRadius, and writes
     * each frame's value into the layout.
     */
    public final ValueAnimator createCornerRadiusAnimator(ClippableRoundedCornerLayout clippableLayout) {
        ValueAnimator animator =
                ValueAnimator.ofFloat(clippableLayout.getCornerRadius(), getMaxCornerRadius());
        animator.addUpdateListener(
                (animation) -> {
                    clippableLayout.updateCornerRadius((float) animation.getAnimatedValue());
                });
        return animator;
    }

    /**
     * Builds a set, without starting it, that returns scale to 1 and translation to 0 together.
     * The end listener undoes the INVISIBLE set in onBackProgressed, and it also fires if the set
     * is cancelled.
     */
    public final AnimatorSet createBackAnimator(View targetView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f));
        set.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (targetView != null) {
                            targetView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return set;
    }

    /**
     * Works like the cancel path but takes a caller-given duration. It has no corner animation and
     * no base-class check.
     */
    public void animateWithDuration(long duration, View targetView) {
        AnimatorSet set = createBackAnimator(targetView);
        set.setDuration(duration);
        set.start();
        reset();
    }

    public int getMaxCornerRadius() {
        if (maxCornerRadius == null) {
            // Computed on first use and then cached. It is the largest display corner radius if
            // the view's top sits at screen y 0, and 0 otherwise.
            maxCornerRadius = isViewAtTop() ? computeMaxCornerRadius() : 0;
        }
        return maxCornerRadius;
    }

    public Rect getContainerBounds() {
        return containerBounds;
    }

    public Rect getRootBounds() {
        return rootBounds;
    }

    /**
     * Returns the largest of the four display corner radii from the root window insets. Before API
     * 31, or when there are no insets yet (such as a detached view), the result is 0.
     */
    public final int computeMaxCornerRadius() {
        if (Build.VERSION.SDK_INT >= 31) {
            WindowInsets windowInsets = view.getRootWindowInsets();
            if (windowInsets != null) {
                int topLeftCornerRadius = getRoundedCornerRadius(windowInsets, RoundedCorner.POSITION_TOP_LEFT);
                int topRightCornerRadius = getRoundedCornerRadius(windowInsets, RoundedCorner.POSITION_TOP_RIGHT);
                int bottomRightCornerRadius = getRoundedCornerRadius(windowInsets, RoundedCorner.POSITION_BOTTOM_RIGHT);
                int bottomLeftCornerRadius = getRoundedCornerRadius(windowInsets, RoundedCorner.POSITION_BOTTOM_LEFT);

                return Math.max(
                        Math.max(topLeftCornerRadius, topRightCornerRadius),
                        Math.max(bottomRightCornerRadius, bottomLeftCornerRadius));
            }
        }
        return 0;
    }

    public final int getRoundedCornerRadius(WindowInsets windowInsets, int position) {
        RoundedCorner roundedCorner = windowInsets.getRoundedCorner(position);
        // A corner that the display does not report counts as radius 0.
        return roundedCorner != null ? roundedCorner.getRadius() : 0;
    }

    /**
     * True only when the view's top is at screen y 0, as with a location of (0, 0) or (120, 0). An
     * offset such as y = 63 makes it false.
     */
    public final boolean isViewAtTop() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] == 0;
    }

    public final void reset() {
        startProgress = 0;
        rootBounds = null;
        containerBounds = null;
    }

    public void setStartState(float startProgress, View startingSlice) {
        // rootBounds is recomputed on every call. containerBounds keeps its previous value when
        // startingSlice is null.
        rootBounds = ViewUtils.calculateRectFromBounds(view);
        if (startingSlice != null) {
            containerBounds = ViewUtils.calculateOffsetRectFromBounds(view, startingSlice);
        }
        this.startProgress = startProgress;
    }

    /**
     * This method starts the back animation.
     *
     * @param backEvent The {@link BackEvent} containing information about the current back
     *     event.
     */
    public void onBackStarted(BackEvent backEvent, View targetView) {
        super.onStartBackProgress(backEvent);
        // Base state is set up first. The touch Y then becomes the reference point for vertical
        // travel in applyProgress.
        setStartState(backEvent.getTouchY(), targetView);
    }

    public void applyProgress(
            float progress, boolean isTranslatedToRight, float touchY, float targetCornerRadius) {
        // The base class eases the raw progress, and every interpolation below uses the eased
        // value.
        float processedProgress = interpolateProgress(progress);

        float currentWidth = view.getWidth();
        float currentHeight = view.getHeight();

        // Before layout the size is 0, and dividing by currentHeight below would give NaN or
        // infinity, so nothing is applied.
        if (currentWidth <= 0 || currentHeight <= 0) {
            return;
        }

        // Scale goes from 1 to 0.9, so eased progress 0.5 gives 0.95. The X target is half the
        // width lost at 0.9 scale minus minEdgeGap: width 1000 and gap 24 give 50 - 24 = 26. That
        // target is interpolated by progress and negated unless the view moves right.
        float scale = LerpUtils.lerp(1f, 0.9f, processedProgress);
        // calculate translation based on the fully scaled container width.
        float translationX =
                LerpUtils.lerp(
                                0,
                                Math.max(
                                        0,
                                        (currentWidth - (0.9f * currentWidth)) / 2f - minEdgeGap),
                                processedProgress)
                        * (isTranslatedToRight ? 1 : -1);

        // calculate maxTranslationY based on the scaled container Y translation.
        float heightDiff = currentHeight - (scale * currentHeight);
        // The Y cap uses the current scale rather than 0.9. For example, height 2000 at scale 0.95
        // loses 100 px, half of that is 50, minus a gap of 24 gives 26, and the result is then
        // limited by the resource cap.
        float maxTranslationY = Math.max(0, heightDiff / 2f - this.minEdgeGap);
        maxTranslationY = Math.min(maxTranslationY, this.maxTranslationY);

        // Vertical offset depends on finger travel as a share of the view's height, not on
        // progress. Moving 500 px down on a 2000 px view gives ratio 0.25, so translationY is 0.25
        // times the cap, signed by the direction of travel.
        float translationY = touchY - startProgress;
        float translationYRatio = Math.abs(translationY) / currentHeight;
        float translationYSign = Math.signum(translationY);
        translationY =
                LerpUtils.lerp(0, (float) maxTranslationY, translationYRatio)* translationYSign;

        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);

        // The corner radius moves from the resting maximum at zero progress toward
        // targetCornerRadius at full progress.
        if (view instanceof ClippableRoundedCornerLayout) {
            ((ClippableRoundedCornerLayout) view).updateCornerRadius(
                            LerpUtils.lerp(getMaxCornerRadius(), targetCornerRadius, processedProgress));
        }
    }

    public void onBackProgressed(BackEvent backEvent, View targetView, float targetCornerRadius) {
        // A null result from the base class drops this event without any visual change.
        if (super.onUpdateBackProgress(backEvent) == null) {
            return;
        }
        // The target view stays hidden during the gesture, and createBackAnimator's listener shows
        // it again. The visibility check skips calls that would change nothing.
        if (targetView != null) {
            if (targetView.getVisibility() != View.INVISIBLE) {
                targetView.setVisibility(View.INVISIBLE);
            }
        }
        // Swipe edge 0 means positive X translation, and any other edge value means negative.
        boolean isRTL = backEvent.getSwipeEdge() == 0;
        applyProgress(backEvent.getProgress(), isRTL, backEvent.getTouchY(), targetCornerRadius);
    }
}

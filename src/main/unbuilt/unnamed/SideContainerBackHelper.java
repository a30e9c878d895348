package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Back gesture helper for a side container: scales the container and its children with the back
 * progress and slides the container out when it is hidden.
 */
public class SideContainerBackHelper extends BackAnimationHelper<View> {
    /**
     * Distances in pixels from dimension resources; applyProgress divides them by the view size to
     * get scale deltas.
     */
    public final float maxScaleXShrinkDistance;
    public final float maxScaleXGrowDistance;
    public final float maxScaleYDistance;

    public SideContainerBackHelper(View view) {
        super(view);

        Resources res = view.getResources();
        maxScaleXShrinkDistance = res.getDimension(
                MaterialDimens.m3_back_progress_side_container_max_scale_x_distance_shrink);
        maxScaleXGrowDistance = res.getDimension(
                MaterialDimens.m3_back_progress_side_container_max_scale_x_distance_grow);
        maxScaleYDistance = res.getDimension(
                MaterialDimens.m3_back_progress_side_container_max_scale_y_distance);
    }

    /**
     * Animates the container and its children back to their unscaled size.
     */
    public void resetScale() {
        // A null result means there is no back event to finish, so no animation starts.
        if (super.consumeBackEvent() == null) {
            return;
        }

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1));
        // Children were counter-scaled during progress, so their reset runs in the same set and
        // for the same duration.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                scaleDown.playTogether(ObjectAnimator.ofFloat(child, View.SCALE_Y, 1));
            }
        }
        scaleDown.setDuration(cancelDuration);
        scaleDown.start();
    }

    /**
     * Gravity is resolved against the layout direction before masking, so relative start/end flags
     * match LEFT or RIGHT. Every bit of flag must be set.
     */
    public final boolean hasGravity(int gravityFlags, int flag) {
        return (GravityHelper.getAbsoluteGravity(gravityFlags, ViewCompat.uz(view)) & flag) == flag;
    }

    /**
     * Animates hide the side container content after the back gesture.
     *
     * @param backEvent The {@link BackGestureEvent} of the gesture.
     * @param gravity   The gravity of the side the container is attached to.
     * @param animatorListener Optional listener added to the hide animator.
     * @param updateListener  Optional update listener added to the hide animator.
     */
    public void animateHide(
            BackGestureEvent backEvent,
            int gravity,
            @Nullable Animator.AnimatorListener animatorListener,
            @Nullable ValueAnimator.AnimatorUpdateListener updateListener) {
        boolean isSystemBackBy = backEvent.getSwipeEdge() == 0;
        boolean expandedOffSetLtr = hasGravity(gravity, Gravity.LEFT);

        // Get left or right margin depending on which side of the container we are positioned.
        int margin = getSideMargin(expandedOffSetLtr);

        // Minus since we are pulling the view to the left to hide.
        float expandedOffset = view.getWidth()
                * view.getScaleX() + margin;

        // The slide covers the scaled width plus the side margin; e.g. width 300, scaleX 0.9 and
        // margin 16 give 286 px. The sign moves the view off its attached side.
        ObjectAnimator translationXAnimator =
                ObjectAnimator.ofFloat(
                        view, View.TRANSLATION_X, expandedOffSetLtr ? -expandedOffset : expandedOffset);
        if (updateListener != null) {
            translationXAnimator.addUpdateListener(updateListener);
        }
        translationXAnimator.setInterpolator(new FastOutSlowInInterpolator());
        // Use the backEvent's progress to pick a duration between the minimum and maximum.
        translationXAnimator.setDuration(
                MotionUtils.lerpInt(maxDuration, minDuration, backEvent.getProgress()));
        // Added before the caller's listener, so when the caller's onAnimationEnd runs,
        // translation is already 0 and progress 0 has been applied.
        translationXAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setTranslationX(0);
                        applyProgress(0f, isSystemBackBy, gravity);
                    }
                });
        if (animatorListener != null) {
            translationXAnimator.addListener(animatorListener);
        }
        translationXAnimator.start();
    }

    /**
     * Margin on the attached side; 0 when the layout params carry no margins.
     */
    public final int getSideMargin(boolean expandedOffSet) {
        int margin = 0;
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        if (viewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams =
                    (ViewGroup.MarginLayoutParams) viewLayoutParams;
            margin = expandedOffSet ? marginParams.leftMargin : marginParams.rightMargin;
        }

        return margin;
    }

    public void onBackStarted(BackGestureEvent backEvent) {
        super.startBackProgress(backEvent);
    }

    /**
     * Scales the side container and its children for the given progress amount.
     */
    public void applyProgress(float progress, boolean isSystemBackBy, int gravity) {
        progress = interpolateProgress(progress);
        boolean expandedOffsetLtr = hasGravity(gravity, Gravity.LEFT);
        // Whether X grows or shrinks depends on whether the swipe-edge flag matches the
        // container's side.
        boolean isBackEventStartEdge = isSystemBackBy == expandedOffsetLtr;
        int viewWidth = this.view.getWidth();
        int viewHeight = this.view.getHeight();

        // This also prevents a division by zero in the normalisation below.
        if (viewWidth <= 0 || viewHeight <= 0) {
            // Nothing to scale while the view has no size.
            return;
        }
        // Converts pixel distances to scale fractions; e.g. 24 px on a 240 px view gives 0.1, so
        // full progress scales X to 0.9 or 1.1.
        float progressNormalizeXShrink = maxScaleXShrinkDistance / viewWidth;
        float progressNormalizeXGrow = maxScaleXGrowDistance / viewWidth;
        float progressNormalizeY = maxScaleYDistance / viewHeight;

        // The pivot sits on the attached edge, so that edge stays in place while the far edge
        // moves.
        this.view.setPivotX(expandedOffsetLtr ? 0 : viewWidth);
        float scaleXDelta = MotionUtils.lerp(
                0, isBackEventStartEdge ? progressNormalizeXGrow : -progressNormalizeXShrink,
                progress);
        float scaleX = 1 + scaleXDelta;
        view.setScaleX(scaleX);
        float scaleY = 1
                - MotionUtils.lerp(0, progressNormalizeY, progress);

        this.view.setScaleY(scaleY);

        if (this.view instanceof ViewGroup) {

            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {

                View child = viewGroup.getChildAt(i);
                // Child pivots are placed at the container's edges, in the child's own
                // coordinates, so children scale about the same points as the container.
                child.setPivotX(
                        expandedOffsetLtr
                                ? viewWidth - child.getRight() + child.getWidth()
                                : -child.getLeft());
                child.setPivotY(
                        -child.getTop());
                // When the container grows, children are counter-scaled in X to roughly cancel the
                // growth.
                float childScaleX = isBackEventStartEdge ? (1 - scaleXDelta) : 1;
                // Keeps the child's aspect in line with the container; e.g. scaleX 1.1, scaleY
                // 0.95 and childScaleX 0.9 give about 1.042. A scaleY of 0 is guarded against.
                float childScaleY = scaleY != 0 ? scaleX / scaleY * childScaleX : 1;
                child.setScaleX(childScaleX);
                child.setScaleY(childScaleY);
            }
        }
    }

    public void onBackProgressed(BackGestureEvent backEvent, int gravity) {
        // A null result means no gesture is in progress, so nothing is scaled.
        if (super.updateBackProgress(backEvent) == null) {
            return;
        }
        boolean isSystemBackBy = backEvent.getSwipeEdge() == 0;
        applyProgress(backEvent.getProgress(), isSystemBackBy, gravity);
    }
}

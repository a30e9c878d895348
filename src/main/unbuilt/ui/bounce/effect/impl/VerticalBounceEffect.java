/*
 * Applies a vertical overscroll bounce by driving a view's translationY. MoveHandler turns each
 * pointer move into a vertical step and records the view's current translation in its own fields.
 * computeDistanceRatio scales that motion by how far the view has already moved relative to the
 * screen height. updateSpringParams chooses the stiffness and damping of the spring that moves
 * translationY, and applyTranslation writes each value after notifying the listener.
 */
package ui.bounce.effect.impl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import unnamed.BounceHost;
import unnamed.SpringAnimator;
import unnamed.SpringConfig;
import unnamed.TranslationListener;
import unnamed.ViewProperties;

public class VerticalBounceEffect extends BaseBounceEffect {
    public class MoveHandler extends TouchHandler {

        public MoveHandler() {
        }

        @Override
        public boolean handleMove(View v, MotionEvent ev, BaseBounceEffect.MoveCallback moveCallback) {
            // Positions are taken in screen space, so the view's own translation does not alter
            // the measured deltas; adding 0.5f rounds the value to the nearest pixel when it is
            // non-negative.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = (int) (ev.getX(0) + location[0] + 0.5f);
            int y = (int) (ev.getY(0) + location[1] + 0.5f);
            // Integer.MAX_VALUE marks that no down position exists yet, so this event only seeds
            // the positions and produces no step.
            if (downX == Integer.MAX_VALUE || downY == Integer.MAX_VALUE) {
                lastY = y;
                downY = y;
                lastX = x;
                downX = x;
                targetBackwards = false;
                Log.e("BounceEffect", "touch move but not down yet");
                return false;
            }
            int dx = x - lastX;
            int dy = y - lastY;
            // A jump larger than 1000 pixels on either axis is dropped without updating lastX or
            // lastY, so the next event is still measured from the earlier point.
            if (Math.abs(dx) > 1000 || Math.abs(dy) > 1000) {
                Log.e("BounceEffect", "current move distance exception need abandon dx=" + dx + " dy=" + dy);
                return false;
            }
            lastX = x;
            lastY = y;

            // The direction and clamping rules apply only when the caller passes one of this
            // effect's two callbacks; any other callback gets the raw dy and clears
            // targetBackwards.
            if (VerticalBounceEffect.this.callback != moveCallback && VerticalBounceEffect.this.altCallback != moveCallback) {
                targetBackwards = false;
            } else {
                // For example, dx=12 and dy=5 counts as horizontal: deltaY becomes 5 and the
                // method returns true instead of false.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // Mostly horizontal movement: record the state and report it as handled
                    this.startTranslation = v.getTranslationY();
                    this.deltaY = dy;
                    movingDown = deltaY > 0.0f;
                    return true;
                }
                // At most one step is clamped until targetBackwards is cleared again. With
                // maxStep=40, dy=-90 becomes -40 and the flag is set, so later large steps pass
                // through unchanged.
                if (!targetBackwards) {
                    int step = maxStep;
                    if (Math.abs(dy) > step && dy != 0) {
                        // Clamp the first large step to the maximum step size
                        dy = step * (dy < 0 ? -1 : 1);
                        targetBackwards = true;
                    }
                }
            }
            this.startTranslation = v.getTranslationY();
            this.deltaY = dy;
            movingDown = deltaY > 0.0f;
            return false;
        }
    }

    public VerticalBounceEffect(BounceHost slipHost) {
        super(slipHost);
    }

    @Override
    public float computeDistanceRatio(float translationValue, float bounceDistance, boolean isCurve) {
        float ratio;
        // The viewport length is the display height in pixels, not the height of the view.
        int screenHeght = host.getView().getContext().getResources().getDisplayMetrics().heightPixels;
        int viewPortLength = screenHeght;
        if (screenHeght < 1) {
            Log.e("BounceEffect", "viewPortLength:" + viewPortLength);
            return 1.0f;
        }
        if (!isCurve) {
            ratio = 0.8f;
        } else {
            // The curve's input is the overshoot past bounceDistance as a fraction of the screen
            // height. For example, translation 300, bounceDistance 100 and height 2000 give 0.1.
            ratio = computeCurve((Math.abs(translationValue) - Math.abs(bounceDistance)) / viewPortLength);
        }

        // For example, the fixed ratio of 0.8 becomes 0.32 in this mode.
        if (isCompact && isLowPower) {
            return ratio / 2.5f;
        }
        return ratio;
    }

    @Override
    public float getFlingVelocity(VelocityTracker tracker) {
        if (tracker == null) {
            return 0.0f;
        }
        // Velocity is in pixels per second and capped at 2000; any magnitude below 500 is reported
        // as no fling.
        tracker.computeCurrentVelocity(1000, 2000.0f);
        float velocity = tracker.getYVelocity();
        if (Math.abs(velocity) < 500.0f) {
            return 0.0f;
        }
        return velocity;
    }

    @Override
    public float getTranslation(View view) {
        return view.getTranslationY();
    }

    @Override
    public boolean isTranslationValid(View view) {
        float translationY = view.getTranslationY();
        // A translation beyond the float range fails the check, and the view is reset to 0 before
        // returning false.
        if (!(translationY > Float.MAX_VALUE) && !(translationY < -3.4028235E38f)) {
            return true;
        }
        Log.e("BounceEffect", "view tanslationY:" + translationY);
        view.setTranslationY(0.0f);
        return false;
    }

    @Override
    public void updateSpringParams() {
        float damping;
        View view = host.getView();
        float translation = view.getTranslationY();
        SpringAnimator animator = this.springAnimation;
        // A running spring is cancelled so the new configuration starts from the current
        // translation; otherwise the animator is created on the first call, bound to
        // TRANSLATION_Y.
        if (animator != null) {
            animator.cancel();
        } else {
            this.springAnimation = new SpringAnimator(view, ViewProperties.TRANSLATION_Y);
        }
        // Bands are set by distance from rest. With range=700, below 200.2 uses the first values,
        // above 399.7 the third, and anything between uses the middle values.
        if (mUseSoftSpring) {
            if (Math.abs(translation) < range * 0.286) {
                currentStiffness = softStiffness;
                damping = this.dampingRatio;
            } else if (Math.abs(translation) > range * 0.571) {
                currentStiffness = hardStiffness;
                damping = hardDamping;
            } else {
                currentStiffness = midStiffness;
                damping = midDamping;
            }
        } else if (mUseMediumSpring) {
            if (Math.abs(translation) < range * 0.286) {
                damping = 1.2f;
                currentStiffness = 360.0f;
            } else if (Math.abs(translation) > range * 0.571) {
                currentStiffness = 300.0f;
                damping = 1.0f;
            } else {
                currentStiffness = 330.0f;
                damping = 1.1f;
            }
        } else if (mUseHardSpring) {
            damping = 0.5f;
            currentStiffness = 150.0f;
        } else if (Math.abs(translation) < range * 0.286) {
            damping = 1.1f;
            currentStiffness = 330.0f;
        } else if (Math.abs(translation) > range * 0.571) {
            currentStiffness = 270.0f;
            damping = 0.9f;
        } else {
            currentStiffness = 300.0f;
            damping = 1.0f;
        }
        currentDamping = damping;
        this.springAnimation.setSpring(new SpringConfig(0.0f).setStiffness(currentStiffness).setDampingRatio(currentDamping));
    }

    @Override
    public void applyTranslation(View view, float value) {
        // The listener hears each value before the view is moved.
        TranslationListener listener = this.listener;
        if (listener != null) {
            listener.onTranslation(value);
        }
        view.setTranslationY(value);
    }

    @Override
    public BaseBounceEffect.TouchHandler createTouchHandler() {
        // Each call returns a fresh handler, so its recorded positions and flags start from their
        // initial values.
        return new MoveHandler();
    }

}

/*
 * Drives scroll motion along one axis, with OverScroller as the entry point and SplineScroller
 * holding every position, timing and mode value. startScroll sets mMode 0, in which
 * computeScrollOffset runs elapsed time through mInterpolator and hands the result to
 * applyProgress. fling and springBack set mMode 1, in which computeScrollOffset calls update and,
 * once that returns false, continueFling to chain the next phase. Flings decelerate along
 * precomputed spline tables, and a start outside [min, max] is pulled back by springAnimation,
 * whose property writes current directly. Callers poll computeScrollOffset each frame and then
 * read getCurrPos.
 */
package com.transsion.widgetslib.view.swipmenu;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.dynamicanimation.animation.ua;
import androidx.dynamicanimation.animation.ub;
import androidx.dynamicanimation.animation.uc;

import unnamed.m34;

public class OverScroller {

    /**
     * Quintic ease-out: shifts f to f-1, raises it to the fifth power and adds 1, so 0 maps to 0
     * and 1 maps to 1; for example 0.5 gives 1-0.03125 = 0.96875.
     */
    public static final Interpolator DECELERATE_QUINT = new Interpolator() {
        @Override public float getInterpolation(float f) {
            f -= 1.0f;
            return f * f * f * f * f + 1.0f;
        }
    };

    /**
     * Owns all motion state, and getScroller hands out this same instance, so changes made through
     * it show up here.
     */
    public final SplineScroller mScroller;

    public TimeInterpolator mInterpolator;

    /**
     * 0 selects the timed path driven by mInterpolator, 1 the physics path driven by
     * SplineScroller.update; this is separate from SplineScroller.mode.
     */
    public int mMode;

    /**
     * When true, a fling that starts before the previous motion finished adds that motion's
     * velocity if both point the same way.
     */
    public final boolean mFlywheel;

    public OverScroller(Context context) {
        this(context, null);
    }

    public OverScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    /**
     * A null interpolator falls back to DECELERATE_QUINT, as setInterpolator(null) does, so
     * mInterpolator is never null.
     */
    public OverScroller(Context context, Interpolator interpolator, boolean flywheel) {
        if (interpolator == null) {
            mInterpolator = DECELERATE_QUINT;
        } else {
            mInterpolator = interpolator;
        }
        mFlywheel = flywheel;
        mScroller = new SplineScroller(context);
    }

    /**
     * Sets sync to true (the spring property setter sets it to false) before reading current.
     */
    public final int getCurrPos() {
        SplineScroller.setSync(mScroller, true);
        return SplineScroller.getCurrent(mScroller);
    }

    public float getCurrVelocity() {
        return SplineScroller.getCurrVelocity(mScroller);
    }

    public final int getDuration() {
        return SplineScroller.getDuration(mScroller);
    }

    public final int getFinalPos() {
        return SplineScroller.getFinal(mScroller);
    }

    public SplineScroller getScroller() {
        return mScroller;
    }

    public final int getStartPos() {
        return SplineScroller.getStart(mScroller);
    }

    /**
     * Also retargets a running spring, recomputes splineDistance from start and clears the
     * finished flag.
     */
    public void setFinalPos(int f) {
        mScroller.setFinalPosition(f);
    }

    public final void setFriction(float friction) {
        mScroller.setFriction(friction);
    }

    public void setInterpolator(TimeInterpolator ti) {
        if (ti == null) {
            mInterpolator = DECELERATE_QUINT;
            return;
        }
        mInterpolator = ti;
    }

    public void finish() {
        mScroller.finish();
    }

    public boolean computeScrollOffset() {
        // Returns false only when nothing was running on entry; the frame on which motion
        // completes still returns true, so the caller draws the final position once.
        if (isFinished()) return false;
        switch (mMode) {
            case 0:
                // While the spring runs, it moves current through its property, so this path
                // leaves current alone.
                if (isSpringing()) {
                    return true;
                }
                long now = AnimationUtils.currentAnimationTimeMillis();
                long startTime = SplineScroller.getStartTime(mScroller);
                int duration = SplineScroller.getDuration(mScroller);
                // Example: startTime 1000, duration 250, now 1100 gives progress 0.4;
                // DECELERATE_QUINT turns that into 1-0.6^5 = 0.92224 of the distance.
                if (now - startTime < duration) {
                    float ia = mInterpolator.getInterpolation((now - startTime) / (float) duration);
                    mScroller.applyProgress(ia);
                    break;
                } else {
                    // Once elapsed time reaches duration, finish snaps current to finalPosition.
                    finish();
                    break;
                }
            case 1:
                // update returns false once its time window is over; continueFling then tries to
                // chain a clamp spring or a springback, and only if both fail does the scroller
                // finish.
                if (!SplineScroller.isFinished(mScroller) && !mScroller.update()
                        && !mScroller.continueFling()) {
                    mScroller.finish();
                    break;
                } else {
                    return true;
                }
        }
        return true;
    }

    public void fling(int start, int velocityX, int min, int max, int initialOverX) {
        if (mFlywheel && !isFinished()) {
            // Example: an ongoing 1200 px/s plus a new 3000 px/s gives 4200; opposite signs, or an
            // old velocity of 0, leave the new value as it is.
            float oldVel = getCurrVelocity();
            if (Math.signum((float) velocityX) == Math.signum(oldVel)) {
                velocityX = (int) (velocityX + oldVel);
            }
        }
        // The mode must be set before delegating, because computeScrollOffset picks its path from
        // mMode alone.
        mMode = 1;
        mScroller.fling(start, velocityX, min, max, initialOverX);
    }

    public final boolean isFinished() {
        return SplineScroller.isFinished(mScroller);
    }

    /**
     * SplineScroller mode 3 is set only by startSpringback and startSpring, so this is true while
     * a spring-driven phase has not yet finished.
     */
    public boolean isSpringing() {
        return SplineScroller.getMode(mScroller) == 3 && !isFinished();
    }

    public void abortAnimation() {
        mScroller.abort();
    }

    /**
     * Returns true only when startX lies outside [min, max] and a spring toward the nearer bound
     * was started.
     */
    public boolean springBack(int start, int min, int max) {
        mMode = 1;
        return mScroller.springBack(start, min, max);
    }

    public void startScroll(int startX, int dx, int duration) {
        mMode = 0;
        // Uses the timed path; the friction argument passed down is 0.
        mScroller.startScrollDefault(startX, dx, duration);
    }

    /**
     * Holds one motion's state: start, target and current position, clock, velocity and the
     * spring, which every mode reads and writes in place.
     */
    public static class SplineScroller {

        /**
         * Starts at the platform default scroll friction; it scales both the fling distance and
         * the deceleration log.
         */
        public float friction;
        public boolean sync;
        /**
         * update reads 0 as spline fling, 1 as cubic easing, 2 as constant acceleration and 3 as
         * spring, where the spring animation moves current itself.
         */
        public int mode;
        public boolean finished;
        public float currVelocity;
        public int finalPosition;
        public int current;
        public int start;
        public int velocity;
        public float acceleration;
        public int duration;
        /**
         * splineDuration stays at the full spline length used for table lookups, while duration
         * may be shortened by adjustDuration when a fling is clamped.
         */
        public int splineDuration;
        /**
         * Signed distance the unclamped spline would travel; update scales table positions by it.
         */
        public int splineDistance;
        /**
         * Set from fling's over argument; update's mode 1 uses it as the travel amplitude.
         */
        public int distance;
        /**
         * Derived from display density in the constructor; at density 3.0 it is
         * 3*160*386.0878*0.84, about 155,671.
         */
        public float physicalCoeff;
        public long startTime;
        public ub springAnimation;
        /**
         * 3.0 is only the initial value; the constructor replaces it with the display density,
         * which fling uses for its velocity threshold.
         */
        public float density = 3.0f;
        public ua.ur springListener;
        public Context mContext;
        /**
         * ln(0.78)/ln(0.9), about 2.3582; the spline distance exponent D/(D-1) is then about
         * 1.736.
         */
        public static float DECELERATION_RATE = ((float) (Math.log(0.78d) / Math.log(0.9d)));
        private static final float INFLEXION = 0.35f;
        private static final float START_TENSION = 200.0f;
        private static final float END_TENSION = 1.0f;
        private static final float P1 = 0.175f;
        private static final float P2 = 0.35000002f;
        private static final int NB_SAMPLES = 100;
        /**
         * 101 entries: indices 0 to 99 come from the bisection below and index 100 is set to 1.
         */
        public static final float[] SPLINE_POSITION = new float[101];
        public static final float[] SPLINE_TIME_INVERSE = new float[101];

        // Property through which the spring animation reads and writes the current position.
        public final m34<SplineScroller> spring = new m34<SplineScroller>("splineOverScrollerSpring") {
            @Override
            public float ua(SplineScroller object) {
                return SplineScroller.getCurrent(object);
            }

            @Override
            public void ub(SplineScroller object, float value) {
                SplineScroller.setSync(object, false);
                SplineScroller.setCurrent(object, (int) value);
            }
        };

        // Precomputes the spline position and inverse time tables by bisection.
        static {
            // xMin and yMin live outside the loop, so each bisection starts at the previous
            // sample's root; this is valid because alpha rises and both curves rise with it.
            float xMin = 0.0f;
            float yMin = 0.0f;
            for (int i = 0; i < NB_SAMPLES; i++) {
                float alpha = i / 100.0f;

                float xMax = 1.0f;
                float x;
                float oneMinusX;
                float coef;
                float xCubed;
                while (true) {
                    // Bisects the curve parameter until the first curve's coordinate is within
                    // 1e-5 of alpha, halving the interval each pass.
                    x = (xMax - xMin) / 2.0f + xMin;
                    oneMinusX = 1.0f - x;
                    coef = x * 3.0f * oneMinusX;
                    xCubed = x * x * x;
                    float tx = (oneMinusX * P1 + x * P2) * coef + xCubed;
                    if (Math.abs(tx - alpha) < 1.0E-5d) {
                        break;
                    }
                    if (tx > alpha) {
                        xMax = x;
                    } else {
                        xMin = x;
                    }
                }
                // Evaluates the second coordinate at that parameter, using control values 0.5 and
                // 1, to get the position fraction for time alpha.
                SPLINE_POSITION[i] = coef * (oneMinusX * 0.5f + x) + xCubed;

                float yMax = 1.0f;
                while (true) {
                    // The inverse table swaps the roles: it solves the position curve for alpha
                    // and then evaluates the time curve at that parameter.
                    float y = (yMax - yMin) / 2.0f + yMin;
                    float oneMinusY = 1.0f - y;
                    float yCoef = y * 3.0f * oneMinusY;
                    float yCubed = y * y * y;
                    float dy = (oneMinusY * 0.5f + y) * yCoef + yCubed;
                    if (Math.abs(dy - alpha) < 1.0E-5d) {
                        SPLINE_TIME_INVERSE[i] = yCoef * (oneMinusY * P1 + y * P2) + yCubed;
                        break;
                    }
                    if (dy > alpha) {
                        yMax = y;
                    } else {
                        yMin = y;
                    }
                }
            }
            // The loop stops at 99, so both endpoints are fixed at exactly 1.
            SPLINE_TIME_INVERSE[100] = 1.0f;
            SPLINE_POSITION[100] = 1.0f;
        }

        public static float getSpringVelocity(int endDistance) {
            // Constant magnitude, opposite in sign to its argument; for example 500 gives -2000
            // and -300 gives 2000.
            return endDistance > 0 ? -2000.0f : 2000.0f;
        }

        public SplineScroller(Context context) {
            this.friction = ViewConfiguration.getScrollFriction();
            this.mode = 0;
            this.sync = true;
            this.mContext = context;
            this.finished = true;
            this.density = context.getResources().getDisplayMetrics().density;
            this.physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
            springAnimation = new ub(this, spring);
            springAnimation.uc(new ua.ur() {
                @Override
                public void ua(ua animation, float value, float velocity) {
                    // The listener is looked up on every callback, so setSpringAnimationListener
                    // can change it while a spring runs; null means no forwarding.
                    if (SplineScroller.getSpringListener(SplineScroller.this) != null) {
                        SplineScroller.getSpringListener(SplineScroller.this).ua(animation, value, velocity);
                    }
                }
            });
            springAnimation.ub(new ua.uq() {
                @Override public void ua(ua animation, boolean cancel, float value,
                                       float velocity) {
                    // finish snaps current to finalPosition first; the spring's final value then
                    // overwrites current and mode returns to 0.
                    SplineScroller.this.finish();
                    mode = 0;
                    current = (int) value;
                }
            });
        }

        public static boolean isFinished(SplineScroller scroller) {
            return scroller.finished;
        }

        /**
         * Static accessors act on the given instance; each setter returns the value it stored.
         */
        public static boolean setSync(SplineScroller scroller, boolean sync) {
            scroller.sync = sync;
            return sync;
        }

        public static int getCurrent(SplineScroller scroller) {
            return scroller.current;
        }

        public static int setCurrent(SplineScroller scroller, int current) {
            scroller.current = current;
            return current;
        }

        public static float getCurrVelocity(SplineScroller scroller) {
            return scroller.currVelocity;
        }

        public static int getStart(SplineScroller scroller) {
            return scroller.start;
        }

        public static int getFinal(SplineScroller scroller) {
            return scroller.finalPosition;
        }

        public static int getDuration(SplineScroller scroller) {
            return scroller.duration;
        }

        public static long getStartTime(SplineScroller scroller) {
            return scroller.startTime;
        }

        public static int getMode(SplineScroller scroller) {
            return scroller.mode;
        }

        public static int setMode(SplineScroller scroller, int mode) {
            scroller.mode = mode;
            return mode;
        }

        public static ua.ur getSpringListener(SplineScroller scroller) {
            return scroller.springListener;
        }

        public void startScroll(int start, int distance, int duration, float friction) {
            // Records endpoints and the clock for the timed path; current then moves only through
            // applyProgress, called from OverScroller.computeScrollOffset.
            this.finished = false;
            this.start = start;
            this.current = start;
            this.finalPosition = start + distance;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = duration;
            this.acceleration = 0.0f;
            this.velocity = 0;
        }

        public final void startSpringback(int start, int end, int velocity) {
            // A spring already running is stopped before the new one is set up with START_TENSION
            // and END_TENSION.
            if (springAnimation != null && springAnimation.uh()) {
                springAnimation.ud();
            }
            this.finished = false;
            this.mode = 3;
            this.start = start;
            this.current = start;
            this.finalPosition = end;
            springAnimation.ux(new uc(end).uf(START_TENSION).ud(END_TENSION));
            springAnimation.uo(velocity);
            // The spring is given the starting velocity before it is started.
            springAnimation.uq();
        }

        public boolean update() {
            double currentDistance;
            if (this.mode == 3) {
                // In mode 3 the spring moves current itself, so update only reports the finished
                // flag.
                return this.finished;
            }
            long currentDuration = AnimationUtils.currentAnimationTimeMillis() - this.startTime;
            if (currentDuration == 0) {
                // At zero elapsed time the result is true only if duration is positive; springBack
                // leaves duration at 0.
                return this.duration > 0;
            } else if (currentDuration > ((long) this.duration)) {
                // Past its duration, update returns false without moving current, and
                // continueFling or finish sets the end state.
                return false;
            } else {
                switch (this.mode) {
                    case 0:
                        // Interpolates linearly between table samples; for example splineDuration
                        // 800 and 250 ms elapsed give t 0.3125, index 31, and distanceCoef = P[31]
                        // + 0.0025*slope.
                        float t = ((float) currentDuration) / ((float) this.splineDuration);
                        int index = (int) (t * 100.0f);
                        float velocityCoef;
                        float distanceCoef;
                        if (index < NB_SAMPLES) {
                            float tInf = index / 100.0f;
                            int nextIndex = index + 1;
                            float dInf = SPLINE_POSITION[index];
                            velocityCoef = (SPLINE_POSITION[nextIndex] - dInf) / (nextIndex / 100.0f - tInf);
                            distanceCoef = dInf + (t - tInf) * velocityCoef;
                        } else {
                            distanceCoef = 1.0f;
                            velocityCoef = 0.0f;
                        }
                        // velocityCoef is distance fraction per time fraction, so multiplying by
                        // splineDistance/splineDuration and 1000 gives px/s.
                        this.currVelocity = velocityCoef * this.splineDistance / this.splineDuration * 1000.0f;
                        currentDistance = distanceCoef * this.splineDistance;
                        break;
                    case 1:
                        // Cubic 3r^2-2r^3 runs from 0 to distance in the sign of velocity; at r
                        // 0.5 it gives 0.75-0.25 = 0.5 of the distance.
                        float durationRatio = ((float) currentDuration) / ((float) this.duration);
                        float durationRatioSquared = durationRatio * durationRatio;
                        float sign = Math.signum((float) this.velocity);
                        this.currVelocity = sign * this.distance * 6.0f * (-durationRatio + durationRatioSquared);
                        currentDistance = this.distance * sign * (3.0f * durationRatioSquared - 2.0f * durationRatio * durationRatioSquared);
                        break;
                    case 2:
                        // Constant-acceleration motion using velocity and acceleration, with
                        // elapsed time in seconds.
                        float seconds = currentDuration / 1000.0f;
                        this.currVelocity = this.velocity + this.acceleration * seconds;
                        currentDistance = this.velocity * seconds + this.acceleration * seconds * seconds / 2.0f;
                        break;
                    default:
                        currentDistance = 0.0d;
                        break;
                }
                this.current = this.start + ((int) Math.round(currentDistance));
                return true;
            }
        }

        /**
         * Example: start 100, finalPosition 300 and progress 0.25 give 150; progress above 1
         * overshoots, and a running spring (mode 3) ignores the call.
         */
        public void applyProgress(float progress) {
            if (this.mode != 3) {
                this.current = this.start + Math.round(((float) (this.finalPosition - this.start)) * progress);
            }
        }

        public void setSpringAnimationListener(ua.ur l) {
            this.springListener = l;
        }

        /**
         * When a fling is clamped, this shortens duration to the time the spline takes to cover
         * the clamped fraction; a ratio of 1 or more leaves it unchanged.
         */
        public final void adjustDuration(int start, int oldFinal, int newFinal) {
            float xPrimeRatio = Math.abs((float) (newFinal - start) / (oldFinal - start));
            int index = (int) (xPrimeRatio * 100.0f);
            if (index < 100) {
                // Example: start 0, oldFinal 1000 and newFinal 400 give ratio 0.4 and index 40, so
                // duration is multiplied by SPLINE_TIME_INVERSE[40].
                float point0 = ((float) index) / 100.0f;
                float point1 = ((float) (index + 1)) / 100.0f;
                float aFloat = SPLINE_TIME_INVERSE[index];
                float timeCoef = aFloat + (xPrimeRatio - point0) / (point1 - point0) * (SPLINE_TIME_INVERSE[index + 1] - aFloat);
                this.duration = (int) (this.duration * timeCoef);
            }
        }

        public boolean continueFling() {
            switch (this.mode) {
                case 0:
                    // An unshortened duration means the spline ended on its own target, so there
                    // is nothing to chain.
                    if (this.duration >= this.splineDuration) {
                        return false;
                    }
                    // The fling was clamped at a bound, so a spring starts there, carrying the
                    // velocity the spline had when it hit.
                    this.current = this.start = this.finalPosition;
                    this.velocity = (int) this.currVelocity;
                    this.acceleration = getSpringVelocity(this.velocity);
                    // startTime moves forward by the time the finished phase used, so the next
                    // phase's clock continues from where it ended.
                    startTime += this.duration;
                    startSpring();
                    break;
                case 1:
                    return false;
                case 2:
                    startTime += this.duration;
                    startSpringback(this.finalPosition, this.start, 0);
                    break;
                default:
                    break;
            }
            // One update right away puts current in line with the new phase; every case that
            // reaches here returns true.
            update();
            return true;
        }

        /**
         * Unlike abort, finish moves current to finalPosition.
         */
        public void finish() {
            if (this.springAnimation != null && this.springAnimation.uh()) {
                this.springAnimation.ud();
            }
            this.current = this.finalPosition;
            this.finished = true;
        }

        public void fling(int start, int velocity, int min, int max, int over) {
            this.distance = over;
            this.finished = false;
            // Below density*1500 the speed is replaced by ±1500; at density 3, 2000 becomes 1500,
            // and 0 becomes +1500.
            if (Math.abs(velocity) < this.density * 1500.0f) {
                velocity = velocity < 0 ? -1500 : 1500;
            }
            this.velocity = velocity;
            this.currVelocity = (float) velocity;
            this.splineDuration = 0;
            this.duration = 0;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.start = start;
            this.current = start;
            if (start > max || start < min) {
                // Starting outside the bounds skips the spline and springs back to the nearer
                // bound with zero velocity.
                startSpringback(start, start > max ? max : min, 0);
                return;
            }
            this.mode = 0;
            double totalDistance = 0.0d;
            if (velocity != 0) {
                this.splineDuration = getSplineFlingDuration(velocity);
                this.duration = this.splineDuration;
                totalDistance = getSplineFlingDistance(velocity);
            }
            // The sign comes from currVelocity, which holds the same value as velocity here.
            this.splineDistance = (int) (totalDistance * ((double) Math.signum(this.currVelocity)));
            this.finalPosition = this.start + this.splineDistance;
            // Clamps the target to [min, max] and shortens duration to match; the two checks run
            // in turn.
            if (this.finalPosition < min) {
                adjustDuration(this.start, this.finalPosition, min);
                this.finalPosition = min;
            }
            if (this.finalPosition > max) {
                adjustDuration(this.start, this.finalPosition, max);
                this.finalPosition = max;
            }
        }

        public final double getDecelerationLog(int velocity) {
            // ln(|v|*0.35/(friction*physicalCoeff)); for example, when |v|*0.35 equals
            // friction*physicalCoeff, the log is 0.
            return Math.log((double) ((Math.abs(velocity) * INFLEXION) / (this.friction * this.physicalCoeff)));
        }

        public final double getSplineFlingDistance(int velocity) {
            double l = getDecelerationLog(velocity);
            float decelerationRate = DECELERATION_RATE;
            // With a log of 0, the distance equals friction*physicalCoeff; faster flings grow it
            // by exp(1.736*l).
            return this.friction * this.physicalCoeff * Math.exp(decelerationRate / (decelerationRate - 1.0d) * l);
        }

        public final int getSplineFlingDuration(int velocity) {
            // Milliseconds: 1000*exp(l/(D-1)), with 1/(D-1) about 0.736, so a log of 0 gives 1000
            // ms.
            return (int) (Math.exp(getDecelerationLog(velocity) / (DECELERATION_RATE - 1.0d)) * 1000.0d);
        }

        public final void startSpring() {
            this.mode = 3;
            // Springs in place at start with 0.85 of velocity, since END_TENSION is 1; for example
            // 2000 becomes 1700.
            startSpringback(this.start, this.start, (int) (((float) this.velocity) * END_TENSION * 0.85f));
        }

        public void setFinalPosition(int finalPosition) {
            this.finalPosition = finalPosition;
            if (this.mode == 3 && this.springAnimation != null) {
                this.springAnimation.ut(finalPosition);
            }
            this.splineDistance = this.finalPosition - this.start;
            this.finished = false;
        }

        public void setFriction(float friction) {
            this.friction = friction;
        }

        public void abort() {
            if (this.springAnimation != null && this.springAnimation.uh()) {
                this.springAnimation.ud();
            }
            // Unlike finish, abort leaves current where it is.
            this.finished = true;
        }

        /**
         * Any running motion is stopped first; inside [min, max] nothing starts and the result is
         * false.
         */
        public boolean springBack(int startX, int min, int max) {
            // abort runs first so a running spring cannot keep writing current after the reset.
            abort();
            this.finalPosition = startX;
            this.start = startX;
            this.current = startX;
            this.velocity = 0;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = 0;
            if (startX < min) {
                startSpringback(startX, min, 0);
            } else if (startX > max) {
                startSpringback(startX, max, 0);
            }
            return !this.finished;
        }

        public void startScrollDefault(int start, int distance, int duration) {
            // Friction 0 is passed, and startScroll does not use it.
            startScroll(start, distance, duration, (float) 0);
        }
    }
}

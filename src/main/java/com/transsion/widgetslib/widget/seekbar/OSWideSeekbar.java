/*
 * Draws a horizontal wide bar whose filled part runs from the left end of the track to a point
 * proportional to a float progress between min and max, and lets the user drag or tap along it to
 * set that progress. Measuring fixes the track ends mLeft and mRight and the length between them.
 * onDraw maps progress to the fill end, and touch handling maps a clamped x position back to
 * progress. While pressed, both strokes animate up to 1.6 times their base widths and shrink back
 * on release. Defaults come from a ConfigBuilder applied in the constructor; XML attributes then
 * override the range and progress, and the range is normalised.
 */
package com.transsion.widgetslib.widget.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.transsion.widgetslib.util.Utils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import unnamed.AttrRes;
import unnamed.ContextColors;
import unnamed.HiosColorRes;
import unnamed.Styleables;

public class OSWideSeekbar extends View {

    private static final long MIN_INTERVAL_TIME = 0;
    private final Context mContext;
    private final Paint mPaint;
    /**
     * Fill end in view pixels. The touch code sets it while dragging, and onDraw recomputes it
     * from progress at all other times.
     */
    private float mThumbCenterX, mPreThumbCenterX;
    private int mTrackColor, mSecondTrackColor;
    private float mCurrentTrackWidth, mCurrentSecondTrackWidth;
    /**
     * mLeft and mRight are the track ends found in onMeasure. The two Source widths are the
     * unpressed stroke widths that the press animators scale.
     */
    private float mLeft, mRight, mSourceTrackWidth, mSourceSecondTTrackWidth;
    private float mTrackLength;
    private float mTouchXDown, mTouchXMove;
    private boolean isThumbOnDragging;
    /**
     * mDelta is mMax minus mMin. initConfigByPriority keeps it above zero, so the divisions by it
     * in drawing and progress maths are defined.
     */
    private float mMin, mMax, mProgress, mDelta;
    private ConfigBuilder mOSSectionSeekBarBuilder;
    private float padding = dp2px(2);
    private final int mTextSpace;
    private final Rect mRectText;
    private long mStartTounchTime = 0, mStopTounchTime = 0;
    private ValueAnimator pressValueAnimator;
    private ValueAnimator unPressValueAnimator;

    public OSWideSeekbar(Context context) {
        this(context, null);
    }

    public OSWideSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSWideSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before getConfigBuilder, because the ConfigBuilder constructor reads
        // the view's context to resolve its colours.
        this.mContext = context;
        // Applies the builder defaults: widths, colours and a 0..100 range. The attribute reads
        // below then replace min, max and progress, and initConfigByPriority re-normalises them.
        getConfigBuilder().apply();
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.OSWideSeekbar, defStyleAttr, 0);
        mMin = a.getFloat(Styleables.OSWideSeekbar_osWideSeekbarMin, 0);
        mMax = a.getFloat(Styleables.OSWideSeekbar_osWideSeekbarMax, 100);
        // Progress defaults to the attribute min that was just read, not to the builder's 0.
        mProgress = a.getFloat(Styleables.OSWideSeekbar_osWideSeekbarProgress, mMin);
        setEnabled(a.getBoolean(Styleables.OSWideSeekbar_android_enabled, isEnabled()));
        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mRectText = new Rect();
        mTextSpace = dp2px(2);
        initConfigByPriority();
        // When Utils.isRtl() is true and the view has no rotation of its own, it is turned 180
        // degrees, so the filled part grows from the other edge. Touch coordinates arrive in view
        // space, so the touch code needs no mirroring.
        if (Utils.isRtl() && getRotation() == 0) {
            setRotation(180f);
        }
    }


    /**
     * Clamps a touch x to the track. With mLeft 20 and mRight 420, an x of 5 gives 20, 500 gives
     * 420, and 200 stays 200.
     */
    private float calThumbCxWhenSeekStepSection(final float touchX) {
        if (touchX <= mLeft) {
            return mLeft;
        } else if (touchX >= mRight) {
            return mRight;
        } else {
            return touchX;
        }
    }

    /**
     * Inverse of the mapping in onDraw. With mLeft 20, a track length of 400, min 0 and max 100, a
     * thumb at 120 gives (100 * 100 / 400) + 0 = 25. This needs onMeasure to have set a non-zero
     * track length first.
     */
    private float calculateProgress() {
        return (mThumbCenterX - mLeft) * mDelta / mTrackLength + mMin;
    }

    private ValueAnimator createPressValueAnimator() {
        // Starts from the current width ratio, so a press during an unfinished release continues
        // from the present width. For example, 1.3 grows to 1.6 instead of jumping back to 1.0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentSecondTrackWidth / mSourceSecondTTrackWidth, 1.6f);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentSecondTrackWidth = mSourceSecondTTrackWidth * (float) animation.getAnimatedValue();
                // Both strokes share one scale factor, so the track and the fill keep their
                // relative widths throughout the animation.
                mCurrentTrackWidth = mSourceTrackWidth * (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return valueAnimator;
    }

    private ValueAnimator createUnPressValueAnimator() {
        // Shrinks from whatever ratio the press animation reached back to the base widths, 1.0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentSecondTrackWidth / mSourceSecondTTrackWidth, 1.0f);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentSecondTrackWidth = mSourceSecondTTrackWidth * (float) animation.getAnimatedValue();
                mCurrentTrackWidth = mSourceTrackWidth * (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return valueAnimator;
    }

    public static int dp2px(final int dp) {
        // Converts with the system display metrics rather than this view's resources.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private float formatFloat(final float f) {
        return BigDecimal.valueOf(f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Normalises the range. Equal bounds fall back to 0..100, reversed bounds are swapped, and
     * progress is clamped inside. For example, min 80 and max 20 become 20..80, and a progress of
     * 90 becomes 80.
     */
    private void initConfigByPriority() {
        if (mMin == mMax) {
            mMin = 0;
            mMax = 100;
        }
        if (mMin > mMax) {
            float tmp = mMax;
            mMax = mMin;
            mMin = tmp;
        }
        if (mProgress < mMin) {
            mProgress = mMin;
        }
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        mDelta = mMax - mMin;
        setProgress(mProgress);
    }

    private int secondTrackColor() {
        int resId = HiosColorRes.os_platform_basic_color_hios;
        TypedValue typedValue = new TypedValue();
        // Uses the theme's platform colour attribute when the theme resolves it, and the fixed
        // colour resource otherwise.
        if (mContext.getTheme().resolveAttribute(AttrRes.os_platform_basic_color, typedValue, true)) {
            resId = typedValue.resourceId;
        }
        return ContextColors.getColor(mContext, resId);
    }

    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public void config(ConfigBuilder builder) {
        mMin = builder.min;
        mMax = builder.max;
        mProgress = builder.progress;
        // Current and source widths are both set from the builder, so any press scaling is reset
        // to 1.
        mCurrentTrackWidth = builder.trackWidth;
        mCurrentSecondTrackWidth = builder.secondTrackWidth;
        mTrackColor = builder.trackColor;
        mSecondTrackColor = builder.secondTrackColor;
        mSourceTrackWidth = builder.trackWidth;
        mSourceSecondTTrackWidth = builder.secondTrackWidth;

        initConfigByPriority();
        // Drops the builder, so the next getConfigBuilder call returns fresh defaults instead of
        // the values just applied.
        mOSSectionSeekBarBuilder = null;
        requestLayout();
    }

    /**
     * Returns the builder holding the default configuration, creating it if needed.
     */
    public ConfigBuilder getConfigBuilder() {
        if (mOSSectionSeekBarBuilder == null) {
            mOSSectionSeekBarBuilder = new ConfigBuilder(this);
        }
        return mOSSectionSeekBarBuilder;
    }

    public float getMax() {
        return mMax;
    }

    public float getMin() {
        return mMin;
    }

    public ProgressListener getOnProgressChangedListener() {
        return null;
    }

    public int getProgress() {
        // Rounds the float progress to the nearest whole number, so 24.5 reads as 25.
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = mLeft;
        float right = mRight;
        // Vertical centre of both strokes. It sits 0.6 of the base fill width plus twice the text
        // space below the top padding, inside the height that onMeasure reserves for the 1.6-times
        // pressed width.
        float cy = getPaddingTop() + 0.6f * mSourceSecondTTrackWidth + 2 * mTextSpace;
        if (!isThumbOnDragging) {
            // Maps progress to x. With min 0, max 100, a track length of 400 and mLeft 20, a
            // progress of 25 gives 120.
            mThumbCenterX = (mTrackLength / mDelta) * (getProgressFloat() - mMin) + left;
        }
        mPaint.setColor(mTrackColor);
        mPaint.setStrokeWidth(mCurrentTrackWidth);
        // The full track is drawn first, and the fill is drawn over it up to the fill end.
        canvas.drawLine(left, cy, right, cy, mPaint);
        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(mCurrentSecondTrackWidth);
        canvas.drawLine(left, cy, mThumbCenterX, cy, mPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is fixed by the largest fill width, 1.6 times the base, plus padding and text
        // space, and it ignores the height measure spec. Width falls back to 180dp only when the
        // spec allows it.
        int defaultHeight = (int) (1.6 * mSourceSecondTTrackWidth) + getPaddingTop() + getPaddingBottom() + 2 * mTextSpace;
        int defaultWidth = dp2px(180);

        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), defaultHeight);
        // Insets each track end by the current stroke width. Round caps extend half a stroke past
        // each end, so they stay inside the view even at 1.6 times the width.
        mLeft = getPaddingLeft() + mTextSpace + mCurrentTrackWidth;
        mRight = getMeasuredWidth() - getPaddingRight() - mTextSpace - mCurrentTrackWidth;
        mTrackLength = mRight - mLeft;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Progress is read before the superclass state is restored, and then re-applied
            // through setProgress to schedule a redraw.
            mProgress = bundle.getFloat("progress");
            super.onRestoreInstanceState(bundle.getParcelable("save_instance"));
            setProgress(mProgress);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the superclass state and the float progress in one Bundle under the two keys that
        // the restore method reads back.
        bundle.putParcelable("save_instance", super.onSaveInstanceState());
        bundle.putFloat("progress", mProgress);
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-measure once the new size is in place so the track bounds are recomputed
        post(new Runnable() {

            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                // Stops parents such as scrolling containers from taking the gesture while the bar
                // is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                isThumbOnDragging = isEnabled();
                if (!isThumbOnDragging) {
                    return super.onTouchEvent(event);
                }
                // A press outside the track ends returns false. The view then gets no further
                // events from this gesture, so no drag or release handling runs.
                if (event.getX() < mLeft || event.getX() > mRight) {
                    isThumbOnDragging = false;
                    return false;
                }
                mTouchXDown = event.getX();
                mStartTounchTime = System.currentTimeMillis();
                if (unPressValueAnimator != null && unPressValueAnimator.isRunning())
                    unPressValueAnimator.cancel();
                pressValueAnimator = createPressValueAnimator();
                pressValueAnimator.start();
                break;
            case MotionEvent.ACTION_MOVE:
                isThumbOnDragging = isEnabled();
                mStopTounchTime = System.currentTimeMillis();
                if (isThumbOnDragging) {
                    float cx = calThumbCxWhenSeekStepSection(event.getX());
                    mTouchXMove = Math.abs(cx - mTouchXDown);
                    // Ignores jitter: the fill only moves once the finger is more than 1dp from
                    // the press point and the clamped x has changed.
                    if (cx != mPreThumbCenterX && mTouchXMove > dp2px(1)) {
                        mPreThumbCenterX = cx;
                        mThumbCenterX = cx;
                        mProgress = calculateProgress();
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mStopTounchTime = System.currentTimeMillis();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (isThumbOnDragging) {
                    // Uses the release point as the final position, so a tap without movement
                    // still sets progress to the tapped spot.
                    mThumbCenterX = mPreThumbCenterX = calThumbCxWhenSeekStepSection(event.getX());
                    mProgress = calculateProgress();
                }
                if (pressValueAnimator != null && pressValueAnimator.isRunning()) {
                    pressValueAnimator.cancel();
                }
                unPressValueAnimator = createUnPressValueAnimator();
                unPressValueAnimator.start();
                isThumbOnDragging = false;
                break;
        }
        // Returns true while dragging, so this view keeps receiving the move and up events.
        return isThumbOnDragging || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // The enabled fill colour comes from the theme, and disabled fills use a fixed grey.
            // The constructor calls this as well, after mContext is set.
            mSecondTrackColor = secondTrackColor();
        } else {
            mSecondTrackColor = ContextColors.getColor(mContext, HiosColorRes.os_gray_secondary_color);

        }
        invalidate();
    }

    public void setOnProgressChangedListener(ProgressListener listener) {

    }

    public void setProgress(float progress) {
        this.mProgress = progress;
        // Uses postInvalidate, so the redraw can also be requested from a thread other than the UI
        // thread. No range check is applied here.
        postInvalidate();
    }

    public void setSecondTrackColor(int secondTrackColor) {
        if (mSecondTrackColor != secondTrackColor) {
            mSecondTrackColor = secondTrackColor;
            invalidate();
        }
    }

    public void setTrackColor(int trackColor) {
        if (mTrackColor != trackColor) {
            mTrackColor = trackColor;
            invalidate();
        }
    }

    /**
     * Holds configuration values, and apply copies them into the seekbar through config.
     */
    public static class ConfigBuilder {

        public float min;
        public float max;
        public float progress;
        public int trackColor;
        public int secondTrackColor;
        public int trackWidth;
        public int secondTrackWidth;
        /**
         * A weak reference, so a builder kept elsewhere does not keep the view alive. apply does
         * nothing once the view is gone.
         */
        public WeakReference<OSWideSeekbar> seekbar;

        public ConfigBuilder(OSWideSeekbar view) {
            if (view != null) {
                seekbar = new WeakReference<>(view);
                min = 0;
                max = 100;
                progress = 0;
                trackWidth = dp2px(10);
                secondTrackWidth = dp2px(10);
                trackColor = ContextColors.getColor(view.mContext, HiosColorRes.os_gray_tertiary_color);
                secondTrackColor = view.secondTrackColor();

            }
        }

        public void apply() {
            if (seekbar.get() != null) {
                seekbar.get().config(this);
            }
        }

    }

    public interface ProgressListener {

    }

}

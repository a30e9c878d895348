/*
 * A horizontal seek bar view that draws a track, a filled part up to a round thumb, and the thumb,
 * and lets the user drag the thumb to set a float progress between a min and a max. The
 * constructor applies a default SeekBarConfig of theme colours and dp sizes through config, then
 * reads min, max and progress from XML, and initConfigByPriority normalises range, progress and
 * thumb size. onMeasure fixes the track ends mLeft and mRight; onDraw maps progress to thumb x
 * unless a drag is under way, and onTouchEvent maps touch x back to progress. Progress is kept
 * across state save and restore in a Bundle.
 */
package com.transsion.widgetslib.widget.seekbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import androidx.core.content.ContextCompat;
import unnamed.HiosColorRes;
import unnamed.StyleableIds;

public class OSMultiSeekBar extends View {

    private final Context mContext;
    private final Paint mPaint, mCirclePaint;
    private float mTrackWidth, mSecondTTrackWidth;
    private int mTrackColor, mSecondTrackColor, mThumbColor, mThumbWidth, mProcessMarginTopBottow;
    private float mProgress, mMax, mMin;
    private float mTouchXDown, mTouchXMove, mLeft, mRight, mTrackLength, mDelta, mThumbCenterX,
            mPreThumbCenterX;
    private boolean mHasInvalidate, isThumbOnDragging;
    private long mStartTounchTime = 0L;
    private long mStopTounchTime = 0L;

    private SeekBarConfig mOSMultiSeekBarBuilde;
    private OnProgressChangedListener mProgressListener;

    public OSMultiSeekBar(Context context) {
        this(context, null);
    }

    public OSMultiSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSMultiSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs before the Paints exist, which works because config ends in setProgress, and that
        // only posts an invalidate. Colours and widths come from these defaults; min, max and
        // progress are then overwritten from XML just below.
        getConfigBuilder().apply();

        TypedArray typedArr = context.obtainStyledAttributes(attrs,
                StyleableIds.OSMultiSeekbar, defStyleAttr, 0);
        mMin = typedArr.getFloat(StyleableIds.OSMultiSeekbar_osMultiSeekbarMin, 0);
        mMax = typedArr.getFloat(StyleableIds.OSMultiSeekbar_osMultiSeekbarMax, 100);
        mProgress = typedArr.getFloat(StyleableIds.OSMultiSeekbar_osMultiSeekbarProgress, mMin);
        // setEnabled replaces the filled-track and thumb colours with theme colours or the
        // disabled colours, so it must follow the default config.
        boolean enabled = typedArr.getBoolean(StyleableIds.OSMultiSeekbar_android_enabled, isEnabled());
        setEnabled(enabled);
        typedArr.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setTextAlign(Paint.Align.CENTER);

        // Runs a second time because the XML values replaced the range that config already
        // checked.
        initConfigByPriority();

        // In a right-to-left layout the view is turned 180 degrees so it fills from the right; a
        // rotation already set in XML is left alone.
        if (Utils.isRtl() && getRotation() == 0) {
            setRotation(180);
        }
    }

    /**
     * Besides ordering the range and clamping progress, this keeps mDelta above zero, which onDraw
     * and calculateProgress divide by. Example: min 50, max 10, progress 60 becomes min 10, max
     * 50, progress 50, mDelta 40.
     */
    private void initConfigByPriority() {
        // 若min和max相等,则重置为默认值
        if (mMin == mMax) {
            mMin = 0;
            mMax = 100;
        }
        // mMin最终值为较小值
        if (mMin > mMax) {
            float oldMax = mMax;
            mMax = mMin;
            mMin = oldMax;
        }
        //mProgress必须处于mMin和mMax之间
        if (mProgress < mMin) {
            mProgress = mMin;
        }
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        //滑块宽度至少为轨迹宽度
        if (mThumbWidth <= mSecondTTrackWidth) {
            // Example: a filled track 10px wide with an 8px thumb gives a thumb of 10px plus 4dp,
            // so the thumb still covers the track ends.
            mThumbWidth = (int) mSecondTTrackWidth + dp2px(4);
        }

        mDelta = mMax - mMin;
        setProgress(mProgress);
    }

    public static int dp2px(int dpValue) {
        // Uses system display metrics, not this view's context, and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * 通过auto config方式设置属性
     */
    public void config(SeekBarConfig builder) {
        // Copies every field from the builder; all sizes are pixels.
        mMin = builder.min;
        mMax = builder.max;
        mProgress = builder.progress;
        mTrackColor = builder.trackColor;
        mSecondTrackColor = builder.secondTrackColor;
        mTrackWidth = builder.trackWidth;
        mSecondTTrackWidth = builder.secondTrackWidth;
        mThumbWidth = builder.thumbWidth;
        mThumbColor = builder.thumbColor;
        mProcessMarginTopBottow = builder.processMarginTopBottom;
        initConfigByPriority();
        // Clears the cached builder, so the next getConfigBuilder returns fresh defaults, not
        // these values.
        mOSMultiSeekBarBuilde = null;
        // Thumb width and margin set the measured height, so a new layout pass is needed.
        requestLayout();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the re-layout until the current pass ends, so onMeasure recomputes the
        // track ends for the new width.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height ignores heightMeasureSpec. Example: thumb 8dp, margin 8dp, no padding gives 24dp.
        int height = (mThumbWidth + mProcessMarginTopBottow * 2) + getPaddingTop() + getPaddingBottom();
        int width = dp2px(180);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
        // Track ends, inset by half the thumb so the thumb stays inside the view
        mLeft = getPaddingLeft() + mThumbWidth * 0.5f;
        // Example: 180dp wide, thumb 8dp, no padding gives mLeft 4dp, mRight 176dp and a track of
        // 172dp.
        mRight = getMeasuredWidth() - getPaddingRight() - mThumbWidth * 0.5f;
        mTrackLength = mRight - mLeft;
    }

    private float formatFloat(float value) {
        // Rounds to one decimal place, half up; 2.25 becomes 2.3.
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float current = mLeft;
        float max = mRight;
        // Vertical centre of the thumb; both track lines are drawn on it.
        float y = getPaddingTop() + mProcessMarginTopBottow + mThumbWidth * 0.5f;

        // During a drag onTouchEvent sets mThumbCenterX directly, so it is not recomputed here.
        // Example: range 0 to 100, progress 25, track 172dp puts the thumb 43dp right of mLeft.
        if (!isThumbOnDragging) {
            mThumbCenterX = (mTrackLength / mDelta) * (mProgress - mMin) + current;
        }

        mPaint.setColor(mTrackColor);
        mPaint.setStrokeWidth(mTrackWidth);
        // The unfilled part, from thumb to right end, in mTrackColor.
        canvas.drawLine(mThumbCenterX, y, max, y, mPaint);

        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(mSecondTTrackWidth);
        canvas.drawLine(current, y, mThumbCenterX, y, mPaint);

        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mThumbColor);
        // Drawn last so the thumb covers the ends of both lines.
        canvas.drawCircle(mThumbCenterX, y, mThumbWidth * 0.5f, mCirclePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Clamps a touch x to the track ends, so the thumb cannot leave the track.
     */
    private float calThumbCxWhenSeekStepSection(float touchX) {
        float tx = touchX;
        if (tx <= mLeft) {
            tx = mLeft;
        } else if (tx >= mRight) {
            tx = mRight;
        }
        return tx;
    }

    private float calculateProgress() {
        // The inverse of the onDraw mapping. Example: thumb 86dp right of mLeft on a 172dp track
        // with range 0 to 100 gives 50.
        float cProgress = mMin + (mThumbCenterX - mLeft) * mDelta / mTrackLength;
        return cProgress;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                // Keeps a scrolling parent from taking the gesture while the thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                isThumbOnDragging = isEnabled();
                mHasInvalidate = false;
                if (isThumbOnDragging) {
                    // A press beyond the track ends returns false, so the view does not take the
                    // gesture and gets none of its later events.
                    if (event.getX() < mLeft || event.getX() > mRight) {
                        isThumbOnDragging = false;
                        return false;
                    }
                    mTouchXDown = event.getX();
                    mStartTounchTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isThumbOnDragging = isEnabled();
                mStopTounchTime = System.currentTimeMillis();
                if (isThumbOnDragging) {
                    float calThumbCx = calThumbCxWhenSeekStepSection(event.getX());
                    // Distance from the press point; the first move must exceed 1dp before the
                    // thumb moves, so a tap with a small wobble does not shift progress.
                    mTouchXMove = Math.abs(calThumbCx - mTouchXDown);
                    // Once mHasInvalidate is set, any new position moves the thumb; a repeated x
                    // is skipped so it is not redrawn for no change.
                    if (calThumbCx != mPreThumbCenterX
                            && (mTouchXMove > dp2px(1) || mHasInvalidate)) {
                        mThumbCenterX = calThumbCx;
                        mPreThumbCenterX = mThumbCenterX;
                        mHasInvalidate = true;
                        mProgress = calculateProgress();
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStopTounchTime = System.currentTimeMillis();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (isThumbOnDragging) {
                    // The release point is applied without the 1dp threshold, so a tap on the
                    // track jumps the thumb there.
                    float thumbCenter = calThumbCxWhenSeekStepSection(event.getX());
                    mThumbCenterX = thumbCenter;
                    mPreThumbCenterX = mThumbCenterX;
                    mProgress = calculateProgress();
                    invalidate();
                }
                isThumbOnDragging = false;
                break;
        }
        // After release isThumbOnDragging is false, so the result comes from the View default.
        return isThumbOnDragging || super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            mSecondTrackColor = secondTrackColor();
            mThumbColor = thumbColor();
        } else {
            mSecondTrackColor = Utils.getAttrColor(mContext,
                    AttrRes.os_fill_weak, HiosColorRes.os_fill_weak_hios);
            mThumbColor = Utils.getAttrColor(mContext,
                    AttrRes.os_grayfill_base, HiosColorRes.os_grayfill_base_hios);
        }

        invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Keys match those written in onSaveInstanceState; the View state nested under the
            // other key is restored by the superclass.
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
        bundle.putParcelable("save_instance", super.onSaveInstanceState());
        bundle.putFloat("progress", mProgress);
        return bundle;
    }

    public void setProgress(float progress) {
        // Stored as given, with no clamping to the range; postInvalidate lets this be called off
        // the UI thread.
        mProgress = progress;
        postInvalidate();
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public int getProgress() {
        // Rounds to the nearest whole number; 24.5 becomes 25.
        return Math.round(mProgress);
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    /**
     * Uses the theme platform colour when the theme defines it, otherwise a fixed colour resource.
     */
    private int thumbColor() {
        TypedValue primaryColor = new TypedValue();
        if (mContext.getTheme().resolveAttribute(AttrRes.os_platform_basic_color, primaryColor,
                true)) {
            return ContextCompat.getColor(mContext, primaryColor.resourceId);
        } else {
            return ContextCompat.getColor(mContext, HiosColorRes.os_platform_basic_color_hios);
        }
    }

    private int secondTrackColor() {
        TypedValue primaryColor = new TypedValue();
        if (mContext.getTheme().resolveAttribute(AttrRes.os_platform_basic_color, primaryColor,
                true)) {
            return ContextCompat.getColor(mContext, primaryColor.resourceId);
        } else {
            return ContextCompat.getColor(mContext, HiosColorRes.os_platform_basic_color_hios);
        }
    }

    /**
     * Mutable builder of sizes, colours and range; change its public fields, then call apply to
     * push them into the bar.
     */
    public static class SeekBarConfig {
        /**
         * Weak, so a builder kept by a caller does not keep the view alive.
         */
        public WeakReference<OSMultiSeekBar> seekBarRef;

        public float min;
        public float max;
        public float progress;
        public int trackColor;
        public int secondTrackColor;
        public int trackWidth; // px
        public int secondTrackWidth; // px
        public int thumbWidth;  // px
        public int thumbColor;
        public int processMarginTopBottom;

        public SeekBarConfig(OSMultiSeekBar seekBar) {
            // With a null bar every field stays zero and seekBarRef stays unset.
            if (seekBar != null) {
                seekBarRef = new WeakReference<>(seekBar);
                min = 0;
                max = 100;
                progress = 0;
                trackWidth = dp2px(3);
                secondTrackWidth = dp2px(3);
                thumbWidth = dp2px(8);
                processMarginTopBottom = dp2px(8);
                trackColor = Utils.getAttrColor(seekBar.mContext,
                        AttrRes.os_fill_weak, HiosColorRes.os_fill_weak_hios);
                secondTrackColor = seekBar.secondTrackColor();
                thumbColor = seekBar.thumbColor();
            }
        }

        public void apply() {
            // Does nothing once the bar has been collected.
            if (seekBarRef.get() != null) {
                seekBarRef.get().config(this);
            }
        }
    }

    public void setTrackColor(int color) {
        // Redraws only when the colour changes.
        if (mTrackColor != color) {
            mTrackColor = color;
            invalidate();
        }
    }

    public void setSecondTrackColor(int color) {
        if (mSecondTrackColor != color) {
            mSecondTrackColor = color;
            invalidate();
        }
    }

    public SeekBarConfig getConfigBuilder() {
        // Created lazily; since config clears it, a later call returns theme defaults, not the
        // bar's current values.
        if (mOSMultiSeekBarBuilde == null) {
            mOSMultiSeekBarBuilde = new SeekBarConfig(this);
        }
        return mOSMultiSeekBarBuilde;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return null;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
    }

    public interface OnProgressChangedListener {
    }

}
